/*
 * Checks one UK EMIR transaction report against a single data rule: when the action-type gate
 * allows the rule and the asset class equals EQUI, the underlying's identification type must be
 * present. The interface holds the rule's name and definition text, and Guice binds it to Default.
 * NoOp is an alternative that reports nothing. Default evaluates the rule into a ComparisonResult
 * and wraps that result in one success or one failure ValidationResult. A report the gate rejects,
 * or one with another asset class, passes without its underlying being looked at.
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

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_2013_01")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_2013_01.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_2013_01 extends Validator<FCAUKEMIRTransactionReport> {

	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_2013_01";
	/**
	 * Copied into every result as the rule's text, so it should match the logic in
	 * executeDataRule.
	 */
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = EQUI then underlying -> underlyingIdentificationType exists";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_01 {

		/**
		 * Set by Guice field injection, so Default must come from the injector; otherwise this is
		 * null and the evaluation throws, which ends as a failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			ComparisonResult result = executeDataRule(report);
			// A passing result yields a single success entry; the failure path below runs only
			// when get() is false.
			if (result.get()) {
				return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
			}
			
			String failureMessage = result.getError();
			// A null error message, or one containing "Null", is replaced by a generic text so the
			// failure does not carry it as is.
			if(failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
				failureMessage = "Condition has failed.";
			}
			return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport report) {
			// Any exception inside this block becomes a failed result instead of propagating. A
			// null gate result counts as not allowed and takes the passing branch.
			try {
				//if IsVRAllowedForActionType(actionType) then if assetClass = EQUI then underlying -> underlyingIdentificationType exists
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(report).<ActionTypeEnum>map("getActionType", _report -> _report.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult.booleanValue()) {
					// getOrDefault(false) sends a missing asset class to the else branch, so the
					// report passes. For example, assetClass CRDT is not EQUI and also passes.
					if (ExpressionOperators.areEqual(MapperS.of(report).map("getAssetClass", _report -> _report.getAssetClass()), MapperS.of(CommonAssetClass.EQUI), CardinalityOperator.All).getOrDefault(false)) {
						// exists is false when either underlying or its identification type is
						// absent, and that false result becomes the failure.
						return ExpressionOperators.exists(MapperS.of(report).<UnderlyingIdentifier>map("getUnderlying", _report -> _report.getUnderlying()).map("getUnderlyingIdentificationType", underlyingIdentifier -> underlyingIdentifier.getUnderlyingIdentificationType()));
					} else {
						return ComparisonResult.successEmptyOperand("");
					}
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			}
			catch (Exception ex) {
				// The exception message becomes the failure text; a null message is later swapped
				// for the generic text.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_01 {

		public NoOp() {
		}

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			// Returns an empty list, so this rule records neither a success nor a failure.
			return Collections.emptyList();
		}
	}
}
