/*
 * Collects a full name, user name, email and password to create an account. onCreate prepares a
 * non-cancelable progress dialog and the toolbar. It prefills the email from the "email" extra
 * that LoginActivity passes, or from the saved state on recreation, and wires the listeners. On
 * the register button, onClick runs the four validators in order and, when online, shows the
 * dialog and queues a JSON request with type "app" whose callbacks are RegisterCallback instances.
 * The back key, the up arrow and the login link all return by starting a fresh LoginActivity and
 * finishing.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import cache.ApiRequest;

import messages.MessageHelper;

import statusbar.StatusBarHelper;

import androidx.core.content.ContextCompat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import app.helpers.FontUtil;

import connectivity.NetworkHelper;

import app.callbacks.FieldTextWatcher;
import app.callbacks.PasswordVisibilityListener;
import app.callbacks.RegisterCallback;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText fullNameInput;
    public EditText userNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public CheatDatabaseHelper sessionHelper;
    public NetworkHelper networkChecker;
    public CheckBox passwordCheckBox;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    public MessageHelper snackbarHelper;
    public static final int REQUEST_CODE_UNUSED = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        final Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        sessionHelper = new CheatDatabaseHelper(getApplicationContext());
        snackbarHelper = new MessageHelper();
        // Non-cancelable, so the user cannot dismiss it while the request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getApplicationContext().getText(R.string.register_progress_bar_text));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        Objects.requireNonNull(progressDialog.getWindow()).setGravity(Gravity.BOTTOM);
        // verticalMargin is a fraction of the screen height, so 0.1 lifts the bottom-anchored
        // dialog about a tenth of the way up.
        progressDialog.getWindow().getAttributes().verticalMargin = (float) 0.1;

        Toolbar toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        new StatusBarHelper(this).apply();
        ContextCompat.getColor(getBaseContext(), 2131100436);
        toolbar.setTitle(getResources().getString(R.string.footer_text_register_page));

        try {
            // Reflection gives the private toolbar title the bold custom font; if that fails, the
            // default is kept silently.
            final Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            final TextView actionBarTextView = (TextView) f.get(toolbar);
            actionBarTextView.setTypeface(typeface, Typeface.BOLD);
        } catch (final NoSuchFieldException | IllegalAccessException e) {
        }

        String userName;
        // On a fresh start, the email comes from the launching intent, or is empty when there are
        // no extras. On recreation it is read from the saved bundle under the same "email" key.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null)
                userName = "";
            else
                userName = extras.getString("email");
        } else {
            userName = savedInstanceState.getString("email");
        }

        fullNameInput = findViewById(R.id.full_name);
        userNameInput = findViewById(R.id.user_name);
        emailInput = findViewById(R.id.email);
        emailInput.setText(userName);

        passwordInput = findViewById(R.id.password);
        passwordCheckBox = findViewById(R.id.password_check);
        TextView loginButton = findViewById(R.id.login_with_password);
        loginButton.setOnClickListener(this);
        loginButton.setTypeface(typeface);

        Button registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);
        registerButton.setTypeface(typeface);

        // The keyboard stays hidden until focusView opens it for a field that failed validation.
        Objects.requireNonNull(getWindow()).setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fullNameInput.addTextChangedListener(new FieldTextWatcher(this,fullNameInput,2));
        userNameInput.addTextChangedListener(new FieldTextWatcher(this,userNameInput,2));
        emailInput.addTextChangedListener(new FieldTextWatcher(this,emailInput,2));
        passwordInput.addTextChangedListener(new FieldTextWatcher(this,passwordInput,2));
        passwordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this,1));
        networkChecker = new NetworkHelper();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppController.getInstance().sendScreenName(getResources().getString(R.string.title_screen_name_register_activity));
    }

    @Override
    public final void onBackPressed() {
        // The superclass finishes this screen. LoginActivity finished itself when it opened this
        // one, so it is started again here.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.register_button) {
            final String fullName = fullNameInput.getText().toString();
            final String userName = userNameInput.getText().toString();
            final String email = emailInput.getText().toString();
            final String password = passwordInput.getText().toString();
            // All four validators must pass, and the || chain stops at the first failure in the
            // order full name, user name, email, password. With a blank user name, only that field
            // shows an error and takes focus. Email and password are not checked, and the checkbox
            // visibility is left unchanged.
            if (!(!validateFullName() || !validateUserName() || !validateEmail() || !validatePassword())) {
                if (NetworkHelper.isNetworkAvailable(this)) {
                    // The dialog is shown before the request is queued, so it covers the whole
                    // wait for a reply.
                    progressDialog.show();
                    AppController.getInstance().getRequestQueue();
                    Map<String, String> params = new HashMap<>();
                    params.put("full_name", fullName);
                    params.put("user_name", userName);
                    params.put("email", email);
                    params.put("password", password);
                    // "type" is always sent as "app", next to the untrimmed field values.
                    params.put("type","app");
                    ApiRequest apiRequest = new ApiRequest("https://api.service.example/wp-content/plugins/api/post_register_user.php?key=YOUR_API_KEY", new JSONObject(params),
                            new RegisterCallback(this), new RegisterCallback(this));
                    AppController.getInstance().addToRequestQueue(apiRequest);
                } else {
                    // Offline, no dialog is shown and nothing is queued.
                    MessageHelper.showMessage(coordinatorLayout, getResources().getString(R.string.internet_not_available));
                }
            }
        } else if (view.getId() == R.id.login_with_password) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.add_down_in, R.anim.add_down_out);
            finish();
        }
    }

    public final boolean validateEmail() {
        final String userName = emailInput.getText().toString().trim();
        // Same rule as the login screen: trimmed text must be non-blank and match
        // Patterns.EMAIL_ADDRESS.
        if (!userName.isEmpty() && !TextUtils.isEmpty(userName) && Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
            return true;
        } else {
            emailInput.setError(getResources().getText(R.string.error_invalid_email));
            focusView(emailInput);
            return false;
        }
    }

    public final boolean validateFullName() {
        if (fullNameInput.getText().toString().trim().isEmpty()) {
            fullNameInput.setError(getResources().getText(R.string.error_invalid_name));
            focusView(fullNameInput);
            return false;
        } else {
            return true;
        }
    }

    public final boolean validateUserName() {
        if (userNameInput.getText().toString().trim().isEmpty()) {
            userNameInput.setError(getResources().getText(R.string.error_invalid_user_name));
            focusView(userNameInput);
            return false;
        } else {
            return true;
        }
    }

    public final boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordInput.setError(getResources().getText(R.string.error_invalid_blank_password));
            focusView(passwordInput);
            // Hides the show-password checkbox while the password is blank, and shows it again
            // once it is valid.
            passwordCheckBox.setVisibility(View.GONE);
            return false;
        } else {
            passwordCheckBox.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Accepts any view despite the parameter name. The keyboard is forced visible only when the
     * view actually takes focus.
     */
    public final void focusView(View userNameInput) {
        if (userNameInput.requestFocus()) {
            Objects.requireNonNull(getWindow()).setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
