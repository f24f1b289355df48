/*
 * Wraps a Desire as a FilterItem built from the desire's name.
 */
package app.dating

data class DesireItem(val desire: Desire) :
    FilterItem(desire.name)
