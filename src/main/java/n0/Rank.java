package n0;

/** The ranked entry that SortComparator case 5 orders (a library type outside the class path); only its rank is read. */
public final class Rank {
    public int rank;
}
