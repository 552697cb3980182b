/*
 * Makes javax.microedition classes other than the khronos ones load inside Robolectric's sandbox,
 * and gives each test class a sandbox of its own.
 */
package com.taldanex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the game's Android host. Robolectric leaves every javax.* class to the JVM's own
 * class loader, where the J2ME layer (javax.microedition.*, the app's own code, e.g. MIDlet, the
 * Activity that Main extends) would see another copy of Android than the app; here the sandbox
 * loads it as it loads the rest of the app. Each test class gets a sandbox of its own, as each start
 * of the program gets a process of its own on a device, so no game state is left from another class.
 */
public class HostRunner extends RobolectricTestRunner {
	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		// A class name unique to this test class, which nothing loads, makes this configuration
		// unequal to every other class's, so Robolectric builds a fresh sandbox instead of reusing
		// one.
		b.doNotAcquireClass("sandbox.of." + getTestClass().getName());
		// The builder's lists are copied into a subclass whose shouldAcquire also takes the J2ME
		// names.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
			b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
			b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// && binds before ||: a javax.microedition name outside khronos is acquired, and
				// every other name follows the default rule.
				return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
					|| super.shouldAcquire(name);
			}
		};
	}
}
