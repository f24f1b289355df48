// Stand-in for the app's backend: the onboarding steps after the profile form — photo uploads
// through presigned URLs (the stand-in plays the storage service too: it takes the PUT of the file
// and serves it back), the user's photos, the user's location, and the partner invite (an invite
// link created by one user, read, confirmed by the invited partner, and a partner removed).
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import so.nymph.core.data.protobuf.uploads.CreateUploadsRequestProto
import so.nymph.core.data.protobuf.uploads.CreateUploadsResponseProto
import so.nymph.core.data.protobuf.uploads.PresignedUrlsProto
import so.nymph.core.data.protobuf.user.PartnerProto
import so.nymph.core.data.protobuf.user.SavePhotoRequestProto
import so.nymph.core.data.protobuf.user.SavePhotoResponseProto
import so.nymph.core.data.protobuf.user.UpdateLocationRequestProto
import so.nymph.core.data.protobuf.user.UpdateLocationResponseProto
import so.nymph.core.data.protobuf.user.UserProto
import so.nymph.core.data.protobuf.user_partner.CreatePartnerResponseProto
import so.nymph.core.data.protobuf.user_partner.GetPartnersResponseProto

/** What OnboardingEndpoints keeps: uploads, locations, partner invites. */
class OnboardingState {
    /** Upload key -> the user allowed to PUT it (until it is put). */
    val pendingUploads = ConcurrentHashMap<String, String>()

    /** Upload key -> the file's bytes. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** User id -> last location saved (latitude, longitude). */
    val locations = ConcurrentHashMap<String, Pair<Double, Double>>()

    /** Partner request id -> the user who created the invite. */
    val invites = ConcurrentHashMap<String, String>()
}

object OnboardingEndpoints : Endpoints {
    /** A location counts as having enough users when this many other users saved a location within [NEAR_KM]. */
    private const val ENOUGH_USERS = 1
    private const val NEAR_KM = 100.0

    private fun UserProto.asPartner() = PartnerProto(
        id = id, name = name, age = age, bio = bio, gender = gender, desires = desires, photos = photos,
        interests = interests, sexuality = sexuality ?: so.nymph.core.data.protobuf.nomenclature.SexualityProto(),
        dating_composition = dating_composition, is_beta_tester = is_beta_tester,
        relationship_styles = relationship_styles, role_preferences = role_preferences,
        dating_intentions = dating_intentions, is_paused = is_paused,
    )

    private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val r = 6371.0
        val dLat = Math.toRadians(b.first - a.first)
        val dLon = Math.toRadians(b.second - a.second)
        val h = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(a.first)) * Math.cos(Math.toRadians(b.first)) * Math.sin(dLon / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(h))
    }

    override fun install(backend: BackendStandIn) {
        val state = backend.state
        val data = state.onboarding

        // One presigned URL per file: the app PUTs the bytes there and keeps the public url.
        backend.route("POST", "/media/uploads") { request ->
            val userId = request.userId()
            val count = request.decode(CreateUploadsRequestProto.serializer()).number_of_presigned_urls
            if (count !in 1..9) throw HttpError(400, "between 1 and 9 uploads")
            val urls = List(count) {
                val key = UUID.randomUUID().toString()
                data.pendingUploads[key] = userId
                PresignedUrlsProto(
                    presigned_url = "${backend.baseUrl}/storage/$key?signature=${state.newToken()}",
                    url = "${backend.baseUrl}/storage/$key",
                )
            }
            Response.proto(CreateUploadsResponseProto.serializer(), CreateUploadsResponseProto(urls))
        }

        // The storage side: a presigned URL takes one PUT of a non-empty file.
        backend.route("PUT", "/storage/{key}") { request ->
            val key = request.params.getValue("key")
            if (request.query["signature"].isNullOrEmpty()) throw HttpError(403, "not signed")
            data.pendingUploads.remove(key) ?: throw HttpError(403, "no upload for this URL")
            if (request.body.isEmpty()) throw HttpError(400, "empty file")
            data.files[key] = request.body
            backend.log += "UPLOAD $key ${request.body.size}"
            Response.empty()
        }

        backend.route("GET", "/storage/{key}") { request ->
            val bytes = data.files[request.params.getValue("key")] ?: throw HttpError(404, "no such file")
            Response(200, bytes, "application/octet-stream")
        }

        // The user's photos, in their order; each must be a file uploaded here.
        backend.route("POST", "/users/photos") { request ->
            val userId = request.userId()
            val photos = request.decode(SavePhotoRequestProto.serializer()).photos.sortedBy { it.order }
            photos.forEach { photo ->
                val key = photo.url.substringAfterLast("/storage/", "")
                if (!photo.url.startsWith(backend.baseUrl) || !data.files.containsKey(key)) throw HttpError(400, "unknown photo ${photo.url}")
            }
            state.profiles[userId] = state.profile(userId).copy(photos = photos)
            Response.proto(SavePhotoResponseProto.serializer(), SavePhotoResponseProto(photos))
        }

        backend.route("POST", "/users/location") { request ->
            val userId = request.userId()
            val location = request.decode(UpdateLocationRequestProto.serializer()).location
            if (location.latitude !in -90.0..90.0 || location.longitude !in -180.0..180.0) throw HttpError(400, "invalid location")
            val point = location.latitude to location.longitude
            data.locations[userId] = point
            val near = data.locations.count { (id, other) -> id != userId && distanceKm(point, other) <= NEAR_KM }
            backend.log += "LOCATION $userId ${location.latitude} ${location.longitude}"
            Response.proto(
                UpdateLocationResponseProto.serializer(),
                UpdateLocationResponseProto(
                    location = location.copy(last_updated_at = System.currentTimeMillis() / 1000),
                    has_enough_users = near >= ENOUGH_USERS,
                ),
            )
        }

        // Partner invite: the link carries a request id the invited partner's app opens.
        backend.route("POST", "/users/partners") { request ->
            val userId = request.userId()
            val requestId = UUID.randomUUID().toString()
            data.invites[requestId] = userId
            backend.log += "PARTNER_INVITE $userId $requestId"
            Response.proto(
                CreatePartnerResponseProto.serializer(),
                CreatePartnerResponseProto(partner_confirmation_deep_link = "nymph://invite-partner/$requestId"),
            )
        }

        // The inviting user, as the invited partner sees them before confirming.
        backend.route("GET", "/users/partners") { request ->
            val userId = request.userId()
            val inviter = data.invites[request.query["partner_request_id"].orEmpty()] ?: throw HttpError(404, "invitation link invalid")
            if (inviter == userId) throw HttpError(400, "partnering with yourself is not allowed")
            Response.proto(GetPartnersResponseProto.serializer(), GetPartnersResponseProto(user = state.profile(inviter).asPartner()))
        }

        // The invited partner confirms: both users become each other's partner; the link is used up.
        backend.route("POST", "/invite-partner/{requestId}") { request ->
            val userId = request.userId()
            val requestId = request.params.getValue("requestId")
            val inviter = data.invites[requestId] ?: throw HttpError(404, "invitation link invalid")
            if (inviter == userId) throw HttpError(400, "partnering with yourself is not allowed")
            data.invites.remove(requestId)
            val me = state.profile(userId)
            val them = state.profile(inviter)
            state.profiles[userId] = me.copy(partners = me.partners.filter { it.id != inviter } + them.asPartner())
            state.profiles[inviter] = them.copy(partners = them.partners.filter { it.id != userId } + me.asPartner())
            backend.log += "PARTNER_CONFIRMED $inviter $userId"
            Response.empty()
        }

        // Removes the partner {id} of the signed-in user, on both sides.
        backend.route("DELETE", "/users/{id}/partners") { request ->
            val userId = request.userId()
            val partnerId = request.params.getValue("id")
            val me = state.profile(userId)
            if (me.partners.none { it.id == partnerId }) throw HttpError(404, "not a partner")
            state.profiles[userId] = me.copy(partners = me.partners.filter { it.id != partnerId })
            state.profiles[partnerId]?.let { state.profiles[partnerId] = it.copy(partners = it.partners.filter { p -> p.id != userId }) }
            backend.log += "PARTNER_REMOVED $userId $partnerId"
            Response.empty()
        }
    }
}
