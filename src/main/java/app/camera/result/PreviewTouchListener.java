/*
 * Watches touches on the result list in preview mode but never consumes them:
 * onInterceptTouchEvent always returns false and onTouchEvent does nothing. On down it records the
 * start y, currentIndex, and whether that index equals H2.j_2.r0 of the items, and it clears
 * pendingScrollIndex. A move of more than 8 dp hides the swipe hint, and a cancel forgets the
 * gesture. On up it checks for an upward swipe that can request more templates.
 */
package app.camera.result;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

public final class PreviewTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final GenerationResultPanel panel;
    public boolean startedAtLast;
    public float downY;
    public int downIndex;

    public PreviewTouchListener(GenerationResultPanel generationResultPanel) {
        this.panel = generationResultPanel;
        this.downIndex = -1;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        GenerationResultPanel generationResultPanel = this.panel;
        if (!generationResultPanel.isPreviewMode()) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            this.downY = motionEvent.getY();
            this.downIndex = generationResultPanel.currentIndex;
            this.startedAtLast = generationResultPanel.currentIndex == H2.j_2.r0(generationResultPanel.items);
            generationResultPanel.pendingScrollIndex = -1;
        } else {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    float fAbs = Math.abs(motionEvent.getY() - this.downY);
                    Context context = generationResultPanel.getView().getContext();
                    if (fAbs > DensityUtil.dpToPx(context, 8)) {
                        SwipeHintView swipeHintView = generationResultPanel.templateGuide;
                        if (swipeHintView != null) {
                            swipeHintView.hide();
                        }
                    }
                } else if (actionMasked == 3) {
                    this.downIndex = -1;
                }
            } else {
                // An upward swipe on the last item asks for more templates
                if (this.startedAtLast && this.downIndex == generationResultPanel.currentIndex) {
                    // The value is positive for upward finger movement. For example, down at 900
                    // and up at 800 gives 100 px, which is compared against 48 dp converted by
                    // DensityUtil.
                    float y = this.downY - motionEvent.getY();
                    Context context2 = generationResultPanel.getView().getContext();
                    if (y > DensityUtil.dpToPx(context2, 48)) {
                        SwipeHintView swipeHintView2 = generationResultPanel.templateGuide;
                        if (swipeHintView2 != null) {
                            swipeHintView2.hide();
                        }
                        // With more templates, pendingScrollIndex records the page the gesture
                        // ended on before loadTemplate(true) is requested. Otherwise the no-more
                        // toast shows.
                        if (generationResultPanel.state.templateHasMore) {
                            generationResultPanel.pendingScrollIndex = generationResultPanel.currentIndex;
                            generationResultPanel.model.loadTemplate(true);
                        } else {
                            generationResultPanel.showNoMoreToast();
                        }
                    }
                }
                // downIndex goes back to -1 after every up, so a later up without a recorded down
                // cannot match currentIndex.
                this.downIndex = -1;
            }
        }
        return false;
    }
}
