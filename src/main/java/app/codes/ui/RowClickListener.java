/*
 * Handles the favorite box and the copy bar of a full row that ResultsAdapter built with an
 * ItemViewHolder. Action 0 reads the stored users. With at least one, it animates the box, posts
 * the favorite through the Volley queue held by AppController and saves the new checked state in
 * the adapter's item list; with none, it shows a Snackbar. Any other action copies the row's shown
 * code text, using the clipboard API that suits the SDK level passed in value. Every favorite tap
 * overwrites the adapter's checkAnimation, favoritesDb and users fields.
 */
package app.codes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import cache.ApiRequest;

import app.listeners.CallbackDispatcher;

import app.ui.ConfigHandler;

import app.data.CheatDatabaseHelper;

import model.CodeItem;
import model.User;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import messages.MessageHelper;

import androidx.core.content.ContextCompat;

import app.helpers.FontUtil;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import listener.ClickDispatcher;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class RowClickListener implements View.OnClickListener {
    // 0 toggles the favorite, any other value copies the code text.
    public final int action;
    public final ResultsAdapter adapter;
    public final ItemViewHolder holder;
    // Row position for the favorite action, SDK level for the copy action.
    public final int value;

    public RowClickListener(ResultsAdapter resultsAdapter, ItemViewHolder itemViewHolder, int value, int action) {
        this.action = action;
        this.adapter = resultsAdapter;
        this.holder = itemViewHolder;
        this.value = value;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // The pop animation is loaded on each tap and stored on the adapter, where both
                // drawable branches below start it.
                this.adapter.checkAnimation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.check_pop);


                // The database is opened only long enough to read the user list, then closed, so
                // the handle never outlives this tap.
                this.adapter.favoritesDb = new CheatDatabaseHelper(this.adapter.context);
                this.adapter.users = this.adapter.favoritesDb.getUsers();
                this.adapter.favoritesDb.closeIfOpen();
                // With no stored user, nothing is posted, the item's favorite flag keeps its old
                // value, and a Snackbar is shown instead.
                if (!this.adapter.users.isEmpty()) {
                    CheckBox box = (CheckBox) view;
                    int num = (Integer) box.getTag();
                    int userId = 1;
                    // The last user in the list wins: for ids 3 then 7, user_id is sent as 7. The
                    // list is non-empty here, so the default of 1 is never sent.
                    for (User resumeItem : this.adapter.users) {
                        userId = resumeItem.liveUserId;
                    }

                    CheckBox cb = this.holder.favoriteBox;
                    // CheckBox toggles itself before calling this listener, so isChecked is the
                    // state just chosen. It decides which drawable is shown, and the pop animation
                    // plays either way.
                    if (cb.isChecked()) {
                        cb.setButtonDrawable(2131230916);
                        cb.startAnimation(this.adapter.checkAnimation);
                    } else {
                        cb.setButtonDrawable(2131230917);
                        cb.startAnimation(this.adapter.checkAnimation);
                    }

                    AppController.getInstance().getRequestQueue();

                    // The description comes from the holder's visible text, and the ids and names
                    // come from the item at this.value, the position fixed when the row was bound.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", this.holder.descriptionView.getText().toString());
                    ArrayList<CodeItem> items = this.adapter.items;
                    params.put("category_id", String.valueOf(items.get(this.value).categoryId));
                    params.put("sub_category_id", String.valueOf(items.get(this.value).subCategoryId));
                    params.put("sub_category_name", String.valueOf(items.get(this.value).subCategoryName));
                    params.put("product_id", String.valueOf(items.get(this.value).productId));
                    params.put("codes_id", String.valueOf(items.get(this.value).id));
                    params.put("user_id", String.valueOf(userId));
                    Request jsonObjectRequest = new ApiRequest("https://api.example/wp-content/plugins/api/post_favorites.php?key=API_KEY_PLACEHOLDER", new JSONObject(params), new CallbackDispatcher(22, this), new ConfigHandler(this, 9, view));

                    // A 30 second timeout, no retries and a backoff multiplier of 1: a failed or
                    // slow post is reported once and never repeated.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                    // The model is updated as soon as the request is queued, without waiting for a
                    // reply, so a rebind of a recycled row keeps the chosen state. num is the tag
                    // set at bind time, the same position as value.
                    items.get(num).favorite = box.isChecked();
                } else {


                    Typeface typeface = FontUtil.getTypeface(this.adapter.context, "fonts/GoogleSans-Regular.ttf");

                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar notice = Snackbar.make(view, this.adapter.context.getText(2131820680).toString(), 0);

                    notice.setAction(this.adapter.context.getResources().getString(2131820578), new ClickDispatcher(9, this));
                    int timing = ContextCompat.getColor(this.adapter.context, 2131100473);

                    // The cast assumes the Snackbar's first child is a SnackbarContentLayout. Its
                    // action view takes the color read above, and the message text view takes the
                    // regular font.
                    ViewGroup noticeLayout = (ViewGroup) notice.getView();
                    ((SnackbarContentLayout) noticeLayout.getChildAt(0)).getActionView().setTextColor(timing);
                    ((TextView) noticeLayout.findViewById(R.id.snackbar_text)).setTypeface(typeface);

                    notice.show();

                }
                return;
            default:
                String message = this.holder.descriptionView.getText().toString();

                // value is the SDK level given at bind time. Levels under 11 only have the text
                // ClipboardManager and use setText; newer ones, for example 28, set a ClipData
                // labelled "text label" as the primary clip.
                if (this.value < 11) {
                    android.text.ClipboardManager manager = (android.text.ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setText(message);
                } else {
                    android.content.ClipboardManager manager = (android.content.ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("text label", message);
                    manager.setPrimaryClip(clip);
                }
                // The confirmation text is shown through MessageHelper on the tapped view.
                String clipboardText = this.adapter.context.getText(2131820627).toString();
                MessageHelper.showMessage(view, clipboardText);
                return;
        }
    }
}
