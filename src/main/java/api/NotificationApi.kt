/*
 * Three suspend calls exchange protobuf messages: a settings read that takes no request, a
 * settings update that returns its own response, and a token registration.
 */
package api

import so.nymph.core.data.protobuf.notifications.GetNotificationSettingsResponseProto
import so.nymph.core.data.protobuf.notifications.RegisterDeviceTokenRequestProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsRequestProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsResponseProto

/** Notification settings and push device token of the signed-in user. */
interface NotificationApi {
    suspend fun getNotificationSettings(): GetNotificationSettingsResponseProto
    /**
     * Returns Unit, so the caller gets no response message back.
     */
    suspend fun registerDeviceToken(request: RegisterDeviceTokenRequestProto)
    suspend fun updateNotificationSettings(request: UpdateNotificationSettingsRequestProto): UpdateNotificationSettingsResponseProto
}
