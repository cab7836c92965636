/*
 * Holds three independent strings describing a leg's floating rate, none checked. Each setter
 * returns this for chaining.
 */
package drr.regulation.common.trade.payment;

/**
 * Periodic payment of a leg, with its floating rate.
 */
public class CommonPeriodicPayment {

	private String floatingRateIdentifier;
	/**
	 * Kept as a String; the ESMA test sets it to "true" and expects rule VR_2084_02 to fail on
	 * that report.
	 */
	private String floatingRateIndicator;
	private String nameOfTheFloatingRate;

	public String getFloatingRateIdentifier() {
		return floatingRateIdentifier;
	}

	public CommonPeriodicPayment setFloatingRateIdentifier(String floatingRateIdentifier) {
		this.floatingRateIdentifier = floatingRateIdentifier;
		return this;
	}

	public String getFloatingRateIndicator() {
		return floatingRateIndicator;
	}

	public CommonPeriodicPayment setFloatingRateIndicator(String floatingRateIndicator) {
		this.floatingRateIndicator = floatingRateIndicator;
		return this;
	}

	public String getNameOfTheFloatingRate() {
		return nameOfTheFloatingRate;
	}

	public CommonPeriodicPayment setNameOfTheFloatingRate(String nameOfTheFloatingRate) {
		this.nameOfTheFloatingRate = nameOfTheFloatingRate;
		return this;
	}
}
