package app.generation;

import com.selrelio.core.model.Feature;
import com.selrelio.core.model.PageOption;

import java.util.List;

import app.di.SessionTracker;

/**
 * State for the time feature. choice, photo and consent live in savedState, with defaults of 0, ""
 * and false.
 */
public final class GenerateViewModel extends androidx.lifecycle.ViewModel {
   public final SessionTracker graph;
   public final androidx.lifecycle.SavedStateHandle savedState;
   public final String source;
   public final List options;
   public final kotlinx.coroutines.flow.StateFlow choice;
   public final kotlinx.coroutines.flow.StateFlow photo;
   public final kotlinx.coroutines.flow.StateFlow consent;
   public final kotlinx.coroutines.flow.MutableStateFlow consentState;
   public final kotlinx.coroutines.flow.StateFlow consentFlow;
   public final kotlinx.coroutines.channels.Channel channel;
   public final kotlinx.coroutines.flow.Flow channelFlow;

   public GenerateViewModel(SessionTracker graph, androidx.lifecycle.SavedStateHandle savedState, String source) {
      super();
      U2.j_2.e(graph, "graph");
      this.graph = graph;
      this.savedState = savedState;
      this.source = source;
      List<PageOption> timeOptions = Feature.TIME.localOptions();
      // The constructor fails with IllegalArgumentException when TIME has no local options.
      if (timeOptions == null) {
         throw new IllegalArgumentException("Required value was null.");
      } else {
         this.options = timeOptions;
         this.choice = savedState.getStateFlow("choice", 0);
         this.photo = savedState.getStateFlow("photo", "");
         Boolean initial = Boolean.FALSE;
         this.consent = savedState.getStateFlow("consent", initial);
         // In-memory consent flag, kept apart from the saved "consent" entry. It always starts
         // false.
         this.consentState = f3.m_2.a(initial);
         this.consentFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.consentState);
         this.channel = kotlinx.coroutines.channels.ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
         this.channelFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(this.channel);
      }
   }

   public final void requestConsent() {
      // Does nothing once consent is already true.
      if (!(Boolean)this.consentState.getValue()) {
         c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new RequestConsentJob(this, null), 3);
      }
   }

   public final void acceptConsent() {
      kotlinx.coroutines.flow.MutableStateFlow state = this.consentState;
      if ((Boolean)state.getValue()) {
         return;
      }

      // Set to true before launching, so repeated taps start the job only once.
      state.setValue(Boolean.TRUE);
      c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new AcceptConsentJob(this, null), 3);
   }
}
