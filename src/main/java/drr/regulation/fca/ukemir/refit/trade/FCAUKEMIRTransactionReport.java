/*
 * Mutable bean for the FCA report, with the same chained setters as the ESMA one plus a reference
 * entity and three direction fields. Nothing is checked on set, and the tests leave most fields
 * null and fill only those a case needs.
 */
package drr.regulation.fca.ukemir.refit.trade;

import drr.regulation.common.CommonAssetClass;
import drr.regulation.common.trade.CommonLeg;
import drr.regulation.common.trade.contract.UnderlyingIdentifier;
import drr.standards.iso.ActionTypeEnum;
import drr.standards.iso.Direction2Enum;

/**
 * Transaction report under the FCA's UK EMIR, with the fields that its data rules read.
 */
public class FCAUKEMIRTransactionReport {

	private ActionTypeEnum actionType;
	private CommonAssetClass assetClass;
	private UnderlyingIdentifier underlying;
	private CommonLeg leg1;
	/**
	 * Only the CRDT case fills it; a CRDT report without it is expected to fail VR_2013_02.
	 */
	private String referenceEntity;
	/**
	 * A String, unlike the two leg directions, which are Direction2Enum; the tests set it to
	 * "BYER".
	 */
	private String direction1;
	/**
	 * The tests treat direction1 and the leg directions as alternatives: direction1 together with
	 * leg 1 MAKE is expected to fail VR_1018_01, while legs MAKE and TAKE without direction1 pass
	 * VR_1019_01.
	 */
	private Direction2Enum direction2Leg1;
	private Direction2Enum direction2Leg2;

	public ActionTypeEnum getActionType() {
		return actionType;
	}

	public FCAUKEMIRTransactionReport setActionType(ActionTypeEnum actionType) {
		this.actionType = actionType;
		return this;
	}

	public CommonAssetClass getAssetClass() {
		return assetClass;
	}

	public FCAUKEMIRTransactionReport setAssetClass(CommonAssetClass assetClass) {
		this.assetClass = assetClass;
		return this;
	}

	public UnderlyingIdentifier getUnderlying() {
		return underlying;
	}

	public FCAUKEMIRTransactionReport setUnderlying(UnderlyingIdentifier underlying) {
		this.underlying = underlying;
		return this;
	}

	public CommonLeg getLeg1() {
		return leg1;
	}

	public FCAUKEMIRTransactionReport setLeg1(CommonLeg leg1) {
		this.leg1 = leg1;
		return this;
	}

	public String getReferenceEntity() {
		return referenceEntity;
	}

	public FCAUKEMIRTransactionReport setReferenceEntity(String referenceEntity) {
		this.referenceEntity = referenceEntity;
		return this;
	}

	public String getDirection1() {
		return direction1;
	}

	public FCAUKEMIRTransactionReport setDirection1(String direction1) {
		this.direction1 = direction1;
		return this;
	}

	public Direction2Enum getDirection2Leg1() {
		return direction2Leg1;
	}

	public FCAUKEMIRTransactionReport setDirection2Leg1(Direction2Enum direction2Leg1) {
		this.direction2Leg1 = direction2Leg1;
		return this;
	}

	public Direction2Enum getDirection2Leg2() {
		return direction2Leg2;
	}

	public FCAUKEMIRTransactionReport setDirection2Leg2(Direction2Enum direction2Leg2) {
		this.direction2Leg2 = direction2Leg2;
		return this;
	}
}
