package app.ui.util;

/**
 * A node of the timeout queue that {@link UiExtensionsKt#awaitTimeout} walks: the queue starts at
 * {@code head} and each node keeps the time, in System.nanoTime terms, at which it expires.
 */
public class ScheduledTimeout {
    static final long IDLE_TIMEOUT_MILLIS = 60000L;
    static final long IDLE_TIMEOUT_NANOS = IDLE_TIMEOUT_MILLIS * 1000000L;
    static ScheduledTimeout head;
    ScheduledTimeout next;
    long timeoutAt;
}
