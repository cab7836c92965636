/*
 * Validates one UK EMIR transaction report: when the action-type gate allows the rule and the
 * asset class equals INTR, at least one of three values must be present: the underlying's
 * identification type, leg1's fixed rate, or the floating rate name under leg1's periodic payment.
 * Default computes this as a ComparisonResult from three ORed existence checks. It then reports a
 * single success or failure ValidationResult carrying NAME and DEFINITION. Guice binds the
 * interface to Default; NoOp yields no results. Reports the gate rejects, or with another asset
 * class, pass unchecked.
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
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.regulation.common.trade.payment.CommonPeriodicPayment;
import drr.regulation.fca.ukemir.refit.trade.FCAUKEMIRTransactionReport;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RosettaDataRule("FCAUKEMIRTransactionReportUKEMIR_VR_2013_03")
@ImplementedBy(FCAUKEMIRTransactionReportUKEMIR_VR_2013_03.Default.class)
public interface FCAUKEMIRTransactionReportUKEMIR_VR_2013_03 extends Validator<FCAUKEMIRTransactionReport> {

	String NAME = "FCAUKEMIRTransactionReportUKEMIR_VR_2013_03";
	/**
	 * Included as-is in each result; it must describe the same three alternatives that
	 * executeDataRule tests.
	 */
	String DEFINITION = "if IsVRAllowedForActionType(actionType) then if assetClass = INTR then underlying -> underlyingIdentificationType exists or leg1 -> fixedRate exists or leg1 -> periodicPayment -> nameOfTheFloatingRate exists";

	class Default implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_03 {

		/**
		 * Filled by Guice field injection; without it the gate call throws and the rule reports a
		 * failure.
		 */
		@Inject protected IsVRAllowedForActionType isVRAllowedForActionType;

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			ComparisonResult result = executeDataRule(report);
			// One success entry is returned when the combined check holds.
			if (result.get()) {
				return Arrays.asList(ValidationResult.success(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION));
			}
			
			String failureMessage = result.getError();
			// A null error message, or one containing "Null", is replaced with a generic text
			// before the failure is built.
			if(failureMessage == null || failureMessage.contains("Null") || failureMessage == "") {
				failureMessage = "Condition has failed.";
			}
			return Arrays.asList(ValidationResult.failure(NAME, ValidationResult.ValidationType.DATA_RULE, "FCAUKEMIRTransactionReport", path, DEFINITION, failureMessage));
		}

		private ComparisonResult executeDataRule(FCAUKEMIRTransactionReport report) {
			// Any exception thrown while reading the report or running the gate is caught below
			// and turned into a failure. A gate result of null is treated like false.
			try {
				//if IsVRAllowedForActionType(actionType) then if assetClass = INTR then underlying -> underlyingIdentificationType exists or leg1 -> fixedRate exists or leg1 -> periodicPayment -> nameOfTheFloatingRate exists
				Boolean isVRAllowedForActionTypeResult = isVRAllowedForActionType.evaluate(MapperS.of(report).<ActionTypeEnum>map("getActionType", _report -> _report.getActionType()).get());
				if (isVRAllowedForActionTypeResult != null && isVRAllowedForActionTypeResult.booleanValue()) {
					// Only INTR reaches the existence checks; an absent asset class yields false
					// via getOrDefault(false) and so passes.
					if (ExpressionOperators.areEqual(MapperS.of(report).map("getAssetClass", _report -> _report.getAssetClass()), MapperS.of(CommonAssetClass.INTR), CardinalityOperator.All).getOrDefault(false)) {
						// Each path is mapped from the report on its own, so an absent leg1 simply
						// makes the second and third checks false. For example, with no underlying
						// but leg1 holding a fixed rate, the result is false or true or false,
						// which passes. With all three absent, the rule fails.
						return ExpressionOperators.exists(MapperS.of(report).<UnderlyingIdentifier>map("getUnderlying", _report -> _report.getUnderlying()).map("getUnderlyingIdentificationType", underlyingIdentifier -> underlyingIdentifier.getUnderlyingIdentificationType()))
							.or(ExpressionOperators.exists(MapperS.of(report).<CommonLeg>map("getLeg1", _report -> _report.getLeg1()).map("getFixedRate", commonLeg -> commonLeg.getFixedRate())))
							.or(ExpressionOperators.exists(MapperS.of(report).<CommonLeg>map("getLeg1", _report -> _report.getLeg1()).<CommonPeriodicPayment>map("getPeriodicPayment", commonLeg -> commonLeg.getPeriodicPayment()).map("getNameOfTheFloatingRate", commonPeriodicPayment -> commonPeriodicPayment.getNameOfTheFloatingRate())));
					} else {
						// A non-INTR asset class is outside this rule, so it passes with an
						// empty-operand success.
						return ComparisonResult.successEmptyOperand("");
					}
				} else {
					return ComparisonResult.successEmptyOperand("");
				}
			}
			catch (Exception ex) {
				// The exception message becomes the failure text, or the generic text if it is
				// null.
				return ComparisonResult.failure(ex.getMessage());
			}
		}
	}

	class NoOp implements FCAUKEMIRTransactionReportUKEMIR_VR_2013_03 {

		public NoOp() {
		}

		@Override
		public List<ValidationResult<?>> getValidationResults(RosettaPath path, FCAUKEMIRTransactionReport report) {
			// Returns an empty list: the rule is skipped and nothing is recorded.
			return Collections.emptyList();
		}
	}
}
