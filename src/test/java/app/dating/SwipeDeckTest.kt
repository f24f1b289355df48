package app.dating

import api.LikesClient
import app.account.LikesRepositoryImpl
import app.account.SearchSettingsRepositoryImpl
import app.chat3.DislikeUserParameters
import app.chat3.DislikeUserUseCase
import app.chat3.LikeUserParameters
import app.chat3.LikeUserUseCase
import app.chat3.RevertDislikeUserParameters
import app.chat3.RevertDislikeUserUseCase
import app.dao.UserDao
import app.entity.CurrentUserKind
import app.likes.LoadLikesUseCase
import app.likes.UpdateLikesUseCase
import app.settings4.AppSettingsStore
import app.settings4.SessionStore
import backend.BackendStandIn
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.account.SearchRepository
import app.account.LikeFiltersEditor
import sync.SyncManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import so.nymph.core.data.protobuf.user.UserProto
import app.search.update.UpdateSearchDesiresAction
import app.account.LikeFiltersRepository
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.UpdateLikeFiltersParameters
import app.likefilter.UpdateLikeFiltersUseCase
import app.search.update.UpdateSearchDesiresParameters

/** J12 and J13 through the repositories and use cases: users paged from search, like, a like back makes a match, the lists. */
@RunWith(RobolectricTestRunner::class)
class SwipeDeckTest {
    private lateinit var backend: BackendStandIn
    private val context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @Before fun startBackend() {
        backend = BackendStandIn.startForApp()
        val sync = koin.get<SyncManagerImpl>()
        while (sync.syncCount.value == 0) Thread.sleep(10)
    }

    @After
    fun stop() { backend.stop(); stopKoin() }

    /** A signed-up user of the stand-in and an HTTP client holding their token. */
    private fun user(phone: String, name: String): Pair<String, HttpClient> {
        val (id, token) = backend.state.signIn(phone)
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        return id to HttpClient(OkHttp) { defaultRequest { header("Authorization", "Bearer $token") } }
    }

    /** The app's own user: their token where the app's HTTP client reads it. */
    private fun signedIn(phone: String, name: String): String {
        val (id, token) = backend.state.signIn(phone)
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        context.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        return id
    }

    private val search get() = koin.get<SearchRepository>() as SearchSettingsRepositoryImpl

    /** J15: a desire picked as a deal-breaker reaches the backend and the local settings. */
    @Test
    fun searchDesireDealBreaker() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        assertEquals(18, search.fetchSearchSettings().minAge)
        koin.get<UpdateSearchDesiresAction>().run(UpdateSearchDesiresParameters(listOf(Desire("d1", "Kissing", "")), true)).getOrThrow()
        val saved = backend.state.dating.searchSettings.getValue(annId)
        assertEquals(listOf("d1"), saved.desires.map { it.id })
        assertTrue(saved.dealbreakers.desires)
        assertEquals(listOf(Desire("d1", "Kissing", "")), search.buildSearchSettings().desires)
        assertTrue(search.buildSearchSettings().dealBreakers.desiresToggle)
    }

    /** J14: like filters fetched, saved with clamped ages, one desire added; the liked-you list follows the age filter. */
    @Test
    fun likeFilters() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        LikesClient(bob).postLike(so.nymph.core.data.protobuf.likes.LikeRequestProto(annId, false))
        val filters = koin.get<LikeFiltersEditor>() as LikeFiltersRepository
        val loaded = koin.get<LoadLikeFiltersUseCase>().run(Unit).getOrThrow() as LikeFilters
        koin.get<UpdateLikeFiltersUseCase>().run(UpdateLikeFiltersParameters(loaded.copy(minAge = 10, maxAge = 25))).getOrThrow()
        filters.applyFilterChange(DesireItem(Desire("d1", "Kissing", "")), isRemoving = false)
        val saved = backend.state.dating.likeFilters.getValue(annId)
        assertEquals(18 to 25, saved.min_age to saved.max_age)
        assertEquals(listOf("d1"), saved.desires.map { it.id })
        assertEquals(listOf(Desire("d1", "Kissing", "")), filters.buildLikeFilters().desires)
        // Bob is 30, outside the 18-25 filter.
        val likes = koin.get<LikesClient>().getLikes(so.nymph.core.data.protobuf.common.PaginationRequestProto())
        assertEquals(1, likes.unfiltered_count)
        assertTrue(likes.likes.isEmpty())
    }

    @Test
    fun pageLikeAndMatch() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        (3..13).forEach { user("+155500000%02d".format(it), "U$it") }
        val dao = koin.get<UserDao>()
        val session = koin.get<SessionStore>()

        assertEquals(10, search.loadUsers(resetPageToken = true).users.size)
        assertEquals(2, search.loadUsers(resetPageToken = false).users.size)
        val deck = dao.getUsers(CurrentUserKind.MATCHING_USER)
        assertEquals(12, deck.size)
        assertFalse(deck.any { it.name == "Ann" })
        val bobId = deck.first { it.name == "Bob" }.id

        assertFalse(koin.get<LikeUserUseCase>().run(LikeUserParameters(bobId, false)).getOrThrow())
        val u3 = deck.first { it.name == "U3" }
        koin.get<DislikeUserUseCase>().run(DislikeUserParameters(u3.id)).getOrThrow()
        assertFalse(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u3.id })
        koin.get<RevertDislikeUserUseCase>().run(RevertDislikeUserParameters(u3)).getOrThrow()
        assertTrue(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u3.id })
        assertEquals(2, session.getSwipeCount().swipeCount)

        // Bob on his own device: his client, a cleared local store.
        val bobDao = UserDao(context).also { it.clear() }
        val bobLikes = LikesRepositoryImpl(bobDao, session, LikesClient(bob), koin.get<AppSettingsStore>())
        assertEquals(app.swipe.LikeState.liked, LoadLikesUseCase(Dispatchers.IO, bobLikes).run(Unit).getOrThrow().single().likeState)
        assertTrue(LikeUserUseCase(Dispatchers.IO, bobLikes).run(LikeUserParameters(annId, true)).getOrThrow())
        assertEquals(listOf("Ann"), bobDao.getUsers(CurrentUserKind.MATCHED_USER).map { it.name })
        assertEquals("Bob", koin.get<UpdateLikesUseCase>().run(Unit).getOrThrow().users.single().name)
        assertTrue(koin.get<LoadLikesUseCase>().run(Unit).getOrThrow().isEmpty())
    }
}
