package app.flow;

import kotlin.jvm.functions.Function2;

public interface Scrollable {

    /**
     * Calls scroll() with the default priority.
     */
    static Object scrollDefault(Scrollable scrollable, Function2 block, qt.a_2 continuation) {
        return scrollable.scroll(o0.r1_2.Default, block, continuation);
    }

    /**
     * Both isEnabled and isFlingEnabled default to true, so implementations override them only to
     * turn these features off.
     */
    default boolean isEnabled() {
        return true;
    }

    boolean isScrollInProgress();

    /**
     * Perform a scroll action with given priority
     */
    Object scroll(o0.r1_2 priority, Function2 block, qt.a_2 continuation);

    default boolean isFlingEnabled() {
        return true;
    }

    float scrollBy(float delta);
}
