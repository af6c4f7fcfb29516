/*
 * Opens the configured update URL with whatever app can view it when onStart runs. onStop does
 * nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.callbacks.PlayerStateCallback;
import app.ads.AppConfig;

public class UpdateNowAction implements PlayerStateCallback {
    public final SongFragmentInfoObserver owner;

    public UpdateNowAction(SongFragmentInfoObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        Activity activity = owner.fragment.getActivity();
        String url = AppConfig.updateUrl;
        // SongFragmentInfoObserver creates this action only when updateUrl is non-null, which
        // Uri.parse needs.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no installed app can view the URI, startActivity throws
            // ActivityNotFoundException. That exception is only printed, so nothing visible
            // happens.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

    }
}
