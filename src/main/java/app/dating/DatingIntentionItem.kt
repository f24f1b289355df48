/*
 * Wraps a DatingIntention as a FilterItem built from its name.
 */
package app.dating

data class DatingIntentionItem(val datingIntention: DatingIntention) :
    FilterItem(datingIntention.name)
