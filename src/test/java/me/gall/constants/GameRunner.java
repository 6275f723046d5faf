/*
 * Rewrites Robolectric's static PACKAGES_TO_NEVER_ACQUIRE set when GameRunner is first loaded,
 * before any runner instance exists, so that javax classes are acquired by the sandbox. Every
 * entry except "javax." is kept, and the JDK javax subpackages listed are added back so those
 * still come from the JVM.
 */
package me.gall.constants;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Field;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import sun.misc.Unsafe;

/**
 * Robolectric, with the J2ME runtime stand-in (javax.microedition, whose MIDlet is an Activity) loaded in the
 * sandbox: Robolectric leaves every javax package to the JVM, where android.app.Activity is another class.
 */
public class GameRunner extends RobolectricTestRunner {
	static {
		try {
			Field set = InstrumentationConfiguration.class.getDeclaredField("PACKAGES_TO_NEVER_ACQUIRE");
			// Unsafe is needed because the field is static final, which reflective set refuses
			// even after setAccessible.
			Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			Unsafe unsafe = (Unsafe) unsafeField.get(null);
			set.setAccessible(true);
			ImmutableSet.Builder packages = ImmutableSet.builder();
			// Raw types, since the set's element type is not declared here.
			for (Object p : (ImmutableSet) set.get(null))
				if (!p.equals("javax."))
					packages.add(p);
			for (String p : new String[] { "accessibility", "annotation", "crypto", "imageio", "inject", "lang", "management",
					"naming", "net", "script", "security", "sql", "tools", "xml" })
				packages.add("javax." + p + ".");
			unsafe.putObject(unsafe.staticFieldBase(set), unsafe.staticFieldOffset(set), packages.build());
		} catch (Exception e) {
			// Any reflection failure makes loading the runner fail, so no test runs with the
			// unchanged set.
			throw new ExceptionInInitializerError(e);
		}
	}

	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
