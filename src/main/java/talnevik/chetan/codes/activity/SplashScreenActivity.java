/*
 * Shows the splash layout and makes sure the bundled SQLite database file exists and opens before
 * anything else runs, then posts a task to run two seconds later. When the file is missing, is a
 * directory or fails to open, the helper's database is opened and closed once and the asset copy
 * is run.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import app.cache.TaskRunnable;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;

import talnevik.chetan.codes.helper.AppController;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

public class SplashScreenActivity extends AppCompatActivity {
    public SharedPreferences preferences = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        this.preferences = getSharedPreferences("com.example.codesapp", 0);
        CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(getApplicationContext());
        // This stays null when the file is missing, is a directory or fails to open, and that null
        // is what triggers the copy below.
        SQLiteDatabase checkDb = null;
        // Check whether the database file is already present and can be opened
        try {
            String myPath = CheatDatabaseHelper.databasePath + "codebuddy.sqlite";
            File dbFile = new File(myPath);
            if (dbFile.exists() && !dbFile.isDirectory()) {
                checkDb = SQLiteDatabase.openDatabase(myPath, null, 0);
            }
        } catch (SQLiteException ignored) {
        }
        if (checkDb != null) {
            checkDb.close();
        }
        if (checkDb == null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.close();
            // A copy failure ends in an Error, which is unchecked, so startup stops there rather
            // than going on without a database.
            try {
                dbHelper.copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
        // The TaskRunnable built with 28 and this activity runs after 2000 ms on the handler of
        // the thread running onCreate.
        new Handler().postDelayed(new TaskRunnable(28, this), 2000);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppController.getInstance().sendScreenName(getResources().getString(2131820845));
    }
}
