/*
 * CancellationException subclass with no message, built through its single no-argument
 * constructor.
 */
package jalrarel;

import java.util.concurrent.CancellationException;

public final class CreatorCancellationException extends CancellationException {
    public CreatorCancellationException() {
    }
}
