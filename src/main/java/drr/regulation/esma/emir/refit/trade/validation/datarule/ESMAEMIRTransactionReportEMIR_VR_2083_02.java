/*
 * Checks EMIR data rule EMIR_VR_2083_02 on a transaction report: for interest-rate reports that
 * identify an underlying, leg1 must not carry a floating rate identifier. getValidationResults
 * runs executeDataRule and turns its ComparisonResult into one success or failure entry carrying
 * NAME and DEFINITION. executeDataRule first consults the injected IsVRAllowedForActionType on the
 * report's action type. It then tests the asset-class and underlying precondition, and only then
 * evaluates the absence check. Reports outside the precondition pass with an empty-operand result;
 * NoOp replaces the rule with one that returns no results.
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
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.esma.emir.refit.trade.ESMAEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("ESMAEMIRTransactionReportEMIR_VR_2083_02")
@ImplementedBy(ESMAEMIRTransactionReportEMIR_VR_2083_02.Default.class)
public interface ESMAEMIRTransactionReportEMIR_VR_2083_02 extends Validator<ESMAEMIRTransactionReport> {

	String NAME = "ESMAEMIRTransactionReportEMIR_VR_2083_02";
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = INTR and underlying -> underlyingIdentification exists then leg1 -> periodicPayment -> floatingRateIdentifier is absent";

	class Default implements ESMAEMIRTransactionReportEMIR_VR_2083_02 {

		/**
		 * Must be supplied by injection; if it is left null, the call below throws, and that
		 * exception is caught and turned into a failure.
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
				// Error texts that are null, empty, or contain "Null" are swapped for a generic
				// message before the failure entry is built.
				if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
					failureMessage = "Condition has failed.";
				}
				return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "ESMAEMIRTransactionReport", path, DEFINITION, failureMessage));
			}
		}

		private ComparisonResult executeDataRule(ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(eSMAEMIRTransactionReport).<ActionTypeEnum>map("getActionType", a -> a.getActionType()).get());
				// Action types for which validation is not allowed, or a null answer, skip the
				// rule with a passing result.
				if (isVRAllowedForActionTypeResult == null || !isVRAllowedForActionTypeResult) {
					return ComparisonResult.successEmptyOperand("");
				}
				
				// Both conditions must hold: assetClass equal to INTR under the All cardinality
				// operator, and underlyingIdentification present on underlying.
				// getOrDefault(false) treats an undetermined combination as not met; for example,
				// an INTR report without an underlying identification goes to the passing else
				// branch whatever leg1 holds.
				if (ExpressionOperators.areEqual(MapperS.of(eSMAEMIRTransactionReport).<CommonAssetClass>map("getAssetClass", a -> a.getAssetClass()), MapperS.of(CommonAssetClass.INTR), CardinalityOperator.All)
						.and(ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).<UnderlyingIdentifier>map("getUnderlying", a -> a.getUnderlying()).map("getUnderlyingIdentification", a -> a.getUnderlyingIdentification())))
						.getOrDefault(false))
				{
					// This result is the rule's verdict: an INTR report that has an underlying
					// identification and also a floating rate identifier on leg1's periodic
					// payment fails, while one without that identifier passes.
					return ExpressionOperators.notExists(MapperS.of(eSMAEMIRTransactionReport).<CommonLeg>map("getLeg1", a -> a.getLeg1()).<CommonPeriodicPayment>map("getPeriodicPayment", a -> a.getPeriodicPayment()).map("getFloatingRateIdentifier", a -> a.getFloatingRateIdentifier()));
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			} catch (Exception ex) {
				// Any exception during evaluation becomes a failed ComparisonResult holding the
				// exception message instead of propagating.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}
	
	
	/**
	 * Empty-result implementation: binding it in place of Default silences this rule.
	 */
	class NoOp implements ESMAEMIRTransactionReportEMIR_VR_2083_02 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			return Collections.emptyList();
		}
	}
	
}
