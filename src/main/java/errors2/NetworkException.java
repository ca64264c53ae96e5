/*
 * Concrete checked ApiException that carries only its message.
 */
package errors2;

public class NetworkException extends ApiException {
    public NetworkException(String message) {
        super(message);
    }
}
