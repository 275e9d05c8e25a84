/*
 * Builds each test's sandbox class-loader configuration as Robolectric would. It then copies every
 * field of that configuration by reflection into a new one whose shouldAcquire also claims
 * javax.microedition classes. Nothing else about the sandbox changes.
 */
package com.minotra.solitaire;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, so the MIDP stand-in in stubs/ would
 * see Android classes other than the sandbox's. This runner has the sandbox load
 * javax.microedition too.
 */
public class MidpTestRunner extends RobolectricTestRunner {
	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		// The constructor needs every setting, so each one is read by its private field name. A
		// name that InstrumentationConfiguration does not declare makes field throw
		// IllegalStateException instead of giving a partial configuration.
		return new InstrumentationConfiguration((Map<String, String>) field(c, "classNameTranslations"), (Set) field(c, "interceptedMethods"),
				(List<String>) field(c, "instrumentedPackages"), (Set<String>) field(c, "instrumentedClasses"), (Set<String>) field(c, "classesToNotAcquire"),
				(Set<String>) field(c, "packagesToNotAcquire"), (Set<String>) field(c, "classesToNotInstrument"),
				(Set<String>) field(c, "packagesToNotInstrument"), (String) field(c, "classesToNotInstrumentRegex")) {
			@Override
			public boolean shouldAcquire(String name) {
				// An acquired class is defined by the sandbox loader itself, so the stub MIDP
				// classes link against the sandbox's Android classes. Every other name is decided
				// as Robolectric decides.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}

	/**
	 * Reads a private field of the configuration and wraps any reflective failure in an unchecked
	 * exception, so createClassLoaderConfig can throw it.
	 */
	private static Object field(InstrumentationConfiguration c, String name) {
		try {
			Field field = InstrumentationConfiguration.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
