/*
 * Lets the user pick an image, crop it with the soundcloud crop library into a file named
 * "cropped" in the app cache, and show the result. Choosing the done menu item clears the image
 * view and launches a content picker. onActivityResult then takes the picked image, starts
 * CropImageActivity, and later receives the crop outcome, which it shows or reports.
 */
package talnevik.chetan.codes.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import talnevik.chetan.codes.R;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;

public class ImageUploadingActivity extends Activity {
    /**
     * Cleared before each pick, and set to the cropped file's URI when a crop succeeds.
     */
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_uploading);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_userprofile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            imageView.setImageDrawable(null);
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // If no app can handle picking an image, the ActivityNotFoundException is caught
                // and a toast is shown instead.
                startActivityForResult(intent, 9162);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.pick_image_intent_text, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 9162: image picked from the gallery, 6709: result of the crop screen
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // The crop output always goes to the same cache file, so each crop overwrites the
            // previous one.
            Crop wrapper = Crop.of(result.getData(), Uri.fromFile(new File(getCacheDir(), "cropped")));
            Intent cropIntent = wrapper.getIntent(this);
            cropIntent.putExtra("aspect_x", 1);
            cropIntent.putExtra("aspect_y", 1);
            // A second intent from the same Crop wrapper is pointed explicitly at
            // CropImageActivity and started with code 6709.
            Intent launchIntent = wrapper.getIntent(this);
            launchIntent.setClass(this, CropImageActivity.class);
            startActivityForResult(launchIntent, 6709);
        } else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                // On success the image view shows the cropped file, using the URI returned under
                // MediaStore.EXTRA_OUTPUT.
                Uri url = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                imageView.setImageURI(url);
            } else if (resultCode == 404) {
                Toast.makeText(this, ((Throwable) result.getSerializableExtra("error")).getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
