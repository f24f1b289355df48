/*
 * Swipe directions, each carrying a signed step: -1 for Top and 1 for Bottom.
 */
package app.ui;

public enum SwipeDirection {
    Top(-1),
    Bottom(1);
    
    private final int direction;

    SwipeDirection(int i) {
        this.direction = i;
    }

    public final int getDirection() {
        return this.direction;
    }
}
