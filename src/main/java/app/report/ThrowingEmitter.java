/*
 * A FlowCollector whose every emit call throws the stored Throwable, so a flow collecting into it
 * stops at its first value.
 */
package app.report;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingEmitter implements FlowCollector {
    public final Throwable error;

    public ThrowingEmitter(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The throw keyword only satisfies the compiler; rethrow itself throws before it could
        // return.
        throw rethrow(error);
    }

    // Throws the stored error without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
