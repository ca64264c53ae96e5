/*
 * Unchecked exception that carries an ErrorCode and optional metadata. The constructor folds the
 * error code's name into the message through computeMessage. equals and hashCode compare only the
 * error code and that final message.
 */
package zenvotra;

import java.util.Objects;
import java.util.Optional;

public class ZenvotraException extends RuntimeException {
  private final ErrorCode errorCode;

  private final Optional metadata;

  public enum ErrorCode {
    UNKNOWN(0),

    MEET_VERSION_UNSUPPORTED(1),

    SDK_VERSION_UNSUPPORTED(2),

    PARTICIPANT_INELIGIBLE(3),

    ADDON_SESSION_IN_PROGRESS_WITH_DIFFERENT_APPLICATION(4),

    SECURITY_POLICY_EXCEPTION(5),

    OPERATION_UNSUPPORTED(6),

    ONGOING_RECORDING(7),

    ADDON_NOT_INSTALLED(8);

    ErrorCode(int code) {}
  }

  ZenvotraException(
      String message,
      ZenvotraException.ErrorCode errorCode,
      Optional metadata) {
    super(computeMessage(message, errorCode));
    this.errorCode = errorCode;
    this.metadata = metadata;
  }

  private static String computeMessage(
      String message, ZenvotraException.ErrorCode errorCode) {
    // There are four cases. A null message with UNKNOWN gives a null message. Any other code with
    // a null message gives the code's name, for example "ONGOING_RECORDING". A message "timeout"
    // with that code gives "timeout [ONGOING_RECORDING]". UNKNOWN with a message keeps the message
    // unchanged.
    if (message == null && errorCode.equals(ZenvotraException.ErrorCode.UNKNOWN)) {
      return null;
    } else if (!errorCode.equals(ZenvotraException.ErrorCode.UNKNOWN)) {
      return message == null ? errorCode.name() : String.format("%s [%s]", message, errorCode.name());
    }
    return message;
  }

  public ZenvotraException.ErrorCode getErrorCode() {
    return errorCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ZenvotraException) {
      final ZenvotraException c = (ZenvotraException) o;
      // Two exceptions match when their codes are identical and their messages are both null or
      // equal; metadata is not compared.
      return this.errorCode == c.errorCode
          && (this.getMessage() == null && c.getMessage() == null
              || this.getMessage() != null && this.getMessage().equals(c.getMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash uses the same two inputs as equals, so equal exceptions share a hash.
    return Objects.hash(this.errorCode, this.getMessage());
  }
}
