/*
 * Supplies the eight FCA rules to the shared tests. Reports are built from a NEWT base, with
 * helpers that set the three direction fields or an underlying's identification type.
 */
package drr.regulation;

import static org.junit.jupiter.params.provider.Arguments.arguments;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_1018_01;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_1018_02;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_1018_03;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_1019_01;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_2013_01;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_2013_02;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_2013_03;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.FCAUKEMIRTransactionReportUKEMIR_VR_2013_05;
import drr.standards.iso.ActionTypeEnum;
import drr.standards.iso.Direction2Enum;

import java.util.stream.Stream;

import org.junit.jupiter.params.provider.Arguments;

class FCAUKEMIRDataRulesTest extends DataRulesTestBase<FCAUKEMIRTransactionReport> {

	/**
	 * NEWT keeps each report in scope; asset class stays null unless a case sets it.
	 */
	private static FCAUKEMIRTransactionReport report() {
		return new FCAUKEMIRTransactionReport().setActionType(ActionTypeEnum.NEWT);
	}

	/**
	 * Sets all three fields at once, so a null argument leaves that field empty, e.g.
	 * directions("BYER", null, null) has only direction1.
	 */
	private static FCAUKEMIRTransactionReport directions(String direction1, Direction2Enum leg1, Direction2Enum leg2) {
		return report().setDirection1(direction1).setDirection2Leg1(leg1).setDirection2Leg2(leg2);
	}

	/**
	 * The underlying gets a type but no identification.
	 */
	private static FCAUKEMIRTransactionReport identificationType(String type) {
		return report().setUnderlying(new UnderlyingIdentifier().setUnderlyingIdentificationType(type));
	}

	/**
	 * 1018_01 passes direction1 alone and fails it with leg 1 MAKE added. 1018_02 passes TAKE and
	 * MAKE without direction1 and has no failing case. 1018_03 passes MAKE and TAKE but fails MAKE
	 * on both legs. 1019_01 passes with both leg directions and fails with only leg 2.
	 */
	@Override
	Stream<Arguments> rules() {
		// 2013_01 passes EQUI with type "I" and fails EQUI with no underlying. 2013_02 passes CRDT
		// with a reference entity and fails without one. 2013_03 passes INTR with a floating rate
		// name and fails with an empty leg. 2013_05 passes type "B" and fails "Z".
		return Stream.of(
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_1018_01.class,
						directions("BYER", null, null), directions("BYER", Direction2Enum.MAKE, null)),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_1018_02.class,
						directions(null, Direction2Enum.TAKE, Direction2Enum.MAKE), null),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_1018_03.class,
						directions(null, Direction2Enum.MAKE, Direction2Enum.TAKE), directions(null, Direction2Enum.MAKE, Direction2Enum.MAKE)),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_1019_01.class,
						directions(null, Direction2Enum.MAKE, Direction2Enum.TAKE), directions(null, null, Direction2Enum.TAKE)),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_2013_01.class,
						identificationType("I").setAssetClass(CommonAssetClass.EQUI), report().setAssetClass(CommonAssetClass.EQUI)),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_2013_02.class,
						report().setAssetClass(CommonAssetClass.CRDT).setReferenceEntity("529900T8BM49AURSDO55"), report().setAssetClass(CommonAssetClass.CRDT)),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_2013_03.class,
						report().setAssetClass(CommonAssetClass.INTR).setLeg1(new CommonLeg().setPeriodicPayment(new CommonPeriodicPayment().setNameOfTheFloatingRate("EURIBOR"))),
						report().setAssetClass(CommonAssetClass.INTR).setLeg1(new CommonLeg())),
				arguments(FCAUKEMIRTransactionReportUKEMIR_VR_2013_05.class,
						identificationType("B"), identificationType("Z")));
	}

	@Override
	FCAUKEMIRTransactionReport withActionType(FCAUKEMIRTransactionReport report, ActionTypeEnum actionType) {
		// Changes the given report in place; every case builds its own objects, so only that case
		// is touched.
		return report.setActionType(actionType);
	}
}
