/*
 * An EventSource that holds only a key; toString labels it Locked.
 */
package ui.onboarding

data class LockedPhotoSource(
    override val key:String,
):EventSource() {
    override fun toString() = "Locked(key=$key)"
}
