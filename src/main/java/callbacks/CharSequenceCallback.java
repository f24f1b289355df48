/*
 * Declares a callback that receives a single CharSequence of text.
 */
package callbacks;

public interface CharSequenceCallback {
   void onText(CharSequence text);
}
