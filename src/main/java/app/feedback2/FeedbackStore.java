package app.feedback2;

import app.di.SessionTracker;

/**
 * loadingState starts false and loading wraps it. events is built with 0, 0 and SUSPEND overflow,
 * and sharedEvents exposes that same buffer.
 */
public final class FeedbackStore extends androidx.lifecycle.ViewModel {
   public final f3.q_2 loadingState;
   public final SessionTracker graph;
   public final f3.i_2 loading;
   public final f3.l_2 events;
   public final f3.h_2 sharedEvents;

   public FeedbackStore(SessionTracker graph) {
      U2.j_2.e(graph, "graph");
      this.graph = graph;
      this.loadingState = f3.m_2.a(Boolean.FALSE);
      this.loading = new f3.i_2(this.loadingState);
      e3.a_2 overflow = e3.a_2.SUSPEND;
      f3.l_2 eventBuffer = new f3.l_2(0, 0, overflow);
      this.events = eventBuffer;
      this.sharedEvents = new f3.h_2(0, eventBuffer);
   }
}
