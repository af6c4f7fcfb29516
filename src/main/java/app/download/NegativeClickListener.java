/*
 * Sends a dialog's negative button click to callback.onStop and ignores both the dialog and the
 * button index; DialogUtil's confirm dialogs attach it.
 */
package app.download;

import android.content.DialogInterface;

import app.callbacks.PlayerStateCallback;

public final class NegativeClickListener implements DialogInterface.OnClickListener {

    public final PlayerStateCallback callback;

    public NegativeClickListener(PlayerStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onStop();
    }
}
