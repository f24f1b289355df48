package app.dating.likes;

/**
 * What the dating-intentions like filter screen sends its view model (OnDatingIntentionSelected,
 * RefreshAction = save); written from its callers.
 */
public abstract class DatingIntentionEvent {
}
