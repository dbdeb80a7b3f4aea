/*
 * Shows a set of intro slides only on the first launch. The IsFirstTimeLaunch flag is read through
 * the SharedPreferences in ConfigHandler's holder and written through the editor in its target.
 * When the flag is already false, onCreate goes straight to MainActivity. Otherwise it builds a
 * ViewPager over five slide layouts and wires the page listener and the skip and next buttons.
 * Those handlers live in other classes and reach this screen through its public fields,
 * addBottomDots and launchHomeScreen. On Android 6.0 and later it also asks for the storage read
 * and write permissions.
 */
package talnevik.chetan.codes.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.helper.AppController;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ConfigHandler;

import app.permissions.PermissionChecks;

import talnevik.chetan.codes.R;

import app.callbacks.TabPageListener;
import app.callbacks.WelcomeClickListener;
import app.callbacks.WelcomePagerAdapter;

/**
 * Welcome Activity
 */

public class WelcomeActivity extends AppCompatActivity {
    // viewpager change listener
    final public TabPageListener pageChangeListener = new TabPageListener(this, 1);
    public Button skipButton, nextButton;
    // Shared Preferences
    public ConfigHandler prefsHelper;

    public ViewPager viewPager;
    public LinearLayout dotsLayout;

    // layouts to show in activity introduction
    public int[] layouts;

    /**
     * Intent starting Activity
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize the shared preference helper
        prefsHelper = new ConfigHandler(this);
        // if not the first launch, go straight to the home screen
        if (!((SharedPreferences) prefsHelper.holder).getBoolean("IsFirstTimeLaunch", true)) {
            // launchHomeScreen clears the flag and finishes; the return stops the rest of onCreate
            // from building a layout that will never be shown.
            launchHomeScreen();
            finish();
            return;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;

        getWindow().getDecorView().setSystemUiVisibility(0x00000500);
        setContentView(R.layout.activity_welcome_screen);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);
        // layouts of all intro pages
        layouts = new int[]{
                R.layout.welcome_slide_1,
                R.layout.welcome_slide_2,
                R.layout.welcome_slide_3,
                R.layout.welcome_slide_4,
                R.layout.welcome_slide_5
        };

        // Must come after layouts and dotsLayout are assigned, because addBottomDots reads both.
        addBottomDots(0);
        // making notification bar transparent
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Drawing the system bar backgrounds must be enabled for the transparent status bar color
        // to take effect.
        window.setStatusBarColor(Color.TRANSPARENT);
        // Code to activate the welcome slides
        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(this);
        viewPager.setAdapter(welcomePagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // One listener class serves both buttons; mode 0 is skip and mode 1 is next.
        skipButton.setOnClickListener(new WelcomeClickListener(this, 0));
        nextButton.setOnClickListener(new WelcomeClickListener(this, 1));

        // Runtime permissions only exist from Android 6.0 on; on older versions the manifest grant
        // is enough.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (!(PermissionChecks.checkWritePermission(WelcomeActivity.this) == PackageManager.PERMISSION_GRANTED &&
                    PermissionChecks.checkReadPermission(WelcomeActivity.this) == PackageManager.PERMISSION_GRANTED)) {
                // A request is made only when at least one of the two storage permissions is
                // missing.
                PermissionChecks.requestPermissions(WelcomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * Adding dots at the bottom of the screen when appfirst time opened
     * @param currentPage current page
     */
    public final void addBottomDots(int currentPage) {
        // Draws one bullet per slide. Both color arrays are indexed by currentPage, so they need
        // at least as many entries as there are slides. For example, on page 2 every dot gets
        // colorsInactive[2] and then dot 2 is recolored with colorsActive[2].
        TextView[] dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        // Old dots are removed first, so each call rebuilds the row instead of adding to it.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty slide list, where dots[currentPage] would be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Mark the first launch as done and open the main screen
     */
    public final void launchHomeScreen() {
        // commit writes the flag synchronously, so it is saved before MainActivity starts and
        // later launches skip the slides.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) prefsHelper.target;
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.commit();

        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * On requested permission response listener
     * @param requestCode request code
     * @param permissions permission list
     * @param grantResults grant results
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9:

                // Toasts when the result is empty or when either the first or the second
                // permission was refused.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    Toast toast = Toast.makeText(this, getResources().getString(R.string.permission_denied_message), Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On Back Pressed
     */
    @Override
    public final void onBackPressed() {
        // finish is called before the superclass back handling, which would also close this
        // screen.
        finish();
        super.onBackPressed();
    }

    /**
     * Called to set analytic when user visit welcome activity
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Obtain the shared Tracker instance.
        AppController application = AppController.getInstance();
        application.sendScreenName(getResources().getString(R.string.welcome_screen_activity));
    }

    final public static int INITIAL_PAGE = 0;
}
