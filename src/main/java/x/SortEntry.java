package x;

/** The entry that SortComparator's default case orders (a library type outside the class path); only its order is read. */
public final class SortEntry {
    public int order;
}
