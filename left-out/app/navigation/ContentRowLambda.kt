/*
 * Holds everything one content row needs (its state object, index, label, page range, texts, flags
 * and callbacks) as constructor fields, so the row can be passed around as a function of a
 * Composer and an Int and drawn later. Nothing is computed when the object is built. All work
 * happens in invoke, which reads the fields in a fixed order and hands them to ContentRow in one
 * call. The fields are read-only, so repeated calls of invoke pass the same field values.
 */
package app.navigation

import androidx.compose.runtime.Composer
import app.content.ContentRow
import app.ui.compose.AppEventsUtils
import app.ui.modifier.Modifier2

/**
 * Passes every captured value straight to ContentRow with the current composer. Only the four
 * padding values are changed on the way, through interleaveBits. maxLines and minLines are passed
 * as they are.
 */
class ContentRowLambda(
    private val state: Modifier2,
    private val index: Int,
    private val label: String,
    private val pageRange: IntRange,
    private val hint: String,
    private val showTitle: Boolean,
    private val showSubtitle: Boolean,
    private val showIcon: Boolean,
    private val primaryText: String,
    private val secondaryText: String,
    private val tertiaryText: String,
    private val headline: String,
    private val caption: String,
    private val isCompact: Boolean,
    private val isDismissable: Boolean,
    private val actionLabel: String,
    private val onSelect: (String) -> Unit,
    private val onChange: (String) -> Unit,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onFocus: () -> Unit,
    private val onBlur: () -> Unit,
    private val onDrag: () -> Unit,
    private val onDrop: () -> Unit,
    private val onHelp: () -> Unit,
    private val onLater: () -> Unit,
    private val onManage: (String) -> Unit,
    private val onRestore: (String) -> Unit,
    private val onReset: () -> Unit,
    private val onPurchase: () -> Unit,
    private val onRetry: () -> Unit,
    private val onCancel: () -> Unit,
    private val onOpen: () -> Unit,
    private val onSubmit: () -> Unit,
    private val onClose: () -> Unit,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
    private val isChecked: Boolean,
    private val isSelected: Boolean,
    private val isExpanded: Boolean,
    private val paddingStart: Int,
    private val paddingEnd: Int,
    private val paddingTop: Int,
    private val paddingBottom: Int,
    private val maxLines: Int,
    private val minLines: Int
) : Function2<Composer, Int, Unit> {
    // The argument order must match ContentRow's parameter list exactly. Many neighbours share a
    // type (String, Boolean, () -> Unit), so a swap still compiles but wires the wrong text or
    // callback.
    override fun invoke(composer: Composer, changed: Int) {
        // The composer goes in after isExpanded and ahead of the padding group, and it is the only
        // argument not derived from a field. paddingStart alone is OR'ed with 1 before
        // interleaveBits, which forces its lowest bit on: 0 becomes 1 and 4 becomes 5, while 5 and
        // 7 stay as they are. paddingEnd, paddingTop and paddingBottom reach interleaveBits
        // unchanged, and maxLines and minLines follow them as the last two arguments.
        ContentRow(
            state,
            index,
            label,
            pageRange,
            hint,
            showTitle,
            showSubtitle,
            showIcon,
            primaryText,
            secondaryText,
            tertiaryText,
            headline,
            caption,
            isCompact,
            isDismissable,
            actionLabel,
            onSelect,
            onChange,
            onClick,
            onLongClick,
            onFocus,
            onBlur,
            onDrag,
            onDrop,
            onHelp,
            onLater,
            onManage,
            onRestore,
            onReset,
            onPurchase,
            onRetry,
            onCancel,
            onOpen,
            onSubmit,
            onClose,
            isEnabled,
            isVisible,
            isChecked,
            isSelected,
            isExpanded,
            composer,
            AppEventsUtils.interleaveBits(
                paddingStart or 1
            ),
            AppEventsUtils.interleaveBits(paddingEnd),
            AppEventsUtils.interleaveBits(paddingTop),
            AppEventsUtils.interleaveBits(paddingBottom),
            maxLines,
            minLines
        )
    }
}
