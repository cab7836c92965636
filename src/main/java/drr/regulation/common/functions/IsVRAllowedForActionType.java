package drr.regulation.common.functions;

import com.google.inject.ImplementedBy;

import drr.standards.iso.ActionTypeEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Tells whether a report's action type is in scope of the content data rules: only the action types
 * that report the full trade details are.
 */
@ImplementedBy(IsVRAllowedForActionType.Default.class)
public interface IsVRAllowedForActionType {

	/**
	 * Tests bind a throwing implementation here to check that a rule turns an evaluation error
	 * into exactly one failure.
	 */
	Boolean evaluate(ActionTypeEnum actionType);

	class Default implements IsVRAllowedForActionType {

		private static final Set<ActionTypeEnum> ALLOWED = EnumSet.of(ActionTypeEnum.NEWT, ActionTypeEnum.MODI, ActionTypeEnum.CORR, ActionTypeEnum.REVI, ActionTypeEnum.POSC);

		/**
		 * False for TERM, EROR, VALU and for an absent action type.
		 */
		@Override
		public Boolean evaluate(ActionTypeEnum actionType) {
			// A null action type is out of scope, so a report without one passes the rules.
			return actionType != null && ALLOWED.contains(actionType);
		}
	}
}
