/*
 * Lists the device's audio albums in a grid and opens an album screen when one is tapped.
 * onCreateView stores the activity as a static context, fills the static album list through
 * loadAlbums, and wraps that list in an adapter on the grid. The list, grid, adapter and context
 * are all static, so refreshAlbums can be called from elsewhere, but only after onCreateView has
 * set appContext and albumGrid at least once.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnonex.tageditormusicaudiophotosvideo.R;
import com.calnonex.tageditormusicaudiophotosvideo.radiant_All_Album_Song_List;

import app.data.QueueItem;

import java.util.ArrayList;

public class AlbumListFragment extends Fragment {

    public static ArrayList<QueueItem> albums;
    public static GridView albumGrid;
    public static radiant_Adapter.AlbumAdapter albumAdapter;
    static Context appContext;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.radiant_album_layout, container, false);
        // This must be set before loadAlbums runs, because the static loader queries through this
        // context.
        appContext = getActivity();
        albumGrid = (GridView) rootView.findViewById(R.id.Album_grid_list);
        loadAlbums();
        albumAdapter = new radiant_Adapter.AlbumAdapter(getActivity(), albums);
        albumGrid.setAdapter(albumAdapter);

        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AlbumListFragment.this.getActivity(), radiant_All_Album_Song_List.class);
                // Only the tapped grid position is passed, under the key pos. It matches an index
                // into albums only while that list is unchanged.
                intent.putExtra("pos", i);
                startActivity(intent);
            }
        });
        return rootView;
    }

    public static void loadAlbums() {
        // Each call assigns a fresh list, so a refresh replaces earlier results rather than
        // appending to them.
        albums = new ArrayList<QueueItem>();
        Uri musicUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = appContext.getContentResolver().query(musicUri,
                new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART,
                        MediaStore.Audio.Albums.NUMBER_OF_SONGS }, null, null, null);

        // If the query fails or has no rows, the cursor is closed and the list is left empty.
        if (musicCursor == null || !musicCursor.moveToFirst()) {
            // no albums to list
            if (musicCursor != null) {
                musicCursor.close();
            }
            return;
        }
        do {
            long thisId = musicCursor.getLong(musicCursor.getColumnIndex(MediaStore.Audio.Albums._ID));
            String thisTitle = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
            String artist = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
            String path = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            BitmapFactory.decodeFile(path);
            // The song count arrives as a string; parseInt throws if it is null or not numeric.
            int songCount = Integer.parseInt(musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS)));
            // Each album row becomes one QueueItem, in cursor order, holding its id, title,
            // artist, art path and song count. The art path can be null when the media store has
            // no artwork for the album.
            albums.add(new QueueItem(thisId, thisTitle, artist, path, songCount));
        } while (musicCursor.moveToNext());
        musicCursor.close();
    }

    /**
     * Reloads albums from the media store and rebinds the grid. It dereferences the static grid,
     * so it fails if no fragment view has been created yet.
     */
    public static void refreshAlbums() {
        loadAlbums();
        // A new adapter is built over the reloaded list, so the grid shows whatever
        // loadAlbums left in it.
        albumAdapter = new radiant_Adapter.AlbumAdapter(appContext, albums);
        albumGrid.setAdapter(albumAdapter);
    }
}
