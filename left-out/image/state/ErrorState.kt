/*
 * Failed-load image state holding an optional painter and the failure result.
 */
package image.state

data class ErrorState(
    override val painter: c2.b_2?,
    val result: mc.f_2
) : ImageState() {
    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
