/*
 * Event value carrying one text string; two Messages are equal exactly when their texts are equal,
 * and the hash and string form come from the text alone.
 */
package app.generation;

import kotlin.jvm.internal.Intrinsics;

public final class Message implements FeatureEvent {
    public final String text;

    public Message(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        return Intrinsics.areEqual(this.text, ((Message) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Message(text=" + this.text + ")";
    }
}
