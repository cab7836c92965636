package drr.standards.iso;

/**
 * Action type of a transaction report.
 */
public enum ActionTypeEnum {
	/**
	 * Only the first five are in scope of the content data rules.
	 */
	NEWT, MODI, CORR, REVI, POSC, TERM, EROR, VALU
}
