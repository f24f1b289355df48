package app.dating.likes;

/**
 * What the dating-intentions like filter view model tells its screen (SubmitAction = saved,
 * ShowErrorEvent); written from its callers.
 */
public abstract class ViewEvent {
}
