/*
 * View model for picking images. It keeps the chosen image list in saved state so it survives
 * recreation, exposes a status text as a read-only StateFlow, and offers a buffered event channel
 * that is read as a flow. addImages starts ImagePickCoroutine only when the status check passes
 * and fewer than three images are held.
 */
package app.feedback2;

import app.di.SessionTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePickerViewModel extends androidx.lifecycle.ViewModel {
    public final kotlinx.coroutines.flow.Flow channel;
    public final LinkedHashMap<String, String> cache;
    public final kotlinx.coroutines.channels.Channel events;
    public final kotlinx.coroutines.flow.StateFlow<ArrayList<String>> images;
    public final SessionTracker graph;
    public final androidx.lifecycle.SavedStateHandle savedState;
    public final kotlinx.coroutines.flow.MutableStateFlow state;
    public final kotlinx.coroutines.flow.StateFlow uriFlow;

    public ImagePickerViewModel(SessionTracker graph, androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(graph, "graph");
        this.graph = graph;
        this.savedState = savedStateHandle;
        // Backed by the "images" saved-state key, with an empty list as the default when the key
        // is absent.
        this.images = savedStateHandle.getStateFlow("images", new ArrayList<String>());
        // The status text starts empty. addImages replaces it with a fixed message before
        // launching its coroutine.
        this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
        this.uriFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(state);
        // Capacity -2 is the library's BUFFERED setting, and SUSPEND makes senders wait when the
        // buffer is full. receiveAsFlow hands each event to a single collector.
        this.events = kotlinx.coroutines.channels.ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.channel = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(events);
        this.cache = new LinkedHashMap();
    }

    /**
     * Static accessor that lets code outside this class body read graph.
     */
    public static final SessionTracker access$getGraph(ImagePickerViewModel model) {
        return model.graph;
    }

    public final void addImages(List list) {
        Intrinsics.checkNotNullParameter(list, "uris");
        // With two images held the launch goes ahead. With three or more the call does nothing,
        // and the list passed in is ignored.
        if (b3.g_2.i1((CharSequence) uriFlow.getValue()) && ((ArrayList) images.getValue()).size() < 3) {
            state.setValue("\u6b63\u5728\u8bfb\u53d6\u622a\u56fe");
            c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new ImagePickCoroutine(list, this, null), 3);
        }
    }

    public final String getDescription() {
        String desc = (String) savedState.get("description");
        // Returns "" when the description key is absent or holds null.
        return desc == null ? "" : desc;
    }
}
