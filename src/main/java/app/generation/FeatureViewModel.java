/*
 * View model for a feature screen. It keeps a FeatureStageState in a MutableStateFlow, exposes it
 * read-only as uiState and sends one-off events through a buffered channel wrapped in an
 * EventFlow. The constructor rebuilds the state from SavedStateHandle keys and starts the first
 * load. Every change goes through reduce, which applies the update atomically and then writes
 * seven fields back to the saved state, so a recreated process restores them. Most user actions
 * are ignored while the state's busy flag is set.
 */
package app.generation;

import app.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import app.defaults.EmptyDefaults;
import app.di.SessionTracker;
import kotlinx.coroutines.channels.Channel;
import app.feedback2.StateCopyTransform;
import app.flow.ModelUpdater;
import app.flow.ParamModelUpdater;
import app.flow.SuspendRunner;
import app.flow.internal.EventFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.internal.LoadingStates;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import com.selrelio.core.model.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FeatureViewModel extends androidx.lifecycle.ViewModel {
    public Job job;
    public int pickerSlot;
    public final SessionTracker graph;
    public final androidx.lifecycle.SavedStateHandle savedState;
    public final Feature feature;
    public final String source;
    public final SuspendRunner actions;
    public final Function2 navigator;
    public final MutableStateFlow<FeatureStageState> state;
    public final StateFlow<FeatureStageState> uiState;
    public final Channel stepEvents;
    public final EventFlow events;

    public FeatureViewModel(SessionTracker graph, androidx.lifecycle.SavedStateHandle savedState, Feature feature, String source) {
        super();
        SuspendRunner suspendRunner = new SuspendRunner(graph, 4);
        FeatureProductPageLoader featureProductPageLoader = new FeatureProductPageLoader(graph, null);
        this.graph = graph;
        this.savedState = savedState;
        this.feature = feature;
        this.source = source;
        this.actions = suspendRunner;
        this.navigator = featureProductPageLoader;
        // Each saved key falls back to an empty string, to 0 or to an empty list, so a fresh
        // screen and a restored one take the same path.
        String selected = (String) savedState.get("selected");
        if (selected == null) {
            selected = "";
        }
        String group = (String) savedState.get("group");
        if (group == null) {
            group = "";
        }
        Integer viewValue = (Integer) savedState.get("view");
        int currentView = viewValue != null ? viewValue.intValue() : 0;
        ArrayList savedPhotos = (ArrayList) savedState.get("photos");
        List photos = savedPhotos != null ? savedPhotos : EmptyDefaults.INSTANCE;
        String reference = (String) savedState.get("reference");
        if (reference == null) {
            reference = "";
        }
        String prompt = (String) savedState.get("prompt");
        if (prompt == null) {
            prompt = "";
        }
        String color = (String) savedState.get("color");
        if (color == null) {
            color = "";
        }
        // Only the seven saved fields come from the handle. The two leading lists and the trailing
        // flags and text always start at their defaults.
        this.state = LoadingStates.create(new FeatureStageState(EmptyDefaults.INSTANCE, EmptyDefaults.INSTANCE, selected, group, currentView, photos, reference, prompt, color, false, false, "", false, false));
        this.uiState = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.state);
        // Capacity -2 is kotlinx's BUFFERED size. With SUSPEND, a sender waits when the buffer is
        // full instead of dropping events.
        this.stepEvents = kotlinx.coroutines.channels.ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.events = new app.flow.internal.EventFlow(this.stepEvents);
        // Runs last, after state and events exist, because the load coroutine it launches works on
        // this view model.
        restartLoading();
    }

    /**
     * Maps the feature to a fixed title string. Any feature not listed in the switch falls to the
     * default title.
     */
    public static final String featureTitle(FeatureViewModel viewModel) {
        String title;
        switch (viewModel.feature) {
            case PORTRAIT:
                title = "AI\u5199\u771f";
                break;
            case GENDER:
                title = "\u53d8\u6027\u522b";
                break;
            case HAIR:
                title = "\u6362\u53d1\u578b";
                break;
            case REPAIR:
                title = "\u7167\u7247\u4fee\u590d";
                break;
            case VIDEO:
                title = "\u56fe\u751f\u89c6\u9891";
                break;
            default:
                title = "\u53d8\u8001\u53d8\u5e74\u8f7b";
                break;
        }
        return title;
    }

    /**
     * A no-op while busy. Otherwise it applies ModelUpdater(25) to the state before launching, so
     * that state change happens before the coroutine starts.
     */
    public final void dispatchWithLoad(boolean showMessageOnComplete, Function1 loadingAction) {
        FeatureStageState currentValue = (FeatureStageState) this.state.getValue();
        if (!currentValue.busy) {
            reduce(new ModelUpdater(25));
            BuildersKt.launch(androidx.lifecycle.T_2.g(this), null, new CoroutineLauncher(this, showMessageOnComplete, loadingAction, null), 3);
        }
    }

    /**
     * Branches on feature. HAIR with no photos opens the picker for slot 0. PORTRAIT on view 2
     * applies ModelUpdater(24), and on view 0 runs VmActionContinuation through dispatchWithLoad
     * without a completion message. Every other feature goes to startGeneration.
     */
    public final void onPrimaryClick() {
        if (!((FeatureStageState) this.state.getValue()).busy) {
            if (this.feature == Feature.HAIR && ((FeatureStageState) this.state.getValue()).photos.isEmpty()) {
                pickSlot(0);
                return;
            }
            if (this.feature == Feature.PORTRAIT) {
                int currentView = ((FeatureStageState) this.state.getValue()).view;
                if (currentView == 2) {
                    reduce(new ModelUpdater(24));
                } else {
                    if (currentView == 0) {
                        VmActionContinuation vmActionContinuation = new VmActionContinuation(this, currentView, null);
                        dispatchWithLoad(false, vmActionContinuation);
                    } else {
                        // Example: PORTRAIT on view 1 saves previousView = 1 and then switches to
                        // view 2.
                        this.savedState.set("previousView", Integer.valueOf(currentView));
                        setView(2);
                    }
                }
            } else {
                startGeneration();
            }
        }
    }

    public final void onItemSelected(String id) {
        if (((FeatureStageState) this.state.getValue()).busy) {
            return;
        }
        reduce(new ParamModelUpdater(id, 10));
    }

    /**
     * Cancels any running load first, so only the newest reload job stays alive and is kept in
     * job.
     */
    public final void restartLoading() {
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        this.job = BuildersKt.launch(androidx.lifecycle.T_2.g(this), null, new ReloadCoroutine(this, null), 3);
    }

    public final void pickSlot(int index) {
        if (!((FeatureStageState) this.state.getValue()).busy) {
            this.pickerSlot = index;
            // The slot is written both to the field and to the saved state under pickerSlot.
            this.savedState.set("pickerSlot", Integer.valueOf(index));
            BuildersKt.launch(androidx.lifecycle.T_2.g(this), null, new SelectItemJob(this, index, null), 3);
        }
    }

    public final void setView(int index) {
        reduce(new StateCopyTransform(index, 2));
    }

    public final void startGeneration() {
        MutableStateFlow loadingState = this.state;
        boolean isHairEdit;
        // isHairEdit is true only for HAIR when the reference or prompt is non-blank, or when
        // referenceOpen is set.
        if (this.feature == Feature.HAIR && (!StringsKt.isBlank(((FeatureStageState) loadingState.getValue()).reference)
                || !StringsKt.isBlank(((FeatureStageState) loadingState.getValue()).prompt)
                || ((FeatureStageState) loadingState.getValue()).referenceOpen)) {
            isHairEdit = true;
        } else {
            isHairEdit = false;
        }
        // Hair edit without reference or prompt runs locally instead of through the generation flow.
        if (isHairEdit && StringsKt.isBlank(((FeatureStageState) loadingState.getValue()).reference)
                && StringsKt.isBlank(((FeatureStageState) loadingState.getValue()).prompt)) {
            // Example: HAIR with blank reference and prompt but referenceOpen set. HAIR with
            // reference "x" instead applies ModelUpdater(22) and generates with isHairEdit true,
            // and HAIR with nothing set generates with false.
            BuildersKt.launch(androidx.lifecycle.T_2.g(this), null, new HairEditCoroutine(this, null), 3);
            return;
        }
        if (isHairEdit) {
            reduce(new ModelUpdater(22));
        }
        // The busy check happens in dispatchWithLoad, so the two branches above run even while
        // busy. onPrimaryClick checks busy before it calls this method.
        dispatchWithLoad(true, new GenerateAction(this, isHairEdit, null));
    }

    public final void reduce(Function1 action) {
        MutableStateFlow loadingState;
        Object currentValue;
        // Compare-and-set loop: if another thread changes the state between the read and the set,
        // the action runs again on the newer value. The action can therefore run more than once
        // and must not have side effects.
        do {
            loadingState = this.state;
            currentValue = loadingState.getValue();
        } while (!loadingState.compareAndSet(currentValue, action.invoke(currentValue)));
        FeatureStageState newState = (FeatureStageState) this.state.getValue();
        this.savedState.set("selected", newState.selected);
        this.savedState.set("group", newState.group);
        this.savedState.set("view", Integer.valueOf(newState.view));
        // photos goes in as a new ArrayList so the handle stores a plain list. Flags such as busy
        // are not saved.
        this.savedState.set("photos", new ArrayList((Collection) newState.photos));
        this.savedState.set("reference", newState.reference);
        this.savedState.set("prompt", newState.prompt);
        this.savedState.set("color", newState.color);
    }
    /** The state under the name the insets collector reads it by. */
    public final StateFlow<FeatureStageState> getUiStateFlow() {
        return this.uiState;
    }

    /** The names the page's listeners call: selectPhoto selects an option, generate is the primary button, updateState reduces. */
    public final void selectPhoto(String id) {
        onItemSelected(id);
    }

    public final void generate() {
        onPrimaryClick();
    }

    public final void updateState(Function1 action) {
        reduce(action);
    }

    /** Portrait's photo button: picks into the first empty slot, or the next one. */
    public final void pickPhotos() {
        List photos = ((FeatureStageState) this.state.getValue()).photos;
        int empty = photos.indexOf("");
        // Example: photos ["a", "", "b"] gives indexOf 1, so slot 1. ["a", "b"] gives -1, so slot
        // 2.
        pickSlot(empty >= 0 ? empty : photos.size());
    }
}
