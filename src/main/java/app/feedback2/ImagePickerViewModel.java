package app.feedback2;

import app.di.SessionTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps picked images in savedState under the "images" key and reads the description from the same
 * handle.
 */
public final class ImagePickerViewModel extends androidx.lifecycle.X_2 {
    public final f3.b_2 channel;
    public final LinkedHashMap cache;
    public final e3.e_2 events;
    public final f3.i_2 images;
    public final SessionTracker graph;
    public final androidx.lifecycle.P_2 savedState;
    public final f3.q_2 state;
    public final f3.i_2 uriFlow;

    public ImagePickerViewModel(SessionTracker graph, androidx.lifecycle.P_2 savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(graph, "graph");
        this.graph = graph;
        this.savedState = savedStateHandle;
        this.images = savedStateHandle.c("images", new ArrayList());
        this.state = f3.m_2.a("");
        this.uriFlow = new f3.i_2(state);
        this.events = t3.l_2.a(-2, 6, null);
        this.channel = new f3.b_2(events);
        this.cache = new LinkedHashMap();
    }

    public static final SessionTracker access$getGraph(ImagePickerViewModel model) {
        return model.graph;
    }

    public final void addImages(List list) {
        Intrinsics.checkNotNullParameter(list, "uris");
        // A new pick starts only when the i1 check on the current uriFlow value passes and fewer
        // than three images are held. Otherwise the uris are dropped.
        if (b3.g_2.i1((CharSequence) ((f3.q_2) uriFlow.a).getValue()) && ((ArrayList) ((f3.q_2) images.a).getValue()).size() < 3) {
            state.i(null, "\u6b63\u5728\u8bfb\u53d6\u622a\u56fe");
            c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new ImagePickCoroutine(list, this, null), 3);
        }
    }

    public final String getDescription() {
        // A missing description reads as an empty string, never null.
        String desc = (String) savedState.b("description");
        return desc == null ? "" : desc;
    }
}
