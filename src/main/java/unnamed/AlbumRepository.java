package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vallenix.android.pickimage.Album;
import com.vallenix.android.pickimage.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The photo albums of the device: the images of the media store grouped by their folder (bucket),
 * newest image first; an album's cover is its newest image. Read in the background, delivered on the
 * main thread.
 */
public class AlbumRepository {

    public static Observable<List<Album>> loadAlbums(Context context) {
        Context app = context.getApplicationContext();
        return Observable.fromCallable(() -> query(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static List<Album> query(Context context) {
        Map<String, Album> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String bucket = cursor.getString(1);
                Album album = albums.get(bucket);
                if (album == null) {
                    album = new Album(bucket == null ? "" : bucket);
                    albums.put(bucket, album);
                }
                Image image = new Image();
                image.setPath(path);
                album.getImages().add(image);
            }
        }
        return new ArrayList<>(albums.values());
    }
}
