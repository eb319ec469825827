/*
 * An action-mode callback that refuses every action mode: returning false from onCreateActionMode
 * aborts creation, so no menu is shown and no item is handled.
 */
package app.ui.listeners

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class EmptyActionModeCallback : ActionMode.Callback {
    override fun onActionItemClicked(
        mode: ActionMode?,
        item: MenuItem
    ): Boolean {
        return false
    }

    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu
    ): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {

    }

    override fun onPrepareActionMode(
        mode: ActionMode?,
        menu: Menu
    ): Boolean {
        return false
    }
}
