/*
 * Packs many small deferred operations into one callable object. An integer kind selects the
 * operation, and two untyped slots carry its inputs, which each branch casts to the types it
 * expects. invoke computes and returns a value inline for kinds 1, 2, 4, 5, 17, 19 and 20. Kinds
 * 21 to 28 go to buildMessage, which returns a log string, and every other kind goes to runAction,
 * after whose side effects Unit is returned. Callers must pair each kind with matching argument
 * types, because a mismatch only fails with a ClassCastException when invoke runs, not at
 * construction.
 */
package app.birthday

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import app.auth.LogSink
import app.channel.ChannelRef
import app.channel.ChannelRef2
import app.collection.IdentitySet
import app.collection.NodeStack
import app.compose.nodes.LayoutCoords
import app.compose.nodes.NodeCoordsHolder
import app.compose.nodes.NodeDelegator
import app.compose.nodes.NodeState
import app.compose.nodes.ObservableNode
import app.config.ProfileSection
import app.config.PropertyEntry
import app.convert.SizeConversions
import app.credentials.CredentialHolder
import app.credentials.LegacySource
import app.credentials.NamedSource
import app.credentials.ProcessSource
import app.credentials.SessionSource
import app.credentials.StaticSource
import app.credentials.WebIdentitySource
import app.db.DatabaseHolder
import app.db.StatementAdapter
import app.draw.DrawEvent
import app.ui.draw.DrawingModifierNode
import app.focus.FocusRequest
import app.geometry.Bounds
import app.geometry.SelectionState
import app.graphics.DrawCanvas
import app.http.RequestUrl
import app.identity.IdentitySource
import app.ime.EditorValue
import app.ime.TextOffset
import app.ime.ViewDelegate
import app.interop.EmbeddedViewHolder
import app.layout.PinnableLocals
import app.layout.PlaceScope
import app.lazylayout.RangeKeyIndexMap
import app.lazylist.ListIntervalContent
import app.lazylist.ListItemProvider
import app.lazylist.ListScrollState
import app.messages.MessageUtils
import app.misc.MixedUtils
import app.modifier.ChainNode
import app.nodeutil.NodeUtils
import app.owner.OwnerLookup
import app.platform.AccessibilityHelper
import app.platform.AdjustedNode
import app.platform.AndroidViewsHost
import app.platform.SemanticsHolder
import app.points.PointPacking
import app.region.RegionSource
import app.runtime.ComposeState
import app.runtime.ComposerCore
import app.runtime.ComposerRef
import app.runtime.CompositionCore
import app.runtime.CompositionHandle
import app.runtime.MutableValue
import app.runtime.StateValue
import app.scrolling.ScrollIntoViewNode
import app.layout.ChannelEvent
import app.sql.SqlDatabase
import app.storage.ContextDatabaseDelegate
import app.strings.TextBuilders
import app.text.TextRanges
import app.textinput.DragHandle
import app.textinput.TextInputState
import app.tracking.ScopeHolder
import app.tracking.ScopeListener
import app.ui.layout.ViewportInfo
import app.unit.IntOffsets
import app.unit.PackedSize
import com.bumptech.glide.RectHelpers
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.jvm.internal.Ref

/**
 * first and second mean different things for each kind. The object holds no other state, so every
 * invocation recomputes from the same two references, although several branches change the objects
 * those references point to.
 */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Reorders the arguments so that ref lands in first. That is the slot where runAction kinds 0,
     * 9 and 11 and buildMessage kind 22 read their Ref.ObjectRef.
     */
    constructor(second: Any?, ref: Ref.ObjectRef<*>, kind: Int) : this(kind, ref, second)

    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val content = (first as StateValue).value as ListIntervalContent
                val state = second as ListScrollState
                // A new key index map is built on every invocation from the nearest range the
                // scroll position reports at that moment, so the returned provider reflects the
                // range at call time.
                val keyIndexMap = RangeKeyIndexMap(state.scrollPosition.nearestRange.value as IntRange, content)
                ListItemProvider(state, content, keyIndexMap)
            }
            2 -> {
                // Explicit bounds, when given, are returned as they are. Otherwise the result is a
                // rectangle built from the node's laid-out size, and null is returned while the
                // node has no layout position.
                val bounds = first as Bounds?
                var result: Any? = null
                if (bounds == null) {
                    val coordinates = (second as ScrollIntoViewNode).layoutPosition()
                    if (coordinates != null) {
                        result = RectHelpers.fromSize(SizeConversions.toSize(coordinates.size()))
                    }
                } else {
                    result = bounds
                }
                result
            }
            4 -> {
                // Passes the delegate's IME action, wrapped in TextOffset, to the text state's
                // callback, and always reports the action as handled by returning true.
                val onImeAction = (first as TextInputState).onImeAction
                val imeAction = (second as ViewDelegate).imeAction
                onImeAction.invoke(TextOffset(imeAction))
                true
            }
            5 -> {
                // Computes where the magnifier should sit while a handle is dragged. It falls back
                // to SelectionState.NONE when there is no drag position, the text is null or
                // empty, no handle is being dragged, the layout result is missing, or the text
                // disappears before the offset is mapped.
                val info = first as ViewportInfo
                // The size is a packed long. Only its upper 32 bits are used, as the horizontal
                // extent for the distance check further down.
                val size = ((second as MutableValue).value as PackedSize).packed
                val dragPosition = info.dragPosition()
                val result: Long
                if (dragPosition != null) {
                    val text = info.textState?.layoutInput?.text
                    if (text == null || text.length == 0) {
                        result = SelectionState.NONE
                    } else {
                        val handle = info.draggingHandle.value as DragHandle?
                        if (handle == null) {
                            result = SelectionState.NONE
                        } else {
                            // Cursor and selection-start handles take the upper 32 bits of the
                            // selection, and the end handle uses TextRanges.end. The when has no
                            // else branch, so it has to list every DragHandle value.
                            val offset = when (handle) {
                                DragHandle.Cursor, DragHandle.SelectionStart -> (info.fieldValue().selection shr 32).toInt()
                                DragHandle.SelectionEnd -> TextRanges.end(info.fieldValue().selection)
                            }
                            val layoutResult = info.textState?.layoutResult()
                            if (layoutResult != null) {
                                val currentText = info.textState?.layoutInput?.text
                                if (currentText != null) {
                                    // The offset is mapped into transformed text and clamped to
                                    // 0..length, so the line lookup always receives a valid index.
                                    // For example, an offset that maps to 12 in a 10-character
                                    // text becomes 10.
                                    val transformed = info.offsetMapping.toTransformed(offset).coerceIn(0, currentText.length)
                                    val x = SelectionState.x(layoutResult.toInnerCoordinates(dragPosition.packedValue))
                                    val layout = layoutResult.result
                                    val line = layout.lineForOffset(transformed)
                                    val left = layout.lineLeft(line)
                                    val right = layout.lineRight(line)
                                    // min and max are taken because a right-to-left line can
                                    // report a left edge greater than its right edge. With left 20
                                    // and right 100, an x of 130 clamps to 100.
                                    val clampedX = x.coerceIn(Math.min(left, right), Math.max(left, right))
                                    // Too far from the line horizontally: no magnifier position
                                    if (Math.abs(x - clampedX) > (size shr 32).toInt() / 2) {
                                        // Worked case: with an upper size half of 40 the limit is
                                        // 20. An x of 130 clamped to 100 is 30 away, so no
                                        // position is produced.
                                        result = SelectionState.NONE
                                    } else {
                                        val top = layout.lineTop(line)
                                        // The point uses the clamped x and the vertical middle of
                                        // the line. For a top of 40 and a bottom of 60, y is 10 +
                                        // 40 = 50.
                                        result = PointPacking.pack(clampedX, (layout.lineBottom(line) - top) / 2 + top)
                                    }
                                } else {
                                    result = SelectionState.NONE
                                }
                            } else {
                                result = SelectionState.NONE
                            }
                        }
                    }
                } else {
                    result = SelectionState.NONE
                }
                SelectionState(result)
            }
            17 -> {
                // Always resolves the file under the application context's files directory. A name
                // of settings yields datastore/settings.preferences_pb there.
                val context = first as Context
                val name = (second as ContextDatabaseDelegate).name
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            19 -> {
                // Prefers the writable database from the holder's open helper and returns it early
                // from invoke. Only when the helper or its database is null does it use second,
                // and the !! throws NullPointerException if second is null too.
                val openHelper = (first as DatabaseHolder).openHelper
                if (openHelper != null) {
                    val database = openHelper.writableDatabase()
                    if (database != null) {
                        return database
                    }
                }
                (second as SqlDatabase?)!!
            }
            // Compiles the SQL text in second against the holder's database on every call and
            // wraps the compiled statement in a new adapter.
            20 -> StatementAdapter((first as DatabaseHolder).database().compile(second as String))
            // These kinds produce log text. Every remaining kind falls through to runAction and
            // yields Unit.
            21, 22, 23, 24, 25, 26, 27, 28 -> buildMessage()
            else -> {
                runAction()
                Unit
            }
        }
    }

    /**
     * Runs operations that have no return value. Their outputs are written into Ref.ObjectRef
     * holders or into the objects passed in, so callers read results from those after invoke.
     */
    private fun runAction() {
        when (kind) {
            // FocusHandler runs this under NodeUtils.observeReads with a fresh ref and then pins
            // whatever container ends up in ref.element.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element =
                    NodeUtils.currentValueOf(second as FocusPinner, PinnableLocals.container)
            }
            // Writes the new editor value only when its selection or its composition differs from
            // the stored one, so an unchanged value causes no state write.
            3 -> {
                val value = first as EditorValue
                val selection = value.selection
                val state = second as MutableValue
                if (!TextRanges.same(selection, (state.value as EditorValue).selection) ||
                    value.composition != (state.value as EditorValue).composition
                ) {
                    state.value = value
                }
            }
            6 -> {
                val composer = first as ComposerCore
                second as ComposerRef
                // Flushes the composer, passing null for both optional arguments.
                ComposerCore.flush(composer, null, null)
            }
            // Only the first size slots of the set's backing array are visited, because the array
            // can be longer than size. Each visited slot must be non-null, or the !! throws.
            7 -> {
                val set = first as IdentitySet
                val composition = second as CompositionHandle
                val values = set.values
                val size = set.size
                for (i in 0 until size) {
                    (composition as CompositionCore).invalidate(values[i]!!)
                }
            }
            8 -> {
                (first as DrawingModifierNode).onDraw.invoke(second as DrawEvent)
            }
            // Stores the focus request's fetched properties in the shared ref for the caller to
            // read after invoke.
            9 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as FocusRequest).fetchProperties()
            }
            // Visits only chain nodes whose kindSet has flag 8, moving from tail to head through
            // parent. The head's childKinds summarises the whole chain, so when flag 8 is absent
            // there the walk is skipped entirely.
            11 -> {
                val nodes = (second as LayoutNode).nodes
                val ref = first as Ref.ObjectRef<Any?>
                // Collect the semantics of every semantics node, walking from tail to head
                if ((nodes.head.childKinds and 8) != 0) {
                    var node: ChainNode? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ChainNode? = node
                            var stack: NodeStack? = null
                            while (current != null) {
                                if (current is ObservableNode) {
                                    // A reset request replaces ref.element with a new event, so
                                    // this node and every node visited after it write into that
                                    // new event.
                                    if (current.wantsReset()) {
                                        val event = ChannelEvent()
                                        ref.element = event
                                        event.reset = true
                                    }
                                    if (current.wantsMerge()) {
                                        (ref.element as ChannelEvent).merged = true
                                    }
                                    current.onTraverse(ref.element as ChannelEvent)
                                } else if ((current.kindSet and 8) != 0 && current is NodeDelegator) {
                                    // If a delegating node has exactly one matching delegate, the
                                    // walk follows it directly without using the stack. If it has
                                    // two or more, the current node and every match are pushed
                                    // onto a lazily created stack with capacity 16. For example,
                                    // with matches A and C around a non-match B, A becomes
                                    // current, then A and C are both pushed.
                                    var delegate = current.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeStack(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // Re-enters the inner loop with current set to the single
                                        // matching delegate and skips the pop below.
                                        continue
                                    }
                                }
                                // Takes the next pending node from the stack. The inner loop ends
                                // for this chain node once this yields null.
                                current = NodeUtils.popOrNull(stack)
                            }
                        }
                        node = node.parent
                    }
                }
            }
            12 -> {
                val holder = first as NodeCoordsHolder
                val scope = holder.outer().lookahead?.placementScope
                    ?: (OwnerLookup.requireOwner(holder.node) as AndroidViewsHost).placementScope
                val state = second as NodeState
                val layerBlock = state.layerBlock
                // Without a layer block the coordinates are placed at the state's position and
                // zIndex. With a block, the position is shifted by the apparent offset; position
                // (10, 5) with apparent offset (2, 3) is placed at (12, 8) with the layer.
                if (layerBlock == null) {
                    val coordinates = holder.outer()
                    val position = state.position
                    val zIndex = state.zIndex
                    PlaceScope.place(coordinates, position, zIndex)
                } else {
                    val coordinates = holder.outer()
                    val position = state.position
                    val zIndex = state.zIndex
                    val apparentOffset = coordinates.apparentOffset
                    val y = IntOffsets.y(position)
                    coordinates.placeWithLayer(
                        MixedUtils.intOffset(
                            (position shr 32).toInt() + (apparentOffset shr 32).toInt(),
                            IntOffsets.y(apparentOffset) + y
                        ),
                        zIndex,
                        layerBlock
                    )
                }
            }
            13 -> {
                (first as LayoutCoords).performDraw(second as DrawCanvas)
            }
            // Detaches an embedded view: removes it from the group without requesting a layout
            // pass, then removes its entries from both maps. The layout node returned by the first
            // removal is the key for the second. Finally it resets accessibility importance to
            // auto.
            14 -> {
                val host = first as AndroidViewsHost
                val group: ViewGroup = host.androidViewsHandler
                val child = second as EmbeddedViewHolder
                group.removeViewInLayout(child)
                val layoutNodeToHolder = host.androidViewsHandler.layoutNodeToHolder
                val layoutNode = host.androidViewsHandler.holderToLayoutNode.remove(child)
                layoutNodeToHolder.remove(layoutNode)
                child.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
            15 -> {
                val holder = first as SemanticsHolder
                val horizontalAxis = holder.horizontalAxis
                val verticalAxis = holder.verticalAxis
                val oldHorizontal = holder.oldHorizontal
                val oldVertical = holder.oldVertical
                // An axis that is missing either its current or its previous value counts as
                // unchanged. For example, an old horizontal value of 100 and a current value of
                // 140 give dx 40, which starts the accessibility update.
                val dx = if (horizontalAxis != null && oldHorizontal != null) {
                    (horizontalAxis.value.invoke() as Number).toFloat() - oldHorizontal
                } else {
                    0f
                }
                val dy = if (verticalAxis != null && oldVertical != null) {
                    (verticalAxis.value.invoke() as Number).toFloat() - oldVertical
                } else {
                    0f
                }
                if (dx != 0f || dy != 0f) {
                    val helper = second as AccessibilityHelper
                    val virtualId = helper.toVirtualId(holder.id)
                    val focusedNode = helper.currentNodes()[helper.focusedId] as AdjustedNode?
                    if (focusedNode != null) {
                        // Refreshes the focused node's bounds on screen. An IllegalStateException
                        // here is swallowed so that the rest of the scroll update still runs.
                        try {
                            val info = helper.focusedInfo
                            if (info != null) {
                                info.setBoundsInScreen(helper.boundsOf(focusedNode))
                            }
                        } catch (e: IllegalStateException) {
                            // The node info may already be recycled
                        }
                    }
                    helper.view.invalidate()
                    // The axes are recorded under the virtual id, and the subtree is reported as
                    // changed, only when the scrolled node still has both a semantics node and a
                    // layout node.
                    val scrolledNode = helper.currentNodes()[virtualId] as AdjustedNode?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (horizontalAxis != null) {
                                    helper.horizontalScrolls.put(virtualId, horizontalAxis)
                                }
                                if (verticalAxis != null) {
                                    helper.verticalScrolls.put(virtualId, verticalAxis)
                                }
                                helper.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The last-seen values are refreshed even when nothing moved, so the next call
                // measures its delta from this point.
                if (horizontalAxis != null) {
                    holder.oldHorizontal = horizontalAxis.value.invoke() as Float?
                }
                if (verticalAxis != null) {
                    holder.oldVertical = verticalAxis.value.invoke() as Float?
                }
            }
            16 -> {
                val composeState = first as ComposeState
                // Advances the stored index cyclically over the array length, so with 3 entries it
                // goes 0, 1, 2, 0. An empty array makes the modulo throw ArithmeticException.
                composeState.writeInt((composeState.readInt() + 1) % (second as Array<*>).size)
            }
            18 -> {
                val tracker = (first as ScopeHolder).tracker
                val listener = second as ScopeListener
                // Removes the listener under the tracker's lock and stops tracking only when this
                // removal leaves the list empty. Removing a listener that is absent changes
                // nothing, and tracking continues.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
            }
            else -> {
                (first as ChannelRef).send((second as ChannelRef2).value)
            }
        }
    }

    /**
     * Formats a log message from the two inputs. Kinds 23 to 28 concatenate their values directly,
     * so a null input appears as the text null.
     */
    private fun buildMessage(): String {
        return when (kind) {
            21 -> {
                val builder = StringBuilder("Resolving credentials from ")
                val source = (second as CredentialHolder).source
                first as LogSink
                // The when names each credential source type explicitly, so any other source
                // throws NoWhenBranchMatchedException.
                val description = when (source) {
                    is NamedSource -> "named source " + source.k
                    is StaticSource -> "static credentials"
                    is WebIdentitySource -> "web identity token"
                    is SessionSource -> "single sign-on (session)"
                    is LegacySource -> "single sign-on (legacy)"
                    is ProcessSource -> "process"
                    else -> throw NoWhenBranchMatchedException()
                }
                builder.append(description).toString()
            }
            22 -> {
                // Describes a skipped property by its section label, the quoted section name and
                // the property key. ref.element must already hold a ProfileSection.
                val builder = StringBuilder("Ignoring property under invalid ")
                val ref = first as Ref.ObjectRef<*>
                MessageUtils.finish(
                    TextBuilders.appendQuoted(
                        builder.append(MixedUtils.sectionLabel(ref.element as ProfileSection)).append(" '"),
                        (ref.element as ProfileSection).name,
                        '\''
                    ),
                    (second as PropertyEntry).key
                )
            }
            23 -> "resolved region (" + (first as String?) + ") from " + (second as RegionSource?) + " "
            24 -> "unable to load region from " + (first as RegionSource?) + ": " + (second as Exception).message
            25 -> "starting connection: addr=" + (first as InetSocketAddress?) + "; proxy=" + (second as Proxy?)
            26 -> "dns resolved: domain=" + (first as String?) + "; records=" + (second as List<*>?)
            27 -> "proxy select end: url=" + (first as RequestUrl?) + "; proxies=" + (second as List<*>?)
            else -> "unable to resolve identity from " + (first as IdentitySource?) + ": " + (second as Exception).message
        }
    }
}
