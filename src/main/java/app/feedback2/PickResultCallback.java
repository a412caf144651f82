/*
 * Receives results from FeedbackFragment's three picker launchers and adds the chosen images to
 * its view model through addImages. Kind 0 matches the single-image picker, and the other kinds
 * match the two multi-image pickers.
 */
package app.feedback2;

import android.net.Uri;

import java.util.List;

public final class PickResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final FeedbackFragment fragment;

    public PickResultCallback(FeedbackFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                // A cancelled single pick yields null and is ignored. A chosen Uri is wrapped in a
                // one-element list.
                if (uri != null) {
                    this.fragment.getViewModel().addImages(kotlin.collections.CollectionsKt.listOf(uri));
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                ImagePickerViewModel viewModel = this.fragment.getViewModel();
                // The multi-pickers return a list, which is empty when nothing was picked. It is
                // passed to addImages unchanged.
                U2.j_2.b(list);
                viewModel.addImages(list);
                return;
            default:
                List list2 = (List) obj;
                ImagePickerViewModel viewModel2 = this.fragment.getViewModel();
                U2.j_2.b(list2);
                viewModel2.addImages(list2);
                return;
        }
    }
}
