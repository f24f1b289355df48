/*
 * Bundles desires, sexualities and interest strings into one data value.
 */
package app.data.interest

import app.dating.Desire
import app.dating.Sexuality

data class PreferenceNomenclatures(
    val desires: List<Desire>,
    val sexualities: List<Sexuality>,
    val interests: List<String>
)
