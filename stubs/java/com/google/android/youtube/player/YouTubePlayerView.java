/*
 * Calls onInitializationSuccess at once, on the calling thread and whatever the key, with a player
 * that only records and shows the video id, where the real view connects to the YouTube service
 * and plays the video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * STAND-IN for the YouTube Android Player API's YouTubePlayerView (the API is not served). No
 * playback: initialize() reports success at once with a player that records the video it is asked
 * to play, shows its id as text and logs it. {@link #isInitialized()}, {@link #getVideoId()} and
 * {@link #isPlaying()} tell what happened.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;
    private String developerKey;
    private String videoId;
    private boolean playing;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        Log.d("YouTubePlayerView", "stand-in: initialized");
        listener.onInitializationSuccess(this, new Player(), false);
    }

    public boolean isInitialized() {
        return developerKey != null;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(String id) {
            show(id, true);
        }

        @Override
        public void cueVideo(String id) {
            show(id, false);
        }

        private void show(String id, boolean play) {
            videoId = id;
            playing = play;
            label.setText((play ? "Playing video " : "Video ") + id);
            Log.d("YouTubePlayerView", "stand-in: " + (play ? "play " : "cue ") + id);
        }
    }
}
