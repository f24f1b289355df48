package app.profile

/** The four switches the notification settings screen shows: the first commit's NotificationCategory. */
typealias NotificationSettingType = NotificationCategory

/** What the notification settings screen sends its view model. */
sealed class NotificationSettingsUiEvent {
    /** Leaving the screen: the switches are saved. */
    object BackEvent : NotificationSettingsUiEvent()
    data class ToggleSwitchEvent(val switchType: NotificationSettingType, val checked: Boolean) : NotificationSettingsUiEvent()
}

/** One-off outcomes for the screen. */
sealed class NotificationSettingsEvent {
    object LoadSettingsFailedEvent : NotificationSettingsEvent()
    object SettingsUpdatedEvent : NotificationSettingsEvent()
    data class UpdateSettingsFailedEvent(val throwable: Throwable) : NotificationSettingsEvent()
}
