/*
 * Turns a click in an image dialog into an image request on UserUpdateActivity. The mode picks the
 * request: 0 and 2 browse for an existing image, while 1 and any other value open the camera.
 * Every branch dismisses the dialog first. It then starts an activity for result with its own
 * request code (1, 5, 3 or 6), so the activity can tell the four results apart. Camera branches
 * store a FileProvider uri in activity.sourceUri before launching, so the captured image is found
 * through that field when the result comes back.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.UserUpdateActivity;

import java.io.File;

public final class ImagePickerClickListener implements View.OnClickListener {
    public final int mode;

    public final UserUpdateActivity activity;

    public final Dialog dialog;

    public ImagePickerClickListener(UserUpdateActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 2 differ only in request code, as do mode 1 and the default branch; any mode
        // other than 0, 1 or 2 falls into the camera branch with code 6.
        switch (mode) {
            case 0: {
                // Dismissing before launching means the dialog is already gone when the picker
                // returns to the activity.
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
                activity.startActivityForResult(chooserIntent, 1);

                return;
            }
            case 1: {
                dialog.dismiss();

                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target path is the external storage root, then a folder named by the
                // app_name string, then profile_temp.jpg; for example a root of /sdcard and an app
                // name X give /sdcard/X/profile_temp.jpg.
                File root = Environment.getExternalStorageDirectory();
                File file = new File(root, activity.getResources().getString(R.string.app_name)+"/profile_temp.jpg");
                // getUriForFile throws IllegalArgumentException if the path lies outside the paths
                // configured for this authority; the uri is kept on the activity because the
                // camera writes to it and the result intent need not carry it back.
                activity.sourceUri = FileProvider.getUriForFile(activity, UserUpdateActivity.FILE_PROVIDER_AUTHORITY, file);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, activity.sourceUri);
                takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Only the launch is guarded: with no camera app the exception is printed and
                // nothing else happens, though sourceUri has already been replaced.
                try {
                    takePicture.putExtra("return-data", true);
                    activity.startActivityForResult(takePicture, 5);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return;
            }
            case 2: {
                dialog.dismiss();

                Intent coverIntent = new Intent();
                coverIntent.setType("image/*");
                coverIntent.setAction(Intent.ACTION_GET_CONTENT);
                Intent coverChooser = Intent.createChooser(coverIntent, "Select Picture");
                activity.startActivityForResult(coverChooser, 3);

                return;
            }
            default: {
                dialog.dismiss();

                Intent takeCoverPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File rootDir = Environment.getExternalStorageDirectory();
                // Same profile_temp.jpg as mode 1, so a capture in either camera mode overwrites
                // the file left by the other.
                File coverPic = new File(rootDir, activity.getResources().getString(R.string.app_name)+"/profile_temp.jpg");
                activity.sourceUri = FileProvider.getUriForFile(activity, UserUpdateActivity.FILE_PROVIDER_AUTHORITY, coverPic);
                takeCoverPic.putExtra(MediaStore.EXTRA_OUTPUT, activity.sourceUri);
                takeCoverPic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    takeCoverPic.putExtra("return-data", true);
                    activity.startActivityForResult(takeCoverPic, 6);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
