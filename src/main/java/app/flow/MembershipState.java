/*
 * Holds the membership page's data as one immutable value: the product and benefit lists, the
 * selected product id and payment method, loading, error and payment-progress flags, and the
 * outcome of a purchase. Changes are made by building a new instance, for example through
 * copy$default, whose bit mask says which fields come from the old state. findSelectedProduct
 * locates the product whose id matches selectedId. canPayWithSelectedMethod combines that lookup
 * with the flags to decide whether the selected method can be used. equals, hashCode and toString
 * cover all sixteen fields in declaration order.
 */
package app.flow;

import com.selrelio.core.model.Product;

import app.login.PaymentResultType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Immutable state of the membership page. copy() returns a new instance in which only the
 * fields not selected by the mask are replaced.
 */
public final class MembershipState {

    /**
     * Searched in order by findSelectedProduct; every element is cast to Product there.
     */
    public final List<com.selrelio.core.model.Product> products;

    public final List<com.selrelio.core.model.Benefit> benefits;

    public final String heading;

    /**
     * Only compared by value in equals and added into hashCode; nothing in this class interprets
     * it.
     */
    public final int optionStyle;

    // 当前选中商品的 product_id
    public final String selectedId;

    // 支付方式，如 WECHAT 或 ALIPAY
    public final String method;

    /**
     * While true, canPayWithSelectedMethod returns false, as it also does for busy and review.
     */
    public final boolean loading;

    /**
     * Must be true for canPayWithSelectedMethod to return true.
     */
    public final boolean configured;

    /**
     * canPayWithSelectedMethod requires b3.g_2.i1 to return true for this value.
     */
    public final String error;

    public final boolean busy;

    public final boolean agreed;

    public final boolean agreementOpen;

    /**
     * equals compares it with != rather than an equality method; hashCode calls its hashCode, so
     * it must not be null there.
     */
    public final PaymentResultType outcome;

    public final String paymentMessage;

    public final String purchasedTitle;

    public final boolean review;

    /**
     * Stores every argument as given, without copying the lists or checking for null; the checks
     * in copy$default run only on that path.
     */
    public MembershipState(
            List<Product> products,
            List<com.selrelio.core.model.Benefit> benefits,
            String heading,
            int optionStyle,
            String selectedId,
            String method,
            boolean loading,
            boolean configured,
            String error,
            boolean busy,
            boolean agreed,
            boolean agreementOpen,
            PaymentResultType outcome,
            String paymentMessage,
            String purchasedTitle,
            boolean review) {
        this.products = products;
        this.benefits = benefits;
        this.heading = heading;
        this.optionStyle = optionStyle;

        this.selectedId = selectedId;
        this.method = method;
        this.loading = loading;
        this.configured = configured;
        this.error = error;
        this.busy = busy;

        this.agreed = agreed;
        this.agreementOpen = agreementOpen;
        this.outcome = outcome;
        this.paymentMessage = paymentMessage;
        this.purchasedTitle = purchasedTitle;
        this.review = review;
    }

    // Each set bit of mask (bit 0 = products ... bit 15 = review) keeps the value of state.
    public static MembershipState copy$default(
            MembershipState state,
            List products,
            List benefits,
            String heading,
            int optionStyle,
            String selectedId,
            String method,
            boolean loading,
            boolean configured,
            String error,
            boolean busy,
            boolean agreed,
            boolean agreementOpen,
            PaymentResultType outcome,
            String paymentMessage,
            String purchasedTitle,
            boolean review,
            int mask) {
        // Example: mask 0xFFEF sets every bit except 0x10, so the result equals state except that
        // selectedId takes the passed argument, and all other passed arguments are ignored. Bits
        // above 0x8000 have no effect.
        if ((mask & 1) != 0) {
            products = state.products;
        }
        if ((mask & 2) != 0) {
            benefits = state.benefits;
        }
        if ((mask & 4) != 0) {
            heading = state.heading;
        }
        if ((mask & 8) != 0) {
            optionStyle = state.optionStyle;
        }
        if ((mask & 0x10) != 0) {
            selectedId = state.selectedId;
        }
        if ((mask & 0x20) != 0) {
            method = state.method;
        }
        if ((mask & 0x40) != 0) {
            loading = state.loading;
        }
        if ((mask & 0x80) != 0) {
            configured = state.configured;
        }
        if ((mask & 0x100) != 0) {
            error = state.error;
        }
        if ((mask & 0x200) != 0) {
            busy = state.busy;
        }
        if ((mask & 0x400) != 0) {
            agreed = state.agreed;
        }
        if ((mask & 0x800) != 0) {
            agreementOpen = state.agreementOpen;
        }
        if ((mask & 0x1000) != 0) {
            outcome = state.outcome;
        }
        if ((mask & 0x2000) != 0) {
            paymentMessage = state.paymentMessage;
        }
        if ((mask & 0x4000) != 0) {
            purchasedTitle = state.purchasedTitle;
        }
        if ((mask & 0x8000) != 0) {
            review = state.review;
        }
        // Runs after the merge, so it is handed the values about to be stored, including those
        // taken from state; optionStyle and the booleans are not passed to it.
        U2.j_2.e(products, "products");
        U2.j_2.e(benefits, "benefits");
        U2.j_2.e(heading, "heading");
        U2.j_2.e(selectedId, "selectedId");
        U2.j_2.e(method, "method");
        U2.j_2.e(error, "error");
        U2.j_2.e(outcome, "outcome");
        U2.j_2.e(paymentMessage, "paymentMessage");
        U2.j_2.e(purchasedTitle, "purchasedTitle");
        return new MembershipState(
                products, benefits, heading, optionStyle,
                selectedId, method, loading, configured,
                error, busy, agreed, agreementOpen, outcome, paymentMessage, purchasedTitle, review);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order, handing the running value and 31 to A_2.b or
        // A_2.c for list and string fields; products and outcome are dereferenced directly, so
        // either being null throws NullPointerException.
        int hash = products.hashCode() * 31;
        int withBenefits = cn.jiguang.commons.a.A_2.c(benefits, hash, 31);
        int withStyle = (cn.jiguang.commons.a.A_2.b(heading, withBenefits, 31) + optionStyle) * 31;
        int withSelected = cn.jiguang.commons.a.A_2.b(selectedId, withStyle, 31);
        // Booleans add 1231 for true and 1237 for false, the same constants Boolean.hashCode uses.
        int withFlags = ((cn.jiguang.commons.a.A_2.b(method, withSelected, 31) + (loading ? 1231 : 1237)) * 31
                + (configured ? 1231 : 1237)) * 31;
        int withError = (((cn.jiguang.commons.a.A_2.b(error, withFlags, 31) + (busy ? 1231 : 1237)) * 31
                + (agreed ? 1231 : 1237)) * 31 + (agreementOpen ? 1231 : 1237)) * 31;
        int withOutcome = (outcome.hashCode() + withError) * 31;
        int withMessage = cn.jiguang.commons.a.A_2.b(paymentMessage, withOutcome, 31);
        return cn.jiguang.commons.a.A_2.b(purchasedTitle, withMessage, 31) + (review ? 1231 : 1237);
    }

    @Override
    public boolean equals(Object other) {
        // Checks fields in declaration order and returns false at the first mismatch; the
        // instanceof test also rejects null.
        if (this == other) {
            return true;
        } else if (!(other instanceof MembershipState)) {
            return false;
        } else {
            MembershipState state = (MembershipState)other;
            if (!U2.j_2.a(this.products, state.products)) {
                return false;
            } else if (!U2.j_2.a(this.benefits, state.benefits)) {
                return false;
            } else if (!U2.j_2.a(this.heading, state.heading)) {
                return false;
            } else if (this.optionStyle != state.optionStyle) {
                return false;
            } else if (!U2.j_2.a(this.selectedId, state.selectedId)) {
                return false;
            } else if (!U2.j_2.a(this.method, state.method)) {
                return false;
            } else if (this.loading != state.loading) {
                return false;
            } else if (this.configured != state.configured) {
                return false;
            } else if (!U2.j_2.a(this.error, state.error)) {
                return false;
            } else if (this.busy != state.busy) {
                return false;
            } else if (this.agreed != state.agreed) {
                return false;
            } else if (this.agreementOpen != state.agreementOpen) {
                return false;
            } else if (this.outcome != state.outcome) {
                return false;
            } else if (!U2.j_2.a(this.paymentMessage, state.paymentMessage)) {
                return false;
            } else if (!U2.j_2.a(this.purchasedTitle, state.purchasedTitle)) {
                return false;
            } else {
                return this.review == state.review;
            }
        }
    }

    @Override
    public String toString() {
        return "MembershipState(products=" + this.products + ", benefits=" +
                this.benefits + ", heading=" + this.heading + ", optionStyle=" +
                this.optionStyle + ", selectedId=" + this.selectedId + ", method=" +
                this.method + ", loading=" + this.loading + ", configured=" +
                this.configured + ", error=" + this.error + ", busy=" +
                this.busy + ", agreed=" + this.agreed + ", agreementOpen=" +
                this.agreementOpen + ", outcome=" + this.outcome + ", paymentMessage=" +
                this.paymentMessage + ", purchasedTitle=" + this.purchasedTitle + ", review=" +
                this.review + ")";
    }

    /**
     * Scans products in order and returns the first element for which U2.j_2.a(getProduct_id(),
     * selectedId) is true, or null when none passes or the list is empty; if two elements pass,
     * the earlier one is returned.
     */
    public final Product findSelectedProduct() {
        // 从 products 列表里找到 product_id 与 selectedId 相同的那条
        Iterable productList = (Iterable)this.products;
        Iterator iterator = productList.iterator();

        Object candidate;
        do {
            if (!iterator.hasNext()) {
                // Reached only when the scan is exhausted, so a selectedId with no match yields
                // null rather than an exception.
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while(!U2.j_2.a(
                ((Product)candidate).getProduct_id(), this.selectedId));

        return (Product)candidate;
    }

    /**
     * Returns false at once if review, loading or busy is set, configured is false, b3.g_2.i1
     * rejects error, or no product matches selectedId; only then is method checked against the
     * product's list.
     */
    public final boolean canPayWithSelectedMethod() {
        if (!review && !loading && !busy
                && b3.g_2.i1(this.error) && configured
                && this.findSelectedProduct() != null) {
            // Runs the same scan a second time; the guard above already ensured a match, so this
            // finds the same product.
            Product product = this.findSelectedProduct();
            List<String> paymentMethods;
            if (product != null) {
                paymentMethods = product.getPayment_methods();
            } else {
                paymentMethods = null;
            }

            // A null payment_methods list is replaced by H2.r_2.a before iteration.
            Iterable methods = (Iterable)(paymentMethods == null ? H2.r_2.a : paymentMethods);
            ArrayList supported = new ArrayList<>();
            Iterator iterator = methods.iterator();

            Object item;
            while(iterator.hasNext()) {
                item = iterator.next();
                String name = (String)item;
                // An entry is kept only when the result of t3.l_2.C0 over WECHAT and ALIPAY
                // contains it, and that call is repeated for each entry.
                if (t3.l_2.C0(new String[]{"WECHAT", "ALIPAY"}).contains(name)) {
                    supported.add(item);
                }
            }

            // method is looked up among the kept entries only, so a method the product lists but
            // the filter dropped still gives false.
            if (H2.i_2.y0(supported).contains(this.method)) {
                return true;
            }
        }

        return false;
    }
}
