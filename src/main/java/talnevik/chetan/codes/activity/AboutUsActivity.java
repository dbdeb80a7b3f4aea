/*
 * Shows an About screen as an expandable list with three groups: a version line and an id line, a
 * set of contact and support entries, and a long HTML description. onCreate sets up the toolbar,
 * fills groupTitles and childMap, hands both to AboutUsListAdapter and opens the description group
 * before attaching the click, expand and collapse listeners. Back and the toolbar home button both
 * finish with the same slide-out animation. Every resume reports a screen name to AppController.
 */
package talnevik.chetan.codes.activity;

import statusbar.StatusBarHelper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.callbacks.ChildClickListener;
import app.callbacks.ExclusiveGroupExpandListener;
import app.callbacks.NoopGroupClickListener;
import app.callbacks.NoopGroupCollapseListener;
import app.codes.ui.AboutUsListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Flags passed to getPackageInfo; zero asks for only the basic package info, which already
     * holds versionName.
     */
    public static final int DEFAULT_VALUE = 0;
    public ExpandableListView listView;
    /**
     * Order matters: index i here must match the child list put into childMap for
     * groupTitles.get(i) and the index given to expandGroup.
     */
    public ArrayList groupTitles;
    /**
     * Keyed by the title string itself, so two titles that resolved to the same text would make
     * the later put replace the earlier child list.
     */
    public HashMap childMap;

    @Override
    public final void onBackPressed() {
        finish();
        // Set right after finish so this exit uses the slide-out animation instead of the default
        // transition.
        overridePendingTransition(R.anim.anim_no_anim, R.anim.anim_slide_out_left);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        new StatusBarHelper(this).apply();
        ContextCompat.getColor(getBaseContext(), R.color.black);

        toolbar.setTitle(getResources().getString(R.string.about_us_group));

        // Loaded from the app assets on each creation; if the asset is missing this throws before
        // the list is built.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GoogleSans-Regular.ttf");

        // Reaches the toolbar's private title view by reflection to bold it in the loaded font; if
        // the field is absent or inaccessible, the exception is swallowed and the title keeps its
        // default typeface.
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(toolbar);
            titleTextView.setTypeface(font, Typeface.BOLD);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        // Get the ExpandableListView holding the about entries.
        listView = (ExpandableListView) findViewById(R.id.about_us_list);

        // Group titles and the children shown under each of them.
        groupTitles = new ArrayList();
        childMap = new HashMap();

        groupTitles.add(getResources().getString(R.string.about_us_group));
        groupTitles.add(getResources().getString(R.string.about_us_help));
        groupTitles.add(getResources().getString(R.string.about_us_site_name));

        ArrayList serial = new ArrayList();
        // Label, a space, then versionName, e.g. label "Version" and versionName "2.1" give
        // "Version 2.1"; when the lookup fails the line ends in a bare trailing space.
        serial.add(getResources().getString(R.string.about_us_version) + " " + getPackageVersion());
        serial.add(getResources().getString(R.string.about_us_id));

        ArrayList descriptive = new ArrayList();
        // A single child holding HTML markup with break tags rather than plain text; how the tags
        // are shown is left to AboutUsListAdapter.
        descriptive.add("<strong>KeyPal - Shortcuts and Cheat-codes to just about everything in the gaming and the digital world.</strong><br/>\n<br/>\nKeyPal is aggregation of gaming cheat-codes and shortcuts keys for software and digital products.<br/><br/>\nGet unlimited power, unlock any level and never get stuck in any game. KeyPal provides you with gaming cheat codes empowering you to breeze through any game.<br/><br/>\n\nUsing a software and need to speed up your process? Learning a new technology and have a need for a reference guide? KeyPal offers you a curated list of shortcut keys that come in handy in your daily life.<br/><br/>\n\nKeyPal listing covers codes across multiple categories:<br/><br/>\n\n<strong>Gaming: </strong><br/>\nCheat-codes for PlayStation, XBox, PC, Nintendo and more.<br/><br/>\n\n<strong>Mobile:</strong><br/>\nDevice codes for Nokia, HTC, SAMSUNG, iPhone. Subscriber codes for Vodafone, Airtel, Docomo, Idea and more.<br/><br/>\n\n<strong>Software:</strong><br/>\nShortcuts for Photoshop, Sony Vegas, Sublime Text, Google Chrome and more.<br/><br/>\n\n<strong>Computer: </strong><br/>\nCodes Mac, Ubuntu, Windows. Shortcuts for Excel sheet, Command line, PowerPoint and more.<br/><br/>\n\n<strong>Programming:</strong><br/>\nShortcuts for Git, SQL, WordPress. Functions & explanation for PHP, Node.js, JavaScript and more.<br/>\n");

        ArrayList multiple = new ArrayList();
        multiple.add(getResources().getString(R.string.about_us_email));
        multiple.add(getResources().getString(R.string.about_us_donate));
        multiple.add(getResources().getString(R.string.about_us_support_site));

        // Pairs by position: the first title gets the version lines, the second the contact and
        // support entries, the third the description.
        childMap.put(groupTitles.get(0), serial);
        childMap.put(groupTitles.get(1), multiple);
        childMap.put(groupTitles.get(2), descriptive);

        // Create our list adapter.
        AboutUsListAdapter adapter = new AboutUsListAdapter(this, groupTitles, childMap);

        // Attach the adapter and expand the description group
        listView.setAdapter(adapter);
        // Index 2 is the description group, so the screen opens with the long text already
        // showing.
        listView.expandGroup(2);

        listView.setOnGroupClickListener(new NoopGroupClickListener());
        listView.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new NoopGroupCollapseListener());
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Reports the menu as shown without inflating any items, so the toolbar carries only the
        // home button.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen with the same animation as back,
        // then the call still falls through to the superclass and returns its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_no_anim, R.anim.anim_slide_out_left);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including a return from another screen, so the name is sent each
        // time this screen comes back into view.
        AppController.getInstance().sendScreenName(getResources().getString(R.string.where_are_we));
    }

    // Get the app version
    private String getPackageVersion() {
        // Reads this app's own package info; NameNotFoundException is caught and turned into an
        // empty string, so the caller gets a string instead of an exception.
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        String versionName;

        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, DEFAULT_VALUE);
            versionName = info.versionName;
        } catch(PackageManager.NameNotFoundException e) {
            versionName = "";
        }

        return versionName;
    }
}
