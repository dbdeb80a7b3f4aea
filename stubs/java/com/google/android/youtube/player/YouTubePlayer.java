/*
 * Declares only loadVideo and cueVideo, a small part of the real player interface.
 */
package com.google.android.youtube.player;

/** STAND-IN for the YouTube Android Player API's YouTubePlayer (the API is not served): no playback. */
public interface YouTubePlayer {

    /** Loads the video and starts playing it. */
    void loadVideo(String videoId);

    /** Loads the video without playing it. */
    void cueVideo(String videoId);

    /** Whoever hands out players: {@link YouTubePlayerView}. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
