/*
 * Attaches the AccountManager bearer token to outgoing OkHttp requests and reports selected failed
 * responses to the crash reporter. intercept reads the per-request CALL header that the API
 * interfaces set and uses it to decide on a token. It returns every response unchanged and logs a
 * failure only after shouldLogFailure allows it.
 */
package app.network2;

import java.util.List;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.common.UserPreferences;

import app.crashreporting.CrashReporter;

public class AuthInterceptor implements okhttp3.Interceptor {
    private AccountManager accountManager;

    public AuthInterceptor(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request originalRequest = chain.request();

        // Without an AccountManager, every request is sent as is, with its CALL header still on
        // it.
        if (this.accountManager == null) {
            return chain.proceed(originalRequest);
        }

        String callTag = originalRequest.header("CALL");
        // A tag such as anon_x skips getAuthToken, so token stays null and the request is not
        // rebuilt.
        boolean isAnonCall = callTag != null && callTag.startsWith("anon_");
        String token = !isAnonCall ? this.accountManager.getAuthToken() : null;

        // The builder is only used in the authenticated branch, so the CALL header is removed only
        // from rebuilt requests.
        okhttp3.Request.Builder requestBuilder = originalRequest.newBuilder().removeHeader("CALL");

        // Only authenticated requests are rebuilt; all others go out unchanged
        okhttp3.Response response = chain.proceed(token != null && this.accountManager.isUserOrStubUserAuthenticated()
                ? requestBuilder.header("Authorization", "Bearer " + token).tag(new Boolean(isAnonCall)).build()
                : originalRequest);

        // isSuccessful covers codes 200 to 299; the response is returned either way, and its body
        // is left unread.
        if (!response.isSuccessful() && shouldLogFailure(callTag, response.code())) {
            logRequestFailure(callTag, response);
        }

        return response;
    }

    private void logRequestFailure(String tag, okhttp3.Response response) {
        if (tag == null) {
            return;
        }

        RuntimeException ex = new RuntimeException("Request failed with code: " + response.code() + ", url: " + response.request().url().toString());

        // Name the top frame after the call tag and status code so reports group per endpoint
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // For tag gettySearch and code 500, the frame's method name becomes gettySearch-500; its
        // class, file and line are kept.
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement first = stackTrace[0];
            String replaceName = tag + "-" + response.code();
            stackTrace[0] = new StackTraceElement(first.getClassName(), replaceName, first.getFileName(), first.getLineNumber());
            ex.setStackTrace(stackTrace);
        }

        List<String> lastPathFragments = response.request().url().pathSegments();
        // A URL whose path ends in /getty/search yields search; an empty segment list yields an
        // empty string.
        String lastSegment = lastPathFragments != null && lastPathFragments.size() > 0
                ? lastPathFragments.get(lastPathFragments.size() - 1)
                : "";

        CrashReporter.setTag("Network error last path fragment", lastSegment);
        CrashReporter.captureExceptionWithSampleRate(ex, 0.01);
    }

    private boolean shouldLogFailure(String tag, int responseCode) {
        // Null tags and 408 responses are never logged, and neither are joinChallenge 400s;
        // anything else is logged only while debug settings are off.
        if (tag != null && responseCode != 408) {
            if (tag.equals("joinChallenge") && responseCode == 400) {
                return false;
            }

            return !UserPreferences.isDebugSettingsEnabled();
        }

        return false;
    }
}
