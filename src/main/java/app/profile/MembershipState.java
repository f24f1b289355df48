/*
 * Empty abstract base for membership states such as MembershipLoaded.
 */
package app.profile;

public abstract class MembershipState {}
