/*
 * Receives activity results for a route fragment in one of two modes fixed at construction. Mode 0
 * collects picked image URIs one at a time and relaunches the picker until the fragment's required
 * count is reached. It then hands the list to a DeferredAction, either directly or through the
 * detail panel. Any other mode receives a permission result and either saves the pending files or
 * shows a message.
 */
package app.camera;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.camera.result.GenerationResultPanel;
import app.camera.result.SwipeHintView;
import kotlin.collections.CollectionsKt;

public final class ImagePickCallback implements androidx.activity.result.ActivityResultCallback {

    public final int mode;

    public final RouteFragment owner;

    public ImagePickCallback(int mode, RouteFragment owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object uriObject) {
        switch (mode) {
            case 0:
                // A null result means the picker was closed without a choice; the URIs gathered so
                // far stay in pendingItems.
                if (uriObject != null) {
                    RouteFragment routeFragment = this.owner;
                    routeFragment.pendingItems.add((Uri) uriObject);
                    ArrayList arrayList = routeFragment.pendingItems;
                    // Keep picking until the required number of photos is collected
                    if (arrayList.size() < routeFragment.maxPhotoCount) {
                        routeFragment.cameraPermissionLauncher.launch(new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    } else {
                        // A separate list is taken, so later changes to pendingItems do not alter
                        // what the loader receives.
                        List N02 = CollectionsKt.toList(arrayList);
                        DeferredAction action = new DeferredAction(routeFragment, 0, N02);
                        GenerationResultPanel panel = routeFragment.detailController;
                        // Without a detail panel the load runs at once. With one, the swipe hint
                        // is hidden if present, the URIs and callback are stored on the panel, and
                        // it re-renders with its current state.
                        if (panel == null) {
                            action.invoke();
                            return;
                        }
                        SwipeHintView swipeHintView = panel.templateGuide;

                        if (swipeHintView != null) {
                            swipeHintView.hide();
                        }
                        panel.pendingUris = N02;
                        panel.taskCallback = action;
                        panel.render(panel.state);
                    }
                }
                return;
            default:
                // Unboxing expects this mode to always deliver a Boolean; a null would throw
                // NullPointerException.
                boolean result = (Boolean) uriObject;
                RouteFragment routeFragment2 = this.owner;
                if (result) {
                    routeFragment2.requestSave(routeFragment2.pendingFiles);
                } else {
                    routeFragment2.showMessage("需要相册写入权限才能保存");
                }
        }
    }
}
