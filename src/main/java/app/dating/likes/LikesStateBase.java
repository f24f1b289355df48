package app.dating.likes;

/**
 * What the desires like filter view model tells its screen (ResetAction = saved, ShowLikesError);
 * written from its callers.
 */
public abstract class LikesStateBase {
}
