package app.util

import app.dating.NotificationSettings
import so.nymph.core.data.protobuf.notifications.NotificationSettingsProto

/** The server's notification switches as the app's model, flag for flag. */
fun NotificationSettingsProto.toNotificationSettings(): NotificationSettings =
    NotificationSettings(marketing, chat, like, match, updates, pause_notifications)
