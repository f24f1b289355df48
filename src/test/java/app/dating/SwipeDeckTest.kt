package app.dating

import api.LikesClient
import api.SearchClient
import app.account.LikesRepositoryImpl
import app.account.SearchSettingsRepositoryImpl
import app.chat3.DislikeUserParameters
import app.chat3.DislikeUserUseCase
import app.chat3.LikeUserParameters
import app.chat3.LikeUserUseCase
import app.chat3.RevertDislikeUserParameters
import app.chat3.RevertDislikeUserUseCase
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.entity.CurrentUserKind
import app.likes.LoadLikesUseCase
import app.likes.UpdateLikesUseCase
import app.settings.PermissionManager
import app.settings4.AppSettingsStore
import app.settings4.DiscoverySettings
import app.settings4.SessionStore
import backend.BackendStandIn
import backend.NomenclatureEndpoints
import api.NomenclatureClient
import app.account.NomenclatureRepositoryImpl
import memory.NomenclatureMemoryDataSource
import backend.DatingEndpoints
import config.AppConfig
import config.SettingsProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import so.nymph.core.data.protobuf.user.UserProto
import subscription.boost.BoostStore
import app.search.update.UpdateSearchDesiresAction
import app.account.LikeFiltersRepository
import app.filter.settings.FilterSettings
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.UpdateLikeFiltersParameters
import app.likefilter.UpdateLikeFiltersUseCase
import app.search.update.UpdateSearchDesiresParameters

/** J12 and J13 through the repositories and use cases: users paged from search, like, a like back makes a match, the lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwipeDeckTest {
    private val backend = BackendStandIn().also { DatingEndpoints.install(it); NomenclatureEndpoints.install(it); AppConfig.baseUrl = it.start() }
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /** A signed-up user of the stand-in and an HTTP client holding their token. */
    private fun user(phone: String, name: String): Pair<String, HttpClient> {
        val (id, token) = backend.state.signIn(phone)
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        return id to HttpClient(OkHttp) { defaultRequest { header("Authorization", "Bearer $token") } }
    }

    private fun likes(client: HttpClient, dao: UserDao) = LikesRepositoryImpl(
        dao, SessionStore(SettingsProvider(context), PermissionManager(context)), LikesClient(client),
        AppSettingsStore(SettingsProvider(context), 1),
    )

    private fun search(client: HttpClient, dao: UserDao, session: SessionStore) = SearchSettingsRepositoryImpl(
        DiscoverySettings(SettingsProvider(context)), NomenclatureDao(context), session, dao, SearchClient(client),
        NomenclatureRepositoryImpl(NomenclatureDao(context), NomenclatureMemoryDataSource(), NomenclatureClient(client)),
        BoostStore(SettingsProvider(context)),
    )

    /** J15: a desire picked as a deal-breaker reaches the backend and the local settings. */
    @Test
    fun searchDesireDealBreaker() = runBlocking {
        val (annId, ann) = user("+15550000001", "Ann")
        val search = search(ann, UserDao(context), SessionStore(SettingsProvider(context), PermissionManager(context)))
        assertEquals(18, search.fetchSearchSettings().minAge)
        UpdateSearchDesiresAction(Dispatchers.IO, search).run(UpdateSearchDesiresParameters(listOf(Desire("d1", "Kissing", "")), true)).getOrThrow()
        val saved = backend.state.dating.searchSettings.getValue(annId)
        assertEquals(listOf("d1"), saved.desires.map { it.id })
        assertTrue(saved.dealbreakers.desires)
        assertEquals(listOf(Desire("d1", "Kissing", "")), search.buildSearchSettings().desires)
        assertTrue(search.buildSearchSettings().dealBreakers.desiresToggle)
    }

    /** J14: like filters fetched, saved with clamped ages, one desire added; the liked-you list follows the age filter. */
    @Test
    fun likeFilters() = runBlocking {
        val (annId, ann) = user("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        LikesClient(bob).postLike(so.nymph.core.data.protobuf.likes.LikeRequestProto(annId, false))
        val filters = LikeFiltersRepository(FilterSettings(SettingsProvider(context)), NomenclatureDao(context), LikesClient(ann),
            NomenclatureRepositoryImpl(NomenclatureDao(context), NomenclatureMemoryDataSource(), NomenclatureClient(ann)))
        val loaded = LoadLikeFiltersUseCase(Dispatchers.IO, filters).run(Unit).getOrThrow() as LikeFilters
        UpdateLikeFiltersUseCase(Dispatchers.IO, filters).run(UpdateLikeFiltersParameters(loaded.copy(minAge = 10, maxAge = 25))).getOrThrow()
        filters.applyFilterChange(DesireItem(Desire("d1", "Kissing", "")), isRemoving = false)
        val saved = backend.state.dating.likeFilters.getValue(annId)
        assertEquals(18 to 25, saved.min_age to saved.max_age)
        assertEquals(listOf("d1"), saved.desires.map { it.id })
        assertEquals(listOf(Desire("d1", "Kissing", "")), filters.buildLikeFilters().desires)
        // Bob is 30, outside the 18-25 filter.
        assertEquals(1, LikesClient(ann).getLikes(so.nymph.core.data.protobuf.common.PaginationRequestProto()).unfiltered_count)
        assertTrue(LikesClient(ann).getLikes(so.nymph.core.data.protobuf.common.PaginationRequestProto()).likes.isEmpty())
    }

    @Test
    fun pageLikeAndMatch() = runBlocking {
        val (annId, ann) = user("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        (3..13).forEach { user("+155500000%02d".format(it), "U$it") }
        val dao = UserDao(context)
        val session = SessionStore(SettingsProvider(context), PermissionManager(context))
        val search = search(ann, dao, session)

        assertEquals(10, search.loadUsers(resetPageToken = true).users.size)
        assertEquals(2, search.loadUsers(resetPageToken = false).users.size)
        val deck = dao.getUsers(CurrentUserKind.MATCHING_USER)
        assertEquals(12, deck.size)
        assertFalse(deck.any { it.name == "Ann" })
        val bobId = deck.first { it.name == "Bob" }.id

        val annLikes = likes(ann, dao)
        assertFalse(LikeUserUseCase(Dispatchers.IO, annLikes).run(LikeUserParameters(bobId, false)).getOrThrow())
        val u3 = deck.first { it.name == "U3" }
        DislikeUserUseCase(Dispatchers.IO, annLikes).run(DislikeUserParameters(u3.id)).getOrThrow()
        assertFalse(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u3.id })
        RevertDislikeUserUseCase(Dispatchers.IO, annLikes).run(RevertDislikeUserParameters(u3)).getOrThrow()
        assertTrue(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u3.id })
        assertEquals(2, session.getSwipeCount().swipeCount)

        val bobDao = UserDao(context).also { it.clear() }
        val bobLikes = likes(bob, bobDao)
        assertEquals(app.swipe.LikeState.liked, LoadLikesUseCase(Dispatchers.IO, bobLikes).run(Unit).getOrThrow().single().likeState)
        assertTrue(LikeUserUseCase(Dispatchers.IO, bobLikes).run(LikeUserParameters(annId, true)).getOrThrow())
        assertEquals(listOf("Ann"), bobDao.getUsers(CurrentUserKind.MATCHED_USER).map { it.name })
        assertEquals("Bob", UpdateLikesUseCase(Dispatchers.IO, annLikes).run(Unit).getOrThrow().users.single().name)
        assertTrue(LoadLikesUseCase(Dispatchers.IO, bobLikes).run(Unit).getOrThrow().isEmpty())
    }
}
