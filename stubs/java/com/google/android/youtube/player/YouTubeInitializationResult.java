/*
 * Three results only, none user-recoverable; in the real enum, SERVICE_MISSING is.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** STAND-IN for the YouTube Android Player API's initialization result (the API is not served). */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR;

    /** The stand-in has no YouTube app to install or update, so nothing is recoverable. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("YouTube player: " + name()).create();
    }
}
