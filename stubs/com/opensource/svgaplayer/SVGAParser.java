// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served): loads .svga movies
// from the app's assets or from a URL and decodes their header and pictures.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a movie off the main thread and reports it on the main thread. Two file kinds are read:
 * a zip holding {@code movie.spec} (JSON) with PNG pictures, and a zlib-compressed protobuf
 * movie. Anything else, or a failed read, is reported through {@code onError()}.
 */
public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** Receives the parsed movie, or the failure. Called on the main thread. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told when the movie's audio would start; the stand-in plays no audio, so it is never called. */
    public interface PlayCallback {
        void onPlay(List<java.io.File> files);
    }

    /** Parses the asset {@code assetName} (e.g. "im_recording.svga"). */
    public void parse(String assetName, ParseCompletion callback) {
        decodeFromAssets(assetName, callback, null);
    }

    /** Parses the asset {@code name}. */
    public void decodeFromAssets(final String name, final ParseCompletion callback, PlayCallback playCallback) {
        if (context == null) {
            Log.e(TAG, "no context to read " + name);
            deliver(null, callback);
            return;
        }
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = context.getAssets().open(name)) {
                entity = decode(readAll(in));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot read asset " + name, e);
            }
            deliver(entity, callback);
        });
    }

    /** Downloads and parses the movie at {@code url}. */
    public void decodeFromURL(final URL url, final ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                try (InputStream in = connection.getInputStream()) {
                    entity = decode(readAll(in));
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot load " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            deliver(entity, callback);
        });
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    static SVGAVideoEntity decode(byte[] data) throws IOException {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return decodeZip(data);
        }
        return decodeProto(inflate(data));
    }

    private static SVGAVideoEntity decodeZip(byte[] data) throws IOException {
        String spec = null;
        List<Bitmap> images = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("..") || entry.isDirectory()) {
                    continue;
                }
                if (name.endsWith("movie.spec")) {
                    spec = new String(readAll(zip), StandardCharsets.UTF_8);
                } else if (name.endsWith(".png")) {
                    byte[] png = readAll(zip);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                    if (bitmap != null) {
                        images.add(bitmap);
                    }
                }
            }
        }
        if (spec == null) {
            throw new IOException("no movie.spec in zip");
        }
        try {
            JSONObject movie = new JSONObject(spec).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            float width = viewBox == null ? 0f : (float) viewBox.optDouble("width", 0);
            float height = viewBox == null ? 0f : (float) viewBox.optDouble("height", 0);
            return new SVGAVideoEntity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0), images);
        } catch (org.json.JSONException e) {
            throw new IOException("bad movie.spec", e);
        }
    }

    /** Reads the movie parameters (field 2) and the pictures map (field 3) of the protobuf movie. */
    private static SVGAVideoEntity decodeProto(byte[] data) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        float width = 0f;
        float height = 0f;
        int fps = 20;
        int frames = 0;
        List<Bitmap> images = new ArrayList<>();
        boolean sawParams = false;
        while (reader.hasMore()) {
            int tag = reader.readVarint32();
            int field = tag >>> 3;
            int wire = tag & 7;
            if (field == 2 && wire == 2) {
                sawParams = true;
                ProtoReader params = reader.readMessage();
                while (params.hasMore()) {
                    int ptag = params.readVarint32();
                    int pfield = ptag >>> 3;
                    int pwire = ptag & 7;
                    if (pfield == 1 && pwire == 5) {
                        width = Float.intBitsToFloat(params.readFixed32());
                    } else if (pfield == 2 && pwire == 5) {
                        height = Float.intBitsToFloat(params.readFixed32());
                    } else if (pfield == 3 && pwire == 0) {
                        fps = params.readVarint32();
                    } else if (pfield == 4 && pwire == 0) {
                        frames = params.readVarint32();
                    } else {
                        params.skip(pwire);
                    }
                }
            } else if (field == 3 && wire == 2) {
                ProtoReader mapEntry = reader.readMessage();
                while (mapEntry.hasMore()) {
                    int etag = mapEntry.readVarint32();
                    if ((etag >>> 3) == 2 && (etag & 7) == 2) {
                        ProtoReader value = mapEntry.readMessage();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(value.data, value.pos, value.end - value.pos);
                        if (bitmap != null) {
                            images.add(bitmap);
                        }
                    } else {
                        mapEntry.skip(etag & 7);
                    }
                }
            } else {
                reader.skip(wire);
            }
        }
        if (!sawParams) {
            throw new IOException("no movie parameters");
        }
        return new SVGAVideoEntity(width, height, fps, frames, images);
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            if (!inflater.finished()) {
                throw new IOException("truncated movie");
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException("not an svga movie", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Minimal protobuf wire-format reader over a byte range. */
    private static final class ProtoReader {
        final byte[] data;
        int pos;
        final int end;

        ProtoReader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        int readVarint32() throws IOException {
            return (int) readVarint();
        }

        int readFixed32() throws IOException {
            need(4);
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16
                    | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        ProtoReader readMessage() throws IOException {
            int length = readVarint32();
            if (length < 0) {
                throw new IOException("negative length");
            }
            need(length);
            ProtoReader sub = new ProtoReader(data, pos, pos + length);
            pos += length;
            return sub;
        }

        void skip(int wire) throws IOException {
            switch (wire) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    need(8);
                    pos += 8;
                    break;
                case 2:
                    readMessage();
                    break;
                case 5:
                    need(4);
                    pos += 4;
                    break;
                default:
                    throw new IOException("unsupported wire type " + wire);
            }
        }

        private void need(int n) throws IOException {
            if (end - pos < n) {
                throw new IOException("truncated movie");
            }
        }
    }
}
