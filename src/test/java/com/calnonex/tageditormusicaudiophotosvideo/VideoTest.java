/*
 * Robolectric tests of the app's video path: the grid list of videos, the video tag editor's
 * details and playback, and editing the name, title, artist and date into the media store row,
 * with a copy kept in the Media_Tagger folder. They also cover file info and delete, and the ways
 * back to the list. Before each test, scanVideos() starts the app and gives the media store three
 * rows with small real files, one of them inside Media_Tagger. openList() and openEditor() drive
 * the start screen and the list into the editor, waiting for the list's background load.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.player.FormatUtils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Media store table of external videos that the rows go into.
     */
    static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * datetaken of every row, in milliseconds; the editor shows it as MM-dd-yyyy.
     */
    static final long TAKEN = 1262347200000L;

    radiant_Start_Activity start;
    File movies;

    /**
     * Three videos as the media scanner leaves them, one of them a backup in the app's folder.
     */
    @Before
    public void scanVideos() throws Exception {
        start = Phone.start();
        // isPlaying is static, so it would carry over from an earlier test in the same run; it is
        // reset before any editor opens.
        radiant_Video_tag_editor.isPlaying = false;
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        video("beach.mp4", "Beach", 1024);
        // The ".." puts this file in Media_Tagger, beside Movies, a folder the list must leave
        // out.
        video("../Media_Tagger/party.mp4", "Party", 2048);
        // Inserted last, and the list shows it first. Its _size of 5500000 exists only in the row:
        // the file holds a few bytes.
        video("party.mp4", "Party", 5500000);
    }

    Uri video(String name, String title, int size) throws Exception {
        File file = new File(movies, name);
        // Creates Movies or Media_Tagger as needed.
        file.getParentFile().mkdirs();
        // The content is only text; nothing here decodes it as video.
        Files.write(file.toPath(), (title + " frames").getBytes());
        // Stored under the canonical path, which drops the "..", so later queries by
        // getCanonicalPath() match it.
        return Phone.insert(VIDEO, "_data", file.getCanonicalPath(), "_display_name", file.getName(), "title", title,
                "duration", 65000, "resolution", "1280x720", "mime_type", "video/mp4", "_size", size,
                "artist", "Kim", "datetaken", TAKEN);
    }

    /** Video, once its list has loaded. */
    radiant_Video_Activity openList() throws Exception {
        start.findViewById(R.id.Video).performClick();
        radiant_Video_Activity list = Phone.follow(start, radiant_Video_Activity.class);
        // The grid gets its adapter only once loading ends; waitUntil idles the looper until then,
        // or for about 5 seconds.
        Phone.waitUntil(() -> list.gridView.getAdapter() != null);
        return list;
    }

    /**
     * Builds a fresh cell view for the position, with no view to reuse.
     */
    static View cell(GridView grid, int position) {
        return ((ListAdapter) grid.getAdapter()).getView(position, null, grid);
    }

    /** The newest video, party.mp4, tapped in the list. */
    radiant_Video_tag_editor openEditor() throws Exception {
        radiant_Video_Activity list = openList();
        // Cell 0 is party.mp4; tapping it finishes the list and starts the editor.
        cell(list.gridView, 0).performClick();
        assertTrue(list.isFinishing());
        return Phone.follow(list, radiant_Video_tag_editor.class);
    }

    @Test
    public void listShowsLoadingThenTheVideosNewestFirstWithoutTheAppsFolder() throws Exception {
        radiant_Video_Activity list = openList();
        ProgressDialog loading = null;
        // Looks among every dialog shown so far for the loading one: it must have been shown, and
        // it must be closed once the list is ready.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && "Loading...".equals(shadowOf((ProgressDialog) dialog).getMessage())) {
                loading = (ProgressDialog) dialog;
            }
        }
        assertNotNull(loading);
        assertFalse(loading.isShowing());

        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.gridView.getAdapter().getCount(); i++) {
            names.add(((TextView) cell(list.gridView, i).findViewById(R.id.grid_title)).getText().toString());
        }
        // Only the two Movies videos appear, party first; the copy in Media_Tagger is not listed.
        assertEquals("[party.mp4, beach.mp4]", names.toString());
        ImageView thumbnail = (ImageView) cell(list.gridView, 1).findViewById(R.id.grid_image);
        // beach.mp4 was the first row inserted into a media store that started empty, so its id is
        // 1; the loading key is its content URI followed by an underscore.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(thumbnail).startsWith(VIDEO + "/1_"));
    }

    @Test
    public void tapOpensTheEditorWithTheVideosDetails() throws Exception {
        radiant_Video_tag_editor editor = openEditor();
        assertEquals("party.mp4", Phone.text(editor, R.id.Display_edit_text));
        assertEquals("Party", Phone.text(editor, R.id.title_edit_text));
        // 65000 ms is 1 minute 5 seconds, shown as "01:05".
        assertEquals("01:05", Phone.text(editor, R.id.duration_edit_text));
        assertEquals("1280x720", Phone.text(editor, R.id.resolution_edit_text));
        assertEquals("video/mp4", Phone.text(editor, R.id.format_edit_text));
        // Taken from the row's _size of 5500000, not from the file.
        assertEquals("5 MB", Phone.text(editor, R.id.filesize_edit_text));
        // TAKEN in the same MM-dd-yyyy form, in the default time zone.
        assertEquals(DateFormat.format("MM-dd-yyyy", TAKEN).toString(), Phone.text(editor, R.id.date_edit_text));
        assertEquals("Kim", Phone.text(editor, R.id.artist_edit_text));
        // The video view is given the file's canonical path.
        assertEquals(new File(movies, "party.mp4").getCanonicalPath(), shadowOf(editor.videoView).getVideoPath());
    }

    @Test
    public void playPausesRewindsAtTheEndAndPlaysAgain() throws Exception {
        radiant_Video_tag_editor editor = openEditor();
        ShadowVideoView video = shadowOf(editor.videoView);
        // Each click on the play button toggles: play shows the pause icon, and pause brings the
        // play icon back.
        editor.playButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.pause, shadowOf(editor.playButton.getDrawable()).getCreatedFromResId());
        editor.playButton.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.s_video_play, shadowOf(editor.playButton.getDrawable()).getCreatedFromResId());

        editor.playButton.performClick();
        // Playback reaching its end brings back the play icon and rewinds to position 0.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(R.drawable.s_video_play, shadowOf(editor.playButton.getDrawable()).getCreatedFromResId());
        assertEquals(0, editor.videoView.getCurrentPosition());

        editor.playButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.pause, shadowOf(editor.playButton.getDrawable()).getCreatedFromResId());
        // A touch on the screen image while playing pauses, as the play button does.
        editor.screenImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.s_video_play, shadowOf(editor.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editSavesNameTitleArtistAndPickedDateAndKeepsABackup() throws Exception {
        radiant_Video_tag_editor editor = openEditor();
        // The first click turns edit mode on: only name, title, date and artist become editable,
        // and the technical fields stay locked.
        editor.editButton.performClick();
        int[] unlocked = {R.id.Display_edit_text, R.id.title_edit_text, R.id.date_edit_text, R.id.artist_edit_text};
        int[] locked = {R.id.resolution_edit_text, R.id.format_edit_text, R.id.duration_edit_text,
                R.id.filesize_edit_text, R.id.bitrate_no_edit_text, R.id.Framerate_edit_text};
        for (int id : unlocked) {
            assertTrue(editor.findViewById(id).isEnabled());
        }
        for (int id : locked) {
            assertFalse(editor.findViewById(id).isEnabled());
        }
        ((TextView) editor.findViewById(R.id.Display_edit_text)).setText("fest.mp4");
        ((TextView) editor.findViewById(R.id.title_edit_text)).setText("Fest");
        ((TextView) editor.findViewById(R.id.artist_edit_text)).setText("Lee");
        // A tap, down then up, on the date field must open exactly one DatePickerDialog, counted
        // over every dialog shown.
        editor.findViewById(R.id.date_edit_text).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editor.findViewById(R.id.date_edit_text).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        int pickers = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            pickers += dialog instanceof DatePickerDialog ? 1 : 0;
        }
        assertEquals(1, pickers);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based again: (2020, 2, 5) is 5 March 2020, shown as "3-5-2020" without
        // leading zeros.
        picker.updateDate(2020, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(0);
        assertEquals("3-5-2020", Phone.text(editor, R.id.date_edit_text));
        // The second click saves and confirms with a toast.
        editor.editButton.performClick();
        assertEquals("succsessfully changes", ShadowToast.getTextOfLatestToast());

        File file = new File(movies, "party.mp4");
        // The row is looked up by the file's canonical path, which the save leaves as it was.
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(VIDEO,
                new String[]{"_display_name", "title", "artist", "datetaken"}, "_data = ?",
                new String[]{file.getCanonicalPath()}, null);
        assertTrue(row.moveToFirst());
        assertEquals("fest.mp4", row.getString(0));
        assertEquals("Fest", row.getString(1));
        assertEquals("Lee", row.getString(2));
        // datetaken holds midnight of the picked day in the default time zone, in milliseconds.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").parse("03-05-2020").getTime(), row.getLong(3));
        row.close();
        // The save also keeps a copy of the video in Media_Tagger under the file's name, with the
        // same bytes.
        File backup = new File(Environment.getExternalStorageDirectory(), "Media_Tagger/party.mp4");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(backup.toPath()));

        // The video's row is gone by the next save: nothing is saved, and the user is told.
        backup.delete();
        // Removing the row by its path leaves the file in place.
        RuntimeEnvironment.getApplication().getContentResolver().delete(VIDEO, "_data = ?",
                new String[]{file.getCanonicalPath()});
        // One click turns edit mode on; the next one tries to save.
        editor.editButton.performClick();
        editor.editButton.performClick();
        assertEquals("No changes saved", ShadowToast.getTextOfLatestToast());
        // No copy is made when nothing is saved.
        assertFalse(backup.exists());
    }

    @Test
    public void fileInfoAndDeleteAndTheWaysBack() throws Exception {
        File file = new File(movies, "party.mp4");
        radiant_Video_tag_editor editor = openEditor();
        // The info dialog shows the canonical path and the size of the file itself, not the row's
        // _size.
        Dialog info = Phone.more(editor.moreButton, R.id.file_info);
        assertEquals("party.mp4", Phone.text(info, R.id.file_name));
        assertEquals(file.getCanonicalPath(), Phone.text(info, R.id.path));
        assertEquals(FormatUtils.formatFileSize(file), Phone.text(info, R.id.file_size));

        // Confirming delete removes the file and its row, shows a toast and returns to the video
        // list.
        Phone.more(editor.moreButton, R.id.delete).findViewById(R.id.ok).performClick();
        assertFalse(file.exists());
        assertEquals(0, Phone.count(VIDEO, file.getCanonicalPath()));
        assertEquals("Delete Succsessfull", ShadowToast.getTextOfLatestToast());
        Phone.follow(editor, radiant_Video_Activity.class);
    }

    @Test
    public void backAndHomeReopenTheList() throws Exception {
        radiant_Video_tag_editor editor = openEditor();
        // Back starts the video list.
        editor.onBackPressed();
        assertEquals(radiant_Video_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor = openEditor();
        // The home (up) item also starts the list, and it finishes the editor.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        Intent list = shadowOf(editor).getNextStartedActivity();
        assertEquals(radiant_Video_Activity.class.getName(), list.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
