/*
 * Dialog callback that does nothing, so its button only dismisses the dialog.
 */
package app.player.ui

import android.content.DialogInterface

object NoOpDialogListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}
