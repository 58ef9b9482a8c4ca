/*
 * Uploads a local image as multipart form data through a Retrofit service that is built anew on
 * each call. uploadImageFromUri resolves a URI string to a file, and uploadImages wraps that file
 * in a form part. createApi supplies a fresh client whose host depends on an app config flag.
 */
package unnamed;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import android.net.Uri;

import com.vallenix.android.common.FbAppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class ImageUploader {

    public static ApiService createApi() {
        String url = new StringBuilder().append(ApiHostProvider.getUrlPrefix()).append(
                FbAppConfig.getInstance().isAlternateHostEnabled() ? "alt-host.example" : "main-host.example").toString();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()));
        // Each call builds its own client with 100-second connect, read and write timeouts.
        OkHttpClient okHttpClient = OkHttpProvider.createClientBuilder().connectTimeout(
                100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).writeTimeout(
                100, TimeUnit.SECONDS).build();
        builder.client(okHttpClient);
        builder.addCallAdapterFactory(new RxCallAdapterFactory(Schedulers.io(),
                AndroidSchedulers.mainThread()));
        Retrofit retrofit = builder.build();
        return retrofit.create(ApiService.class);
    }

    public static Observable<List<String>> uploadImages(String url, File file, String fileName) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),
                file);
        // The file goes into a form field named images[] under the caller's file name, and url is
        // passed to the service along with it.
        MultipartBody.Part body = MultipartBody.Part.createFormData("images[]", fileName,
                requestFile);
        ApiService api = createApi();
        return api.upload(url, body);
    }

    public static Observable<List<String>> uploadImageFromUri(String fileUri, String url) {
        File file = FileProviderUtils.uriToFile(Uri.parse(fileUri));
        // A file that cannot be resolved yields an Observable that fails with
        // FileNotFoundException when subscribed, instead of throwing here.
        if (file == null) {
            return Observable.error(new FileNotFoundException("Null file. Uri = " + fileUri));
        }
        return uploadImages(url, file, file.getName());
    }
}
