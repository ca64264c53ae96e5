/*
 * Declares a mutex in continuation-passing form, where lock receives the caller's Continuation and
 * returns an Object. DefaultImpls holds static helpers that put in a null owner when the mask
 * marks it as omitted, then call the matching method on the given mutex.
 */
package app.coroutine.sync;

import kotlin.coroutines.Continuation;

public interface Mutex {
    Object lock(Object owner, Continuation continuation);

    boolean tryLock(Object owner);

    void unlock(Object owner);

    // Helpers that fill in the omitted owner argument: bit 0 of the mask means it was left out.
    abstract class DefaultImpls {
        /**
         * A non-null superMarker always throws before the mutex is touched. Otherwise owner is
         * kept unless bit 0 is set, so mask 1 or 3 passes null while mask 0 or 2 passes the given
         * owner.
         */
        public static Object lockWithDefaults(Mutex mutex, Object owner, Continuation continuation, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                return mutex.lock(owner, continuation);
            }
        }

        public static boolean tryLockWithDefaults(Mutex mutex, Object owner, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                return mutex.tryLock(owner);
            }
        }

        public static void unlockWithDefaults(Mutex mutex, Object owner, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                mutex.unlock(owner);
            }
        }
    }
}
