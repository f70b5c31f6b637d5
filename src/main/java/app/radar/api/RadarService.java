/*
 * Retrofit interface for the radar HTTP API, with every call returning the raw response body. The
 * capabilities and tile requests carry a token in the Authorization header, while authorize sends
 * user and password as query parameters of a POST.
 */
package app.radar.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface RadarService {
    @GET("api/v1/capabilities")
    Call<ResponseBody> getCapabilities(@Header("Authorization") String token);

    @GET("api/v1/image/tile/{z}/{x}/{y}/{time}/{id}")
    @Streaming
    Call<ResponseBody> getTile(@Path("z") int z, @Path("x") int x, @Path("y") int y, @Path("time") String time, @Path("id") int id, @Header("Authorization") String token);

    @POST("authorize/token")
    Call<ResponseBody> authorize(@Query("user") String user, @Query("password") String password);
}
