/*
 * Uploads one local image as a multipart POST to a caller-supplied URL and emits the server's list
 * of strings. uploadImage resolves the path to a File and wraps its bytes as
 * application/octet-stream under the form field "images[]". It then sends the request through a
 * Retrofit client that createApi builds anew on every call.
 */
package com.vallenix.android.gwy.question.exercise.solution.note;

import android.net.Uri;

import com.vallenix.android.common.FbAppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import unnamed.JsonUtils;
import unnamed.HttpClientFactory;
import unnamed.ScheduledCallAdapterFactory;
import unnamed.UriUtils;
import unnamed.UrlScheme;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public interface UploadImageApi {
    @Multipart
    @POST
    Observable<List<String>> upload(@Url String url, @Part MultipartBody.Part file);

    static UploadImageApi createApi() {
        // The test server flag picks between the two hosts, prefixed by the scheme from UrlScheme.
        String baseUrl = UrlScheme.get() + (FbAppConfig.getInstance().isTestServer() ? "test.example" : "app.example");
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .client(
                        HttpClientFactory.newBuilder()
                                .connectTimeout(100, TimeUnit.SECONDS)
                                .readTimeout(100, TimeUnit.SECONDS)
                                .writeTimeout(100, TimeUnit.SECONDS)
                                .build())
                .addCallAdapterFactory(new ScheduledCallAdapterFactory(Schedulers.io(), AndroidSchedulers.mainThread()))
                .build()
                .create(UploadImageApi.class);
    }

    static Observable<List<String>>  uploadImage(String path, String url) {
        File file = UriUtils.toFile(Uri.parse(path));
        if (file == null) {
            // A missing file comes back as an error Observable rather than a thrown exception, so
            // it reaches the subscriber's onError.
            return Observable.error(new FileNotFoundException("Null file. Uri = " + path));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named "images[]" and carries the file's own name as its filename.
        MultipartBody.Part fileParts = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
        return createApi().upload(url, fileParts);
    }
}
