/*
 * Drives the audio tag editor end to end under Robolectric. Each test writes an MP3 of known
 * frames and tags into the external Music folder, adds its media store row and player duration,
 * and opens it from the start screen through the song list. It then checks the form, the bytes
 * saved back into the file, the file info dialog, the mini player, audio focus and delete. setUp
 * must run first so that start and the Music folder exist, and mp3 or scan must prepare a file
 * before open can find it by title.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v23Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.media.SongListFragment;
import app.player.FormatUtils;
import tagio.TagFileEditor;
import tagmodel.TagData;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {

    /**
     * Forty frames of 26 ms give the 1040 ms duration that scan registers with the player, which
     * the player shows as 00:01.
     */
    static final int FRAMES = 40;
    /** One MPEG-1 layer III frame: 128 kbit/s at 44.1 kHz is 417 bytes and 26 ms. */
    static final int FRAME_BYTES = 417;

    /**
     * The external storage Music folder that every test file is written into.
     */
    File music;
    radiant_Start_Activity start;

    @Before
    public void setUp() {
        start = Phone.start();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
    }

    static byte[] frames() {
        byte[] audio = new byte[FRAMES * FRAME_BYTES];
        // Each frame starts with the same three header bytes, and byte 5 holds the frame's index,
        // so no two frames are alike and a lost or shifted frame fails the byte comparison after a
        // save.
        for (int i = 0; i < FRAMES; i++) {
            audio[i * FRAME_BYTES] = (byte) 0xFF;
            audio[i * FRAME_BYTES + 1] = (byte) 0xFB;
            audio[i * FRAME_BYTES + 2] = (byte) 0x90;
            audio[i * FRAME_BYTES + 5] = (byte) i;
        }
        return audio;
    }

    /**
     * A 4 by 4 PNG filled with one color, used as embedded album art; checks read back pixel (0,
     * 0) and compare it with that color.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * An MP3 file of FRAMES frames, with the tags given (either may be null), and its media store
     * row; the player knows its duration.
     */
    File mp3(String name, ID3v2 v2, ID3v1Tag v1) throws Exception {
        // The frames go to a side file first because Mp3File reads an existing file and save
        // writes to another path; the side file is deleted once the tagged copy exists.
        File bare = new File(music, name + ".bare");
        Files.write(bare.toPath(), frames());
        File file = new File(music, name);
        Mp3File mp3 = new Mp3File(bare.getPath());
        mp3.setId3v2Tag(v2);
        mp3.setId3v1Tag(v1);
        mp3.save(file.getPath());
        bare.delete();
        // The row's title is the ID3v2 title, else the ID3v1 title, else the file name, so an
        // untagged file is opened by its name, as bare.mp3 is.
        scan(file, v2 != null ? v2.getTitle() : v1 != null ? v1.getTitle() : name);
        return file;
    }

    static void scan(File file, String title) {
        // is_music 1 puts the row on the song list, and _data is the path the editor opens; every
        // file shares album_id 1.
        Phone.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", title, "title_key", title,
                "artist", "Someone", "album", "Album", "album_id", 1, "_data", file.getPath(), "is_music", 1);
        // Registering a duration lets the shadow player prepare this path: 40 × 26 = 1040 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(FRAMES * 26, 0));
    }

    static ID3v24Tag fullTag() {
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle("Blue Train");
        tag.setArtist("John");
        tag.setAlbum("Train Songs");
        tag.setGenreDescription("Jazz");
        tag.setYear("1957");
        tag.setTrack("3/5");
        tag.setComposer("Coltrane");
        // These PNG bytes are what later checks expect back from the artwork view, the player
        // cover and the saved file.
        tag.setAlbumImage(png(0xff0000ff), "image/png");
        return tag;
    }

    /** Audio, then the song of that title in the song list. */
    radiant_Audio_TagEditor open(String title) {
        // Audio is tapped on the start screen on each call, so one test can open a second file
        // after the first editor.
        start.findViewById(R.id.Audio).performClick();
        radiant_Audio_Activity audio = Phone.follow(start, radiant_Audio_Activity.class);
        // Every row whose title matches is clicked, and the editor started from the audio screen
        // is returned.
        for (int i = 0; i < SongListFragment.songs.size(); i++) {
            if (SongListFragment.songs.get(i).getTitle().equals(title)) {
                SongListFragment.songList.performItemClick(null, i, 0);
            }
        }
        return Phone.follow(audio, radiant_Audio_TagEditor.class);
    }

    /**
     * The eleven form fields, which start disabled and are switched by the edit button.
     */
    static final int[] FIELDS = {R.id.title_edit_text, R.id.artist_edit_text, R.id.album_edit_text,
            R.id.genre_edit_text, R.id.year_edit_text, R.id.disk_no_edit_text, R.id.track_edit_text,
            R.id.composer_edit_text, R.id.lyrics_edit_text, R.id.language_edit_text, R.id.comment_edit_text};

    @Test
    public void opensOnTheFilesTagsWithItsPictureAndLockedFields() throws Exception {
        mp3("train.mp3", fullTag(), null);
        radiant_Audio_TagEditor editor = open("Blue Train");

        assertEquals("Blue Train", Phone.text(editor, R.id.title_edit_text));
        assertEquals("John", Phone.text(editor, R.id.artist_edit_text));
        assertEquals("Train Songs", Phone.text(editor, R.id.album_edit_text));
        assertEquals("Jazz", Phone.text(editor, R.id.genre_edit_text));
        assertEquals("1957", Phone.text(editor, R.id.year_edit_text));
        // The tag's track "3/5" shows as the number alone.
        assertEquals("3", Phone.text(editor, R.id.track_edit_text));
        assertEquals("Coltrane", Phone.text(editor, R.id.composer_edit_text));
        // The toolbar shows the file name, not the tag's title.
        assertEquals("train.mp3", editor.collapsingToolbar.getTitle().toString());
        Bitmap shown = ((BitmapDrawable) editor.artworkView.getDrawable()).getBitmap();
        assertEquals(0xff0000ff, shown.getPixel(0, 0));
        for (int id : FIELDS) {
            assertFalse(editor.findViewById(id).isEnabled());
        }
    }

    static void type(radiant_Audio_TagEditor editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    /**
     * The resource the edit button's icon was created from: s_done while editing, s_edit
     * otherwise.
     */
    static int fabIcon(radiant_Audio_TagEditor editor) {
        return shadowOf(editor.editFab.getDrawable()).getCreatedFromResId();
    }

    /**
     * Decodes image bytes and returns the top-left pixel, for comparison with png's color.
     */
    static int pixel(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(0, 0);
    }

    @Test
    public void editWritesTheFormAndThePictureIntoTheFile() throws Exception {
        File file = mp3("train.mp3", fullTag(), null);
        radiant_Audio_TagEditor editor = open("Blue Train");

        // The first tap unlocks the form and turns the icon to done; the second tap saves the form
        // and locks it again.
        editor.editFab.performClick();
        assertEquals(R.drawable.s_done, fabIcon(editor));
        for (int id : FIELDS) {
            assertTrue(editor.findViewById(id).isEnabled());
        }
        type(editor, R.id.title_edit_text, "Giant Steps");
        // An emptied field removes that frame, so the artist reads back as null, not as an empty
        // string.
        type(editor, R.id.artist_edit_text, "");
        type(editor, R.id.album_edit_text, "Atlantic");
        type(editor, R.id.genre_edit_text, "Rock");
        type(editor, R.id.year_edit_text, "1960");
        type(editor, R.id.composer_edit_text, "Trane");
        type(editor, R.id.comment_edit_text, "Remastered");
        editor.editFab.performClick();
        assertEquals(R.drawable.s_edit, fabIcon(editor));
        for (int id : FIELDS) {
            assertFalse(editor.findViewById(id).isEnabled());
        }

        TagData read = new TagFileEditor().read(file).tag;
        assertEquals("Giant Steps", read.getTitle());
        assertEquals("Atlantic", read.getAlbum());
        assertEquals("Rock", read.getGenre());
        assertEquals("1960", read.getYear());
        assertEquals("Trane", read.getComposer());
        // The track was not typed and stays 3, taken from "3/5".
        assertEquals(Integer.valueOf(3), read.getTrack());
        Mp3File mp3 = new Mp3File(file.getPath());
        assertNull(mp3.getId3v2Tag().getArtist());
        assertEquals("Remastered", mp3.getId3v2Tag().getComment());
        assertEquals(0xff0000ff, pixel(mp3.getId3v2Tag().getAlbumImage()));
        // The audio between the tag offsets must equal frames() byte for byte, showing that the
        // save rewrote only the tags.
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals(frames(), Arrays.copyOfRange(bytes, mp3.getStartOffset(), mp3.getEndOffset() + 1));

        // A successful save broadcasts a media scan of the saved file's URI.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void saveKeepsTheUntouchedCommentComposerAndFreeTextGenre() throws Exception {
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle("Demo");
        tag.setComposer("Coltrane");
        tag.setComment("First take");
        tag.setGenreDescription("Synthwave");
        File file = mp3("demo.mp3", tag, null);
        radiant_Audio_TagEditor editor = open("Demo");
        // A tag without a track gives an empty field, while composer, comment and the free-text
        // genre are shown as stored.
        assertEquals("", Phone.text(editor, R.id.track_edit_text));
        assertEquals("Coltrane", Phone.text(editor, R.id.composer_edit_text));
        assertEquals("First take", Phone.text(editor, R.id.comment_edit_text));
        assertEquals("Synthwave", Phone.text(editor, R.id.genre_edit_text));
        editor.editFab.performClick();
        type(editor, R.id.title_edit_text, "Final");
        editor.editFab.performClick();
        // Only the title was typed; the untouched fields must come back unchanged from the save.
        TagData read = new TagFileEditor().read(file).tag;
        assertEquals("Final", read.getTitle());
        assertEquals("Coltrane", read.getComposer());
        assertEquals("First take", read.getComment());
        assertEquals("Synthwave", read.getGenre());

        // An ID3v2.3 tag, which mp3agic gives no free-text genre, gets the typed one as text too.
        ID3v23Tag older = new ID3v23Tag();
        older.setTitle("Older");
        File olderFile = mp3("older.mp3", older, null);
        editor = open("Older");
        editor.editFab.performClick();
        type(editor, R.id.genre_edit_text, "Synthwave");
        editor.editFab.performClick();
        assertEquals("Synthwave", new TagFileEditor().read(olderFile).tag.getGenre());
        assertEquals("Older", new Mp3File(olderFile.getPath()).getId3v2Tag().getTitle());
    }

    @Test
    public void readsAnId3v1TagAndGivesUntaggedFilesAnId3v2Tag() throws Exception {
        ID3v1Tag v1 = new ID3v1Tag();
        v1.setTitle("Old Song");
        v1.setArtist("Elder");
        v1.setAlbum("Vinyl");
        v1.setTrack("7");
        // A file with only an ID3v1 tag; its fields fill the form just as ID3v2 fields do.
        File old = mp3("old.mp3", null, v1);
        radiant_Audio_TagEditor editor = open("Old Song");
        assertEquals("Elder", Phone.text(editor, R.id.artist_edit_text));
        assertEquals("7", Phone.text(editor, R.id.track_edit_text));
        editor.editFab.performClick();
        type(editor, R.id.title_edit_text, "New Song");
        editor.editFab.performClick();
        // Saving writes an ID3v2 tag that carries the typed title together with the ID3v1 album
        // and track.
        Mp3File mp3 = new Mp3File(old.getPath());
        assertEquals("New Song", mp3.getId3v2Tag().getTitle());
        assertEquals("Vinyl", mp3.getId3v2Tag().getAlbum());
        assertEquals("7", mp3.getId3v2Tag().getTrack());

        // With no tag at all, the store title falls back to the file name, so open looks the file
        // up as bare.mp3.
        File bare = mp3("bare.mp3", null, null);
        editor = open("bare.mp3");
        assertEquals("", Phone.text(editor, R.id.title_edit_text));
        // Without embedded art, the view shows the default artwork, whose top-left pixel has this
        // color.
        assertEquals(0xff607d8b, ((BitmapDrawable) editor.artworkView.getDrawable()).getBitmap().getPixel(0, 0));
        editor.editFab.performClick();
        type(editor, R.id.title_edit_text, "Named");
        editor.editFab.performClick();
        assertEquals("Named", new TagFileEditor().read(bare).tag.getTitle());
        // The default artwork that was shown is not written into the file.
        assertNull(new Mp3File(bare.getPath()).getId3v2Tag().getAlbumImage());
    }

    @Test
    public void fileInfoShowsNamePathTimeAndSize() throws Exception {
        File file = mp3("train.mp3", fullTag(), null);
        // The file info item of the editor's more button yields this dialog.
        Dialog info = Phone.more(open("Blue Train").moreButton, R.id.file_info);
        assertEquals("train.mp3", Phone.text(info, R.id.file_name));
        assertEquals(file.getPath(), Phone.text(info, R.id.path));
        // The modified time appears as a short date with a long time in the default locale, taken
        // from the file's lastModified.
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG)
                        .format(new Date(file.lastModified())),
                Phone.text(info, R.id.date_last_modified));
        assertEquals(FormatUtils.formatFileSize(file), Phone.text(info, R.id.file_size));
    }

    @Test
    public void playOpensTheMiniPlayerWhichPausesResumesAndReleases() throws Exception {
        mp3("train.mp3", fullTag(), null);
        radiant_Audio_TagEditor editor = open("Blue Train");
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // The create listener captures the player that the dialog makes, so the test can read its
        // shadow state.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        Dialog player = Phone.more(editor.moreButton, R.id.play_song);
        assertEquals("Blue Train", Phone.text(player, R.id.player_track_title));
        ImageView cover = (ImageView) player.findViewById(R.id.player_album_cover);
        assertEquals(0xff0000ff, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0));

        // Running the pending main-thread work lets the player prepare and start.
        Phone.idle(0);
        MediaPlayer media = players.get(0);
        ShadowMediaPlayer shadow = shadowOf(media);
        // A duration of 1040 ms shows as 00:01.
        assertEquals("00:01", Phone.text(player, R.id.tvEndVideo));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.player_seek_bar);
        // 520 ms of 1040 ms is half the song, so the progress in percent reaches 50, and it must
        // never run ahead of the player's own position.
        ShadowSystemClock.advanceBy(Duration.ofMillis(520));
        Phone.waitUntil(() -> seekBar.getProgress() >= 50);
        assertTrue(seekBar.getProgress() >= 50);
        assertTrue(seekBar.getProgress() <= media.getCurrentPosition() * 100 / media.getDuration());

        ImageView play = (ImageView) player.findViewById(R.id.player_play_button);
        // Each tap toggles between pause and resume and swaps the button's icon.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        assertEquals(R.drawable.s_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Dismissing the dialog releases the player, which leaves it in END.
        player.dismiss();
        Phone.idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void playerFollowsAudioFocus() throws Exception {
        mp3("train.mp3", fullTag(), null);
        radiant_Audio_TagEditor editor = open("Blue Train");
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Dialog player = Phone.more(editor.moreButton, R.id.play_song);
        Phone.idle(0);
        ShadowMediaPlayer shadow = shadowOf(players.get(0));
        // The listener that the player handed to its most recent audio focus request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) editor.getSystemService(
                Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss that allows ducking lowers the volume to 0.1, and regaining focus
        // restores it to 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadow.getLeftVolume(), 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadow.getLeftVolume(), 0);

        // Focus is lost while a progress update waits on the main thread.
        for (int wait = 0; wait < 100 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(50);
        }
        // A permanent loss releases the player, and the queued update then runs against the
        // released player without failing the test.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Phone.idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        player.dismiss();
        Phone.idle(0);
    }

    @Test
    public void deleteRemovesFileAndRowOnlyOnOk() throws Exception {
        File file = mp3("train.mp3", fullTag(), null);
        radiant_Audio_TagEditor editor = open("Blue Train");
        // Cancel in the delete dialog leaves both the file and its media store row in place.
        Phone.more(editor.moreButton, R.id.delete).findViewById(R.id.cancel_record).performClick();
        assertTrue(file.exists());
        assertEquals(1, Phone.count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file.getPath()));

        // OK removes the file and its row, shows a toast and returns to the start screen.
        Phone.more(editor.moreButton, R.id.delete).findViewById(R.id.ok).performClick();
        assertFalse(file.exists());
        assertEquals(0, Phone.count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file.getPath()));
        assertEquals("Delete Succsessfull", ShadowToast.getTextOfLatestToast());
        Phone.follow(editor, radiant_Start_Activity.class);
    }

    @Test
    public void filesWithoutReadableId3OpenEmptyPlayAndTellASaveFailed() throws Exception {
        File clip = new File(music, "memo.3gpp");
        // Readable text padded with zero bytes to 4096, which is not MPEG audio.
        byte[] content = Arrays.copyOf("....ftyp3gp4 not mpeg audio".getBytes(), 4096);
        Files.write(clip.toPath(), content);
        scan(clip, "memo");
        radiant_Audio_TagEditor editor = open("memo");
        // Tags that cannot be read leave every field empty, and the toolbar still shows the file
        // name.
        for (int id : FIELDS) {
            assertEquals("", Phone.text(editor, id));
        }
        assertEquals("memo.3gpp", editor.collapsingToolbar.getTitle().toString());
        Dialog player = Phone.more(editor.moreButton, R.id.play_song);
        assertEquals("", Phone.text(player, R.id.player_track_title));
        Phone.idle(0);
        // The duration still comes from the player, since scan registered 1040 ms for this path.
        assertEquals("00:01", Phone.text(player, R.id.tvEndVideo));
        player.dismiss();
        Phone.idle(0);
        editor.editFab.performClick();
        type(editor, R.id.title_edit_text, "Memo");
        editor.editFab.performClick();
        // The save fails, its exception text is toasted, and no media scan is broadcast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.IOException"));
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());

        // mp3agic can't read a file under 128 bytes at all.
        File tiny = new File(music, "tiny.mp3");
        Files.write(tiny.toPath(), new byte[100]);
        scan(tiny, "tiny");
        // The player dialog still opens, with an empty title, for a file that mp3agic rejects
        // outright.
        player = Phone.more(open("tiny").moreButton, R.id.play_song);
        assertEquals("", Phone.text(player, R.id.player_track_title));
        Phone.idle(0);
        player.dismiss();
        Phone.idle(0);
    }
}
