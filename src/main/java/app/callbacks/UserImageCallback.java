/*
 * Puts a bitmap returned by a Volley image request into one of UserUpdateActivity's image views:
 * mode 0 fills profileImageView, and any other mode fills coverImageView.
 */
package app.callbacks;

import android.graphics.Bitmap;

import talnevik.chetan.codes.activity.UserUpdateActivity;

import com.android.volley.Response;

public final class UserImageCallback implements Response.Listener<Bitmap> {
    public final int mode;
    public final UserUpdateActivity activity;

    public UserImageCallback(UserUpdateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Bitmap input) {
        // The mode is fixed at construction, so each instance always targets the same view.
        switch (mode) {
            case 0: {
                Bitmap mBitmap = (Bitmap) input;
                activity.profileImageView.setImageBitmap(mBitmap);
                return;
            }
            default: {
                Bitmap mBitmap = (Bitmap) input;
                activity.coverImageView.setImageBitmap(mBitmap);
            }
        }
    }
}
