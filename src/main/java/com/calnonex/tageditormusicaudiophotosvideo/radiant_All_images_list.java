/*
 * Lists image thumbnails from the MediaStore, each with a text line giving title, byte size and
 * resolution. It chains two loaders: the thumbnail loader delivers every thumbnail row, and then
 * the details loader is restarted once per thumbnail with that thumbnail's IMAGE_ID. Between a
 * restart and its result, the current thumbnail lives in thumbnailCursor's position and in the
 * imageId and dataPath fields. Each details result advances the cursor by one, so the rows are
 * built strictly one after another.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

public class radiant_All_images_list extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    ListView thumbnailList;

    MatrixCursor resultCursor;
    SimpleCursorAdapter cursorAdapter;
    Cursor thumbnailCursor, detailCursor;

    /**
     * The ids tell the two queries apart in onCreateLoader and onLoadFinished; because every image
     * reuses id 1, each restart replaces the previous details request.
     */
    private final int detailsLoaderId = 1, thumbnailLoaderId = 0;

    /**
     * Fields that carry the current thumbnail's values from the details-loader restart to its
     * result; they are empty strings before the first thumbnail.
     */
    String imageId = "", dataPath = "", title = "", size = "", width = "", height = "";

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radiant_all_images_list);

        thumbnailList = (ListView) findViewById(R.id.lv_thumbnail);



        // Gets one row per thumbnail whose image has a media row, and is handed to the adapter
        // only after the last thumbnail's details arrive.
        resultCursor = new MatrixCursor(new String[]{
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.DATA, "_details"
        });
        // Starts with no cursor, so the list stays empty until the swap; the DATA path bound to
        // the ImageView is handed to setViewImage, which treats a non-numeric string as a URI.
        cursorAdapter = new SimpleCursorAdapter(
                getBaseContext(), R.layout.radiant_lv_layout, null,
                new String[]{MediaStore.Images.Thumbnails.DATA, "_details"},
                new int[]{R.id.img_thumbnail, R.id.tv_details}, 0);
        thumbnailList.setAdapter(cursorAdapter);

        // Only the thumbnail loader is started here; the details loader is first started from
        // onLoadFinished.
        getSupportLoaderManager().initLoader(thumbnailLoaderId, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        // The thumbnail query asks for all columns and all rows, in the provider's default order.
        if (id == thumbnailLoaderId) {
            return new CursorLoader(this, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    null, null, null, null);
        }

        // For the details loader the bundle must be non-null and hold "image_id"; the selection is
        // joined as text, e.g. "_id=42".
        String imageId = bundle.getString("image_id");
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + "=" + imageId, null, null);
    }

    // Thumbnails are loaded first, then the details of each image one after another.
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        if (loader.getId() == thumbnailLoaderId) {
            thumbnailCursor = cursor;
            // Each delivery, the first and any after a change of the media store, gathers its
            // rows anew.
            resultCursor = new MatrixCursor(resultCursor.getColumnNames());
            // With no thumbnails, moveToFirst fails, no details load starts and the adapter never
            // swaps, so the list stays empty.
            if (thumbnailCursor.moveToFirst()) {
                imageId = thumbnailCursor.
                        getString(thumbnailCursor.
                                getColumnIndex(MediaStore.Images.Thumbnails._ID));
                dataPath = thumbnailCursor.
                        getString(thumbnailCursor.
                                getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                String tb_imageId = thumbnailCursor.
                        getString(thumbnailCursor.
                                getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                Bundle args = new Bundle();
                args.putString("image_id", tb_imageId);
                getSupportLoaderManager().restartLoader(detailsLoaderId, args, this);
            }
        } else if (loader.getId() == detailsLoaderId) {
            detailCursor = cursor;
            // An image with no matching media row gets no row, and the chain goes on to the next
            // thumbnail.
            if (detailCursor.moveToFirst()) {
                title = detailCursor
                        .getString(detailCursor
                                .getColumnIndex(MediaStore.Images.Media.TITLE));
                size = detailCursor
                        .getString(detailCursor
                                .getColumnIndex(MediaStore.Images.Media.SIZE));
                // Width and height are read from the thumbnail row, not the media row, so the
                // resolution shown is the thumbnail's.
                width = thumbnailCursor
                        .getString
                                (thumbnailCursor.
                                        getColumnIndex(MediaStore.Images.Thumbnails.WIDTH));
                height = thumbnailCursor
                        .getString(thumbnailCursor.
                                getColumnIndex(MediaStore.Images.Thumbnails.HEIGHT));

                // For example, a title of "cat", a size of 2048 and a 96x96 thumbnail give
                // "Title:cat\nSize:2048 Bytes \nResolution:96 x 96".
                String details = "Title:" + title
                        + "\nSize:" + size
                        + " Bytes \nResolution:" + width
                        + " x " + height;

                // imageId holds the thumbnail's _ID, so the row's _id is the thumbnail id, not the
                // image id.
                resultCursor.addRow(new Object[]{imageId, dataPath, details});
            }

            // Moving the thumbnail cursor here is the only thing that drives the chain forward;
            // each details result moves it exactly one row.
            if (thumbnailCursor.moveToNext()) {
                imageId = thumbnailCursor.
                        getString(thumbnailCursor.
                                getColumnIndex(
                                        MediaStore.Images.Thumbnails._ID));
                dataPath = thumbnailCursor.
                        getString(thumbnailCursor.
                                getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                String tb_imageId = thumbnailCursor.getString
                        (thumbnailCursor
                                .getColumnIndex(
                                        MediaStore.Images.Thumbnails.IMAGE_ID));
                Bundle args = new Bundle();
                args.putString("image_id", tb_imageId);
                getSupportLoaderManager().restartLoader(detailsLoaderId, args, this);
            } else if (thumbnailCursor.isAfterLast()) {

                // Reached once moveToNext runs past the last thumbnail. All collected rows are
                // published here, once for each delivery of thumbnails.
                cursorAdapter.swapCursor(resultCursor);
            }
        }
    }

    /**
     * Nothing is released on reset, so the adapter keeps the last cursor it was given.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
