/*
 * Immutable snapshot of the FAQ screen: the loaded list, the open article (null when none is
 * open), a loading flag and an error text. FaqViewModel publishes such snapshots in its state
 * flow, and changes are made by building a new instance through copy$default.
 */
package app.feedback2;

import com.selrelio.core.model.Faq;

import java.util.List;

public final class FaqState {
    public final List<Faq> items;
    public final Faq article;
    public final boolean loading;
    public final String error;

    public FaqState(List items, Faq article, boolean z, String error) {
        U2.j_2.e(items, "items");
        U2.j_2.e(error, "error");
        this.items = items;
        this.article = article;
        this.loading = z;
        this.error = error;
    }

    /**
     * Each set bit in i keeps the current field instead of the passed argument: 1 keeps items, 2
     * article, 4 loading and 8 error. resetArticle passes 1, so items stay while article, loading
     * and error become null, false and "".
     */
    public static FaqState copy$default(FaqState faqState, List list, Faq faq, boolean z, String str, int i) {
        if ((i & 1) != 0) {
            list = faqState.items;
        }
        if ((i & 2) != 0) {
            faq = faqState.article;
        }
        if ((i & 4) != 0) {
            z = faqState.loading;
        }
        if ((i & 8) != 0) {
            str = faqState.error;
        }
        U2.j_2.e(list, "items");
        U2.j_2.e(str, "error");
        return new FaqState(list, faq, z, str);
    }

    @Override
    public final boolean equals(Object k) {
        if (this == k) {
            return true;
        }
        if (!(k instanceof FaqState)) {
            return false;
        }
        FaqState faqState = (FaqState) k;
        return U2.j_2.a(this.items, faqState.items) && U2.j_2.a(this.article, faqState.article) && this.loading == faqState.loading && U2.j_2.a(this.error, faqState.error);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier: a null article adds 0, and loading adds 1231 or 1237, the
        // values Boolean.hashCode uses.
        int iHashCode = this.items.hashCode() * 31;
        Faq faq = this.article;
        return this.error.hashCode() + ((((iHashCode + (faq == null ? 0 : faq.hashCode())) * 31) + (this.loading ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        return "FaqState(items=" + this.items + ", article=" + this.article + ", loading=" + this.loading + ", error=" + this.error + ")";
    }
}
