/*
 * Watches a content URI for changes and reports when a newly added external image looks like a
 * screenshot. onChange filters by URI prefix and storage permission. onImageAdded then queries the
 * newest row by DATE_ADDED, rebuilds its content URI from the _ID and resolves a file path through
 * FileUtils. When that path contains "screenshot" in any letter case, it posts a
 * ScreenshotRunnable for this observer to the main thread.
 */
package com.syvinor.shake.internal;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

public class ScreenshotObserver extends ContentObserver {
    /**
     * This prefix is used both to match incoming URIs and to rebuild the per-image URI from its
     * row id.
     */
    private static final String imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    private final String[] projection;

    private final Context context;
    private final ContentResolver resolver;
    private final ScreenshotTracker.ScreenshotListener listener;

    public ScreenshotObserver(Context context, Handler handler, ContentResolver resolver, ScreenshotTracker.ScreenshotListener listener) {
        super(handler);
        projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns._ID
        };
        this.context = context;
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Only API levels below 33 with READ_EXTERNAL_STORAGE granted pass this check, so on
        // Android 13 and later onImageAdded is never reached.
        boolean canReadImage = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && PermissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isImageUri(uri) && canReadImage) {
            onImageAdded(uri);
        }
    }

    private boolean isImageUri(Uri uri) {
        // String.matches treats the prefix as a regular expression. The trailing .* accepts the
        // base URI itself and any longer URI starting with it, such as the prefix followed by /42.
        return uri.toString().matches(imagesUri + ".*");
    }

    private void onImageAdded(Uri uri) {
        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }

        try (Cursor query = cursor) {
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                if (columnIndex >= 0) {
                    long id = query.getLong(columnIndex);
                    Uri pathUri = Uri.parse(imagesUri + "/" + id);
                    String path = FileUtils.getPath(context, pathUri);
                    // A null path becomes empty, so isScreenshot never sees null and simply
                    // returns false.
                    path = path == null ? "" : path;
                    if (isScreenshot(path))
                        new Handler(Looper.getMainLooper()).post(new ScreenshotRunnable(this));
                }
            }
        }
    }

    private boolean isScreenshot(String path) {
        return path.toLowerCase().contains("screenshot");
    }


}
