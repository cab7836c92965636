/*
 * When the action type allows the rule, requires either direction1 on its own or both
 * direction2Leg1 and direction2Leg2 without direction1. The definition and logic match the
 * VR_1018_01 rule in this package, but results are reported under this rule's own NAME.
 * getValidationResults converts executeDataRule's ComparisonResult into a single success or
 * failure ValidationResult. NoOp reports nothing.
 */
package drr.regulation.fca.ukemir.refit.trade.validation.datarule;

import com.google.inject.ImplementedBy;
import com.rosetta.model.lib.annotations.RosettaDataRule;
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
 * Guice's ImplementedBy makes Default the implementation chosen when no other binding exists.
 */
@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_1019_01")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_1019_01.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_1019_01 extends Validator<FCAUKEMIRTransactionReport> {


	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_1019_01";
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then (direction1 exists and direction2Leg1 is absent and direction2Leg2 is absent) or (direction1 is absent and direction2Leg1 exists and direction2Leg2 exists)";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_1019_01 {

		/**
		 * Injected; if it is left null, the resulting exception is caught by executeDataRule and
		 * reported as a failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport transactionReport) {
	        ComparisonResult result = executeDataRule(transactionReport);
	        if (result.get()) {
	            return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
	        }
	        String failureMessage = result.getError();
	        // Error text that is null, or that contains "Null", is replaced with a generic message
	        // before the failure result is built.
	        if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
	            failureMessage = "Condition has failed.";
	        }
	        return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport transactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(transactionReport).map("getActionType", t -> t.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult) {
					// The calls evaluate as (A and B and C) or (D and E and F). Example:
					// direction1 absent with both legs set satisfies the second group and passes.
					// A report with none of the three fields set fails both groups, and so does
					// one with all three set.
					return ExpressionOperators.exists(MapperS.of(transactionReport).map("getDirection1", t -> t.getDirection1())).and(ExpressionOperators.notExists(MapperS.of(transactionReport).map("getDirection2Leg1", t -> t.getDirection2Leg1()))).and(ExpressionOperators.notExists(MapperS.of(transactionReport).map("getDirection2Leg2", t -> t.getDirection2Leg2()))).or(ExpressionOperators.notExists(MapperS.of(transactionReport).map("getDirection1", t -> t.getDirection1())).and(ExpressionOperators.exists(MapperS.of(transactionReport).map("getDirection2Leg1", t -> t.getDirection2Leg1()))).and(ExpressionOperators.exists(MapperS.of(transactionReport).map("getDirection2Leg2", t -> t.getDirection2Leg2()))));
				}
				// If the action type is not allowed, or the check returns null, the direction
				// fields are ignored and the rule passes.
				return ComparisonResult.successEmptyOperand("");
			}
			catch (Exception e){
				// Exceptions from field access or the action-type check become a failure holding
				// the exception's message.
				return ComparisonResult.failure(e.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_1019_01 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport transactionReport) {
			// No results are returned, so this rule contributes nothing to validation.
			return Collections.emptyList();
		}
	}
}
