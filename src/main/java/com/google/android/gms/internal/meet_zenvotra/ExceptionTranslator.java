package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.ZenvotraException;
import zenvotra.SubscriptionBinding;

/**
 * Translates status failures into {@link ZenvotraException}s where a matching error code
 * exists.
 */
final class ExceptionTranslator {

  /**
   * Only UNIMPLEMENTED and UNAVAILABLE map to error codes. Every other status, including one
   * derived from a throwable with no status, comes back as the original throwable.
   */
  public static Throwable translateThrowable(Throwable throwable) {
    StatusCode statusCode = RpcStatus.fromThrowable(throwable).getCode();
    if (statusCode.equals(StatusCode.UNIMPLEMENTED)) {
      return SubscriptionBinding.createException(ZenvotraException.ErrorCode.MEET_VERSION_UNSUPPORTED);
    }
    if (statusCode.equals(StatusCode.UNAVAILABLE)) {
      return SubscriptionBinding.createException(ZenvotraException.ErrorCode.SDK_VERSION_UNSUPPORTED);
    }

    // Other exceptions are surfaced as is.
    return throwable;
  }
}
