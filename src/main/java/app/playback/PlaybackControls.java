/*
 * Finds each view of the feature page once, starting from the inflated root, and keeps it in a
 * final field, so page code reads views directly instead of searching the tree. Callers go through
 * bind because the constructor is private. The root must itself be a FrameLayout, and pickerBody
 * is kept wrapped in a FrameBinding rather than as the raw view.
 */
package app.playback;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;

import com.selrelio.caxjmeiqu.R;
import com.selrelio.caxjmeiqu.ui.feature.PhotoCompareView;

/**
 * The feature page's binding (layout fragment_style_picker): root is padded by the insets and
 * bottom.frame is the page body whose top margin takes the status bar on the full-bleed kinds.
 */
public final class PlaybackControls {
    public final FrameLayout root;
    /**
     * Wraps the pickerBody FrameLayout that is found at bind time.
     */
    public final FrameBinding bottom;
    public final TextView back;
    public final TextView title;
    public final TextView works;
    public final LinearLayout groups;
    public final PhotoCompareView compare;
    public final LinearLayout indicators;
    public final RecyclerView options;
    public final TextView status;
    public final LinearLayout slots;
    public final TextView hairOpen;
    public final LinearLayout hairPanel;
    public final ImageView reference;
    public final EditText prompt;
    public final LinearLayout colors;
    public final TextView hairClose;
    public final LinearLayout actions;
    public final TextView pick;
    public final TextView generate;
    public final FrameLayout modal;
    public final TextView modalText;
    public final TextView modalPrimary;
    public final TextView modalClose;

    /**
     * Casting view throws ClassCastException unless the root is a FrameLayout. Each findViewById
     * below returns null for an id that is not in the tree, which leaves that field null.
     */
    private PlaybackControls(View view) {
        this.root = (FrameLayout) view;
        // The explicit cast makes the generic findViewById result a FrameLayout before it reaches
        // FrameBinding.
        this.bottom = new FrameBinding((FrameLayout) view.findViewById(R.id.pickerBody));
        // From here on, findViewById takes its type from the field, so a layout view of another
        // class fails here with ClassCastException.
        this.back = view.findViewById(R.id.pickerBack);
        this.title = view.findViewById(R.id.pickerTitle);
        this.works = view.findViewById(R.id.pickerWorks);
        this.groups = view.findViewById(R.id.pickerGroups);
        this.compare = view.findViewById(R.id.comparePlayback);
        this.indicators = view.findViewById(R.id.pickerIndicators);
        this.options = view.findViewById(R.id.pickerOptions);
        this.status = view.findViewById(R.id.pickerStatus);
        this.slots = view.findViewById(R.id.pickerSlots);
        this.hairOpen = view.findViewById(R.id.pickerHairOpen);
        this.hairPanel = view.findViewById(R.id.pickerHairPanel);
        this.reference = view.findViewById(R.id.pickerReference);
        this.prompt = view.findViewById(R.id.pickerPrompt);
        this.colors = view.findViewById(R.id.pickerColors);
        this.hairClose = view.findViewById(R.id.pickerHairClose);
        this.actions = view.findViewById(R.id.pickerActions);
        this.pick = view.findViewById(R.id.pickerPick);
        this.generate = view.findViewById(R.id.pickerGenerate);
        this.modal = view.findViewById(R.id.pickerModal);
        this.modalText = view.findViewById(R.id.pickerModalText);
        this.modalPrimary = view.findViewById(R.id.pickerModalPrimary);
        this.modalClose = view.findViewById(R.id.pickerModalClose);
    }

    /**
     * Each call runs all twenty-three lookups again and returns a new binding.
     */
    public static PlaybackControls bind(View view) {
        return new PlaybackControls(view);
    }
}
