/*
 * Wraps a DatingComposition as a FilterItem built from its name.
 */
package app.dating

data class DatingCompositionItem(val datingComposition: DatingComposition) :
    FilterItem(datingComposition.name)
