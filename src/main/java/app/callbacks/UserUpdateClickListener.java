/*
 * Handles three kinds of click on UserUpdateActivity, chosen by mode. Mode 0 opens a
 * DatePickerFragment preset from the birth date field. Mode 1 and any other mode check camera and
 * storage permissions on API 23 and up. If they are held, a cover dialog opens for mode 1 and a
 * profile dialog otherwise; if not, the permissions are requested and the app directory is
 * created. Below API 23 the dialog opens at once.
 */
package app.callbacks;

import android.Manifest;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.UserUpdateActivity;

import app.permissions.PermissionChecks;
import app.ui2.DatePickerFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserUpdateClickListener implements View.OnClickListener {
    public final int mode;

    public final UserUpdateActivity activity;

    public UserUpdateClickListener(UserUpdateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final UserUpdateActivity activity = this.activity;
                final DatePickerFragment datePickerFragment = new DatePickerFragment();
                DateFormat sf = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date[] userDate = new Date[1];

                    // An empty field falls back to 01/27/1990, so the picker always has a start
                    // date.
                    String userDob = "01/27/1990";
                    if (activity.dateOfBirthInput.getText().length() > 0) {
                        userDob = activity.dateOfBirthInput.getText().toString();
                    }

                    // Text that doesn't begin with the MM/dd/yyyy pattern throws
                    // java.text.ParseException, which is printed, and no picker appears; the
                    // lenient default rolls out-of-range values such as month 13 into the next
                    // year.
                    userDate[0] = sf.parse(userDob);
                    Bundle args = new Bundle();
                    // Date.getYear counts from 1900 and getMonth from 0, so 01/27/1990 gives YEAR
                    // 1990, MONTH 0 and DAY 27; the zero-based month is what Android's date picker
                    // takes.
                    args.putInt("YEAR", userDate[0].getYear() + 1900);
                    args.putInt("MONTH", userDate[0].getMonth());
                    args.putInt("DAY", userDate[0].getDate());

                    // Set DatePickerFragment Arguments
                    datePickerFragment.setArguments(args);

                    FragmentManager dateFragmentManager = activity.getSupportFragmentManager();
                    datePickerFragment.show(dateFragmentManager, "datePicker");
                } catch (ParseException | java.text.ParseException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                if (Build.VERSION.SDK_INT >= 23) {
                    // All three checks must return 0 before the dialog opens.
                    if (PermissionChecks.checkCameraPermission(activity) == 0 && PermissionChecks.checkWritePermission(activity) == 0 && PermissionChecks.checkReadPermission(activity) == 0) {
                        UserUpdateActivity.showCoverPicDialog(activity);
                    } else {
                        // When any check fails, this click only requests the permissions and does
                        // not open the dialog.
                        PermissionChecks.requestPermissions(activity, new String[] {
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        });
                        // Creates the folder named by app_name, the same folder the camera
                        // branches of ImagePickerClickListener write profile_temp.jpg into.
                        UserUpdateActivity.createAppDirectory(activity.getResources().getString(R.string.app_name));
                    }
                } else {
                    // Below API 23 permissions are granted at install, so only a log line precedes
                    // the dialog.
                    Log.v("Update profile", "Permission is granted");
                    UserUpdateActivity.showCoverPicDialog(activity);
                }
                return;
            }
            default: {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (PermissionChecks.checkCameraPermission(activity) == 0 && PermissionChecks.checkWritePermission(activity) == 0 && PermissionChecks.checkReadPermission(activity) == 0) {
                        UserUpdateActivity.showProfilePicDialog(activity);
                    } else {
                        PermissionChecks.requestPermissions(activity, new String[] {
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        });
                        UserUpdateActivity.createAppDirectory(activity.getResources().getString(R.string.app_name));
                    }
                } else {
                    Log.v("Update profile", "Permission is granted");
                    UserUpdateActivity.showProfilePicDialog(activity);
                }
            }
        }
    }
}
