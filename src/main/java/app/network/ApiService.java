/*
 * Declares the Retrofit endpoints the app calls: audio list and ad settings lookups by package
 * name, a view-counter increment, and an app-info lookup.
 */
package app.network;

import com.LorbeDor.Mp3LaguDaraAyu.models.infoApp.InfoApp;
import com.LorbeDor.Mp3LaguDaraAyu.models.setting.Setting;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/apps/audios")
    Call<List<Song>> getAudios(@Header("access-token") String token,
                                    @Query("packageName") String packageName);
    @GET("api/apps/ads")
    Call<Setting> getAds(@Header("access-token") String token,
                              @Query("packageName") String packageName);
    /**
     * The response body comes back raw, with no conversion.
     */
    @PATCH("api/musics/counterViews")
    Call<ResponseBody> incrementViewCount(
            @Header("access-token") String auth,
            @Query("id") String mediaId
    );

    /**
     * The leading slash makes this path resolve from the host root, dropping any path part of the
     * base URL.
     */
    @GET("/gp/apps/{packageName}")
    Call<InfoApp> getAppInfo(
            @Path("packageName") String packageName
    );
}
