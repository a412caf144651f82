/*
 * Static helpers for views and fragments: background drawables, a back toolbar, clearing Glide
 * image requests, typed access to the hosting MainActivity and its app container, long toasts and
 * system-bar insets. The mask overloads of setRoundedBackground, and the setRoundedBorder and
 * applyRoundedBackground aliases that call them, fill in defaults for set bits before calling the
 * four-argument version. awaitTimeout sits apart from the view code; it is called under the
 * ScheduledTimeout lock and hands out expired nodes from the queue of pending timeouts.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrelio.caxjmeiqu.MainActivity;

import kotlin.sequences.Sequence;
import app.binding.ThumbnailBinding;
import app.ui.GradientBorderDrawable;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import app.image.ImageLoader;
import app.flow.MultiClickListener;
import app.feedback2.FaqImageViewPredicate;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import kotlin.sequences.SequencesKt;
import app.di.SessionTracker;
import app.util.DensityUtil;
import app.login.AttachInsetsListener;
import app.login.InsetsApplier;
import androidx.core.view.ViewCompat;

public abstract class UiExtensionsKt {
    public static final void applyLightGradientBackground(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        int[] colors = {Color.parseColor("#FFF4FA"), Color.parseColor("#FAF8FA"), Color.parseColor("#FAF8FA")};
        float[] positions = {0.0f, 0.45f, 1.0f};
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        view.setBackground(new GradientBorderDrawable(colors, positions, 160.0f, 0.0f, context));
    }

    /**
     * Waits for the next timeout in the queue; the caller must hold the lock on {@link ScheduledTimeout}.
     * Returns the expired node, the head when the queue stayed idle, or null when it has to be polled again.
     */
    public static ScheduledTimeout awaitTimeout() throws InterruptedException {
        ScheduledTimeout head = ScheduledTimeout.head;
        Intrinsics.checkNotNull(head);
        ScheduledTimeout node = head.next;
        // An empty queue waits up to IDLE_TIMEOUT_MILLIS. Head is returned only if the queue is
        // still empty and the full idle time elapsed, which tells a real idle period apart from an
        // early wakeup or a newly added node; both of those give null.
        if (node == null) {
            long startNanos = System.nanoTime();
            ScheduledTimeout.class.wait(ScheduledTimeout.IDLE_TIMEOUT_MILLIS);
            ScheduledTimeout headAfterWait = ScheduledTimeout.head;
            Intrinsics.checkNotNull(headAfterWait);
            return headAfterWait.next == null && System.nanoTime() - startNanos >= ScheduledTimeout.IDLE_TIMEOUT_NANOS ? ScheduledTimeout.head : null;
        }
        long nowNanos = System.nanoTime();
        // A positive value means the nearest deadline is still ahead.
        long waitNanos = node.timeoutAt - nowNanos;
        if (waitNanos > 0L) {
            long waitMillis = waitNanos / 1000000L;
            // Object.wait takes milliseconds plus a nanosecond remainder, e.g. waitNanos 2,500,000
            // gives 2 ms and 500,000 ns. Returning null after waking makes the caller check the
            // queue again, since nodes may have been added or removed meanwhile.
            ScheduledTimeout.class.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
            return null;
        }
        ScheduledTimeout currentHead = ScheduledTimeout.head;
        Intrinsics.checkNotNull(currentHead);
        // The expired node is unlinked from just after head, and its next is cleared so it keeps
        // no link into the queue.
        currentHead.next = node.next;
        node.next = null;
        return node;
    }

    public static final void bindBackToolbar(Fragment fragment, ThumbnailBinding thumbnailBinding, String title, Function0 onBack) {
        // Sets the title, loads the back icon from assets through Glide bound to the fragment, and
        // routes clicks through MultiClickListener with onBack.
        thumbnailBinding.label2.setText(title);
        RequestManager requestManager = Glide.with(fragment);
        Intrinsics.checkNotNullExpressionValue(requestManager, "with(...)");
        ImageLoader imageLoader = new ImageLoader(requestManager);
        ImageView imageView = thumbnailBinding.icon;
        ImageLoader.load$default(imageLoader, imageView, DensityUtil.assetUrl("mq_icon_back_dark.png"), true, false, null, false, null, null, null, 1016);
        imageView.setOnClickListener(new MultiClickListener(onBack, 5, fragment));
    }

    public static final void loadImagesInto(Fragment fragment, View view) {
        ViewGroup viewGroup;
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Nothing is loaded here; matching ImageViews only have their Glide requests cleared. Only
        // direct children are visited, since ViewGroupKt.getChildren does not recurse, and a null
        // or non-group view does nothing.
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            Sequence viewChildren = ViewGroupKt.getChildren(viewGroup);
            FaqImageViewPredicate predicate = FaqImageViewPredicate.INSTANCE;
            Sequence filteringSequence = SequencesKt.filter(viewChildren, predicate);
            Iterator filteringIterator = filteringSequence.iterator();
            while (filteringIterator.hasNext()) {
                ImageView imageView = (ImageView) filteringIterator.next();
                RequestManager requestManager = Glide.with(fragment);
                Intrinsics.checkNotNullExpressionValue(requestManager, "with(...)");
                Intrinsics.checkNotNullParameter(imageView, "target");
                requestManager.clear(imageView);
            }
        }
    }

    public static final MainActivity requireMainActivity(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast fails with ClassCastException if the host is not MainActivity.
        return (MainActivity) fragment.requireActivity();
    }

    public static final SessionTracker requireViewModel(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Goes through requireMainActivity, so the same attachment and type rules apply.
        return requireMainActivity(fragment).getAppContainer();
    }

    public static final void setRoundedBackground(View view, String color, int cornerDp, String strokeColor) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        GradientDrawable gradientDrawable = new GradientDrawable();
        // parseColor throws IllegalArgumentException for a string it cannot parse, before the view
        // is touched.
        gradientDrawable.setColor(Color.parseColor(color));
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, cornerDp));
        // With no stroke colour no border is drawn; with one, the border is 1 dp wide.
        if (strokeColor != null) {
            Context strokeContext = view.getContext();
            Intrinsics.checkNotNullExpressionValue(strokeContext, "getContext(...)");
            gradientDrawable.setStroke(DensityUtil.dpToPx(strokeContext, 1), Color.parseColor(strokeColor));
        }
        view.setBackground(gradientDrawable);
    }

    public static void setRoundedBackground(View view, String color, int cornerDp, String strokeColor, int mask) {
        // Bits 1, 2 and 4 replace color, cornerDp and strokeColor with white, 20 dp and no stroke.
        // Example: mask 3 gives a white 20 dp background with the caller's stroke, whatever color
        // and cornerDp were passed.
        if ((mask & 1) != 0) {
            color = "#FFFFFF";
        }
        if ((mask & 2) != 0) {
            cornerDp = 20;
        }
        if ((mask & 4) != 0) {
            strokeColor = null;
        }
        setRoundedBackground(view, color, cornerDp, strokeColor);
    }

    public static final void showToast(Fragment fragment, String text) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        // Duration 1 is Toast.LENGTH_LONG; requireContext throws if the fragment is detached.
        Toast.makeText(fragment.requireContext(), text, 1).show();
    }

    /** setRoundedBackground with mask defaults, under the name the feedback screen calls. */
    public static void setRoundedBorder(View view, String color, int cornerDp, String strokeColor, int mask) {
        setRoundedBackground(view, color, cornerDp, strokeColor, mask);
    }

    /** setRoundedBackground with mask defaults, under the name the FAQ and privacy screens call. */
    public static void applyRoundedBackground(View view, String color, int cornerDp, String strokeColor, int mask) {
        setRoundedBackground(view, color, cornerDp, strokeColor, mask);
    }

    /** Keeps the view clear of the status and navigation bars, with no margin of its own. */
    public static void applyWindowInsets(View view) {
        // Zero margins, so only the bar insets apply.
        applyWindowInsets(view, 0, 0);
    }

    /** Margins the view by the system bars plus the given margins, now and whenever the insets change. */
    public static void applyWindowInsets(View view, Integer topMargin, Integer bottomMargin) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsApplier(view, topMargin, bottomMargin));
        // An attached view has insets requested now; otherwise an AttachInsetsListener with the
        // same margins is registered for when the view attaches.
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new AttachInsetsListener(view, view, topMargin, bottomMargin));
        }
    }
}
