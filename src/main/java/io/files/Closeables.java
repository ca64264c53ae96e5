package io.files;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class Closeables {

    /**
     * Closes the given {@code Closeable}. If closing fails while a prior throwable is given,
     * the failure is added to it as a suppressed exception.
     *
     * @param priorThrowable the throwable, if any, which requires this {@code Closeable} to be
     *                       closed
     */
    public static final void closeWithPrimary(Closeable closeable, Throwable priorThrowable) {
        // When there is no prior throwable, a close failure is rethrown as is; otherwise it is
        // attached to the prior one and swallowed.
        try {
            if (closeable != null) {
                if (priorThrowable == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable e) {
                        ExceptionsKt.addSuppressed(priorThrowable, e);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions without declaring or wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }

}
