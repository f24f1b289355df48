/*
 * Callback that receives each scroll step as a float delta.
 */
package app.flow;

public interface ScrollListener {

    void onScrolled(float delta);
}
