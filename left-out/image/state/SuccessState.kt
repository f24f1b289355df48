/*
 * Successful-load image state pairing a non-null painter with its success result.
 */
package image.state

data class SuccessState(
    override val painter: c2.b_2,
    val result: mc.r_2
) : ImageState() {
    override fun toString(): String = "Success(painter=$painter, result=$result)"
}
