/*
 * Shows the songs of one album, picked by the "pos" intent extra as an index into
 * AlbumListFragment.albums, and opens the tag editor for the song the user taps. onCreate fills
 * the public static songs list from the MediaStore through loadSongs, then builds the static
 * adapter on that list, so loading must come first. After 300 ms, a Handler runs
 * DelayedPaletteRunnable, which calls applyPalette. PaletteCallback then tints the collapsing
 * toolbar scrim and, on API 21 and up, the status bar with the header image's vibrant color.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.support.v7.graphics.Palette;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.data.SongInfo;
import app.media.AlbumListFragment;
import radiant_Adapter.SongListAdapter;

import java.util.ArrayList;

public class radiant_All_Album_Song_List extends AppCompatActivity {


    ListView listView;
    /**
     * Public static, and replaced with a new list by every loadSongs call, so it holds the songs
     * of the album most recently loaded by any instance.
     */
    public static ArrayList<SongInfo> songs;
    public static SongListAdapter adapter;
    Context context;
    /**
     * Index into AlbumListFragment.albums; it is 0 when the launching intent carries no "pos"
     * extra.
     */
    int position;
    ImageView musicImage;
     Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    long lastTime = 0L;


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
        setContentView(R.layout.radiant_all_album_song_list_layout);

         context = this;


        toolbar=(Toolbar)findViewById(R.id.z_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
         getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_change);


         collapsingToolbar = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(Color.parseColor("#ffb743"));
        collapsingToolbar.setStatusBarScrimColor(Color.parseColor("#ffb743"));


        listView = (ListView) findViewById(R.id.Album_song_list);
        ViewCompat.setNestedScrollingEnabled(listView, true);

         musicImage = (ImageView) findViewById(R.id.music_img);

        Intent getintent = getIntent();
       position=getintent.getIntExtra("pos",0);

         // Must run before the adapter is built below, because the adapter receives the list that
         // this call creates.
         loadSongs(AlbumListFragment.albums.get(position).getId());



         collapsingToolbar.setTitle(AlbumListFragment.albums.get(position).getTitle());
        toolbar.setTitle(AlbumListFragment.albums.get(position).getTitle());




        Handler handler = new Handler();
        // The Handler is created on the main thread, so applyPalette runs there 300 ms later and
        // reads whatever drawable musicImage holds by then.
        handler.postDelayed(new DelayedPaletteRunnable(), 300);


        adapter = new SongListAdapter(this, songs);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 // The extensions are matched as substrings anywhere in the path: "/m/a.mp3" goes
                 // to the editor, while "/m/a.flac" only shows the toast.
                 if (!songs.get(position).getPath().contains(".mp3") && !songs.get(position).getPath().contains(".3gpp")) {
                    Toast.makeText(getApplicationContext(), "Not Supported File,Choose another one", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(radiant_All_Album_Song_List.this, radiant_Audio_TagEditor.class);
                    // The extras copy the clicked SongInfo; "scroll_pos" is the clicked row,
                    // because the listener's position parameter hides the activity's album
                    // position field.
                    intent.putExtra("from",2);
                    intent.putExtra("title", songs.get(position).getTitle());
                    intent.putExtra("path", songs.get(position).getPath());
                    intent.putExtra("album_id", songs.get(position).getAlbumId());
                    intent.putExtra("artwork", songs.get(position).getArtwork());
                    intent.putExtra("artist", songs.get(position).getArtist());
                    intent.putExtra("album", songs.get(position).getAlbum());
                    intent.putExtra("year", songs.get(position).getYear());
                    intent.putExtra("scroll_pos",position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.rest);
                }

            }
        });


    }


    /**
     * Selects rows whose ALBUM_ID equals albumId and whose IS_MUSIC is 1, sorted by TITLE_KEY. It
     * assigns a new list instead of clearing the old one, so an adapter built on an earlier list
     * never sees these rows.
     */
    public void loadSongs(long albumId) {
        songs = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.DURATION
        };

        // The album id is a long joined straight into the selection (e.g. "album_id=7 AND
        // is_music=1"), so no selection arguments are passed.
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.ALBUM_ID + "=" + albumId + " AND " +
                MediaStore.Audio.Media.IS_MUSIC + "=1", null, MediaStore.Audio.Media.TITLE_KEY);

        // Each column is looked up by name on every row; the SongInfo arguments run album id,
        // path, media id, title, artist, album, year.
        while (cursor.moveToNext()) {
            songs.add(new SongInfo(
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR))
            ));
        }
        // Closing is safe here because each row's values have already been copied into SongInfo
        // objects.
        cursor.close();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The palette needs a bitmap, so the image's drawable must be a BitmapDrawable or the cast
     * throws ClassCastException. The call with maximumColorCount(5) works on a background task and
     * delivers its result to PaletteCallback.
     */
    public void applyPalette() {

        final Bitmap bitmap = ((BitmapDrawable) musicImage.getDrawable()).getBitmap();
        Palette.from(bitmap).generate();


        Palette.from(bitmap).maximumColorCount(5).generate(new PaletteCallback());


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                break;

        }
        // Returns true for every item, so the menu reports each selection as handled, including
        // ids other than home.
        return true;
    }


    /**
     * Runs applyPalette after the delay set in onCreate; it keeps no state of its own.
     */
    class DelayedPaletteRunnable implements Runnable {

        @Override
        public void run() {
            applyPalette();

        }
    }

    class PaletteCallback implements Palette.PaletteAsyncListener {


        @SuppressLint("NewApi")
        @Override
        public void onGenerated(Palette palette) {

            // getVibrantColor returns the title color when the palette has no vibrant swatch; the
            // status bar call is guarded because setStatusBarColor exists only from API 21.
            collapsingToolbar.setContentScrimColor(palette.getVibrantColor(getTitleColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(palette.getVibrantColor(getTitleColor()));
            }


        }
    }
}
