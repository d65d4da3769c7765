// Stand-in for the device's media store, which Robolectric does not have: a host stand-in for the
// start and the tests only. An SQLite database behind the authority "media", and behind the
// documents authority, where document "image:N" is images row N. Rows are inserted as the media
// scanner would; queries, updates and deletes take the caller's projection, selection, arguments
// and order; openFile serves the file in a row's _data.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

/**
 * Serves both authorities from one SQLite database whose tables have only the columns made in
 * onCreate, so a projection or selection naming any other column of the device's media store fails
 * here, and, unlike on a device, no permission is checked on any call.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String DOCUMENTS = "com.android.providers.media.documents";

    private SQLiteDatabase db;

    /**
     * Makes the media store of a new device, with no rows, under both authorities: one database
     * behind two providers.
     */
    public static MediaStoreProvider register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, DOCUMENTS);
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String volume : new String[]{"external", "internal"}) {
                    db.execSQL("CREATE TABLE " + volume + "_audio (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT, title TEXT,"
                            + " title_key TEXT, _data TEXT, _display_name TEXT, year INTEGER, duration INTEGER,"
                            + " composer TEXT, track INTEGER, is_music INTEGER DEFAULT 1)");
                    db.execSQL("CREATE VIEW " + volume + "_albums AS SELECT album_id AS _id, album, artist,"
                            + " NULL AS album_art, COUNT(*) AS numsongs FROM " + volume + "_audio GROUP BY album_id");
                    db.execSQL("CREATE TABLE " + volume + "_video (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " _data TEXT, _display_name TEXT, title TEXT, duration INTEGER, resolution TEXT,"
                            + " mime_type TEXT, _size INTEGER, artist TEXT, datetaken INTEGER)");
                    db.execSQL("CREATE TABLE " + volume + "_images (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " _data TEXT, title TEXT, _size INTEGER)");
                    db.execSQL("CREATE TABLE " + volume + "_thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " _data TEXT, image_id INTEGER, width INTEGER, height INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /**
     * The table and the rows a URI names: /VOLUME/audio/media, audio/albums, video/media,
     * images/media and images/thumbnails, each with an optional /ID; on the documents authority,
     * /document/image:ID.
     */
    private static Target target(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        String table;
        String id = null;
        // A document URI is answered with the columns of its images row, such as _data, and not
        // with the document columns (document_id, mime_type and the rest) that the device's
        // documents provider returns.
        if (DOCUMENTS.equals(uri.getAuthority())) {
            String[] document = path.get(1).split(":");
            if (!path.get(0).equals("document") || !document[0].equals("image")) {
                throw new IllegalArgumentException("Unknown document " + uri);
            }
            table = "external_images";
            id = document[1];
        } else {
            // external_primary, the volume of the device's own storage, is part of external.
            String volume = path.size() > 0 && path.get(0).equals("external_primary") ? "external" : path.get(0);
            if (path.size() < 3 || !Arrays.asList("external", "internal").contains(volume)) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            String kind = path.get(1) + "/" + path.get(2);
            String[] kinds = {"audio/media", "audio/albums", "video/media", "images/media", "images/thumbnails"};
            String[] tables = {"audio", "albums", "video", "images", "thumbnails"};
            int index = Arrays.asList(kinds).indexOf(kind);
            if (index < 0) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            table = volume + "_" + tables[index];
            if (path.size() > 3) {
                id = path.get(3);
            }
        }
        Target target = new Target();
        target.table = table;
        target.where = selection;
        target.args = selectionArgs;
        if (id != null) {
            target.where = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
            args[0] = id;
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            target.args = args;
        }
        return target;
    }

    private static class Target {
        String table;
        String where;
        String[] args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target target = target(uri, selection, selectionArgs);
        return db.query(target.table, projection, target.where, target.args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(target(uri, null, null).table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target target = target(uri, selection, selectionArgs);
        return db.update(target.table, values, target.where, target.args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target target = target(uri, selection, selectionArgs);
        return db.delete(target.table, target.where, target.args);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the device's media store gives a MIME type for the URIs it
        // knows.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException("No file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }
}
