/*
 * Lets a user request a password reset by email. The address, which may be prefilled from the
 * launching intent or from saved state, is checked locally and then posted as JSON through the
 * app's shared request queue while a progress dialog blocks the screen. The request is built with
 * ForgotPassResponseHandler instances; this class only starts the call and handles the case where
 * no network is connected. The links, the back key and the Up button move to the login or register
 * screens and finish this one.
 */
package talnevik.chetan.codes.activity;

import cache.ApiRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import messages.MessageHelper;

import statusbar.StatusBarHelper;

import androidx.core.content.ContextCompat;

import widget.TextChangeWatcher;

import app.callbacks.ForgotPassResponseHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * to recover password of user via their account email
 */
public class ForgotPassActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Shown in onClick before the network check; it is dismissed here only when no network is
   * connected, and otherwise it stays up after onClick returns.
   */
  public ProgressDialog progressDialog;
  public EditText emailInput;
  public MessageHelper snackbarHelper;
  public CoordinatorLayout coordinatorLayout;
  /**
   * Used as the retry count of the request, so a timed-out request is not sent again.
   */
  public static final int NO_FLAGS = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_pass);

    Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GoogleSans-Regular.ttf");
    snackbarHelper = new MessageHelper();
    String prefilledEmail;
    // On a fresh start the email comes from the launch intent's extras, or is an empty string when
    // there are no extras; a recreated activity reads it from the saved state bundle instead.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      prefilledEmail = (extras == null) ? "" : extras.getString("email");
    } else {
      prefilledEmail = savedInstanceState.getString("email");
    }
    emailInput = (EditText) findViewById(R.id.emailInput);
    emailInput.setText(prefilledEmail);
    TextView infoText = (TextView) findViewById(R.id.infoText);
    infoText.setTypeface(typeface);
    TextView loginLink = (TextView) findViewById(R.id.loginHereLink);
    loginLink.setOnClickListener(this);
    loginLink.setTypeface(typeface);
    TextView registerLink = (TextView) findViewById(R.id.registerHereLink);
    registerLink.setOnClickListener(this);
    registerLink.setTypeface(typeface);
    Button forgotPassBtn = (Button) findViewById(R.id.forgotPassBtn);
    forgotPassBtn.setOnClickListener(this);
    forgotPassBtn.setTypeface(typeface);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    new StatusBarHelper(this).apply();
    ContextCompat.getColor(getBaseContext(), R.color.colorPrimary);
    toolbar.setTitle(getResources().getString(R.string.forgotpass_toolbar_title));
    // apply the custom font to the toolbar title through its private title view
    try {
      Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
      titleField.setAccessible(true);
      TextView titleTextView = (TextView) titleField.get(toolbar);
      titleTextView.setTypeface(typeface, Typeface.BOLD);
    } catch (NoSuchFieldException ignored) {
    } catch (IllegalAccessException ignored) {
    }

    // Edits to the email field are watched by a TextChangeWatcher built with this activity and 1.
    emailInput.addTextChangedListener(new TextChangeWatcher(this, 1));
    // The keyboard starts hidden; isValidEmail switches it to visible when it moves focus to an
    // invalid address.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.forgotPassBtn) {
      String email = emailInput.getText().toString().trim();
      // Nothing is sent for an invalid address, because isValidEmail has already marked the field
      // with an error.
      if (isValidEmail()) {
        // The dialog has no title, is not indeterminate and cannot be cancelled by the user, so it
        // stays until code dismisses it.
        progressDialog = ProgressDialog.show(ForgotPassActivity.this, "", getResources().getString(R.string.forgot_progress_message), false, false);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();
        NetworkInfo networkInfo;
        // The request goes out on the first network found in the CONNECTED state, and the return
        // ends the loop so it is sent only once; if no network is connected, the loop ends and the
        // fallback below runs.
        for (Network mNetwork : networks) {
          networkInfo = connectivityManager.getNetworkInfo(mNetwork);
          if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
            AppController.getInstance().getRequestQueue();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("email", email);
            // The body is a JSON object holding only the trimmed email under the key "email".
            JSONObject jsonObject = new JSONObject(hashMap);
            String postUrl = "https://api.sample.example/wp-content/plugins/api/post_forgot_password.php?key=API_KEY_PLACEHOLDER";
            Request objectRequest = new ApiRequest(postUrl, jsonObject, new ForgotPassResponseHandler(this), new ForgotPassResponseHandler(this));
            // A 30000 ms timeout, NO_FLAGS (0) retries and a backoff multiplier of 1.0 give a
            // single attempt lasting up to 30 seconds.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, NO_FLAGS, 1.0f));
            AppController.getInstance().addToRequestQueue(objectRequest);
            return;
          }
        }
        // Reached only when no network was connected: the dialog is closed and a snackbar reports
        // it.
        progressDialog.dismiss();
        snackbarHelper.showMessage(coordinatorLayout, getResources().getString(R.string.not_connected));
      }
    } else if (v.getId() == R.id.loginHereLink) {
      // Login opens with the forward animation and register with the back animation; in both cases
      // this screen finishes.
      startActivity(new Intent(this, LoginActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
      finish();
    } else if (v.getId() == R.id.registerHereLink) {
      startActivity(new Intent(this, RegisterActivity.class));
      overridePendingTransition(R.anim.act_back_enter, R.anim.act_back_exit);
      finish();
    }

  }

  @Override
  public final void onBackPressed() {
    // The superclass handles back first, then LoginActivity is started, so back from this screen
    // always leads to login.
    super.onBackPressed();
    startActivity(new Intent(this, LoginActivity.class));
    overridePendingTransition(R.anim.enter, R.anim.exit);
    finish();
  }

  @Override
  public final void onResume() {
    super.onResume();
    AppController.getInstance().sendScreenName(getResources().getString(R.string.v2_ga_screen_forgot_pass));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Up is handled like back: login is opened and this activity finishes.
    if (item.getItemId() == android.R.id.home) {
      startActivity(new Intent(this, LoginActivity.class));
      overridePendingTransition(R.anim.enter, R.anim.exit);
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  public final boolean isValidEmail() {
    String email = emailInput.getText().toString().trim();
    // The check fails on an empty or whitespace-only entry, or on text the platform email pattern
    // rejects, such as "name@" with no domain.
    if (email.isEmpty() || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      emailInput.setError(getResources().getText(R.string.error_invalid_email));
      // The keyboard is forced visible only if the field actually took focus.
      if (emailInput.requestFocus()) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
      return false;
    }
    return true;
  }
}
