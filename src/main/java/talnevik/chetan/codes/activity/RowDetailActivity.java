/*
 * Shows one code's explanation as formatted HTML text under a collapsing app bar with a cover
 * image and the page title. onCreate reads pageTitle, explaination and cover_image from the intent
 * extras and registers the app bar with onOffsetChanged. onOffsetChanged switches to fixed purple
 * colors when the bar is collapsed and to a dark color when it is expanded. The back key and the
 * home button both finish with the same scale animation.
 */
package talnevik.chetan.codes.activity;

import com.android.volley.toolbox.ImageLoader;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import app.helpers.FontUtil;

/**
 * Purpose:
 * Displays explanation text of the selected code item.
 */
public class RowDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    public String pageTitle;                                 // Page Title
    public Toolbar toolbar;
    /**
     * Taken when the instance is constructed; onCreate fetches it again if it was null.
     */
    public ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /*****************************
     * Appbar listeners
     *****************************/
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int total = appBarLayout.getTotalScrollRange();
        // total + verticalOffset is the collapsible height still visible, and under 255 pixels
        // counts as collapsed; for example, total 600 with offset -500 leaves 100 and uses the
        // purple colors.
        if (total + verticalOffset < 255) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.purple_status_bar));

            // Change status bar color
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color takes effect only with the flag changes above.
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryDark));
        } else {
            // Reset the status bar color
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.cardview_dark_background));
            // With no reset flag here, every offset event in the expanded range repaints both bars
            // dark.
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.cardview_dark_background));
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.scale_up, R.anim.scale_down);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row_detail);

        // Store data from last activity
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // The intent must carry extras; otherwise getExtras returns null and this line throws.
        pageTitle = extras.getString("pageTitle");

        // Find toolbar
        toolbar = findViewById(R.id.toolbar);

        // Find text view
        TextView explaination = findViewById(R.id.explaination);
        // Set explaination to text view
        Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
        // The explanation set next must be present or replaceAll throws. Its pattern matches a
        // literal backslash followed by n, not a newline character, so text holding those two
        // characters, as in "Step 1\nStep 2", becomes "Step 1<br/>Step 2" before Html.fromHtml
        // renders it.
        explaination.setTypeface(typeface);

        // Display HTML TAGS in text view and replace "\\n" with line break
        explaination.setText(Html.fromHtml(extras.getString("explaination").replaceAll("\\\\n", "<br/>")));

        CollapsingToolbarLayout collapsingToolbarLayout;

        AppBarLayout appBarLayout;

        // Filled at the end of onCreate from the cover_image URL through the Volley image loader.
        NetworkImageView coverImageView = findViewById(R.id.cover_image);

        /***************************
         * Back button on title bar
         ****************************/
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /**************************
         * Set title and cover image
         ***************************/
        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(pageTitle);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);

        // From here the activity's own onOffsetChanged drives the bar colors.
        appBarLayout.addOnOffsetChangedListener(this);

        // Set cover image to image view
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }
        String image = extras.getString("cover_image");
        coverImageView.setImageUrl(image, imageLoader);
    }

    /*****************************
     Overrides back button from ActionBar
     ********************************/
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes with the same animation as the back key; the item still goes on
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.scale_up, R.anim.scale_down);
        }
        return super.onOptionsItemSelected(item);
    }

    /****************************
     * Screen Tracker
     ****************************/
    @Override
    public final void onResume() {
        super.onResume();
        AppController application = AppController.getInstance();
        // Reports the screen under the page title with a fixed suffix.
        application.sendScreenName(pageTitle + " - codes explaination Screen");
    }
}
