/*
 * Builds a CursorAnchorInfo from the latest text field value, layout, offset mapping and visible
 * bounds, and sends it to the input method. Callers set the request flags and the layout inputs,
 * then call sendCursorAnchorInfo. That method first maps local coordinates to the screen, then
 * adds the selection, an optional insertion marker, optional composing-character bounds and, on
 * newer API levels, editor and line bounds. Offsets in the text field value belong to the original
 * text, so they pass through the offset mapping before any layout query. The builder, matrix and
 * value array are reused across sends.
 */
package text.input

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import bounds.BoundsChecks
import geometry.Offset
import geometry.Rect
import graphics.TransformMatrix
import layout.TextLayoutState
import math.MatrixMath
import paragraph.ParagraphBoundsCollector
import platform.RootView
import style.TextDirection
import text.TextLayoutResult
import text.TextRange

class CursorAnchorInfoUpdater(
    private val textLayoutState: TextLayoutState,
    platformHolder: LikesActionBase,
) {
    private val platformHolder: InputMethodController = platformHolder

    var isMonitoringInput = false

    /** Cleared once the cursor anchor info has been sent. */
    var isCursorDirty = false

    /** Whether the insertion marker location is included in the update. */
    var hasInsertionMarker = false

    /** Whether the composing text and its character bounds are included in the update. */
    var isCharacterBoundsRequested = false

    /** Whether the editor bounds are included in the update (API 33+). */
    var isEditorBoundsRequested = false

    /** Whether the visible line bounds are included in the update (API 34+). */
    var isAdvancedBoundsRequested = false

    /**
     * sendCursorAnchorInfo reads textFieldValue, offsetMapping, textLayoutResult, visibleBounds
     * and cursorRect with !!. All five must be set again after InputSessionUpdater clears them, or
     * the call throws NullPointerException.
     */
    var textFieldValue: InputEvent? = null
    var textLayoutResult: TextLayoutResult? = null
    var offsetMapping: OffsetMapping? = null
    var matrixCallback: (TransformMatrix) -> Unit = {}
    var visibleBounds: Rect? = null
    var cursorRect: Rect? = null

    val cursorAnchorInfoBuilder = CursorAnchorInfo.Builder()
    /**
     * InputSessionUpdater synchronizes on this object while it resets the layout inputs.
     */
    val lock = Any()
    val matrixValues = TransformMatrix.createValues()
    val transformMatrix = Matrix()

    /** Sends the current cursor anchor info to the input method, if it is active. */
    fun sendCursorAnchorInfo() {
        val platform = platformHolder as LikesActionBase
        // When the input method is not active for the view, nothing is sent and isCursorDirty
        // keeps its value.
        if (!platform.inputMethodManager.isActive(platform.view)) {
            return
        }

        // map the text field's coordinates to screen coordinates
        val values = matrixValues
        // The callback fills the shared values array through the wrapping TransformMatrix. The
        // array is then combined with the root view's view-to-window matrix and with a translation
        // by the window position.
        matrixCallback(TransformMatrix(values))
        val rootView = textLayoutState as RootView
        rootView.recalculateWindowPosition()
        TransformMatrix.timesAssign(values, rootView.viewToWindowMatrix)
        val windowX = Offset.x(rootView.windowPosition)
        val windowY = Offset.y(rootView.windowPosition)
        val tmpMatrix = rootView.tmpMatrix
        TransformMatrix.reset(tmpMatrix)
        TransformMatrix.translate(tmpMatrix, windowX, windowY)
        MatrixMath.multiply(values, tmpMatrix)
        val matrix = transformMatrix
        androidx.compose.ui.graphics.a_2.s(matrix, values)

        val value = textFieldValue!!
        val mapping = offsetMapping!!
        val layout = textLayoutResult!!
        val visible = visibleBounds!!
        val editorRect = cursorRect!!
        val includeInsertionMarker = hasInsertionMarker
        val includeCharacterBounds = isCharacterBoundsRequested
        val includeEditorBounds = isEditorBoundsRequested
        val includeLineBounds = isAdvancedBoundsRequested

        val builder = cursorAnchorInfoBuilder
        // The builder is shared between sends, so reset drops the previous marker, composing text
        // and bounds.
        builder.reset()
        builder.setMatrix(matrix)
        val selection = value.selection
        val selectionStart = TextRange.start(selection)
        builder.setSelectionRange(selectionStart, TextRange.end(selection))

        if (includeInsertionMarker && selectionStart >= 0) {
            val offset = mapping.originalToTransformed(selectionStart)
            val markerRect = layout.getCursorRect(offset)
            // The upper 32 bits of the packed layout size hold the width. The marker x is clamped
            // to it, so a left of -2 in a 300-wide layout becomes 0.
            val width = (layout.size shr 32).toInt().toFloat()
            val x = markerRect.left.coerceIn(0.0f, width)
            val topVisible = BoundsChecks.containsInclusive(visible, x, markerRect.top)
            val bottomVisible = BoundsChecks.containsInclusive(visible, x, markerRect.bottom)
            val isRtl = layout.getBidiRunDirection(offset) == TextDirection.Rtl
            // A marker whose top is inside the visible rect and whose bottom is outside gets both
            // FLAG_HAS_VISIBLE_REGION and FLAG_HAS_INVISIBLE_REGION. With both ends outside, only
            // the invisible flag is set.
            var flags = if (!topVisible && !bottomVisible) {
                0
            } else {
                CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            }
            if (!topVisible || !bottomVisible) {
                flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
            }
            if (isRtl) {
                flags = flags or CursorAnchorInfo.FLAG_IS_RTL
            }
            // markerRect.bottom is passed both as the baseline and as the bottom of the line.
            builder.setInsertionMarkerLocation(
                x,
                markerRect.top,
                markerRect.bottom,
                markerRect.bottom,
                flags,
            )
        }

        if (includeCharacterBounds) {
            val composition = value.composition
            val compositionStart = if (composition != null) TextRange.start(composition.packedValue) else -1
            val compositionEnd = if (composition != null) TextRange.end(composition.packedValue) else -1
            // Bounds are added only for a non-empty composition. A missing composition yields -1
            // and skips the whole block.
            if (compositionStart >= 0 && compositionStart < compositionEnd) {
                builder.setComposingText(
                    compositionStart,
                    value.annotatedString.text.subSequence(compositionStart, compositionEnd),
                )
                val startTransformed = mapping.originalToTransformed(compositionStart)
                val endTransformed = mapping.originalToTransformed(compositionEnd)
                // left, top, right and bottom of every transformed character
                val bounds = FloatArray((endTransformed - startTransformed) * 4)
                val range = com.google.crypto.tink.internal.w_2.c(startTransformed, endTransformed)
                val multiParagraph = layout.multiParagraph
                multiParagraph.requireIndexInRange(TextRange.start(range))
                multiParagraph.requireIndexInRangeInclusiveEnd(TextRange.end(range))
                val arrayStart = kotlin.jvm.internal.h0_2()
                arrayStart.a = 0
                val currentHeight = kotlin.jvm.internal.g0_2()
                com.bumptech.glide.d_2.C(
                    multiParagraph.paragraphInfoList,
                    range,
                    ParagraphBoundsCollector(range, bounds, arrayStart, currentHeight),
                )
                for (offset in compositionStart until compositionEnd) {
                    val transformed = mapping.originalToTransformed(offset)
                    // Each original offset reads the slot of its transformed offset. With
                    // startTransformed 5 and a mapped offset of 7, index is 8 and bounds[8..11]
                    // are used. Original offsets that map to the same transformed offset report
                    // the same rectangle.
                    val index = (transformed - startTransformed) * 4
                    val left = bounds[index]
                    val top = bounds[index + 1]
                    val right = bounds[index + 2]
                    val bottom = bounds[index + 3]
                    // The visible flag needs a strict overlap with the visible rect. The invisible
                    // flag is set when either the top-left or the bottom-right corner lies outside
                    // it, with edges counted as inside.
                    var flags = if (
                        !(visible.right <= left) &&
                        !(right <= visible.left) &&
                        !(visible.bottom <= top) &&
                        !(bottom <= visible.top)
                    ) {
                        CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                    } else {
                        0
                    }
                    if (
                        !BoundsChecks.containsInclusive(visible, left, top) ||
                        !BoundsChecks.containsInclusive(visible, right, bottom)
                    ) {
                        flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }
                    if (layout.getBidiRunDirection(transformed) == TextDirection.Rtl) {
                        flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                    }
                    builder.addCharacterBounds(offset, left, top, right, bottom, flags)
                }
            }
        }

        val sdkInt = Build.VERSION.SDK_INT
        // Editor bounds need API 33 and visible line bounds need API 34. On older versions these
        // request flags have no effect.
        if (sdkInt >= 33 && includeEditorBounds) {
            EditorBoundsHelper.setEditorBounds(builder, editorRect)
        }
        if (sdkInt >= 34 && includeLineBounds) {
            LineBoundsHelper.addVisibleLineBounds(builder, layout, visible)
        }

        val info = builder.build()
        platform.inputMethodManager.updateCursorAnchorInfo(platform.view, info)
        // The flag is cleared only after a completed send, and never on the early return.
        isCursorDirty = false
    }
}
