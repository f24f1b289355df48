package app.profile2;

/**
 * Empty abstract base; ViewBaseMarker is one of its cases.
 */
public abstract class ViewBase {

}
