/*
 * Checks that DownloadTracker fills its map of downloads, keyed by content URI, from the download
 * index given to a DownloadManager, and then keeps that map in step with manager callbacks. A
 * completed download is stored in the index before the manager and tracker are built. The
 * tracker's inner listener is then fed a change and a removal directly. The test checks the map
 * contents and the order in which registered listeners heard the events.
 */
package app.download;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTrackerTest {

    private static Download download(String id, int state) {
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse("content://songs/" + id)).build();
        return new Download(request, state, 0, 0, C.LENGTH_UNSET, Download.STOP_REASON_NONE,
                Download.FAILURE_REASON_NONE);
    }

    @Test
    public void indexFollowsChangeAndRemoval() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultDownloadIndex index = new DefaultDownloadIndex(new ExoDatabaseProvider(context));
        Download stored = download("a", Download.STATE_COMPLETED);
        // The download must be in the index before the manager is built, because the tracker's
        // keys are asserted right after construction, before any callback has fired.
        index.putDownload(stored);
        // Runnable::run as the executor makes any downloader work run on the calling thread
        // instead of a pool.
        DownloadManager manager = new DownloadManager(context, index,
                new DefaultDownloaderFactory(new CacheDataSource.Factory(), Runnable::run));
        DownloadTracker tracker = new DownloadTracker(context, new FileDataSource.Factory(), manager);
        assertEquals(Collections.singleton(stored.request.uri), tracker.downloads.keySet());

        List<Download> heard = new ArrayList<>();
        tracker.listeners.add(heard::add);
        // An inner-class instance bound to this tracker; calling its callbacks by hand stands in
        // for manager events without starting a real download.
        DownloadTracker.DownloadManagerListener listener = tracker.new DownloadManagerListener();
        Download changed = download("b", Download.STATE_DOWNLOADING);
        listener.onDownloadChanged(manager, changed, null);
        // Adding "b" and then removing "a" should leave only b's URI in the map, and listeners
        // should hear changed first and stored second.
        listener.onDownloadRemoved(manager, stored);

        assertEquals(Collections.singleton(changed.request.uri), tracker.downloads.keySet());
        assertSame(changed, tracker.downloads.get(changed.request.uri));
        assertEquals(Arrays.asList(changed, stored), heard);
        // Releases the manager so its internal work stops before the test ends.
        manager.release();
    }
}
