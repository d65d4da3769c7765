/*
 * Shows one video's details, passed in as intent extras, plays the video in a VideoView, and lets
 * the user edit its display name, title, artist and date, then write them back to the MediaStore
 * video table. onCreate reads the extras, fills the fields and wires every listener. The edit
 * button switches between enableEditing and disableEditing; on its second press it calls saveTags,
 * which updates the rows matching videoPath and, if any matched, copies the file into the
 * Media_Tagger folder through copyToBackup. A menu dialog offers file info and deletion; deletion
 * removes the file and its MediaStore rows and returns to radiant_Video_Activity. An interstitial
 * ad is requested at start while a loading dialog is shown.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.player.FormatUtils;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class radiant_Video_tag_editor extends AppCompatActivity {

    CollapsingToolbarLayout collapsingToolbar;

    EditText titleEditText;

Toolbar   toolbar;
VideoView videoView;
    ImageView screenImageView;
    ImageView moreButton;
    EditText resolutionEditText;
    EditText formatEditText;
    EditText durationEditText;
    EditText dateEditText;
    /**
     * Static, so it is shared by every instance of this activity; it is replaced in each onCreate,
     * and saveTags puts the same four keys on every save, so each save overwrites the last one's
     * values.
     */
    static ContentValues values;
    EditText bitrateEditText;
    EditText filesizeEditText;
    EditText framerateEditText;
    EditText artistEditText;
    ImageView playButton;
    Context context;
    EditText displayEditText;
    /**
     * Static so the nested dialog listeners can reach it through the class name; it is set from
     * the "video_path" extra in onCreate, so the most recently created instance's path is the one
     * in use.
     */
    static String videoPath;
    String videoName;
    FloatingActionButton editButton;
    String duration;
    /**
     * True while the video is started through the play button; cleared on completion and whenever
     * a touch pauses playback, so the play button's icon and its next action follow it.
     */
    public static boolean isPlaying;
    /**
     * Decides what the edit button does next: false means the next press unlocks the fields, true
     * means it locks them and saves.
     */
    private boolean isEditing = false;
    /**
     * Always the opposite of isEditing: set to false by enableEditing and to true by
     * disableEditing.
     */
    private boolean editable = true;
    /**
     * Derived from videoPath in onCreate and passed to copyToBackup after a successful save.
     */
    Uri contentUri;
    /**
     * Backup target folder under the external storage root, created in onCreate if it is missing.
     */
    File mediaFolder;
    /**
     * The "video_date" extra, a millisecond count held as text, which onCreate parses with
     * Long.parseLong.
     */
    String date;
    String title;
    String resolution;
    String format;
    String size;
    String artist;
    /**
     * day, month and year hold today's date, set by showDatePicker; month is zero-based, as
     * Calendar gives it.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Shown at start and dismissed by whichever comes first: the five-second timer or one of the
     * ad callbacks.
     */
    private ProgressDialog loadingDialog;
    private InterstitialAd interstitialAd;
    Typeface typeface;

    Boolean isActive=false;

    @Override
    public View onCreateView( View parent,  String name,  Context context,  AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name,  Context context,  AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radiant_video_tag_editor);

        context=this;


        // The dialog is shown before the ad request, and the delayed task closes it after 5000 ms,
        // so it goes away even when no ad callback dismisses it.
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {

            public void run() {

                loadingDialog.dismiss();
            }
        }, 5000L);

        loadAd();

        // setSupportActionBar must run before the getSupportActionBar calls below, or those calls
        // would find no action bar.
        toolbar=(Toolbar)findViewById(R.id.z_toolbar);
        setSupportActionBar(this.toolbar);

        this.typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light_0.ttf");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_change);
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbar.setContentScrimColor(Color.parseColor("#ffb743"));
        this.collapsingToolbar.setStatusBarScrimColor(Color.parseColor("#ffb743"));

        videoView = (VideoView) findViewById(R.id.videoView);
        playButton = (ImageView) findViewById(R.id.iv_play);
        screenImageView = (ImageView) findViewById(R.id.ivScreen);
        moreButton=(ImageView)findViewById(R.id.more_music);
        titleEditText = (EditText) findViewById(R.id.title_edit_text);
        resolutionEditText = (EditText) findViewById(R.id.resolution_edit_text);
        formatEditText = (EditText) findViewById(R.id.format_edit_text);
        durationEditText = (EditText) findViewById(R.id.duration_edit_text);
        filesizeEditText = (EditText) findViewById(R.id.filesize_edit_text);
        dateEditText = (EditText) findViewById(R.id.date_edit_text);
        bitrateEditText = (EditText) findViewById(R.id.bitrate_no_edit_text);
        framerateEditText = (EditText) findViewById(R.id.Framerate_edit_text);
        artistEditText = (EditText) findViewById(R.id.artist_edit_text);
        // Each detail arrives as a string extra; a missing extra is null and is shown as such.
        videoPath = getIntent().getStringExtra("video_path");
        videoName = getIntent().getStringExtra("video_name");
        duration = getIntent().getStringExtra("video_duration");
        editButton = (FloatingActionButton) findViewById(R.id.edit);
        displayEditText = (EditText) findViewById(R.id.Display_edit_text);
        resolution = getIntent().getStringExtra("video_resolution");
        format = getIntent().getStringExtra("video_format");
        size = getIntent().getStringExtra("video_size");
        date = getIntent().getStringExtra("video_date");
        artist = getIntent().getStringExtra("video_artist");



        displayEditText.setTypeface(typeface);
        titleEditText.setTypeface(typeface);
        resolutionEditText.setTypeface(typeface);
        formatEditText.setTypeface(typeface);
        durationEditText.setTypeface(typeface);
        filesizeEditText.setTypeface(typeface);
        dateEditText.setTypeface(typeface);
        bitrateEditText.setTypeface(typeface);
        framerateEditText.setTypeface(typeface);
        artistEditText.setTypeface(typeface);


        title = getIntent().getStringExtra("video_Title");
        collapsingToolbar.setTitle(title);
        titleEditText.setText(this.title);
        this.durationEditText.setText(this.duration);
        this.resolutionEditText.setText(this.resolution);
        this.formatEditText.setText(this.format);
        this.filesizeEditText.setText(this.size + " MB");
        this.displayEditText.setText(this.videoName);
        this.artistEditText.setText(this.artist);
        // The date extra is read as epoch milliseconds and shown as MM-dd-yyyy, the same pattern
        // saveTags parses back; a missing or non-numeric extra makes parseLong throw, and onCreate
        // fails.
        this.dateEditText.setText(DateFormat.format("MM-dd-yyyy", new java.sql.Date(Long.parseLong(this.date))).toString());

        // saveTags writes into this object, so it must be created before the edit button can be
        // pressed.
        values = new ContentValues();
        // getContentUriForPath chooses the internal or the external audio content URI, depending
        // on where the path lies.
        this.contentUri = MediaStore.Audio.Media.getContentUriForPath(videoPath);
        this.videoView.setVideoPath(videoPath);
        // Asks for the 200 ms position before playback starts; any exception from this is ignored.
        try {
            this.videoView.seekTo(200);
        } catch (Exception e) {
        }
        this.mediaFolder = new File(Environment.getExternalStorageDirectory() + "/Media_Tagger");
        // The result of mkdirs is not checked, so a folder that can't be created only shows up
        // later, when copyToBackup fails silently.
        if (!this.mediaFolder.exists()) {
            this.mediaFolder.mkdirs();
        }
        // Fields start read-only, which matches isEditing starting as false.
        disableEditing();
        dateEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener runs for every MotionEvent of a gesture: the picker opens once a
                // tap, when the finger lifts.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    showDatePicker();

                // Returning false lets the EditText handle the touch as well.
                return false;
            }
        });
        // The icon always shows what the next tap will do: pause while playing, play while paused.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isPlaying) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.s_video_play);
                } else {
                    videoView.start();
                    playButton.setImageResource(R.drawable.pause);
                }
                isPlaying = !isPlaying;
            }
        });
        // After playback ends, the flag and icon are reset and the video rewinds to 0, so the next
        // tap plays from the start.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.setVisibility(View.VISIBLE);
                isPlaying = false;

                playButton.setImageResource(R.drawable.s_video_play);
                videoView.seekTo(0);
            }
        });
        // Any touch on the image pauses playback; returning false passes the touch on to other
        // handlers.
        this.screenImageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                videoView.pause();
                isPlaying = false;
                playButton.setImageResource(R.drawable.s_video_play);
                return false;
            }
        });
        // Fields are locked before saveTags reads them; disabled EditTexts still return their
        // text, so the save sees the edits.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEditing) {
                    editButton.setImageDrawable(ContextCompat.getDrawable(radiant_Video_tag_editor.this, R.drawable.s_edit));
                    disableEditing();
                    isEditing = false;
                    saveTags();
                    return;
                }
                editButton.setImageDrawable(ContextCompat.getDrawable(radiant_Video_tag_editor.this, R.drawable.s_done));
                enableEditing();
                isEditing = true;
            }
        });     collapsingToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only pauses when playing, so a touch on a paused video leaves everything as it
                // was.
                if (isPlaying) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.s_video_play);
                    isPlaying = false;
                }
                return false;
            }
        });
        // Builds a small, full-width menu dialog anchored to the top right corner.
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final Dialog moreDialog = new Dialog(radiant_Video_tag_editor.this);
                moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams attributes = moreDialog.getWindow().getAttributes();
                attributes.gravity = Gravity.TOP | Gravity.RIGHT;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Clearing FLAG_DIM_BEHIND keeps the activity behind the dialog undimmed.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                moreDialog.getWindow().setAttributes(attributes);
                moreDialog.setContentView(R.layout.radiant_image_more_dialog);
                moreDialog.setCanceledOnTouchOutside(true);
                moreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                moreDialog.setCancelable(true);
                moreDialog.show();

                TextView play = (TextView) moreDialog.findViewById(R.id.play_song);
                TextView deleteView = (TextView) moreDialog.findViewById(R.id.delete);
                TextView fileInfo = (TextView) moreDialog.findViewById(R.id.file_info);


                // Closes the menu, then shows a centred dialog with the name, path and size of the
                // file at videoPath.
                fileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        final Dialog fileInfoDialog = new Dialog(radiant_Video_tag_editor.this);
                        fileInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        WindowManager.LayoutParams attributes = fileInfoDialog.getWindow().getAttributes();
                        attributes.gravity = Gravity.CENTER;
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        fileInfoDialog.getWindow().setAttributes(attributes);
                        fileInfoDialog.setContentView(R.layout.radiant_file_info_dialog);
                        fileInfoDialog.setCanceledOnTouchOutside(true);
                        fileInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        fileInfoDialog.setCancelable(true);
                        fileInfoDialog.show();

                        TextView fileNameView = (TextView) fileInfoDialog.findViewById(R.id.file_name);
                        TextView pathView = (TextView) fileInfoDialog.findViewById(R.id.path);
                        TextView lastModifiedView = (TextView) fileInfoDialog.findViewById(R.id.date_last_modified);
                        TextView fileSizeView = (TextView) fileInfoDialog.findViewById(R.id.file_size);

                        File file = new File(radiant_Video_tag_editor.videoPath);

                        fileNameView.setText(file.getName());
                        pathView.setText(file.getPath());
                        fileSizeView.setText(FormatUtils.formatFileSize(file));
                    }
                });
                // Closes the menu and asks for confirmation; only the OK button deletes anything,
                // and cancel just closes the dialog.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        final Dialog deleteDialog = new Dialog(radiant_Video_tag_editor.this);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.radiant_delete_dialog);
                        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        deleteDialog.setCancelable(true);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        deleteDialog.show();


                        ImageView okButton, cancelButton;
                        okButton = (ImageView) deleteDialog.findViewById(R.id.ok);
                        cancelButton = (ImageView) deleteDialog.findViewById(R.id.cancel_record);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();

                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File file = new File(radiant_Video_tag_editor.videoPath);
                                // Nothing happens unless the file exists. The file is removed
                                // first, then the rows whose DATA column equals the path are
                                // removed from the video table and from the URI derived from the
                                // path. A file that can't be removed is reported and its rows stay.
                                if (file.exists()) {
                                    try {
                                        if (!file.delete()) throw new IOException("Could not delete " + file);
                                        // Removes the rows in the external video table whose DATA
                                        // equals the path exactly; the audio-table delete below
                                        // does the same for the URI derived from the path.
                                        deleteFromMediaStore(radiant_Video_tag_editor.this, radiant_Video_tag_editor.videoPath);
                                       Uri  uri1 =   MediaStore.Audio.Media.getContentUriForPath(videoPath);
                                       Log.e("","====="+"Enter "+"===="+uri1);


                                        // Any exception here is shown. The success toast and
                                        // the return to the video list happen only when this
                                        // delete completes.
                                        context.getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=?", new String[]{radiant_Video_tag_editor.videoPath});
                                        Toast.makeText(getApplicationContext(),"Delete Succsessfull",Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(radiant_Video_tag_editor.this, radiant_Video_Activity.class));
                                        finish();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                // Runs whether or not the file existed or the delete failed, so
                                // the confirmation dialog always closes after OK.
                                deleteDialog.dismiss();

                            }
                        });
                    }
                });
            }
        });

    }
    /**
     * Copies the four editable fields into values under MediaStore column names and turns the date
     * text back into milliseconds before the update.
     */
    public void saveTags() {
        this.values.put("_display_name", this.displayEditText.getText().toString());
        this.values.put("title", this.titleEditText.getText().toString());
        this.values.put("artist", this.artistEditText.getText().toString());
            // stays 0 when the date text cannot be parsed
            long dateMillis = 0;
            try {
                try {
                    // Parsing MM-dd-yyyy also accepts the single-digit month and day that
                    // showDatePicker writes, so "3-7-" followed by a year reads as March 7; the
                    // result is midnight in the default time zone.
                    java.util.Date mDate = new SimpleDateFormat("MM-dd-yyyy").parse(this.dateEditText.getText().toString());
                    dateMillis = mDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }catch (android.net.ParseException e) {
                e.printStackTrace();
            }

        // A date that failed to parse is stored as 0 milliseconds.
        this.values.put("datetaken", dateMillis);
        // update returns the number of matched rows. When none matched the path nothing was saved,
        // and the user is told; when one or more rows changed, the toast says so and the file is
        // copied into the backup folder.
        if (getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.values, "_data LIKE ?", new String[]{videoPath}) == 0) {
            Toast.makeText(getApplicationContext(), "No changes saved", 1000).show();
        } else {
            Toast.makeText(getApplicationContext(), "succsessfully changes", 1000).show();
            copyToBackup(this.contentUri);
        }
    }

    /**
     * Unlocks only display name, title, date and artist, the four fields saveTags writes; the
     * technical fields stay read-only.
     */
    public void enableEditing() {
        this.displayEditText.setEnabled(true);
        this.titleEditText.setEnabled(true);
        this.resolutionEditText.setEnabled(false);
        this.formatEditText.setEnabled(false);
        this.durationEditText.setEnabled(false);
       this.filesizeEditText.setEnabled(false);
        this.dateEditText.setEnabled(true);
       this.bitrateEditText.setEnabled(false);
        this.framerateEditText.setEnabled(false);
        this.artistEditText.setEnabled(true);

        this.editable = false;
    }

    /**
     * Locks all ten fields, including the four that enableEditing unlocks.
     */
    public void disableEditing() {
        this.displayEditText.setEnabled(false);
        this.titleEditText.setEnabled(false);
        this.resolutionEditText.setEnabled(false);
        this.formatEditText.setEnabled(false);
        this.durationEditText.setEnabled(false);
        this.filesizeEditText.setEnabled(false);
        this.dateEditText.setEnabled(false);
        this.bitrateEditText.setEnabled(false);
        this.artistEditText.setEnabled(false);
        this.framerateEditText.setEnabled(false);
        this.editable = true;
    }

    /**
     * This copies the video file at videoPath byte for byte into the backup folder. The streams
     * are closed on success and on any failure, which is swallowed.
     */
    private void copyToBackup(Uri contentUri) {
        File videoFile = new File(videoPath);
        // The name is the text after the last '/': for "/sdcard/Movies/clip.mp4" that is
        // "clip.mp4"; a path with no '/' gives lastIndexOf -1 plus 1, which is 0, so the whole
        // path is used.
        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(videoFile).getChannel();
            // FileOutputStream truncates any file of the same name, so each save replaces the
            // previous backup copy.
            dst = new FileOutputStream(new File(this.mediaFolder + "/" + fileName)).getChannel();
            src.transferTo(0L, src.size(), dst);
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        } catch (Throwable th) {
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dst != null) {
                try {
                    dst.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The picker always opens at today's date, not at the date already in the field.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, so 1 is added: picking January (0) writes "1-"
                // as the month.
                radiant_Video_tag_editor.this.dateEditText.setText((selectedMonth + 1) + "-" + selectedDay + "-" + selectedYear);
            }
        }, this.year, this.month, this.day).show();
    }

    /**
     * The home arrow opens the video list and closes this screen; true is returned for every item,
     * so no item falls through to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, radiant_Video_Activity.class));
            finish();
        }
        return true;
    }
    //onBackPress nevigation change

    @Override
    public void onBackPressed() {
        // The superclass closes the activity on back, and the video list is then started
        // explicitly, so back always leads to the list.
        super.onBackPressed();
        startActivity(new Intent(this, radiant_Video_Activity.class));
        finish();
    }
    /**
     * Matches DATA with "=", an exact comparison, unlike the LIKE match saveTags uses for its
     * update.
     */
    public void deleteFromMediaStore(Context context, String file) {
        context.getContentResolver().delete( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{file});
    }

    /**
     * Requests an interstitial ad; its listener decides whether to show it or a StartAppAd
     * fallback, and either path closes the loading dialog.
     */
    private void loadAd() {
        // The placement id comes from a string resource.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_main));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On an error the code and message are logged, and two seconds later the loading
                // dialog closes and a StartAppAd is shown.
                Log.i("tk", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());

                new Handler().postDelayed(new Runnable() {

                    public void run() {

                        loadingDialog.dismiss();
                        StartAppAd.showAd(radiant_Video_tag_editor.this);
                    }
                }, 2000L);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // When the loaded ad is missing or not ready, the StartAppAd fallback is shown and
                // the loading dialog is left to the five-second timer; otherwise the dialog is
                // closed first so it does not sit over the interstitial.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {

                    StartAppAd.showAd(radiant_Video_tag_editor.this);

                } else {

                    loadingDialog.dismiss();

                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Only starts the request; the result arrives later through the listener set above.
        interstitialAd.loadAd();
    }
}
