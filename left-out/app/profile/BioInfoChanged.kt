/*
 * Holds an edited bio text; toString labels it OnBioInfoChange.
 */
package app.profile

data class BioInfoChanged(val bioInfo: String) : AnimateToContinuation() {
    override fun toString() = "OnBioInfoChange(bioInfo=${bioInfo})"
}
