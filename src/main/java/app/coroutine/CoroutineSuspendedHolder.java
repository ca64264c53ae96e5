/*
 * Returns the single COROUTINE_SUSPENDED constant, which its subclass CoroutineSingletons exposes
 * publicly.
 */
package app.coroutine;

abstract class CoroutineSuspendedHolder extends CoroutineIntrinsics {
    public static Object getCoroutineSuspended() {
        return CoroutineSingleton.COROUTINE_SUSPENDED;
    }
}
