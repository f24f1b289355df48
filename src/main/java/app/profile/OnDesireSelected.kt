/*
 * Data class carrying one Desire, declared as a BaseChannelCompanion subtype.
 */
package app.profile

import app.dating.Desire

data class OnDesireSelected(val desire: Desire) : BaseChannelCompanion()
