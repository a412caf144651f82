/*
 * Continuation object for LoginViewModel.waitForGraph: on resume it stores the result, sets the
 * label flag, and calls waitForGraph again with itself.
 */
package app.feedback2;

public final class FaqLoadContinuation extends M2.c_2 {
    public LoginViewModel L$0;
    public Object result;
    public int label;
    /**
     * The view model whose waitForGraph is re-entered on each resume.
     */
    public final LoginViewModel this$0;

    public FaqLoadContinuation(LoginViewModel loginViewModel, M2.c_2 continuation) {
        super(continuation);
        this.this$0 = loginViewModel;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForGraph(this);
    }
}
