package app.generation;

import com.selrelio.core.model.Feature;
import com.selrelio.core.model.PageOption;

import java.util.List;

import app.di.SessionTracker;

/**
 * State for the time feature. choice, photo and consent live in savedState, with defaults of 0, ""
 * and false.
 */
public final class GenerateViewModel extends androidx.lifecycle.X_2 {
   public final SessionTracker graph;
   public final androidx.lifecycle.P_2 savedState;
   public final String source;
   public final List options;
   public final f3.i_2 choice;
   public final f3.i_2 photo;
   public final f3.i_2 consent;
   public final f3.q_2 consentState;
   public final f3.i_2 consentFlow;
   public final e3.e_2 channel;
   public final f3.b_2 channelFlow;

   public GenerateViewModel(SessionTracker graph, androidx.lifecycle.P_2 savedState, String source) {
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
         this.choice = savedState.c("choice", 0);
         this.photo = savedState.c("photo", "");
         Boolean initial = Boolean.FALSE;
         this.consent = savedState.c("consent", initial);
         // In-memory consent flag, kept apart from the saved "consent" entry. It always starts
         // false.
         this.consentState = f3.m_2.a(initial);
         this.consentFlow = new f3.i_2(this.consentState);
         this.channel = t3.l_2.a(-2, 6, null);
         this.channelFlow = new f3.b_2(this.channel);
      }
   }

   public final void requestConsent() {
      // Does nothing once consent is already true.
      if (!(Boolean)this.consentState.getValue()) {
         c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new RequestConsentJob(this, null), 3);
      }
   }

   public final void acceptConsent() {
      f3.q_2 state = this.consentState;
      if ((Boolean)state.getValue()) {
         return;
      }

      // Set to true before launching, so repeated taps start the job only once.
      state.i(null, Boolean.TRUE);
      c3.A_2.m(androidx.lifecycle.T_2.g(this), null, new AcceptConsentJob(this, null), 3);
   }
}
