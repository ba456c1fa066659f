/*
 * Resolves picker Uris by branching on scheme and document authority, and queryData reads the DATA
 * column for every MediaStore or downloads lookup. loadResourceType sends a HEAD request on its
 * own thread and maps the Content-Type through typeOf. When that fails it falls back to
 * typeOfName, and it posts the result to the main looper. createImageFile and createVideoFile
 * share createFile, which prefers the app's external storage. The other helpers stand alone, and
 * formatFileSize hands off to KeyboardUtils.
 */
package com.solvovio.client.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File paths for picked media, new camera files, saved bitmaps and the type of uploaded files.
 */
public class FileUtils {

    /**
     * Result codes for loadResourceType; TYPE_UNKNOWN is also what typeOf and typeOfName return
     * when nothing matches.
     */
    public static final int TYPE_UNKNOWN = 0, TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_AUDIO = 3, TYPE_PDF = 4;

    /**
     * Receives the resolved type on the main thread.
     */
    public interface ResourceTypeCallback {
        void onType(int type);
    }

    /**
     * The file system path behind a Uri from a picker: file Uris, MediaStore Uris and the media and
     * download documents of the system picker. Null when the Uri names no local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // File Uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // Document Uris exist from KitKat on, and each provider encodes the location in the
        // document id differently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg", which becomes the external storage root plus
                // "/DCIM/a.jpg"; only the primary volume is mapped.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after its four-character prefix.
                if (docId.startsWith("raw:")) return docId.substring(4);
                try {
                    // Otherwise the id is the numeric row of the public downloads table; a
                    // non-numeric id gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like "image:42": the kind picks the MediaStore table and the number is
                // matched against _id.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0])) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0])) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                else contentUri = MediaStore.Files.getContentUri("external");
                // An id without a colon is queried with an empty _id.
                return queryData(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            // Reached by any other provider and by external storage ids outside the primary
            // volume.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris, such as MediaStore ones, are asked for their DATA column
            // directly.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed by try-with-resources, and a query that throws a RuntimeException,
        // such as a SecurityException, yields null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider lacks the column.
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * Asks the server for the Content-Type of an uploaded file on a background thread and reports
     * TYPE_IMAGE, TYPE_VIDEO, TYPE_AUDIO, TYPE_PDF or TYPE_UNKNOWN on the main thread. When the
     * request fails, the type is judged from the file extension.
     */
    public static void loadResourceType(final String url, final ResourceTypeCallback callback) {
        // Bound to the main looper, so the callback runs on the UI thread whichever thread calls
        // this.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int type;
            // HEAD fetches headers without the body; the response is closed by try-with-resources.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).head().build()).execute()) {
                String contentType = response.header("Content-Type");
                // A non-2xx reply or a missing header falls back to the extension, so a 404 for
                // ".../a.mp3" still yields TYPE_AUDIO.
                type = response.isSuccessful() && contentType != null ? typeOf(contentType) : typeOfName(url);
            } catch (IOException | RuntimeException e) {
                // Network errors and URLs OkHttp rejects with IllegalArgumentException also fall
                // back to the extension.
                type = typeOfName(url);
            }
            // type is assigned in two branches, so it is copied into a final local for the lambda.
            final int result = type;
            main.post(() -> callback.onType(result));
        }, "resource-type").start();
    }

    private static int typeOf(String contentType) {
        // The root locale keeps lowercasing independent of the device language; parameters such as
        // "; charset=..." do not disturb the prefix checks.
        String t = contentType.toLowerCase(Locale.ROOT);
        if (t.startsWith("image/")) return TYPE_IMAGE;
        if (t.startsWith("video/")) return TYPE_VIDEO;
        if (t.startsWith("audio/")) return TYPE_AUDIO;
        // Checked after the prefixes, so "application/pdf" and any other type naming pdf give
        // TYPE_PDF.
        if (t.contains("pdf")) return TYPE_PDF;
        return TYPE_UNKNOWN;
    }

    private static int typeOfName(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        // The query string is cut off, so "a.jpg?w=100" still ends in .jpg.
        int q = n.indexOf('?');
        if (q >= 0) n = n.substring(0, q);
        // matches covers the whole string and the group is anchored at the end, so only the final
        // extension counts; m3u8 playlists count as video.
        if (n.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$")) return TYPE_IMAGE;
        if (n.matches(".*\\.(mp4|mov|3gp|mkv|avi|flv|m3u8)$")) return TYPE_VIDEO;
        if (n.matches(".*\\.(mp3|aac|m4a|wav|amr|ogg)$")) return TYPE_AUDIO;
        if (n.endsWith(".pdf")) return TYPE_PDF;
        return TYPE_UNKNOWN;
    }

    /**
     * Writes the bitmap as JPEG (quality 100) to the path, creating its folder. Returns whether
     * it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // If the folder cannot be made, opening the stream below throws FileNotFoundException and
        // the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports false when the bitmap cannot be encoded.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Duration of a local video or audio file in milliseconds, 0 when it cannot be read.
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing or unreadable path throws IllegalArgumentException here, which the
            // RuntimeException catch turns into 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a decimal string of milliseconds; a value past Integer.MAX_VALUE
            // fails parseInt and also gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Failures in release are swallowed so they cannot replace the value already being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String formatFileSize(long bytes) {
        return KeyboardUtils.formatFileSize(bytes);
    }

    /**
     * A new empty file for a camera photo in the app's external Pictures folder.
     */
    public static File createImageFile(Context context) throws IOException {
        return createFile(context, Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    /**
     * A new empty file for a camera video in the app's external Movies folder.
     */
    public static File createVideoFile(Context context) throws IOException {
        return createFile(context, Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    private static File createFile(Context context, String type, String prefix, String suffix) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable; a folder of the
        // same name under internal files is used then.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) dir = new File(context.getFilesDir(), type);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile creates the empty file and inserts a random part before the suffix,
        // giving IMG_<yyyyMMdd_HHmmss>_<random>.jpg, so two calls in the same second differ.
        return File.createTempFile(prefix + stamp + "_", suffix, dir);
    }
}
