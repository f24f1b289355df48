package com.syvinor.shake.internal

import android.view.View

/**
 * Type 0 routes to onClick, and any other value routes to onLongClick. The position is forwarded
 * unchecked and may be RecyclerView.NO_POSITION.
 */
internal class ItemClickListener(private val holder: RequestsItemViewHolder, private val type: Int): (View) -> Unit {

        // The type selects which of the holder's callbacks receives the adapter position
        override fun invoke(view: View) {
            when (type) {
                0 -> {
                    holder.onClick?.invoke(holder.adapterPosition)
                }
                else -> {
                    holder.onLongClick?.invoke(holder.adapterPosition)
                }
            }
        }
    }
