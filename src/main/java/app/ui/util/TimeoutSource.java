/*
 * Adapts a delegate to the RawSource calls read, close and timeout, switching on mode; what input
 * and out hold depends on that mode. Mode 0 places each call on the wrapped source between enter
 * and exit of the AsyncTimeout, turning late failures and late successes into timeout exceptions.
 * Other modes read straight into a writable segment of the sink buffer, at most that segment's
 * free space per call, and return -1 at end of stream. They also convert an AssertionError that
 * SocketErrors.isAndroidGetsocketError accepts into an IOException.
 */
package app.ui.util;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import timeout.AsyncTimeout;

/**
 * Mode 0 wraps another source in the {@link AsyncTimeout} held in {@code input};
 * any other mode reads from the {@link InputStream} in {@code input} under the {@link Timeout} in {@code out}.
 */
public final class TimeoutSource implements RawSource {
    public final int mode;
    public final Object input;
    public final Object out;

    /**
     * The caller picks the mode, and input and out must arrive in the matching types, since each
     * method casts them.
     */
    public TimeoutSource(Object input, int mode, Object out) {
        this.mode = mode;
        this.input = input;
        this.out = out;
    }

    @Override
    public final void close() {
        try {
            switch (this.mode) {
                case 0: {
                    TimeoutSource source = (TimeoutSource) this.out;
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.input;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            source.close();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    // The close succeeded but after the deadline, so it is still reported as a
                    // timeout with no cause.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((InputStream) this.input).close();
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so checked exceptions pass through a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        // Mode 0 reports the AsyncTimeout that surrounds its calls; other modes report the Timeout
        // checked before each read.
        switch (this.mode) {
            case 0:
                return (AsyncTimeout) this.input;
            default:
                return (Timeout) this.out;
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.source(" + this.out + ")";
            default:
                return "source(" + this.input + ")";
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            switch (this.mode) {
                case 0: {
                    Intrinsics.checkNotNullParameter(sink, "sink");
                    TimeoutSource source = (TimeoutSource) this.out;
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.input;
                    asyncTimeout.enter();
                    long read;
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            // When no timeout fired, the wrapped source's count, or -1, is
                            // returned as is.
                            read = source.read(sink, byteCount);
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
                    return read;
                }
                default:
                    Intrinsics.checkNotNullParameter(sink, "sink");
                    try {
                        ((Timeout) this.out).throwIfReached();
                        // The segment's limit is where new bytes go; the data between pos and
                        // limit is already buffered.
                        Segment bufferWritableSegment = sink.writableSegment(1);
                        // Reads at most byteCount bytes, and only into the free space of that
                        // segment. For example, a limit of 3000 allows at most 5192 bytes.
                        int min = (int) Math.min(byteCount, 8192 - bufferWritableSegment.limit);
                        // InputStream.read may return fewer bytes than min; it blocks until at
                        // least one byte, end of stream or an error.
                        int i = ((InputStream) this.input).read(bufferWritableSegment.data, bufferWritableSegment.limit, min);
                        long result;
                        if (i == -1) {
                            // At end of stream an empty segment is unlinked and recycled, so the
                            // buffer does not keep a segment with no bytes.
                            if (bufferWritableSegment.pos == bufferWritableSegment.limit) {
                                sink.head = bufferWritableSegment.pop();
                                SegmentPool.recycle(bufferWritableSegment);
                            }
                            result = -1L;
                        } else {
                            // Advancing limit and size together keeps the buffer's count equal to
                            // its readable bytes.
                            bufferWritableSegment.limit += i;
                            sink.size += (long) i;
                            result = (long) i;
                        }
                        return result;
                    } catch (AssertionError e) {
                        // Only this kind of AssertionError becomes an IOException, so callers can
                        // handle it as an I/O failure; any other assertion propagates.
                        if (SocketErrors.isAndroidGetsocketError(e)) {
                            throw new IOException(e);
                        }
                        throw e;
                    }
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
