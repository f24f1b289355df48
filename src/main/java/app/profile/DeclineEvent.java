/*
 * Empty abstract base shared by the OnDeclineClick and OnPairClicked events.
 */
package app.profile;

public abstract class DeclineEvent {
}
