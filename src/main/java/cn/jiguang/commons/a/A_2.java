package cn.jiguang.commons.a;

/** The outlined hash step of the value classes' hashCode (not SDK code): (hash + value.hashCode()) * factor. */
public final class A_2 {
    private A_2() {
    }

    public static int b(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int c(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }
}
