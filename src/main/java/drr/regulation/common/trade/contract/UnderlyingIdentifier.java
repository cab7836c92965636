/*
 * Holds two free strings with no checks, and each setter returns this for chaining.
 */
package drr.regulation.common.trade.contract;

/**
 * Identification of a derivative's underlying and the type of that identification.
 */
public class UnderlyingIdentifier {

	private String underlyingIdentification;
	/**
	 * A String rather than an enum; the tests use codes such as "I", "B" and "Z", and leave the
	 * identification null when only the type matters.
	 */
	private String underlyingIdentificationType;

	public String getUnderlyingIdentification() {
		return underlyingIdentification;
	}

	public UnderlyingIdentifier setUnderlyingIdentification(String underlyingIdentification) {
		this.underlyingIdentification = underlyingIdentification;
		return this;
	}

	public String getUnderlyingIdentificationType() {
		return underlyingIdentificationType;
	}

	public UnderlyingIdentifier setUnderlyingIdentificationType(String underlyingIdentificationType) {
		this.underlyingIdentificationType = underlyingIdentificationType;
		return this;
	}
}
