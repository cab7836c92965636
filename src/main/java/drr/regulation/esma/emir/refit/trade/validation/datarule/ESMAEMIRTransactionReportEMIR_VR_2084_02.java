/*
 * Checks EMIR data rule EMIR_VR_2084_02: an interest-rate report that has an indicator of the
 * underlying index must leave leg1's periodic payment floating rate indicator absent.
 * getValidationResults calls executeDataRule and wraps its verdict in one success or failure entry
 * carrying NAME and DEFINITION. executeDataRule gates on the injected IsVRAllowedForActionType for
 * the report's action type, then on the asset-class and index precondition, before testing
 * absence. Any report that does not meet a gate passes with an empty-operand result. NoOp returns
 * no results at all.
 */
package drr.regulation.esma.emir.refit.trade.validation.datarule;

import com.google.inject.ImplementedBy;
import com.rosetta.model.lib.annotations.RosettaDataRule;
import com.rosetta.model.lib.expression.CardinalityOperator;
import com.rosetta.model.lib.expression.ComparisonResult;
import com.rosetta.model.lib.expression.ExpressionOperators;
import com.rosetta.model.lib.mapper.MapperS;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.ValidationResult;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.esma.emir.refit.trade.ESMAEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("ESMAEMIRTransactionReportEMIR_VR_2084_02")
@ImplementedBy(ESMAEMIRTransactionReportEMIR_VR_2084_02.Default.class)
public interface ESMAEMIRTransactionReportEMIR_VR_2084_02 extends Validator<ESMAEMIRTransactionReport> {

	String NAME = "ESMAEMIRTransactionReportEMIR_VR_2084_02";
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = INTR and indicatorOfTheUnderlyingIndex exists then leg1 -> periodicPayment -> floatingRateIndicator is absent";

	class Default implements ESMAEMIRTransactionReportEMIR_VR_2084_02 {

		/**
		 * Injected dependency; without injection it stays null, and the resulting exception is
		 * caught in executeDataRule and reported as a failure.
		 */
		@Inject
		protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			ComparisonResult result = executeDataRule(eSMAEMIRTransactionReport);
			if (result.get()) {
				return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "ESMAEMIRTransactionReport", path, DEFINITION));
			} else {
				String failureMessage = result.getError();
				// A missing, empty, or "Null"-containing error text is replaced so the failure
				// entry always has a readable message.
				if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
					failureMessage = "Condition has failed.";
				}
				return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "ESMAEMIRTransactionReport", path, DEFINITION, failureMessage));
			}
		}

		private ComparisonResult executeDataRule(ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(eSMAEMIRTransactionReport).<ActionTypeEnum>map("getActionType", a -> a.getActionType()).get());
				// A null or false answer means the rule does not apply to this action type, so it
				// passes.
				if (isVRAllowedForActionTypeResult == null || !isVRAllowedForActionTypeResult) {
					return ComparisonResult.successEmptyOperand("");
				}
				
				// indicatorOfTheUnderlyingIndex is read with mapC as a multi-valued field; exists
				// holds when at least one value is present. Together with assetClass equal to INTR
				// (All cardinality), this decides whether the absence check runs.
				// getOrDefault(false) treats an undetermined result as not met.
				if (ExpressionOperators.areEqual(MapperS.of(eSMAEMIRTransactionReport).<CommonAssetClass>map("getAssetClass", a -> a.getAssetClass()), MapperS.of(CommonAssetClass.INTR), CardinalityOperator.All)
						.and(ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).mapC("getIndicatorOfTheUnderlyingIndex", a -> a.getIndicatorOfTheUnderlyingIndex())))
						.getOrDefault(false))
				{
					// The verdict for INTR reports with an underlying index indicator: a floating
					// rate indicator on leg1's periodic payment makes the rule fail; without it
					// the rule passes.
					return ExpressionOperators.notExists(MapperS.of(eSMAEMIRTransactionReport).<CommonLeg>map("getLeg1", a -> a.getLeg1()).<CommonPeriodicPayment>map("getPeriodicPayment", a -> a.getPeriodicPayment()).map("getFloatingRateIndicator", a -> a.getFloatingRateIndicator()));
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			} catch (Exception ex) {
				// Evaluation exceptions are turned into a failed result carrying the exception
				// message rather than being thrown to the caller.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}
	
	
	/**
	 * Binding this implementation instead of Default drops the rule's entries from validation
	 * output.
	 */
	class NoOp implements ESMAEMIRTransactionReportEMIR_VR_2084_02 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			return Collections.emptyList();
		}
	}
	
}
