/*
 * Public entry point for coroutine helpers. createCoroutine, createCoroutineWithReceiver and
 * intercepted pass their arguments unchanged to CoroutineIntrinsics, and getCoroutineSuspended
 * reaches the enum marker through CoroutineSuspendedHolder.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineSingletons extends CoroutineSuspendedHolder {
    public static Continuation createCoroutine(Function1 function1, Continuation continuation) {
        return CoroutineIntrinsics.createCoroutine(function1, continuation);
    }

    public static Continuation createCoroutineWithReceiver(Function2 function2, Object receiver, Continuation continuation) {
        return CoroutineIntrinsics.createCoroutineWithReceiver(function2, receiver, continuation);
    }

    public static Continuation intercepted(Continuation continuation) {
        return CoroutineIntrinsics.intercepted(continuation);
    }

    /**
     * Returns the same enum constant every time, so a result can be tested against it with ==.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineSuspendedHolder.getCoroutineSuspended();
    }
}
