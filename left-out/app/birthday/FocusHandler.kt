/*
 * Combines several focus behaviours in one node. init creates five helper nodes, registers each
 * with delegate, and keeps a reference to each. onFocusEvent acts only when the state differs from
 * the last one. On a change it launches a scroll-into-view job when focus is gained, invalidates
 * semantics if attached, emits enter or exit interactions, notifies the focused-bounds observer,
 * pins or releases the focused item, and records the new state last. The positioning callbacks
 * pass coordinates to the scroll and bounds helpers, and traversal is forwarded to the callbacks
 * helper.
 */
package app.birthday

import app.compose.nodes.GlobalPositionAware
import app.compose.nodes.LayoutAwareNode
import app.compose.nodes.LayoutCoords
import app.compose.nodes.NodeDelegator
import app.compose.nodes.ObservableNode
import app.eventbus.EventBus
import app.eventbus.FocusEnterEvent
import app.eventbus.FocusExitEvent
import app.focus.FocusEventReceiver
import app.focus.FocusStatus
import app.layout.LayoutPosition
import app.lazylayout.PinnableItem
import app.nodeutil.NodeUtils
import app.scrolling.ScrollIntoViewNode
import app.scrolling.ScrollIntoViewRequester
import app.layout.ChannelEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FocusHandler(eventBus: EventBus?) : NodeDelegator(), FocusEventReceiver, GlobalPositionAware, ObservableNode, LayoutAwareNode {
    /**
     * Last state handled by onFocusEvent. A repeated event with an equal state does nothing.
     */
    var focusState: FocusStatus? = null
    val focusCallbacks: FocusCallbacks
    val enterHolder: FocusEnterHolder
    val focusPinner: FocusPinner
    val focusedBounds: FocusedBoundsTracker
    val scrollRequester: ScrollIntoViewRequester
    val scrollNode: ScrollIntoViewNode

    /**
     * Each helper is passed to delegate before being stored in its field. The scroll node shares
     * scrollRequester with the requester field.
     */
    init {
        val callbacks = FocusCallbacks()
        delegate(callbacks)
        focusCallbacks = callbacks
        val holder = FocusEnterHolder(eventBus)
        delegate(holder)
        enterHolder = holder
        val pinner = FocusPinner()
        delegate(pinner)
        focusPinner = pinner
        val bounds = FocusedBoundsTracker()
        delegate(bounds)
        focusedBounds = bounds
        scrollRequester = ScrollIntoViewRequester()
        val node = ScrollIntoViewNode(scrollRequester)
        delegate(node)
        scrollNode = node
    }

    override fun onGloballyPositioned(coordinates: LayoutCoords) {
        scrollNode.layoutCoords = coordinates
    }

    override fun onPlaced(coordinates: LayoutCoords) {
        focusedBounds.onPlaced(coordinates)
    }

    override fun onFocusEvent(focusState: FocusStatus) {
        if (this.focusState != focusState) {
            val isFocused = focusState.isFocused()
            var pinned: PinnableItem? = null
            if (isFocused) {
                // Gaining focus launches a scroll-into-view job in the node's coroutine scope.
                // Losing focus launches nothing.
                coroutineScope().launch(block = ScrollOnFocus(this, null))
            }
            if (isAttached) {
                NodeUtils.invalidateSemantics(this)
            }

            // Emit focus interactions
            val holder = enterHolder
            val source = holder.source
            if (source != null) {
                // Any enter that is still open is closed with an exit before a new enter is
                // emitted, so at most one enter stays pending. With no interaction source, nothing
                // is emitted and no focus is kept.
                if (isFocused) {
                    val previous = holder.focus
                    if (previous != null) {
                        holder.emit(source, FocusExitEvent(previous))
                        holder.focus = null
                    }
                    val event = FocusEnterEvent()
                    holder.emit(source, event)
                    holder.focus = event
                } else {
                    val previous = holder.focus
                    if (previous != null) {
                        holder.emit(source, FocusExitEvent(previous))
                        holder.focus = null
                    }
                }
            }

            // Notify the focused-bounds observer
            val bounds = focusedBounds
            // The observer runs only when focus actually changes. It receives null on loss, and on
            // gain it receives the placed coordinates, but only if they are attached. The focused
            // flag is updated either way.
            if (isFocused != bounds.focused) {
                if (!isFocused) {
                    val observer = if (bounds.isAttached) {
                        bounds.readLocal(FocusedBoundsKey.LOCAL) as ((LayoutPosition?) -> Any?)?
                    } else {
                        null
                    }
                    observer?.invoke(null)
                } else {
                    val coordinates = bounds.coordinates
                    if (coordinates != null && coordinates.isAttached()) {
                        val observer = if (bounds.isAttached) {
                            bounds.readLocal(FocusedBoundsKey.LOCAL) as ((LayoutPosition?) -> Any?)?
                        } else {
                            null
                        }
                        observer?.invoke(bounds.coordinates)
                    }
                }
                bounds.focused = isFocused
            }

            // Pin the item while it is focused
            val pinner = focusPinner
            if (isFocused) {
                val ref = Ref.ObjectRef<Any?>()
                // Kind 0 writes the pinnable container into ref while reads are observed. An item
                // found there is pinned and kept, so that losing focus can release it.
                NodeUtils.observeReads(pinner, DeferredAction(0, ref, pinner))
                val item = ref.element as PinnableItem?
                if (item != null) {
                    item.pin()
                    pinned = item
                }
                pinner.pinned = pinned
            } else {
                pinner.pinned?.release()
                pinner.pinned = null
            }
            pinner.focused = isFocused
            focusCallbacks.focused = isFocused

            // Recorded after all helpers are updated, so the equality check at entry compares
            // against a fully handled state.
            this.focusState = focusState
        }
    }

    override fun onTraverse(event: ChannelEvent) {
        focusCallbacks.onTraverse(event)
    }
}
