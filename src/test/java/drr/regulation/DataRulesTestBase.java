/*
 * Subclasses give rules(), a stream of triples (rule class, passing report, failing report), and
 * withActionType. Each of the four parameterized tests receives every triple. They check the
 * expected verdicts, out-of-scope action types, a throwing IsVRAllowedForActionType, and rebinding
 * a rule to its nested NoOp class. The PER_CLASS lifecycle is what lets the non-static rules()
 * serve as @MethodSource.
 */
package drr.regulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.rosetta.model.lib.path.RosettaPath;
import com.rosetta.model.lib.validation.ValidationResult;
import com.rosetta.model.lib.validation.Validator;

import drr.regulation.common.functions.IsVRAllowedForActionType;
import drr.standards.iso.ActionTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Runs every rule of one kind as a caller does, from a Guice injector, on the reports that its
 * subclass gives: for each rule, one that passes its definition and one that fails it (null where
 * no report that the model can hold fails it).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class DataRulesTestBase<T> {

	/**
	 * JUnit calls this separately for each test method, so subclasses that build new reports on
	 * each call keep withActionType's changes from reaching other tests.
	 */
	abstract Stream<Arguments> rules();

	/**
	 * Both implementations set the type on the given report and return that same object, so the
	 * report is changed in place.
	 */
	abstract T withActionType(T report, ActionTypeEnum actionType);

	@ParameterizedTest(name = "{0}")
	@MethodSource("rules")
	void passesAndFailsAsDefined(Class<? extends Validator<T>> rule, T passing, T failing) {
		Injector injector = Guice.createInjector();
		assertResult(rule, true, injector, passing);
		// With no failing report, only the passing verdict is checked.
		if (failing != null) {
			assertResult(rule, false, injector, failing);
		}
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("rules")
	void outOfScopeOrAbsentActionTypePasses(Class<? extends Validator<T>> rule, T passing, T failing) {
		Injector injector = Guice.createInjector();
		if (failing != null) {
			// TERM is outside the allowed set, and null is rejected before the lookup, so each
			// rule must pass a report it would otherwise fail; the second call overwrites the
			// first on the same object.
			assertResult(rule, true, injector, withActionType(failing, ActionTypeEnum.TERM));
			assertResult(rule, true, injector, withActionType(failing, null));
		}
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("rules")
	void evaluationErrorIsOneFailure(Class<? extends Validator<T>> rule, T passing, T failing) {
		// Each pair is a thrown message and the failure reason expected from it: a null message
		// and "Null action type" both expect "Condition has failed.", while "mapping broken" is
		// expected to come through unchanged.
		for (String[] messages : new String[][] { { "Null action type", "Condition has failed." }, { null, "Condition has failed." }, { "mapping broken", "mapping broken" } }) {
			IsVRAllowedForActionType throwing = actionType -> {
				throw new IllegalStateException(messages[0]);
			};
			// This binding replaces the @ImplementedBy default for this injector only, so anything
			// it builds that needs IsVRAllowedForActionType gets the throwing lambda.
			Injector injector = Guice.createInjector(binder -> binder.bind(IsVRAllowedForActionType.class).toInstance(throwing));
			// Even the passing report must now yield exactly one failed result, so the exception
			// is expected to be turned into a result rather than thrown out of the rule.
			ValidationResult<?> result = assertResult(rule, false, injector, passing);
			// The expected reason is built from the actual result's own name, type, object name,
			// path and definition, so only the message decides the comparison.
			assertEquals(ValidationResult.failure(result.getName(), result.getValidationType(), result.getModelObjectName(), result.getPath(), result.getDefinition(), messages[1]).getFailureReason(), result.getFailureReason());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@ParameterizedTest(name = "{0}")
	@MethodSource("rules")
	void boundToNoOpReportsNothing(Class<? extends Validator<T>> rule, T passing, T failing) throws ClassNotFoundException {
		// Each rule class must have a nested class NoOp, found by its binary name, e.g.
		// ESMAEMIRTransactionReportEMIR_VR_2083_01$NoOp; otherwise the test fails with
		// ClassNotFoundException.
		Class noOp = Class.forName(rule.getName() + "$NoOp");
		// Raw types let the rule be bound to a class the compiler cannot check against it.
		Injector injector = Guice.createInjector(binder -> binder.bind((Class) rule).to(noOp));
		assertTrue(injector.getInstance(rule).getValidationResults(RosettaPath.valueOf("report"), passing).isEmpty());
	}

	private ValidationResult<?> assertResult(Class<? extends Validator<T>> rule, boolean success, Injector injector, T report) {
		List<ValidationResult<?>> results = injector.getInstance(rule).getValidationResults(RosettaPath.valueOf("report"), report);
		// A rule that returns no result or several fails here, before its verdict is looked at.
		assertEquals(1, results.size());
		// The result's name must equal the rule's simple class name, e.g.
		// ESMAEMIRTransactionReportEMIR_VR_2085_01.
		assertEquals(rule.getSimpleName(), results.get(0).getName());
		// The supplier builds the text of all results only when the verdict does not match.
		assertEquals(success, results.get(0).isSuccess(), () -> Arrays.toString(results.toArray()));
		return results.get(0);
	}
}
