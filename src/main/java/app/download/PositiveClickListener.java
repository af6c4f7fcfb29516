/*
 * Sends a dialog's positive button click to callback.onStart and ignores both the dialog and the
 * button index; DialogUtil's confirm dialogs attach it.
 */
package app.download;

import android.content.DialogInterface;

import app.callbacks.PlayerStateCallback;

public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final PlayerStateCallback callback;

    public PositiveClickListener(PlayerStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onStart();
    }
}
