// Stand-in for the app's backend: discovery (search settings, paged users to swipe, boosts) and
// likes (like, mega-like, dislike, likes received, matches, like filters). A like back from the
// other user makes a match for both. Free members have a daily swipe limit and one mega-like a
// day; paying members (only a test's own call makes one: DatingState.paidUsers) swipe without
// limit and have five mega-likes a day.
package backend

import java.util.concurrent.ConcurrentHashMap
import so.nymph.core.data.protobuf.common.ErrorMessageProto
import so.nymph.core.data.protobuf.common.PaginationResponseProto
import so.nymph.core.data.protobuf.common.SwipeCounterProto
import so.nymph.core.data.protobuf.likes.DislikesRequestProto
import so.nymph.core.data.protobuf.likes.DislikesResponseProto
import so.nymph.core.data.protobuf.likes.LikeFiltersProto
import so.nymph.core.data.protobuf.likes.LikeProto
import so.nymph.core.data.protobuf.likes.LikeRequestProto
import so.nymph.core.data.protobuf.likes.LikeResponseProto
import so.nymph.core.data.protobuf.likes.LikesListProto
import so.nymph.core.data.protobuf.likes.MatchProto
import so.nymph.core.data.protobuf.likes.MatchesListProto
import so.nymph.core.data.protobuf.search.GetSearchSettingsResponseProto
import so.nymph.core.data.protobuf.search.PostBoostRequestProto
import so.nymph.core.data.protobuf.search.PostBoostResponseProto
import so.nymph.core.data.protobuf.search.SearchSettingsProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsResponseProto
import so.nymph.core.data.protobuf.subscription.BoostStateProto
import so.nymph.core.data.protobuf.user.UsersListProto

/** The stand-in's discovery and likes data. */
class DatingState {
    class Like(val from: String, val to: String, val isSuperLike: Boolean, val timestamp: Long)

    /** (from, to) -> the like. */
    val likes = ConcurrentHashMap<Pair<String, String>, Like>()

    /** User id -> the users they disliked. */
    val dislikes = ConcurrentHashMap<String, MutableSet<String>>()

    /** User id -> (matched user id -> time of the match). */
    val matches = ConcurrentHashMap<String, MutableMap<String, Long>>()

    val searchSettings = ConcurrentHashMap<String, SearchSettingsProto>()
    val likeFilters = ConcurrentHashMap<String, LikeFiltersProto>()
    val boosts = ConcurrentHashMap<String, BoostStateProto>()

    /** Users with a paid subscription; the billing stand-in answers unpaid, so only tests add here. */
    val paidUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** User id -> (day, swipes that day, mega-likes that day). */
    private val counters = ConcurrentHashMap<String, Triple<Long, Int, Int>>()

    fun swipeLimit(userId: String) = if (userId in paidUsers) Int.MAX_VALUE else FREE_SWIPES_A_DAY
    fun megaLikeLimit(userId: String) = if (userId in paidUsers) 5 else 1

    private fun today() = System.currentTimeMillis() / 86_400_000L

    fun counter(userId: String): Triple<Long, Int, Int> =
        counters[userId]?.takeIf { it.first == today() } ?: Triple(today(), 0, 0)

    fun countSwipe(userId: String, megaLike: Boolean) {
        val c = counter(userId)
        counters[userId] = Triple(c.first, c.second + 1, c.third + if (megaLike) 1 else 0)
    }

    fun swipeCounter(userId: String): SwipeCounterProto {
        val count = counter(userId).second
        val limit = swipeLimit(userId)
        return SwipeCounterProto(count = count, remaining = if (limit == Int.MAX_VALUE) -1 else (limit - count).coerceAtLeast(0))
    }

    fun isMatched(a: String, b: String) = matches[a]?.containsKey(b) == true

    companion object {
        const val FREE_SWIPES_A_DAY = 25
    }
}

object DatingEndpoints : Endpoints {

    override fun install(backend: BackendStandIn) {
        val state = backend.state
        val dating = state.dating

        fun refuse(status: Int, message: String): Response =
            Response.proto(ErrorMessageProto.serializer(), ErrorMessageProto(error_message = message), status)

        backend.route("GET", "/users/search/settings") { request ->
            val userId = request.userId()
            Response.proto(
                GetSearchSettingsResponseProto.serializer(),
                GetSearchSettingsResponseProto(dating.searchSettings[userId] ?: SearchSettingsProto()),
            )
        }

        backend.route("PUT", "/users/search/settings") { request ->
            val userId = request.userId()
            val sent = request.decode(UpdateSearchSettingsRequestProto.serializer()).search_settings
            // An app that never loaded its settings (a new user in onboarding) sends an empty age
            // range and distance (0): the stored, or default, values stay.
            val kept = dating.searchSettings[userId] ?: SearchSettingsProto()
            val settings = if (sent.min_age == 0 && sent.max_age == 0) {
                sent.copy(min_age = kept.min_age, max_age = kept.max_age, max_distance = sent.max_distance.takeIf { it > 0 } ?: kept.max_distance)
            } else sent
            if (settings.min_age < 18 || settings.min_age > settings.max_age) throw HttpError(400, "invalid age range")
            dating.searchSettings[userId] = settings
            Response.proto(UpdateSearchSettingsResponseProto.serializer(), UpdateSearchSettingsResponseProto(settings))
        }

        // Users to swipe: every other user with a profile, not paused, within the age range of the
        // search settings, and not yet liked, disliked or matched. The page token is the offset.
        backend.route("GET", "/users/search") { request ->
            val userId = request.userId()
            val settings = dating.searchSettings[userId] ?: SearchSettingsProto()
            val seen = dating.dislikes[userId].orEmpty() + dating.matches[userId].orEmpty().keys
            val candidates = state.profiles.values
                .filter { it.id != userId && it.name.isNotEmpty() && !it.is_paused }
                .filter { it.id !in seen && !dating.likes.containsKey(userId to it.id) }
                .filter { it.age == 0 || it.age in settings.min_age..settings.max_age }
                .sortedBy { it.id }
            val offset = request.query["page_token"]?.toIntOrNull() ?: 0
            val size = (request.query["page_size"]?.toIntOrNull() ?: 10).coerceIn(1, 50)
            val page = candidates.drop(offset).take(size)
            val next = if (offset + page.size < candidates.size) (offset + page.size).toString() else ""
            Response.proto(
                UsersListProto.serializer(),
                UsersListProto(
                    users = page,
                    next_page_token = PaginationResponseProto(next),
                    like_sent_counter = dating.swipeCounter(userId),
                    current_user_received_super_likes = page.map { it.id }
                        .filter { dating.likes[it to userId]?.isSuperLike == true },
                ),
            )
        }

        backend.route("POST", "/users/search/boost") { request ->
            val userId = request.userId()
            val wanted = request.decode(PostBoostRequestProto.serializer()).number_of_boosts.coerceAtLeast(1)
            val boost = dating.boosts[userId] ?: BoostStateProto(boost_duration_single = 1440, boost_duration_double = 4320)
            if (boost.remaining_boosts < wanted) return@route refuse(403, "No boosts left")
            val minutes = if (wanted >= 2) boost.boost_duration_double else boost.boost_duration_single
            val from = maxOf(System.currentTimeMillis(), boost.boosted_until)
            val updated = boost.copy(remaining_boosts = boost.remaining_boosts - wanted, boosted_until = from + minutes * 60_000L)
            dating.boosts[userId] = updated
            Response.proto(PostBoostResponseProto.serializer(), PostBoostResponseProto(updated))
        }

        backend.route("POST", "/likes") { request ->
            val userId = request.userId()
            val like = request.decode(LikeRequestProto.serializer())
            val other = like.liked_user_id
            if (other == userId || !state.profiles.containsKey(other)) throw HttpError(404, "User not found")
            val counter = dating.counter(userId)
            if (counter.second >= dating.swipeLimit(userId)) return@route refuse(429, "Swipe limit exceeded")
            if (like.is_super_like && counter.third >= dating.megaLikeLimit(userId)) {
                return@route refuse(429, "Mega likes limit exceeded")
            }
            val now = System.currentTimeMillis()
            dating.likes[userId to other] = DatingState.Like(userId, other, like.is_super_like, now)
            dating.dislikes[userId]?.remove(other)
            dating.countSwipe(userId, like.is_super_like)
            val matched = dating.likes.containsKey(other to userId)
            if (matched) {
                dating.matches.getOrPut(userId) { ConcurrentHashMap() }[other] = now
                dating.matches.getOrPut(other) { ConcurrentHashMap() }[userId] = now
            }
            // The realtime status of each user concerned: a new match for both, else a like for the liked user.
            if (matched) listOf(userId, other).forEach { StartEndpoints.publishStatus(it, "matched") }
            else StartEndpoints.publishStatus(other, "liked")
            Response.proto(LikeResponseProto.serializer(), LikeResponseProto(matched, dating.swipeCounter(userId)))
        }

        backend.route("POST", "/dislikes") { request ->
            val userId = request.userId()
            val ids = request.decode(DislikesRequestProto.serializer()).disliked_user_ids
            if (dating.counter(userId).second + ids.size > dating.swipeLimit(userId)) {
                return@route refuse(429, "Swipe limit exceeded")
            }
            ids.forEach { other ->
                dating.dislikes.getOrPut(userId) { ConcurrentHashMap.newKeySet() } += other
                dating.countSwipe(userId, false)
            }
            Response.proto(DislikesResponseProto.serializer(), DislikesResponseProto(dating.swipeCounter(userId)))
        }

        // Likes received and not yet answered (no match, no dislike), newest first. The filters
        // saved with PUT /v1/likes/filters narrow the list by age; unfiltered_count counts the likes
        // answered (the app replaces its liked-you list only when each of them came with its user).
        backend.route("GET", "/v1/likes") { request ->
            val userId = request.userId()
            val filters = dating.likeFilters[userId] ?: LikeFiltersProto()
            val received = dating.likes.values
                .filter { it.to == userId && !dating.isMatched(userId, it.from) && it.from !in dating.dislikes[userId].orEmpty() }
                .sortedByDescending { it.timestamp }
            val shown = received.map { it to state.profile(it.from) }
                .filter { (_, user) -> user.age == 0 || user.age in filters.min_age..filters.max_age }
            Response.proto(
                LikesListProto.serializer(),
                LikesListProto(
                    likes = shown.map { (like, user) -> LikeProto(user, if (like.isSuperLike) "superliked" else "liked", like.timestamp) },
                    count = shown.size,
                    unfiltered_count = shown.size,
                ),
            )
        }

        backend.route("GET", "/likes/matches") { request ->
            val userId = request.userId()
            val matched = dating.matches[userId].orEmpty().entries.sortedByDescending { it.value }
            Response.proto(
                MatchesListProto.serializer(),
                MatchesListProto(
                    matches = matched.map { MatchProto(state.profile(it.key), "matched", it.value) },
                    // A match whose chat has started (ChatEndpoints) counts as in chat, not new.
                    matches_in_chat_count = matched.count { state.chats.pair(userId, it.key) in state.chats.started },
                    new_matches_count = matched.count { state.chats.pair(userId, it.key) !in state.chats.started },
                ),
            )
        }

        backend.route("GET", "/v1/likes/filters") { request ->
            val userId = request.userId()
            Response.proto(LikeFiltersProto.serializer(), dating.likeFilters[userId] ?: LikeFiltersProto())
        }

        backend.route("PUT", "/v1/likes/filters") { request ->
            val userId = request.userId()
            val filters = request.decode(LikeFiltersProto.serializer())
            if (filters.min_age < 18 || filters.min_age > filters.max_age) throw HttpError(400, "invalid age range")
            dating.likeFilters[userId] = filters
            Response.proto(LikeFiltersProto.serializer(), filters)
        }
    }
}
