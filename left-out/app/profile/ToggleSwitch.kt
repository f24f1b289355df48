/*
 * A ProfileTab case that records which notification category was switched and its new checked
 * state.
 */
package app.profile

data class ToggleSwitch(
    val switchType: NotificationCategory,
    val isChecked: Boolean,
): ProfileTab()
