/*
 * Builds the home screen, whose three image buttons lead to a photo picker, the audio list and the
 * video list. While the screen opens, a native ad is loaded into the banner container and an
 * interstitial is requested behind a "Loading Ads.." dialog. That dialog closes after five
 * seconds, or earlier when the interstitial shows or two seconds after it fails. A picked photo's
 * URI goes into the shared CursorReader.contentUri before the image tag editor starts and this
 * screen finishes, and onDestroy releases both ad objects that onCreate creates.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.player.CursorReader;

public class radiant_Start_Activity extends Activity {
	ImageView imageButton;
	ImageView audioButton;
	ImageView videoButton;
	TextView titleView;
	/**
	 * Both ad fields are set in onCreate, through loadNativeAd and loadInterstitialAd, and
	 * onDestroy calls destroy on them, so they must be created before the screen can go.
	 */
	private NativeAd nativeAd;
	private InterstitialAd interstitialAd;

    /**
     * The interstitial listener shares this dialog and dismisses it when the ad shows, or after an
     * error.
     */
    private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiant_start_activty);
		titleView = (TextView) findViewById(R.id.title);
		imageButton = (ImageView) findViewById(R.id.Image);
		audioButton = (ImageView) findViewById(R.id.Audio);
		videoButton= (ImageView) findViewById(R.id.Video);


       LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The load only starts here; the ad view is added to adContainer later, inside onAdLoaded.
        loadNativeAd(this, adContainer);

        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
		// The Handler binds to the main thread's looper, so the dialog closes after 5000 ms even
		// if no ad callback ever arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
                progressDialog.dismiss();
			}
		}, 5000);

        // The listener shows the interstitial as soon as it loads, so it can cover this screen
        // right after it opens.
        loadInterstitialAd();

		imageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// From API 19 (KitKat) on, ACTION_OPEN_DOCUMENT is used; older systems get
				// ACTION_PICK.
				String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK;
				Intent intent = new Intent(action,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// If no app can handle the intent, the tap does nothing.
				if(intent.resolveActivity(getPackageManager()) != null){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// From API 18 several images may be chosen, and the result then can arrive
						// as ClipData rather than getData, which onActivityResult handles.
						intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
					}
					intent.setType("image/*");
					// Request code 3 is the case that onActivityResult handles.
					startActivityForResult(intent, 3);
				}

			}
		});

		audioButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent open = new Intent(radiant_Start_Activity.this,radiant_Audio_Activity.class);
				startActivity(open);
			}
		});
		videoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent open = new Intent(radiant_Start_Activity.this,radiant_Video_Activity.class);
				startActivity(open);
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick returns another result code and leaves this screen as it is.
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode){
			case 3:
				// One URI is read: getData's, or with several picked, the first of the clip data.
				// It reaches the editor through CursorReader.contentUri, since the intent carries
				// only the "pic" flag.
				CursorReader.contentUri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
				Intent i = new Intent (radiant_Start_Activity.this, radiant_Image_TagEditor.class);
			i.putExtra("pic", false);
				startActivity(i);
				// Finishing takes this screen off the back stack, so Back from the editor does not
				// return here.
				finish();
				break;

			default:
				break;
			}
		}
	}


	@Override
	public void onDestroy() {
		// The ads and their listeners hold this screen: they go with it.
		nativeAd.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

    private void loadNativeAd(final Context context, final LinearLayout adContainer){
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_main));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("tk", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("tk", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adRoot = NativeAdView.render(context, nativeAd);
                // Converts 250 dp to pixels, with +0.5f rounding to the nearest whole pixel: at
                // density 2.0, 250 × 2.0 + 0.5 = 500.5, which truncates to 500 px.
                final float scale =getResources().getDisplayMetrics().density;
                int pixels = (int) (250 * scale + 0.5f);
                // The ad fills the container's width at a fixed 250 dp height.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
                adContainer.addView(adRoot, lp) ;
                Log.d("tk", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("tk", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("tk", "Native ad impression logged!");
            }
        });

        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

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
                // After an error, waits 2000 ms, then closes the loading dialog and shows a
                // StartAppAd in place of the interstitial.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        StartAppAd.showAd(radiant_Start_Activity.this);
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
                    StartAppAd.showAd(radiant_Start_Activity.this);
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
