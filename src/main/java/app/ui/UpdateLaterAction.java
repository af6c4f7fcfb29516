/*
 * Opens the app's store page for the host activity when onStart runs. onStop does nothing.
 */
package app.ui;

import app.callbacks.PlayerStateCallback;
import app.download.DialogUtil;

public class UpdateLaterAction implements PlayerStateCallback {
    public final SongFragmentInfoObserver owner;

    public UpdateLaterAction(SongFragmentInfoObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        DialogUtil.openAppStorePage(owner.fragment.getActivity());
    }

    @Override
    public void onStop() {

    }
}
