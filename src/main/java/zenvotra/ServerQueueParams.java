/*
 * Abstract token and expiry pair created through newBuilder, which returns a
 * ServerQueueParamsBuilderImpl; the package-private constructor keeps subclasses inside this
 * package.
 */
package zenvotra;

/** Parameters for the server queue. */
public abstract class ServerQueueParams {

  ServerQueueParams() {
  }

  public static ServerQueueParamsBuilder newBuilder() {
    return new ServerQueueParamsBuilderImpl();
  }

  public abstract String getToken();

  public abstract long getExpiryMillis();

  /** Builder for the {@link ServerQueueParams}. */
  public abstract static class ServerQueueParamsBuilder {
    public abstract ServerQueueParamsBuilder setToken(String token);

    public abstract ServerQueueParamsBuilder setExpiryMillis(long expiryMillis);

    public abstract ServerQueueParams build();
  }
}
