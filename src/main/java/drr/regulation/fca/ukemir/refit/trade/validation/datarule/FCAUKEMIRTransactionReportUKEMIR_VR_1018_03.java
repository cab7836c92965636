/*
 * Requires the two leg directions to differ when direction2Leg1 is set and the action type allows
 * the rule. getValidationResults runs executeDataRule and turns its ComparisonResult into one
 * success or one failure ValidationResult. NoOp returns nothing. Default depends on an injected
 * IsVRAllowedForActionType.
 */
package drr.regulation.fca.ukemir.refit.trade.validation.datarule;

import com.google.inject.ImplementedBy;
import com.rosetta.model.lib.annotations.RosettaDataRule;
import com.rosetta.model.lib.expression.CardinalityOperator;
import com.rosetta.model.lib.expression.ComparisonResult;
import com.rosetta.model.lib.expression.ExpressionOperators;
import com.rosetta.model.lib.mapper.MapperS;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.ValidationResult;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Guice's ImplementedBy picks Default when no other binding is configured.
 */
@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_1018_03")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_1018_03.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_1018_03 extends Validator<FCAUKEMIRTransactionReport> {


	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_1018_03";
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if direction2Leg1 exists then direction2Leg1 <> direction2Leg2";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_1018_03 {

		/**
		 * Filled by the injector; a null value causes an exception that executeDataRule catches
		 * and reports as a failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport transactionReport) {
	        ComparisonResult result = executeDataRule(transactionReport);
	        if (result.get()) {
	            return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
	        }
	        String failureMessage = result.getError();
	        // Error text that is null, or that contains "Null", becomes a generic message so the
	        // failure has readable text.
	        if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
	            failureMessage = "Condition has failed.";
	        }
	        return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport transactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(transactionReport).map("getActionType", t -> t.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult) {
					// Only the presence of direction2Leg1 gates the comparison, and an absent leg
					// passes at once. Whether direction2Leg2 is present is not tested beforehand.
					if (ExpressionOperators.exists(MapperS.of(transactionReport).map("getDirection2Leg1", t -> t.getDirection2Leg1())).getOrDefault(
							false)) {
						// Example: direction2Leg1 = MAKE and direction2Leg2 = TAKE are unequal and
						// pass, while MAKE against MAKE fails.
						return ExpressionOperators.notEqual(MapperS.of(transactionReport).map("getDirection2Leg1", t -> t.getDirection2Leg1()), MapperS.of(transactionReport).map("getDirection2Leg2", t -> t.getDirection2Leg2()), CardinalityOperator.Any);
					}
					return ComparisonResult.successEmptyOperand("");
				}
				// If the action type is not allowed, or the check answers null, the rule passes
				// untouched.
				return ComparisonResult.successEmptyOperand("");
			}
			catch (Exception e) {
				// Any exception during evaluation is returned as a failure carrying its message.
				return ComparisonResult.failure(e.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_1018_03 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport transactionReport) {
			// Produces no results, so the rule is effectively switched off.
			return Collections.emptyList();
		}
	}
}
