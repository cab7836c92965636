/*
 * Checks one UK EMIR transaction report: when the action-type gate allows the rule and the
 * underlying's identification type is present, that value must equal one of the literals "I", "B"
 * or "X". Unlike sibling rules, this one has no asset-class condition, and an absent
 * identification type simply passes. Default evaluates the rule into a ComparisonResult and turns
 * it into one success or failure ValidationResult labelled with NAME and DEFINITION. Guice binds
 * the interface to Default, and NoOp is the variant that reports nothing.
 */
package drr.regulation.fca.ukemir.refit.trade.validation.datarule;

import com.google.inject.ImplementedBy;
import com.rosetta.model.lib.annotations.RosettaDataRule;
import com.rosetta.model.lib.expression.CardinalityOperator;
import com.rosetta.model.lib.expression.ComparisonResult;
import com.rosetta.model.lib.expression.ExpressionOperators;
import com.rosetta.model.lib.mapper.MapperC;
import com.rosetta.model.lib.mapper.MapperS;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.ValidationResult;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_2013_05")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_2013_05.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_2013_05 extends Validator<FCAUKEMIRTransactionReport> {

	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_2013_05";
	/**
	 * Stored in every result as the rule text, so it must stay consistent with the literal list in
	 * executeDataRule.
	 */
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if underlying -> underlyingIdentificationType exists then [\"I\", \"B\", \"X\"] any = underlying -> underlyingIdentificationType";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_05 {

		/**
		 * Injected by Guice; if the field is left null, the gate call throws and the caught
		 * exception produces a failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			ComparisonResult result = executeDataRule(report);
			// A true result gives a list with a single success entry.
			if (result.get()) {
				return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
			}
			
			String failureMessage = result.getError();
			// A null error message, or one containing "Null", is replaced with "Condition has
			// failed." so the failure does not carry it as is.
			if(failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
				failureMessage = "Condition has failed.";
			}
			return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport report) {
			// Exceptions anywhere in the evaluation are caught and become failures. A null or
			// false gate result means the rule does not apply.
			try {
				//if IsVRAllowedForActionType(actionType) then if underlying -> underlyingIdentificationType exists then ["I", "B", "X"] any = underlying -> underlyingIdentificationType
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(report).<ActionTypeEnum>map("getActionType", _report -> _report.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult.booleanValue()) {
					// getOrDefault(false) makes an absent underlying or identification type take
					// the else branch, so such reports pass.
					if (ExpressionOperators.exists(MapperS.of(report).<UnderlyingIdentifier>map("getUnderlying", _report -> _report.getUnderlying()).map("getUnderlyingIdentificationType", underlyingIdentifier -> underlyingIdentifier.getUnderlyingIdentificationType())).getOrDefault(false)) {
						// CardinalityOperator.Any passes if any of the three literals equals the
						// report's value. For example, "B" matches the second literal and passes,
						// while "Q" matches none and fails.
						return ExpressionOperators.areEqual(MapperC.<String>of(MapperS.of("I"), MapperS.of("B"), MapperS.of("X")), MapperS.of(report).<UnderlyingIdentifier>map("getUnderlying", _report -> _report.getUnderlying()).map("getUnderlyingIdentificationType", underlyingIdentifier -> underlyingIdentifier.getUnderlyingIdentificationType()), CardinalityOperator.Any);
					} else {
						// Nothing to check when no identification type is present, so this returns
						// an empty-operand success.
						return ComparisonResult.successEmptyOperand("");
					}
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			}
			catch (Exception ex) {
				// The exception message becomes the failure text, with null replaced later by the
				// generic message.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_05 {

		public NoOp() {
		}

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			// Returns an empty list, so this rule adds no success or failure.
			return Collections.emptyList();
		}
	}
}
