/*
 * Clickable text span that opens a document by url and title in the host MainActivity, drawn in a
 * fixed colour with no underline.
 */
package app.feedback2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selrelio.caxjmeiqu.MainActivity;

public final class LinkSpan extends ClickableSpan {
    public final PrivacyDialogFragment dialog;
    public final String url;
    public final String title;

    public LinkSpan(PrivacyDialogFragment privacyDialogFragment, String str, String str2) {
        super();
        this.dialog = privacyDialogFragment;
        this.url = str;
        this.title = str2;
    }

    /**
     * requireActivity throws if the dialog is detached, and the cast fails unless the host is a
     * MainActivity.
     */
    @Override
    public final void onClick(View widget) {
        U2.j_2.e(widget, "widget");
        ((MainActivity) this.dialog.requireActivity()).openDocument(this.url, this.title);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        U2.j_2.e(ds, "ds");
        // There is no super call, so ClickableSpan's default link colour and underline are not
        // applied; only these two settings take effect.
        ds.setColor(Color.parseColor("#FF5DC0"));
        ds.setUnderlineText(false);
    }
}
