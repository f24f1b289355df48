/*
 * Single-method callback that receives a String of text.
 */
package app.network;

public interface TextListener {
    void onText(String str);
}
