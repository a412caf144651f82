/*
 * Suspension state for MembershipViewModel.loadProduct. On resume it stores the incoming value in
 * result and calls loadProduct again with itself, so the call can use label, result and L$0.
 */
package app.flow;

public final class ResumeContinuation extends M2.c_2 {
    public kotlinx.coroutines.flow.MutableStateFlow L$0;
    public int label;
    public final MembershipViewModel owner;
    public Object result;

    public ResumeContinuation(MembershipViewModel membershipViewModel, M2.c_2 continuation) {
        super(continuation);
        this.owner = membershipViewModel;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadProduct(this);
    }
}
