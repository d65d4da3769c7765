/*
 * Static helpers that read typed values from a media-store cursor by column name, plus the system
 * display width in pixels.
 */
package app.player;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CursorReader {

    public static Uri contentUri;

    public static long readId(Cursor cursor){
        // getColumnIndexOrThrow raises IllegalArgumentException when the cursor has no such
        // column.
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
    }

    public static String readTime(Cursor cursor, String ofColumn){
        // The int value is read as milliseconds, e.g. 125000 becomes "02:05".
        return FormatUtils.formatDuration(readInt(cursor, ofColumn));
    }

    public static int readInt(Cursor cursor, String ofColumn){
        return cursor.getInt(cursor.getColumnIndexOrThrow(ofColumn));
    }

    public static int getScreenWidth()
     {
         return Resources.getSystem().getDisplayMetrics().widthPixels;
     }
}
