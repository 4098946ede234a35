// Stand-in for the phone's Apache HTTP library under Robolectric: Android 15's android-all keeps
// only pieces of the legacy org.apache.http (an older SSLSocketFactory among them), which clash with
// httpclient 4.5 on https requests. This runner has the whole package loaded outside the sandbox,
// from the class path, where httpclient comes first.
package com.gartevik.winterland.standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public final class PhoneTestRunner extends RobolectricTestRunner {

	public PhoneTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http").build();
	}
}
