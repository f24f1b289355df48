/*
 * Forwards a click to the owning holder's primary callback when kind is 0 and to its secondary
 * callback otherwise, passing the holder's adapter position; a missing callback makes the click do
 * nothing.
 */
package com.syvinor.shake.internal

import android.view.View

internal class AdapterClickListener(val kind: Int, val owner: FilesImageViewHolder) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val callback = FilesImageViewHolder.getOnPrimaryClick(owner) ?: return
                callback.invoke(owner.adapterPosition)
            }
            else -> {
                val callback = FilesImageViewHolder.getOnSecondaryClick(owner) ?: return
                callback.invoke(owner.adapterPosition)
            }
        }
    }
}
