/*
 * Flow collector for FeedbackFragment whose behaviour is chosen by kind. Kind 0 redraws the
 * screenshot strip each time a list value arrives. Any other kind handles a submission result
 * string.
 */
package app.feedback2;

import java.util.ArrayList;

import app.ui.util.UiExtensionsKt;

public final class FeedbackResultHandler implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final FeedbackFragment fragment;

    public FeedbackResultHandler(FeedbackFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                // The emitted list is not read; the strip is rebuilt from the view model's own
                // images value.
                FeedbackFragment.renderThumbnails(this.fragment);
                return G2.j_2.a;
            default:
                String str = (String) obj;
                // When b3.g_2.i1 holds for the string, a success toast is shown and the fragment
                // is popped from the parent back stack. Otherwise the string itself becomes the
                // toast text.
                if (b3.g_2.i1(str)) {
                    UiExtensionsKt.showToast(this.fragment, "提交成功，感谢您的反馈");
                    this.fragment.getParentFragmentManager().popBackStack();
                } else {
                    UiExtensionsKt.showToast(this.fragment, str);
                }
                return G2.j_2.a;
        }
    }
}
