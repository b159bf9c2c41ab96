/*
 * Lets Robolectric tests run code that calls System.exit without ending the JVM. findInterceptors
 * appends ExitInterceptor to Robolectric's own interceptors, and createClassLoaderConfig adds
 * FunctionUtils to the instrumented classes, so that class's System.exit calls are rewritten.
 * Robolectric then routes a rewritten call either through handle or through getMethodHandle, and
 * both lead to a call that does nothing.
 */
package com.ps.viewer.money;

import com.ps.viewer.common.utils.FunctionUtils;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Robolectric, except that FunctionUtils' call to System.exit (FunctionUtils.restartApp ends the
 * process after scheduling the relaunch) does nothing, so the test's JVM goes on. FunctionUtils is
 * instrumented for that; its code runs unchanged.
 */
public class NoExitRunner extends RobolectricTestRunner {

    public NoExitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        // The copy keeps every default interceptor and puts the addition in a list this method
        // owns.
        List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
        interceptors.add(new ExitInterceptor());
        return interceptors;
    }

    /** Robolectric makes it again inside the sandbox, by its class name. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // Matching is by owner class and method name, so any System.exit call inside an
            // instrumented class is caught.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature methodSignature) {
            // The reflective route: null stands for the void result, and nothing else runs.
            return (theClass, value, params) -> null;
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            // Finds the empty exit below by the call site's type, (int)void; a call of any other
            // type would throw NoSuchMethodException here.
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
        }

        /**
         * An empty body means control simply returns to the code that called System.exit.
         */
        public static void exit(int status) {
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric rewrites only the classes this configuration names, so without this line
        // FunctionUtils would reach the real System.exit.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass(FunctionUtils.class.getName())
                .build();
    }
}
