package com.jalvonex;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import backend.BackendServer;

/**
 * Runs the app's tests on Robolectric (the phone) and starts the replacement backend in each
 * sandbox before the App is created, so that Constants.BASE_URL points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(BackendServer.class).getMethod("start").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
