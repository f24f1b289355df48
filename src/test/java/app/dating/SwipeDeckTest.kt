/*
 * Drives the dating features against a local BackendStandIn through the app's own Koin graph: the
 * repositories, use cases and view models are fetched from Koin, and the results are checked in
 * the test backend's state and request log. Each test starts a fresh backend before it runs and
 * stops it together with Koin afterwards. It signs in its users by writing a token into the app's
 * preferences, so the app's HTTP client acts as that user. The private await polls view-model
 * state while draining the Robolectric main looper, because much of the work under test posts back
 * to the main thread.
 */
package app.dating

import api.LikesClient
import app.account.LikesRepositoryImpl
import app.account.SearchSettingsRepositoryImpl
import app.chat.LikeUserParameters
import app.chat.LikeUserUseCase
import app.dao.UserDao
import app.entity.CurrentUserKind
import app.likes.LoadLikesUseCase
import app.likes.GetMatchedUsersUseCase
import app.settings.AppSettingsStore
import app.settings.SessionStore
import backend.BackendStandIn
import backend.Response
import api.SearchApi
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsResponseProto
import backend.ChatBackendState
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.os.Looper
import app.profile.MatchingAction
import app.profile.MatchingEvent
import app.profile.MatchingViewModel
import app.profile.LikesAction
import app.deals.BreakCheckedState
import app.deals.DatingIntentionsViewModel
import app.deals.Done
import app.deals.OnIntentionSelected
import ui.events.EventEmitter
import app.deals.BreakCheckedEvent
import app.deals.BreakCheckedToggle
import app.deals.DealBreakReset
import app.deals.DealEventNone
import app.deals.DealsCommandDefault
import app.deals.DealsRefreshed
import app.deals.OnDesireSelected
import app.deals.OnRelationshipStyleSelected
import app.deals.OnRolePreferenceSelected
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SearchRolePreferenceViewModel
import app.deals.SexualityViewModel
import app.profile.CustomLocationEvent
import app.profile.CustomLocationViewModel
import app.profile.Initialize
import app.profile.OpenChatAction
import app.profile.ResetAction
import app.profile.UserInfoViewModel
import app.dating.likes.DismissAction
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.dating.likes.ShowAction
import app.profile.AgeChange
import app.profile.LikeFiltersViewModel
import app.profile.SaveLikeFilters
import app.profile.Setting
import app.profile.LikeFiltersSaved
import app.profile.LikesEvent
import app.profile.LikesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.account.SearchRepository
import app.account.LikeFiltersEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import so.nymph.core.data.protobuf.user.UserProto
import app.account.LikeFiltersRepository

/** Through the repositories and use cases: users paged from search, like, a like back makes a match, the lists. */
@RunWith(RobolectricTestRunner::class)
class SwipeDeckTest {
    private lateinit var backend: BackendStandIn
    /**
     * Read once when the test instance is built; Robolectric supplies the application for the
     * test's lifetime.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads whatever global Koin context is current then, not one captured
     * when the class was built.
     */
    private val koin get() = GlobalContext.get()

    @Before fun startBackend() {
        backend = BackendStandIn.startForApp()
    }

    @After
    fun stop() { backend.stop(); stopKoin() }

    /** A signed-up user of the stand-in and an HTTP client holding their token. */
    private fun user(phone: String, name: String): Pair<String, HttpClient> {
        // The test backend creates the account and returns its id and bearer token.
        val (id, token) = backend.state.signIn(phone)
        // Age 30 matters later: the like-filter test relies on Bob being 30 so that an 18 to 25
        // filter excludes him.
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        // Every request from this client carries the user's bearer token, so LikesClient calls
        // made with it act as that other user, outside the app's own session.
        return id to HttpClient(OkHttp) { defaultRequest { header("Authorization", "Bearer $token") } }
    }

    /** The app's own user: their token where the app's HTTP client reads it. */
    private fun signedIn(phone: String, name: String): String {
        val (id, token) = backend.state.signIn(phone)
        backend.state.profiles[id] = UserProto(id = id, name = name, age = 30)
        // Unlike user(), the token goes into the "userSettings" preferences under "auth_token",
        // where the app's client picks it up; commit() writes synchronously so the next Koin
        // lookup already sees it.
        context.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        return id
    }

    /**
     * Cast to the implementation because loadUsers, used for paging, is called on
     * SearchSettingsRepositoryImpl.
     */
    private val search get() = koin.get<SearchRepository>() as SearchSettingsRepositoryImpl

    /** An intention picked as deal-breaker (through its screen's view model) reaches the backend. */
    @Test
    fun searchIntentionDealBreaker() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val vm = koin.get<DatingIntentionsViewModel>()
        // The view model loads its items asynchronously; without waiting, first() below would
        // throw on an empty list.
        await { vm._state.value.datingIntentionItems.isNotEmpty() }
        val intention = vm._state.value.datingIntentionItems.first()
        // Selection and deal-breaker only change screen state; Done is the step that sends them to
        // the backend.
        vm.handleIntent(OnIntentionSelected(intention))
        vm.handleIntent(BreakCheckedState(true))
        vm.handleIntent(Done)
        // getValue throws if no settings were stored for Ann, so this line also checks that Done
        // reached the backend at all.
        val withIntention = backend.state.dating.searchSettings.getValue(annId)
        assertEquals(listOf(intention.id), withIntention.dating_intentions.map { it.id })
        assertTrue(withIntention.dealbreakers.dating_intentions)
        // Opened again, the screen shows the saved pick and deal-breaker, so Done keeps them.
        val again = koin.get<DatingIntentionsViewModel>()
        // Waiting on isLoading as well ensures the saved settings have been merged in, not just
        // the item list loaded.
        await { again._state.value.let { it.datingIntentionItems.isNotEmpty() && !it.isLoading } }
        assertEquals(listOf(intention.id) to true, again._state.value.let { it.selectedDatingIntentions.map { i -> i.id } to it.isDealBreakerChecked })
        again.handleIntent(Done)
        // If the reopened screen had not shown the saved pick, this Done would overwrite the
        // backend's settings with an empty pick.
        assertEquals(listOf(intention.id) to true, backend.state.dating.searchSettings.getValue(annId).let { it.dating_intentions.map { i -> i.id } to it.dealbreakers.dating_intentions })
    }

    /** The other deal-breaker sub-screens' view models (styles, sexuality, role preference, desires) save their picks and flags. */
    @Test
    fun searchDealBreakerScreens() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val styles = koin.get<RelationshipStylesViewModel>()
        await { styles._state.value.relationshipStyleItems.isNotEmpty() }
        val style = styles._state.value.relationshipStyleItems.first()
        // Selection, then deal-breaker flag, then DealEventNone, which is what sends them to the
        // backend; the order matters because the last intent saves what the first two set.
        styles.handleIntent(OnRelationshipStyleSelected(style)); styles.handleIntent(BreakCheckedEvent(true)); styles.handleIntent(DealEventNone.INSTANCE)
        val sexuality = koin.get<SexualityViewModel>()
        await { sexuality._state.value.sexualityItems.isNotEmpty() }
        // Unlike the other screens, the sexuality screen's first item is selected and saved with
        // deal-breaker false, which the flag check below expects.
        val straight = sexuality._state.value.sexualityItems.first()
        // The screen's picks and deal-breaker go through the tree's EventEmitter (kinds 0 and 1).
        EventEmitter(sexuality, 0)(straight); EventEmitter(sexuality, 1)(false); sexuality.handleIntent(DealBreakReset.INSTANCE)
        val roles = koin.get<SearchRolePreferenceViewModel>()
        await { roles.state.value.rolePreferenceItems.isNotEmpty() }
        val role = roles.state.value.rolePreferenceItems.first()
        // BreakCheckedToggle(true) sets the role flag, and DealsRefreshed then saves the screen.
        roles.handleIntent(OnRolePreferenceSelected(role)); roles.handleIntent(BreakCheckedToggle(true)); roles.handleIntent(DealsRefreshed.INSTANCE)
        val desires = koin.get<SearchDesiresViewModel>()
        await { desires.state.value.desires.isNotEmpty() }
        val desire = desires.state.value.desires.first()
        // The desires screen has no deal-breaker flag, so only the pick is saved.
        desires.handleIntent(OnDesireSelected(desire)); desires.handleIntent(DealsCommandDefault.INSTANCE)
        val saved = backend.state.dating.searchSettings.getValue(annId)
        // single() fails if a screen saved more or fewer than one item; the list order is styles,
        // sexuality, role preferences, desires.
        assertEquals(listOf(style.id, straight.id, role.id, desire.id), listOf(saved.relationship_styles.single().id, saved.sexuality.single().id, saved.role_preferences.single().id, saved.desires.single().id))
        // Expected flags trace the calls above: true for styles, false from EventEmitter kind 1
        // for sexuality, true for roles.
        assertEquals(listOf(true, false, true), saved.dealbreakers.let { listOf(it.relationship_styles, it.sexuality, it.role_preferences) })
        // A custom search location picked from the list.
        val where = koin.get<CustomLocationViewModel>()
        // Location items load asynchronously, like the deal-breaker lists.
        await { where.state.value.locationItems.isNotEmpty() }
        where.handleIntent(CustomLocationEvent.OnLocationSelected(where.state.value.locationItems.first() as Location))
        where.handleIntent(CustomLocationEvent.OnSaveClicked)
        // The first location item offered by the test backend is the one named "New York".
        assertEquals("New York", backend.state.dating.searchSettings.getValue(annId).location?.name)
    }

    /** The like-filter sub-screens' view models (sexualities, role preferences) save their picks. */
    @Test
    fun likeFilterSubScreens() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        // Stored filters of 18 to 40 give both sub-screens something to load from before either
        // opens.
        backend.state.dating.likeFilters[annId] = so.nymph.core.data.protobuf.likes.LikeFiltersProto(max_age = 40, min_age = 18)
        // getOrThrow turns a failed load into a test failure instead of letting the sub-screens
        // start from nothing.
        koin.get<app.likefilter.LoadLikeFiltersUseCase>().run(Unit).getOrThrow()
        val sexualities = koin.get<SexualitiesLikeFilterViewModel>()
        await { sexualities.state.value.sexualityItems.isNotEmpty() }
        // last() picks a different item than the first-item picks elsewhere, so a saved id from
        // the wrong end would show.
        val queer = sexualities.state.value.sexualityItems.last()
        // ShowAction is what saves the sexuality pick; DismissAction does the same for the role
        // screen below.
        sexualities.handleIntent(app.dating.likes.OnSexualitySelected(queer)); sexualities.handleIntent(ShowAction.INSTANCE)
        val roles = koin.get<LikesFiltersViewModel>()
        await { roles.state.value.rolePreferenceItems.isNotEmpty() }
        val role = roles.state.value.rolePreferenceItems.first()
        roles.handleIntent(app.dating.likes.OnRolePreferenceSelected(role)); roles.handleIntent(DismissAction.INSTANCE)
        val saved = backend.state.dating.likeFilters.getValue(annId)
        // Both picks sit in the one filter record, so saving the role screen must not have dropped
        // the sexuality pick.
        assertEquals(listOf(queer.id, role.id), listOf(saved.sexuality.single().id, saved.role_preferences.single().id))
        // Opened again, the role-preference filter shows the saved role, so closing it keeps the role.
        val rolesAgain = koin.get<LikesFiltersViewModel>()
        // Waits for the saved role to show, so the dismiss below saves a loaded state rather than
        // an empty one.
        await { rolesAgain.state.value.selectedRolePreference.isNotEmpty() }
        rolesAgain.handleIntent(DismissAction.INSTANCE)
        // A dismiss on a screen that had not picked up the saved role would have cleared
        // role_preferences.
        assertEquals(listOf(role.id), backend.state.dating.likeFilters.getValue(annId).role_preferences.map { it.id })
    }

    /** Like filters through their view model, saved with clamped ages, one desire added; the liked-you list follows the age filter. */
    @Test
    fun likeFilters() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        // Bob likes Ann through his own client, so Ann has one liker before her filters change.
        LikesClient(bob).postLike(so.nymph.core.data.protobuf.likes.LikeRequestProto(annId, false))
        val filters = koin.get<LikeFiltersEditor>() as LikeFiltersRepository
        // Filters already on the server: the view model's first load has landed once it shows them.
        backend.state.dating.likeFilters[annId] = so.nymph.core.data.protobuf.likes.LikeFiltersProto(max_age = 30, min_age = 20)
        // Runs the load use case, then reads the names back from the DAO's liked-you users;
        // getOrThrow makes a failed load fail the test.
        suspend fun likedYou() = koin.get<LoadLikesUseCase>().run(Unit).getOrThrow().let { koin.get<UserDao>().getUsers(CurrentUserKind.LIKED_YOU_USER).map { it.name } }
        // Bob, aged 30, passes the 20 to 30 filter, so he is listed before the change.
        assertEquals(listOf("Bob"), likedYou())
        val vm = koin.get<LikeFiltersViewModel>()
        val effects = mutableListOf<Setting>()
        // Unconfined collection runs in the caller's thread as soon as an event is emitted, so
        // effects is filled by the time handleIntent returns.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.eventFlow.collect { effects += it } }
        // An age range of 20..30 can only come from the server, which shows the first load has
        // landed before the change below.
        await { !vm.uiState.value.isLoading && vm.uiState.value.ageRange == 20..30 }
        // Asks for 10 to 25; the save below stores 18 to 25, so the lower bound is raised to 18.
        vm.handleIntent(AgeChange(10..25))
        vm.handleIntent(SaveLikeFilters)
        // Exactly one effect, LikeFiltersSaved, shows the save completed once.
        assertEquals(listOf<Setting>(LikeFiltersSaved), effects)
        // Stops collection before the repository call so later emissions no longer feed the list.
        collector.cancel()
        // Goes straight to the repository, not the view model, adding one desire on top of the
        // saved ages.
        filters.applyFilterChange(DesireItem(Desire("d1", "Kissing", "")), isRemoving = false)
        val saved = backend.state.dating.likeFilters.getValue(annId)
        // The clamped lower bound: 10 requested, 18 saved, upper bound 25 kept as asked.
        assertEquals(18 to 25, saved.min_age to saved.max_age)
        assertEquals(listOf("d1"), saved.desires.map { it.id })
        // The repository's own built filters reflect the added desire, not only the backend copy.
        assertEquals(listOf(Desire("d1", "Kissing", "")), filters.buildLikeFilters().desires)
        // Bob is 30, outside the 18-25 filter: the reloaded liked-you list drops him.
        assertTrue(likedYou().isEmpty())
    }

    /** A first load of the like filters that fails (backend unreachable) ends loading and shows the error. */
    @Test
    fun likeFiltersLoadFailure() = runBlocking {
        // Only the token is needed; the backend is stopped before the view model exists.
        signedIn("+15550000001", "Ann")
        // Stopped before the view model is fetched, so its first load cannot reach the backend.
        backend.stop()
        val vm = koin.get<LikeFiltersViewModel>()
        await { vm.uiState.value.isError }
        // Loading must end even on failure, or the screen would show a spinner next to the error.
        assertFalse(vm.uiState.value.isLoading)
    }

    /** The search-settings update goes out labelled as the ProtoBuf it carries. */
    @Test
    fun searchSettingsUpdateIsLabelledProtobuf() = runBlocking {
        signedIn("+15550000001", "Ann")
        val labels = mutableListOf<String?>()
        // A separate backend with only this route, so the captured header belongs to this one
        // request.
        val probe = BackendStandIn().apply {
            route("PUT", "/users/search/settings") { request ->
                labels += request.header("Content-Type")
                // Answers with an empty response message so the client call completes normally.
                Response.proto(UpdateSearchSettingsResponseProto.serializer(), UpdateSearchSettingsResponseProto())
            }
        }
        // start() returns the probe's base URL, which is set before SearchApi is fetched so the
        // request goes to the probe.
        config.AppConfig.baseUrl = probe.start()
        // finally stops the probe even when the call throws; the assertion then still reports what
        // was captured.
        try { koin.get<SearchApi>().updateSearchSettings(UpdateSearchSettingsRequestProto()) } finally { probe.stop() }
        // One request, labelled as ProtoBuf; a missing header would show as null in the list.
        assertEquals(listOf<String?>("application/protobuf"), labels)
    }

    /**
     * Polls for up to 10 seconds; check throws IllegalStateException "timed out" once the deadline
     * passes. Each round idles the main looper so posted view-model work runs, then sleeps 10 ms
     * so work on other threads can progress.
     */
    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Through the deck's view model: paging, dislike, undo for paying members only, a like back makes a match. */
    @Test
    fun pageLikeAndMatch() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val (_, bob) = user("+15550000002", "Bob")
        (3..13).forEach { user("+155500000%02d".format(it), "U$it") }
        val dao = koin.get<UserDao>()
        val vm = koin.get<MatchingViewModel>()
        val events = mutableListOf<MatchingEvent>()
        // Unconfined collection records events at once, so the checks right after handleIntent see
        // them.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }

        // 12 users in pages of 10: the first page has 10 and resetPageToken starts from the
        // beginning.
        assertEquals(10, search.loadUsers(resetPageToken = true).users.size)
        // The next page holds the remaining 2, showing the page token is carried between calls.
        assertEquals(2, search.loadUsers(resetPageToken = false).users.size)
        // The view model's deck has all 12 once both pages are in.
        await { vm.state.value.matchingUsers.size == 12 }
        val deck = vm.state.value.matchingUsers
        assertFalse(deck.any { it.name == "Ann" })
        val bobCard = deck.first { it.name == "Bob" }

        // A free member's undo is refused: the disliked user stays out of the deck.
        vm.handleIntent(MatchingAction.ProfileDisliked(deck.first { it.name == "U3" }))
        // Undo as a free member is refused with the paying-users dialog.
        vm.handleIntent(MatchingAction.UndoClicked)
        assertTrue(MatchingEvent.Dialog.UndoForPayingUsers in events)
        // U3 stays disliked: 12 minus 1 gives 11.
        await { vm.state.value.matchingUsers.size == 11 }
        // A paying member (this test's own call) gets the deck again (first page) and may undo.
        koin.get<SessionStore>().setSubscription(billing.SubscriptionInfo("x", System.currentTimeMillis() / 1000 + 3600))
        // Becoming a paying member reloads the deck from its first page, hence 10 rather than 11.
        await { vm.state.value.isPayingUser && vm.state.value.matchingUsers.size == 10 }
        val u4 = vm.state.value.matchingUsers.first()
        vm.handleIntent(MatchingAction.ProfileDisliked(u4))
        // Dislike removes the user from the DAO's matching users at once.
        assertFalse(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u4.userId })
        vm.handleIntent(MatchingAction.UndoClicked)
        // Undo puts the same user back into the matching users.
        assertTrue(dao.getUsers(CurrentUserKind.MATCHING_USER).any { it.id == u4.userId })

        // Bob on his own device likes Ann first: no match yet; the like is in his liked-you list.
        val bobDao = UserDao(context).also { it.clear() }
        // Bob's likes repository sends with Bob's client, so the like is his, not Ann's.
        val bobLikes = LikesRepositoryImpl(bobDao, koin.get(), LikesClient(bob), koin.get<AppSettingsStore>())
        // The result is false: no match, because Ann has not liked Bob yet.
        assertFalse(LikeUserUseCase(Dispatchers.IO, bobLikes).run(LikeUserParameters(annId, true)).getOrThrow())
        // Ann likes Bob on the deck: a match, and the match event for the chat.
        vm.handleIntent(MatchingAction.ProfileLiked(bobCard, false))
        // Ann's like completes the pair, so the view model emits the match dialog for Bob.
        assertTrue(MatchingEvent.ShowMatchedDialog(bobCard.userId) in events)
        assertEquals(listOf("Bob"), dao.getUsers(CurrentUserKind.MATCHED_USER).map { it.name })
        // Bob's side sees the match too, with Ann as its only user.
        assertEquals("Ann", GetMatchedUsersUseCase(Dispatchers.IO, bobLikes).run(Unit).getOrThrow().users.single().name)
        // Once matched, Bob no longer counts among Ann's likers.
        assertTrue(koin.get<LoadLikesUseCase>().run(Unit).getOrThrow().isEmpty())
        // The match dialog's "chat now" opens the chat with Bob.
        val chat = chatserver.ChatStandIn.startForApp()
        backend.state.chats.platform = ChatBackendState.Platform(chat.baseUrl, chat.apiToken)
        val matched = koin.get<UserInfoViewModel>()
        val chats = mutableListOf<Any>()
        val opened = CoroutineScope(Dispatchers.Unconfined).launch { matched.events.collect { chats += it } }
        // Initialize loads Bob's profile; ResetAction is the intent that emits the open-chat
        // event.
        matched.handleIntent(Initialize(bobCard.userId))
        matched.handleIntent(ResetAction.INSTANCE)
        // single() checks exactly one event was emitted, and it carries a non-empty channel URL.
        assertTrue((chats.single() as OpenChatAction).channelUrl.isNotEmpty())
        opened.cancel(); chat.stop()
        // The location saved, "Retry" reloads the deck and its loading ends with it (a deck swiped empty shows Retry, no spinner).
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission granted, the simulated fix at 52.5, 4.9 is what the app reads and
        // saves.
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location("gps").apply { latitude = 52.5; longitude = 4.9; time = System.currentTimeMillis() })
        // The count before the retry, so the check below sees a new search rather than earlier
        // ones.
        val searches = backend.log.count { it.startsWith("GET /users/search 200") }
        // Run on IO so the location and refresh work proceeds while await drains the main looper
        // from the test thread.
        val retried = CoroutineScope(Dispatchers.IO).launch { vm.handleIntent(MatchingAction.LocationPermissionGranted); vm.handleIntent(MatchingAction.Refresh) }
        // Loading must end together with the retry's completion, not stay on.
        await { retried.isCompleted && !vm.state.value.isLoading }
        // The test backend logs saved locations with the user id and coordinates.
        assertTrue(backend.log.contains("LOCATION $annId 52.5 4.9"))
        assertTrue(backend.log.count { it.startsWith("GET /users/search 200") } > searches)
        collector.cancel()
    }

    /** A free member's second mega-like of the day gets the mega-like dialog, the 26th swipe the swipe-limit state. */
    @Test
    fun swipeLimits() = runBlocking {
        // Only Ann is needed as a named user; the deck users follow.
        val annId = signedIn("+15550000001", "Ann")
        (2..4).forEach { user("+155500000%02d".format(it), "U$it") }
        val vm = koin.get<MatchingViewModel>()
        val events = mutableListOf<MatchingEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
        // Loads the first page directly; the view model's deck then fills from it.
        search.loadUsers(resetPageToken = true)
        await { vm.state.value.matchingUsers.size == 3 }
        // Destructures the three deck cards in order.
        val (u2, u3, u4) = vm.state.value.matchingUsers
        // 23 swipes counted for Ann at the backend ahead of the deck. With the accepted mega-like
        // on U2 and the plain like on U3, that makes 25, so the dislike of U4 is the 26th swipe.
        repeat(23) { backend.state.dating.countSwipe(annId, false) }
        vm.handleIntent(MatchingAction.ProfileLiked(u2, isMegaLike = true))
        // A second mega-like on the same day is refused for a free member.
        vm.handleIntent(MatchingAction.ProfileLiked(u3, isMegaLike = true))
        await { events.any { it is MatchingEvent.Dialog.MegaLikeError } }
        // The last event is the mega-like dialog, and its error is the mega-like limit.
        assertTrue((events.last() as MatchingEvent.Dialog.MegaLikeError).error is so.nymph.core.domain.exceptions.api.likes.MegaLikeLimitExceededException)
        vm.handleIntent(MatchingAction.ProfileLiked(u3, isMegaLike = false))
        vm.handleIntent(MatchingAction.ProfileDisliked(u4))
        // The swipe limit shows as state on the view model, not as a dialog event.
        assertTrue(vm.state.value.error is so.nymph.core.domain.exceptions.api.likes.SwipeLimitExceededException)
        collector.cancel()
    }

    /** Who liked you and the matches; the liked-you grid is locked for free members. */
    @Test
    fun likesAndMatchesLists() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        val (bobId, bob) = user("+15550000002", "Bob")
        // Bob likes Ann, so she has one liker.
        LikesClient(bob).postLike(so.nymph.core.data.protobuf.likes.LikeRequestProto(annId, false))
        val vm = koin.get<LikesViewModel>()
        val events = mutableListOf<LikesEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.eventFlow.collect { events += it } }
        vm.handleIntent(LikesAction.Refresh)
        // The list and total both reflect Bob's single like.
        await { vm.state.value.likedProfiles.map { it.name } == listOf("Bob") && vm.state.value.totalLikes == 1 }
        val bobCard = vm.state.value.likedProfiles.single()
        vm.handleIntent(LikesAction.LikeBack(bobCard))
        // A free member's like back only shows the paywall; no match is made.
        assertEquals(listOf<LikesEvent>(LikesEvent.ShowPaywall), events)
        koin.get<SessionStore>().setSubscription(billing.SubscriptionInfo("plus", System.currentTimeMillis() / 1000 + 3600))
        // Waits for the subscription to reach the view model before retrying.
        await { vm.state.value.isPayingUser }
        vm.handleIntent(LikesAction.LikeBack(bobCard))
        // A paying member's like back matches and emits the dialog with Bob's id.
        assertEquals(LikesEvent.ShowMatchedDialog(bobId), events.last())
        // Bob moves from the liked list to the matches.
        await { vm.state.value.matchedProfiles.map { it.name } == listOf("Bob") && vm.state.value.likedProfiles.isEmpty() }
        collector.cancel()
    }

    /** On the deck: a paused user's unpause reaches the backend and the deck's loading ends. */
    @Test
    fun unpauseFromDeck() = runBlocking {
        val annId = signedIn("+15550000001", "Ann")
        // Ann is paused at the backend only.
        backend.state.profiles[annId] = UserProto(id = annId, name = "Ann", age = 30, is_paused = true)
        // Reloads Ann so the app sees the paused flag.
        koin.get<app.account.UserRepository>().refreshCurrentUser()
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location("gps").apply { latitude = 52.5; longitude = 4.9; time = System.currentTimeMillis() })
        val vm = koin.get<MatchingViewModel>()
        // Location granted on IO, so its work runs while await drains the main looper.
        val granted = CoroutineScope(Dispatchers.IO).launch { vm.handleIntent(MatchingAction.LocationPermissionGranted) }
        // The deck only shows the pause state after the location step finishes and loading ends.
        await { granted.isCompleted && vm.state.value.currentUser?.isPaused == true && !vm.state.value.isLoading }
        val unpaused = CoroutineScope(Dispatchers.IO).launch { vm.handleIntent(MatchingAction.UnpauseProfileClicked) }
        // Unpausing runs the same way; loading must end when it completes.
        await { unpaused.isCompleted && !vm.state.value.isLoading }
        // The unpause reached the backend.
        assertFalse(backend.state.profiles.getValue(annId).is_paused)
    }
}
