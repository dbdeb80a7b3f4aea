/*
 * Local SQLite store for users and favorites kept in the file codebuddy.sqlite, built on
 * SQLiteOpenHelper at version 1. No schema is created here: onCreate and onUpgrade are empty, so
 * the tables must already exist in the file, for instance the one copyDatabaseFromAssets writes
 * into databasePath. Each write method opens the writable database, fills ContentValues, stamps
 * modified_at (and created_at on inserts) with currentTimestamp, and closes the database again.
 * Read methods run SELECT * and copy each cursor row into a new model object. Passwords pass
 * through hashPassword before storage, and user updates find rows by live_user_id, not by the
 * local id.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import model.Favorite;
import model.User;

public final class CheatDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so every instance shares it; each constructor call overwrites it with the current
     * app's data directory plus "/databases/", and copyDatabaseFromAssets builds its target path
     * from it. The literal is only the value seen before any instance exists.
     */
    public static String databasePath = "/data/data/com.example.codes/databases/";

    /**
     * Held so copyDatabaseFromAssets can read the bundled asset.
     */
    public final Context context;

    public CheatDatabaseHelper(Context contexts) {
        super(contexts, "codebuddy.sqlite", null, 1);
        databasePath = contexts.getApplicationInfo().dataDir + "/databases/";

        this.context = contexts;

    }
    
    /**
     * A new SimpleDateFormat is made on each call because instances of that class must not be
     * shared between threads. The result is always 19 characters with zero-padded fields, in the
     * device's default time zone.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public final void insertFavorite(Favorite favorite) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("category_id", favorite.categoryId);
        cv.put("category_name", favorite.categoryName);
        cv.put("sub_category_id", favorite.subCategoryId);
        cv.put("sub_category_name", favorite.subCategoryName);
        cv.put("category_titles_id", favorite.categoryTitlesId);
        cv.put("category_titles_name", favorite.categoryTitlesName);
        cv.put("cheat", favorite.cheat);
        cv.put("product_description", favorite.productDescription);
        cv.put("product_short_description", favorite.productShortDescription);
        cv.put("product_detail_explanation", favorite.productDetailExplanation);
        cv.put("user_id", favorite.userId);
        cv.put("live_favorite_id", favorite.liveFavoriteId);
        // Two separate calls, so if the clock crosses a second boundary between them, created_at
        // and modified_at differ by one second.
        cv.put("created_at", currentTimestamp());
        cv.put("modified_at", currentTimestamp());
        // The database is closed after every write; the next getWritableDatabase call reopens it.
        db.insert("favorites", null, cv);
        db.close();
    }

    public final void insertUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("full_name", user.fullName);
        cv.put("user_name", user.userName);
        cv.put("email", user.email);
        // A fresh random salt is drawn on each call, so inserting the same password twice stores
        // two different strings.
        cv.put("password", hashPassword(user.password));
        cv.put("profile_image", user.profileImage);
        cv.put("user_cover_image", user.coverImage);
        cv.put("type", user.type);
        cv.put("live_user_id", user.liveUserId);
        cv.put("location", user.location);
        cv.put("date_of_birth", user.dateOfBirth);
        cv.put("mobile_no", user.mobileNo);
        cv.put("created_at", currentTimestamp());
        cv.put("modified_at", currentTimestamp());
        db.insert("user", null, cv);
        db.close();
    }

    /** The password is kept only as a salted PBKDF2 hash, stored as "salt:hash" in Base64. */
    private static String hashPassword(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 PBKDF2 iterations with a 256-bit key length, so getEncoded returns 32 bytes.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // 16 salt bytes encode to 24 Base64 characters and 32 hash bytes to 44, giving 69
            // characters with the colon. NO_WRAP keeps both parts free of line breaks, so
            // splitting on ":" recovers salt and hash.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked, so insertUser declares no checked exception; this happens when
            // the platform lacks the algorithm.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Left empty: a newly created file gets no tables from this helper.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase arg0, int a, int b) {
    }

    /**
     * Only delegates to SQLiteOpenHelper.close.
     */
    @Override
    public final synchronized void close() {
        super.close();
    }

    /**
     * Called before insertUser; nothing needs preparing, the database is opened by the insert.
     */
    public final void prepare() {
    }

    /**
     * getReadableDatabase opens the database if it is closed, so this call may open it only to
     * close it. getFavorites and getUsers leave the database open, and this closes it.
     */
    public final void closeIfOpen() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Copies database from local assets-folder to internal storage.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream.
        InputStream myInput = context.getAssets().open("codebuddy.sqlite");
        // Path of the target database file
        String outFileName = databasePath + "codebuddy.sqlite";
        //Open the target file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop. With the 1024-byte buffer,
        // a 10000-byte file takes nine full reads plus one of 784 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        // FileOutputStream opened the target truncated, so after this close any earlier file at
        // outFileName has been replaced by the asset's bytes.
        myOutput.close();
        myInput.close();
    }

    public final ArrayList<Favorite> getFavorites() {
        ArrayList<Favorite> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM favorites";
        // The database is left open; only the cursor is closed below.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favorite user = new Favorite();
                // Columns are located by name through getColumnIndex, so their order in the table
                // does not matter. id is read even though insertFavorite never writes it.
                user.id = cursor.getInt(cursor.getColumnIndex("id"));
                user.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
                user.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                user.subCategoryId = cursor.getInt(cursor.getColumnIndex("sub_category_id"));
                user.subCategoryName = cursor.getString(cursor.getColumnIndex("sub_category_name"));
                user.categoryTitlesId = cursor.getInt(cursor.getColumnIndex("category_titles_id"));
                user.categoryTitlesName = cursor.getString(cursor.getColumnIndex("category_titles_name"));
                user.cheat = cursor.getString(cursor.getColumnIndex("cheat"));

                user.productDescription = cursor.getString(cursor.getColumnIndex("product_description"));
                user.productShortDescription = cursor.getString(cursor.getColumnIndex("product_short_description"));
                user.productDetailExplanation = cursor.getString(cursor.getColumnIndex("product_detail_explanation"));
                user.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                user.liveFavoriteId = cursor.getInt(cursor.getColumnIndex("live_favorite_id"));
                list.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public final ArrayList<User> getUsers() {
        ArrayList<User> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM user";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                User user = new User();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                // The password column is not read, so returned User objects carry no password.
                user.fullName = cursor.getString(cursor.getColumnIndex("full_name"));
                user.userName = cursor.getString(cursor.getColumnIndex("user_name"));
                user.email = cursor.getString(cursor.getColumnIndex("email"));
                user.profileImage = cursor.getString(cursor.getColumnIndex("profile_image"));
                user.coverImage = cursor.getString(cursor.getColumnIndex("user_cover_image"));
                user.type = cursor.getString(cursor.getColumnIndex("type"));
                user.liveUserId = cursor.getInt(cursor.getColumnIndex("live_user_id"));
                user.location = cursor.getString(cursor.getColumnIndex("location"));
                user.dateOfBirth = cursor.getString(cursor.getColumnIndex("date_of_birth"));
                user.mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));

                String cretedAt = cursor.getString(cursor.getColumnIndex("created_at"));
                String modified = cursor.getString(cursor.getColumnIndex("modified_at"));

                list.add(user);
            } while (cursor.moveToNext());
        }

        cursor.close();


        return list;
    }

    /**
     * Changes only the five profile fields plus modified_at; email, images, type and created_at
     * stay as they were.
     */
    public final void updateUserProfile(String fullName, String userName, String location, String dob, String mobile, int userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("full_name", fullName);
        cv.put("user_name", userName);
        cv.put("location", location);
        cv.put("date_of_birth", dob);
        cv.put("mobile_no", mobile);
        cv.put("modified_at", currentTimestamp());
        // The where clause is built from the int, e.g. userId 42 gives "live_user_id=42". Every
        // row with that value is updated, and if none matches, nothing changes and no error is
        // raised.
        db.update("user", cv, "live_user_id" + "=" + userId, null);
        db.close();
    }

    /**
     * Same live_user_id matching as updateUserProfile, touching only user_cover_image and
     * modified_at.
     */
    public final void updateCoverImage(String cover, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_cover_image", cover);
        cv.put("modified_at", currentTimestamp());
        db.update("user", cv, "live_user_id" + "=" + id, null);
        db.close();
    }

    /**
     * Same live_user_id matching, touching only profile_image and modified_at.
     */
    public final void updateProfileImage(String profile, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("profile_image", profile);
        cv.put("modified_at", currentTimestamp());
        db.update("user", cv, "live_user_id" + "=" + id, null);
        db.close();
    }

}
