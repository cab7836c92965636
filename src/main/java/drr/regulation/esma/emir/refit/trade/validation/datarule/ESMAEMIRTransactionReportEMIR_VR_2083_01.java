/*
 * Validates an EMIR transaction report against data rule EMIR_VR_2083_01 and returns a single
 * data-rule ValidationResult. getValidationResults delegates to executeDataRule. executeDataRule
 * first asks the injected IsVRAllowedForActionType whether the report's action type is subject to
 * validation, and passes at once if not. Otherwise it checks whether leg1's periodic payment has a
 * floating rate identifier, and both outcomes give a passing result, so the rule can fail only
 * when evaluation throws. NoOp is an alternative implementation that reports nothing.
 */
package drr.regulation.esma.emir.refit.trade.validation.datarule;

import com.google.inject.ImplementedBy;
import com.rosetta.model.lib.annotations.RosettaDataRule;
import com.rosetta.model.lib.expression.ComparisonResult;
import com.rosetta.model.lib.expression.ExpressionOperators;
import com.rosetta.model.lib.mapper.MapperS;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.ValidationResult;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.esma.emir.refit.trade.ESMAEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("ESMAEMIRTransactionReportEMIR_VR_2083_01")
@ImplementedBy(ESMAEMIRTransactionReportEMIR_VR_2083_01.Default.class)
public interface ESMAEMIRTransactionReportEMIR_VR_2083_01 extends Validator<ESMAEMIRTransactionReport> {

	String NAME = "ESMAEMIRTransactionReportEMIR_VR_2083_01";
	/**
	 * Rule text in the modelling language; it is attached to every result this validator emits,
	 * pass or fail, so consumers can see which condition was checked.
	 */
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if leg1 -> periodicPayment -> floatingRateIdentifier exists then True";

	class Default implements ESMAEMIRTransactionReportEMIR_VR_2083_01 {

		/**
		 * Set by injection; a Default built without the injector leaves this null, and the
		 * resulting exception is caught below and reported as a failure.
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
				// A null, empty, or "Null"-containing error text is replaced by a generic message,
				// so the failure entry never carries a null message.
				if (failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
					failureMessage = "Condition has failed.";
				}
				return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "ESMAEMIRTransactionReport", path, DEFINITION, failureMessage));
			}
		}

		private ComparisonResult executeDataRule(ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			try {
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(eSMAEMIRTransactionReport).<ActionTypeEnum>map("getActionType", a -> a.getActionType()).get());
				// A null answer is handled like false: the rule does not apply to this action type
				// and passes with an empty operand.
				if (isVRAllowedForActionTypeResult == null || !isVRAllowedForActionTypeResult) {
					return ComparisonResult.successEmptyOperand("");
				}
				// getOrDefault(false) counts an undetermined existence result as absent, which
				// sends the report to the else branch.
				if (ExpressionOperators.exists(MapperS.of(eSMAEMIRTransactionReport).<CommonLeg>map("getLeg1", a -> a.getLeg1()).<CommonPeriodicPayment>map("getPeriodicPayment", a -> a.getPeriodicPayment()).map("getFloatingRateIdentifier", a -> a.getFloatingRateIdentifier())).getOrDefault(false)) {
					// Present and absent both pass here: present gives an explicit true, absent an
					// empty-operand success.
					return ComparisonResult.of(MapperS.of(true));
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			} catch (Exception ex) {
				// Exceptions thrown during evaluation do not reach the caller; they become a
				// failed result carrying the exception message.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}
	
	
	/**
	 * Returns an empty list, so binding this instead of Default removes the rule's entries from
	 * validation output entirely.
	 */
	class NoOp implements ESMAEMIRTransactionReportEMIR_VR_2083_01 {

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, ESMAEMIRTransactionReport eSMAEMIRTransactionReport) {
			return Collections.emptyList();
		}
	}
	
}
