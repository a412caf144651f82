/*
 * Handles the result panel's button clicks, with one listener class choosing its behaviour by an
 * action code. Code 0 goes back, 1 and 2 open records, 3 retries or resets a generation, and 4
 * runs a pending submission, opens the feature screen that made the task, or launches a view-model
 * action. Any other code is the primary button. Every branch reads the panel's current state and
 * task and calls into StudioViewModel. The panel's pendingUris and taskCallback are always cleared
 * together.
 */
package app.camera.result;

import android.view.View;

import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.Asset;
import com.selrelio.core.model.GenerationTask;
import com.selrelio.core.model.TaskSnapshot;
import com.selrelio.core.model.TaskSource;

import java.util.List;

import U2.Intrinsics;
import app.feedback.FeatureRoute;
import app.camera.CameraState;
import app.camera.DeferredAction;
import app.camera.StudioViewModel;
import app.camera.VmActionContinuation;
import kotlin.collections.CollectionsKt;

public final class PreviewClickListener implements View.OnClickListener {
    public final GenerationResultPanel panel;
    public final int action;

    public PreviewClickListener(GenerationResultPanel generationResultPanel, int i) {
        this.action = i;
        this.panel = generationResultPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List list;
        switch (this.action) {
            case 0:
                this.panel.host.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                this.panel.model.openRecords();
                return;
            case 2:
                GenerationResultPanel generationResultPanel = this.panel;
                // Records open only when a task exists; otherwise the click does nothing.
                if (generationResultPanel.state.task != null) {
                    generationResultPanel.model.openRecords();
                    return;
                }
                return;
            case 3:
                GenerationResultPanel generationResultPanel2 = this.panel;
                GenerationTask generationTask = generationResultPanel2.state.task;
                // A retryable task runs the primary action. With no task but a pending submission
                // from the reporter, the primary action runs too. Every other case resets the
                // generation.
                if (generationTask == null || !generationTask.getCan_retry()) {
                    if (generationResultPanel2.state.task != null || generationResultPanel2.model.appContext.getReporter().getPendingSubmission() == null) {
                        generationResultPanel2.model.resetGeneration();
                        return;
                    } else {
                        generationResultPanel2.model.onPrimaryAction();
                        return;
                    }
                }
                generationResultPanel2.model.onPrimaryAction();
                return;
            case 4:
                GenerationResultPanel generationResultPanel3 = this.panel;
                list = generationResultPanel3.pendingUris;
                // Pending uris come first. They and the deferred callback are cleared before the
                // primary action runs, so a second click cannot reuse them, and the callback
                // itself is not invoked here.
                if (list != null) {
                    generationResultPanel3.pendingUris = null;
                    generationResultPanel3.taskCallback = null;
                    generationResultPanel3.model.onPrimaryAction();
                    return;
                }
                GenerationTask generationTask2 = generationResultPanel3.state.task;
                // A viewable task leads to the screen of the feature that produced it. The task is
                // read fresh from the view model's state, and nothing happens if that task is
                // null.
                if (generationTask2 != null && generationTask2.getViewable()) {
                    StudioViewModel studioViewModel = generationResultPanel3.model;
                    GenerationTask generationTask3 = ((CameraState) studioViewModel.state.getValue()).task;
                    if (generationTask3 != null) {
                        boolean fromMine = studioViewModel.route.getFromMine();
                        String str = studioViewModel.featureCode;
                        TaskSource source = generationTask3.getSource();
                        TaskSnapshot snapshot = generationTask3.getSnapshot();
                        String feature_code = snapshot != null ? snapshot.getFeature_code() : null;
                        if (feature_code == null) {
                            feature_code = "";
                        }
                        // The snapshot's feature code replaces the view model's featureCode unless
                        // b3.g_2.i1 holds for it. If b3.g_2.i1 then still holds for the result, a
                        // portrait record scope gives PORTRAIT and anything else gives an empty
                        // code.
                        if (!b3.g_2.i1(feature_code)) {
                            str = feature_code;
                        }
                        if (b3.g_2.i1(str)) {
                            str = Intrinsics.areEqual(generationTask3.getRecord_scope(), "portrait") ? "PORTRAIT" : "";
                        }
                        // The feature code decides the feature screen first, the source module second
                        String feature;
                        if (kotlin.text.StringsKt.startsWith(str, "AGE_", false)) {
                            feature = "time";
                        } else if (kotlin.text.StringsKt.startsWith(str, "PHOTO_", false)) {
                            feature = "repair";
                        } else {
                            // Exact codes come after the AGE_ and PHOTO_ prefixes. For example, an
                            // unmatched code with source module RESTORE still opens repair, and
                            // with no module the feature stays empty.
                            switch (str) {
                                case "HAIR":
                                    feature = "hair";
                                    break;
                                case "IMAGE_TO_VIDEO":
                                    feature = "imageVideo";
                                    break;
                                case "PORTRAIT":
                                    feature = "portrait";
                                    break;
                                case "GENDER":
                                    feature = "gender";
                                    break;
                                default:
                                    String module = source != null ? source.getModule() : null;
                                    if (module == null) {
                                        feature = "";
                                        break;
                                    }
                                    switch (module) {
                                        case "TIME_LAB":
                                            feature = "time";
                                            break;
                                        case "HAIR":
                                            feature = "hair";
                                            break;
                                        case "IMAGE_VIDEO":
                                            feature = "imageVideo";
                                            break;
                                        case "PORTRAIT":
                                            feature = "portrait";
                                            break;
                                        case "RESTORE":
                                            feature = "repair";
                                            break;
                                        case "GENDER":
                                            feature = "gender";
                                            break;
                                        default:
                                            feature = "";
                                            break;
                                    }
                                    break;
                            }
                        }
                        FeatureRoute featureRoute;
                        // A matched feature opens that feature screen directly, with origin
                        // effects when the source tab is effects and home otherwise. When
                        // getFromMine is true, or the feature meets b3.g_2.i1, the route goes to a
                        // dress or effects section instead.
                        if (!fromMine && !b3.g_2.i1(feature)) {
                            featureRoute = new FeatureRoute(null, feature, 0, null, !Intrinsics.areEqual(source != null ? source.getTab() : null, "effects") ? "home" : "effects", 13);
                        } else {
                            List faceSwapCodes = H2.j_2.s0(new String[]{"VIDEO_FACE_SWAP", "IMAGE_FACE_SWAP", "SAME_STYLE"});
                            // A task counts as dress for any of the three face-swap codes, for a
                            // DRESS source module, or for a code meeting b3.g_2.i1 together with a
                            // dress source tab.
                            boolean dress = faceSwapCodes.contains(str)
                                    || Intrinsics.areEqual(source != null ? source.getModule() : null, "DRESS")
                                    || (b3.g_2.i1(str) && Intrinsics.areEqual(source != null ? source.getTab() : null, "dress"));
                            if (fromMine) {
                                featureRoute = new FeatureRoute(dress ? "dress" : "effects", null, 0, null, null, 30);
                            } else if (dress) {
                                // The index is the code's position in the face-swap list, so
                                // IMAGE_FACE_SWAP gives 1. A dress task found through its module
                                // or tab has no position there and gets 0.
                                int indexOf = faceSwapCodes.indexOf(str);
                                featureRoute = new FeatureRoute("dress", null, indexOf >= 0 ? indexOf : 0, null, null, 26);
                            } else {
                                // Effects routes carry the resolved code, which may be the empty
                                // one set above.
                                featureRoute = new FeatureRoute("effects", null, 0, str, null, 22);
                            }
                        }
                        String str2 = featureRoute.feature;
                        // When b3.g_2.i1 does not hold for the feature, the route targets the
                        // feature screen with its origin. Otherwise it targets the section with
                        // its code and index.
                        studioViewModel.navigate(!b3.g_2.i1(str2)
                                ? new Route("feature", str2, "", featureRoute.origin, 0, null, null, false)
                                : new Route(featureRoute.section, featureRoute.featureCode, "", "", featureRoute.index, null, null, false));
                    }
                    return;
                }
                StudioViewModel studioViewModel2 = generationResultPanel3.model;
                studioViewModel2.launch(new VmActionContinuation(studioViewModel2, null, 1));
                return;
            // Primary button: hides the swipe hint first. With pending uris it runs the stored
            // deferred action once, after clearing both fields, so the action can store new ones
            // without them being wiped.
            default:
                GenerationResultPanel generationResultPanel4 = this.panel;
                SwipeHintView swipeHintView = generationResultPanel4.templateGuide;
                if (swipeHintView != null) {
                    swipeHintView.hide();
                }
                List list2 = generationResultPanel4.pendingUris;
                if (list2 != null) {
                    DeferredAction deferredAction = generationResultPanel4.taskCallback;
                    generationResultPanel4.pendingUris = null;
                    generationResultPanel4.taskCallback = null;
                    if (deferredAction != null) {
                        deferredAction.invoke();
                        return;
                    }
                    return;
                }
                // Without a viewable task the click runs the primary action. With one, the asset
                // at currentIndex is saved, and nothing happens when H2.i_2.C0 returns no asset.
                GenerationTask generationTask4 = generationResultPanel4.state.task;
                if (generationTask4 == null || !generationTask4.getViewable()) {
                    generationResultPanel4.model.onPrimaryAction();
                    return;
                }
                Asset asset = (Asset) H2.i_2.C0(generationResultPanel4.currentIndex, generationResultPanel4.items);
                if (asset != null) {
                    list = CollectionsKt.listOf(asset);
                    generationResultPanel4.scope.save(list);
                    return;
                }
                return;
        }
    }
}
