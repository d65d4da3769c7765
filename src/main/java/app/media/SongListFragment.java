/*
 * Lists every track the media store flags as music, sorted by title, and opens the tag editor for
 * a tapped track. onCreateView saves the activity in a static context, loads the static songs list
 * through loadSongs, and binds that list to the list view through an adapter. As with the album
 * list, the static fields let refreshSongs reload and rebind from elsewhere once a view exists.
 * Tapping a track passes its metadata to the editor as intent extras.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calnonex.tageditormusicaudiophotosvideo.R;
import com.calnonex.tageditormusicaudiophotosvideo.radiant_Audio_TagEditor;

import app.data.Track;

import java.util.ArrayList;

public class SongListFragment extends Fragment {

    public static ArrayList<Track> songs;
    public static ListView songList;
    public static radiant_Adapter.SongAdapter songAdapter;
    static Context appContext;
    View rootView;
    private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.radiant_song_layout, container, false);
        appContext = getActivity();
        songList = (ListView) rootView.findViewById(R.id.Song_grid_list);
        loadSongs();
        songAdapter = new radiant_Adapter.SongAdapter(getActivity(), songs);
        songList.setAdapter(songAdapter);

        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The type check is a case-sensitive substring test on the whole path. A file
                // named track.MP3 is refused, while any path containing .mp3 anywhere, even in a
                // folder name, passes.
                if (!songs.get(i).getPath().contains(".mp3") && !songs.get(i).getPath().contains(".3gpp")) {
                    Toast.makeText(getActivity() , "Not Supported File,Choose another one" ,  Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(getActivity(), radiant_Audio_TagEditor.class);

                    // Source marker 1 identifies the song list to the editor; the file chooser
                    // sends 3.
                    intent.putExtra("from", 1);
                    intent.putExtra("title", songs.get(i).getTitle());
                    intent.putExtra("path", songs.get(i).getPath());
                    intent.putExtra("artwork", songs.get(i).getArtwork());
                    intent.putExtra("artist", songs.get(i).getArtist());
                    intent.putExtra("album", songs.get(i).getAlbum());
                    // The list position is sent as scroll_pos, and the year key carries the
                    // track's getIndex value.
                    intent.putExtra("scroll_pos", i);
                    intent.putExtra("year", songs.get(i).getIndex());

                    startActivity(intent);
                }
            }
        });
        return rootView;
    }

    public static void loadSongs(){
        String[] cursor_cols = new String[] { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.COMPOSER , MediaStore.Audio.Media.TRACK , MediaStore.Audio.Media.ALBUM};
        // This filter excludes audio that the media store does not flag as music.
        final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // COLLATE LOCALIZED makes the title order follow the device locale rather than raw
        // character order.
        final String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
        Cursor cursor = appContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where, null, sortOrder);

        int count = 0;

        // When the query returns null, songs is not reassigned, so it keeps the previous list, or
        // stays null on the first load.
        if (cursor != null) {
            count = cursor.getCount();

            songs = new ArrayList<Track>(count);
            if (count > 0 && cursor.moveToFirst()) {
                long id;
                String artist;
                String path;
                String title;
                int year;

                do {
                    // Columns are read by position, so these indexes depend on the order of
                    // cursor_cols: 0 is id, 1 artist, 2 title, 3 data, 6 year and 9 album.
                    // Reordering the projection silently mixes up the fields.
                    id = cursor.getLong(0);
                    artist = cursor.getString(1);
                    path = cursor.getString(3);
                    title = cursor.getString(2);
                    year = cursor.getInt(6);
                    songs.add(new Track(id, title, artist, path, cursor.getString(9) , year));
                }
                while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void refreshSongs() {
        loadSongs();
        songAdapter = new radiant_Adapter.SongAdapter(appContext, songs);
        songList.setAdapter(songAdapter);
    }
}
