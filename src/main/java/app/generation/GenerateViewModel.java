/*
 * Holds the state of the time-option generation screen. Choice, photo and a consent flag are kept
 * in SavedStateHandle and exposed as state flows. A separate in-memory consentState records
 * whether consent was accepted in this instance. requestConsent and acceptConsent hand jobs to
 * c3.A_2.m, and select refuses changes once consentState is true.
 */
package app.generation;

import com.selrelio.core.model.Feature;
import com.selrelio.core.model.PageOption;

import java.util.List;

import app.di.SessionTracker;

public final class GenerateViewModel extends androidx.lifecycle.AndroidViewModel {
   public final SessionTracker graph;
   public final androidx.lifecycle.SavedStateHandle savedState;
   public final String source;
   public final List<PageOption> options;
   public final kotlinx.coroutines.flow.StateFlow<Integer> choice;
   public final kotlinx.coroutines.flow.StateFlow<String> photo;
   public final kotlinx.coroutines.flow.StateFlow<Boolean> consent;
   /**
    * Not kept in saved state, so it starts false again whenever the model is rebuilt; nothing in
    * this class sets it back to false.
    */
   public final kotlinx.coroutines.flow.MutableStateFlow consentState;
   public final kotlinx.coroutines.flow.StateFlow<Boolean> consentFlow;
   public final kotlinx.coroutines.channels.Channel channel;
   public final kotlinx.coroutines.flow.Flow channelFlow;

   public GenerateViewModel(SessionTracker graph, androidx.lifecycle.SavedStateHandle savedState, String source) {
      super((android.app.Application) graph.getContext().getApplicationContext());
      U2.j_2.e(graph, "graph");
      this.graph = graph;
      this.savedState = savedState;
      this.source = source;
      // The options list must be present; a null from localOptions aborts construction with
      // IllegalArgumentException.
      List<PageOption> timeOptions = Feature.TIME.localOptions();
      if (timeOptions == null) {
         throw new IllegalArgumentException("Required value was null.");
      } else {
         this.options = timeOptions;
         // Defaults apply only when the key is missing: choice 0, photo empty, consent false.
         this.choice = savedState.getStateFlow("choice", 0);
         this.photo = savedState.getStateFlow("photo", "");
         Boolean initial = Boolean.FALSE;
         this.consent = savedState.getStateFlow("consent", initial);
         this.consentState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
         this.consentFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.consentState);
         // -2 is Channel.BUFFERED with suspending senders, and receiveAsFlow hands each element to
         // just one collector.
         this.channel = kotlinx.coroutines.channels.ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
         this.channelFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(this.channel);
      }
   }

   /**
    * The form the default view-model factory calls: the container comes from MyApplication and the
    * source from the page's arguments, which the factory puts into the saved state.
    */
   public GenerateViewModel(android.app.Application application, androidx.lifecycle.SavedStateHandle savedState) {
      this(((com.selrelio.caxjmeiqu.MyApplication) application).container(), savedState, savedState.get("source") == null ? "" : (String) savedState.get("source"));
   }

   /** Keeps the chosen option while nothing is being made; an index outside the options is ignored. */
   public final void select(int index) {
      // With three options, select(2) is stored, while select(3) and select(-1) are dropped.
      if (!(Boolean) this.consentState.getValue() && 0 <= index && index < this.options.size()) {
         this.savedState.set("choice", index);
      }
   }

   public final void requestConsent() {
      // Skipped once consent has been accepted, so no request job starts after acceptance.
      if (!(Boolean)this.consentState.getValue()) {
         c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new RequestConsentJob(this, null), 3);
      }
   }

   public final void acceptConsent() {
      kotlinx.coroutines.flow.MutableStateFlow state = this.consentState;
      if ((Boolean)state.getValue()) {
         return;
      }

      // Set before the job is launched, so any later call returns at the early check and a
      // duplicate job is not started.
      state.setValue(Boolean.TRUE);
      c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new AcceptConsentJob(this, null), 3);
   }
}
