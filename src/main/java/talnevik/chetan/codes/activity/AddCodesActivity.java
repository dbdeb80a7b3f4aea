/*
 * Runs a form for submitting a new cheat code: product name, cheat text, description, and the
 * sender's name and email. onCreate styles the views, prefills the name, email and userId from the
 * locally stored users, takes a product name and categoryId from the starting intent, and queues a
 * request for category titles whose reply goes to AddCodesResponseHandler along with this
 * activity. sendInformation, which receives the clicked View, validates the fields in a fixed
 * order, resolves the product to a category id through categoryIdMap and posts the form as a JSON
 * body. onStop cancels tagged requests once an upload has been queued.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;

import model.User;

import com.android.volley.RequestQueue;

import cache.ApiRequest;

import messages.MessageHelper;

import errors.DefaultErrorListener;

import statusbar.StatusBarHelper;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.callbacks.AddCodesResponseHandler;
import app.callbacks.FieldTextWatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.helpers.FontUtil;

import connectivity.NetworkHelper;

public class AddCodesActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public CheatDatabaseHelper database;
    /**
     * Final so the list object stays the same one the autocomplete adapter is given in onCreate.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * Read in sendInformation as category id (an Integer key) to product title (value); the id of
     * a matching title is sent as product_id.
     */
    public final HashMap categoryIdMap = new HashMap();
    public Toolbar toolbar;
    public EditText cheatInput, descriptionInput, emailInput, nameInput;
    public AutoCompleteTextView productInput;
    public NetworkHelper connectivityHelper;
    public CoordinatorLayout coordinatorLayout;
    public MessageHelper snackbarHelper;
    /**
     * Stays null until an upload is built, which is how onStop knows whether there is anything to
     * cancel.
     */
    public RequestQueue requestQueue = null;
    /**
     * userId stays 0 when no stored user exists and is then sent as 0; a categoryId of 0 means not
     * yet resolved throughout the send path.
     */
    public int userId = 0, categoryId;

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        snackbarHelper = new MessageHelper();
        connectivityHelper = new NetworkHelper();
        database = new CheatDatabaseHelper(getApplicationContext());

        // Setup the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        new StatusBarHelper(this).apply();
        ContextCompat.getColor(getBaseContext(), R.color.black);

        Typeface font = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");

        // Bolds the toolbar title through its private title view; a missing or inaccessible field
        // leaves the default look without any error.
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(toolbar);
            titleTextView.setTypeface(font, Typeface.BOLD);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        ((TextView) findViewById(R.id.hint_top_text)).setTypeface(font);

        toolbar.setTitle(getResources().getString(R.string.add_activity_title));

        cheatInput = (EditText) findViewById(R.id.cheat_expl);
        cheatInput.setTypeface(font);

        productInput = (AutoCompleteTextView) findViewById(R.id.product_name);
        productInput.setTypeface(font);

        descriptionInput = (EditText) findViewById(R.id.description);
        descriptionInput.setTypeface(font);

        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        Button sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setTypeface(font);

        // Reads once and closes the database right away; the loop overwrites on each pass, so with
        // several stored users the last one's id, name and email win.
        ArrayList users = database.getUsers();
        database.closeIfOpen();

        if(!users.isEmpty()) {
            for(Iterator iterator = users.iterator(); iterator.hasNext();) {
                User user = (User) iterator.next();
                userId = user.liveUserId;
                nameInput.setText(user.userName);
                emailInput.setText(user.email);
            }
        }

        // Prefill the product name and category passed in the intent.
        Bundle bundle = getIntent().getExtras();

        // Bundle.getInt gives 0 when categoryId is absent, which sendInformation treats as needing
        // a lookup by name.
        if (bundle != null) {
            String productName = bundle.getString("productName");
            categoryId = bundle.getInt("categoryId");
            productInput.setText(productName);
        }

        iterateCategories();
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.autocompletetextview, categories);
        productInput.setAdapter(arrayAdapter);
        nameInput.addTextChangedListener(new FieldTextWatcher(this, nameInput, 0));
        emailInput.addTextChangedListener(new FieldTextWatcher(this, emailInput, 0));
    }

    /**
     * Only queues the request; the reply arrives later through AddCodesResponseHandler built with
     * 0, so the suggestions may still be empty when the user starts typing.
     */
    private void iterateCategories() {
        final String URL = "https://api.keypal.example/wp-content/plugins/api/get_all_category_titles.php?key=API_KEY_PLACEHOLDER";
        ApiRequest catNamesRequest = new ApiRequest(URL, new AddCodesResponseHandler(this, 0), new DefaultErrorListener());
        AppController.getInstance().addToRequestQueue(catNamesRequest);
    }

    /**
     * Besides flagging an empty product name, resets categoryId to 0 so a later send cannot reuse
     * the id from the intent.
     */
    public final boolean isProductNameValid() {
        if (productInput.getText().toString().trim().isEmpty()) {
            productInput.setError(getResources().getText(R.string.codes_product_empty));
            focusView(productInput);
            categoryId = 0;
            return false;
        }

        return true;
    }

    public final boolean isNameValid() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError(getResources().getText(R.string.codes_name_invalid));
            focusView(nameInput);
            return false;
        }

        return true;
    }

    /**
     * Trims before matching Patterns.EMAIL_ADDRESS, but sendInformation sends the untrimmed text.
     */
    public final boolean isEmailValid() {
        boolean isEmail;
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty() || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getResources().getText(R.string.hint_email_invalid));
            focusView(emailInput);
            isEmail = false;
        } else {
            isEmail = true;
        }

        return isEmail;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time; isNameValid && isEmailValid short-circuits, so the email is not checked while the
     * name is empty.
     */
    public void sendInformation(View view) {
        if(isProductNameValid()) {
            if(!cheatInput.getText().toString().trim().isEmpty()) {
                if(!descriptionInput.getText().toString().trim().isEmpty()) {
                    if (isNameValid() && isEmailValid()) {
                        if (connectivityHelper.isConnected(this)) {
                            // Look up the category id by product name unless it was passed in.
                            if(categoryId == 0 || !productInput.getText().toString().equals(getIntent().getStringExtra("productName"))) {
                                categoryId = 0;
                                // Exact, case-sensitive, untrimmed comparison against every title
                                // with no break, so if two ids share a title the last one iterated
                                // wins.
                                for (Iterator iterator = categoryIdMap.entrySet().iterator(); iterator.hasNext(); ) {
                                    Map.Entry entry = (Map.Entry) iterator.next();

                                    if (entry.getValue().equals(productInput.getText().toString())) {
                                        categoryId = (Integer) entry.getKey();
                                    }
                                }
                            }

                            // Proceed only if the product name matched a known category.
                            if (categoryId != 0) {
                                // Indicate user that the send process is started.
                                Toast.makeText(this, getApplicationContext().getText(R.string.sending_codes), Toast.LENGTH_SHORT).show();

                                // Upload the details and wait for the response.
                                String URL = "https://api.keypal.example/wp-content/plugins/api/add_codes.php?key=API_KEY_PLACEHOLDER";

                                int category = categoryId;
                                String cheat = cheatInput.getText().toString();
                                String description = descriptionInput.getText().toString();

                                String name = nameInput.getText().toString();
                                String email = emailInput.getText().toString();

                                // Kept in the field so onStop can cancel on this queue.
                                requestQueue = AppController.getInstance().getRequestQueue();
                                Map<String, String> params = new HashMap<>();
                                params.put("product_id", String.valueOf(category));
                                // Cheat and description are trimmed; name and email go as typed.
                                params.put("cheat", cheat.trim());
                                params.put("description", description.trim());
                                params.put("user_id", String.valueOf(userId));
                                params.put("username", name);
                                params.put("useremail", email);

                                // Posts the map as a JSON body; success and failure both go to
                                // AddCodesResponseHandler, told apart by 1 and 2.
                                ApiRequest uploadRequest = new ApiRequest(URL, new JSONObject(params),
                                        new AddCodesResponseHandler(this, 1), new AddCodesResponseHandler(this, 2));

                                AppController.getInstance().addToRequestQueue(uploadRequest);
                            } else {
                                productInput.getText().clear();
                                focusView(productInput);
                                productInput.setError(getResources().getText(R.string.codes_product_empty));
                                snackbarHelper.showSnackbar(coordinatorLayout, getResources().getText(R.string.sending_error).toString());
                            }

                            // Runs after both the send branch and the no-match branch, hiding the
                            // keyboard and keeping it hidden.
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                            //noinspection ConstantConditions
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } else {
                            // Offline: nothing is queued and the keyboard is left as it is.
                            snackbarHelper.showSnackbar(coordinatorLayout, getResources().getText(R.string.sending_error_connectivity).toString());
                        }
                    }
                } else {
                    descriptionInput.setError(getResources().getText(R.string.codes_description_empty));
                    focusView(descriptionInput);
                }
            } else {
                cheatInput.setError(getResources().getText(R.string.codes_cheat_invalid));
                focusView(cheatInput);
            }
        }
    }

    /**
     * Forces the keyboard visible only when the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reports this screen's name on every resume.
        AppController.getInstance().sendScreenName(getResources().getString(R.string.add_cheat));
    }

    @Override
    public final void onStop() {
        super.onStop();

        if(requestQueue != null) {
            // Cancels only the requests carrying this tag on the queue saved during the upload.
            requestQueue.cancelAll("Add Codes");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Reports the menu as shown without inflating any items, so the toolbar carries only the
        // home button.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes with the same slide animation as back, then still passes to the superclass
        // and returns its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }
}
