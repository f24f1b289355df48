/*
 * Empty abstract base for navigation events such as NavigateToSettings and OnShowReviewDialog.
 */
package app.profile;

public abstract class NavigationEvent {}
