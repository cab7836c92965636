/*
 * Mutable bean for the ESMA report: every setter stores its argument as given and returns this, so
 * reports are built in one chained expression. Any field may stay null; the tests leave most of
 * them unset and fill only those a case needs.
 */
package drr.regulation.esma.emir.refit.trade;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.standards.iso.ActionTypeEnum;

import java.util.List;

/**
 * Transaction report under ESMA's EMIR Refit, with the fields that its data rules read.
 */
public class ESMAEMIRTransactionReport {

	/**
	 * May be null; the shared tests expect every rule to pass when this is TERM or null, the two
	 * cases IsVRAllowedForActionType.Default rejects.
	 */
	private ActionTypeEnum actionType;
	private CommonAssetClass assetClass;
	private UnderlyingIdentifier underlying;
	private CommonLeg leg1;
	/**
	 * The list reference is stored and returned as is; the test passes List.of("EURI"), which
	 * cannot be changed afterwards.
	 */
	private List<String> indicatorOfTheUnderlyingIndex;

	public ActionTypeEnum getActionType() {
		return actionType;
	}

	public ESMAEMIRTransactionReport setActionType(ActionTypeEnum actionType) {
		this.actionType = actionType;
		return this;
	}

	public CommonAssetClass getAssetClass() {
		return assetClass;
	}

	public ESMAEMIRTransactionReport setAssetClass(CommonAssetClass assetClass) {
		this.assetClass = assetClass;
		return this;
	}

	public UnderlyingIdentifier getUnderlying() {
		return underlying;
	}

	public ESMAEMIRTransactionReport setUnderlying(UnderlyingIdentifier underlying) {
		this.underlying = underlying;
		return this;
	}

	public CommonLeg getLeg1() {
		return leg1;
	}

	public ESMAEMIRTransactionReport setLeg1(CommonLeg leg1) {
		this.leg1 = leg1;
		return this;
	}

	public List<String> getIndicatorOfTheUnderlyingIndex() {
		return indicatorOfTheUnderlyingIndex;
	}

	public ESMAEMIRTransactionReport setIndicatorOfTheUnderlyingIndex(List<String> indicatorOfTheUnderlyingIndex) {
		this.indicatorOfTheUnderlyingIndex = indicatorOfTheUnderlyingIndex;
		return this;
	}
}
