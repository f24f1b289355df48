/*
 * Loading image state holding an optional painter, which may be null.
 */
package image.state

data class LoadingState(
    override val painter: c2.b_2?
) : ImageState() {
    override fun toString(): String = "Loading(painter=$painter)"
}
