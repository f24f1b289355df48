/*
 * Builds the home screen's item list and exposes it to the view, along with one-shot navigation
 * and status events. Construction builds the list once, then starts coroutines that load user,
 * banner and chat data. The internal callbacks onTicketsLoaded, onUserLoaded and rebuild store any
 * new data and rebuild the whole list from the current state. The on...Pressed methods turn user
 * presses into the matching navigation event.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.launch

/**
 * Every provider and collaborator is nullable; when actionsProvider or itemsProvider is null, its
 * section is simply left out of the list.
 */
internal class HomeViewModel(
    application: Application,
    private val actionsProvider: ActionsProvider?,
    private val itemsProvider: ItemsProvider?,
    internal val chatRepository: ChatRepository2?,
    internal val ticketsFlowUseCase: TicketsFlowUseCase?,
    internal val logsTracker: Tracker?,
    internal val analytics: Analytics2?,
    internal val exclusionsManager: SessionStore?,
) : AndroidViewModel(application) {

    /**
     * Null until onUserLoaded runs; createActions reads it to decide whether chat actions appear.
     */
    private var userInfo: User? = null

    /**
     * Each rebuild assigns a freshly built ShakeUi rather than editing the one posted before.
     */
    val mutableHomeState = MutableLiveData<ShakeUi>()

    val refreshState = SingleLiveEvent<Unit>()

    val messageState = SingleLiveEvent<String>()

    val errorState = SingleLiveEvent<Unit>()

    val loadingState = SingleLiveEvent<Boolean>()

    // Where the home screen goes next (HomeFragment's navigateToNewTicket, navigateToChatScreen,
    // navigateToNewChatScreen, openShakeWebsite).
    val newTicketEvent = SingleLiveEvent<Boolean>()
    val chatScreenEvent = SingleLiveEvent<String>()
    val newChatEvent = SingleLiveEvent<Boolean>()
    val websiteEvent = SingleLiveEvent<Boolean>()

    /**
     * Holds the last ticket list handed over by onTicketsLoaded, so every rebuild can render the
     * tickets again.
     */
    private var ticketsItems = mutableListOf<Any>()

    private var homeActionsUiItems = mutableListOf<Any>()

    /**
     * The list is built synchronously before any loading starts, so the view has content at once;
     * at that point userInfo is null, so any chat action is left out.
     */
    init {
        buildScreenItems()
        loadUserInfo()
        loadBanner()
        loadChatInfo()
    }

    private fun buildScreenItems() {
        val screenItems = ShakeUi()

        val subtitle = AppContextProvider.get().homeSubtitle
        val subtitleValue = AppContextProvider.get().getHomeSubtitleValue()

        // The provider receives the field list, but its result goes into this local of the same
        // name, which hides the field for the rest of the method.
        val homeActionsUiItems = actionsProvider?.provide(this.homeActionsUiItems)
        // onTicketPressed is passed as the press callback, so a ticket row emits chatScreenEvent
        // with its id.
        val ticketsUiItems = itemsProvider?.provide(ticketsItems, ::onTicketPressed)

        // Title
        screenItems.items.add(HomeTitleItem(R.string.shake_sdk_home_title))
        screenItems.items.add(HomeSubtitleItem(subtitle, subtitleValue))

        // The order of the adds is the order on screen: title, subtitle, built-in actions panel,
        // provider actions, tickets, and the logo last.
        val defaultActions = createActions()
        screenItems.items.add(HomeActionItem(defaultActions))

        if (homeActionsUiItems != null) {
            screenItems.items.addAll(homeActionsUiItems)
        }

        if (ticketsUiItems != null) {
            screenItems.items.addAll(ticketsUiItems)
        }

        // Logo
        screenItems.items.add(
            HomeLogoItem(
                R.string.shake_sdk_logo_text,
                R.drawable.shake_sdk_ic_logo_small,
                ScreenActionReference(this, 5)
            )
        )

        // This uses setValue, so every caller of buildScreenItems must run on the main thread.
        mutableHomeState.value = screenItems
    }

    /**
     * Returns an empty list when no home actions are configured. For example, a submit action plus
     * a chat action while the userId is "" yields a single panel item, because an empty or missing
     * id skips the chat entry.
     */
    private fun createActions(): ArrayList<PanelItem> {
        val panelItems = ArrayList<PanelItem>()

        val customActions = AppContextProvider.get().homeActions

        if (customActions != null) {
            for (action in customActions) {
                when (action) {
                    is ShakeHomeSubmitAction -> {
                        panelItems.add(
                            PanelItem(
                                action.iconValue, action.icon,
                                action.titleValue, action.title,
                                action.subtitleValue, action.subtitle, onPressed =
                                ScreenActionReference(this, 3)
                            )
                        )
                    }

                    is ShakeHomeChatAction -> {
                        // Show chat action only in case user is identified
                        if (!userInfo?.userId.isNullOrEmpty()) {
                            panelItems.add(
                                PanelItem(
                                    action.iconValue, action.icon,
                                    action.titleValue, action.title,
                                    action.subtitleValue, action.subtitle, onPressed =
                                    ScreenActionReference(this, 4)
                                )
                            )
                        }
                    }

                    else -> {
                        // Action types other than submit and chat keep their own handler instead
                        // of getting a view-model reference.
                        panelItems.add(
                            PanelItem(
                                action.iconValue, action.icon,
                                action.titleValue, action.title,
                                action.subtitleValue, action.subtitle, onPressed = action.handler
                            )
                        )
                    }
                }
            }
        }

        return panelItems
    }

    private fun postMessageState(title: String) {
        messageState.value = title
    }

    private fun loadChatInfo() {
        viewModelScope.launch(block = ChatSyncCollector(this@HomeViewModel))
    }

    private fun loadBanner() {
        viewModelScope.launch(block = LoadBannerCoroutine(this@HomeViewModel))
    }

    private fun loadUserInfo() {
        viewModelScope.launch(block = LoadUserInfoCoroutine(this@HomeViewModel))
    }

    private fun showLoadingState() {
        loadingState.value = true
    }

    private fun refreshStatus() {
        viewModelScope.launch(block = RefreshStatusCoroutine(this@HomeViewModel))
    }

    private fun loadConfig() {
        viewModelScope.launch(block = LoadConfigCoroutine(this@HomeViewModel))
    }

    // Called by the loaders above (the coroutine classes in HomeParts.kt) and by the rows.

    internal fun onTicketsLoaded(tickets: List<Any>) {
        // Copies the incoming list, so later changes to the caller's list don't alter what is
        // rendered, and replaces any earlier tickets.
        ticketsItems = tickets.toMutableList()
        buildScreenItems()
    }

    internal fun onUserLoaded(user: User?) {
        // Rebuilding here is what makes chat actions appear once a user with a non-empty id is
        // known.
        userInfo = user
        buildScreenItems()
    }

    internal fun rebuild() = buildScreenItems()

    fun onSubmitTicketPressed() {
        newTicketEvent.value = true
    }

    fun onStartChatPressed() {
        newChatEvent.value = true
    }

    fun onLogoPressed() {
        websiteEvent.value = true
    }

    /**
     * Forwards the id from a ticket row unchanged as the target of the chat screen.
     */
    fun onTicketPressed(ticketId: String) {
        chatScreenEvent.value = ticketId
    }
}
