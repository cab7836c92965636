/*
 * main builds one ESMA and one FCA report and hands each, with its list of rule classes, to run.
 * run gets every rule from one shared Guice injector that has no modules, so rules and anything
 * they inject come from just-in-time bindings. It prints the results under a root path named after
 * the report's class. The type parameter T ties each rule list to the type of report it is run on.
 */
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.esma.emir.refit.trade.ESMAEMIRTransactionReport;
import drr.regulation.esma.emir.refit.trade.validation.datarule.*;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;
import drr.regulation.fca.ukemir.refit.trade.validation.datarule.*;
import drr.standards.iso.ActionTypeEnum;
import drr.standards.iso.Direction2Enum;

import java.math.BigDecimal;
import java.util.List;

/**
 * Fills one ESMA and one FCA report, runs every data rule of its kind on it and prints the results.
 */
public class Example {

	public static void main(String[] args) {
		// Created once and used for both reports; without modules, an interface marked
		// @ImplementedBy, such as IsVRAllowedForActionType, resolves to the class it names.
		Injector injector = Guice.createInjector();

		// Interest rate swap with an underlying identification and a floating rate identifier on leg 1.
		ESMAEMIRTransactionReport esma = new ESMAEMIRTransactionReport()
				.setActionType(ActionTypeEnum.NEWT)
				.setAssetClass(CommonAssetClass.INTR)
				.setUnderlying(new UnderlyingIdentifier().setUnderlyingIdentification("EU000A1G0AB0").setUnderlyingIdentificationType("I"))
				.setLeg1(new CommonLeg().setFixedRate(new BigDecimal("0.025"))
						.setPeriodicPayment(new CommonPeriodicPayment().setFloatingRateIdentifier("EUR-EURIBOR-6M")));
		// Each class listed must be a Validator of ESMAEMIRTransactionReport, or the call does not
		// compile.
		run(injector, esma, List.of(
				ESMAEMIRTransactionReportEMIR_VR_2083_01.class,
				ESMAEMIRTransactionReportEMIR_VR_2083_02.class,
				ESMAEMIRTransactionReportEMIR_VR_2084_02.class,
				ESMAEMIRTransactionReportEMIR_VR_2085_01.class));

		// Equity swap that gives direction1 and a direction of leg 1 too, with an unknown identification type.
		FCAUKEMIRTransactionReport fca = new FCAUKEMIRTransactionReport()
				.setActionType(ActionTypeEnum.NEWT)
				.setAssetClass(CommonAssetClass.EQUI)
				.setUnderlying(new UnderlyingIdentifier().setUnderlyingIdentificationType("Z"))
				.setDirection1("BYER")
				.setDirection2Leg1(Direction2Enum.MAKE);
		// The same holds here for FCAUKEMIRTransactionReport, with eight rules that are run in
		// list order.
		run(injector, fca, List.of(
				FCAUKEMIRTransactionReportUKEMIR_VR_1018_01.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_1018_02.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_1018_03.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_1019_01.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_2013_01.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_2013_02.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_2013_03.class,
				FCAUKEMIRTransactionReportUKEMIR_VR_2013_05.class));
	}

	/**
	 * Output follows the order of the list, and within a rule the order of its results; an empty
	 * list prints nothing.
	 */
	private static <T> void run(Injector injector, T report, List<Class<? extends Validator<T>>> rules) {
		// For the ESMA report this is RosettaPath.valueOf("ESMAEMIRTransactionReport"), the root
		// path passed to every rule.
		RosettaPath path = RosettaPath.valueOf(report.getClass().getSimpleName());
		for (Class<? extends Validator<T>> rule : rules) {
			// The rule comes from the injector, so a binding that replaces a rule class changes
			// what is printed; each result is printed by its toString on its own line.
			injector.getInstance(rule).getValidationResults(path, report).forEach(System.out::println);
		}
	}
}
