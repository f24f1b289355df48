package app.sdk.util

import app.handlers.MessageUpsert
import app.handlers.StatusTransition

internal object ResendUtils {
    /**
     * Other transitions are dropped; input order is kept and null messages pass through.
     */
    private val retryableTransitions = setOf(
        StatusTransition.PENDING_TO_SUCCEEDED,
        StatusTransition.FAILED_TO_SUCCEEDED
    )

    /**
     * Returns the upserted messages of the [MessageUpsert] entries whose
     * status changed from pending or failed to succeeded.
     */
    fun extractResendable(upserts: List<MessageUpsert>): List<Any?> =
        upserts
            .filter { it.type in retryableTransitions }
            .map { it.upsertedMessage }
}
