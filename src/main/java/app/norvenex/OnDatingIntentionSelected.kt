/*
 * Action carrying one tapped intention, toggled in the selection.
 */
package app.norvenex

import app.dating.DatingIntention

data class OnDatingIntentionSelected(val datingIntention: DatingIntention) : DatingIntentionAction()
