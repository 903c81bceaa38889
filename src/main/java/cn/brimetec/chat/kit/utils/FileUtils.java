/*
 * Resolves a Uri to a filesystem path. A file Uri gives its own path, a content Uri is queried for
 * the media DATA column, and any other scheme or a null Uri yields null.
 */
package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {
    /** The file path behind a file:// or media content:// Uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Only the first row's DATA column is read. Any RuntimeException from the query
            // becomes null, and try-with-resources closes the cursor on every path.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Can still be null when that row stores no path.
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
