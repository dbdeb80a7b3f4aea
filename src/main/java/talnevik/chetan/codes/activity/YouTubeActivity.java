/*
 * Plays one video full screen with the YouTube Android Player API. onCreate takes the video id
 * from the video_url extra and initializes the player view with the developer key.
 * onInitializationSuccess then loads the video unless the player restored itself. A recoverable
 * failure shows a dialog whose result returns as request 1 and starts initialization again.
 * initBase and resumeBase forward to the Activity lifecycle. playerState records the lifecycle
 * stage: 1 after start and pause, 2 after resume, 0 after stop. The player view bundle is carried
 * through savedPlayerState.
 */
package talnevik.chetan.codes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTubeActivity to Play the video tutorial
 */
public class YouTubeActivity extends Activity implements YouTubePlayer.OnInitializedListener {

    public YouTubePlayerView playerView;

    /**
     * The internal state of this YouTubeBaseActivity. Used to track calls to the activity lifecycle methods
     */
    public int playerState;

    public Bundle savedPlayerState;
    public String videoId = null;

    /**
     * onCreate is final here and calls this first, so Activity.onCreate runs before any window
     * feature or content is set. It also picks up the player bundle saved by onSaveInstanceState.
     */
    public final void initBase(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        savedPlayerState = savedInstanceState != null ? savedInstanceState.getBundle("YouTubeBaseActivity" +
                ".KEY_PLAYER_VIEW_STATE") : null;

    }

    /**
     * Runs Activity.onResume, then marks the player as resumed with state 2.
     */
    public final void resumeBase() {

        super.onResume();
        playerState = 2;
    }

    /**
     * The player is ready: play the video of this screen
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player resumes its saved state itself, so the video is not
        // loaded again.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    /**
     * The player could not start: offer the recovery dialog (result comes back as request 1)
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The error dialog uses request code 1, which onActivityResult treats as a cue to
            // initialize the player again.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Close this activity - User hit the close button
     * @param view view
     */
    public void closeThisPage(View view) {
        finish();
    }

    /**
     * On User requested for activity result
     * @param requestCode code of request
     * @param resultCode code of response
     * @param data data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the recovery dialog's request code is handled; any other result is ignored.
        if (requestCode == 1)
        {
            // Initialize the player again
            ((YouTubePlayerView)findViewById(R.id.youtube_player)).initialize(getResources().getString(R.string.google_cloud_developer_key), this);
        }
    }

    /**
     * Handle Back Pressed
     */
    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        initBase(savedInstanceState);

        // Full screen activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube);

        // Getting front parent activity data which is selected by user
        String videoUrl = getIntent().getStringExtra("video_url");
        // The screen cannot work without a URL, so a missing video_url extra throws a
        // NullPointerException here.
        Objects.requireNonNull(videoUrl);

        // If string contains the video id
        if (videoUrl.toLowerCase(Locale.ENGLISH).contains("youtu.be")) {

            videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
            // The id ends where a query or fragment begins, e.g. youtu.be/abc?t=30 gives abc.
            videoId = videoId.split("[?&#]")[0];

        } else {

            // The lookbehind finds text after watch?v=, /videos/ or embed/ and takes it up to the
            // first #, & or ?. For example, .../watch?v=abc&t=5 gives abc. If nothing matches,
            // videoId stays null.
            String videoIdPattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(videoIdPattern);
            Matcher matcher = compiledPattern.matcher(videoUrl);
            if (matcher.find()) {

                videoId = matcher.group();

            }
        }

        ((YouTubePlayerView)findViewById(R.id.youtube_player)).initialize(getResources().getString(R.string.google_cloud_developer_key), this);
    }

    /**
     * Destroy the activity
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    /**
     * Pause the activity
     */
    @Override
    public final void onPause() {
        // Pause sets the state back to 1, the same value as after start.
        playerState = 1;
        super.onPause();
    }

    /**
     * Called to set analytic when user visit the video activity
     */
    @Override
    public final void onResume() {
        resumeBase();

        // Obtain the shared Tracker instance.
        AppController application = AppController.getInstance();
        application.sendScreenName(this.getIntent().getStringExtra("video_name") + " " + getResources().getString(R.string.youtube_activity));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saves the bundle that was restored at creation, so whatever arrived then is passed on to
        // the next recreation.
        Bundle playerState = savedPlayerState;
        bundle.putBundle("YouTubeBaseActivity.KEY_PLAYER_VIEW_STATE", playerState);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Set after the superclass call, whereas pause and stop set the state before calling it.
        playerState = 1;
    }

    @Override
    public final void onStop()
    {
        // 0 marks the activity as stopped, before the superclass stop runs.
        playerState = 0;
        super.onStop();
    }
}
