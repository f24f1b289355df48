/*
 * Single place that builds view models and view model factories. Each one gets the application
 * from SdkEnvironment and its collaborators from the AppContextProvider globals, so those must be
 * ready before any method here is called. Callers pass only the per-screen data, such as a report,
 * ticket id or item list.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem

object ViewModelFactory {

    /**
     * Only factory here that takes no arguments; it is built entirely from the SDK's shared
     * services.
     */
    internal fun createDeviceViewModel(): DeviceViewModelFactory {
        return DeviceViewModelFactory(
                SdkEnvironment.getApplication(),
                AppContextProvider.actionsProvider,
                AppContextProvider.itemsProvider,
                AppContextProvider.chatRepository,
                AppContextProvider.ticketsFlow,
                AppContextProvider.tracker,
                AppContextProvider.analytics,
                AppContextProvider.sessionStore
        )
    }

    /**
     * The orientation and the item list are passed on unchanged together with the items repository
     * and preferences.
     */
    fun createItemsViewModel(orientation: Int, items: ArrayList<DetailListItem>): ItemsViewModelFactory {
        return ItemsViewModelFactory(
                SdkEnvironment.getApplication(), orientation, items,
                                        AppContextProvider.itemsRepository, AppContextProvider.preferences
        )
    }

    /**
     * Returns a view model instance directly rather than a factory, so each call creates a new one
     * outside any ViewModelProvider.
     */
    fun createDefaultViewModel(): DefaultViewModel {
        return DefaultViewModel(SdkEnvironment.getApplication())
    }

    /**
     * Factory for the ticket detail screen, built around the given report with the report
     * repository and report store.
     */
    fun createReportViewModel(shakeReport: ShakeReport): TicketDetailViewModelFactory {
        return TicketDetailViewModelFactory(
                SdkEnvironment.getApplication(), shakeReport,
                                        AppContextProvider.reportRepository, AppContextProvider.reportStore,
                                        AppContextProvider.preferences
        )
    }

    /**
     * SupportChatFragment uses this factory to obtain its ChatViewModel.
     */
    fun createSubmitViewModel(shakeReport: ShakeReport): ReportViewModelFactory {
        return ReportViewModelFactory(
                SdkEnvironment.getApplication(), shakeReport,
                                        AppContextProvider.screenshotRepository, AppContextProvider.preferences,
                                        AppContextProvider.analytics
        )
    }

    fun createFormViewModel(shakeReport: ShakeReport): NewTicketViewModelFactory {
        // The form is read from the report configuration on each call, so later configuration
        // changes apply to forms created afterwards.
        val shakeForm: ShakeForm = SdkEnvironment.getReportConfiguration().shakeForm
        return NewTicketViewModelFactory(
                SdkEnvironment.getApplication(), shakeReport,
                                        shakeForm, AppContextProvider.reportSettings,
                                        AppContextProvider.userInputAction, AppContextProvider.preferences
        )
    }

    /**
     * Combines the report with the shared compositions state and preferences.
     */
    fun createChatViewModel(shakeReport: ShakeReport): SettleAtContinuation {
        return SettleAtContinuation(
                SdkEnvironment.getApplication(), shakeReport, AppContextProvider.compositionsState,
                                        AppContextProvider.preferences
        )
    }

    /**
     * Takes a ticket id rather than a report and wires in the message mappers, ticket use cases,
     * chat service and partner dialog.
     */
    internal fun createTicketViewModel(ticketId: String): TicketChatViewModelFactory {
        return TicketChatViewModelFactory(
                SdkEnvironment.getApplication(),
                ticketId,
                AppContextProvider.sdkMsgItemMapper,
                AppContextProvider.msgItemMapper,
                AppContextProvider.fetchTicketUseCase,
                AppContextProvider.userTicketUseCase,
                AppContextProvider.ticketForUserUseCase,
                AppContextProvider.preferences,
                AppContextProvider.observeMessagesUseCase,
                AppContextProvider.observeParticipantsUseCase,
                AppContextProvider.chatService,
                AppContextProvider.ticketMapper,
                AppContextProvider.partnerDialog
        )
    }

    /**
     * Only factory here built from the report alone, without the application or any shared
     * service.
     */
    fun createReportInputViewModelFactory(shakeReport: ShakeReport): ReportInputViewModelFactory {
        return ReportInputViewModelFactory(shakeReport)
    }

    /**
     * Uses just the application and the report.
     */
    fun createLogsViewModelFactory(shakeReport: ShakeReport): LogsViewModelFactory {
        return LogsViewModelFactory(SdkEnvironment.getApplication(), shakeReport)
    }
}
