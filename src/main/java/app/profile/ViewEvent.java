/*
 * The empty abstract base that OpenChatAction and ShowMatchedUserError extend.
 */
package app.profile;

public abstract class ViewEvent {
}
