package app.profile2;

/**
 * Empty base type for OnDeclineClick and OnPairClicked; it holds no state.
 */
public abstract class DeclineEvent {
}
