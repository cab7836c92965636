package drr.standards.iso;

/**
 * Direction of a leg: the counterparty makes or takes the payments.
 */
public enum Direction2Enum {
	/**
	 * A leg may also have no direction, and its field is then null.
	 */
	MAKE, TAKE
}
