/*
 * Immutable UI event carrying one message string. It is compared and hashed by that string alone,
 * so two events with equal text are equal.
 */
package app.camera;

import U2.Intrinsics;

public final class MessageEvent implements UiEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof MessageEvent)) {
            return false;
        }
        MessageEvent other = (MessageEvent) that;
        if (!Intrinsics.a(this.message, other.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // For the text "Saved" this produces Message(message=Saved).
        return new StringBuilder("Message(message=").append(this.message).append(")").toString();
    }
}
