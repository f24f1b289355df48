/*
 * Empty abstract base for review outcomes such as ReviewAccepted.
 */
package app.profile;

public abstract class ReviewOutcome {}
