/*
 * Event holding one non-null message string in a final field. It is compared, hashed and printed
 * by that string alone, so two events with the same text are equal.
 */
package app.flow;

import format.StatusFormatter;

public final class MessageEvent implements MediaSource {
    public final String message;

    public MessageEvent(String str) {
        U2.j_2.e(str, "message");
        this.message = str;
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        // For the text hello this yields Message(message=hello).
        return StatusFormatter.concat("Message(message=", this.message, ")");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageEvent)) {
            return false;
        }
        MessageEvent messageEvent = (MessageEvent) obj;
        if (!U2.j_2.a(this.message, messageEvent.message)) {
            return false;
        }
        return true;
    }
}
