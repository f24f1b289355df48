package app.token

import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.user.TokenDataSource

/**
 * Where a changelogs sync starts: the stored token, or else the source's time when positive;
 * null when there is neither.
 */
internal fun TokenDataSource.toChangeLogsToken(): Either<String, Long>? {
    val token = token
    if (!token.isNullOrEmpty()) return EitherLeft(token)
    val ts = createdAt ?: return null
    return if (ts > 0L) EitherRight(ts) else null
}
