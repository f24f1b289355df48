/*
 * Pairs a photo URL with an integer order value.
 */
package app.dating

data class Photo(
    val url: String,
    val order: Int
)
