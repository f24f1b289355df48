/*
 * One-off screen event that carries the throwable from a failed save.
 */
package app.profile

data class ShowSexualityError(val error: Throwable): ScreenModel() {
    override fun toString(): String = "ShowError(error=$error)"
}
