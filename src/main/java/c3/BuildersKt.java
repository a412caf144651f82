package c3;

/** The second name of c3.A_2. */
public final class BuildersKt extends A_2 {
    private BuildersKt() {
    }
}
