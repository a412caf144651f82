/*
 * View model that holds a SessionTracker plus a boolean loading flag and an event stream, each
 * offered to readers as a read-only flow.
 */
package app.feedback2;

import app.di.SessionTracker;

public final class FeedbackStore extends androidx.lifecycle.ViewModel {
   public final kotlinx.coroutines.flow.MutableStateFlow loadingState;
   public final SessionTracker graph;
   /**
    * Read-only view of loadingState, which starts as false.
    */
   public final kotlinx.coroutines.flow.StateFlow loading;
   public final kotlinx.coroutines.flow.MutableSharedFlow events;
   public final kotlinx.coroutines.flow.SharedFlow sharedEvents;

   public FeedbackStore(SessionTracker graph) {
      U2.j_2.e(graph, "graph");
      this.graph = graph;
      this.loadingState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
      this.loading = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.loadingState);
      kotlinx.coroutines.channels.BufferOverflow overflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND;
      // With zero replay and zero buffer, emit suspends until every active collector has taken the
      // value. A value emitted while nobody collects is dropped.
      kotlinx.coroutines.flow.MutableSharedFlow eventBuffer = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, overflow);
      this.events = eventBuffer;
      this.sharedEvents = kotlinx.coroutines.flow.FlowKt.asSharedFlow(eventBuffer);
   }
}
