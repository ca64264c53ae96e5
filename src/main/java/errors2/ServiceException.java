/*
 * Concrete checked ApiException that carries only its message.
 */
package errors2;

public class ServiceException extends ApiException {
    public ServiceException(String message) {
        super(message);
    }
}
