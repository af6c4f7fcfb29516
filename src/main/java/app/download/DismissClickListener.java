/*
 * Closes the given dialog when the view it is attached to is clicked; showAddToPlaylistDialog
 * attaches it to its close icon.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
