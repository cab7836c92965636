package drr.regulation.common;

/**
 * Asset class of a reported derivative.
 */
public enum CommonAssetClass {
	/**
	 * A report may also leave its asset class null.
	 */
	CRDT, EQUI, INTR
}
