// Stand-in for the app's backend: the account and profile endpoints — notification settings, pause,
// beta tester, deleting the account, another user's profile and reports about users. Data in
// ProfileState (settings, reports) and BackendState.profiles (pause and beta flags).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import so.nymph.core.data.protobuf.notifications.GetNotificationSettingsResponseProto
import so.nymph.core.data.protobuf.notifications.NotificationSettingsProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsRequestProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsResponseProto
import so.nymph.core.data.protobuf.report.ReportRequestProto
import so.nymph.core.data.protobuf.report.ReportResponseProto
import so.nymph.core.data.protobuf.user.GetUserByIdResponseProto
import so.nymph.core.data.protobuf.user.PauseRequestProto
import so.nymph.core.data.protobuf.user.PauseResponseProto
import so.nymph.core.data.protobuf.user.SetBetaTesterResponseProto

class ProfileState {
    /** User id -> notification switches; a new user gets every switch on. */
    val notificationSettings = ConcurrentHashMap<String, NotificationSettingsProto>()

    /** Reports received, oldest first: (reporter, report). */
    val reports = CopyOnWriteArrayList<Pair<String, ReportRequestProto>>()

    fun settings(userId: String) = notificationSettings[userId]
        ?: NotificationSettingsProto(marketing = true, chat = true, like = true, match = true, updates = true)
}

object ProfileEndpoints : Endpoints {
    override fun install(backend: BackendStandIn) {
        val state = backend.state
        val profile = state.account

        backend.route("GET", "/notifications/settings") { request ->
            val userId = request.userId()
            Response.proto(GetNotificationSettingsResponseProto.serializer(), GetNotificationSettingsResponseProto(profile.settings(userId)))
        }

        backend.route("PUT", "/notifications/settings") { request ->
            val userId = request.userId()
            val settings = request.decode(UpdateNotificationSettingsRequestProto.serializer()).notification_settings
            profile.notificationSettings[userId] = settings
            backend.log += "NOTIFICATION_SETTINGS $userId $settings"
            Response.proto(UpdateNotificationSettingsResponseProto.serializer(), UpdateNotificationSettingsResponseProto(settings))
        }

        // A paused user is left out of other users' search (DatingEndpoints reads is_paused).
        backend.route("PATCH", "/users/pause") { request ->
            val userId = request.userId()
            val paused = request.decode(PauseRequestProto.serializer()).is_paused
            state.profiles[userId] = state.profile(userId).copy(is_paused = paused)
            Response.proto(PauseResponseProto.serializer(), PauseResponseProto(is_paused = paused))
        }

        backend.route("PUT", "/users/beta") { request ->
            val userId = request.userId()
            val user = state.profile(userId).copy(is_beta_tester = true)
            state.profiles[userId] = user
            Response.proto(SetBetaTesterResponseProto.serializer(), SetBetaTesterResponseProto(user))
        }

        // Deleting the account: the profile, settings and every token of the user go.
        backend.route("DELETE", "/users") { request ->
            val userId = request.userId()
            state.profiles.remove(userId)
            state.users.remove(userId)
            profile.notificationSettings.remove(userId)
            state.tokens.entries.removeIf { it.value == userId }
            backend.log += "DELETED $userId"
            Response.empty()
        }

        backend.route("POST", "/users/self/reports") { request ->
            val userId = request.userId()
            val report = request.decode(ReportRequestProto.serializer())
            if (report.reported_user_id == userId) throw HttpError(400, "users can't report themselves")
            if (report.reason.isBlank()) throw HttpError(400, "a reason is required")
            profile.reports += userId to report
            backend.log += "REPORT $userId ${report.reported_user_id} ${report.reason}"
            Response.proto(ReportResponseProto.serializer(), ReportResponseProto(status = "received"))
        }

        // Another user's profile (registered after /users/self and /users/search, which match first).
        backend.route("GET", "/users/{id}") { request ->
            request.userId()
            val user = state.profiles[request.params.getValue("id")]?.takeIf { it.name.isNotEmpty() }
            Response.proto(GetUserByIdResponseProto.serializer(), GetUserByIdResponseProto(user))
        }
    }
}
