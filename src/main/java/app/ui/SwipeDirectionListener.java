/*
 * Callback that receives a SwipeDirection value.
 */
package app.ui;

public interface SwipeDirectionListener {
    void onSwipe(SwipeDirection swipeDirection);
}
