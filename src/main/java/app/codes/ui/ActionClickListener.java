package app.codes.ui;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import talnevik.chetan.codes.helper.AppController;

import app.data.CheatDatabaseHelper;
import app.listeners.CallbackDispatcher;
import app.ui.ConfigHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import cache.ApiRequest;
import connectivity.PermissionHelper;
import messages.MessageHelper;
import model.CodeItem;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One listener for two row actions. Action 0 deletes the favorite on the server. Any other action
 * copies the row title to the clipboard.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final FavoritesAdapter adapter;
    public final SearchResultViewHolder holder;
    public final int position;

    /**
     * Arguments come in the order adapter, holder, position, action. The action is the last one.
     */
    public ActionClickListener(FavoritesAdapter favoritesAdapter, SearchResultViewHolder searchResultViewHolder, int i, int i2) {
        this.action = i2;
        this.adapter = favoritesAdapter;
        this.holder = searchResultViewHolder;
        this.position = i;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FavoritesAdapter favoritesAdapter = this.adapter;
                // Without a stored user (account), a message is shown and no request is sent.
                if (!favoritesAdapter.favoriteList.isEmpty()) {
                    favoritesAdapter.networkUtils.getClass();
                    Context context = favoritesAdapter.context;
                    // When isConnected is false, the checkbox is disabled, given a fixed drawable
                    // and a message is shown instead of sending.
                    if (PermissionHelper.isConnected(context)) {
                        int i = this.position;
                        FavoritesAdapter favoritesAdapter2 = this.adapter;
                        SearchResultViewHolder searchResultViewHolder = this.holder;
                        CheckBox checkBox = searchResultViewHolder.favoriteCheck;
                        checkBox.startAnimation(AnimationUtils.loadAnimation(favoritesAdapter2.context, talnevik.chetan.codes.R.anim.check_pop));
                        int i2 = ((CodeItem) favoritesAdapter2.items.get(i)).id;
                        favoritesAdapter2.activity.getClass();
                        CheatDatabaseHelper cheatDatabaseHelper = favoritesAdapter2.dbHelper;
                        int i3 = ((CodeItem) favoritesAdapter2.items.get(i)).id;
                        cheatDatabaseHelper.getClass();
                        // The numeric id is concatenated into the query text.
                        Cursor rawQuery = cheatDatabaseHelper.getReadableDatabase().rawQuery("SELECT  * FROM favorites WHERE id = " + i3, null);
                        int i4 = 0;
                        // Every matching row is scanned and the last one's live_favorite_id is
                        // kept. If there is no row, 0 is sent.
                        if (rawQuery.moveToFirst()) {
                            do {
                                i4 = rawQuery.getInt(rawQuery.getColumnIndex("live_favorite_id"));
                            } while (rawQuery.moveToNext());
                        }
                        rawQuery.close();
                        AppController.getInstance().getRequestQueue();
                        StringBuilder sb = new StringBuilder("https://api.backend.example/wp-content/plugins/api/delete_favorites.php?key=YOUR_API_KEY");
                        HashMap hashMap = new HashMap();
                        hashMap.put("live_favorite_id", String.valueOf(i4));
                        // Both values are sent as strings, so delete_all goes out as the text
                        // "false".
                        hashMap.put("delete_all", String.valueOf(false));
                        Request jsonRequest = new ApiRequest(sb.toString(), new JSONObject(hashMap), new CallbackDispatcher(21, this), new ConfigHandler(this, 8, view));
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                        AppController.getInstance().addToRequestQueue(jsonRequest);
                        return;
                    }
                    CheckBox checkBox2 = this.holder.favoriteCheck;
                    checkBox2.setEnabled(false);
                    checkBox2.setButtonDrawable(2131230853);
                    MessageHelper messageHelper = favoritesAdapter.utils;
                    String obj = this.adapter.context.getText(2131820803).toString();
                    messageHelper.getClass();
                    MessageHelper.show(view, obj);
                    return;
                }
                MessageHelper messageHelper2 = favoritesAdapter.utils;
                String obj2 = favoritesAdapter.context.getText(2131820680).toString();
                messageHelper2.getClass();
                MessageHelper.show(view, obj2);
                return;
            default:
                // Copies the title as shown. Below API 11 the text clipboard is used; from API 11
                // on, a plain-text ClipData is used.
                String charSequence = this.holder.titleText.getText().toString();
                // For the copy action, position carries the SDK level
                if (this.position < 11) {
                    ((ClipboardManager) this.adapter.context.getSystemService("clipboard")).setText(charSequence);
                } else {
                    ((android.content.ClipboardManager) this.adapter.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text label", charSequence));
                }
                // The same confirmation is shown after either clipboard path.
                MessageHelper messageHelper3 = this.adapter.utils;
                String obj3 = this.adapter.context.getText(2131820627).toString();
                messageHelper3.getClass();
                MessageHelper.show(view, obj3);
                return;
        }
    }
}
