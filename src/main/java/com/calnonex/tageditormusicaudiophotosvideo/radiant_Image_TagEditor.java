/*
 * Shows one image, the one CursorReader.contentUri points at, with its name, path, size and EXIF
 * tags in text fields, and lets most of those tags be edited and written back into the file.
 * onCreate turns the URI into a file path: a MediaStore query on API 18 and below, a lookup by
 * document id above. For names containing .jpg, .jpeg or .png it then loads the tags into the
 * static exif object and the static EditText fields, and wires the edit, date, menu, info and
 * delete actions. The edit button switches between disableEditing and enableEditing, and its
 * second press calls saveExifAttributes, which reads the same static fields back into exif. A
 * delayed PaletteTask tints the toolbar from the shown bitmap, and an interstitial ad loads behind
 * a progress dialog at start.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.player.CursorReader;
import app.player.FormatUtils;

public class radiant_Image_TagEditor extends AppCompatActivity {
    CollapsingToolbarLayout collapsingToolbar;
    FloatingActionButton editButton;
    Context appContext;
    Toolbar toolbar;
    ImageView displayImg, moreButton;
    File file;
    /**
     * Static, so it outlives this activity. onCreate sets it only when the name passes the image
     * test and the tags are read. Otherwise it keeps whatever an earlier instance left there, or
     * null.
     */
    static ExifInterface exif;
    /**
     * Static so that saveExifAttributes, which is static too, can read them. Every onCreate
     * reassigns each one with findViewById, so they refer to the views of the most recently
     * created instance.
     */
    public static EditText path, name, size, imageLength, imageWidth, dateTime, make, model, orientation, whiteBalance, focalLength,
            flash, gpsDatestamp, gpsTimestamp, gpsLatitude, gpsLatitudeRef, gpsLongitude, gpsLongitudeRef, gpsProcessingMethod, exposureTime,
            isoSpeed, brightness, copyright, saturation, aperture;
    Typeface typeface;

    /**
     * Mode of the edit button. false means the edit icon is shown and the fields are locked; true
     * means the done icon is shown and the editable fields are open. It starts false to match the
     * disableEditing call in onCreate.
     */
    private boolean isEditing = false;
    private boolean editable = true;
    /**
     * year, month and day hold today's date, refreshed by each showDatePicker call and used only
     * as the picker's starting point. month is 0-based, as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Shown at start while the ad loads. It is dismissed by the fixed 5 s timer, by onAdLoaded, or
     * 2 s after an ad error, whichever happens first.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    /**
     * Both onCreateView overrides pass straight to the superclass and add nothing.
     */
    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radiant_image_activity);

        // Created and shown before setupInterstitialAd runs, because the ad listener dismisses
        // this dialog and would otherwise find the field null.
        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();

        // Upper bound on the loading dialog: it closes after 5000 ms even if no ad callback ever
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);

        setupInterstitialAd();

        // Kept for the delete handler, which reaches the content resolver through it from inside
        // nested anonymous listeners.
        appContext = this;
        toolbar = (Toolbar) findViewById(R.id.z_toolbar);
        setSupportActionBar(toolbar);
        // Loaded once from the app's assets and applied to each field below.
        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.ttf");
        // getSupportActionBar is non-null here because setSupportActionBar was called with the
        // toolbar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_change);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.ExpandedAppBar);
        moreButton = (ImageView) findViewById(R.id.more_music);
        // Each field is bound to its view by id. These ids are the ones the EXIF read,
        // enableEditing, disableEditing and saveExifAttributes all rely on.
        path = (EditText) findViewById(R.id.path);
        name = (EditText) findViewById(R.id.name);
        size = (EditText) findViewById(R.id.size);
        imageLength = (EditText) findViewById(R.id.IMAGE_LENGTH);
        imageWidth = (EditText) findViewById(R.id.IMAGE_WIDTH);
        dateTime = (EditText) findViewById(R.id.DATETIME);
        make = (EditText) findViewById(R.id.TAG_MAKE);
        model = (EditText) findViewById(R.id.TAG_MODEL);
        orientation = (EditText) findViewById(R.id.TAG_ORIENTATION);
        whiteBalance = (EditText) findViewById(R.id.WHITE_BALANCE);
        focalLength = (EditText) findViewById(R.id.FOCAL_LENGTH);
        flash = (EditText) findViewById(R.id.FLASH);
        gpsDatestamp = (EditText) findViewById(R.id.GPS_DATESTAMP);
        gpsTimestamp = (EditText) findViewById(R.id.GPS_TIMESTAMP);
        gpsLatitude = (EditText) findViewById(R.id.GPS_LATITUDE);
        gpsLatitudeRef = (EditText) findViewById(R.id.GPS_LATITUDE_REF);
        gpsLongitude = (EditText) findViewById(R.id.GPS_LONGITUDE);
        gpsLongitudeRef = (EditText) findViewById(R.id.GPS_LONGITUDE_REF);
        gpsProcessingMethod = (EditText) findViewById(R.id.GPS_PROCESSING_METHOD);
        exposureTime = (EditText) findViewById(R.id.Exposer_time);
        isoSpeed = (EditText) findViewById(R.id.Iso_Speed);
        brightness = (EditText) findViewById(R.id.Brightness);
        copyright = (EditText) findViewById(R.id.Copyright);
        saturation = (EditText) findViewById(R.id.Saturation);
        aperture = (EditText) findViewById(R.id.Aperture);

        path.setTypeface(typeface);
        name.setTypeface(typeface);
        size.setTypeface(typeface);
        imageLength.setTypeface(typeface);
        imageWidth.setTypeface(typeface);
        dateTime.setTypeface(typeface);
        make.setTypeface(typeface);
        model.setTypeface(typeface);
        orientation.setTypeface(typeface);
        whiteBalance.setTypeface(typeface);
        focalLength.setTypeface(typeface);
        flash.setTypeface(typeface);
        gpsDatestamp.setTypeface(typeface);
        gpsTimestamp.setTypeface(typeface);
        gpsLatitude.setTypeface(typeface);
        gpsLatitudeRef.setTypeface(typeface);
        gpsLongitude.setTypeface(typeface);
        gpsLongitudeRef.setTypeface(typeface);
        gpsProcessingMethod.setTypeface(typeface);
        exposureTime.setTypeface(typeface);
        isoSpeed.setTypeface(typeface);
        brightness.setTypeface(typeface);
        copyright.setTypeface(typeface);
        saturation.setTypeface(typeface);
        aperture.setTypeface(typeface);

        editButton = (FloatingActionButton) findViewById(R.id.edit);


        // Fixed scrim colour shown until PaletteColorListener replaces it with one taken from the
        // image.
        collapsingToolbar.setContentScrimColor(Color.parseColor("#ffac26"));
        collapsingToolbar.setStatusBarScrimColor(Color.parseColor("#ffac26"));

        displayImg = (ImageView) findViewById(R.id.display_img);
        // The image is displayed straight from the content URI. applyPaletteColors later reads its
        // bitmap back from this view.
        displayImg.setImageURI(CursorReader.contentUri);

        // Every field starts read-only, before any text is loaded, matching isEditing being false.
        disableEditing();
        // Runs 300 ms later on the main thread. By then displayImg holds the BitmapDrawable
        // loaded from contentUri, unless the image could not be shown.
        new Handler().postDelayed(new PaletteTask(), 300);


        // API 18 and below read the URI as a plain MediaStore row. API 19 and up treat it as a
        // document URI whose id names an image row. The KitKat branch and the later branch run the
        // same steps.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The path is resolved once for the File and again for the path field and the
            // ExifInterface. Each call queries the provider anew.
            file = new File(getPathFromCursor(radiant_Image_TagEditor.this, CursorReader.contentUri));
            name.setText(file.getName());
            path.setText(getPathFromCursor(radiant_Image_TagEditor.this, CursorReader.contentUri));
            collapsingToolbar.setTitle(file.getName());
            toolbar.setTitle(file.getName());
            // The size comes from the resolved file on disk, not from a MediaStore column.
            size.setText(FormatUtils.formatFileSize(file));
            // Substring test, case ignored: "a.jpg.bak" and "A.JPG" pass.
            if (file.getName().toLowerCase().contains(".jpeg") || file.getName().toLowerCase().contains(".jpg") || file.getName().toLowerCase().contains(".png")) {
                try {
                    // Reads the tags from the file at the resolved path. A read failure lands in
                    // the catch below, and the fields keep whatever they held.
                    exif = new ExifInterface(getPathFromCursor(radiant_Image_TagEditor.this, CursorReader.contentUri));
                    // getAttribute returns null for a tag the file lacks, and setText(null) leaves
                    // that field empty. saveExifAttributes then writes an empty string for it.
                    imageLength.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                    imageWidth.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                    dateTime.setText(exif.getAttribute(ExifInterface.TAG_DATETIME));
                    make.setText(exif.getAttribute(ExifInterface.TAG_MAKE));
                    model.setText(exif.getAttribute(ExifInterface.TAG_MODEL));
                    orientation.setText(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                    whiteBalance.setText(exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                    focalLength.setText(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                    flash.setText(exif.getAttribute(ExifInterface.TAG_FLASH));
                    gpsDatestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                    gpsTimestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                    gpsLatitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                    gpsLatitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                    gpsLongitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                    gpsLongitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                    gpsProcessingMethod.setText(exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                    exposureTime.setText(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                    isoSpeed.setText(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
                    brightness.setText(exif.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE));
                    copyright.setText(exif.getAttribute(ExifInterface.TAG_COPYRIGHT));
                    aperture.setText(exif.getAttribute(ExifInterface.TAG_APERTURE));
                    saturation.setText(exif.getAttribute(ExifInterface.TAG_SATURATION));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(radiant_Image_TagEditor.this, e.toString(), Toast.LENGTH_LONG).show();
                    // exif is not this file's, so there is nothing to save into.
                    editButton.setEnabled(false);
                }
            } else {
                // Keeps every field locked and shuts off the edit button for names outside the
                // three image extensions, so saveExifAttributes can't be reached for this file.
                disableEditing();
                Toast.makeText(radiant_Image_TagEditor.this, "Not Supported file", Toast.LENGTH_LONG).show();
                editButton.setEnabled(false);
            }

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On KitKat the URI is taken as a document URI; getPathFromDocumentUri maps its id to
            // an image row.
            file = new File(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
            name.setText(file.getName());
            path.setText(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
            collapsingToolbar.setTitle(file.getName());
            toolbar.setTitle(file.getName());
            size.setText(FormatUtils.formatFileSize(file));
            if (file.getName().toLowerCase().contains(".jpeg") || file.getName().toLowerCase().contains(".jpg") || file.getName().toLowerCase().contains(".png")) {
                try {
                    exif = new ExifInterface(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
                    imageLength.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                    imageWidth.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                    dateTime.setText(exif.getAttribute(ExifInterface.TAG_DATETIME));
                    make.setText(exif.getAttribute(ExifInterface.TAG_MAKE));
                    model.setText(exif.getAttribute(ExifInterface.TAG_MODEL));
                    orientation.setText(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                    whiteBalance.setText(exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                    focalLength.setText(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                    flash.setText(exif.getAttribute(ExifInterface.TAG_FLASH));
                    gpsDatestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                    gpsTimestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                    gpsLatitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                    gpsLatitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                    gpsLongitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                    gpsLongitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                    gpsProcessingMethod.setText(exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                    exposureTime.setText(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                    isoSpeed.setText(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
                    brightness.setText(exif.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE));
                    copyright.setText(exif.getAttribute(ExifInterface.TAG_COPYRIGHT));
                    aperture.setText(exif.getAttribute(ExifInterface.TAG_APERTURE));
                    saturation.setText(exif.getAttribute(ExifInterface.TAG_SATURATION));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(radiant_Image_TagEditor.this, e.toString(), Toast.LENGTH_LONG).show();
                    // exif is not this file's, so there is nothing to save into.
                    editButton.setEnabled(false);
                }
            } else {
                disableEditing();
                Toast.makeText(radiant_Image_TagEditor.this, "Not Supported file", Toast.LENGTH_LONG).show();
                editButton.setEnabled(false);
            }

        } else {
            // API 21 and up go through the same document-id lookup as KitKat.
            file = new File(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
            name.setText(file.getName());
            path.setText(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
            collapsingToolbar.setTitle(file.getName());
            toolbar.setTitle(file.getName());
            size.setText(FormatUtils.formatFileSize(file));
            if (file.getName().toLowerCase().contains(".jpeg") || file.getName().toLowerCase().contains(".jpg") || file.getName().toLowerCase().contains(".png")) {
                try {
                    exif = new ExifInterface(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
                    imageLength.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                    imageWidth.setText(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                    dateTime.setText(exif.getAttribute(ExifInterface.TAG_DATETIME));
                    make.setText(exif.getAttribute(ExifInterface.TAG_MAKE));
                    model.setText(exif.getAttribute(ExifInterface.TAG_MODEL));
                    orientation.setText(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                    whiteBalance.setText(exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                    focalLength.setText(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                    flash.setText(exif.getAttribute(ExifInterface.TAG_FLASH));
                    gpsDatestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                    gpsTimestamp.setText(exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                    gpsLatitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                    gpsLatitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                    gpsLongitude.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                    gpsLongitudeRef.setText(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                    gpsProcessingMethod.setText(exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                    exposureTime.setText(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                    isoSpeed.setText(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
                    brightness.setText(exif.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE));
                    copyright.setText(exif.getAttribute(ExifInterface.TAG_COPYRIGHT));
                    aperture.setText(exif.getAttribute(ExifInterface.TAG_APERTURE));
                    saturation.setText(exif.getAttribute(ExifInterface.TAG_SATURATION));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(radiant_Image_TagEditor.this, e.toString(), Toast.LENGTH_LONG).show();
                    // exif is not this file's, so there is nothing to save into.
                    editButton.setEnabled(false);
                }
            } else {
                disableEditing();
                Toast.makeText(radiant_Image_TagEditor.this, "Not Supported file", Toast.LENGTH_LONG).show();
                editButton.setEnabled(false);
            }
        }

        // View skips touch listeners on disabled views, so the picker opens only while editing is
        // on, once a tap, when the finger lifts. Returning false leaves the touch to the EditText
        // as well.
        dateTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    showDatePicker();
                return false;
            }
        });


        // On the done press, the fields are locked before saveExifAttributes reads them.
        // setEnabled does not touch their text, so the save still sees what was typed. The icon
        // shows the action the next press will take.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditing) {
                    editButton.setImageDrawable(ContextCompat.getDrawable(radiant_Image_TagEditor.this, R.drawable.s_edit));
                    disableEditing();
                    isEditing = false;
                    // Runs after isEditing is cleared, so a failed save still leaves the screen in
                    // view mode with the edited text showing.
                    saveExifAttributes();
                } else {
                    editButton.setImageDrawable(ContextCompat.getDrawable(radiant_Image_TagEditor.this, R.drawable.s_done));
                    enableEditing();
                    isEditing = true;
                }
            }
        });

        // Opens a small menu dialog anchored to the top right, full width, without dimming the
        // activity behind it.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog moreDialog = new Dialog(radiant_Image_TagEditor.this);
                moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = moreDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Clears only the dim flag and leaves the other window flags as they are.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                moreDialog.setContentView(R.layout.radiant_image_more_dialog);
                moreDialog.setCanceledOnTouchOutside(true);
                // A transparent window background lets the layout's own shape and corners show
                // instead of the default dialog frame.
                moreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                moreDialog.setCancelable(true);
                moreDialog.show();

                TextView playView = (TextView) moreDialog.findViewById(R.id.play_song);
                TextView deleteView = (TextView) moreDialog.findViewById(R.id.delete);
                TextView fileInfoView = (TextView) moreDialog.findViewById(R.id.file_info);

                // The menu is dismissed before the info dialog opens, so only one dialog is on
                // screen at a time.
                fileInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();
                        final Dialog fileInfoDialog = new Dialog(radiant_Image_TagEditor.this);
                        fileInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Window window = fileInfoDialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        window.setAttributes(wlp);
                        fileInfoDialog.setContentView(R.layout.radiant_file_info_dialog);
                        fileInfoDialog.setCanceledOnTouchOutside(true);
                        fileInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        fileInfoDialog.setCancelable(true);
                        fileInfoDialog.show();

                        TextView fileNameView = (TextView) fileInfoDialog.findViewById(R.id.file_name);
                        TextView pathView = (TextView) fileInfoDialog.findViewById(R.id.path);
                        TextView lastModifiedView = (TextView) fileInfoDialog.findViewById(R.id.date_last_modified);
                        TextView fileSizeView = (TextView) fileInfoDialog.findViewById(R.id.file_size);

                        // The same SDK split as in onCreate: API 18 and below have no document URI.
                        File imageFile = new File(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ? getPathFromCursor(radiant_Image_TagEditor.this, CursorReader.contentUri) : getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));

                        fileNameView.setText(imageFile.getName());
                        pathView.setText(imageFile.getPath());
                        // Short date with long time. File.lastModified returns 0 for a path that
                        // does not exist, which formats as the epoch in the device's time zone.
                        lastModifiedView.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date(imageFile.lastModified())));
                        // Size is formatted the same way as the size field in onCreate.
                        fileSizeView.setText(FormatUtils.formatFileSize(imageFile));

                    }
                });

                // Closes the menu and asks for confirmation in a separate dialog. The file is
                // removed only from its ok button.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreDialog.dismiss();

                        final Dialog deleteDialog = new Dialog(radiant_Image_TagEditor.this);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.radiant_delete_dialog);
                        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        deleteDialog.setCancelable(true);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        deleteDialog.show();

                        ImageView ok = (ImageView) deleteDialog.findViewById(R.id.ok);
                        ImageView no = (ImageView) deleteDialog.findViewById(R.id.cancel_record);

                        // Cancel only closes the confirmation and leaves the file and the media
                        // rows untouched.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The path is resolved again at confirm time instead of reusing
                                // the file field, with the same SDK split as onCreate.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    file = new File(getPathFromCursor(radiant_Image_TagEditor.this, CursorReader.contentUri));
                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                    file = new File(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
                                } else {
                                    file = new File(getPathFromDocumentUri(radiant_Image_TagEditor.this, CursorReader.contentUri));
                                }

                                // Only an existing file is deleted. The image row is removed by
                                // path, then the audio table that getContentUriForPath picks for
                                // that path is searched for the same path. A file that can't be
                                // removed, or any exception, skips the success toast and navigation
                                // and shows the error. The confirm dialog is dismissed in every case.
                                if (file.exists()) {
                                    try {
                                        if (!file.delete()) throw new IOException("Could not delete " + file);
                                        // The file is deleted before its media row, so a failed
                                        // file delete leaves the row in place.
                                        deleteFromMediaStore(radiant_Image_TagEditor.this, file.getAbsolutePath());
                                        // The row is gone now, so the path is the file's own, not
                                        // looked up again.
                                        Uri childUri = null;
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            childUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                            childUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                                        } else {
                                            childUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                                        }
                                        Log.e("", "=====Enter ====" + childUri);
                                        // Removes rows whose DATA column equals the absolute path
                                        // exactly. The number of rows removed is not checked, so
                                        // zero matches still counts as success.
                                        appContext.getContentResolver().delete(childUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                                        Toast.makeText(getApplicationContext(), "Delete Succsessfull", Toast.LENGTH_LONG).show();
                                        // After a successful delete, the start screen is opened
                                        // and this activity is closed, since the image it shows no
                                        // longer exists.
                                        startActivity(new Intent(radiant_Image_TagEditor.this, radiant_Start_Activity.class));
                                        finish();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                deleteDialog.dismiss();
                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * Takes the bitmap now shown in displayImg. An image that could not be shown (no drawable, or
     * not a BitmapDrawable) leaves the fixed colour. Colours arrive later in PaletteColorListener.
     */
    public void applyPaletteColors() {
        if (!(displayImg.getDrawable() instanceof BitmapDrawable))
            return;
        Bitmap bitmap = ((BitmapDrawable) displayImg.getDrawable()).getBitmap();
        Palette.from(bitmap).generate();

        // The listener form of generate computes in the background and delivers its result to
        // PaletteColorListener. The limit of 5 keeps the colour quantisation coarse and quick.
        Palette.from(bitmap).maximumColorCount(5).generate(new PaletteColorListener());

    }

    // Tints the toolbar scrim and the status bar with a color taken from the displayed image.
    class PaletteColorListener implements Palette.PaletteAsyncListener {
        @Override
        @SuppressLint("NewApi")
        public void onGenerated(Palette palette) {
            collapsingToolbar.setContentScrimColor(palette.getVibrantColor(getTitleColor()));
            // setStatusBarColor exists only from API 21, hence this check and the NewApi
            // suppression on the method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(palette.getVibrantColor(getTitleColor()));
            }
        }
    }

    /**
     * Wraps applyPaletteColors as a Runnable so onCreate can post it to a Handler with a delay.
     */
    class PaletteTask implements Runnable {
        @Override
        public void run() {
            applyPaletteColors();
        }
    }

    /**
     * Maps a document URI to a file path through the external images table. The document id is
     * split on colons and its second piece is used as the MediaStore _ID: for example "image:42"
     * becomes ["image", "42"], and 42 is queried. Returns "" when no row matches.
     */
    @SuppressLint("NewApi")
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        String documentId;
        documentId = DocumentsContract.getDocumentId(uri);
        String[] split = documentId.split(":");
        documentId = split[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the external images table is searched, and only the DATA column is asked for.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media._ID + "=?", new String[]{documentId}, null);
        int column_index = cursor.getColumnIndex(projection[0]);
        String filePath = "";

        // With no matching row the path stays "", and the File built from it has an empty name.
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(column_index);
        }
        cursor.close();

        return filePath;
    }

    /**
     * Opens the EXIF tags for editing. Path, size, name and the two dimension fields stay locked,
     * yet saveExifAttributes still writes the dimension fields' loaded text back.
     */
    public void enableEditing() {
        path.setEnabled(false);
        size.setEnabled(false);
        name.setEnabled(false);
        imageLength.setEnabled(false);
        imageWidth.setEnabled(false);
        dateTime.setEnabled(true);
        make.setEnabled(true);
        model.setEnabled(true);
        orientation.setEnabled(true);
        whiteBalance.setEnabled(true);
        focalLength.setEnabled(true);
        flash.setEnabled(true);
        gpsDatestamp.setEnabled(true);
        gpsTimestamp.setEnabled(true);
        gpsLatitude.setEnabled(true);
        gpsLatitudeRef.setEnabled(true);
        gpsLongitude.setEnabled(true);
        gpsLongitudeRef.setEnabled(true);
        gpsProcessingMethod.setEnabled(true);
        exposureTime.setEnabled(true);
        isoSpeed.setEnabled(true);
        brightness.setEnabled(true);
        copyright.setEnabled(true);
        saturation.setEnabled(true);
        aperture.setEnabled(true);
        editable = false;
    }

    /**
     * Locks every field, including those enableEditing leaves locked. With dateTime disabled, its
     * touch listener never opens the date picker.
     */
    public void disableEditing() {
        path.setEnabled(false);
        name.setEnabled(false);
        size.setEnabled(false);
        imageLength.setEnabled(false);
        imageWidth.setEnabled(false);
        dateTime.setEnabled(false);
        make.setEnabled(false);
        model.setEnabled(false);
        orientation.setEnabled(false);
        whiteBalance.setEnabled(false);
        focalLength.setEnabled(false);
        flash.setEnabled(false);
        gpsDatestamp.setEnabled(false);
        gpsTimestamp.setEnabled(false);
        gpsLatitude.setEnabled(false);
        gpsLatitudeRef.setEnabled(false);
        gpsLongitude.setEnabled(false);
        gpsLongitudeRef.setEnabled(false);
        gpsProcessingMethod.setEnabled(false);
        exposureTime.setEnabled(false);
        isoSpeed.setEnabled(false);
        brightness.setEnabled(false);
        copyright.setEnabled(false);
        saturation.setEnabled(false);
        aperture.setEnabled(false);

        editable = true;
    }

    /**
     * Copies every field back into the shared exif object and writes the file.
     * getText().toString() never yields null, so each tag is always written, and a cleared field
     * stores an empty string. Needs exif to be non-null. It is reached only from the edit button,
     * which is disabled for names that are not jpg, jpeg or png, and when the EXIF can't be read.
     */
    public static void saveExifAttributes() {
        if (imageLength.getText().toString() != null) {
            // The dimension fields can't be changed on screen, so this writes back the value read
            // in onCreate, or an empty string if the tag was missing.
            exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, imageLength.getText().toString());
        }
        if (imageWidth.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, imageWidth.getText().toString());
        }
        if (dateTime.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime.getText().toString());
        }
        if (make.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_MAKE, make.getText().toString());
        }
        if (model.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_MODEL, model.getText().toString());
        }
        if (orientation.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.getText().toString());
        }
        if (whiteBalance.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, whiteBalance.getText().toString());
        }
        if (focalLength.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, focalLength.getText().toString());
        }
        if (flash.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_FLASH, flash.getText().toString());
        }
        if (gpsDatestamp.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, gpsDatestamp.getText().toString());
        }
        if (gpsTimestamp.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, gpsTimestamp.getText().toString());
        }
        if (gpsLatitude.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude.getText().toString());
        }
        if (gpsLatitudeRef.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gpsLatitudeRef.getText().toString());
        }
        if (gpsLongitude.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude.getText().toString());
        }
        if (gpsLongitudeRef.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gpsLongitudeRef.getText().toString());
        }
        if (gpsProcessingMethod.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, gpsProcessingMethod.getText().toString());
        }
        if (exposureTime.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposureTime.getText().toString());
        }
        if (isoSpeed.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, isoSpeed.getText().toString());
        }
        if (brightness.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE, brightness.getText().toString());
        }
        if (copyright.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_COPYRIGHT, copyright.getText().toString());
        }
        if (aperture.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_APERTURE, aperture.getText().toString());
        }
        if (saturation.getText().toString() != null) {
            exif.setAttribute(ExifInterface.TAG_SATURATION, saturation.getText().toString());
        }
        // A failed save is shown. The fields keep the edited text, which the file does not hold.
        try {
            // Writes the tags set above into the file that exif was opened on, not necessarily the
            // file now shown. Only an IOException is caught here.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(dateTime.getContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picker starts at today's date, not at the field's current text. The result is in the
     * EXIF date-time form, at midnight, with the 0-based month shifted up: 5 March 2020 arrives
     * as d=5, m=2, y=2020 and becomes "2020:03:05 00:00:00". saveExifAttributes stores this text
     * unchanged under TAG_DATETIME.
     */
    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // Locale.US keeps the digits ASCII and the padding fixed whatever the device
                // locale, so the text fits the EXIF date-time layout.
                dateTime.setText(String.format(Locale.US, "%04d:%02d:%02d 00:00:00", y, m + 1, d));
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * The up arrow opens the start activity and closes this one. Every item returns true, handled
     * or not, so none passes on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            Intent intent = new Intent(radiant_Image_TagEditor.this, radiant_Start_Activity.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first. The start activity is then launched
        // in its place, and the extra finish call has no further effect.
        super.onBackPressed();
        startActivity(new Intent(radiant_Image_TagEditor.this, radiant_Start_Activity.class));
        finish();
    }

    /**
     * Used on API 18 and below, where the URI is a plain MediaStore row. loadInBackground is
     * called directly, so the query runs synchronously on the calling thread. Returns null when
     * the provider gives no cursor.
     */
    @SuppressLint("NewApi")
    public static String getPathFromCursor(Context context, Uri contentUri) {
        Cursor cursor = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        cursor = cursorLoader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        // getColumnIndexOrThrow throws if the provider's cursor lacks the DATA column requested in
        // proj.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filePath = cursor.getString(column_index);
        cursor.close();
        return filePath;
    }

    /**
     * Removes every image row whose DATA equals the given path exactly. The count of rows removed
     * is discarded.
     */
    public void deleteFromMediaStore(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }

    private void setupInterstitialAd() {
        // The placement id comes from string resources. Loading starts at the end of this method,
        // and the callbacks arrive later.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_main));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("tk", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        StartAppAd.showAd(radiant_Image_TagEditor.this);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown at once as soon as it loads. If it has somehow not loaded, the
                // fallback network's ad is shown instead, and the dialog is left to the 5 s timer.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressDialog.dismiss();
                    interstitialAd.show();

                } else {
                    StartAppAd.showAd(radiant_Image_TagEditor.this);
                }
            }

            // The display, dismiss, click and impression callbacks are required by
            // InterstitialAdListener and do nothing here.
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Starts an asynchronous load; the result comes back through onAdLoaded or onError above.
        interstitialAd.loadAd();
    }
}
