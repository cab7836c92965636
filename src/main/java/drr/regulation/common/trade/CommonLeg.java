/*
 * Holds a leg's periodic payment and fixed rate as plain mutable fields, with no checks. Each
 * setter returns the same leg, so calls can be chained as the tests do.
 */
package drr.regulation.common.trade;

import drr.regulation.common.trade.payment.CommonPeriodicPayment;

import java.math.BigDecimal;

/**
 * One leg of a reported derivative.
 */
public class CommonLeg {

	private CommonPeriodicPayment periodicPayment;
	private BigDecimal fixedRate;

	public CommonPeriodicPayment getPeriodicPayment() {
		return periodicPayment;
	}

	public CommonLeg setPeriodicPayment(CommonPeriodicPayment periodicPayment) {
		this.periodicPayment = periodicPayment;
		return this;
	}

	public BigDecimal getFixedRate() {
		return fixedRate;
	}

	public CommonLeg setFixedRate(BigDecimal fixedRate) {
		this.fixedRate = fixedRate;
		return this;
	}
}
