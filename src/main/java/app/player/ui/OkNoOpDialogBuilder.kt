/*
 * Adds an "OK" button to an Anko alert that only closes it, through the empty NoOpDialogListener.
 */
package app.player.ui

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

object OkNoOpDialogBuilder : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(dialog: AlertBuilder<DialogInterface>) {
        dialog.positiveButton("OK", NoOpDialogListener)
    }
}
