/*
 * A ReviewOutcome that carries a Throwable; toString labels it ShowError instead of the class
 * name.
 */
package app.profile

data class ImageListError(val throwable: Throwable) : ReviewOutcome() {
    override fun toString(): String {
        return "ShowError(throwable=$throwable)"
    }
}
