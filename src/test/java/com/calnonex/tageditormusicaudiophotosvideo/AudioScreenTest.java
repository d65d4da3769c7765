/*
 * Checks the audio screen under Robolectric. openAudio fills the media store with songs from three
 * albums and opens the screen from the start screen. Each test then reads the song list, album
 * grid and tabs through their adapters, or taps them and inspects the started intent or the toast.
 * rows builds every row view afresh to read its text, and tap clicks a position and returns the
 * next started activity, which is null when the tap started none.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.media.AlbumListFragment;
import app.media.FileChooserFragment;
import app.media.SongListFragment;

@RunWith(RobolectricTestRunner.class)
public class AudioScreenTest {

    static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    radiant_Start_Activity start;
    radiant_Audio_Activity audio;
    /**
     * The content URI of the cello row, returned later as the file chooser's result.
     */
    Uri cello;

    /**
     * Songs of two albums as the media scanner leaves them, one row that is not music, one file
     * that is not MP3; then Audio is tapped.
     */
    @Before
    public void openAudio() {
        start = Phone.start();
        // Album 1 holds Delta and Aria, album 2 holds cello and Bass, and Alarm alone is in album
        // 3 with is_music 0; the .ogg and .3gpp rows test which files the editor accepts.
        song("Delta", "Ann", "/music/delta.mp3", "Winds", 1, 1);
        cello = song("cello", "Bo", "/music/cello.mp3", "Strings", 2, 1);
        song("Bass", "Cy", "/music/bass.ogg", "Strings", 2, 1);
        song("Alarm", "Phone", "/ringtones/alarm.mp3", "Tones", 3, 0);
        song("Aria", "Di", "/music/aria.3gpp", "Winds", 1, 1);
        start.findViewById(R.id.Audio).performClick();
        audio = Phone.follow(start, radiant_Audio_Activity.class);
    }

    static Uri song(String title, String artist, String path, String album, int albumId, int isMusic) {
        // title_key is the lowercased title, and _display_name is the part after the last slash,
        // for example cello.mp3 from /music/cello.mp3.
        return Phone.insert(AUDIO, "title", title, "title_key", title.toLowerCase(), "artist", artist,
                "_data", path, "_display_name", path.substring(path.lastIndexOf('/') + 1), "album", album,
                "album_id", albumId, "year", 1999, "is_music", isMusic);
    }

    static int icon(TabLayout tabs, int position) {
        return shadowOf(tabs.getTabAt(position).getIcon()).getCreatedFromResId();
    }

    static List<String> rows(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each position.
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static Intent tap(Activity screen, AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void threeTabsAndThePressedIconFollowsTheSelection() {
        TabLayout tabs = (TabLayout) audio.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) audio.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertTrue(audio.pagerAdapter.getItem(0) instanceof SongListFragment);
        assertTrue(audio.pagerAdapter.getItem(1) instanceof AlbumListFragment);
        assertTrue(audio.pagerAdapter.getItem(2) instanceof FileChooserFragment);
        // Only the selected tab shows a pressed icon, and the song tab starts out selected.
        assertEquals(R.drawable.song_pressed, icon(tabs, 0));
        assertEquals(R.drawable.album_unpressed, icon(tabs, 1));

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.song_unpressed, icon(tabs, 0));
        assertEquals(R.drawable.album_unpressed, icon(tabs, 1));
        assertEquals(R.drawable.file_pressed, icon(tabs, 2));
    }

    @Test
    public void songListShowsMusicByTitleWithArtists() {
        // Alarm is left out because is_music is 0, and ordering follows title_key, so lowercase
        // cello sits between Bass and Delta.
        assertEquals("[Aria, Bass, cello, Delta]", rows(SongListFragment.songList, R.id.song_title).toString());
        assertEquals("[Di, Cy, Bo, Ann]", rows(SongListFragment.songList, R.id.song_artist).toString());
    }

    @Test
    public void searchFiltersByTitleAndATapOpensThatSong() {
        audio.findViewById(R.id.Search).performClick();
        assertEquals(View.GONE, audio.findViewById(R.id.action_bar).getVisibility());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.searchview1).getVisibility());

        EditText filter = (EditText) audio.findViewById(R.id.search_filter);
        // Matching ignores case, and position 0 of the filtered list must open cello, not Aria.
        filter.setText("CEL");
        assertEquals("[cello]", rows(SongListFragment.songList, R.id.song_title).toString());
        Intent editor = tap(audio, SongListFragment.songList, 0);
        assertEquals("/music/cello.mp3", editor.getStringExtra("path"));
        assertEquals("cello", editor.getStringExtra("title"));

        // Empty text brings all four songs back.
        filter.setText("");
        assertEquals(4, SongListFragment.songList.getAdapter().getCount());
        audio.findViewById(R.id.ic_close).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.action_bar).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.searchview1).getVisibility());
    }

    @Test
    public void refreshShowsNewSongsAndEachAlbumOnce() {
        song("Echo", "Ed", "/music/echo.mp3", "Brass", 4, 1);
        audio.findViewById(R.id.refresh).performClick();
        // Six rows give four albums, each listed once, and Tones appears although its only row is
        // not music.
        assertEquals("[Aria, Bass, cello, Delta, Echo]", rows(SongListFragment.songList, R.id.song_title).toString());
        assertEquals("[Winds, Strings, Tones, Brass]", rows(AlbumListFragment.albumGrid, R.id.grid_title).toString());
    }

    @Test
    public void albumOpensItsSongsAndTheEditorOnSupportedFiles() {
        assertEquals("[Winds, Strings, Tones]", rows(AlbumListFragment.albumGrid, R.id.grid_title).toString());
        // Strings has no art file, so its cell falls back to default_thumb.
        View cell = AlbumListFragment.albumGrid.getAdapter().getView(1, null, AlbumListFragment.albumGrid);
        assertEquals(R.drawable.default_thumb,
                shadowOf(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());

        AlbumListFragment.albumGrid.performItemClick(null, 1, 0);
        radiant_All_Album_Song_List album = Phone.follow(audio, radiant_All_Album_Song_List.class);
        assertEquals("Strings", album.collapsingToolbar.getTitle().toString());
        assertEquals("[Bass, cello]", rows(album.listView, R.id.song_title).toString());

        // Position 1 is cello; from is 2 for the album list, and artwork is the album art URI
        // built from album id 2.
        Intent editor = tap(album, album.listView, 1);
        assertEquals(radiant_Audio_TagEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("/music/cello.mp3", editor.getStringExtra("path"));
        assertEquals(2, editor.getIntExtra("from", 0));
        assertEquals("content://media/external/audio/albumart/2", editor.getStringExtra("artwork"));

        // Bass is an .ogg file, so no editor opens and a toast refuses it.
        assertNull(tap(album, album.listView, 0));
        assertEquals("Not Supported File,Choose another one", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songTapOpensTheEditorOnMp3And3gppOnly() {
        // Position 0 is Aria, a .3gpp file, which is accepted; the year arrives as an int extra.
        Intent editor = tap(audio, SongListFragment.songList, 0);
        assertEquals(radiant_Audio_TagEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("/music/aria.3gpp", editor.getStringExtra("path"));
        assertEquals("Aria", editor.getStringExtra("title"));
        assertEquals("Di", editor.getStringExtra("artist"));
        assertEquals("Winds", editor.getStringExtra("album"));
        assertEquals(1999, editor.getIntExtra("year", 0));

        // Position 1 is bass.ogg, which is refused.
        assertNull(tap(audio, SongListFragment.songList, 1));
        assertEquals("Not Supported File,Choose another one", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserPicksAnAudioFileAndOpensItInTheEditor() {
        // Tapping edit before any file is chosen only shows a toast.
        audio.findViewById(R.id.ll_edit).performClick();
        assertEquals("Please select a file to edit", ShadowToast.getTextOfLatestToast());

        audio.findViewById(R.id.ib_browse).performClick();
        Intent chooser = shadowOf(audio).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());

        // Returning cello's content URI fills the path field with that row's _data path.
        shadowOf(audio).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(cello));
        TextView path = (TextView) audio.findViewById(R.id.et_path);
        assertEquals("/music/cello.mp3", path.getText().toString());

        // Edit now opens the editor with from set to 3 and finishes the audio screen.
        audio.findViewById(R.id.ll_edit).performClick();
        Intent editor = shadowOf(audio).getNextStartedActivity();
        assertEquals(radiant_Audio_TagEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("/music/cello.mp3", editor.getStringExtra("path"));
        assertEquals(3, editor.getIntExtra("from", 0));
        assertTrue(audio.isFinishing());
    }

    @Test
    public void moreShowsItsPopupUnderTheButtonAndBackCloses() {
        View more = audio.findViewById(R.id.more);
        more.performClick();
        PopupWindow popup = shadowOf(audio.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.llRate));
        assertNotNull(popup.getContentView().findViewById(R.id.llMore));
        int[] button = new int[2];
        more.getLocationOnScreen(button);
        // The popup sits at the button's x and 20 pixels below its bottom edge.
        WindowManager.LayoutParams placed = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(button[0], placed.x);
        assertEquals(button[1] + more.getHeight() + 20, placed.y);

        assertFalse(audio.isFinishing());
        // The back button finishes the screen.
        audio.findViewById(R.id.back).performClick();
        assertTrue(audio.isFinishing());
    }
}
