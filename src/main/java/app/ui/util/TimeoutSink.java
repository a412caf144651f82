/*
 * Adapts a delegate to the RawSink calls write, flush and close, each of which switches on mode.
 * In mode 0 every delegate call sits between enter and exit on the AsyncTimeout. An IOException
 * during a timed-out call becomes the timeout exception, and a call that succeeds after the
 * deadline still fails with one. Mode 1 runs no timer of its own; it checks throwIfReached before
 * each chunk and copies bytes out of the buffer's segments by hand. sneakyThrow lets checked
 * exceptions leave methods whose signatures declare none.
 */
package app.ui.util;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import timeout.AsyncTimeout;
import util.Util;

/** Mode 0 wraps another sink in a timeout; mode 1 writes to an {@link OutputStream}. */
public final class TimeoutSink implements RawSink {
    /**
     * Fixed by whichever constructor is used, never passed in; it decides how delegate is cast.
     */
    public final int mode;
    /**
     * A TimeoutSink in mode 0 and an OutputStream in mode 1; a wrong type surfaces as a
     * ClassCastException on first use.
     */
    public final Object delegate;
    public final AsyncTimeout timeout;

    public TimeoutSink(OutputStream outputStream, AsyncTimeout asyncTimeout) {
        this.mode = 1;
        this.delegate = outputStream;
        this.timeout = asyncTimeout;
    }

    public TimeoutSink(AsyncTimeout asyncTimeout, TimeoutSink sink) {
        this.mode = 0;
        this.timeout = asyncTimeout;
        this.delegate = sink;
    }

    @Override
    public final void close() {
        try {
            switch (this.mode) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout asyncTimeout = this.timeout;
                    // enter must come before the delegate call so that the deadline covers it;
                    // exit reports whether that deadline passed.
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    // The close itself succeeded, but after the deadline, so it is still reported
                    // as a timeout with no cause.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so an IOException reaches the caller as itself rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.mode) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout asyncTimeout = this.timeout;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.delegate).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        // Both modes expose the same timeout object that was given to the constructor.
        return this.timeout;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.sink(" + this.delegate + ")";
            default:
                return "sink(" + this.delegate + ")";
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        try {
            switch (this.mode) {
                case 0:
                    // Checks byteCount against the buffer size before any bytes move.
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        long toWrite = 0L;
                        Segment segment = source.head;
                        Intrinsics.checkNotNull(segment);
                        // Each timed write covers at most 64 KiB.
                        while (toWrite < 65536L) {
                            // Sums whole segments until the running total reaches 64 KiB or
                            // byteCount. Example: byteCount 100000 over full 8192-byte segments
                            // stops after eight segments at 65536, and the next pass writes the
                            // remaining 34464.
                            toWrite += (long) (segment.limit - segment.pos);
                            if (toWrite >= byteCount) {
                                // Caps the chunk at what is left to write, since the last segment
                                // counted may hold more than that.
                                toWrite = byteCount;
                                break;
                            }
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                        }
                        TimeoutSink sink = (TimeoutSink) this.delegate;
                        AsyncTimeout asyncTimeout = this.timeout;
                        asyncTimeout.enter();
                        try {
                            try {
                                // Lets the IOException catch below compile.
                                if (false) {
                                    throw (IOException) null;
                                }
                                sink.write(source, toWrite);
                            } catch (IOException e) {
                                throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                            }
                        } catch (Throwable e) {
                            asyncTimeout.exit();
                            throw e;
                        }
                        if (asyncTimeout.exit()) {
                            throw asyncTimeout.newTimeoutException(null);
                        }
                        // The delegate is expected to have consumed toWrite bytes from source, so
                        // the next pass starts again at the new head.
                        byteCount -= toWrite;
                    }
                    return;
                default:
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        // Checked once per segment chunk, so a deadline is noticed between chunks,
                        // not during one blocking stream write.
                        this.timeout.throwIfReached();
                        Segment head = source.head;
                        Intrinsics.checkNotNull(head);
                        // Copies no more than the head segment holds; that segment length bounds
                        // the int cast.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.delegate).write(head.data, head.pos, toCopy);
                        head.pos += toCopy;
                        byteCount -= toCopy;
                        // Keeps the buffer's size in step with the bytes removed from its head.
                        source.size -= toCopy;
                        if (head.pos == head.limit) {
                            // A fully drained head is unlinked and returned to the pool, so the
                            // next pass reads the following segment.
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
