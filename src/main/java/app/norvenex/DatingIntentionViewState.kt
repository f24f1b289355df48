/*
 * Immutable snapshot of the intention screen: choices, picks, counter text, loading flag.
 */
package app.norvenex

import app.dating.DatingIntention
import kotlinx.collections.immutable.ImmutableList

data class DatingIntentionViewState(
    val datingIntentionItems: ImmutableList<DatingIntention>,
    val selectedDatingIntentions: ImmutableList<DatingIntention>,
    val selectionText: String,
    val isLoading: Boolean,
)
