/*
 * Keeps an in-memory map from each download's request URI to its latest ExoPlayer Download state
 * and relays changes to registered listeners. The constructor registers an inner listener on the
 * DownloadManager before filling the map from the manager's DownloadIndex, so later changes keep
 * it current. Updates overwrite a map entry, removals drop it, and both notify every listener in
 * the set.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker {

    public interface DownloadTrackerListener {
        void onDownloadChanged(Download download);
    }

    public final DataSource.Factory cache;
    public final DownloadIndex downloadIndex;

    /**
     * Copy-on-write set, so listeners may be added or removed while a notification loop iterates
     * over it.
     */
    public final CopyOnWriteArraySet<DownloadTrackerListener> listeners;
    /**
     * Keyed by request URI, so a later download with the same URI replaces the earlier entry.
     */
    public final HashMap<Uri, Download> downloads;


    public DownloadTracker(Context context, DataSource.Factory cache, DownloadManager downloadManager) {

        context.getApplicationContext();
        this.cache = cache;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        DownloadManagerListener dmListener = new DownloadManagerListener();
        DownloadHelper.getDefaultTrackSelectorParameters(context);
        downloadManager.addListener(dmListener);
        // Try-with-resources closes the cursor; an IOException only logs a warning, keeping
        // whatever entries were loaded before the failure.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
                Log.d("DownloadTracker", "downloaded " + download.request.uri);
            }
        } catch (IOException e) {
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }

    }


    public class DownloadManagerListener implements DownloadManager.Listener {

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download,
                                      @Nullable Exception finalException) {
            downloads.put(download.request.uri, download);
            for (DownloadTrackerListener l : listeners) {
                l.onDownloadChanged(download);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // Removal reuses onDownloadChanged, so listeners cannot tell it apart by the method
            // called.
            downloads.remove(download.request.uri);
            for (DownloadTrackerListener l : listeners) {
                l.onDownloadChanged(download);
            }
        }
    }
}
