/*
 * Retrofit multipart request that posts the photo as a file part with three text parts, hot, guide
 * and uid, and returns the server's answer as a raw JsonObject.
 */
package upload;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {
    /** Counts the items in the photo: data holds one entry with its location box per item. */
    @Multipart
    @POST("api/count")
    Observable<JsonObject> upload(@Part MultipartBody.Part file, @Part("hot") RequestBody hot,
                                  @Part("guide") RequestBody guide, @Part("uid") RequestBody uid);
}
