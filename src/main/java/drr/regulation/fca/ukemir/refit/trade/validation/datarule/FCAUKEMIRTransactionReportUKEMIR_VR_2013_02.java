/*
 * Applies one data rule to a UK EMIR transaction report: when the action-type gate allows it and
 * the asset class equals CRDT, the report must carry either the underlying's identification type
 * or a reference entity. Guice binds the interface to Default, which turns the rule's
 * ComparisonResult into one success or one failure ValidationResult tagged with NAME and
 * DEFINITION. NoOp can be bound instead to skip the rule entirely. Reports outside the gate or
 * with another asset class pass without either field being checked.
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

@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_2013_02")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_2013_02.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_2013_02 extends Validator<FCAUKEMIRTransactionReport> {

	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_2013_02";
	/**
	 * Copied verbatim into each result; keep it in step with the or-chain in executeDataRule.
	 */
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = CRDT then underlying -> underlyingIdentificationType exists or referenceEntity exists";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_02 {

		/**
		 * Injected by Guice; building Default with new leaves this null, and the thrown exception
		 * surfaces as a failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			ComparisonResult result = executeDataRule(report);
			// On success, the result list holds one entry, and no failure message is computed.
			if (result.get()) {
				return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
			}
			
			String failureMessage = result.getError();
			// A missing error message, or one mentioning "Null", becomes the generic "Condition
			// has failed." text.
			if(failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
				failureMessage = "Condition has failed.";
			}
			return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport report) {
			// Wraps the whole evaluation so that exceptions become failed results. When the gate
			// returns null or false, the rule does not apply and the report passes.
			try {
				//if IsVRAllowedForActionType(actionType) then if assetClass = CRDT then underlying -> underlyingIdentificationType exists or referenceEntity exists
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(report).<ActionTypeEnum>map("getActionType", _report -> _report.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult.booleanValue()) {
					// A missing asset class compares as not equal through getOrDefault(false) and
					// passes, as does any class other than CRDT.
					if (ExpressionOperators.areEqual(MapperS.of(report).map("getAssetClass", _report -> _report.getAssetClass()), MapperS.of(CommonAssetClass.CRDT), CardinalityOperator.All).getOrDefault(false)) {
						// Either operand is enough. For example, with no underlying but a
						// reference entity set, the first exists is false, the second is true, and
						// the or gives a pass. With both absent, the rule fails.
						return ExpressionOperators.exists(MapperS.of(report).<UnderlyingIdentifier>map("getUnderlying", _report -> _report.getUnderlying()).map("getUnderlyingIdentificationType", underlyingIdentifier -> underlyingIdentifier.getUnderlyingIdentificationType()))
							.or(ExpressionOperators.exists(MapperS.of(report).map("getReferenceEntity", _report -> _report.getReferenceEntity())));
					} else {
						return ComparisonResult.successEmptyOperand("");
					}
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			}
			catch (Exception ex) {
				// The exception text becomes the failure message, subject to the same replacement
				// rule in getValidationResults.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_02 {

		public NoOp() {
		}

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			// Produces no results at all, so this rule is neither passed nor failed.
			return Collections.emptyList();
		}
	}
}
