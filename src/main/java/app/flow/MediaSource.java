package app.flow;

/**
 * An event of the membership screen, sent on the view model's event channel: PurchaseEvent,
 * NavigateEvent, MessageEvent or MembershipEvent.
 */
public interface MediaSource {
}
