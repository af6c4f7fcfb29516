package app.player.ui

import k.b.a.a

object OkNoOpDialogBuilder : (a) -> Unit {

    override fun invoke(dialog: a) {
        // The OK button gets a listener that does nothing extra.
        dialog.b("OK", NoOpDialogListener)
    }
}
