/*
 * Lets a user sign in with email and password and offers the device owner's own email addresses as
 * suggestions in the email field. onCreate sets up the toolbar, inputs and listeners, then calls
 * loadContactEmails, which either starts the contacts loader or goes through the READ_CONTACTS
 * permission flow. A grant comes back through onRequestPermissionsResult, which calls
 * loadContactEmails again. The loader's rows end up in onLoadFinished, which fills the dropdown.
 * onClick sends the login button to attemptLogin, which validates both fields and then queues a
 * JSON request handled by LoginCallback; the register and forgot-password links open their screens
 * with the typed email.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import cache.ApiRequest;

import messages.MessageHelper;

import statusbar.StatusBarHelper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import listener.ClickDispatcher;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import editor.EditorActionHandler;

import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

import app.helpers.FontUtil;

import connectivity.NetworkHelper;

import app.callbacks.FieldTextWatcher;
import app.callbacks.LoginCallback;
import app.callbacks.PasswordVisibilityListener;
import app.callbacks.ContactsQuery;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Passed to requestPermissions in loadContactEmails and matched again in
     * onRequestPermissionsResult to recognise the contacts reply.
     */
    public static final int CONTACTS_REQUEST_CODE = 0;

    public MaterialAutoCompleteTextView emailInput;
    public EditText passwordInput;
    public CheatDatabaseHelper sessionHelper;
    public MessageHelper snackbarHelper;
    public CoordinatorLayout coordinatorLayout;
    public CheckBox passwordCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        sessionHelper = new CheatDatabaseHelper(getApplicationContext());

        final Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first; requireNonNull throws at once if the theme yields no
        // action bar, rather than failing later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        new StatusBarHelper(this).apply();
        ContextCompat.getColor(getBaseContext(), 2131100436);
        toolbar.setTitle(getResources().getString(R.string.footer_text_login_page));
        snackbarHelper = new MessageHelper();

        // Reaches into the Toolbar's private title view by reflection to show it bold in the
        // custom font. If the field is absent or inaccessible, the exception is swallowed and the
        // title keeps its default font.
        try {
            final Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            final TextView actionBarTextView = (TextView) f.get(toolbar);
            actionBarTextView.setTypeface(typeface, Typeface.BOLD);
        } catch (final NoSuchFieldException e) {
        } catch (final IllegalAccessException e) {
        }

        emailInput = findViewById(R.id.email);
        passwordCheckBox = findViewById(R.id.password_check);
        // emailInput must already be assigned here, because the rationale snackbar anchors on it
        // and onLoadFinished sets its adapter.
        loadContactEmails();

        passwordInput = findViewById(R.id.password);
        passwordInput.setOnEditorActionListener(new EditorActionHandler(this, 1));

        TextView registerNow = findViewById(R.id.register_new_account);
        registerNow.setOnClickListener(this);
        registerNow.setTypeface(typeface);

        TextView forgotPassword = findViewById(R.id.forgot_password);
        forgotPassword.setOnClickListener(this);
        forgotPassword.setTypeface(typeface);

        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        loginButton.setTypeface(typeface);

        emailInput.addTextChangedListener(new FieldTextWatcher(this, emailInput, 1));
        passwordInput.addTextChangedListener(new FieldTextWatcher(this, passwordInput, 1));
        passwordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        // The keyboard starts hidden; the validators switch the mode to ALWAYS_VISIBLE only when
        // they move focus to a bad field.
        Objects.requireNonNull(getWindow()).setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reports the screen name again.
        AppController.getInstance().sendScreenName(getResources().getString(R.string.title_screen_name_login_activity));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single granted result for this request code triggers a reload. A denial, or a
        // cancelled dialog that gives an empty grantResults array, leaves the suggestions empty.
        if (requestCode != CONTACTS_REQUEST_CODE || grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        loadContactEmails();
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow leaves with the same slide-down animation as the back key; the
        // superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int i, final Bundle bundle) {
        // Queries the data rows of the owner's profile and keeps only email-type rows, with
        // primary addresses sorted first. onLoadFinished reads column 0 of
        // ContactsQuery.projection as the address.
        return new CursorLoader(this,
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                ContactsQuery.projection, "mimetype = ?",
                new String[]{"vnd.android.cursor.item/email_v2"},
                "is_primary DESC");
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        final List<String> emails = new ArrayList<>();
        // For zero rows, moveToFirst fails and isAfterLast is already true, so the loop is skipped
        // and the dropdown gets an empty list.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            emails.add(data.getString(0));
            data.moveToNext();
        }

        // Each delivery builds a new adapter, replacing any earlier suggestions.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_dropdown_item, emails);
        emailInput.setAdapter(adapter);
    }

    /**
     * The adapter holds Strings built from the cursor rather than the cursor itself, so there is
     * nothing to drop on reset.
     */
    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
    }

    @Override
    public void onClick(final View view) {
        // Read before branching so that both navigation branches can pass it as the "email" extra,
        // which RegisterActivity uses to prefill its field.
        final String userName = emailInput.getText().toString();
        if (view.getId() == R.id.login_button) {
            attemptLogin();
        } else if (view.getId() == R.id.register_new_account) {
            final Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("email", userName);
            startActivity(intent);
            overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            // Finishing removes this screen from the stack; RegisterActivity returns by starting a
            // fresh LoginActivity.
            finish();
        }else if (view.getId() == R.id.forgot_password) {
            final Intent intent = new Intent(this, ForgotPassActivity.class);
            intent.putExtra("email", userName);
            startActivity(intent);
            overridePendingTransition(R.anim.add_up_in, R.anim.add_up_out);
            finish();
        }
    }

    public final void attemptLogin() {
        // The raw text is sent, while the validators check trimmed copies, so surrounding spaces
        // reach the request.
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The checks run in order: a bad email returns before the password is looked at, so only
        // one error shows at a time.
        if (!validateEmail())
            return;
        if (!validatePassword())
            return;
        if (NetworkHelper.isNetworkAvailable(this)) {
            AppController.getInstance().getRequestQueue();
            Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("password", password);
            // Both callback slots of the request get their own LoginCallback bound to this
            // activity.
            ApiRequest apiRequest = new ApiRequest("https://api.service.example/wp-content/plugins/api/login_user.php?key=YOUR_API_KEY",
                    new JSONObject(params), new LoginCallback(this), new LoginCallback(this));
            AppController.getInstance().addToRequestQueue(apiRequest);
        } else {
            // Offline, nothing is queued; only a message appears on the coordinator layout.
            MessageHelper.showMessage(coordinatorLayout, getResources().getText(R.string.internet_not_available).toString());
        }
    }

    public final boolean validateEmail() {
        String userName = emailInput.getText().toString().trim();
        if (!userName.isEmpty() && !TextUtils.isEmpty(userName)
                && Patterns.EMAIL_ADDRESS.matcher(userName).matches())
            return true;
        else {
            emailInput.setError(getResources().getText(R.string.error_invalid_email));
            // The keyboard is forced open only if the field actually took focus.
            if (emailInput.requestFocus()) {
                Objects.requireNonNull(getWindow()).setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        return false;
    }

    public final boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordInput.setError(getResources().getText(R.string.error_invalid_blank_password));
            if (passwordInput.requestFocus()) {
                Objects.requireNonNull(getWindow()).setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            // The show-password checkbox stays hidden while the password is blank, and reappears
            // once validation passes.
            passwordCheckBox.setVisibility(View.GONE);
            return false;
        }
        passwordCheckBox.setVisibility(View.VISIBLE);
        return true;
    }

    public final void loadContactEmails() {
        int version = Build.VERSION.SDK_INT;
        // Below API 23, permissions are granted at install time, so the loader with id 0 starts
        // directly.
        if (version < 23 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getLoaderManager().initLoader(0, null, this);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the rationale stays on screen until it
            // is acted on or dismissed.
            Snackbar snackbar = Snackbar.make(emailInput, emailInput.getResources().getText(R.string.permission_contacts_rationale), -2);
            snackbar.setAction(snackbar.getContext().getText(android.R.string.ok), new ClickDispatcher(5, this));
            snackbar.show();
        } else {
            // The answer comes back asynchronously in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST_CODE);
        }
    }
}
