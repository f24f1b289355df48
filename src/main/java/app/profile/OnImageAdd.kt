/*
 * ScreenState subtype that carries the path of an image to add.
 */
package app.profile

data class OnImageAdd(val imagePath: String) : ScreenState()
