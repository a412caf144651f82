/*
 * Inflates the works-list row layout and fills a fresh binding with plain findViewById lookups.
 * Unlike the home bindings, nothing is checked here, so an id missing from the layout leaves its
 * field null with no error at inflate time. The fields are not final, so they stay assignable
 * after inflate returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelio.caxjmeiqu.R;

/**
 * One row of the works list (R.layout.item_work), as TaskAdapter binds it.
 */
public final class ItemBinding {
    public LinearLayout root;
    public FrameLayout card;
    public ImageView cover;
    public View placeholder;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView hintText;
    public TextView statusLabel;
    public TextView typeLabel;
    public TextView titleText;
    public TextView actionText;
    public TextView titleShadow;
    public ProgressBar progress;
    public View footer;
    public View viewMark;
    public ImageView selectionIcon;

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is non-null, LayoutInflater returns the parent
        // rather than the row, and that returned view is what the next line casts and the lookups
        // search.
        View view = inflater.inflate(R.layout.item_work, parent, attachToParent);
        ItemBinding binding = new ItemBinding();
        // The cast requires the returned view to be a LinearLayout; any other root throws
        // ClassCastException here.
        binding.root = (LinearLayout) view;
        binding.card = view.findViewById(R.id.work_card);
        binding.cover = view.findViewById(R.id.work_cover);
        binding.placeholder = view.findViewById(R.id.work_placeholder);
        binding.statusIcon = view.findViewById(R.id.work_status_icon);
        binding.statusText = view.findViewById(R.id.work_status_text);
        binding.hintText = view.findViewById(R.id.work_hint_text);
        binding.statusLabel = view.findViewById(R.id.work_status_label);
        binding.typeLabel = view.findViewById(R.id.work_type_label);
        binding.titleText = view.findViewById(R.id.work_title);
        binding.actionText = view.findViewById(R.id.work_action);
        binding.titleShadow = view.findViewById(R.id.work_title_shadow);
        binding.progress = view.findViewById(R.id.work_progress);
        binding.footer = view.findViewById(R.id.work_footer);
        binding.viewMark = view.findViewById(R.id.work_view_mark);
        binding.selectionIcon = view.findViewById(R.id.work_selection_icon);
        return binding;
    }
}
