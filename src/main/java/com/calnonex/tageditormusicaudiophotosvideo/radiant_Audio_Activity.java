/*
 * Hosts the audio section in three tabs: songs, albums and a file chooser. Around them sit a
 * toolbar with search, refresh, back and a popup menu. On creation it shows a progress dialog and
 * loads an interstitial ad. The dialog is closed by a 5 s timer, by a loaded ad, or 2 s after an
 * ad error, which then shows a StartAppAd instead. Search text and refresh act through static
 * members of SongListFragment and AlbumListFragment. Tab selection keeps the pager page and the
 * pressed or unpressed tab icons in step.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.media.AlbumListFragment;
import app.media.FileChooserFragment;
import app.media.SongListFragment;

import radiant_Adapter.TabPagerAdapter;

public class radiant_Audio_Activity extends FragmentActivity implements TextWatcher {

    ViewPager viewPager;
     TabLayout tabLayout;
    TextView titleText;
    ImageView backButton, searchButton, closeIcon, searchIcon, refreshButton,moreButton;
    RelativeLayout searchView,actionBar;
    EditText searchFilter;
    Toolbar toolbar;
    TabPagerAdapter pagerAdapter ;
    PopupWindow popupWindow;
    boolean searchActive = false;

    /**
     * One dialog shared by the 5 s timer, onAdLoaded and onError; whichever of them runs first
     * closes it.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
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
        setContentView(R.layout.radiant_audio_activity);



        progressDialog = new ProgressDialog(radiant_Audio_Activity.this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        // Limits the dialog to 5 seconds whatever happens to the ad load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

            }
        }, 5000);

        loadInterstitialAd();


        moreButton = (ImageView)findViewById(R.id.more);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        searchButton = (ImageView) findViewById(R.id.Search);

        moreButton.setOnClickListener(moreClickListener);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        titleText = (TextView) findViewById(R.id.tx);
        backButton = (ImageView) findViewById(R.id.back);
        actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        searchView = (RelativeLayout) findViewById(R.id.searchview1);
        searchFilter = (EditText) findViewById(R.id.search_filter);
        searchIcon = (ImageView) findViewById(R.id.ic_search);
        closeIcon = (ImageView) findViewById(R.id.ic_close);

        searchFilter.setFocusable(true);
        searchFilter.setCursorVisible(true);

        viewPager.setBackgroundColor(Color.WHITE);

         // The order in which fragments are added fixes the tab indexes (0 songs, 1 albums, 2
         // files), and both tabIcons and the selection listener rely on that order.
         pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new SongListFragment());
        pagerAdapter.addFragment(new AlbumListFragment());
        pagerAdapter.addFragment(new FileChooserFragment());
        viewPager.setAdapter(pagerAdapter);



        tabLayout.setupWithViewPager(viewPager);
        // There are only three pages, so a limit of 3 keeps every page alive once the pager has
        // laid them out.
        viewPager.setOffscreenPageLimit(3);


        // Tab 0 starts with the pressed icon, matching the pager's first page.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);


        // A swipe selects the matching tab, and the tab listener below moves the pager, so the two
        // stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // On selection the pager moves and only the chosen tab shows its pressed icon; e.g. tab 1
        // gives song_unpressed, album_pressed, file_unpressed.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(R.drawable.song_pressed);
                    tabLayout.getTabAt(1).setIcon(R.drawable.album_unpressed);
                    tabLayout.getTabAt(2).setIcon(R.drawable.file_unpressed);


                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(0).setIcon(R.drawable.song_unpressed);
                    tabLayout.getTabAt(1).setIcon(R.drawable.album_pressed);
                    tabLayout.getTabAt(2).setIcon(R.drawable.file_unpressed);

                } else if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(0).setIcon(R.drawable.song_unpressed);
                    tabLayout.getTabAt(1).setIcon(R.drawable.album_unpressed);
                    tabLayout.getTabAt(2).setIcon(R.drawable.file_pressed);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        if (searchFilter != null) {
            // The activity is the TextWatcher, and of its three callbacks only afterTextChanged
            // acts.
            searchFilter.addTextChangedListener(this);
            Log.v("notnull", "notnull");
        }




        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Search mode swaps the action bar for the search bar and raises the keyboard; the
                // close icon reverses both steps.
                actionBar.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                showSoftKeyboard(searchFilter);
                // ADJUST_RESIZE shrinks the window to make room for the keyboard, and
                // STATE_VISIBLE asks for the keyboard to be shown.
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                actionBar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                hideKeyboard();

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads through static methods on the two fragment classes, not through the
                // pager adapter's fragment instances.
                SongListFragment.refreshSongs();
                AlbumListFragment.refreshAlbums();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 onBackPressed();

            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadInterstitialAd() {
        // The ad placement id comes from a string resource.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_main));
        // Set listeners for the Interstitial Ad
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
                Log.i("tk", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());


                // After an ad error, waits 2 s and then closes the dialog and shows a StartAppAd
                // instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();
                        StartAppAd.showAd(radiant_Audio_Activity.this);
                    }
                }, 2000);
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The else branch runs only when the ad is null or not yet loaded at callback
                // time; that branch shows a StartAppAd without closing the dialog.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                    progressDialog.dismiss();
                    interstitialAd.show();

                } else {

                    StartAppAd.showAd(radiant_Audio_Activity.this);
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

        // Loading is asynchronous, and the outcome arrives only through the listener set above.
        interstitialAd.loadAd();

    }
    /**
     * Uses the focused view's window token; when nothing has focus it does nothing.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        final InputMethodManager inputMgr = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method shows its keyboard for the focused
        // view.
        view.requestFocus();
        inputMgr.showSoftInput(view, 0);
    }

    private void updateSearchFilter() {
        // Filters with the whole current text on every change; clearing the field passes "".
        SongListFragment.songAdapter.filter(searchFilter.getText().toString());

    }

    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Builds a new popup on every click; the background drawable lets outside touches
            // dismiss it on older platform versions, and focusable lets the back key close it.
            popupWindow = new PopupWindow(radiant_Audio_Activity.this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            LayoutInflater inflate = getLayoutInflater();
            View thisLayout = inflate.inflate(R.layout.radiant_pop_window, null);
            popupWindow.setContentView(thisLayout);
            LinearLayout ll_rate = (LinearLayout) thisLayout.findViewById(R.id.llRate);
            LinearLayout ll_more = (LinearLayout) thisLayout.findViewById(R.id.llMore);

            popupWindow.setFocusable(true);
            popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);

            // Opens below the more button, shifted 20 pixels down.
            popupWindow.showAsDropDown(v, 0, 20);
        }
    };



    /**
     * Starting icons in tab order, with only index 0 pressed, as the pager opens on page 0.
     */
    int[] tabIcons = {

            R.drawable.song_pressed,
            R.drawable.album_unpressed,
            R.drawable.file_unpressed

    };


    @Override
    public void afterTextChanged(Editable editable) {

        updateSearchFilter();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
