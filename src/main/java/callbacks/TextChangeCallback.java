/*
 * Receives a text change as start, before and count values, plus the text.
 */
package callbacks;

public interface TextChangeCallback {
   void onTextChanged(int start, int before, int count, CharSequence text);
}
