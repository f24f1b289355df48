package app.notifications.sync

/** Where a push payload came from: the chat service, the app's backend, or neither. */
enum class NotificationSource { Sendbird, Nymph, OTHER }
