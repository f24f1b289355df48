/*
 * Masks sensitive values in captured network requests, notifications and touch events, overwriting
 * the fields in place with a fixed marker. For network requests, headers are copied into
 * case-insensitive maps, headers named in the sensitive key list lose their whole value, and then
 * every regex runs over every header value. Bodies first get the JSON string values of sensitive
 * keys masked, then every regex pass. Notifications and touch events get only the regex pass. The
 * regex map is filled once per instance in init and shared by all three methods.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.util.TreeMap
import java.util.regex.Pattern

internal class SensitiveDataRedactor {
    companion object {
        private const val DATA_REPLACEMENT_VALUE = "data_redacted"
    }

    /**
     * Header lookups against this list ignore case, but the JSON body pattern matches the key's
     * exact spelling between quotes. A key such as "token" matches only a header or JSON key named
     * exactly that, not one like "x-token".
     */
    private val sensitiveKeys = arrayOf(
        "password",
        "secret",
        "passwd",
        "api_key",
        "apikey",
        "access_token",
        "auth_token",
        "credentials",
        "mysql_pwd",
        "stripetoken",
        "Authorization",
        "Proxy-Authorization",
        "card[number]",
        "token"
    )

    /**
     * The keys are descriptive labels only, and every method iterates over the values. Because
     * this is a HashMap, the order in which patterns apply is not fixed.
     */
    private val patterns = HashMap<String, Pattern>()

    init {
        patterns["Email address regex"] =
            Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]{2,}")
        patterns["IPv4 Address regex"] = Pattern.compile("\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}")
        patterns["Mastercard number regex"] =
            Pattern.compile("(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}")
        patterns["Visa numbers regex"] =
            Pattern.compile("\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b")
        patterns["American express number regex"] = Pattern.compile("3[47][0-9]{13}")
        patterns["Credit card number regex"] =
            Pattern.compile("\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b")
        patterns["Bearer token regex"] = Pattern.compile("Bearer\\s[A-Za-z0-9-.]*")
    }

    fun redactNetworkRequest(networkRequest: NetworkRequest) {
        // The case-insensitive comparator lets the sensitive key "Authorization" find a header
        // stored as "authorization". If the source map holds two names differing only in case,
        // they collapse into one entry.
        val safeTreeHeaderRequests =
            TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        safeTreeHeaderRequests.putAll(networkRequest.requestHeaders)

        val safeTreeHeaderResponses =
            TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        safeTreeHeaderResponses.putAll(networkRequest.responseHeaders)

        for (sensKey in sensitiveKeys) {
            if (safeTreeHeaderRequests.containsKey(sensKey)) {
                // Removing before putting matters because TreeMap.put on a comparator-equal key
                // keeps the old key's spelling. After the remove, the stored name takes the list's
                // casing, for example "authorization" becomes "Authorization".
                safeTreeHeaderRequests.remove(sensKey)
                safeTreeHeaderRequests[sensKey] = DATA_REPLACEMENT_VALUE
            }
            if (safeTreeHeaderResponses.containsKey(sensKey)) {
                safeTreeHeaderResponses.remove(sensKey)
                safeTreeHeaderResponses[sensKey] = DATA_REPLACEMENT_VALUE
            }
        }

        for ((_, value) in patterns) {
            val pattern = value
            // Setting values for keys already present is not a structural change, so the map can
            // be updated while iterating its entries. Null header values stay null.
            for ((key, value1) in safeTreeHeaderRequests) {
                val header = value1
                safeTreeHeaderRequests[key] = header?.let {
                    pattern.matcher(it)
                        .replaceAll(DATA_REPLACEMENT_VALUE)
                }
            }
            for ((key, value1) in safeTreeHeaderResponses) {
                val header = value1
                safeTreeHeaderResponses[key] = header?.let {
                    pattern.matcher(it)
                        .replaceAll(DATA_REPLACEMENT_VALUE)
                }
            }
        }

        // The headers are replaced by the new maps, so their order becomes case-insensitive
        // alphabetical.
        networkRequest.requestHeaders = safeTreeHeaderRequests
        networkRequest.responseHeaders = safeTreeHeaderResponses

        var safeResponseBody = networkRequest.responseBody
        var safeRequestBody = networkRequest.requestBody

        // Redacts JSON string values of sensitive keys, keeping the key and the quotes.
        for (sensitiveKey in sensitiveKeys) {
            // Square brackets are escaped so "card[number]" is matched literally. For example,
            // {"password": "abc"} becomes {"password": "data_redacted"}, because groups 1 and 2
            // keep the key, colon, whitespace and quotes. Non-string values such as numbers are
            // not matched.
            val pattern =
                Pattern.compile("(\"" + sensitiveKey.replace("[", "\\[").replace("]", "\\]") + "\":\\s*\")[^\"]*(\")")
            safeResponseBody =
                safeResponseBody?.let {
                    pattern.matcher(it).replaceAll("\$1$DATA_REPLACEMENT_VALUE\$2")
                }
            safeRequestBody =
                safeRequestBody?.let {
                    pattern.matcher(it).replaceAll("\$1$DATA_REPLACEMENT_VALUE\$2")
                }
        }
        // This runs after the key pass, so free text in bodies is also scanned, such as an email
        // address outside any sensitive key.
        for ((_, value) in patterns) {
            val pattern = value
            safeResponseBody =
                safeResponseBody?.let {
                    pattern.matcher(it).replaceAll(DATA_REPLACEMENT_VALUE)
                }
            safeRequestBody =
                safeRequestBody?.let {
                    pattern.matcher(it).replaceAll(DATA_REPLACEMENT_VALUE)
                }
        }

        networkRequest.requestBody = safeRequestBody
        networkRequest.responseBody = safeResponseBody
    }

    /**
     * Title and description are scanned separately with every pattern. A null field stays null and
     * is written back unchanged.
     */
    fun redactNotificationEvent(notificationEvent: NotificationEvent) {
        var safeTitle = notificationEvent.title
        var safeContent = notificationEvent.description
        for ((_, value) in patterns) {
            val pattern = value
            safeTitle = safeTitle?.let {
                pattern.matcher(it)
                    .replaceAll(DATA_REPLACEMENT_VALUE)
            }
        }
        for ((_, value) in patterns) {
            val pattern = value
            safeContent = safeContent?.let {
                pattern.matcher(it)
                    .replaceAll(DATA_REPLACEMENT_VALUE)
            }
        }
        notificationEvent.title = safeTitle
        notificationEvent.description = safeContent
    }

    /**
     * Only the property field is scanned. A null property stays null.
     */
    fun redactTouchEvent(touchEvent: TouchEvent) {
        var safeProperty = touchEvent.property
        for ((_, value) in patterns) {
            val pattern = value
            safeProperty = safeProperty?.let {
                pattern.matcher(it)
                    .replaceAll(DATA_REPLACEMENT_VALUE)
            }
        }
        touchEvent.property = safeProperty
    }
}
