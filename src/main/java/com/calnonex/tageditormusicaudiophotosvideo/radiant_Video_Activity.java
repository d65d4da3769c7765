/*
 * Lists the device's videos from MediaStore in a grid, skipping any whose file path contains the
 * folder name held in R.string.folder_name. onCreate shows an ad-loading dialog and requests an
 * interstitial, then finds the views and sets up the singleton ImageLoader. Next it runs
 * VideoLoadTask, which fills videoList off the main thread and, once done, hands it with the
 * loader to a VideoAdapter. openVideoTagEditor sends one video's fields to the video tag editor as
 * string extras and finishes this screen. onDestroy clears the keep-screen-on flag, destroys the
 * interstitial and empties the loader's memory and disc caches.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import app.player.CursorReader;
import app.player.MediaInfo;
import radiant_Adapter.VideoAdapter;

public class radiant_Video_Activity extends AppCompatActivity {
	VideoAdapter videoAdapter;
	ImageView backButton;
	/**
	 * Created in the constructor, so it is never null; loadVideos appends to it on a background
	 * thread, and the adapter receives it only in onPostExecute, after the filling is over.
	 */
	ArrayList<MediaInfo> videoList;
	GridView gridView;
	ImageLoader imageLoader;
	private PowerManager powerManager;
	  final String dataColumn         = MediaStore.Video.Media.DATA;
	    final Uri      contentUri        = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	    final String   idColumn          = MediaStore.Video.Media._ID;
	    final String   displayNameColumn = MediaStore.Video.Media.DISPLAY_NAME;
	    String sortKey = "a";
	    private boolean isLoaded = false;
	/* FACEBOOK INTERSTITIAL ADS VARIABLES */
	private InterstitialAd interstitialAd;
    /**
     * This is the ad-loading dialog; inside VideoLoadTask a field of the same name hides it.
     */
    private ProgressDialog progressDialog;
	
	public radiant_Video_Activity() {
		videoList = new ArrayList<MediaInfo>();
	}

	/* ON CREATE VIEW METHOD */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	/* ONCREATEVIEW METHOD */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();

		// The null checks let onDestroy run even if onCreate stopped before the ad or loader was
		// set up.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		// Destroy ImageLoader
		if (imageLoader != null) {
			// ImageLoader.getInstance returns a process-wide singleton, so this empties caches
			// that any other user of the loader also sees.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiant_video_activity);

        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);

        loadInterstitialAd();
        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// Init Views
		initViews();
		// Init ImageLoader
		initImageLoader();
		// Load video files
		new VideoLoadTask().execute();

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish activity
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Finish activity
		super.onBackPressed();
		
	}

	/* INITIALIZING METHODS */
	public void initViews() {
		gridView = (GridView) findViewById(R.id.VideogridView);
		backButton = (ImageView) findViewById(R.id.back_v);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/*****************************************************************************************************************
	 * initImageLoader() : configures and initializes the image loader
	 ****************************************************************************************************************/
	private void initImageLoader() {
		// Sets a weak-reference memory cache and RGB_565 bitmaps (2 bytes per pixel) with corners
		// rounded at 20 px. The disc cache is capped at 100 × 1024 × 1024 = 104,857,600 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(
								Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(20)).build())
				.discCacheSize(100 * 1024 * 1024).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}


	/*****************************************************************************************************************
	 * Load video in background thread
	 */

	@SuppressLint("NewApi")
	private class VideoLoadTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * The task's own blocking dialog is kept apart from the ad dialog, and
		 * setCancelable(false) keeps Back from closing it while the query runs.
		 */
		ProgressDialog progressDialog = null;

		@Override
		public void onPreExecute() {
			// Show loading progress bar
			progressDialog = new ProgressDialog(radiant_Video_Activity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Boolean doInBackground(Void... arg0) {
			// Load video files in background
			return loadVideos();
		}

		@Override
		public void onPostExecute(Boolean result) {
			// Dismiss loading progress bar
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.e("","Select Video " +result);
			// Update video grid
			if (result) {
				// Set customized grid adapter
				videoAdapter = new VideoAdapter(radiant_Video_Activity.this, videoList,imageLoader);
				gridView.setAdapter(videoAdapter);
				videoAdapter.notifyDataSetChanged();
			}
		}
	}

	/* LOAD VIDEOS FROM SDCARD */
	@SuppressLint("NewApi")

	private boolean loadVideos() {                     // fetch all videos from phone

       // managedQuery ties the cursor to this activity, which manages its closing, so it is not
       // closed here.
       Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


		String appName=getResources().getString(R.string.folder_name);
		// skip videos stored in the app's own folder
		String where = MediaStore.Video.VideoColumns.DATA + " NOT LIKE ? ";
   // The % wildcards on both sides match the folder name anywhere in the DATA path.
   String [] whereArgs =new String[]{ "%" + appName + "%"};
   // Higher _ID values come first, so the most recently added rows lead the grid.
   String sort = " " + MediaStore.Video.VideoColumns._ID + " DESC";

       Cursor  cursor = managedQuery(media, new String[] { MediaStore.Video.VideoColumns.DATA,
               MediaStore.Video.VideoColumns._ID, // 1
               MediaStore.Video.VideoColumns.DISPLAY_NAME, // 2
               MediaStore.Video.VideoColumns.TITLE, // 3
               MediaStore.Video.VideoColumns.DURATION, // 4
               MediaStore.Video.VideoColumns.RESOLUTION, // 5
               MediaStore.Video.VideoColumns.MIME_TYPE, // 6
               MediaStore.Video.VideoColumns.SIZE, // 7
               MediaStore.Video.VideoColumns.ARTIST, // 8
               MediaStore.Video.VideoColumns.DATE_TAKEN, // 9

       }, where, whereArgs ,sort);

       int count = cursor.getCount();

       // With no rows, the list stays empty and the task still reports success.
       if (count <= 0) {

           return true;

       } else {
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				// The content URI for each video is the external video URI with the row id
				// appended, so id 42 gives .../video/media/42.
				Uri uri = Uri.withAppendedPath(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(CursorReader.readId(cursor)));
				String video_name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));

				String vid_path = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Video.VideoColumns.DATA));

				String length = CursorReader.readTime(cursor,"duration");
				String title = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
								String resolution = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION));
				String format = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));

				// SIZE is read as text and parsed below, and a null or non-numeric value makes
				// Long.parseLong throw NumberFormatException.
				String size_b = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));

				String date =cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));


				String artist_name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));

				// size in whole megabytes
				int rounded = Math.round(Long.parseLong(size_b) / (1024L * 1024L) * 10L) / 10;
				// Example: 5,500,000 bytes / 1,048,576 = 5 by integer division; × 10 = 50,
				// Math.round keeps 50, and / 10 = 5, giving "5". Any file under 1 MiB gives "0".
				String size = Long.toString(rounded);

				 // The DATA path fills both the fourth and the sixth arguments of MediaInfo.
				 videoList.add(new MediaInfo(video_name, title, uri, vid_path,
						length, cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.VideoColumns.DATA)), resolution, format, size, date,artist_name));
			
				// Advancing here keeps the loop in step with count: each of the count passes reads
				// one row.
				cursor.moveToNext();
			
			
			}
			
		}
		
		return true;
		
		
	}
		  

	
	/* FUNCTION TO SHOW TAG EDITOR FOR SELECTED VIDEO */
	public void openVideoTagEditor(String video_path, String video_name,
			String video_Title, String video_duration, String video_resolution,
			String video_format, String video_size, String video_date,
			String video_artist) {
		// Every field travels as a String extra under its own key, and the editor must read these
		// same key names.
		Intent i = new Intent(radiant_Video_Activity.this,
				radiant_Video_tag_editor.class);
		i.putExtra("video_path", video_path);
		i.putExtra("video_name", video_name);
		i.putExtra("video_Title", video_Title);
		i.putExtra("video_duration", video_duration);
		i.putExtra("video_resolution", video_resolution);
		i.putExtra("video_format", video_format);
		i.putExtra("video_size", video_size);
		i.putExtra("video_date", video_date);
		i.putExtra("video_artist", video_artist);
		startActivity(i);
		// Finishing removes the grid from the back stack, so a return to the list runs onCreate
		// again and queries MediaStore afresh.
		finish();
	}

    /**
     * Works like the start screen's loader, with the same ad placement string.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_main));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("tk","onError:n "+adError.getErrorCode() + " " +adError.getErrorMessage());
                // After an error, waits 2000 ms, then closes the ad dialog and shows a StartAppAd
                // instead.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        StartAppAd.showAd(radiant_Video_Activity.this);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // now Ad will show.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressDialog.dismiss();
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(radiant_Video_Activity.this);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }
}
