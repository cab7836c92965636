/*
 * Checks EMIR data rule EMIR_VR_2085_01: an interest-rate report must provide at least one of an
 * underlying identification type, a fixed rate on leg1, or a floating rate name on leg1's periodic
 * payment. getValidationResults runs executeDataRule and converts the ComparisonResult into one
 * success or failure entry carrying NAME and DEFINITION. executeDataRule first asks the injected
 * IsVRAllowedForActionType whether the report's action type is validated, then whether the asset
 * class is INTR. Only then does it combine the three existence checks. Reports failing either gate
 * pass with an empty-operand result, and NoOp returns no results.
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

@RosettaDataRule("ESMAEMIRTransactionReportEMIR_VR_2085_01")
@ImplementedBy(ESMAEMIRTransactionReportEMIR_VR_2085_01.Default.class)
public interface ESMAEMIRTransactionReportEMIR_VR_2085_01 extends Validator<ESMAEMIRTransactionReport> {

	String NAME = "ESMAEMIRTransactionReportEMIR_VR_2085_01";
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = INTR then underlying -> underlyingIdentificationType exists or leg1 -> fixedRate exists or leg1 -> periodicPayment -> nameOfTheFloatingRate exists";

	class Default implements ESMAEMIRTransactionReportEMIR_VR_2085_01 {

		/**
		 * Supplied by injection; a null field causes an exception in executeDataRule, which is
		 * caught and reported as a failure.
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
				// Null, empty, or "Null"-containing error text is replaced by a generic message
				// before the failure entry is built.
				if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
					failureMessage = "Condition has failed.";
				}
				return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "ESMAEMIRTransactionReport", path, DEFINITION, failureMessage));
			}
		}

		private ComparisonResult executeDataRule(ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(eSMAEMIRTransactionReport).<ActionTypeEnum>map("getActionType", a -> a.getActionType()).get());
				// If the action type is not subject to validation, or the function returns null,
				// the rule passes without checking any fields.
				if (isVRAllowedForActionTypeResult == null || !isVRAllowedForActionTypeResult) {
					return ComparisonResult.successEmptyOperand("");
				}
				
				// Asset class is compared with INTR under the All cardinality operator;
				// getOrDefault(false) sends an undetermined comparison to the passing else branch,
				// so non-INTR reports are never checked.
				if (ExpressionOperators.areEqual(MapperS.of(eSMAEMIRTransactionReport).<CommonAssetClass>map("getAssetClass", a -> a.getAssetClass()), MapperS.of(CommonAssetClass.INTR), CardinalityOperator.All)
						.getOrDefault(false)) 
				{
					// Java evaluates all three existence checks before they are combined with or,
					// so each path is navigated even when an earlier one is present. For example,
					// an INTR report with a fixed rate on leg1 but no underlying identification
					// type and no floating rate name passes, while one with none of the three
					// fails.
					return ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).<UnderlyingIdentifier>map("getUnderlying", a -> a.getUnderlying()).map("getUnderlyingIdentificationType", a -> a.getUnderlyingIdentificationType()))
						.or(ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).<CommonLeg>map("getLeg1", a -> a.getLeg1()).map("getFixedRate", a -> a.getFixedRate())))
						.or(ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).<CommonLeg>map("getLeg1", a -> a.getLeg1()).<CommonPeriodicPayment>map("getPeriodicPayment", a -> a.getPeriodicPayment()).map("getNameOfTheFloatingRate", a -> a.getNameOfTheFloatingRate())));
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			} catch (Exception ex) {
				// Exceptions during evaluation become a failed result with the exception message
				// instead of escaping to the caller.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}
	
	
	/**
	 * Returns an empty list, so binding it in place of Default disables this rule's output.
	 */
	class NoOp implements ESMAEMIRTransactionReportEMIR_VR_2085_01 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			return Collections.emptyList();
		}
	}
	
}
