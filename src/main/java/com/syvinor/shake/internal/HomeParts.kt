package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.ReportConfiguration
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Pieces of the home screen's view model (HomeViewModel) that are not in the copy, written from it.

/** The rows of a Shake list screen, as the view models build them. */
typealias ShakeUi = ShakeUiState

/** The app user as the server registered it. */
typealias ChatRepository2 = UserStorage
typealias UserRepository = UserStorage

/** The reports on the device that wait for upload (their count is the home screen's banner). */
typealias Tracker = Loaded

/** The report settings the app chose. */
typealias Analytics2 = SettingsRepository

/** The app's registration with the server (registered, or archived: then Shake stays closed). */
typealias SessionStore = RegisterAppUseCase

/** A use case that takes [P] and gives [R]. */
abstract class BaseViewModel<P, R> {
    abstract operator fun invoke(params: P): R
}

/** Turns the extra home actions into rows: panel buttons as buttons, rows as they are. */
class ActionsProvider {
    fun provide(items: List<Any>): List<ListItem> = items.mapNotNull {
        when (it) {
            is ListItem -> it
            is PanelItem -> PanelListItem(it)
            else -> null
        }
    }
}

/** Turns the app user's tickets into rows, newest activity first; a row opens its ticket. */
class ItemsProvider {
    fun provide(tickets: List<Any>, onTicketPressed: (String) -> Unit): List<ListItem> =
        tickets.filterIsInstance<Ticket>().sortedByDescending { it.timestamp.orEmpty() }.map { ticket ->
            val unread = if (ticket.read) "" else "● "
            TextListItem(unread + ticket.title.orEmpty() + "  " + ticket.timeFrame.orEmpty()) {
                ticket.id?.let(onTicketPressed)
            }
        }
}

/** The last row of the home screen: the SDK's logo and its text; pressing it opens the SDK's site. */
class HomeLogoItem(val textRes: Int, val iconRes: Int, override val onClick: (() -> Unit)?) : ListItem() {
    override fun text(context: Context): CharSequence = context.getString(textRes)
}

/** Hands each list of tickets the home screen's flow gives to the view model. */
internal class ChatFlowCollector(private val viewModel: HomeViewModel, private val kind: Int) : FlowCollector<List<Ticket>> {
    override suspend fun emit(value: List<Ticket>) {
        withContext(Dispatchers.Main) { viewModel.onTicketsLoaded(value) }
    }
}

/** Loads the app user; once it is known the home screen shows the chat action too. */
internal class LoadUserInfoCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user: User? = withContext(Dispatchers.IO) { viewModel.chatRepository?.getUser() }
        viewModel.onUserLoaded(user)
    }
}

/** Counts the reports waiting for upload; the home screen shows the count on its submit button. */
internal class LoadBannerCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { viewModel.logsTracker?.sync() }
    }
}

/** Registers the app with the server again (this also learns whether it was archived), then asks for a refresh. */
internal class RefreshStatusCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { viewModel.exclusionsManager?.execute() }
        viewModel.refreshState.value = Unit
    }
}

/** Reads the report configuration again and rebuilds the rows (subtitle and actions may have changed). */
internal class LoadConfigCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val configuration: ReportConfiguration? = viewModel.analytics?.configuration()
        if (configuration != null) viewModel.rebuild()
    }
}
