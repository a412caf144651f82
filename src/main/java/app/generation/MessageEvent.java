/*
 * UI event carrying one text message, treated as a value: equality, hash and string form depend
 * only on the text. A null text makes hashCode throw NullPointerException.
 */
package app.generation;

public final class MessageEvent implements UiEvent {
   public final String text;

   public MessageEvent(String text) {
      super();
      this.text = text;
   }

   public String toString() {
      return "Message(text=" + this.text + ")";
   }

   public int hashCode() {
      return this.text.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MessageEvent)) {
         return false;
      } else {
         return U2.j_2.a(this.text, ((MessageEvent)other).text);
      }
   }
}
