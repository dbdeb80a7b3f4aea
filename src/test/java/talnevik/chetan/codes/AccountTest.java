/*
 * Drives the login, register and password-reset screens end to end under Robolectric, using the
 * server, database and network switches the base class provides. Each test starts real activities
 * with the intents the previous screen produced, types into fields, clicks buttons and asserts on
 * field errors, snackbar text, progress dialogs, the stored user row and whether the activity
 * finishes. Success paths check that the screen closes only after the looper's clock moves two
 * seconds, and failure paths stop the server before going offline so each message belongs to its
 * own branch.
 */
package talnevik.chetan.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import app.data.CheatDatabaseHelper;
import java.time.Duration;
import model.User;
import org.junit.Test;
import org.robolectric.Robolectric;
import talnevik.chetan.codes.activity.ForgotPassActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.RegisterActivity;

public class AccountTest extends AppTestBase {

    /**
     * setup() runs the full create, start and resume sequence, so the returned activity is visible
     * and its views are laid out.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a fresh login screen, confirms by its title that the login layout is shown, and
     * pre-fills the email field.
     */
    private static LoginActivity login(String email) {
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(login.getString(R.string.footer_text_login_page), title(login));
        login.emailInput.setText(email);
        return login;
    }

    private static String error(EditText field) {
        // String.valueOf turns a missing error into the text "null", so an assertion against a
        // real message still fails cleanly.
        return String.valueOf(field.getError());
    }

    private static Menu menu(MainActivity main) {
        // Idles the main looper first so the posted menu creation has run before the toolbar menu
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private static void idle2s() {
        // Advances the paused looper's clock by two seconds, running whatever the screens
        // scheduled with that delay, such as their own finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The device owner's profile, as the contacts provider serves it to the email suggestions loader. */
    public static class ProfileProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Rows are served only for profile queries whose first selection argument is the email
         * item type; any other query gets an empty cursor with the requested columns, so unrelated
         * lookups see no contacts.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.Profile.CONTENT_URI.toString())
                    && "vnd.android.cursor.item/email_v2".equals(args[0])) {
                // Row order matters: the test expects this first address as adapter item 0.
                cursor.addRow(new Object[] {"owner@example.com", 1});
                cursor.addRow(new Object[] {"owner.work@example.com", 0});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void logInFromTheMenu_storesTheUser_closesAfter2s_andTheMenuShowsFavouriteAndRate() {
        database();
        MainActivity main = start(MainActivity.class, null);
        Menu menu = menu(main);
        // With no stored user, login is offered and favourite is hidden.
        assertTrue(menu.findItem(R.id.action_login).isVisible());
        assertFalse(menu.findItem(R.id.action_favorite).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_login);
        Intent intent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, intent);
        // An address without a dot in the domain must already raise the email error while typing.
        login.emailInput.setText("demo@example");
        assertEquals(login.getString(R.string.error_invalid_email), error(login.emailInput));
        login.emailInput.setText("demo@example.com");
        login.passwordInput.setText("secret123");
        // Submitting through the keyboard's done action exercises the editor-action path instead
        // of the button.
        login.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(snack(login, "Login successful. Welcome back, Demo User!"));
        User user = new CheatDatabaseHelper(app()).getUsers().get(0);
        // The stored row carries the server's id for the account, 1, and the typed email.
        assertEquals(1, user.liveUserId);
        assertEquals("demo@example.com", user.email);
        // Only a salted hash of the password is kept on the device.
        try (Cursor stored = new CheatDatabaseHelper(app()).getReadableDatabase().rawQuery("SELECT password FROM user", null)) {
            assertTrue(stored.moveToFirst());
            assertTrue(stored.getString(0), stored.getString(0).matches("[\\w+/]+=*:[\\w+/]+=*"));
        }
        // The screen stays open after success until the two-second delay has run.
        assertFalse(login.isFinishing());
        idle2s();
        assertTrue(login.isFinishing());

        // The menu is rebuilt so it reads the newly stored user; it now swaps login for favourite
        // and rate.
        main.invalidateOptionsMenu();
        menu = menu(main);
        assertFalse(menu.findItem(R.id.action_login).isVisible());
        assertTrue(menu.findItem(R.id.action_favorite).isVisible());
        assertTrue(menu.findItem(R.id.action_rate).isVisible());
    }

    @Test
    public void loginChecks_wrongPassword_offline_serverDown_andShowPassword() {
        database();
        LoginActivity login = login("demo@example.com");
        // The text changes from a character to a blank, so the change handler reports the
        // blank-password error.
        login.passwordInput.setText("x");
        login.passwordInput.setText(" ");
        assertEquals(login.getString(R.string.error_invalid_blank_password), error(login.passwordInput));
        // The show-password box stays hidden while the password is blank.
        assertEquals(View.GONE, login.passwordCheckBox.getVisibility());
        login.findViewById(R.id.login_button).performClick();
        settle();
        // No snackbar appears, so a blank password produces neither a success nor a failure
        // message.
        assertNull(snackbarText(login));

        login.passwordInput.setText("wrong");
        // Any non-blank password brings the box back.
        assertEquals(View.VISIBLE, login.passwordCheckBox.getVisibility());
        login.passwordCheckBox.setChecked(true);
        // Masking with TYPE_MASK_VARIATION compares only the variation bits, ignoring the text
        // class bits set alongside them.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.passwordInput.getInputType() & InputType.TYPE_MASK_VARIATION);
        login.passwordCheckBox.setChecked(false);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType() & InputType.TYPE_MASK_VARIATION);

        login.findViewById(R.id.login_button).performClick();
        assertTrue(snack(login, "Invalid email or password."));
        // After the rejection settles, the screen is still open and no user row was written.
        settle();
        assertFalse(login.isFinishing());
        assertTrue(new CheatDatabaseHelper(app()).getUsers().isEmpty());

        // Stopping the server before going offline separates the two failures: a network with no
        // answering server gives bad_server_response, a missing network gives
        // internet_not_available.
        server.stop();
        login.findViewById(R.id.login_button).performClick();
        assertTrue(snack(login, login.getString(R.string.bad_server_response)));

        offline();
        login.findViewById(R.id.login_button).performClick();
        assertTrue(snack(login, login.getString(R.string.internet_not_available)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailSuggestions_askForContactsWithARationale_thenListTheProfileEmails() {
        // Registers the fake provider under the contacts authority so the activity's profile query
        // reaches it.
        Robolectric.setupContentProvider(ProfileProvider.class, ContactsContract.AUTHORITY);
        // With a rationale required, the login screen shows it in a snackbar before asking.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(login.getString(R.string.permission_contacts_rationale), snackbarText(login));
        // The snackbar's action button triggers the actual permission request, read back on the
        // next line.
        login.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);

        // The grant and the result callback are both applied by hand, with the request code the
        // activity itself used.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        login.onRequestPermissionsResult(LoginActivity.CONTACTS_REQUEST_CODE,
                new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The suggestions load asynchronously, so the test waits for an adapter to appear before
        // counting rows.
        assertTrue(waitUntil(() -> login.emailInput.getAdapter() != null));
        assertEquals(2, login.emailInput.getAdapter().getCount());
        assertEquals("owner@example.com", login.emailInput.getAdapter().getItem(0));
    }

    @Test
    public void registerFromLogin_carriesTheEmail_storesTheUser_andClosesAfter2s() {
        database();
        LoginActivity login = login("new@example.com");
        // The register link must hand the typed email over and close the login screen.
        login.findViewById(R.id.register_new_account).performClick();
        Intent intent = nextStarted(login);
        assertTrue(login.isFinishing());

        RegisterActivity register = start(RegisterActivity.class, intent);
        assertEquals(register.getString(R.string.footer_text_register_page), title(register));
        assertEquals("new@example.com", text(register, R.id.email));
        type(register, R.id.user_name, "newone");
        type(register, R.id.password, "pw123");
        register.findViewById(R.id.register_button).performClick();
        // With the full name empty the form is refused at once, and no progress dialog opens.
        assertEquals(register.getString(R.string.error_invalid_name), error(register.fullNameInput));
        assertFalse(dialogShowing());

        type(register, R.id.full_name, "New One");
        register.findViewById(R.id.register_button).performClick();
        // The dialog is up while the request runs and gone once the success message shows.
        assertTrue(dialogShowing());
        assertTrue(snack(register, "Registration successful. Welcome, New One!"));
        assertFalse(dialogShowing());
        User user = new CheatDatabaseHelper(app()).getUsers().get(0);
        assertEquals("newone", user.userName);
        // A fresh account gets a server id above 1, the id the demo login receives.
        assertTrue(user.liveUserId > 1);
        assertFalse(register.isFinishing());
        idle2s();
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecks_inOrder_takenEmail_offline_andTheWaysBackToLogin() {
        database();
        RegisterActivity register = start(RegisterActivity.class, null);
        // Checks run in field order: with only the full name given, the user-name error is the one
        // reported.
        type(register, R.id.full_name, "Demo");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.error_invalid_user_name), error(register.userNameInput));
        type(register, R.id.user_name, "demo");
        type(register, R.id.email, "demo@");
        // The email error is set while typing, before any click.
        assertEquals(register.getString(R.string.error_invalid_email), error(register.emailInput));
        type(register, R.id.email, "demo@example.com");
        type(register, R.id.password, "a");
        // Emptying a non-empty password raises the blank-password error and hides the
        // show-password box.
        type(register, R.id.password, "");
        assertEquals(register.getString(R.string.error_invalid_blank_password), error(register.passwordInput));
        assertEquals(View.GONE, register.passwordCheckBox.getVisibility());
        type(register, R.id.password, "pw");
        register.passwordCheckBox.setChecked(true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, register.passwordInput.getInputType() & InputType.TYPE_MASK_VARIATION);

        register.findViewById(R.id.register_button).performClick();
        // The demo address is already taken, so registration is refused with a snackbar and no row
        // is stored.
        assertTrue(snack(register, "An account with this email already exists."));
        assertFalse(dialogShowing());
        settle();
        assertFalse(register.isFinishing());
        assertTrue(new CheatDatabaseHelper(app()).getUsers().isEmpty());

        offline();
        // A new address is used offline so the failure can only come from the missing network.
        type(register, R.id.email, "other@example.com");
        register.findViewById(R.id.register_button).performClick();
        assertTrue(snack(register, register.getString(R.string.internet_not_available)));

        // Both the login link and the back key open the login screen and finish this one.
        register.findViewById(R.id.login_with_password).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        RegisterActivity again = start(RegisterActivity.class, null);
        // A fresh register screen is started so the back-key path is checked apart from the link,
        // which already finished the first.
        again.onBackPressed();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void passwordResetFromLogin_carriesTheEmail_andShowsTheServersMessage() {
        LoginActivity login = login("demo@example.com");
        login.findViewById(R.id.forgot_password).performClick();
        Intent intent = nextStarted(login);
        assertTrue(login.isFinishing());

        ForgotPassActivity forgot = start(ForgotPassActivity.class, intent);
        assertEquals(forgot.getString(R.string.forgotpass_toolbar_title), title(forgot));
        // The email typed on the login screen arrives pre-filled.
        assertEquals("demo@example.com", forgot.emailInput.getText().toString());
        forgot.emailInput.setText("demo@example");
        assertEquals(forgot.getString(R.string.error_invalid_email), error(forgot.emailInput));
        // With the invalid address the button does nothing visible: no progress dialog opens.
        forgot.findViewById(R.id.forgotPassBtn).performClick();
        assertFalse(dialogShowing());

        forgot.emailInput.setText("demo@example.com");
        forgot.findViewById(R.id.forgotPassBtn).performClick();
        // The progress dialog covers the request and is dismissed when the server's message
        // arrives.
        assertTrue(forgot.progressDialog.isShowing());
        assertTrue(snack(forgot, "Instructions to reset your password were sent to demo@example.com."));
        assertFalse(forgot.progressDialog.isShowing());
    }

    @Test
    public void passwordReset_unknownEmail_serverDown_offline_andTheLinks() {
        ForgotPassActivity forgot = start(ForgotPassActivity.class, null);
        // Opened without an intent, the email field starts empty.
        assertEquals("", forgot.emailInput.getText().toString());
        forgot.emailInput.setText("nobody@example.com");
        forgot.findViewById(R.id.forgotPassBtn).performClick();
        assertTrue(snack(forgot, "No account found for this email."));
        assertFalse(forgot.progressDialog.isShowing());

        server.stop();
        forgot.findViewById(R.id.forgotPassBtn).performClick();
        // These messages differ from the login screen's: a stopped server gives
        // internet_error_message and no network gives not_connected, and each path must dismiss
        // the dialog.
        assertTrue(snack(forgot, forgot.getString(R.string.internet_error_message)));
        assertFalse(forgot.progressDialog.isShowing());

        offline();
        forgot.findViewById(R.id.forgotPassBtn).performClick();
        assertTrue(snack(forgot, forgot.getString(R.string.not_connected)));
        assertFalse(forgot.progressDialog.isShowing());

        // The register link opens registration; the login link opens login and also finishes its
        // screen.
        forgot.findViewById(R.id.registerHereLink).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
        // A fresh screen is started for the login link so its finishing can be checked on its own.
        ForgotPassActivity other = start(ForgotPassActivity.class, null);
        other.findViewById(R.id.loginHereLink).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(other).getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
