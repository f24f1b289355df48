/*
 * Packs many unrelated one-argument callbacks into one class, choosing each behaviour by the
 * integer id fixed at construction, with one shared companion instance per id from 0 to 29. invoke
 * casts its argument to the type that id expects and passes it to a helper: updateState for ids
 * 0–1, updateCoordinator for 2–3, updateNode for 6–12, testNode for the predicate ids, and
 * checkScope for 5 and 20. Ids 26–28 restore saved annotated text inline. Every helper switches on
 * the same id again, so each id must reach only the helper written for it. An argument of the
 * wrong type fails with ClassCastException.
 */
package app.compose.nodes

import android.content.res.Configuration
import androidx.compose.ui.node.a_2
import app.dispatch.AnnotatedText
import app.dispatch.AnnotationRange
import app.dispatch.AnnotationType
import app.dispatch.ParagraphAttrs
import app.dispatch.Savers
import app.dispatch.SpanAttrs
import app.dispatch.TtsAnnotation
import app.dispatch.UrlAnnotation
import app.dispatch.ValueClassSaver
import app.text.CommonHelpers
import drawing.DrawInput
import events.KeyInput
import kotlin.jvm.internal.Lambda
import platform.OwnerView
import platform.ScopeChecks
import semantics.SemanticsKeys
import text.input.InputValue
import units.DimensionValue

/**
 * Single-argument function objects for node updates, checks and state restoring; [id] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class NodeAction(@JvmField val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Id 5 answers true when the LogoutContinuation is no longer valid, while other ids ask
     * ScopeChecks.isActive, so the two meanings are opposite. invoke reaches this method only with
     * ids 5 and 20.
     */
    fun checkScope(value: Any?): Boolean =
        when (id) {
            5 -> !(value as LogoutContinuation).isValid()
            else -> ScopeChecks.isActive(value)
        }

    /**
     * The result type depends on the id: Unit for the update ids and for 14 and 22, Boolean for
     * the predicate ids, the argument itself for 19, null for 21, a restored object for 26–28, and
     * a DimensionValue wrapping the Float argument for any id not listed.
     */
    override fun invoke(value: Any?): Any? =
        when (id) {
            0 -> {
                updateState(value as Direction)
                Unit
            }
            1 -> {
                updateState(value as Direction)
                Unit
            }
            2 -> {
                updateCoordinator(value as LayerCoordinator)
                Unit
            }
            3 -> {
                updateCoordinator(value as LayerCoordinator)
                Unit
            }
            4 -> {
                val scope = value as ObserverScope
                // Only a scope that still reports isValid passes the change to its owner; a stale
                // scope is skipped without error.
                if (scope.isValid()) {
                    scope.owner.onReadsChanged()
                }
                Unit
            }
            5 -> checkScope(value)
            6 -> {
                updateNode(value as a_2)
                Unit
            }
            7 -> {
                updateNode(value as a_2)
                Unit
            }
            8 -> {
                updateNode(value as a_2)
                Unit
            }
            9 -> {
                updateNode(value as a_2)
                Unit
            }
            10 -> {
                updateNode(value as a_2)
                Unit
            }
            11 -> {
                updateNode(value as a_2)
                Unit
            }
            12 -> {
                updateNode(value as a_2)
                Unit
            }
            13 -> testNode(value as a_2)
            14 -> {
                // The cast is the only effect, so a non-Configuration argument throws and any
                // Configuration yields Unit.
                value as Configuration
                Unit
            }
            15 -> {
                // Key input is never consumed: after the type check this branch always answers
                // false.
                value as KeyInput
                false
            }
            16 -> testNode(value as a_2)
            17 -> testNode(value as a_2)
            18 -> testNode(value as a_2)
            19 -> value as InputValue
            20 -> checkScope(value)
            21 -> {
                value as DrawInput
                null
            }
            22 -> {
                // The value returned by checkNull is discarded, and the branch yields Unit.
                CommonHelpers.checkNull(value)
                Unit
            }
            23 -> testNode(value as a_2)
            24 -> testNode(value as a_2)
            25 -> testNode(value as a_2)
            26 -> {
                // The saved form is a list whose index 0 holds the text and whose indexes 1 to 3
                // hold saved range lists, each restored through rangeListSaver.
                val fields = value as List<Any?>
                val firstData = fields[1]
                val saver = Savers.rangeListSaver
                // A null entry, or a false entry when the saver is not a ValueClassSaver, becomes
                // null without calling the saver, so only a ValueClassSaver is ever handed false.
                val firstRanges = if (firstData == false && (saver as Any) !is ValueClassSaver || firstData == null) {
                    null
                } else {
                    saver.restore(firstData) as List<Any?>?
                }
                val secondData = fields[2]
                val secondRanges = if (secondData == false && (saver as Any) !is ValueClassSaver || secondData == null) {
                    null
                } else {
                    saver.restore(secondData) as List<Any?>?
                }
                // The text is required, and a null entry throws NullPointerException here.
                val text = (fields[0] as String?)!!
                // Empty first and second lists turn into null, so AnnotatedText gets the same
                // input for an empty list and a missing one; the third list is passed on even when
                // it is empty.
                val nonEmptyFirst = firstRanges?.takeIf { it.isNotEmpty() }
                val nonEmptySecond = secondRanges?.takeIf { it.isNotEmpty() }
                val extraData = fields[3]
                var extraRanges: List<Any?>? = null
                // This is the same skip rule as above written the other way round: the saver runs
                // only for a non-null entry that is not false, or for any non-null entry when the
                // saver is a ValueClassSaver.
                if ((extraData != false || (saver as Any) is ValueClassSaver) && extraData != null) {
                    extraRanges = saver.restore(extraData) as List<Any?>?
                }
                AnnotatedText(text, nonEmptyFirst, nonEmptySecond, extraRanges)
            }
            27 -> {
                val encoded = value as List<Any?>
                // Each entry is restored with rangeSaver into a list presized to the input. A null
                // entry, or one that restores to null, throws at the non-null assertion below
                // instead of leaving a gap.
                val ranges = ArrayList<AnnotationRange>(encoded.size)
                for (index in 0 until encoded.size) {
                    val item = encoded[index]
                    val saver = Savers.rangeSaver
                    val range = if (item == false && (saver as Any) !is ValueClassSaver || item == null) {
                        null
                    } else {
                        saver.restore(item) as AnnotationRange?
                    }
                    ranges.add(range!!)
                }
                ranges
            }
            28 -> {
                // The layout is: index 0 the AnnotationType, 1 the saved item, 2 start, 3 end, 4
                // tag. Every field except the item is asserted non-null and throws if missing.
                val fields = value as List<Any?>
                val type = (fields[0] as AnnotationType?)!!
                val start = (fields[2] as Int?)!!
                val end = (fields[3] as Int?)!!
                val tag = (fields[4] as String?)!!
                // The type picks how index 1 is read: paragraph, span, TTS and URL items go
                // through their own savers, and a String item is used as it is. For example,
                // [AnnotationType.String, "x", 0, 3, "t"] gives AnnotationRange("x", 0, 3, "t").
                // An item that is absent or restores to null throws at the assertion.
                when (type) {
                    AnnotationType.Paragraph -> {
                        val item = fields[1]
                        val saver = Savers.paragraphSaver
                        val style = if ((item != false || (saver as Any) is ValueClassSaver) && item != null) {
                            saver.restore(item) as ParagraphAttrs?
                        } else {
                            null
                        }
                        AnnotationRange(style!!, start, end, tag)
                    }
                    AnnotationType.Span -> {
                        val item = fields[1]
                        val saver = Savers.spanSaver
                        val style = if ((item != false || (saver as Any) is ValueClassSaver) && item != null) {
                            saver.restore(item) as SpanAttrs?
                        } else {
                            null
                        }
                        AnnotationRange(style!!, start, end, tag)
                    }
                    AnnotationType.VerbatimTts -> {
                        val item = fields[1]
                        val saver = Savers.ttsSaver
                        val annotation = if ((item != false || (saver as Any) is ValueClassSaver) && item != null) {
                            saver.restore(item) as TtsAnnotation?
                        } else {
                            null
                        }
                        AnnotationRange(annotation!!, start, end, tag)
                    }
                    AnnotationType.Url -> {
                        val item = fields[1]
                        val saver = Savers.urlSaver
                        val annotation = if ((item != false || (saver as Any) is ValueClassSaver) && item != null) {
                            saver.restore(item) as UrlAnnotation?
                        } else {
                            null
                        }
                        AnnotationRange(annotation!!, start, end, tag)
                    }
                    AnnotationType.String -> {
                        val item = fields[1] as String?
                        AnnotationRange(item!!, start, end, tag)
                    }
                }
            }
            else -> DimensionValue(value as Float)
        }

    /**
     * Ids 13 and 17, and any id not listed such as 25, return node.H.d(8). Ids 16, 23 and 24 need
     * a non-null config from n() that merges descendants. Id 18 also requires that config to
     * contain SemanticsKeys.MARKER_KEY.
     */
    fun testNode(node: a_2): Boolean =
        when (id) {
            13 -> node.H.d(8)
            16 -> {
                val config = node.n()
                config != null && config.isMergingDescendants
            }
            17 -> node.H.d(8)
            18 -> {
                val config = node.n()
                config != null && config.isMergingDescendants && config.contains(SemanticsKeys.MARKER_KEY)
            }
            23 -> {
                val config = node.n()
                config != null && config.isMergingDescendants
            }
            24 -> {
                val config = node.n()
                config != null && config.isMergingDescendants
            }
            else -> node.H.d(8)
        }

    /**
     * Each id acts only when node.C() is true: 6 and 7 call O(false), 8 and 9 call M(false), 10
     * calls the static N and 11 calls P with false and 3, and 12 or any other id calls A(). Paired
     * ids run identical bodies.
     */
    fun updateNode(node: a_2) {
        when (id) {
            6 -> if (node.C()) {
                node.O(false)
            }
            7 -> if (node.C()) {
                node.O(false)
            }
            8 -> if (node.C()) {
                node.M(false)
            }
            9 -> if (node.C()) {
                node.M(false)
            }
            10 -> if (node.C()) {
                a_2.N(node, false, 3)
            }
            11 -> if (node.C()) {
                a_2.P(node, false, 3)
            }
            else -> if (node.C()) {
                node.A()
            }
        }
    }

    /**
     * Id 0 copies the cursor's current value into restoredValue; any other id, which is 1 when
     * called from invoke, clears isDirty instead.
     */
    fun updateState(direction: Direction) {
        when (id) {
            0 -> direction.cursor().restoredValue = direction.cursor().value
            else -> direction.cursor().isDirty = false
        }
    }

    /**
     * Id 2 only invalidates the existing layer, if there is one. Other ids update the layer of a
     * valid coordinator and, when it has layer parameters, compare them before and after
     * updateLayer to decide whether layout must be notified.
     */
    fun updateCoordinator(coordinator: LayerCoordinator) {
        when (id) {
            2 -> coordinator.layer?.invalidate()
            else -> if (coordinator.isValid()) {
                val source = coordinator.layerParams
                // With no parameters there is nothing to compare, so the layer is updated and no
                // notification follows.
                if (source == null) {
                    coordinator.updateLayer(true)
                } else {
                    // Copies the current parameters so a change can be detected after the update.
                    val snapshot = LayerCoordinator.TEMP_PARAMS
                    // The snapshot is the shared LayerCoordinator.TEMP_PARAMS object, not a new
                    // one, so every call that reaches this branch overwrites it.
                    snapshot.samePassConstraints = source.samePassConstraints
                    snapshot.tightBackgroundConstraints = source.tightBackgroundConstraints
                    snapshot.matchHeightParentConstraintFlags = source.matchHeightParentConstraintFlags
                    snapshot.matchWidthParentConstraintFlags = source.matchWidthParentConstraintFlags
                    snapshot.parentWidth = source.parentWidth
                    snapshot.parentHeight = source.parentHeight
                    snapshot.parentDepth = source.parentDepth
                    snapshot.zIndex = source.zIndex
                    snapshot.localElevation = source.localElevation
                    coordinator.updateLayer(true)

                    // All nine copied fields must match to count as unchanged. A field copied
                    // above but left out of this test would let its changes pass unnoticed.
                    val unchanged = snapshot.samePassConstraints == source.samePassConstraints &&
                        snapshot.tightBackgroundConstraints == source.tightBackgroundConstraints &&
                        snapshot.matchHeightParentConstraintFlags == source.matchHeightParentConstraintFlags &&
                        snapshot.matchWidthParentConstraintFlags == source.matchWidthParentConstraintFlags &&
                        snapshot.parentWidth == source.parentWidth &&
                        snapshot.parentHeight == source.parentHeight &&
                        snapshot.parentDepth == source.parentDepth &&
                        snapshot.zIndex == source.zIndex &&
                        snapshot.localElevation == source.localElevation

                    if (!unchanged) {
                        val owner = coordinator.layoutNode
                        val state = owner.L
                        // Notification happens only when some coordinate readers are registered.
                        // O(false) is called first when a layout or alignment layout is still
                        // pending, so the readers are told after that call.
                        if (state.coordinateReaders > 0) {
                            if (state.layoutPending || state.alignmentLayoutPending) {
                                owner.O(false)
                            }
                            state.measureDelegate.notifyCoordinateReaders()
                        }
                        val nodeOwner = owner.i
                        // If the node has an owner, it is cast to OwnerView, the node is queued in
                        // the positioned dispatcher, X0 is set, and a measure-and-layout pass is
                        // scheduled with a null argument.
                        if (nodeOwner != null) {
                            val delegate = nodeOwner as OwnerView
                            delegate.measureAndLayout.positionedDispatcher.nodes.add(owner)
                            owner.X0 = true
                            delegate.scheduleMeasureAndLayout(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * There is one shared instance per id. The pairs REMEASURE/REMEASURE_SECOND,
     * RELAYOUT/RELAYOUT_SECOND and IS_MERGING/IS_MERGING_SECOND/IS_MERGING_THIRD behave alike, as
     * do the HAS_NODE_KIND variants.
     */
    companion object {
        @JvmField val RESTORE_VALUE = NodeAction(0)
        @JvmField val CLEAR_DIRTY = NodeAction(1)
        @JvmField val INVALIDATE_LAYER = NodeAction(2)
        @JvmField val UPDATE_LAYER = NodeAction(3)
        @JvmField val NOTIFY_SCOPE = NodeAction(4)
        @JvmField val IS_SCOPE_INVALID = NodeAction(5)
        @JvmField val REMEASURE = NodeAction(6)
        @JvmField val REMEASURE_SECOND = NodeAction(7)
        @JvmField val RELAYOUT = NodeAction(8)
        @JvmField val RELAYOUT_SECOND = NodeAction(9)
        @JvmField val REMEASURE_DEFAULT = NodeAction(10)
        @JvmField val RELAYOUT_DEFAULT = NodeAction(11)
        @JvmField val REFRESH_NODE = NodeAction(12)
        @JvmField val HAS_NODE_KIND = NodeAction(13)
        @JvmField val IGNORE_CONFIGURATION = NodeAction(14)
        @JvmField val IGNORE_KEY_INPUT = NodeAction(15)
        @JvmField val IS_MERGING = NodeAction(16)
        @JvmField val HAS_NODE_KIND_SECOND = NodeAction(17)
        @JvmField val IS_MERGING_WITH_KEY = NodeAction(18)
        @JvmField val IDENTITY = NodeAction(19)
        @JvmField val IS_SCOPE_ACTIVE = NodeAction(20)
        @JvmField val NO_RESULT = NodeAction(21)
        @JvmField val CHECK_NULL = NodeAction(22)
        @JvmField val IS_MERGING_SECOND = NodeAction(23)
        @JvmField val IS_MERGING_THIRD = NodeAction(24)
        @JvmField val HAS_NODE_KIND_THIRD = NodeAction(25)
        @JvmField val RESTORE_ANNOTATED_TEXT = NodeAction(26)
        @JvmField val RESTORE_RANGE_LIST = NodeAction(27)
        @JvmField val RESTORE_RANGE = NodeAction(28)
        /**
         * Id 29 has no branch of its own, so it reaches invoke's fallback and wraps a Float in a
         * DimensionValue.
         */
        @JvmField val RESTORE_DIMENSION = NodeAction(29)
    }
}
