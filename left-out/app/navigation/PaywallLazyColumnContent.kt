/*
 * Builds a lazy column's content by adding keyed composable items to the CameraSession receiver,
 * in a fixed order: header, optional page item, column selector, action item and optional footer
 * toggle. So each call adds three to five items. Each item is a lambda holding its own slice of
 * the constructor's values and callbacks, wrapped in KeyedComposableLambda with its own constant
 * integer key.
 */
package app.navigation

import app.compose.ScreenContentLambda
import app.handler.CameraSession
import app.ui.compose.KeyedComposableLambda

/**
 * Holds only immutable values and callbacks, so repeated invoke calls add the same items with the
 * same keys. pageRange and hasFooter decide which of the two optional items appear.
 */
class PaywallLazyColumnContent(
    private val pageRange: IntRange?,
    private val hasFooter: Boolean,
    private val onDismiss: () -> Unit,
    private val title: String,
    private val subtitle: String,
    private val showPages: Boolean,
    private val onPageSelected: (Int) -> Unit,
    private val onPageAction: (String) -> Unit,
    private val isSelectable: Boolean,
    private val columnCount: Int,
    private val isCompact: Boolean,
    private val onColumnChanged: (Int) -> Unit,
    private val onColumnSelected: (IntRange) -> Unit,
    private val onRetry: () -> Unit,
    private val isLoading: Boolean,
    private val primaryText: String,
    private val secondaryText: String,
    private val tertiaryText: String,
    private val headline: String,
    private val caption: String,
    private val footnote: String,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
    private val isChecked: Boolean,
    private val onHelp: () -> Unit,
    private val onLater: () -> Unit,
    private val onManage: () -> Unit,
    private val onRestore: () -> Unit,
    private val onPurchase: () -> Unit,
    private val onCancel: () -> Unit,
    private val showDetails: Boolean,
    private val showBanner: Boolean,
    private val onBannerClick: () -> Unit,
    private val onLinkClick: () -> Unit,
    private val onDismissBanner: () -> Unit,
    private val onEdit: () -> Unit,
    private val onShare: () -> Unit,
    private val onOpenUrl: () -> Unit,
    private val onToggle: () -> Unit
) : Function1<CameraSession, Unit> {

    override fun invoke(lazyColumn: CameraSession) {
        val subtitleText = subtitle
        val dismiss = onDismiss
        val titleText = title
        // The header is always added first, from the dismiss callback, title and subtitle.
        val header = ScreenContentLambda(dismiss, titleText, subtitleText, 3)
        // Items are added through the static addItem with the receiver passed in. The call order
        // here is the order of the items in the column.
        CameraSession.addItem(lazyColumn, KeyedComposableLambda(true, 451121813, header))

        // A null pageRange skips the page item, so the selector follows the header directly.
        if (pageRange != null) {
            val pageItem = ItemLambda(
                showPages,
                pageRange,
                onPageSelected,
                onPageAction,
                isSelectable
            )
            CameraSession.addItem(lazyColumn, KeyedComposableLambda(true, -472465742, pageItem))
        }

        // isSelectable goes to both the page item and the selector item, so one flag governs both.
        val selectorItem = SelectorItemLambda(
            columnCount,
            isCompact,
            onColumnChanged,
            onColumnSelected,
            isSelectable
        )
        CameraSession.addItem(lazyColumn, KeyedComposableLambda(true, -1848788020, selectorItem))
        // Always added, whatever the flags. It carries every text field and the retry, help,
        // later, manage, restore, purchase and cancel callbacks.
        val actionItem = ActionItemLambda(
            onRetry,
            isLoading,
            primaryText,
            secondaryText,
            tertiaryText,
            headline,
            caption,
            footnote,
            isEnabled,
            isVisible,
            isChecked,
            onHelp,
            onLater,
            onManage,
            onRestore,
            onPurchase,
            onCancel
        )
        CameraSession.addItem(lazyColumn, KeyedComposableLambda(true, -366764595, actionItem))

        // With hasFooter false the action item is the last one added. When true, the toggle item
        // carrying the banner, link, edit, share, URL and toggle callbacks follows it.
        if (hasFooter) {
            val toggleItem = ToggleItemLambda(
                showDetails,
                showBanner,
                onBannerClick,
                onLinkClick,
                onDismissBanner,
                onEdit,
                onShare,
                onOpenUrl,
                onToggle
            )
            CameraSession.addItem(lazyColumn, KeyedComposableLambda(true, 1177464304, toggleItem))
        }
    }
}
