/*
 * Hosts a works list that reads its scope, title and fromMine arguments and shows the tasks in a
 * two-column grid of TaskAdapter items. The top bar, error hint, manage hint, select-all and
 * delete views go to TaskActionListener kinds 0 to 4. The view model is looked up or created
 * through an initializer factory on the first getViewModel call. onViewCreated builds and stores
 * the view binding, which onDestroyView clears. ResumedWorksJob receives that binding and restarts
 * LoginSyncContinuation each time the view is resumed.
 */
package app.feedback2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelio.caxjmeiqu.R;

import app.binding.ThumbnailBinding;
import app.ui.util.UiExtensionsKt;
import app.views.MineBinding;

/**
 * The user's works for the "scope" argument. The "fromMine" flag marks the Mine tab's list;
 * without it the list is a feature page's generation records. The top bar shows "title".
 */
public final class WorksFragment extends androidx.fragment.app.Fragment {
    public TaskAdapter adapter;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public MineBinding binding;
    public final kotlin.Lazy viewModel;

    public WorksFragment() {
        super(R.layout.works);
        // TaskItemCallback kind 1 is the initializer that builds the view model.
        this.viewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TaskListViewModel.class), () -> getViewModelStore(), () -> {
            androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder factoryBuilder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
            factoryBuilder.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TaskListViewModel.class), new TaskItemCallback(this, 1));
            return factoryBuilder.build();
        }, () -> getDefaultViewModelCreationExtras());
    }

    public final TaskListViewModel getViewModel() {
        return (TaskListViewModel) this.viewModel.getValue();
    }

    public final String getScope() {
        // A missing scope argument becomes the empty string, never null.
        String scope = requireArguments().getString("scope");
        return scope == null ? "" : scope;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ThumbnailBinding topBar = ThumbnailBinding.bind(view.findViewById(R.id.include_title));
        // The binding is assembled by hand from the inflated layout; the root must be a
        // LinearLayout or the cast throws.
        MineBinding mineBinding = new MineBinding((LinearLayout) view, topBar,
                (ProgressBar) view.findViewById(R.id.works_loading), view.findViewById(R.id.works_empty),
                (TextView) view.findViewById(R.id.works_error), (TextView) view.findViewById(R.id.works_retry),
                (RecyclerView) view.findViewById(R.id.works_list), (TextView) view.findViewById(R.id.works_more),
                (LinearLayout) view.findViewById(R.id.works_manage_panel), (TextView) view.findViewById(R.id.works_selected_count),
                (TextView) view.findViewById(R.id.works_select_all), (TextView) view.findViewById(R.id.works_delete));
        this.binding = mineBinding;
        String title = requireArguments().getString("title");
        // A missing or empty title falls back to the default heading.
        UiExtensionsKt.bindBackToolbar(this, topBar, title == null || title.isEmpty() ? "我的作品" : title, null);
        // The Mine tab's list labels each work with its feature; a feature's records show status.
        this.adapter = new TaskAdapter(this, !requireArguments().getBoolean("fromMine"), new TaskItemCallback(this, 0));
        // Two columns per row.
        mineBinding.recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mineBinding.recycler.setAdapter(this.adapter);
        topBar.label.setOnClickListener(new TaskActionListener(this, 0));
        mineBinding.errorHint.setOnClickListener(new TaskActionListener(this, 1));
        mineBinding.manageHint.setOnClickListener(new TaskActionListener(this, 2));
        mineBinding.selectAll.setOnClickListener(new TaskActionListener(this, 3));
        mineBinding.deleteButton.setOnClickListener(new TaskActionListener(this, 4));
        // ResumedWorksJob, once running, restarts LoginSyncContinuation with this binding each
        // time the view lifecycle reaches RESUMED.
        c3.A_2.m(androidx.lifecycle.T_2.e(getViewLifecycleOwner()), null, new ResumedWorksJob(this, mineBinding, null), 3);
    }

    /** Leaving the screen stops loading and polling; LoginSyncContinuation resumes them. */
    @Override
    public final void onPause() {
        super.onPause();
        getViewModel().tasks();
    }

    @Override
    public final void onDestroyView() {
        // Dropping the reference here means the fragment no longer holds the destroyed view's
        // widgets.
        this.binding = null;
        super.onDestroyView();
    }
}
