package com.syvinor.shake.internal

import android.view.View
import java.lang.ref.WeakReference

internal class WeakViewRegistry {

    /**
     * Weak references let views be collected; entries for cleared references stay until removed or
     * cleared.
     */
    private val references = ArrayList<WeakReference<View>>()

    // Gets current registered views
    fun getViews(): List<View> {
        // Views that were already collected are left out.
        return references.mapNotNull { it.get() }
    }

    // Checks if given view is already registered
    fun containsView(view: View): Boolean {
        return references.any { it.get() === view }
    }

    // Adds views to the registry
    fun addViews(vararg views: View) {
        views.forEach {
            // The identity check keeps out duplicates, even within one call.
            if (!containsView(it)) {
                references.add(WeakReference(it))
            }
        }
    }

    // Removes views from the registry
    fun removeViews(vararg views: View?) {
        views.forEach { view ->
            references.listIterator().apply {
                while (hasNext()) {
                    // Passing null also removes entries whose view was collected, since their
                    // get() returns null.
                    if (next().get() === view) {
                        remove()
                    }
                }
            }
        }
    }

    // Clears all references from the registry
    fun clear() {
        references.clear()
    }
}
