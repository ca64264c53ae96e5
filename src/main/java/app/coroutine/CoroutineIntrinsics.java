package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The base of CoroutineSuspendedHolder: creates and intercepts coroutines through the stdlib's intrinsics.
 */
abstract class CoroutineIntrinsics {

    /**
     * Creates the coroutine of a suspending function without starting or intercepting it.
     */
    public static Continuation createCoroutine(Function1 function1, Continuation continuation) {
        return IntrinsicsKt.createCoroutineUnintercepted(function1, continuation);
    }

    public static Continuation createCoroutineWithReceiver(Function2 function2, Object receiver, Continuation continuation) {
        return IntrinsicsKt.createCoroutineUnintercepted(function2, receiver, continuation);
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
