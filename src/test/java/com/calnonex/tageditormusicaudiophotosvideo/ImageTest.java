/*
 * Robolectric tests of the app's image path: picking pictures from the start screen through the
 * document picker, the image tag editor's display of file details and EXIF tags, saving edited
 * tags back into the file, the file info and delete entries of its "more" menu, and the thumbnail
 * list. Each test writes real image files into the Pictures folder of the storage that
 * Phone.start() sets up, and registers them as media store rows with Phone.insert. open() runs the
 * whole pick round trip on the current start screen and follows into the editor. A successful pick
 * finishes that screen, so a test that opens a second picture first takes a new one from
 * Phone.start().
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import app.player.FormatUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    /**
     * Media store table of external images: pictures are inserted here, and the picker is
     * registered for intents on this URI.
     */
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Start screen of the current test; it is replaced before each further open(), since a pick
     * finishes it.
     */
    radiant_Start_Activity start;
    /**
     * Pictures folder under the external storage directory that Phone.start() sets, so it can only
     * be resolved after that call.
     */
    File pictures;

    @Before
    public void setUp() {
        start = Phone.start();
        // Phone.start() must come first: it points external storage at the test folder, which this
        // line reads.
        pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // ImageIO.write and ExifInterface need the folder to exist; mkdirs does nothing harmful
        // when it already does.
        pictures.mkdirs();
    }

    /** A picture file of the format its name gives, and its media store row. */
    Uri picture(String name, int width, int height) throws Exception {
        File file = new File(pictures, name);
        // Turns the extension into an ImageIO format name: "photo.jpg" gives "jpg", then "jpeg";
        // "shot.png" stays "png". The replace is case-sensitive, so "CAMERA.JPG" passes "JPG"
        // unchanged.
        String format = name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg");
        // Writes a black RGB image of the given size, so the editor has real pixel dimensions to
        // read.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        // The row's title is the name up to the first dot ("shot.png" gives "shot", which the
        // thumbnail list shows), and its _size is the written file's length in bytes.
        return Phone.insert(IMAGES, "_data", file.getPath(), "title", name.substring(0, name.indexOf('.')),
                "_size", file.length());
    }

    /** photo.jpg with the EXIF tags of a camera. */
    Uri photo() throws Exception {
        // 8 wide by 6 high, the values the editor test expects in IMAGE_WIDTH and IMAGE_LENGTH.
        Uri row = picture("photo.jpg", 8, 6);
        ExifInterface exif = new ExifInterface(new File(pictures, "photo.jpg").getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Canon");
        exif.setAttribute(ExifInterface.TAG_MODEL, "EOS 5");
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2019:04:01 12:30:00");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        // Latitude as three rationals for degrees, minutes and seconds; the editor shows this
        // string as written.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "48/1,51/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        // Rewrites the file with the tags; the row's _size was taken before this, from the bare
        // image.
        exif.saveAttributes();
        return row;
    }

    /**
     * Turns a media store row into the document URI a picker returns: the document id is "image:"
     * plus the row's last path segment, so a row ending in 5 gives "image:5".
     */
    static Uri document(Uri row) {
        return DocumentsContract.buildDocumentUri("com.android.providers.media.documents",
                "image:" + row.getLastPathSegment());
    }

    /** A picker that opens documents, as the device has. */
    static void documentPicker() {
        // Without an activity that resolves ACTION_OPEN_DOCUMENT, the Image button starts nothing,
        // as the first test checks; this entry gives the package manager one.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_OPEN_DOCUMENT, IMAGES), picker);
    }

    /** Image, and the picture picked. */
    radiant_Image_TagEditor open(Uri row) {
        // Needs a start screen that has not yet made a pick. It answers the picker with RESULT_OK
        // and the row as a document URI in the intent's data, then asserts that the editor was
        // started and runs it.
        documentPicker();
        start.findViewById(R.id.Image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(document(row)));
        return Phone.follow(start, radiant_Image_TagEditor.class);
    }

    @Test
    public void imageAsksThePickerForImagesAndOpensThePickedOne() throws Exception {
        // No picker is registered yet, so the click must start no activity for result.
        start.findViewById(R.id.Image).performClick();
        assertNull(shadowOf(start).getNextStartedActivityForResult());

        documentPicker();
        start.findViewById(R.id.Image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Several pictures may be picked at once.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Request code the start screen gives this pick.
        assertEquals(3, pick.requestCode);
        // Clears what the click started, so the check below sees only what the cancelled result
        // starts.
        shadowOf(start).clearNextStartedActivities();
        // A cancelled pick with no data leaves the start screen open and starts nothing.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Two picked: they come as clip data only, and the first is opened.
        Uri photo = photo();
        start.findViewById(R.id.Image).performClick();
        pick = shadowOf(start).getNextStartedActivityForResult();
        // The result has no data URI, only clip data with two items: photo.jpg first, then a fresh
        // shot.png.
        Intent picks = new Intent();
        picks.setClipData(ClipData.newRawUri("", document(photo)));
        picks.getClipData().addItem(new ClipData.Item(document(picture("shot.png", 4, 4))));
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, picks);
        // A successful pick finishes the start screen and opens the editor for the first clip item
        // only.
        assertTrue(start.isFinishing());
        assertEquals("photo.jpg", Phone.text(Phone.follow(start, radiant_Image_TagEditor.class), R.id.name));
    }

    @Test
    public void editorShowsThePictureFileAndExifOfSupportedNamesOnly() throws Exception {
        File file = new File(pictures, "photo.jpg");
        radiant_Image_TagEditor editor = open(photo());
        // The picture itself is shown.
        assertTrue(editor.displayImg.getDrawable() != null);
        assertEquals("photo.jpg", Phone.text(editor, R.id.name));
        assertEquals(file.getPath(), Phone.text(editor, R.id.path));
        // Size is formatted by FormatUtils from the file on disk.
        assertEquals(FormatUtils.formatFileSize(file), Phone.text(editor, R.id.size));
        // IMAGE_LENGTH is the height (6) and IMAGE_WIDTH the width (8) of the picture photo()
        // writes.
        assertEquals("6", Phone.text(editor, R.id.IMAGE_LENGTH));
        assertEquals("8", Phone.text(editor, R.id.IMAGE_WIDTH));
        assertEquals("Canon", Phone.text(editor, R.id.TAG_MAKE));
        assertEquals("EOS 5", Phone.text(editor, R.id.TAG_MODEL));
        assertEquals("2019:04:01 12:30:00", Phone.text(editor, R.id.DATETIME));
        assertEquals("48/1,51/1,0/1", Phone.text(editor, R.id.GPS_LATITUDE));
        // Editing is allowed for a JPEG with EXIF tags.
        assertTrue(editor.editButton.isEnabled());

        // The previous start screen finished with its pick, so each further open() needs a new
        // one.
        start = Phone.start();
        editor = open(picture("shot.png", 4, 4));
        assertEquals("shot.png", Phone.text(editor, R.id.name));
        assertTrue(editor.editButton.isEnabled());

        start = Phone.start();
        // An upper-case extension still counts as supported.
        editor = open(picture("CAMERA.JPG", 4, 4));
        assertEquals("4", Phone.text(editor, R.id.IMAGE_WIDTH));
        assertTrue(editor.editButton.isEnabled());

        start = Phone.start();
        // A BMP opens, but the editor says it is not supported and keeps editing off.
        editor = open(picture("scan.bmp", 4, 4));
        assertEquals("Not Supported file", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.editButton.isEnabled());

        // A row whose file is gone: its EXIF can't be read, so there is nothing to save into.
        start = Phone.start();
        // The row points at a file that was never written, and it has no _size.
        editor = open(Phone.insert(IMAGES, "_data", new File(pictures, "gone.jpg").getPath(), "title", "gone"));
        // The toast shows the exception as text, beginning with its class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
        assertFalse(editor.editButton.isEnabled());
    }

    /**
     * Fields that stay disabled while editing: the file's path, name, size and pixel dimensions.
     */
    static final int[] LOCKED = {R.id.path, R.id.name, R.id.size, R.id.IMAGE_LENGTH, R.id.IMAGE_WIDTH};

    /** Each tag field, the tag it is written to, and a value to write. */
    static final Object[][] TAGS = {
            {R.id.DATETIME, ExifInterface.TAG_DATETIME, "2021:06:07 08:09:10"},
            {R.id.TAG_MAKE, ExifInterface.TAG_MAKE, "Nikon"},
            {R.id.TAG_MODEL, ExifInterface.TAG_MODEL, "D50"},
            {R.id.TAG_ORIENTATION, ExifInterface.TAG_ORIENTATION, "6"},
            {R.id.WHITE_BALANCE, ExifInterface.TAG_WHITE_BALANCE, "1"},
            {R.id.FOCAL_LENGTH, ExifInterface.TAG_FOCAL_LENGTH, "50/1"},
            {R.id.FLASH, ExifInterface.TAG_FLASH, "1"},
            {R.id.GPS_DATESTAMP, ExifInterface.TAG_GPS_DATESTAMP, "2021:06:07"},
            {R.id.GPS_TIMESTAMP, ExifInterface.TAG_GPS_TIMESTAMP, "08:09:10"},
            {R.id.GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE, "51/1,30/1,0/1"},
            {R.id.GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LATITUDE_REF, "S"},
            {R.id.GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE, "0/1,7/1,0/1"},
            {R.id.GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE_REF, "W"},
            {R.id.GPS_PROCESSING_METHOD, ExifInterface.TAG_GPS_PROCESSING_METHOD, "GPS"},
            {R.id.Exposer_time, ExifInterface.TAG_EXPOSURE_TIME, "0.01"},
            {R.id.Iso_Speed, ExifInterface.TAG_ISO_SPEED_RATINGS, "200"},
            {R.id.Brightness, ExifInterface.TAG_BRIGHTNESS_VALUE, "5/1"},
            {R.id.Copyright, ExifInterface.TAG_COPYRIGHT, "Me"},
            {R.id.Saturation, ExifInterface.TAG_SATURATION, "1"},
            {R.id.Aperture, ExifInterface.TAG_APERTURE, "2.8"}};

    @Test
    public void editWritesEveryTagFieldIntoTheFilesExif() throws Exception {
        radiant_Image_TagEditor editor = open(photo());
        // The first click turns edit mode on: the locked fields stay disabled and every tag field
        // becomes editable.
        editor.editButton.performClick();
        for (int id : LOCKED) {
            assertFalse(editor.findViewById(id).isEnabled());
        }
        for (Object[] tag : TAGS) {
            assertTrue(editor.findViewById((Integer) tag[0]).isEnabled());
        }
        // A full tap, down then up, on the date field opens a DatePickerDialog.
        editor.findViewById(R.id.DATETIME).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editor.findViewById(R.id.DATETIME).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2020, 2, 5) is 5 March 2020; the field gets it in EXIF
        // form, "2020:03:05 00:00:00", with the time set to midnight.
        picker.updateDate(2020, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper before the field is read.
        Phone.idle(0);
        assertEquals("2020:03:05 00:00:00", Phone.text(editor, R.id.DATETIME));

        // Every tag field, the date field included, is then overwritten with its value from TAGS,
        // so those values are what gets saved.
        for (Object[] tag : TAGS) {
            ((EditText) editor.findViewById((Integer) tag[0])).setText((String) tag[2]);
        }
        // The second click saves and leaves edit mode, which disables the tag fields again.
        editor.editButton.performClick();
        for (Object[] tag : TAGS) {
            assertFalse(editor.findViewById((Integer) tag[0]).isEnabled());
        }
        // A new ExifInterface reads the saved file from disk; the tag name serves as the assertion
        // message.
        ExifInterface exif = new ExifInterface(new File(pictures, "photo.jpg").getPath());
        for (Object[] tag : TAGS) {
            assertEquals((String) tag[1], tag[2], exif.getAttribute((String) tag[1]));
        }

        // A save that fails says so: here the file is gone by then.
        editor.editButton.performClick();
        // The click before this turned edit mode on again; the click after it is the save.
        new File(pictures, "photo.jpg").delete();
        editor.editButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.IOException"));
    }

    @Test
    public void fileInfoAndDelete() throws Exception {
        Uri row = photo();
        File file = new File(pictures, "photo.jpg");
        radiant_Image_TagEditor editor = open(row);
        // Opens the "more" menu and its file info entry, and returns the info dialog.
        Dialog info = Phone.more(editor.moreButton, R.id.file_info);
        assertEquals("photo.jpg", Phone.text(info, R.id.file_name));
        assertEquals(file.getPath(), Phone.text(info, R.id.path));
        // Last-modified time in the default locale's short date and long time form.
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date(file.lastModified())),
                Phone.text(info, R.id.date_last_modified));
        assertEquals(FormatUtils.formatFileSize(file), Phone.text(info, R.id.file_size));

        // Confirming delete removes the file and its media store row, shows a toast and starts the
        // start screen.
        Phone.more(editor.moreButton, R.id.delete).findViewById(R.id.ok).performClick();
        assertFalse(file.exists());
        // Counted by _data path, so this checks the row and not only the file.
        assertEquals(0, Phone.count(IMAGES, file.getPath()));
        assertEquals("Delete Succsessfull", ShadowToast.getTextOfLatestToast());
        Phone.follow(editor, radiant_Start_Activity.class);
    }

    @Test
    public void imagesListShowsEachThumbnailWithItsImagesDetails() throws Exception {
        Uri photo = photo();
        Uri shot = picture("shot.png", 4, 4);
        Uri thumbnails = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        // Thumbnail rows point at their image through its row id.
        Phone.insert(thumbnails, "_data", new File(pictures, "photo.jpg").getPath(), "image_id",
                photo.getLastPathSegment(), "width", 8, "height", 6);
        // A thumbnail left behind by an image that is gone gets no row.
        Phone.insert(thumbnails, "_data", new File(pictures, "old.jpg").getPath(), "image_id", 99);
        Phone.insert(thumbnails, "_data", new File(pictures, "shot.png").getPath(), "image_id",
                shot.getLastPathSegment(), "width", 4, "height", 4);

        // Opened directly rather than from the start screen; its cursor comes from background
        // loading, so the test waits for it.
        radiant_All_images_list list = Robolectric.buildActivity(radiant_All_images_list.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_thumbnail);
        Phone.waitUntil(() -> list.cursorAdapter.getCursor() != null);
        // Two rows: the thumbnail for image id 99 has no image and is left out.
        assertEquals(2, rows.getAdapter().getCount());
        TextView details = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_details);
        // Details join the image's title, its size in bytes and its resolution, one per line: for
        // shot.png, "Title:shot", "Size:" with the file length plus " Bytes ", and "Resolution:4 x
        // 4".
        assertEquals("Title:shot\nSize:" + new File(pictures, "shot.png").length() + " Bytes \nResolution:4 x 4",
                details.getText().toString());
        assertTrue(((ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_thumbnail))
                .getDrawable() != null);

        // The media store changes while the list is open: the list is gathered anew.
        Cursor shown = list.cursorAdapter.getCursor();
        // The cursor kept above shows when the adapter gets a new one; scan.png adds a third image
        // with its thumbnail.
        Phone.insert(thumbnails, "_data", new File(pictures, "scan.png").getPath(), "image_id",
                picture("scan.png", 2, 2).getLastPathSegment(), "width", 2, "height", 2);
        // Tells loader 0 that its content changed, as a media store change would, so it loads
        // again.
        list.getSupportLoaderManager().getLoader(0).onContentChanged();
        Phone.waitUntil(() -> list.cursorAdapter.getCursor() != shown);
        // The new scan.png makes three rows, and photo is still first.
        assertEquals(3, rows.getAdapter().getCount());
        details = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_details);
        assertTrue(details.getText().toString().startsWith("Title:photo\n"));
    }
}
