/*
 * Plays one audio file in a centred dialog with a play/pause button and a seek bar. The
 * constructor requests audio focus, shows the dialog and calls startPlayback, whose asynchronous
 * prepare ends in onPrepared; that callback starts the player and a ProgressTask unless the user
 * paused first. ProgressTask polls the player on a background thread and moves the bar by
 * percentage. The flags paused and prepared, shared by the click, focus and player callbacks,
 * decide whether a start may reach the player. Audio-focus loss, cancel and dismiss release the
 * player and set it to null, after which a play click builds a new one.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnonex.tageditormusicaudiophotosvideo.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MiniPlayerDialog implements
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener,
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {

    private Context context;
    private String path;
    // Volatile: ProgressTask reads it on its background thread.
    private volatile MediaPlayer player;
    private ImageView playButton;
    private String title;
    private ImageView coverView;
    private TextView titleView;
    private TextView artistView;
    private SeekBar seekBar;
    private TextView elapsedView;
    private TextView totalView;
    /**
     * Filled in onPrepared from getDuration and shown in totalView.
     */
    int duration = 0;
    Handler handler = new Handler();
    /**
     * Set only by the user's pause, so onPrepared and a regained focus do not start a player the
     * user has stopped.
     */
    private boolean paused = false;
    /**
     * True between onPrepared and an audio-focus loss; pause and resume reach the player only
     * while it is set.
     */
    private boolean prepared = false;
    private Bitmap cover;
    private AudioManager audioManager;

    public MiniPlayerDialog(Context context, String path, String title, Bitmap cover){
        this.context=context;
        this.path=path;
        this.title=title;
        this.cover=cover;

        audioManager = (AudioManager)this.context.getSystemService(
                Context.AUDIO_SERVICE);

        // Focus changes from here on arrive in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Clears the dim flag so the screen behind the dialog keeps its brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.setContentView(R.layout.radiant_player_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        coverView = dialog.findViewById(R.id.player_album_cover);
        titleView = dialog.findViewById(R.id.player_track_title);
        artistView = dialog.findViewById(R.id.player_track_artist);
        seekBar = dialog.findViewById(R.id.player_seek_bar);
        elapsedView=dialog.findViewById(R.id.tvStartVideo);
        totalView=dialog.findViewById(R.id.tvEndVideo);
        // A range of 0..100 lets progress stand for percent of the track, the unit used by
        // ProgressTask, onProgressChanged and the buffering callback.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        titleView.setText(title);
        coverView.setImageBitmap(cover);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        // Stays disabled until the player is prepared and started.
        seekBar.setEnabled(false);
        playButton = dialog.findViewById(R.id.player_play_button);
        playButton.setOnClickListener(new PlayButtonListener());
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
        // Runs after every view is looked up, because startPlayback touches playButton.
        startPlayback();
    }

    private void pausePlayback(){
        paused = true;
        seekBar.setEnabled(false);
        playButton.setSelected(false);
        playButton.setImageResource(R.drawable.s_video_play);
        // Before preparation there is nothing to pause; the paused flag alone stops onPrepared
        // from starting playback.
        if(prepared && player.isPlaying())
            player.pause();
    }

    private void resumePlayback(){
        paused = false;
        playButton.setSelected(true);
        playButton.setImageResource(R.drawable.pause);
        // When not yet prepared, only the flag is cleared and onPrepared starts playback later.
        if(prepared){
            player.start();
            seekBar.setEnabled(true);
            // A fresh task is needed because the previous one ends as soon as the player stops
            // playing.
            new ProgressTask().execute();
        }
    }

    private void startPlayback(){
        playButton.setSelected(true);
        playButton.setImageResource(R.drawable.pause);
        // In the shown callers the player is always null here, so setDataSource always runs on a
        // new player.
        if(player==null)
            initPlayer();
        try {
            player.setDataSource(path);
            // Returns at once; playback continues in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            // On failure prepared stays false, so later pause and resume calls do not reach the
            // player.
            e.printStackTrace();
        }
    }

    private void initPlayer(){
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by ProgressTask arrives with fromUser false, so only a user's drag seeks; a
        // seek while paused is ignored.
        if(fromUser && player!=null && player.isPlaying()) {
            // With a 200000 ms track and progress 30, this seeks to 60000 ms and shows "01:00".
            player.seekTo(player.getDuration() * progress / 100);
            try {
                elapsedView.setText(formatMillis(player.getDuration() * progress / 100));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The buffering percentage fits the 0..100 range as the secondary bar.
        this.seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is kept, so the next click finds the button unselected and player set and
        // goes to resumePlayback.
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        playButton.setSelected(false);
        elapsedView.setText("00:00");
        playButton.setImageResource(R.drawable.s_video_play);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Set before the paused test so a later resume can reach the player.
        prepared = true;
        if(!paused){
            player.start();
            seekBar.setEnabled(true);
            new ProgressTask().execute();
        }
        elapsedView.setText("00:00");
        duration=player.getDuration();
        try {
            totalView.setText(formatMillis(duration));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false lets MediaPlayer go on to call onCompletion, which resets the controls.
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange){
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Full volume again after a duck; a player still preparing is left to onPrepared.
                if(player!=null)
                    player.setVolume(1.0f, 1.0f);
                // Restarts only a player stopped by a transient loss; a user's pause stays in
                // force.
                if(player!=null && prepared && !player.isPlaying() && !paused){
                    player.start();
                    new ProgressTask().execute();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Both flags are reset because the released player is gone; the next click finds
                // player null and builds a new one.
                prepared=false;
                paused=false;
                if(player!=null) {
                    player.release();
                    player = null;
                    seekBar.setProgress(0);
                    seekBar.setSecondaryProgress(0);
                    seekBar.setEnabled(false);
                    playButton.setSelected(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pauses without setting paused, so AUDIOFOCUS_GAIN resumes playback.
                if(player!=null && player.isPlaying() && !paused)
                    player.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lowers output to 10%; AUDIOFOCUS_GAIN restores full volume.
                if(player!=null)
                    player.setVolume(0.1f, 0.1f);
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancel and dismiss do the same cleanup; the null check means a second call releases
        // nothing.
        audioManager.abandonAudioFocus(this);
        if(player != null){
            player.release();
            player = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        audioManager.abandonAudioFocus(this);
        if(player != null){
            player.release();
            player = null;
        }
    }

    class PlayButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // A selected button means playback is running or awaiting preparation.
            if(playButton.isSelected()) {
                pausePlayback();
                playButton.setImageResource(R.drawable.s_video_play);
            }
            else if(player==null){
                startPlayback();
                playButton.setImageResource(R.drawable.pause);
            }
            else
                resumePlayback();
        }
    }

    /**
     * Minutes are not wrapped at 60: 3725000 ms gives "62:05".
     */
    public static String formatMillis(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    // Polls the player every 200 ms and moves the seek bar as a percentage of the duration.
    public class ProgressTask extends AsyncTask<Void, Integer, Void>{

        @Override
        public void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the percentage published by doInBackground.
            seekBar.setProgress(values[0]);
            // An update queued before the player was released finds it null.
            if(player!=null)
                try {
                    elapsedView.setText(formatMillis(player.getCurrentPosition()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            // The default implementation does nothing further.
            super.onProgressUpdate(values);
        }

        @Override
        public Void doInBackground(Void... params) {
            MediaPlayer polled;
            try {
                // The player is read once into polled, so isPlaying is called on the value that
                // was tested for null; the loop ends when playback stops.
                while ((polled=player)!=null && polled.isPlaying()) {
                    try {
                        // 200 ms between polls, about five bar updates per second.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The UI thread can release the player and set it to null at any time: polled
                    // keeps the one read, and a released one throws IllegalStateException, which is
                    // caught and ends the loop at the next test. 30000 of 120000 ms publishes 25.
                    polled=player;
                    if(polled!=null)
                        try {
                            publishProgress((int)
                                    ((double)polled.getCurrentPosition() * 100 / (double)polled.getDuration()));
                        }
                        catch (IllegalStateException e){
                            e.printStackTrace();
                        }

                }
            } catch (IllegalStateException e){
                e.printStackTrace();
            }
            // The task ends here, so each start or resume launches a new ProgressTask.
            return null;
        }

    }
}
