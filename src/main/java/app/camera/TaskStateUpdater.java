/*
 * Collects flow values for two unrelated jobs chosen by kind, using value, target and result as
 * kind-specific slots. For kind 0, value is the expected task id, target the StudioViewModel and
 * result a LongRef. For any other kind, value is a PreviewBinding, target a Context and result a
 * LabBackgroundDrawable.
 */
package app.camera;

import android.content.Context;

import app.binding.PreviewBinding;
import app.camera.http.ApiException;
import app.di.MainSystemInsets;
import app.generation.LabBackgroundDrawable;
import app.util.DensityUtil;

import com.selrelio.core.model.GenerationTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import U2.Intrinsics;

/** Kind 0 takes task updates for the current work; any other kind applies system insets to the preview. */
public final class TaskStateUpdater implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final Object result;
    public final Object target;
    public final Object value;

    public TaskStateUpdater(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.value = obj;
        this.target = obj2;
        this.result = obj3;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                GenerationTask generationTask = (GenerationTask) obj;
                if (Intrinsics.a(generationTask.getTask_id(), (String) this.value)) {
                    StudioViewModel studioViewModel = (StudioViewModel) this.target;
                    // Retries compareAndSet until the copy is written over the exact state it was
                    // made from, so a concurrent update is never overwritten. Only then is the
                    // task applied and 3000 stored in the LongRef.
                    while (true) {
                        kotlinx.coroutines.flow.MutableStateFlow loadingState = studioViewModel.state;
                        Object value = loadingState.getValue();
                        if (loadingState.compareAndSet(value, CameraState.copy$default((CameraState) value, null, false, "", null, null, null, null, false, null, false, false, null, null, null, null, 0L, null, 0, false, false, 4194299))) {
                            break;
                        }
                    }
                    studioViewModel.applyTask(generationTask);
                    ((kotlin.jvm.internal.Ref.LongRef) this.result).element = 3000L;
                    return unit;
                }
                // A task whose id differs from value is rejected with an ApiException instead of
                // being applied.
                throw sneakyThrow(new ApiException("制作状态与当前作品不一致", 0, null, false, 126));
            default:
                MainSystemInsets insets = (MainSystemInsets) obj;
                PreviewBinding previewBinding = (PreviewBinding) this.value;
                // Bottom padding is the largest of 28 dp, the navigation inset and the keyboard
                // inset. With 28 dp at 84 px, navigation 48 and keyboard 0 it is 84; with keyboard
                // 900 it is 900. The drawable below gets the same bottom value and is redrawn.
                previewBinding.frame.setPadding(0, insets.top, 0, Math.max(DensityUtil.dpToPx((Context) this.target, 28), Math.max(insets.navigation, insets.keyboard)));
                LabBackgroundDrawable labBackgroundDrawable = (LabBackgroundDrawable) this.result;
                labBackgroundDrawable.bottomInset = Math.max(DensityUtil.dpToPx((Context) this.target, 28), Math.max(insets.navigation, insets.keyboard));
                labBackgroundDrawable.invalidateSelf();
                return unit;
        }
    }

    // Rethrows the checked ApiException without declaring it; Kotlin's emit declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
