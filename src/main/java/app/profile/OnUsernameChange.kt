/*
 * User action carrying the edited username text on each change.
 */
package app.profile

internal data class OnUsernameChange(val username: String) : AnimateToContinuation()
