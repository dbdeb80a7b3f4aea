/*
 * Robolectric tests of the profile editing screen and of the standalone crop screen. Each test
 * stores one user row, builds the activity, drives it by clicks, typed text and fed-back activity
 * results, then checks the views, the toasts and snackbars, and the stored row. Picture flows run
 * android-crop's real CropImageActivity through cropped(), so the saved crop file can be decoded
 * and its shape measured. Server, waiting and snackbar helpers come from AppTestBase. User id 1 is
 * one the server accepts and 99 one it rejects.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import app.data.CheatDatabaseHelper;
import app.ui2.DatePickerFragment;
import com.soundcloud.android.crop.CropImageActivity;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import model.User;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talnevik.chetan.codes.activity.ImageUploadingActivity;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;

public class ProfileTest extends AppTestBase {

    /**
     * Prefix of the stored image URLs. The upload test also checks it as the prefix of the URLs
     * the server hands back.
     */
    private static final String UPLOADS = "http://127.0.0.1:8089/wp-content/uploads/";

    /** Stores a user as the login does, with image URLs the stand-in server serves. */
    private static void storedUser(int id, String mobile) {
        // The date is month/day/year. The date test reads it back in the picker as year 1990,
        // month index 0, day 27. The id is the account that save asks the server to update.
        database().insertUser(new User("Demo User", "demo", "demo@example.com", "secret123",
                UPLOADS + "p.png", UPLOADS + "c.png", "Pune", "01/27/1990", mobile, "app", id));
    }

    private static User user() {
        // A fresh helper is opened and closed on each call, so every read sees what the screen has
        // committed. Index 0 is the only row the tests store, and an empty table throws.
        CheatDatabaseHelper helper = new CheatDatabaseHelper(app());
        User user = helper.getUsers().get(0);
        helper.close();
        return user;
    }

    private static UserUpdateActivity profile() {
        // No intent is passed, so the screen can only fill its fields from the stored user.
        return Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
    }

    private static void save(Activity activity) {
        activity.findViewById(R.id.save_changes).performClick();
    }

    private static void choose(DatePickerDialog dialog, int year, int month, int day) {
        // Months are zero-based here: choose(dialog, 2001, 4, 6) shows up in the field as
        // "5/6/2001".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener posts work to the main looper. Idling runs it, so the
        // field text or the toast is in place before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 320x180 picture, as a gallery offers it or a camera writes it. */
    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // 320x180 is exactly 16:9. A 1:1 crop therefore has to trim the picture, which makes the
        // square ratio check meaningful, while a 16:9 crop can keep the whole frame.
        Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static Uri picture(File file) throws IOException {
        Files.write(file.toPath(), png());
        return Uri.fromFile(file);
    }

    /** Width over height of a cropped picture. */
    private static double ratio(File file) {
        // decodeFile gives null when no crop was written, and the NPE that follows fails the test.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return (double) bitmap.getWidth() / bitmap.getHeight();
    }

    /** Runs android-crop's crop screen on the request, taps "done" once it has loaded, returns its result. */
    private static Intent cropped(Intent crop) {
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        View done = screen.findViewById(com.soundcloud.android.crop.R.id.btn_done);
        // The tap is repeated on every poll. A tap made before the crop screen has loaded its
        // image leaves the screen open, so the loop stops only once the screen is finishing.
        assertTrue(waitUntil(() -> {
            done.performClick();
            return screen.isFinishing();
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // This result intent goes to the caller's onActivityResult through receiveResult, just as
        // the real crop result would.
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void drawerHeaderOpensTheStoredUser_saveSendsTheFieldsAndCloses() {
        storedUser(1, "9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the drawer header's cover view starts the update screen. That same intent builds
        // the next activity, so anything main put into it reaches the screen.
        main.findViewById(R.id.cover).performClick();
        Intent intent = nextStarted(main);
        assertEquals(UserUpdateActivity.class.getName(), intent.getComponent().getClassName());

        UserUpdateActivity activity = Robolectric.buildActivity(UserUpdateActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.update_user_activity_title), title(activity));
        assertEquals("Demo User", text(activity, R.id.profile_user_name));
        assertEquals("demo", text(activity, R.id.update_username));
        assertEquals("Pune", text(activity, R.id.update_location));
        assertEquals("01/27/1990", text(activity, R.id.update_date));
        assertEquals("9876543210", text(activity, R.id.update_contact));
        // The screen loads both images from the UPLOADS URLs asynchronously. The profile view must
        // end up holding a BitmapDrawable, and the cover view just any drawable.
        assertTrue(waitUntil(() -> activity.profileImageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && activity.coverImageView.getDrawable() != null));

        type(activity, R.id.update_full_name, "Demo Renamed");
        type(activity, R.id.update_location, "Mumbai");
        // The URL list is taken before save and passed to assertSentOverHttps once the reply has
        // been shown.
        List<String> urls = sentUrls();
        save(activity);
        // The progress dialog stays up while the request is out and is gone once the success
        // snackbar shows.
        assertTrue(dialogShowing());
        assertTrue(snack(activity, "Profile updated successfully"));
        assertSentOverHttps(urls);
        assertFalse(dialogShowing());
        User stored = user();
        // After a successful reply the stored row holds the edited name and location, and the
        // untouched date keeps its value.
        assertEquals("Demo Renamed", stored.fullName);
        assertEquals("Mumbai", stored.location);
        assertEquals("01/27/1990", stored.dateOfBirth);
        // Success finishes the screen only after a delay. Idling the main looper two seconds
        // forward runs that delayed finish.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveChecksEachFieldInTurn_offlineAndServerErrorsAreShown() {
        // The mobile number is stored as the text "null", and the field shows it as empty.
        storedUser(99, "null");
        UserUpdateActivity activity = profile();
        assertEquals("", text(activity, R.id.update_contact));
        // Save stops at the first field that fails and checks them in the order name, username,
        // location, mobile. Each step therefore fixes the previous field before breaking the next
        // one. A blank name made of one space is refused.
        type(activity, R.id.update_full_name, " ");
        save(activity);
        assertEquals(activity.getString(R.string.error_full_name), String.valueOf(activity.fullNameInput.getError()));
        type(activity, R.id.update_full_name, "Demo User");
        type(activity, R.id.update_username, "");
        save(activity);
        assertEquals(activity.getString(R.string.error_user_name), String.valueOf(activity.userNameInput.getError()));
        type(activity, R.id.update_username, "demo");
        // A digits-only location such as a postal code is refused.
        type(activity, R.id.update_location, "411001");
        save(activity);
        assertEquals(activity.getString(R.string.error_location), String.valueOf(activity.locationInput.getError()));
        type(activity, R.id.update_location, "Pune");
        for (String bad : new String[] {"", "abcdefg", "12345678901234"}) {
            // The error is cleared before each attempt, so the assertion can only pass on an error
            // set by this save. The bad value is the assertion message, naming the case that
            // failed.
            activity.mobileInput.setError(null);
            type(activity, R.id.update_contact, bad);
            save(activity);
            assertEquals(bad, activity.getString(R.string.error_mobile_no), String.valueOf(activity.mobileInput.getError()));
        }
        // Failed validation never reaches the progress dialog, so no dialog has ever been shown.
        assertNull(ShadowDialog.getLatestDialog());

        // The server does not know user 99: its message is shown.
        type(activity, R.id.update_contact, "123456");
        save(activity);
        assertTrue(dialogShowing());
        assertTrue(snack(activity, "User not found."));
        assertFalse(dialogShowing());
        settle();
        // An error reply leaves the screen open, unlike the success path.
        assertFalse(activity.isFinishing());

        // No reply at all: the dialog is closed.
        server.stop();
        save(activity);
        assertTrue(waitUntil(() -> !dialogShowing()));

        offline();
        // When offline, save shows the connection message snackbar.
        save(activity);
        assertTrue(snack(activity, activity.getString(R.string.find_courses_connection_problem_message)));
    }

    @Test
    public void dateFieldOpensThePickerAtItsDate_pastDateIsWritten_futureDateRefused() {
        storedUser(1, "9876543210");
        UserUpdateActivity activity = profile();
        activity.findViewById(R.id.update_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker opens at the field's current date. Month index 0 means January of the stored
        // 01/27/1990.
        DatePickerFragment picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        assertEquals(1990, dialog.getDatePicker().getYear());
        assertEquals(0, dialog.getDatePicker().getMonth());
        assertEquals(27, dialog.getDatePicker().getDayOfMonth());

        choose(dialog, 2001, 4, 6);
        assertEquals("5/6/2001", text(activity, R.id.update_date));

        activity.findViewById(R.id.update_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        dialog = (DatePickerDialog) picker.getDialog();
        // Reopening reads the newly written field text back, so the picker starts at 2001 and
        // month index 4.
        assertEquals(2001, dialog.getDatePicker().getYear());
        assertEquals(4, dialog.getDatePicker().getMonth());
        // 1 January of next year is always in the future. The choice is refused with a toast and
        // the field keeps its old text.
        choose(dialog, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("Please select a valid date.", ShadowToast.getTextOfLatestToast());
        assertEquals("5/6/2001", text(activity, R.id.update_date));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesAskForPermissions_thenPickOrShoot_cropAndAreSentWithSave() throws IOException {
        storedUser(1, "9876543210");
        UserUpdateActivity activity = profile();
        activity.profileImageView.performClick();
        // Without permissions, the first tap only requests them, with CAMERA first, and opens no
        // chooser dialog.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // With camera and storage granted, the next tap opens the gallery/camera chooser dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Profile from the gallery: cropped 1:1.
        activity.profileImageView.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.select_image_gallery).performClick();
        // Picking gallery dismisses the dialog and starts an ACTION_CHOOSER intent.
        assertFalse(chooser.isShowing());
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Uri gallery = picture(new File(activity.getCacheDir(), "gallery.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
        Intent crop = nextStarted(activity);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop runs on the picked Uri with aspect extras 1:1 for the profile image.
        assertEquals(gallery, crop.getData());
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped(crop));
        // The profile crop is written to "cropped_profile" in the cache directory. The 320x180
        // source comes out square.
        assertEquals(1.0, ratio(new File(activity.getCacheDir(), "cropped_profile")), 0.01);
        assertNotNull(activity.profileBitmap);
        // Only the profile bitmap is set, and the cover stays unchanged until its own crop.
        assertNull(activity.coverBitmap);

        // Cover from the camera: the shot is read back from where the camera wrote it, cropped 16:9.
        activity.coverImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_image_camera).performClick();
        Intent shoot = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri shot = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a FileProvider Uri. The test writes the picture through the content
        // resolver, as a camera app would.
        assertEquals(UserUpdateActivity.FILE_PROVIDER_AUTHORITY, shot.getAuthority());
        try (OutputStream camera = activity.getContentResolver().openOutputStream(shot)) {
            camera.write(png());
        }
        // The camera result carries no data. The screen must read the shot from the EXTRA_OUTPUT
        // Uri it handed out, as the crop's data Uri shows.
        shadowOf(activity).receiveResult(shoot, Activity.RESULT_OK, null);
        crop = nextStarted(activity);
        assertEquals(shot, crop.getData());
        assertEquals(16, crop.getIntExtra("aspect_x", 0));
        assertEquals(9, crop.getIntExtra("aspect_y", 0));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped(crop));
        // The cover crop targets 16:9. The tolerance is looser than for the square crop.
        assertEquals(16.0 / 9, ratio(new File(activity.getCacheDir(), "cropped_background")), 0.05);
        assertNotNull(activity.coverBitmap);

        save(activity);
        assertTrue(snack(activity, "Profile updated successfully"));
        // Save uploads both bitmaps. The stored URLs become server names that start with the user
        // id and the image kind.
        assertTrue(user().profileImage.startsWith(UPLOADS + "user_1_profile_image_"));
        assertTrue(user().coverImage.startsWith(UPLOADS + "user_1_user_cover_image_"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropScreen_menuPicksAnImage_cropsItSquare_showsItOrTheError() throws IOException {
        ImageUploadingActivity activity = Robolectric.buildActivity(ImageUploadingActivity.class).setup().get();
        // This screen uses the framework action bar, and its done menu item starts the pick.
        assertTrue(activity.getActionBar().isShowing());
        shadowOf(activity).clickMenuItem(R.id.done);
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri source = picture(new File(activity.getCacheDir(), "gallery.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(source));
        Intent crop = nextStarted(activity);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Unlike the profile screen, the crop output Uri here is the cache file "cropped", and it
        // is checked directly on the request.
        assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "cropped")), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped(crop));
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        assertEquals(1.0, ratio(new File(activity.getCacheDir(), "cropped")), 0.01);

        // A result code other than RESULT_OK that carries an "error" extra makes the screen toast
        // the exception's message.
        shadowOf(activity).receiveResult(crop, 404, new Intent().putExtra("error", new IOException("Cannot read the image")));
        assertEquals("Cannot read the image", ShadowToast.getTextOfLatestToast());

        // No app to pick with: the image is cleared and the toast says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.done);
        assertNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        assertEquals(activity.getString(R.string.pick_image_intent_text), ShadowToast.getTextOfLatestToast());
    }
}
