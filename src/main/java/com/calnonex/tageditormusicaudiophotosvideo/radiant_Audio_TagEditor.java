/*
 * Shows the tags of one audio file in a form of text fields and writes edited values back to the
 * file. It also shows the file's embedded picture, tints the toolbar with a colour taken from that
 * picture, and offers a menu to play, inspect or delete the file. onCreate reads the intent
 * extras, wires the views, reads the embedded picture, posts PaletteTask and calls loadTags. The
 * edit button toggles between enableEditing and disableEditing, and saveTags runs each time edit
 * mode is left. filePath, embeddedArtwork, tagData and the drawable in artworkView are shared by
 * these steps, while an interstitial ad loads behind a loading dialog.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import android.support.v7.graphics.Palette;
import app.player.FormatUtils;
import app.player.MiniPlayerDialog;
import tagmodel.Artwork;
import tagmodel.TagData;
import tagmodel.TagFile;
import tagio.TagFileEditor;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class radiant_Audio_TagEditor extends AppCompatActivity {

    Toolbar toolbar;
    Context activityContext;
    Typeface typeface;
    CollapsingToolbarLayout collapsingToolbar;
    EditText titleEdit, artistEdit, albumEdit, genreEdit, yearEdit, diskNoEdit, trackEdit, composerEdit,
            lyricsEdit, languageEdit, commentEdit;
    ImageView artworkView, moreButton;
    FloatingActionButton editFab;
    private InterstitialAd interstitialAd;

    /**
     * True while the fields are editable and the button shows the done icon. Only the edit
     * button's listener changes it, and it starts false to match the disableEditing call in
     * onCreate.
     */
    private boolean editMode = false;
    /**
     * Set to true by disableEditing and to false by enableEditing, so it follows the enabled state
     * of the fields.
     */
    private boolean fieldsLocked = true;

    /**
     * Picture bytes read from the file's metadata. It is only assigned when launchSource is
     * non-zero and stays null otherwise. saveTags writes artwork only when this array is
     * non-empty.
     */
    byte[] embeddedArtwork;
    String filePath;
    String artworkPath;

    Bitmap defaultArtwork;

    /**
     * Keeps the stream handed to the metadata retriever so it can be closed once the picture has
     * been read.
     */
    FileInputStream fileInputStream;

    /**
     * Tags from the last successful loadTags call, or null if none were ever read. The play option
     * takes its title from here; saveTags uses its own local TagData instead.
     */
    private TagData tagData;
    private MediaPlayer mediaPlayer;

    /**
     * Value of the "from" extra, 0 when absent. Any non-zero value makes onCreate read the
     * embedded picture.
     */
    private int launchSource;
    /**
     * Loading dialog covering ad loading. It is dismissed after 5 seconds, when the interstitial
     * loads, or 2 seconds after an ad error, whichever path runs.
     */
    private ProgressDialog loadingDialog;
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
        setContentView(R.layout.radiant_tageditor);

        // The dialog is shown before setUpAds starts loading, so it is already visible when any ad
        // callback tries to dismiss it.
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();

        // The timed dismissal bounds how long the dialog can stay up, whatever happens to the ad
        // request.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //destroy the dialog after 5 seconds
                loadingDialog.dismiss();
            }
        }, 5000);

        // Only starts the request here; the listener callbacks run later on the main thread.
        setUpAds();

        activityContext = this;

        toolbar=(Toolbar)findViewById(R.id.z_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);
        getSupportActionBar().setHomeAsUpIndicator (R.drawable.back_change);
        // One font loaded from the assets and applied to all eleven fields below.
        typeface = Typeface.createFromAsset(getAssets(),"Montserrat-Light_0.ttf");

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Starting colour only; PaletteListener replaces the scrim colour once the artwork palette
        // is ready.
        collapsingToolbar.setContentScrimColor(Color.parseColor("#ffb743"));
        collapsingToolbar.setStatusBarScrimColor(Color.parseColor("#ffb743"));

        artworkView = (ImageView) findViewById(R.id.music_img);
        moreButton = (ImageView) findViewById(R.id.more_music);
        artistEdit = (EditText) findViewById(R.id.artist_edit_text);
        albumEdit = (EditText) findViewById(R.id.album_edit_text);
        titleEdit = (EditText) findViewById(R.id.title_edit_text);
        genreEdit = (EditText) findViewById(R.id.genre_edit_text);
        yearEdit = (EditText) findViewById(R.id.year_edit_text);
        diskNoEdit = (EditText) findViewById(R.id.disk_no_edit_text);
        trackEdit = (EditText) findViewById(R.id.track_edit_text);
        composerEdit = (EditText) findViewById(R.id.composer_edit_text);
        lyricsEdit = (EditText) findViewById(R.id.lyrics_edit_text);
        languageEdit = (EditText) findViewById(R.id.language_edit_text);
        commentEdit = (EditText) findViewById(R.id.comment_edit_text);
        editFab = (FloatingActionButton) findViewById(R.id.edit);

        titleEdit.setTypeface(typeface);
        artistEdit.setTypeface(typeface);
        albumEdit.setTypeface(typeface);
        genreEdit.setTypeface(typeface);
        yearEdit.setTypeface(typeface);
        diskNoEdit.setTypeface(typeface);
        trackEdit.setTypeface(typeface);
        composerEdit.setTypeface(typeface);
        lyricsEdit.setTypeface(typeface);
        languageEdit.setTypeface(typeface);
        commentEdit.setTypeface(typeface);

        // The path must be present, because the player, File objects and loadTags all use it
        // directly.
        filePath = getIntent().getStringExtra("path");
        artworkPath = getIntent().getStringExtra("artwork");
        launchSource = getIntent().getIntExtra("from", 0);

        // Shown whenever the file gives no embedded picture or an empty one.
        defaultArtwork = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.default_thumb);
        mediaPlayer = new MediaPlayer();
        // A failed prepare is only logged and setup continues. The prepared player is not used
        // again in this class, so it is released at once.
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        // The form starts read-only, matching editMode false.
        disableEditing();

        // The retriever reads through a file descriptor. Each catch block shows whatever picture
        // the retriever can return, posts a palette task and loads the tags. Control then falls
        // through to the shared steps below, which read the picture again and repeat those calls.
        if(launchSource != 0) {
            MediaMetadataRetriever metaData = new MediaMetadataRetriever();
            try {
                File file = new File(filePath);
                FileInputStream fileStream = new FileInputStream(file.getAbsolutePath());
                fileInputStream = fileStream;
                metaData.setDataSource(fileStream.getFD());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                embeddedArtwork = metaData.getEmbeddedPicture();
                if (embeddedArtwork != null) {
                    artworkView.setImageBitmap(BitmapFactory.decodeByteArray(embeddedArtwork, 0, embeddedArtwork.length));
                } else {
                    artworkView.setImageBitmap(defaultArtwork);
                }
                new Handler().postDelayed(new PaletteTask(), 300);
                loadTags(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                embeddedArtwork = metaData.getEmbeddedPicture();
                if (embeddedArtwork != null) {
                    artworkView.setImageBitmap(BitmapFactory.decodeByteArray(embeddedArtwork, 0, embeddedArtwork.length));
                } else {
                    artworkView.setImageBitmap(defaultArtwork);
                }
                new Handler().postDelayed(new PaletteTask(), 300);
                loadTags(filePath);
            } catch (RuntimeException e) {
                e.printStackTrace();
                embeddedArtwork = metaData.getEmbeddedPicture();
                if (embeddedArtwork != null) {
                    artworkView.setImageBitmap(BitmapFactory.decodeByteArray(embeddedArtwork, 0, embeddedArtwork.length));
                } else {
                    artworkView.setImageBitmap(defaultArtwork);
                }
                new Handler().postDelayed(new PaletteTask(), 300);
                loadTags(filePath);
            }
            // This is read once more after the try, whatever path the try took.
            embeddedArtwork = metaData.getEmbeddedPicture();
            // The picture is read: the retriever and the stream it read through are let go.
            try {
                metaData.release();
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty array is treated like null, so the default thumbnail is shown.
            if (embeddedArtwork != null && embeddedArtwork.length > 0) {
                artworkView.setImageBitmap(BitmapFactory.decodeByteArray(embeddedArtwork, 0, embeddedArtwork.length));
            } else {
            artworkView.setImageBitmap(defaultArtwork);
            }
        }
        // The task runs 300 ms later on the main thread, after onCreate returns. It reads whatever
        // bitmap artworkView holds at that time.
        Handler paletteHandler = new Handler();
        paletteHandler.postDelayed(new PaletteTask(), 300);
        // The fields are filled last, after the artwork is set.
        loadTags(filePath);

        editFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode locks the fields, restores the edit icon and writes the tags.
                // Entering edit mode only swaps the icon and unlocks the fields.
                if(editMode) {
                    editFab.setImageDrawable(ContextCompat.getDrawable (radiant_Audio_TagEditor.this, R.drawable.s_edit));
                    disableEditing();
                    editMode = false;
                    // saveTags reads the text of the fields, so locking them first does not change
                    // what is saved.
                    saveTags();
                } else {
                    //Entering edit mode.
                    editFab.setImageDrawable(ContextCompat.getDrawable (radiant_Audio_TagEditor.this, R.drawable.s_done));
                    enableEditing();
                    editMode = true;
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overflow menu dialog at the top right, full width, with Play, Delete and File
                // info entries.
                final Dialog moreDialog=new Dialog(radiant_Audio_TagEditor.this);
                moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = moreDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // This makes the dialog take up the full width
                wlp.gravity = Gravity.TOP| Gravity.RIGHT;
                wlp.width = WindowManager.LayoutParams.FILL_PARENT;
                // ANDing with the complement clears only the dim-behind bit and keeps every other
                // window flag.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                moreDialog.setContentView(R.layout.radiant_more_dialog);
                moreDialog.setCanceledOnTouchOutside(true);
                moreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                moreDialog.setCancelable(true);
                moreDialog.show();

                TextView playSongView=(TextView) moreDialog.findViewById(R.id.play_song);
                TextView deleteView=(TextView) moreDialog.findViewById(R.id.delete);
                TextView fileInfoView=(TextView) moreDialog.findViewById(R.id.file_info);
                fileInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        final Dialog fileInfoDialog=new Dialog(radiant_Audio_TagEditor.this);
                        fileInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Window window = fileInfoDialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        // This makes the dialog take up the full width
                        wlp.gravity = Gravity.CENTER;
                        wlp.width = WindowManager.LayoutParams.FILL_PARENT;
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

                        // If the file is missing, lastModified returns 0, so the date shown is the
                        // epoch.
                        File file = new File(filePath);

                        fileNameView.setText(file.getName());
                        pathView.setText(file.getPath());
                        // Short date style combined with long time style.
                        lastModifiedView.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date(file.lastModified())));
                        // Size text comes from FormatUtils.formatFileSize applied to the file.
                        fileSizeView.setText(FormatUtils.formatFileSize(file));
                    }
                });
                playSongView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog takes the title from the last loaded tags, none when no tags
                        // could be read, and the bitmap currently shown. It requires artworkView
                        // to hold a BitmapDrawable.
                        new MiniPlayerDialog(radiant_Audio_TagEditor.this, filePath, tagData != null ? tagData.getTitle() : null, ((BitmapDrawable) artworkView.getDrawable()).getBitmap());
                        moreDialog.dismiss();
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        // Confirmation dialog. Cancel only closes it; OK runs the deletion below.
                        final Dialog deleteDialog=new Dialog(radiant_Audio_TagEditor.this);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.radiant_delete_dialog);
                        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        deleteDialog.setCancelable(true);
                        deleteDialog.setCanceledOnTouchOutside(true);
                        deleteDialog.show();

                    ImageView okayBtn=(ImageView)deleteDialog.findViewById(R.id.ok);
                    ImageView cancelBtn=(ImageView)deleteDialog.findViewById(R.id.cancel_record);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    });

                    okayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        // The file is removed from disk first. The MediaStore row whose DATA
                        // equals the path is then deleted so the library stops listing it. Only
                        // after both steps does the user go back to the start screen. If the file
                        // does not exist the dialog just closes; if it can't be removed, or the
                        // resolver call throws, the error is shown and this screen stays open.
                        File file = new File(filePath);
                        if (file.exists ()) {
                            try {
                                if (!file.delete ()) throw new IOException("Could not delete " + filePath);
                                // Chooses the internal or external audio content URI from the
                                // path, so the delete below targets the matching table.
                                Uri uri=MediaStore.Audio.Media.getContentUriForPath(filePath);
                                Log.e("", "=====Enter ====" + uri);
                                activityContext.getContentResolver().delete(uri, MediaStore.Audio.Media.DATA + "=?", new String[]{filePath});
                                Toast.makeText(getApplicationContext(), "Delete Succsessfull",Toast.LENGTH_LONG).show();
                                // The start screen opens before this activity finishes, so the
                                // user does not come back to a screen for a deleted file.
                                startActivity(new Intent(radiant_Audio_TagEditor.this,radiant_Start_Activity.class));
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                        // Also runs after a failed deletion, so the confirmation closes and the
                        // error toast stays visible.
                        deleteDialog.dismiss();
                    }
                });
                   }
                });
            }
        });
    }
    /**
     * Fills the form from the tags of the audio file at audioPath.
     */
    public void loadTags(String audioPath) {
        File file = new File(audioPath);

        // The title is set from the file name before reading, so it shows even when the tags can't
        // be read.
        collapsingToolbar.setTitle(file.getName());
        toolbar.setTitle(file.getName());

        TagFile tags = null;
        try {
            // On an IOException tags stays null and the branch below leaves the fields and tagData
            // as they were.
            tags = new TagFileEditor().read(file);
        } catch(IOException e) {
            e.printStackTrace();
        }

        if (tags == null) {
            Log.i("NULL", "NULL");
        } else {
            try {
                // tagData is assigned before any setText, so it keeps the new tags even if a later
                // line throws.
                tagData = tags.tag;
                titleEdit.setText(tagData.getTitle());
                artistEdit.setText(tagData.getArtist());
                albumEdit.setText(tagData.getAlbum());
                genreEdit.setText(tagData.getGenre());
                yearEdit.setText(tagData.getYear());
                commentEdit.setText(tagData.getComment());
                composerEdit.setText(tagData.getComposer());
                // A missing track value throws here. The catch below then skips only the repeated
                // title update. Disk number, lyrics and language are never filled by this method.
                trackEdit.setText(tagData.getTrack().toString());
                collapsingToolbar.setTitle(file.getName());
                toolbar.setTitle(file.getName());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Posted through a Handler so the palette is built after onCreate has set the artwork.
     */
    class PaletteTask implements Runnable {
        public void run() {
            extractPalette();
        }
    }

    /**
     * Needs artworkView to hold a BitmapDrawable.
     */
    public void extractPalette() {
        Bitmap image = ((BitmapDrawable) artworkView.getDrawable()).getBitmap();
        Palette.from(image).generate();
        // The asynchronous run keeps at most 5 colours and hands the result to PaletteListener on
        // the main thread.
        Palette.from(image).maximumColorCount(5).generate(new PaletteListener());

    }
    /**
     * Unlocks all eleven fields, including disk number, lyrics and language.
     */
    public void enableEditing() {
        titleEdit.setEnabled(true);
        artistEdit.setEnabled(true);
        albumEdit.setEnabled(true);
        genreEdit.setEnabled(true);
        yearEdit.setEnabled(true);
        diskNoEdit.setEnabled(true);
        trackEdit.setEnabled(true);
        composerEdit.setEnabled(true);
        lyricsEdit.setEnabled(true);
        languageEdit.setEnabled(true);
        commentEdit.setEnabled(true);

        fieldsLocked = false;
    }

    /**
     * Locks all eleven fields so they cannot take input while editMode is false.
     */
    public void disableEditing() {
        titleEdit.setEnabled(false);
        artistEdit.setEnabled(false);
        albumEdit.setEnabled(false);
        genreEdit.setEnabled(false);
        yearEdit.setEnabled(false);
        diskNoEdit.setEnabled(false);
        trackEdit.setEnabled(false);
        composerEdit.setEnabled(false);
        lyricsEdit.setEnabled(false);
        languageEdit.setEnabled(false);
        commentEdit.setEnabled(false);

        fieldsLocked = true;
    }

    /**
     * Takes the vibrant colour and falls back to the activity title colour when the palette has no
     * vibrant swatch.
     */
    class PaletteListener implements Palette.PaletteAsyncListener {
        @Override
        @SuppressLint("NewApi")
		public void onGenerated(Palette p) {
            collapsingToolbar.setContentScrimColor(p.getVibrantColor(getTitleColor()));
            // setStatusBarColor only exists from Lollipop, so older devices keep their status bar
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(p.getVibrantColor(getTitleColor()));
            }

        }
    }

    /**
     * Re-reads the file so the writer gets its current TagFile alongside the new values. If that
     * read fails, null is passed as the TagFile.
     */
    public void saveTags(){
        File inFile=new File(filePath);
        TagFile tags=null;
        try {
            tags = new TagFileEditor().read(inFile);
        } catch(IOException e) {
            e.printStackTrace();
        }
        // The new TagData holds only the seven fields set below; track, disk number, lyrics and
        // language are not copied from the form.
        TagData tagData=new TagData("name");
        tagData.setAlbum(albumEdit.getText().toString());
        tagData.setTitle(titleEdit.getText().toString());
        tagData.setArtist(artistEdit.getText().toString());
        tagData.setGenre(genreEdit.getText().toString());
        tagData.setYear(yearEdit.getText().toString());
        tagData.setComposer(composerEdit.getText().toString());
        tagData.setComment(commentEdit.getText().toString());

        // The artwork saved is the bitmap on screen, and only when it is the file's own embedded
        // picture: the default thumbnail is never written into the file. It requires a
        // BitmapDrawable.
        Bitmap albumArt = ((BitmapDrawable) artworkView.getDrawable()).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream ();
        // PNG is lossless, so the quality argument of 100 does not affect the output bytes.
        albumArt.compress ( Bitmap.CompressFormat.PNG, 100, stream );
        Artwork artwork=new Artwork(stream.toByteArray(),"image/png","gracenote image",1);

        // Without this check, a file whose screen shows the default thumbnail would get that
        // thumbnail written as its artwork.
        if (embeddedArtwork != null && embeddedArtwork.length > 0)
            tagData.setArtwork(artwork);
        try {
            new TagFileEditor().write(inFile,tags,tagData);
        } catch (Exception e) {
            // Nothing was saved: the user is told, and there is nothing for the scanner to read.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        // Asks the media scanner to re-read the file so the media library shows the new tags.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(inFile)));
    }
    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow closes the screen, yet the method returns true for every
        // item.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    private void setUpAds() {
        // Interstitial built from the string resource id; loading starts only at the loadAd call
        // at the end.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_main));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("tk", "onError:n " + adError.getErrorCode()+" "+adError.getErrorMessage());
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //destroy the dialog after 2 seconds
                        loadingDialog.dismiss();
                        StartAppAd.showAd(radiant_Audio_TagEditor.this);
                    }
                }, 2000);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial is shown only if it reports itself loaded; otherwise the
                // StartAppAd fallback is shown and the dialog is left to its timers.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    StartAppAd.showAd(radiant_Audio_TagEditor.this);
                }else{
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
        interstitialAd.loadAd();
    }

}
