/*
 * A profile action carrying an error; its toString prints it as ShowError.
 */
package app.profile

data class ShowEditProfileError(
    val throwable: Throwable
) : ProfileAction() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
