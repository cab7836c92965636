/*
 * Supplies the four ESMA rules to the shared tests. Each rule gets a passing report and, where one
 * exists, a failing one, all built from an interest-rate base.
 */
package drr.regulation;

import static org.junit.jupiter.params.provider.Arguments.arguments;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.esma.emir.refit.trade.ESMAEMIRTransactionReport;
import drr.regulation.esma.emir.refit.trade.validation.datarule.ESMAEMIRTransactionReportEMIR_VR_2083_01;
import drr.regulation.esma.emir.refit.trade.validation.datarule.ESMAEMIRTransactionReportEMIR_VR_2083_02;
import drr.regulation.esma.emir.refit.trade.validation.datarule.ESMAEMIRTransactionReportEMIR_VR_2084_02;
import drr.regulation.esma.emir.refit.trade.validation.datarule.ESMAEMIRTransactionReportEMIR_VR_2085_01;
import drr.standards.iso.ActionTypeEnum;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.params.provider.Arguments;

class ESMAEMIRDataRulesTest extends DataRulesTestBase<ESMAEMIRTransactionReport> {

	/**
	 * NEWT keeps each report in scope and INTR fixes the asset class; each case then adds only the
	 * fields it needs.
	 */
	private static ESMAEMIRTransactionReport interestRate() {
		return new ESMAEMIRTransactionReport().setActionType(ActionTypeEnum.NEWT).setAssetClass(CommonAssetClass.INTR);
	}

	private static CommonLeg leg(CommonPeriodicPayment periodicPayment) {
		return new CommonLeg().setPeriodicPayment(periodicPayment);
	}

	@Override
	Stream<Arguments> rules() {
		// Shared by three reports; withActionType changes only the report, never this object, so
		// sharing it does not link the cases.
		UnderlyingIdentifier identified = new UnderlyingIdentifier().setUnderlyingIdentification("EU000A1G0AB0");
		// 2083_01 passes a floating rate identifier on leg 1 and has no failing case. 2083_02
		// passes an identified underlying with a floating rate name and fails it with an
		// identifier instead. 2084_02 passes an index indicator with an empty periodic payment and
		// fails when the floating rate indicator is "true". 2085_01 passes a fixed rate on leg 1
		// and fails an identified underlying with no leg.
		return Stream.of(
				arguments(ESMAEMIRTransactionReportEMIR_VR_2083_01.class,
						interestRate().setLeg1(leg(new CommonPeriodicPayment().setFloatingRateIdentifier("EURI"))), null),
				arguments(ESMAEMIRTransactionReportEMIR_VR_2083_02.class,
						interestRate().setUnderlying(identified).setLeg1(leg(new CommonPeriodicPayment().setNameOfTheFloatingRate("EURIBOR"))),
						interestRate().setUnderlying(identified).setLeg1(leg(new CommonPeriodicPayment().setFloatingRateIdentifier("EURI")))),
				arguments(ESMAEMIRTransactionReportEMIR_VR_2084_02.class,
						interestRate().setIndicatorOfTheUnderlyingIndex(List.of("EURI")).setLeg1(leg(new CommonPeriodicPayment())),
						interestRate().setIndicatorOfTheUnderlyingIndex(List.of("EURI")).setLeg1(leg(new CommonPeriodicPayment().setFloatingRateIndicator("true")))),
				arguments(ESMAEMIRTransactionReportEMIR_VR_2085_01.class,
						interestRate().setLeg1(new CommonLeg().setFixedRate(new BigDecimal("0.025"))),
						interestRate().setUnderlying(identified)));
	}

	@Override
	ESMAEMIRTransactionReport withActionType(ESMAEMIRTransactionReport report, ActionTypeEnum actionType) {
		// Sets the type on the given report in place and returns it; rules() builds new reports on
		// each call, so no other test sees the change.
		return report.setActionType(actionType);
	}
}
