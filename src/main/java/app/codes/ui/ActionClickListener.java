/*
 * Handles taps on a favorites row. Action 0 asks the server to delete the row's favorite, and any
 * other action copies the row's title text to the clipboard. For a delete, it reads the favorite's
 * live id from the local favorites table and posts it as JSON through the app's Volley request
 * queue. The reply goes to a CallbackDispatcher built with 21 and this listener, and errors go to
 * a ConfigHandler built with this listener, 8 and the clicked view. The adapter's users list,
 * filled in onBindViewHolder, must be loaded before a tap.
 */
package app.codes.ui;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import app.data.CheatDatabaseHelper;
import app.listeners.CallbackDispatcher;
import app.ui.ConfigHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import cache.ApiRequest;
import connectivity.NetworkHelper;
import messages.MessageHelper;
import model.CodeItem;

import java.util.HashMap;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 runs the delete, and any other value runs the copy.
     */
    public final int action;
    public final FavoritesAdapter adapter;
    public final FavoriteViewHolder holder;
    public final int position;

    public ActionClickListener(FavoritesAdapter adapter, FavoriteViewHolder holder, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FavoritesAdapter favoritesAdapter = this.adapter;
                // Without a stored user (account), a message is shown and no request is sent.
                if (!favoritesAdapter.users.isEmpty()) {
                    Context context = favoritesAdapter.context;
                    // When isConnected is false, the checkbox is disabled, given a fixed drawable
                    // and a message is shown instead of sending.
                    if (NetworkHelper.isConnected(context)) {
                        int row = this.position;
                        FavoritesAdapter rowAdapter = this.adapter;
                        FavoriteViewHolder rowHolder = this.holder;
                        CheckBox checkBox = rowHolder.favoriteCheck;
                        // The pop animation starts before the request is sent, so it plays whether
                        // or not the delete later succeeds.
                        checkBox.startAnimation(AnimationUtils.loadAnimation(rowAdapter.context, R.anim.check_pop));
                        CheatDatabaseHelper cheatDatabaseHelper = rowAdapter.dbHelper;
                        int favoriteId = ((CodeItem) rowAdapter.items.get(row)).id;
                        // Looks up the row by its local id. The loop keeps the live_favorite_id of
                        // the last matching row, and if no row matches, 0 is sent.
                        Cursor cursor = cheatDatabaseHelper.getReadableDatabase().rawQuery("SELECT  * FROM favorites WHERE id = " + favoriteId, null);
                        int liveFavoriteId = 0;
                        if (cursor.moveToFirst()) {
                            do {
                                liveFavoriteId = cursor.getInt(cursor.getColumnIndex("live_favorite_id"));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        AppController.getInstance().getRequestQueue();
                        StringBuilder sb = new StringBuilder("https://api.backend.example/wp-content/plugins/api/delete_favorites.php?key=YOUR_API_KEY");
                        HashMap params = new HashMap();
                        params.put("live_favorite_id", String.valueOf(liveFavoriteId));
                        // delete_all is sent as "false", so only the single live id above is
                        // targeted.
                        params.put("delete_all", String.valueOf(false));
                        Request jsonRequest = new ApiRequest(sb.toString(), new JSONObject(params), new CallbackDispatcher(21, this), new ConfigHandler(this, 8, view));
                        // A 30-second timeout with 0 retries and a backoff multiplier of 1, so a
                        // failed delete is not sent again automatically.
                        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                        AppController.getInstance().addToRequestQueue(jsonRequest);
                        return;
                    }
                    CheckBox offlineCheck = this.holder.favoriteCheck;
                    offlineCheck.setEnabled(false);
                    offlineCheck.setButtonDrawable(2131230853);
                    String offlineMessage = this.adapter.context.getText(2131820803).toString();
                    MessageHelper.show(view, offlineMessage);
                    return;
                }
                String loginMessage = favoritesAdapter.context.getText(2131820680).toString();
                MessageHelper.show(view, loginMessage);
                return;
            default:
                String title = this.holder.titleText.getText().toString();
                // For the copy action, position carries the SDK level
                if (this.position < 11) {
                    ((ClipboardManager) this.adapter.context.getSystemService("clipboard")).setText(title);
                } else {
                    ((android.content.ClipboardManager) this.adapter.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text label", title));
                }
                String copiedMessage = this.adapter.context.getText(2131820627).toString();
                MessageHelper.show(view, copiedMessage);
                return;
        }
    }
}
