/*
 * Abstract checked exception for API failures that carry only a message.
 */
package errors2;

public abstract class ApiException extends Exception {
    protected ApiException(String message) {
        super(message);
    }
}
