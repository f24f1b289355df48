/*
 * Describes a request whose URL is chosen by the constructor. Variant 1 gives the
 * notification-settings endpoint and any other int gives emoji categories. The key constructor
 * gives the template endpoint with the formatted key filled in. Every other override returns the
 * same value for every variant: no headers, params or body, no action, enabled, visible,
 * cacheable, secure, not retryable, default priority.
 */
package request

import app.chat.User
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint

class NotificationTemplate : ChangeLogSource {

    /**
     * This only selects branches in the when expressions below, and each branch yields the same
     * result.
     */
    private val variant: Int
    private val url: String

    // Variant 1 reads the notification settings, any other the emoji categories
    constructor(variant: Int) {
        this.variant = variant
        url = if (variant != 1) {
            ApiEndpoint.EMOJI_CATEGORIES.publicUrl()
        } else {
            ApiEndpoint.NOTIFICATIONS_SETTINGS.publicUrl()
        }
    }

    // Single notification template, addressed by its key
    constructor(key: String) {
        variant = 2
        // The publicUrl() result is used as a format pattern, and its placeholder receives
        // StringUtils.formatKey(key).
        url = ApiEndpoint.NOTIFICATIONS_TEMPLATES_TEMPLATEID.publicUrl().format(StringUtils.formatKey(key))
    }

    override fun getUrl(): String = url

    override fun getHeaders(): Map<String, String> = when (variant) {
        0 -> emptyMap()
        1 -> emptyMap()
        else -> emptyMap()
    }

    override fun getAction(): User? = null

    override fun isEnabled(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun isCacheable(): Boolean = when (variant) {
        else -> true
    }

    /**
     * This is null, while getBodyParams returns an empty map.
     */
    override fun getParams(): Map<String, String>? = null

    override fun getBodyParams(): Map<String, String> = when (variant) {
        0 -> { emptyMap() }
        1 -> { emptyMap() }
        else -> { emptyMap() }
    }

    override fun isRetryable(): Boolean = when (variant) {
        0 -> false
        1 -> false
        else -> false
    }

    override fun isSecure(): Boolean = when (variant) {
        else -> true
    }

    override fun getPriority(): RequestPriority = when (variant) {
        0 -> RequestPriority.DEFAULT
        1 -> RequestPriority.DEFAULT
        else -> RequestPriority.DEFAULT
    }
}
