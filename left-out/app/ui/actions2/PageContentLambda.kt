/*
 * Builds the padded body of a screen as a composable lambda that takes PaddingValues, a Composer
 * and change bits. When showLoading is set, it shows only retry content. Otherwise it lays out a
 * paged list through ImageIcon.pageContent, which receives chip strings built from five item lists
 * along with the many callbacks held as fields. After the list, three shared MutableState flags
 * choose at most one overlay: a delete confirmation (loadingState), a reason sheet (errorState),
 * or a feedback dialog whose texts depend on the selected reasons (emptyState). Callback wrappers
 * are cached in composer slots and rebuilt when their source changes or the slot is still empty.
 */
package app.ui.actions2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.camera.CollectionUtils
import app.common2.DeleteConfirmDialog
import app.dating.GenderInfo
import app.dispatch.DispatchLambda
import app.feedback.FeedbackAction
import app.modules.ResetAndInvokeLambda
import app.modules.showConfirmDialog
import app.navigation.StateSetter
import app.profile.ui.ReasonUi
import app.tasks.ChannelProducer
import app.tasks.ImageIcon
import app.text.ChannelChecker
import app.ui.compose.CursorUtil
import app.ui.compose.FrameRenderer
import compose.runtime.ComposeUtils
import feedback.ui.ReasonUiCallbacks
import kotlin.jvm.internal.Lambda
import so.nymph.shared.resources.StringKeys
import strings.StringResolver

/**
 * Every value the body needs is a field fixed at construction. The three MutableState fields are
 * the only mutable inputs, and they are shared with the cached wrappers built in invoke, so writes
 * through those wrappers decide which overlay appears on the next recomposition. The List<String?>
 * fields may hold null entries; itemsPrimary may not. primaryLabels, secondaryLabels and sortOrder
 * may be null, which hides overlays or changes their texts.
 */
class PageContentLambda(
    val showLoading: Boolean,
    val onRetry: () -> Unit,
    val pageCount: Int,
    val isCompact: Boolean,
    val itemsPrimary: List<String>,
    val formatter: StringResolver,
    val itemsSecondary: List<String?>,
    val itemsTertiary: List<String?>,
    val itemsQuaternary: List<String?>,
    val itemsQuinary: List<String?>,
    val selectedIndex: Int,
    val title: String,
    val visibleRange: IntRange,
    val subtitle: String,
    val isEditable: Boolean,
    val isExpanded: Boolean,
    val isSearchable: Boolean,
    val isSelectable: Boolean,
    val isEnabled: Boolean,
    val query: String,
    val onQueryChange: (String) -> Unit,
    val onItemSelect: (String) -> Unit,
    val onBack: () -> Unit,
    val onNext: () -> Unit,
    val onPrevious: () -> Unit,
    val onRefresh: () -> Unit,
    val onOpen: () -> Unit,
    val onClose: () -> Unit,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit,
    val onPageChange: (Int) -> Unit,
    val onScrollEnd: (Int) -> Unit,
    val onTopBarAction: () -> Unit,
    val onBottomBarAction: () -> Unit,
    val onDialogConfirm: () -> Unit,
    val onDialogDismiss: () -> Unit,
    val onSearchClick: () -> Unit,
    val onSearchClear: () -> Unit,
    val onFilterClick: () -> Unit,
    val showFooter: Boolean,
    val showHeader: Boolean,
    val showDivider: Boolean,
    val showBadge: Boolean,
    val primaryLabels: ReasonUi?,
    val secondaryLabels: ReasonUiCallbacks?,
    val onLabelClick: () -> Unit,
    val sortOrder: GenderInfo?,
    val onSortChange: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val emptyState: MutableState<Boolean>
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
    // Emits the body for one composition pass. padding comes from the caller's layout and is
    // applied only to the list container. bits carries the caller's change information for the
    // arguments and is extended here before the skip check.
    override fun invoke(padding: PaddingValues, composer: Composer, bits: Int) {
        var flags = bits
        // If the incoming bits say nothing yet about padding, this asks the composer whether
        // padding differs from the last pass and folds the answer into flags, so the skip test
        // below can rely on it.
        if ((flags and 14) == 0) {
            flags = flags or if (composer.changed(padding)) 0x4 else 0x2
        }
        // Skip when nothing relevant changed and the composer allows skipping
        if ((flags and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The composer returns this sentinel from rememberedValue when a slot holds nothing
            // yet. Every cached wrapper below is compared with it by identity to detect the first
            // pass.
            val emptyComposable = ChannelProducer.empty
            // Loading takes precedence over everything else. While showLoading is true, none of
            // the list, dialogs or sheets are emitted, and the three state flags are not read.
            if (showLoading) {
                composer.startReplaceGroup(838195363)
                composer.startReplaceGroup(838195389)
                val retryChanged = composer.changedInstance(onRetry)
                val retryCached = composer.rememberedValue()
                // The retry wrapper is rebuilt when onRetry is a different instance from the last
                // pass or nothing is cached, so a new onRetry is not shadowed by an older wrapper.
                val retryReference = if (retryChanged || retryCached === emptyComposable) {
                    ComposeUtils.rememberActionLambda(onRetry, 0, composer)
                } else retryCached
                composer.endReplaceGroup()
                // Hands the retry wrapper to CollectionUtils.retryContent. padding is not used in
                // this branch.
                CollectionUtils.retryContent(null, retryReference as (() -> Unit), composer, 0, 1)
                composer.endReplaceGroup()
            } else {
                // Every replace group started in this branch has a matching end before the branch
                // closes. Adding or removing a conditional call must keep the starts and ends
                // paired on every path, or the composer's groups fall out of step.
                composer.startReplaceGroup(838195433)
                val containerModifier: Modifier = Modifier.padding(padding)
                // hasPages is false for a pageCount of 0 or below. It is passed to the list right
                // after showFooter.
                val hasPages: Boolean = pageCount > 0
                // Each of the five lists becomes one string through FrameRenderer.joinLabels. All
                // five calls share isCompact and formatter and differ only in the DispatchLambda
                // value passed last. The strings are recomputed on every pass that is not skipped;
                // they are not cached.
                val primaryChips: String = FrameRenderer.joinLabels(
                    isCompact,
                    itemsPrimary,
                    formatter,
                    DispatchLambda.textTarget
                )
                val secondaryChips: String = FrameRenderer.joinLabels(
                    isCompact,
                    itemsSecondary,
                    formatter,
                    DispatchLambda.labelTarget
                )
                val tertiaryChips: String = FrameRenderer.joinLabels(
                    isCompact,
                    itemsTertiary,
                    formatter,
                    DispatchLambda.textSize
                )
                val quaternaryChips: String = FrameRenderer.joinLabels(
                    isCompact,
                    itemsQuaternary,
                    formatter,
                    DispatchLambda.textWeight
                )
                val quinaryChips: String = FrameRenderer.joinLabels(
                    isCompact,
                    itemsQuinary,
                    formatter,
                    DispatchLambda.itemSpanA
                )
                // These locals only rename fields for the call below. onBack goes into the slot
                // named previousAction and onPrevious into the slot named previousAction2, so the
                // position of each argument, not its name, decides what each list control
                // triggers.
                val currentIndex = selectedIndex
                val pageLabel = title
                val indexRange: IntRange = visibleRange
                val caption = subtitle
                val isMutable: Boolean = isEditable
                val expandedFlag: Boolean = isExpanded
                val searchable: Boolean = isSearchable
                val showSelection: Boolean = isSelectable
                val actionsEnabled: Boolean = isEnabled
                val searchQuery: String = query
                val onSearchQueryChanged = onQueryChange
                val onItemClicked = onItemSelect
                val previousAction = onBack
                val nextAction = onNext
                val previousAction2 = onPrevious
                val refreshAction = onRefresh
                val openAction: () -> Unit = onOpen
                val closeAction = onClose
                val editAction = onEdit
                val deleteAction = onDelete
                val pageAction = onPageChange
                val scrollToEnd = onScrollEnd

                composer.startReplaceGroup(838198332)
                val invalidateAction = onTopBarAction
                val topBarChanged = composer.changedInstance(invalidateAction)
                var pageIndexReference = composer.rememberedValue()
                // Caches a ResetAndInvokeLambda built from onTopBarAction and loadingState, and
                // rebuilds it when onTopBarAction is a new instance. loadingState is also the flag
                // that opens the delete confirmation below.
                if (topBarChanged || pageIndexReference === emptyComposable) {
                    pageIndexReference =
                        ResetAndInvokeLambda(invalidateAction, loadingState, 3).also(composer::updateRememberedValue)
                }
                val topBarAction = pageIndexReference as (() -> Unit)
                composer.endReplaceGroup()
                // Lays out the list inside the padded container. The arguments are positional and
                // many share a type, so swapping two Boolean or () -> Unit arguments still
                // compiles. The trailing integers are passed as fixed values on every call.
                ImageIcon.pageContent(
                    containerModifier,
                    currentIndex,
                    pageLabel,
                    indexRange,
                    caption,
                    isMutable,
                    expandedFlag,
                    searchable,
                    primaryChips,
                    secondaryChips,
                    tertiaryChips,
                    quaternaryChips,
                    quinaryChips,
                    showSelection,
                    actionsEnabled,
                    searchQuery,
                    onSearchQueryChanged,
                    onItemClicked,
                    previousAction,
                    nextAction,
                    previousAction2,
                    refreshAction,
                    openAction,
                    closeAction,
                    editAction,
                    deleteAction,
                    pageAction,
                    scrollToEnd,
                    topBarAction,
                    onBottomBarAction,
                    onDialogConfirm,
                    onDialogDismiss,
                    onSearchClick,
                    onSearchClear,
                    onFilterClick,
                    showFooter,
                    hasPages,
                    showHeader,
                    showDivider,
                    showBadge,
                    composer,
                    4096,
                    0,
                    0,
                    0,
                    0,
                    0
                )
                // Reading loadingState.value during composition subscribes this pass to it, so
                // writing the flag recomposes the body. The chain below shows at most one overlay,
                // in the priority loadingState, then errorState, then emptyState. For example,
                // with loadingState and errorState both true, only the delete confirmation
                // appears.
                val deleteDialogVisible = loadingState.value

                val dialogErrorState = errorState

                if (deleteDialogVisible) {
                    composer.startReplaceGroup(838199837)
                    // The title, body and confirm label are resolved from StringKeys on every
                    // pass, so they follow the current formatter.
                    val dialogTitle = formatter.getString(StringKeys.areYouSureToDelete)
                    val dialogBody = formatter.getString(StringKeys.deleteAccountDescription)

                    val dialogConfirmLabel = formatter.getString(StringKeys.deleteAccountButton)
                    composer.startReplaceGroup(838200254)

                    var dismissReference = composer.rememberedValue()
                    // Unlike the other caches, this StateSetter over loadingState and errorState
                    // is built only when the slot is empty, with no change check. It therefore
                    // keeps the state objects seen on the first pass.
                    if (dismissReference === emptyComposable) {
                        dismissReference = StateSetter(
                            loadingState,
                            dialogErrorState,
                            2
                        )
                        composer.updateRememberedValue(dismissReference)
                    }

                    val onStart = dismissReference as (() -> Unit)
                    // The second callback is read through CursorUtil.nextGroupRememberedValue with
                    // its own key. When that slot is empty, it is built by
                    // ComposeUtils.rememberStateLambda over loadingState. These calls must stay in
                    // this order between the inner group start and the end call that follows.
                    var dismissReference2 = CursorUtil.nextGroupRememberedValue(composer, false, 838200475)
                    dismissReference2 = if (dismissReference2 === emptyComposable) {
                        ComposeUtils.rememberStateLambda(loadingState, 16, composer)
                    } else {
                        dismissReference2
                    }

                    composer.endReplaceGroup()
                    // onStart goes in the fifth position and the loadingState lambda in the sixth.
                    // The nulls, zero longs and false after them are passed unchanged on every
                    // call.
                    showConfirmDialog(
                        dialogTitle,
                        dialogBody,
                        dialogConfirmLabel,
                        null,
                        onStart,
                        dismissReference2 as (() -> Unit),
                        null,
                        0L,
                        0L,
                        null,
                        false,
                        composer,
                        221184,
                        0,
                        1992
                    )
                    composer.endReplaceGroup()
                } else {
                    // Reached only when loadingState is false. Reading both flags here subscribes
                    // this pass to them.
                    val errorDisplayState = errorState.value

                    val textStateBuilder = secondaryLabels
                    val feedbackUiState = primaryLabels
                    val emptyStateUi = emptyState
                    when {
                        errorDisplayState -> {
                            composer.startReplaceGroup(838200688)
                            // The reason sheet needs both label holders. If primaryLabels or
                            // secondaryLabels is null, this branch emits an empty group while
                            // errorState stays true, so the emptyState overlay cannot show either
                            // until errorState is cleared.
                            if (feedbackUiState != null && textStateBuilder != null) {
                                composer.startReplaceGroup(838201007)
                                val frameRendererInstance = onLabelClick
                                val labelChanged = composer.changedInstance(frameRendererInstance)
                                var labelClickReference = composer.rememberedValue()

                                // The click wrapper combines onLabelClick with errorState and
                                // emptyState and is rebuilt when onLabelClick changes. The dismiss
                                // wrapper below is built from errorState alone and is only created
                                // while its slot is empty.
                                if (labelChanged || labelClickReference === emptyComposable) {
                                    labelClickReference = ChannelType(
                                        frameRendererInstance,
                                        errorState,
                                        emptyStateUi,
                                        0
                                    ).also(composer::updateRememberedValue)
                                }

                                var dismissReference3 = CursorUtil.nextGroupRememberedValue(composer, false, 838201294)
                                dismissReference3 = if (dismissReference3 === emptyComposable) {
                                    ComposeUtils.rememberStateLambda(
                                        errorState,
                                        15,
                                        composer
                                    )
                                } else {
                                    dismissReference3
                                }

                                composer.endReplaceGroup()
                                ChannelChecker.reasonSheet(
                                    feedbackUiState,
                                    textStateBuilder,
                                    labelClickReference as (() -> Unit),
                                    dismissReference3 as (() -> Unit),
                                    composer,
                                    3080
                                )
                            }
                            composer.endReplaceGroup()
                        }

                        // Chosen only when loadingState and errorState are both false and
                        // emptyState is true. Both label holders must again be non-null, or
                        // nothing is shown.
                        emptyStateUi.value -> {
                            composer.startReplaceGroup(838201548)
                            if (feedbackUiState != null && textStateBuilder != null) {
                                val deleteDialogVisibility: Boolean

                                // Both text tables below branch on whether sortOrder.id equals
                                // "2". A null sortOrder counts as not equal.
                                if (sortOrder != null) {
                                    deleteDialogVisibility = sortOrder.id == "2"
                                } else {
                                    deleteDialogVisibility = false
                                }
                                val textStateProvider: String
                                val buttonLabelProvider: String
                                // The two reasons are compared with strings resolved through
                                // formatter, so they must hold text from the same resolver and
                                // locale. A null or unmatched reason falls through to the else
                                // cases.
                                val currentReason = feedbackUiState.selectedTooManyBugsReason

                                val manageSubscriptionCached = feedbackUiState.selectedReason

                                // Within each branch, all six matches give the same key, so only
                                // matched versus unmatched matters. A match gives the X1YearFree
                                // string when the id is "2" and the PlusOnLaunch string otherwise.
                                // No match gives provideUsWithMoreFeedback.
                                textStateProvider = when {
                                    deleteDialogVisibility -> {
                                        when {
                                            (currentReason == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.missingFeatures)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.tooManyBugs)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.notEnoughPeople)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.privacy)) -> formatter.getString(StringKeys.nymphX1YearFree)
                                            else -> formatter.getString(StringKeys.provideUsWithMoreFeedback)
                                        }
                                    }

                                    else -> {
                                        when {
                                            (currentReason == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.missingFeatures)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.tooManyBugs)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.notEnoughPeople)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            (manageSubscriptionCached == formatter.getString(StringKeys.privacy)) -> formatter.getString(StringKeys.nymphPlusOnLaunch)
                                            else -> formatter.getString(StringKeys.provideUsWithMoreFeedback)
                                        }
                                    }
                                }

                                val dismissDialog: Boolean

                                if (sortOrder != null) {
                                    dismissDialog = sortOrder.id == "2"
                                } else {
                                    dismissDialog = false
                                }
                                val firstOptionLabelRes: String?

                                firstOptionLabelRes = when {
                                    // Here the order of the tests matters, because the
                                    // notEnoughPeople and privacy reasons map to different keys.
                                    // For example, if currentReason equals the other string and
                                    // selectedReason equals the privacy string, the first test
                                    // wins and the invite key is used instead of
                                    // privacyCareDescWoman. No match leaves null, which
                                    // DeleteConfirmDialog receives as-is.
                                    dismissDialog -> {
                                        when {
                                            currentReason == formatter.getString(StringKeys.other) -> formatter.getString(
                                                StringKeys.inviteToDiscordWoman
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.missingFeatures) -> formatter.getString(
                                                StringKeys.inviteToDiscordWoman
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.tooManyBugs) -> formatter.getString(
                                                StringKeys.inviteToDiscordWoman
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.other) -> formatter.getString(
                                                StringKeys.inviteToDiscordWoman
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.notEnoughPeople) -> formatter.getString(
                                                StringKeys.nymphPlusOnLaunchDescAndroidWoman
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.privacy) -> formatter.getString(
                                                StringKeys.privacyCareDescWoman
                                            )
                                            else -> null
                                        }
                                    }
                                    else -> {
                                        // Same table with the key variants lacking the Woman
                                        // suffix, used when the id is not "2" or sortOrder is
                                        // null.
                                        when {
                                            currentReason == formatter.getString(StringKeys.other) -> formatter.getString(
                                                StringKeys.inviteToDiscordMan
                                            )
                                            manageSubscriptionCached == formatter.getString(StringKeys.missingFeatures) -> formatter.getString(
                                                StringKeys.inviteToDiscordMan
                                            )
                                            manageSubscriptionCached == formatter.getString(
                                                StringKeys.tooManyBugs
                                            ) -> formatter.getString(StringKeys.inviteToDiscordMan)
                                            manageSubscriptionCached == formatter.getString(StringKeys.other) -> formatter.getString(
                                                StringKeys.inviteToDiscordMan
                                            )
                                            manageSubscriptionCached == formatter.getString(
                                                StringKeys.notEnoughPeople
                                            ) -> formatter.getString(StringKeys.nymphPlusOnLaunchDescAndroid)
                                            manageSubscriptionCached == formatter.getString(StringKeys.privacy) -> formatter.getString(
                                                StringKeys.privacyCareDesc
                                            )
                                            else -> null
                                        }
                                    }
                                }
                                // The button label ignores sortOrder. The six matching reasons
                                // give getCouponCode; anything else, including null reasons, gives
                                // sendFeedback.
                                buttonLabelProvider = when {
                                    (manageSubscriptionCached == formatter.getString(StringKeys.notEnoughPeople)) -> formatter.getString(StringKeys.getCouponCode)

                                    (manageSubscriptionCached == formatter.getString(StringKeys.privacy)) -> formatter.getString(StringKeys.getCouponCode)

                                    else -> when {
                                        (manageSubscriptionCached == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.getCouponCode)

                                        (manageSubscriptionCached == formatter.getString(StringKeys.tooManyBugs)) -> formatter.getString(StringKeys.getCouponCode)

                                        (currentReason == formatter.getString(StringKeys.other)) -> formatter.getString(StringKeys.getCouponCode)

                                        (manageSubscriptionCached == formatter.getString(StringKeys.missingFeatures)) -> formatter.getString(StringKeys.getCouponCode)

                                        else -> formatter.getString(StringKeys.sendFeedback)
                                    }
                                }
                                // The button's action is picked by comparing the resolved label
                                // text. A getCouponCode label selects onSearchClear, and a
                                // sendFeedback label keeps onSearchClick.
                                var secondOptionAction: () -> Unit = onSearchClick
                                if (buttonLabelProvider == formatter.getString(StringKeys.getCouponCode)) {
                                    secondOptionAction = onSearchClear
                                }
                                // The second option's label is always the urlForAnnotation string,
                                // whatever the reasons are.
                                val secondOptionLabel = formatter.getString(StringKeys.urlForAnnotation)

                                composer.startReplaceGroup(838202905)

                                val sortChanged = composer.changedInstance(onSortChange)
                                val clearActionCached = composer.rememberedValue()

                                // Wraps onSortChange through rememberActionLambda. The wrapper is
                                // rebuilt when onSortChange is a new instance or nothing is cached
                                // yet.
                                val clearReference = if (sortChanged || clearActionCached === emptyComposable) {
                                    ComposeUtils.rememberActionLambda(onSortChange, 1, composer)
                                } else {
                                    clearActionCached
                                }

                                val clearedAction = clearReference as (() -> Unit)
                                composer.endReplaceGroup()
                                composer.startReplaceGroup(838202983)

                                val invokeCallbacks: Any?

                                val callbacksChanged = composer.changed(textStateBuilder)
                                var autoFlagsReference = composer.rememberedValue()
                                val autoFlagsCached = autoFlagsReference

                                // The FeedbackAction over secondaryLabels and emptyState is
                                // rebuilt when secondaryLabels is not equal to the previous value
                                // or the slot is empty. changed compares by equality, unlike the
                                // changedInstance checks above.
                                invokeCallbacks = if (callbacksChanged || autoFlagsCached === emptyComposable) {
                                    autoFlagsReference = FeedbackAction(
                                        2,
                                        textStateBuilder,
                                        emptyStateUi
                                    ).also(composer::updateRememberedValue)

                                    autoFlagsReference
                                } else autoFlagsCached

                                val walletAdapterCallbacks = invokeCallbacks as (() -> Unit)
                                composer.endReplaceGroup()

                                // Takes the four texts first, then secondOptionAction, the
                                // onSortChange wrapper and the FeedbackAction wrapper, in that
                                // order, so the three () -> Unit arguments must not be reordered.
                                DeleteConfirmDialog(
                                    textStateProvider,
                                    firstOptionLabelRes,
                                    secondOptionLabel,
                                    buttonLabelProvider,
                                    secondOptionAction,
                                    clearedAction,
                                    walletAdapterCallbacks,
                                    composer,
                                    0
                                )
                            }
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // With no flag set, this branch still opens and closes a group with
                            // its own key, keeping its group shape distinct from the overlay
                            // branches.
                            composer.startReplaceGroup(838203379)
                            composer.endReplaceGroup()
                        }
                    }
                }
                // Closes the group opened when the non-loading branch began, after whichever
                // overlay was emitted.
                composer.endReplaceGroup()
            }
        }
    }
}
