package app.dating

import api.LikesClient
import api.SearchClient
import backend.BackendStandIn
import backend.DatingEndpoints
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.header
import io.ktor.client.plugins.defaultRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.likes.LikeRequestProto
import so.nymph.core.data.protobuf.user.UserProto

/** J12 and J13: users paged from search, a like, a like back makes a match, the lists show it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwipeDeckTest {
    private val backend = BackendStandIn().also { DatingEndpoints.install(it); AppConfig.baseUrl = it.start() }

    @After
    fun stop() = backend.stop()

    private fun user(phone: String, name: String): HttpClient {
        val (id, token) = backend.state.signIn(phone)
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        return HttpClient(OkHttp) { defaultRequest { header("Authorization", "Bearer $token") } }
    }

    @Test
    fun pageLikeAndMatch() = runBlocking {
        val ann = user("+15550000001", "Ann")
        val bob = user("+15550000002", "Bob")
        (3..13).forEach { user("+155500000%02d".format(it), "U$it") }

        val first = SearchClient(ann).searchUsers(PaginationRequestProto(page_size = 10))
        val second = SearchClient(ann).searchUsers(PaginationRequestProto(first.next_page_token!!.next_page_token, 10))
        val deck = (first.users + second.users).map { it.name }
        assertEquals(12, deck.size)
        assertFalse("Ann" in deck)
        val bobId = (first.users + second.users).first { it.name == "Bob" }.id
        val annId = backend.state.profiles.values.first { it.name == "Ann" }.id

        assertFalse(LikesClient(ann).postLike(LikeRequestProto(bobId, false)).matched)
        assertEquals("liked", LikesClient(bob).getLikes(PaginationRequestProto()).likes.single().state)
        assertTrue(LikesClient(bob).postLike(LikeRequestProto(annId, true)).matched)
        assertEquals("Bob", LikesClient(ann).getMatches(PaginationRequestProto()).matches.single().user!!.name)
        assertTrue(LikesClient(bob).getLikes(PaginationRequestProto()).likes.isEmpty())
        // A free member has one mega-like a day.
        val third = backend.state.profiles.values.first { it.name == "U3" }.id
        runCatching { LikesClient(bob).postLike(LikeRequestProto(third, true)) }
        assertEquals("POST /likes 429", backend.log.last())
    }
}
