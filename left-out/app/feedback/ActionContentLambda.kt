/*
 * Wraps a one-argument content lambda and renders it through one of two composable helpers, chosen
 * by kind.
 */
package app.feedback

import androidx.compose.runtime.Composable

class ActionContentLambda
    (
    // changed flags of the restarted composable
    private val flags: Int,
    private val kind: Int,
    private val content: (Any?) -> Unit,
) {
        @Composable
        operator fun invoke() {
            // Kind 0 selects the search query field; every other value, including negatives,
            // selects the phone number hint.
            when (kind) {
            0 -> app.common.ComposeHelpers.SearchQueryField(content)
            else -> app.config.PhoneVerificationScreen.RequestPhoneNumberHint(content)
            }
        }
    }
