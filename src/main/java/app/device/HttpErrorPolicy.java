/*
 * Classifies HTTP status codes: any code from 400 to 499 counts as a permanent client error,
 * except 401 and 408.
 */
package app.device;

public final class HttpErrorPolicy {
    public static final HttpErrorPolicy INSTANCE = new HttpErrorPolicy();

    private HttpErrorPolicy() {
    }

    public final boolean isPermanentClientError(int statusCode) {
        return (statusCode != 401) && (statusCode != 408) && 400 <= statusCode && statusCode < 500;
    }
}
