/*
 * Coroutine exception handler that, on Android releases before P, passes each failure to the
 * thread pre-handler returned by Thread.getUncaughtExceptionPreHandler, which it finds by
 * reflection. The Method lookup runs once and is cached. On P or later the handler does nothing.
 * Any throwable from reflection or from the pre-handler is rethrown unwrapped.
 */
package app.mainthread;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlin.coroutines.CoroutineContext;

public final class DefaultExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this until the first lookup, then the Method or null, so a null result still counts as
     * already looked up and is not searched for again.
     */
    private volatile Object preHandler = this;

    public DefaultExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    private final Method getPreHandler() {
        Object cached = this.preHandler;
        if (cached != this) {
            return (Method) cached;
        }
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is kept, because it is invoked with a null receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable unused) {
            // the pre-handler is not available on this platform
        }
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable exception) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Method method = getPreHandler();
                Object handler = method != null ? method.invoke(null, new Object[0]) : null;
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
                if (handler instanceof Thread.UncaughtExceptionHandler) {
                    uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
                }
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets the call sit
            // in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
