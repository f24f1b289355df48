/*
 * Command carrying a chosen Desire to the deals screen.
 */
package app.deals

import app.dating.Desire

data class OnDesireSelected(val desire: Desire) : DealsCommand()
