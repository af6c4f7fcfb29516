package app.viewmodel;

import com.LorbeDor.Mp3LaguDaraAyu.models.infoApp.InfoApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the app information from the server to the view model; an error or a failure gives null.
 */
public class SongLoadCallback implements Callback<InfoApp> {
    public final SongViewModel viewModel;

    public SongLoadCallback(SongViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<InfoApp> call, Response<InfoApp> response) {
        // Retrofit gives a null body for an HTTP error, so an error also sets null.
        viewModel.title.setValue(response.body());
    }

    @Override
    public void onFailure(Call<InfoApp> call, Throwable t) {
        // Observers get null for both an error and a failure.
        viewModel.title.setValue(null);
    }
}
