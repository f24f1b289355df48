/*
 * Ten field-less AppAction singletons, one per click. The class holds no data and defines no
 * equals of its own, so the instances differ only by reference; compare against these shared
 * constants rather than creating new ones.
 */
package app.profile;

public final class ClickEvent extends AppAction {
    public static final ClickEvent eighthClick = new ClickEvent();
    public static final ClickEvent fifthClick = new ClickEvent();
    public static final ClickEvent firstClick = new ClickEvent();
    public static final ClickEvent fourthClick = new ClickEvent();
    public static final ClickEvent ninthClick = new ClickEvent();
    public static final ClickEvent secondClick = new ClickEvent();
    public static final ClickEvent seventhClick = new ClickEvent();
    public static final ClickEvent sixthClick = new ClickEvent();
    public static final ClickEvent tenthClick = new ClickEvent();
    public static final ClickEvent thirdClick = new ClickEvent();
}
