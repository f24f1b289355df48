package app.message

/** Whether a sent message raises push notifications (SUPPRESS writes "push_option": "suppress"). Written from its callers. */
enum class PushNotificationDeliveryOption {
    DEFAULT,
    SUPPRESS,
}
