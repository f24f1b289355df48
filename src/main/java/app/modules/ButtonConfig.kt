/*
 * Button settings where only text is required. The defaults are no icons, Tier.Primary,
 * ButtonColor.Orange and not loading.
 */
package app.modules

import graphics.Icon

data class ButtonConfig(
    val leadingIcon: Icon? = null,
    val text: String,
    val trailingIcon: Icon? = null,
    val buttonStyleType: Tier = Tier.Primary,
    val buttonType: ButtonColor = ButtonColor.Orange,
    val isLoading: Boolean = false
)
