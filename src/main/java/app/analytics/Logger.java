package app.analytics;

/** Where {@link Analytics} writes its log lines once one is set. */
public interface Logger {
    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
