/*
 * Receives app info through an androidx Observer and prompts the user to update. When info is
 * present, it compares the reported version with a fixed number and, if the reported one is
 * higher, shows an update dialog with the recent changes, passing UpdateLaterAction as the
 * callback. When no info arrives, it shows a redirect dialog backed by UpdateNowAction, but only
 * if AppConfig allows it.
 */
package app.ui;

import android.util.Log;

import app.ads.AppConfig;
import app.download.DialogUtil;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.SongFragment;
import com.LorbeDor.Mp3LaguDaraAyu.models.infoApp.InfoApp;

import androidx.lifecycle.Observer;

public class SongFragmentInfoObserver implements Observer {
    public final SongFragment fragment;

    public SongFragmentInfoObserver(SongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object object) {
        InfoApp infoApp = (InfoApp) object;
        if (infoApp != null) {
            try {
                double versionCode = Double.parseDouble("1.7");
                final double newVersionCode = Double.parseDouble(infoApp.getVersion());
                // Versions are compared as doubles. For example, "1.8" parses to 1.8, which is
                // above 1.7, so the dialog shows, while "1.7" or lower shows nothing. A
                // non-numeric version throws and lands in the catch.
                if (newVersionCode > versionCode) {
                    // The text uses <br/> breaks to set the recent-changes section apart from the
                    // update message.
                    DialogUtil.showCustomConfirmDialog(fragment.dialogBuilder, fragment.getString(R.string.update_info),
                            fragment.getString(R.string.msg_update_app, fragment.getString(R.string.app_name)) +
                                    "<br/><br/>Recent Changes<br/>"
                                    + infoApp.getRecentChanges(), fragment.getString(R.string.update_now),
                            fragment.getString(R.string.update_later), new UpdateLaterAction(this));
                }
            } catch (Exception e) {
                // The message is logged only when it is non-null. The stack trace is printed
                // either way.
                if (e.getMessage() != null)
                    Log.e("SongFragment", e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Null info means no version data arrived. The redirect dialog appears only when an
            // update URL is set and redirecting is switched on.
            if (AppConfig.updateUrl != null && AppConfig.updateRedirect) {

                DialogUtil.showCustomConfirmDialog(fragment.dialogBuilder, fragment.getString(R.string.update_info),
                        fragment.getString(R.string.msg_update_redirect, fragment.getString(R.string.app_name)), fragment.getString(R.string.update_now),
                        fragment.getString(R.string.update_later), new UpdateNowAction(this));
            }
        }
    }
}
