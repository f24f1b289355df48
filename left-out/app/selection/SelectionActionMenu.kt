/*
 * Shows copy, paste, cut and select-all items in an ActionMode menu, but only those whose handler
 * lambda is set. The host's ActionMode.Callback forwards its create, prepare and click calls here.
 * Create adds the items, and prepare adds or removes items to match the current handlers. A click
 * runs the matching handler and then finishes the mode. The handlers are mutable fields, so the
 * menu only reflects a change after the next create or prepare pass.
 */
package app.selection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.geometry.SelectionState

/**
 * Manages the display of the ActionMode menu for cursor control.
 * You must implement ActionMode.Callback methods by 
 * calling the corresponding SelectionActionMenu callbacks:
 * onCreateActionMode() -> onCreateActionMode
 * onActionItemClicked() -> onActionItemClicked
 * onPrepareActionMode() -> onPrepareActionMode
 */

class SelectionActionMenu(
    val onShowRequest: () -> Unit
) {
    companion object {
        fun addItem(menu: Menu, selectionItem: SelectionMenuItem) {
            menu.add(
                0,
                selectionItem.id,
                selectionItem.order,
                selectionItem.titleResource
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        /**
         * Adds the item when the handler is set and the item is absent, and removes it when the
         * handler is null and the item is present. In every other case it leaves the menu alone,
         * so repeated prepare passes never add duplicates.
         */
        fun updateItem(menu: Menu, selectionItem: SelectionMenuItem, property: (() -> Unit)?) {
            if ((property != null) && (menu.findItem(selectionItem.id) == null)) addItem(menu, selectionItem)
            else if ((property == null) && (menu.findItem(selectionItem.id) != null)) menu.removeItem(selectionItem.id)
        }
    }

    var state: SelectionState = SelectionState.Empty

    var onCopy: (() -> Unit)? = null
    var onPaste: (() -> Unit)? = null
    var onCut: (() -> Unit)? = null
    var onSelectAll: (() -> Unit)? = null

    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Any id outside the four known items returns false, so the caller can handle it. A null
        // item throws.
        when (item!!.itemId) {
            SelectionMenuItem.Copy.id -> onCopy?.invoke()
            SelectionMenuItem.Paste.id -> onPaste?.invoke()
            SelectionMenuItem.Cut.id -> onCut?.invoke()
            SelectionMenuItem.SelectAll.id -> onSelectAll?.invoke()
            else -> return false
        }
        // Finishing the mode closes the menu after any recognised item is clicked.
        mode?.finish()
        return true
    }

    fun onCreateActionMode(mode: ActionMode?, menu: Menu?) {
        menu ?: throw IllegalArgumentException("onCreateActionMode requires a non-null menu")
        mode ?: throw IllegalArgumentException("onCreateActionMode requires a non-null mode")

        if (onCopy != null) addItem(menu, SelectionMenuItem.Copy)
        if (onPaste != null) addItem(menu, SelectionMenuItem.Paste)
        if (onCut != null) addItem(menu, SelectionMenuItem.Cut)
        if (onSelectAll != null) addItem(menu, SelectionMenuItem.SelectAll)
    }

    fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode ?: return false
        menu ?: return false

        // these can change when selection is active
        updateItem(menu, SelectionMenuItem.Copy, onCopy)
        updateItem(menu, SelectionMenuItem.Paste, onPaste)
        updateItem(menu, SelectionMenuItem.Cut, onCut)
        updateItem(menu, SelectionMenuItem.SelectAll, onSelectAll)

        return true
    }
}
