/*
 * Holds refresh and auth token strings; each expiry Long may be null.
 */
package app.dating

data class Tokens(
    val refreshToken: String,
    val authToken: String,
    val refreshTokenExpiresAt: Long?,
    val authTokenExpiresAt: Long?
)
