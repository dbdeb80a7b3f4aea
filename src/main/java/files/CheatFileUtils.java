/*
 * setUp checks for the database file under CheatDatabaseHelper.databasePath. Only when the file is
 * absent does it open and close a readable database through the helper and then call
 * copyDatabaseFromAssets.
 */
package files;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

import app.data.CheatDatabaseHelper;

/**
 * Makes sure the app's database file (with its `search` table) is in place before a screen reads
 * it: when the file is missing, it is copied from the assets.
 */
public class CheatFileUtils {
    public final Activity activity;

    public CheatFileUtils(Activity activity) {
        this.activity = activity;
    }

    public void setUp() {
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(activity.getApplicationContext());
        // The path is built by plain string concatenation, so databasePath must end with a path
        // separator.
        File dbFile = new File(CheatDatabaseHelper.databasePath + "codebuddy.sqlite");
        if (!dbFile.exists()) {
            dbHelper.getReadableDatabase().close();
            try {
                dbHelper.copyDatabaseFromAssets();
            } catch (IOException e) {
                // A failed copy is only logged, and setUp still returns normally.
                e.printStackTrace();
            }
        }
    }
}
