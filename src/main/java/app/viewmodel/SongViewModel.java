package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.LorbeDor.Mp3LaguDaraAyu.models.infoApp.InfoApp;

/**
 * Holds the store's information about this app; null when none could be had.
 */
public class SongViewModel extends ViewModel {
    /**
     * This has no value until SongLoadCallback sets one.
     */
    public final MutableLiveData<InfoApp> title = new MutableLiveData<>();
}
