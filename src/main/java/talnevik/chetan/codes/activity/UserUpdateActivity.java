/*
 * Lets the user edit the locally stored profile and send the changes, with optional new profile
 * and cover pictures, to a remote endpoint. onCreate fills the form from the local database and
 * starts Volley downloads of the current images. Picking an image runs through several steps: a
 * dialog hands a mode number to ImagePickerClickListener, and the gallery or camera result comes
 * back to onActivityResult. That method stores the picture in sourceUri and calls startCrop, and
 * the crop result becomes profileBitmap or coverBitmap. saveDetails validates the fields,
 * Base64-encodes any cropped bitmaps and posts everything as JSON through ApiRequest. The public
 * fields are the state these steps and the external listener classes share.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;
import model.User;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import cache.ApiRequest;

import messages.MessageHelper;

import statusbar.StatusBarHelper;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

import app.validation.FieldValidator;

import org.json.JSONObject;

import app.helpers.FontUtil;

import connectivity.NetworkHelper;

import app.callbacks.ImagePickerClickListener;
import app.callbacks.UserImageCallback;
import app.callbacks.UserUpdateClickListener;

import app.ui.ConfigHandler;
import app.listeners.CallbackDispatcher;

/**
 * Screen for editing the user's profile details
 */

public class UserUpdateActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    // Request codes for picking, capturing and cropping the profile and cover images
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * Both cover gallery codes are handled by the same branch in onActivityResult, which crops the
     * pick at 16:9.
     */
    private static final int COVER_PIC_SELECT_PICTURE = 0x02;
    private static final int COVER_PIC_GALLERY_REQUEST_CODE = 0x03;

    /**
     * Camera results carry no data here; onActivityResult reads the picture from the fixed file
     * profile_temp.jpg in the app folder instead.
     */
    private static final int CAMERA_REQUEST = 0x05;
    private static final int COVER_PIC_CAMERA_REQUEST = 0x06;

    /**
     * Profile and cover crops both return with this one code, so onActivityResult tells them apart
     * by the output URI rather than by the request code.
     */
    private static final int REQUEST_CROP = 6709;

    // Authority of the FileProvider declared in the manifest (camera pictures are shared through it)
    public static final String FILE_PROVIDER_AUTHORITY = "talnevik.chetan.codes.fileprovider";

    /**
     * Image waiting to be cropped: nulled when a picker dialog opens, set by onActivityResult,
     * then read by startCrop.
     */
    public Uri sourceUri;
    /**
     * Output file of the profile crop; onActivityResult compares the returned crop URI with it to
     * decide which image was cropped.
     */
    public Uri croppedProfileUri;

    public EditText fullNameInput, userNameInput, locationInput, dateOfBirthInput, mobileInput;
    public ImageView profileImageView, coverImageView;
    public Typeface typeface;
    public CheatDatabaseHelper dbHelper;
    public TextView headerNameView;
    /**
     * Stay null until a crop succeeds; saveDetails only uploads the ones that are non-null.
     */
    public Bitmap profileBitmap, coverBitmap;
    /**
     * Taken from liveUserId of the loaded user and sent as user_id; stays 0 when the local
     * database has no user.
     */
    public int userId;
    public MessageHelper snackbarHelper;
    public CoordinatorLayout rootLayout;
    public NetworkHelper networkHelper;

    /**
     * Creates the given folder on the external storage if it does not exist yet.
     */
    public static void createAppDirectory(String folderName) {
        // The folder sits at the root of external storage and holds the camera's temporary picture
        // that onActivityResult reads back.
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), folderName);
        // The boolean result of mkdirs is ignored, so a folder that cannot be created is not
        // reported here.
        if (!imagesFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imagesFolder.mkdirs();
        }
    }

    /**
     * Show Profile Pic Dialog Box
     */
    public static void showProfilePicDialog(UserUpdateActivity activity) {

        /*Directory for temp photo the camera takes*/
        createAppDirectory(activity.getResources().getString(R.string.app_name));
        // Cleared before a new pick; onActivityResult sets it again once the gallery or camera
        // returns a picture.
        activity.sourceUri = null;

        // Creating dialog box
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_select_image);
        // Setting dialog title (modes 2 and 3 below pick and crop the cover image)
        dialog.setTitle(R.string.cover_pic_select_dialog_title);

        /*Open Gallery*/
        LinearLayout openGallery = (LinearLayout) dialog.findViewById(R.id.select_image_gallery);
        /*Open Camera*/
        LinearLayout openCamera = (LinearLayout) dialog.findViewById(R.id.select_image_camera);

        TextView mCamera = (TextView) dialog.findViewById(R.id.select_image_camera_title);
        // activity.typeface is loaded in onCreate, so these dialogs must only be opened after
        // onCreate has run.
        mCamera.setTypeface(activity.typeface);

        TextView mGallery = (TextView) dialog.findViewById(R.id.select_image_gallery_title);
        mGallery.setTypeface(activity.typeface);

        openGallery.setOnClickListener(new ImagePickerClickListener(activity, dialog, 2));
        openCamera.setOnClickListener(new ImagePickerClickListener(activity, dialog, 3));
        dialog.show();
    }

    /**
     * Show Cover Pic Dialog Box
     */
    public static void showCoverPicDialog(UserUpdateActivity activity) {

        /*Directory for temp photo the camera takes*/
        createAppDirectory(activity.getResources().getString(R.string.app_name));
        activity.sourceUri = null;

        // Creating dialog box
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_select_image);
        // Setting dialog title (modes 0 and 1 below pick and crop the profile image)
        dialog.setTitle(R.string.profile_pic_select_dialog_title);

        /*Open Gallery*/
        LinearLayout openGallery = (LinearLayout) dialog.findViewById(R.id.select_image_gallery);
        /*Open Camera*/
        LinearLayout openCamera = (LinearLayout) dialog.findViewById(R.id.select_image_camera);

        TextView mCamera = (TextView) dialog.findViewById(R.id.select_image_camera_title);
        mCamera.setTypeface(activity.typeface);

        TextView mGallery = (TextView) dialog.findViewById(R.id.select_image_gallery_title);
        mGallery.setTypeface(activity.typeface);

        openGallery.setOnClickListener(new ImagePickerClickListener(activity, dialog, 0));
        openCamera.setOnClickListener(new ImagePickerClickListener(activity, dialog, 1));
        dialog.show();
    }

    /**
     * Set focus on next textbox and open keyboard
     */
    public final void focusAndShowKeyboard(View view) {
        // The keyboard mode only changes when the view actually took focus; saveDetails uses this
        // to jump to the first invalid field.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Start the croping option
     * @param selectImageNumber 1 crops the profile image, any other value the cover image
     */
    public final void startCrop(int selectImageNumber) {

        // Both outputs go to fixed names in the cache directory, so each crop overwrites the
        // previous file and croppedProfileUri always matches the URI the crop result reports.
        croppedProfileUri = Uri.fromFile(new File(getCacheDir(), "cropped_profile"));
        Uri croppedBackgroundUri = Uri.fromFile(new File(getCacheDir(), "cropped_background"));

        // Mode 1 produces a square 1:1 crop written to cropped_profile; every other value gives a
        // 16:9 crop written to cropped_background. For example, a cover gallery result calls
        // startCrop(2) and gets the 16:9 branch.
        if (selectImageNumber == 1) {
            Crop wrapperCompat = Crop.of(sourceUri, croppedProfileUri);
            Intent cropIntent = wrapperCompat.getIntent(this);
            cropIntent.putExtra("aspect_x", 1);
            cropIntent.putExtra("aspect_y", 1);
            // The crop intent is pointed explicitly at the crop library's CropImageActivity before
            // it is started.
            cropIntent.setClass(this, CropImageActivity.class);
            startActivityForResult(cropIntent, REQUEST_CROP);
        } else {
            Crop wrapperCompat = Crop.of(sourceUri, croppedBackgroundUri);
            Intent cropIntent = wrapperCompat.getIntent(this);
            cropIntent.putExtra("aspect_x", 16);
            cropIntent.putExtra("aspect_y", 9);
            cropIntent.setClass(this, CropImageActivity.class);
            startActivityForResult(cropIntent, REQUEST_CROP);
        }
    }

    /**
     * Result of the image pick, camera and crop requests
     * @param requestCode Request code
     * @param resultCode response code
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery and camera results only record the source picture and start a crop; only the
        // crop result updates the views and bitmaps.
        switch (requestCode) {
            case REQUEST_SELECT_PICTURE:
                if (resultCode == RESULT_OK) {
                    // A gallery pick returns the chosen picture as the intent's data URI.
                    sourceUri = data.getData();
                    startCrop(1); // Start cropping img
                }
                break;
            case COVER_PIC_SELECT_PICTURE:
            case COVER_PIC_GALLERY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    sourceUri = data.getData();
                    startCrop(2); // Start cropping img
                }
                break;
            case REQUEST_CROP:
                if (resultCode == RESULT_OK) {

                    // The crop activity reports its output URI in the EXTRA_OUTPUT extra of the
                    // result.
                    Uri croppedUrl = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

                    // Only an exact match with croppedProfileUri counts as the profile image; any
                    // other URI is treated as the cover image.
                    if(croppedUrl.equals(croppedProfileUri)) {

                        // Set cropped bitmap to imageview
                        profileImageView.setImageURI(null);
                        // The view is set to null just before this, so it reloads the file even
                        // though every profile crop reuses the same URI.
                        profileImageView.setImageURI(croppedUrl);

                        // Get cropped image bitmap
                        try {
                            // Decoded for upload in saveDetails; on IOException the field keeps
                            // its earlier value while the view already shows the new crop.
                            profileBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {

                        // Else its the cover image one
                        // Set cropped bitmap to imageview
                        coverImageView.setImageURI(null);
                        coverImageView.setImageURI(croppedUrl);

                        // Get cropped image bitmap
                        try {
                            coverBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }
                break;
            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to profile_temp.jpg, so the source is rebuilt as a
                    // FileProvider content URI for that file rather than taken from the result
                    // intent.
                    sourceUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY,
                            new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/profile_temp.jpg")
                    );
                    startCrop(1); // Start cropping img
                }
                break;
            case COVER_PIC_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The cover camera branch reads the same profile_temp.jpg file and differs
                    // only in cropping at 16:9.
                    sourceUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY,
                            new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/profile_temp.jpg")
                    );
                    startCrop(2); // Start cropping img
                }
                break;

        }
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        // finish activity
        finish();
        // Sets the slide animation used when this screen closes.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);

        // Set here as well so that a crop result which arrives before startCrop has run in this
        // instance can still be matched.
        croppedProfileUri = Uri.fromFile(new File(getCacheDir(), "cropped_profile")); // Cropped profile image url
        Uri.fromFile(new File(getCacheDir(), "cropped_background")); // Cropped background image url

        // The typeface is loaded before any view is styled, because the title, fields, button and
        // picker dialogs all reuse this one field.
        typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        //Initialize the database handler
        dbHelper = new CheatDatabaseHelper(getApplicationContext());

        // Message Helper to message the user
        snackbarHelper = new MessageHelper();

        Toolbar toolbar = (Toolbar) findViewById(R.id.info_activity_toolbar);
        profileImageView = (ImageView) findViewById(R.id.profile_user_image);
        coverImageView = (ImageView) findViewById(R.id.user_profile_info_image);
        rootLayout = (CoordinatorLayout) findViewById(R.id.coordinator_profile_layout);

        setSupportActionBar(toolbar);

        // Getting the action bar
        ActionBar ab = getSupportActionBar();
        // Enabling action bar back button
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        /*
         * Calling the activity styler from the onCreate
         */
        StatusBarHelper activityStyler = new StatusBarHelper(this);
        activityStyler.apply();

        ContextCompat.getColor(getBaseContext(), R.color.primaryTextColor);

        toolbar.setTitle(getResources().getString(R.string.update_user_activity_title));

        // Reads the toolbar's private mTitleTextView by reflection to apply a bold typeface.
        // setTitle runs just before this, so the title view already exists. If the field is
        // missing or cannot be accessed, the title keeps its default font.
        try {

            final Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbar);

            // Set typeface
            barTitleView.setTypeface(typeface, Typeface.BOLD);

        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        headerNameView = (TextView) findViewById(R.id.profile_user_name);
        headerNameView.setTypeface(typeface);

        fullNameInput = (EditText) findViewById(R.id.update_full_name);
        userNameInput = (EditText) findViewById(R.id.update_username);
        locationInput = (EditText) findViewById(R.id.update_location);
        dateOfBirthInput = (EditText) findViewById(R.id.update_date);
        mobileInput = (EditText) findViewById(R.id.update_contact);

        // Save changes button
        ((Button) findViewById(R.id.save_changes)).setTypeface(typeface);

        fullNameInput.addTextChangedListener(new FieldValidator(fullNameInput, 2));
        userNameInput.addTextChangedListener(new FieldValidator(userNameInput, 2));
        locationInput.addTextChangedListener(new FieldValidator(locationInput, 2));
        mobileInput.addTextChangedListener(new FieldValidator(mobileInput, 2));

        // Initialize the network helper
        networkHelper = new NetworkHelper();

        // The connection is closed right after reading, so the database is not held open while
        // this screen is shown.
        ArrayList<User> usersList = dbHelper.getUsers();
        dbHelper.closeIfOpen(); // Close the connection, if open

        // With an empty list the form stays blank and userId stays 0.
        if (usersList.size() > 0) {

            // Display user information
            for (User user : usersList) {

                headerNameView.setText(user.fullName);
                fullNameInput.setText(user.fullName);
                userNameInput.setText(user.userName);
                dateOfBirthInput.setText(user.dateOfBirth);

                // The literal text "null", compared without case, is stored for an unset value and
                // is shown as an empty field.
                if (user.mobileNo.equalsIgnoreCase("null")) {
                    mobileInput.setText("");
                } else {
                    mobileInput.setText(user.mobileNo);
                }

                if (user.location.equalsIgnoreCase("null")) {
                    locationInput.setText("");
                } else {
                    locationInput.setText(user.location);
                }

                userId = user.liveUserId;

                String profileImageUrl = user.profileImage;
                String coverImageUrl = user.coverImage;

                // If profile url not null then set the profile image
                if (profileImageUrl != null && !profileImageUrl.isEmpty() && !profileImageUrl.equals("null")) {

                    // Now load the profile image
                    RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

                    ImageRequest profileRequest;
                    // A max width and height of 0 fetch the image at its full size;
                    // UserImageCallback gets mode 0 for the profile image and 1 for the cover
                    // image.
                    profileRequest = new ImageRequest(profileImageUrl, new UserImageCallback(this, 0), 0, 0, null, null);
                    // Caching is disabled, so the current image is fetched from the server each
                    // time the screen opens.
                    profileRequest.setShouldCache(false);
                    queue.add(profileRequest);
                }

                // If cover url not null then set the cover image
                if (coverImageUrl != null && !coverImageUrl.isEmpty() && !coverImageUrl.equals("null")) {

                    // Get a RequestQueue
                    RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

                    ImageRequest coverImageRequest;
                    coverImageRequest = new ImageRequest(coverImageUrl, new UserImageCallback(this, 1), 0, 0, null, null);
                    coverImageRequest.setShouldCache(false);
                    queue.add(coverImageRequest);
                }


            }
        }

        // One listener class serves three views; mode 0 is the date field, 1 the profile image and
        // 2 the cover image.
        dateOfBirthInput.setOnClickListener(new UserUpdateClickListener(this, 0));
        profileImageView.setOnClickListener(new UserUpdateClickListener(this, 1));
        coverImageView.setOnClickListener(new UserUpdateClickListener(this, 2));

        // Keeps the keyboard closed on entry even though the form holds editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the toolbar display its options menu,
        // which is empty.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same animation used by back.
        if (item.getItemId() == android.R.id.home) {
            // Parent can be finished back
            finish();
            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Set screen name
        // Obtain the shared Tracker instance.
        AppController application = AppController.getInstance();
        application.sendScreenName(getResources().getString(R.string.update_user_profile_activity));
    }

    /**
     * On user requesting permission
     * @param requestCode request code
     * @param permissions permissions
     * @param grantResults grant result
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // user requested something regarding the permissions
        if (requestCode == 9) {

            boolean showRationale = false;

            // Not every permission was granted
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {

                // Check the camera permission in the way of the running android version
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA)) {
                    if (sdkInt >= Build.VERSION_CODES.S_V2) {
                        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    } else if (sdkInt == Build.VERSION_CODES.S) {
                        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    } else if (sdkInt >= Build.VERSION_CODES.M) {
                        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    }
                }

                // The denial message only appears when the system reports that a rationale should
                // be shown for the camera permission.
                if (showRationale) {
                    snackbarHelper.showMessage(rootLayout, getResources().getString(R.string.permission_denied_message));
                }
            }
        }
    }

    /**
     * Saving all the detaiLs to the server
     * @param view view
     */
    public void saveDetails(View view) {

        // These untrimmed values are what get sent; trimmed copies are used only for validation.
        final String userName = userNameInput.getText().toString();
        final String location = locationInput.getText().toString();
        final String fullName = fullNameInput.getText().toString();
        final String dateOfBirth = dateOfBirthInput.getText().toString();
        final String mobileNo = mobileInput.getText().toString();

        // Check for empty data in the form
        if (fullNameInput.getText().toString().trim().isEmpty()) {

            fullNameInput.setError(getResources().getText(R.string.error_full_name));
            focusAndShowKeyboard(fullNameInput);
            return;

        } else if (userNameInput.getText().toString().trim().isEmpty()) {

            userNameInput.setError(getResources().getText(R.string.error_user_name));
            focusAndShowKeyboard(userNameInput);
            return;

        } else if (Pattern.matches("[0-9]+", locationInput.getText().toString().trim())) {

            locationInput.setError(getResources().getText(R.string.error_location));
            focusAndShowKeyboard(locationInput);
            return;

        } else {

            final String mobile = mobileInput.getText().toString().trim();
            // A number made up only of letters is rejected. The trimmed length must then be
            // between 6 and 13, so the field is required: empty fails, and "+91 98" (length 6)
            // passes.
            if (Pattern.matches("[a-zA-Z]+", mobile)) {
                mobileInput.setError(getResources().getText(R.string.error_mobile_no));
                focusAndShowKeyboard(mobileInput);
                return;
            }
            if (!(mobile.length() >= 6 && mobile.length() <= 13)) {
                mobileInput.setError(getResources().getText(R.string.error_mobile_no));
                focusAndShowKeyboard(mobileInput);
                return;
            }

            // With no network the form is kept as it is and only a snackbar is shown; nothing is
            // queued for later.
            if (NetworkHelper.isNetworkAvailable(UserUpdateActivity.this)) {

                // Obtain the shared Tracker instance.
                AppController application = AppController.getInstance();
                // Build and send an Event.
                application.trackEvent();

                // Creating volley request object
                String url = "https://api.app.example/wp-content/plugins/api/update_user.php?key=YOUR_API_KEY";

                /*
                 * Creating request body for the user request data
                 */
                HashMap<String, String> params = new HashMap<>();
                params.put("full_name", fullName);
                params.put("user_name", userName);
                params.put("location", location);
                params.put("date_of_birth", dateOfBirth);
                params.put("mobile_no", mobileNo);
                // The id comes from the local user loaded in onCreate, or 0 if there was none.
                params.put("user_id", String.valueOf(userId));

                if (profileBitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Profile and cover are both JPEG at quality 50. Base64.DEFAULT inserts line
                    // breaks into the encoded text.
                    profileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] imageBytes = baos.toByteArray();

                    String userProfileImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    params.put("profile_image", userProfileImage);
                }

                if (coverBitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    coverBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] imageBytes = baos.toByteArray();

                    String coverProfileImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    params.put("user_cover_image", coverProfileImage);
                }

                // The dialog cannot be cancelled by the user and is passed to both response
                // handlers of the request.
                final ProgressDialog progressDialog = ProgressDialog.show(UserUpdateActivity.this, "", getResources().getString(R.string.please_wait_message), false, false);

                // The retry policy set next allows a 30 second timeout and zero retries, so a
                // timed-out update is not sent again.
                ApiRequest jsonObjectRequest = new ApiRequest(url,
                        new JSONObject(params),
                        new ConfigHandler(UserUpdateActivity.this, 7, progressDialog), new CallbackDispatcher(20, progressDialog)) ;

                // Set retry policy for the request
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));

                // Add request to the volley request queue
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);

            } else {
                // Show network erro message
                snackbarHelper.showMessage(rootLayout, getResources().getString(R.string.find_courses_connection_problem_message));
            }
        }
    }
}
