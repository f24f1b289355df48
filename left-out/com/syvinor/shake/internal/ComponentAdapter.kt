/*
 * Turns a list of items into rows of three kinds, picked by integer view type: 3 for a logo, 13
 * for a chat recipient bubble and 12 for a chat sender bubble. onCreateViewHolder inflates the
 * layout and holder for a type. Both bind paths cast the holder and the item to the pair that type
 * implies, pass the item to setItem and then call bind. View types, holder classes and item
 * classes must stay in step across all three methods, or a cast fails at bind time.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentAdapter : ErrorEffectBase() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        componentType: Int
    ): ThemedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any type other than 3, 12 or 13 throws here, so only those three types ever reach the
        // bind methods.
        return when (componentType) {
            3 -> {
                val view =
                    layoutInflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(view)
            }

            13 -> {
                val view = layoutInflater.inflate(
                    R.layout.shake_sdk_component_chat_recipient,
                    parent,
                    false
                )
                ChannelSyncController(view)
            }

            12 -> {
                val view = layoutInflater.inflate(
                    R.layout.shake_sdk_component_chat_sender,
                    parent,
                    false
                )
                BroadcastFeedScope(view)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(
        holder: ThemedViewHolder,
        position: Int
    ) = bindHolder(holder, position)

    override fun onBindViewHolder(
        holder: ThemedViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = bindHolderWithPayloads(
        holder,
        position,
        payloads
    )

    /**
     * Each branch calls setItem before bind. A type with no branch binds nothing, but
     * onCreateViewHolder has already thrown for such types.
     */
    private fun bindHolder(
        itemHolder: ThemedViewHolder,
        position: Int
    ) {
        when (itemHolder.itemViewType) {
            3 -> {
                val logoViewHolder = itemHolder as LogoViewHolder
                val logoComponent = getItem(position) as HomeLogoItem
                logoViewHolder.setItem(logoComponent)
                itemHolder.bind()
            }

            13 -> {
                val welcomeCardsViewHolder = itemHolder as ChannelSyncController
                val welcomeCardsComponent = getItem(position) as ChatBubbleRecipientComponent
                welcomeCardsViewHolder.setItem(welcomeCardsComponent)
                itemHolder.bind()
            }

            12 -> {
                val textViewHolder = itemHolder as BroadcastFeedScope
                val textComponent = getItem(position) as User2
                textViewHolder.setItem(textComponent)
                itemHolder.bind()
            }
        }
    }

    private fun bindHolderWithPayloads(
        itemHolder: ThemedViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, so control passes to the superclass's full bind path
        // instead of a partial update.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(itemHolder, position, payloads)
            return
        }

        // Only sender rows (type 12) take a partial update. The first payload is used as the
        // replacement item, so with payloads [a, b] only a is shown. Rows of other types that get
        // payloads stay as they were.
        when (itemHolder.itemViewType) {
            12 -> {
                val textViewHolder = itemHolder as BroadcastFeedScope
                val textComponent = payloads[0] as User2
                textViewHolder.setItem(textComponent)
                itemHolder.bind()
            }
        }
    }
}
