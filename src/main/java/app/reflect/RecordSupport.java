package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Record helper for runtimes without record support: nothing is treated as a record, and the
 * record accessors must never be reached.
 */
public final class RecordSupport extends com.bumptech.glide.c_2 {
    /**
     * c0 returns false for every class, so record checks never route callers into J, L or T. Those
     * three always throw.
     */
    @Override
    public final Method J(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor L(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] T(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final boolean c0(Class cls) {
        return false;
    }
}
