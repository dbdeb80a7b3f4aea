/*
 * Routes many unrelated callbacks through one class, where the int kind fixed at construction
 * picks what each callback does and what type target must hold. The network replies (onResponse,
 * onErrorResponse) cast target to an activity, fragment, click listener or dialog, then update the
 * favorites table or the error views. The menu and accessibility callbacks cast target to a menu
 * presenter or a swipe-dismiss behavior. The fireTest methods cast it to the listener list built
 * for kind 13. Callers must pair kind and target as these casts expect, or a ClassCastException
 * follows.
 */
package app.listeners;

import model.CodeItem;
import model.Favorite;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.SearchActivity;
import talnevik.chetan.codes.activity.SearchResultsActivity;

import app.codes.ui.ActionClickListener;
import app.codes.ui.CompactRowClickListener;
import app.codes.ui.CompactViewHolder;
import app.codes.ui.FavoritesAdapter;
import app.codes.ui.ItemViewHolder;
import app.codes.ui.ResultsAdapter;
import app.codes.ui.RowClickListener;
import app.data.CheatDatabaseHelper;
import app.helpers.FontUtil;
import app.ui2.CategoryGridFragment;
import app.ui2.SubCategoryFragment;

import app.events.SynchronizedRunListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.behavior.SwipeDismissBehavior;
import listener.ClickDispatcher;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

public class CallbackDispatcher implements AccessibilityViewCommand, MenuPresenter.Callback, Response.Listener, Response.ErrorListener {
    /**
     * The object the callbacks act on. Its required type depends on kind and on which callback
     * runs: for example a MainActivity for onResponse with kind 17, a ProgressDialog for
     * onErrorResponse with kind 20, and a CopyOnWriteArrayList of RunListener for the fireTest
     * methods.
     */
    public Object target;
    /**
     * Picks the branch in the constructor, onResponse and onErrorResponse; the menu, accessibility
     * and fireTest methods do not read it.
     */
    public final int kind;

    /**
     * Kind 13 holds the listener list that the fireTest methods iterate. Kind 14 holds an
     * access-ordered map. Kind 16 leaves target null. Any other kind wraps a fresh kind-13
     * dispatcher, so its target is a dispatcher, not a list.
     */
    public CallbackDispatcher(int i) {
        super();
        kind = i;
        switch (i) {
            case 13:
                target = new CopyOnWriteArrayList<>();
                return;
            case 14:
                // Capacity 0, load factor 0.75 and accessOrder true, so each get or put moves that
                // key to the end of the iteration order.
                target = new LinkedHashMap<>(0, 0.75f, true);
                return;
            case 16:
                return;
            default:
                target = new CallbackDispatcher(13);
                return;
        }
    }
    
    /**
     * Stores owner as target unchanged, so the caller supplies the object the callbacks will cast;
     * none of the kind-specific setup of the one-argument constructor runs.
     */
    public CallbackDispatcher(int i, Object owner) {
        super();
        kind = i;
        target = owner;
    }

    /** Compares dotted versions part by part as whole numbers; a missing part counts as 0. */
    private static int compareVersions(String version, String other) {
        // split takes a regex, hence the escaped dot; "1.2" gives the parts "1" and "2".
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Worked example: "1.2" against "1.2.1" matches on 1 and on 2, then compares the
            // padded 0 with 1 and returns a negative value, so the shorter version ranks lower.
            int order = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0, i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    @Override
    public void onResponse(final Object result) {
        
        
        // Every kind treats the Volley reply as a JSONArray. Kind 17 checks for an app update, 21
        // removes a favorite, and 22 plus any other kind sync a favorite checkbox with the local
        // favorites table.
        switch (kind) {
            case 17:
                // MainActivity
                JSONArray jsonArray = (JSONArray) result;
                MainActivity parent = (MainActivity) target;
                Snackbar snackbar = null;
                try {
                    // Only the first element is read. An empty array throws JSONException, which
                    // is logged, and no snackbar appears.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
    
                    // Versions compare part by part as whole numbers, so "1.10" ranks above
                    // "1.9". A non-numeric part throws NumberFormatException, which this catch
                    // does not handle.
                    if (compareVersions(parent.appVersion, jsonObject.getString("playstore_version")) < 0) {
                        // Duration 0 is Snackbar.LENGTH_LONG.
                        snackbar = Snackbar.make(parent.coordinatorLayout, parent.getResources().getText(R.string.new_version).toString(), 0);
                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                        // Clicks on the action button go to a ClickDispatcher of kind 6, which
                        // receives this dispatcher.
                        snackbar.setAction(parent.getApplicationContext().getResources().getString(R.string.update), new ClickDispatcher(6, this));
                        // The colour is applied to the action view of the snackbar's first child,
                        // a SnackbarContentLayout; the message TextView then gets the activity's
                        // typeface.
                        int customColor = ContextCompat.getColor(parent.getApplicationContext(), R.color.control_activated);
                        ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView().setTextColor(customColor);
                        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                        textView.setTypeface(parent.typeface);
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    Log.e("MainActivity", "Error: ", e);
                }
                break;
            case 21:
                JSONArray jsonArray21 = (JSONArray) result;
                // Target is the ActionClickListener whose adapter, position and holder describe
                // the favorite being removed.
                ActionClickListener actionListener = (ActionClickListener) target;
                
                FavoritesAdapter adapter = actionListener.adapter;
                
                CheatDatabaseHelper helper = adapter.dbHelper;
                // The database row is picked by actionListener.position, while the list entry
                // removed below is picked by the holder's current binding position.
                int cheatId = ((CodeItem) adapter.items
                        .get(actionListener.position))
                        .id;
                SQLiteDatabase db = helper.getWritableDatabase();
                // The id is joined into the where clause, so every favorites row with that id is
                // deleted.
                db.delete("favorites", "id=" + cheatId, null);
                db.close();
                
                helper.closeIfOpen();
                
                ArrayList list = adapter.items;
                try {
                    // -1 when the holder is unbound or bound to a different adapter.
                    int adapterPosition = actionListener.holder.getBindingAdapterPosition();
                    // ArrayList.remove(-1) throws a subclass of IndexOutOfBoundsException, which
                    // is caught below. The database row is already gone by then, so only the
                    // on-screen list still holds the item.
                    list.remove(adapterPosition);
                    // This is a full refresh rather than a single-item removal notice, so every
                    // visible row rebinds.
                    adapter.notifyDataSetChanged();
                    
                    // Removing the last favorite switches the owner to its empty-state view.
                    if (list.size() == 0) {
                        adapter.owner.showEmptyState();
                    }
                    
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
                break;
            case 22:
                JSONArray replyRows = (JSONArray) result;
                // Target is the RowClickListener; its value is the index into the adapter's items
                // for the clicked row.
                RowClickListener rowListener = (RowClickListener) target;
                
                JSONObject reply;
                ItemViewHolder rowHolder = rowListener.holder;
                int position = rowListener.value;
                try {
                    // Only the first reply object is used. If it is missing, the branch logs and
                    // stops before touching the database.
                    reply = replyRows.getJSONObject(0);
                } catch (JSONException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                    break;
                }
                // The checkbox is read when the reply arrives, so the write follows its state at
                // that moment rather than at click time.
                boolean isChecked = rowHolder.favoriteBox.isChecked();
                ResultsAdapter rowAdapter = rowListener.adapter;
                try {
                    // Checked means add. The Favorite combines the item's category, subcategory
                    // and product ids and names with the three texts shown in the holder, plus
                    // user_id and id from the reply, which is stored as liveFavoriteId.
                    if (isChecked) {
                        CheatDatabaseHelper db1 = rowAdapter.favoritesDb;
                        int categoryId = rowAdapter.items.get(position).categoryId;
                        String categoryName = rowAdapter.items.get(position).categoryName;
                        int subCategoryId = rowAdapter.items.get(position).subCategoryId;
                        String subCategoryName = rowAdapter.items.get(position).subCategoryName;
                        int productId = rowAdapter.items.get(position).productId;
                        String productName = rowAdapter.items.get(position).productName;
                        int codeId = rowAdapter.items.get(position).id;
                        String cheat = rowHolder.descriptionView.getText().toString();
                        String description = rowHolder.subtitleView.getText().toString();
                        String shortDescription = rowHolder.categoryView.getText().toString();
                        // Both reply fields are strings parsed to int. A non-numeric value throws
                        // NumberFormatException, which the JSONException catch below does not
                        // cover.
                        int userId = Integer.parseInt(reply.getString("user_id"));
                        int liveFavoriteId = Integer.parseInt(reply.getString("id"));
                        
                        db1.insertFavorite(new Favorite(categoryId, categoryName, subCategoryId, subCategoryName, productId, productName, codeId, cheat, description, shortDescription, userId, liveFavoriteId));
                        
                    } else {
                        SQLiteOpenHelper helper1 = rowAdapter.favoritesDb;
                        int clickCheatId = Integer.parseInt(reply.getString("id"));
                        SQLiteDatabase db1 = helper1.getWritableDatabase();
                        // Unchecked means remove. Rows whose live_favorite_id equals the reply's
                        // id are deleted, so removal matches on the reply id, not on the item id.
                        db1.delete("favorites", "live_favorite_id=" + clickCheatId, null);
                        db1.close();
                    }
                    // This runs after either branch, but it is skipped when getString throws,
                    // since the catch comes after it.
                    rowAdapter.favoritesDb.closeIfOpen();
                    
                } catch (JSONException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                }
                break;
            default:
                // Any kind other than 17, 21 and 22 lands here and treats target as a
                // CompactRowClickListener. The steps mirror kind 22 but use the compact holder and
                // log under a different tag.
                JSONArray compactRows = (JSONArray) result;
                CompactRowClickListener compactListener = (CompactRowClickListener) target;
                JSONObject compactReply;
                
                CompactViewHolder compactHolder = compactListener.holder;
                int clickPosition = compactListener.value;
                try {
                    compactReply = compactRows.getJSONObject(0);
                } catch (JSONException e) {
                    Log.e("SearchResultAdapter", "Error: ", e);
                    break;
                }
                boolean isFavorite = compactHolder.favoriteBox.isChecked();
                ResultsAdapter compactAdapter = compactListener.adapter;
                try {
                    // Same add-or-remove rule as kind 22: checked inserts a Favorite carrying the
                    // reply's user_id and id, and unchecked deletes by live_favorite_id.
                    if (isFavorite) {
                        CheatDatabaseHelper db2 = compactAdapter.favoritesDb;
                        int categoryId = compactAdapter.items.get(clickPosition).categoryId;
                        String categoryName = compactAdapter.items.get(clickPosition).categoryName;
                        int subCategoryId = compactAdapter.items.get(clickPosition).subCategoryId;
                        String subCategoryName = compactAdapter.items.get(clickPosition).subCategoryName;
                        int productId = compactAdapter.items.get(clickPosition).productId;
                        String productName = compactAdapter.items.get(clickPosition).productName;
                        int codeId = compactAdapter.items.get(clickPosition).id;
                        String cheat = compactHolder.descriptionView.getText().toString();
                        String description = compactHolder.subtitleView.getText().toString();
                        String shortDescription = compactHolder.categoryView.getText().toString();
                        int userId = Integer.parseInt(compactReply.getString("user_id"));
                        int liveFavoriteId = Integer.parseInt(compactReply.getString("id"));
                        
                        db2.insertFavorite(new Favorite(categoryId, categoryName, subCategoryId, subCategoryName, productId, productName, codeId, cheat, description, shortDescription, userId, liveFavoriteId));
                        
                    } else {
                        SQLiteOpenHelper helper2 = compactAdapter.favoritesDb;
                        int clickCheatId = Integer.parseInt(compactReply.getString("id"));
                        SQLiteDatabase db2 = helper2.getWritableDatabase();
                        db2.delete("favorites", "live_favorite_id=" + clickCheatId, null);
                        db2.close();
                    }
                    // As in kind 22, this close is skipped when getString throws JSONException.
                    compactAdapter.favoritesDb.closeIfOpen();
                } catch (JSONException e) {
                    Log.e("SearchResultAdapter", "Error: ", e);
                }
                break;
        
        }
        
        
    }
    
    @Override
    public void onErrorResponse(VolleyError state) {
        // Kind picks the screen that shows the failure: 18 a search activity, 19 a results
        // activity, 20 a progress dialog, 25 a category grid fragment, and any other kind a
        // subcategory fragment.
        switch (kind) {
            case 18:
                SearchActivity searchActivity = (SearchActivity) target;
                // Only the spinner is hidden; no message is shown for kind 18.
                searchActivity.progressBar.setVisibility(View.GONE);
                break;
            case 19:
                SearchResultsActivity resultsActivity = (SearchResultsActivity) target;
                ConnectivityManager connectivityManager = (ConnectivityManager) resultsActivity.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // A single network in CONNECTED state is enough. For example, with two networks
                // where only the second is connected, the loop sets connected on the second pass,
                // and the no-result message is shown instead of the offline one.
                Network[] networks = connectivityManager.getAllNetworks();
                int networkCount = networks.length;
                // With no networks at all, connected stays false and the offline message is shown.
                boolean connected = false;
                for (int i = 0; i < networkCount; i++) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                    if (info.getState()
                            .equals(NetworkInfo.State.CONNECTED)) {
                        connected = true;
                        break;
                    }
                }
                
                // Offline case: the wifi image and the offline message appear, and the heading is
                // hidden.
                if (!connected) {
                    resultsActivity.progressBar.setVisibility(View.GONE);
                    resultsActivity.emptyImage.setBackground(resultsActivity.getResources()
                            .getDrawable(R.drawable.wifi_stop));
                    // The same font asset path is used for every error view this method fills.
                    Typeface emptyFont = FontUtil.getTypeface(resultsActivity.getApplicationContext(),
                            "fonts/GoogleSans-Regular.ttf");
                    resultsActivity.emptyHeading.setVisibility(View.GONE);
                    resultsActivity.emptyMessage.setTypeface(emptyFont);
                    resultsActivity.emptyMessage.setText(resultsActivity.getResources()
                            .getString(R.string.wifi_not_connected));
                    resultsActivity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Online but failed: the heading and the message both get the shared font and
                    // the no-result texts.
                    resultsActivity.progressBar.setVisibility(View.GONE);
                    resultsActivity.emptyImage.setBackground(resultsActivity.getResources()
                            .getDrawable(R.drawable.no_result_failed));
                    Typeface emptyFont = FontUtil.getTypeface(resultsActivity.getApplicationContext(),
                            "fonts/GoogleSans-Regular.ttf");
                    resultsActivity.emptyHeading.setTypeface(emptyFont);
                    resultsActivity.emptyHeading.setText(resultsActivity.getResources()
                            .getString(R.string.no_result_heading));
                    resultsActivity.emptyMessage.setTypeface(emptyFont);
                    resultsActivity.emptyMessage.setText(resultsActivity.getResources()
                            .getString(R.string.no_result_message));
                    resultsActivity.emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                ProgressDialog dialog = (ProgressDialog) target;
                // Kind 20 only closes the dialog; nothing else on screen changes.
                dialog.dismiss();
                break;
            case 25:
                CategoryGridFragment gridFragment = (CategoryGridFragment) target;
                // Fragment screens reuse loadingText as the heading and show errorLayout with the
                // no-result image.
                gridFragment.progressBar.setVisibility(View.GONE);
                gridFragment.errorImage.setBackground(gridFragment.getResources()
                        .getDrawable(R.drawable.no_result_failed));
                Typeface emptyFont = FontUtil.getTypeface(gridFragment.getActivity(), "fonts/GoogleSans-Regular.ttf");
                gridFragment.loadingText.setTypeface(emptyFont);
                gridFragment.loadingText.setText(gridFragment.getResources()
                        .getString(R.string.no_result_heading));
                gridFragment.errorText.setTypeface(emptyFont);
                gridFragment.errorText.setText(gridFragment.getResources()
                        .getString(R.string.no_result_message));
                gridFragment.errorLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // This last branch does the same work as kind 25, but for a subcategory fragment.
                SubCategoryFragment subCategoryFragment = (SubCategoryFragment) target;
                subCategoryFragment.progressBar.setVisibility(View.GONE);
                subCategoryFragment.errorImage.setBackground(subCategoryFragment.getResources()
                        .getDrawable(R.drawable.no_result_failed));
                Typeface subCategoryFont = FontUtil.getTypeface(subCategoryFragment.getActivity(), "fonts/GoogleSans-Regular.ttf");
                subCategoryFragment.loadingText.setTypeface(subCategoryFont);
                subCategoryFragment.loadingText.setText(subCategoryFragment.getResources()
                        .getString(R.string.no_result_heading));
                subCategoryFragment.errorText.setTypeface(subCategoryFont);
                subCategoryFragment.errorText.setText(subCategoryFragment.getResources()
                        .getString(R.string.no_result_message));
                subCategoryFragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public void onPageSelected(int position) {
    
    }
    
    /**
     * Logs a fixed debug line on every call; it receives no data.
     */
    public void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
    
    public void onPageScrolled(int position, float positionOffset) {
    
    }
    
    public void onPageScrollStateChanged(int value) {
    
    }
    
    public void onResultReceived(int resultCode, Serializable data) {
        // Each listed code maps to the name of its result constant. A code with no case, such as
        // 9, keeps the initial value.
        String result = "";
        switch (resultCode) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for them data must
        // be a Throwable or null. Any other code is logged at debug level and data is ignored.
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            Log.e("ProfileInstaller", result, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", result);
        }
    }
    
    @Override
    public void onCloseMenu(@NonNull final MenuBuilder mainMenu, boolean allMenusAreClosing) {
        // When a submenu closes, its root menu is closed too, with false passed for closeAllMenus.
        if (mainMenu instanceof SubMenuBuilder) {
             ((SubMenuBuilder) mainMenu).getRootMenu().close(false);
        }
        // The close is then forwarded to the presenter's own callback, if it has one; with none
        // set, nothing more happens.
        MenuPresenter.Callback activeFragment = ((BaseMenuPresenter) target).getCallback();
        if (activeFragment != null) {
            activeFragment.onCloseMenu(mainMenu, allMenusAreClosing);
        }
    }
    
    @Override
    public boolean onOpenSubMenu(@NonNull final MenuBuilder menu) {
        // The cast of menu to SubMenuBuilder and the getClass calls throw before any delegation if
        // menu is not a submenu, or if its item or the presenter is null.
        final BaseMenuPresenter mCXTRootMenu = (BaseMenuPresenter) target;
        ((SubMenuBuilder) menu).getItem().getClass();
        mCXTRootMenu.getClass();
        MenuPresenter.Callback mCallback = mCXTRootMenu.getCallback();
        // Returns false when the presenter has no callback; otherwise returns whatever that
        // callback returns.
        return mCallback != null && mCallback.onOpenSubMenu(menu);
        
    }
    
    @Override
    public boolean perform(@NonNull View child, AccessibilityViewCommand.CommandArguments arguments) {
        // Returns true only when the behavior accepts the child, which it then hides.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        
        if (behavior.canSwipeDismissView(child)) {
            // Alpha 0 hides the view without removing it from its parent; the listener, if set, is
            // told afterwards.
            child.setAlpha(0f);
            
            if (behavior.getListener() != null) {
                behavior.getListener().onDismiss(child);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Sends every event to each listener in turn and keeps the listeners that handled all of them.
     * An exception ends that listener's delivery, so it gets no later events, and the exception
     * becomes a new TEST_MECHANISM failure. Example: with three listeners and one failure, where
     * the second listener throws, the next round has listeners one and three and one new failure.
     */
    public void fireTestFailures(List<RunListener> listeners, List<Failure> events) {
        // Empty events end the recursion, so a round in which every listener succeeded stops here.
        if (!events.isEmpty()) {
            int numEventListeners = listeners.size();
            List<RunListener> successfullyCalledEventListeners = new ArrayList<>(
                    numEventListeners);
            List<Failure> nextEvents = new ArrayList<>(numEventListeners);
            
            for (RunListener eventListener : listeners) {
                try {
                    for (Failure event : events) {
                        eventListener.testFailure(event);
                    }
                    successfullyCalledEventListeners.add(eventListener);
                } catch (Exception e) {
                    nextEvents.add(new Failure(Description.TEST_MECHANISM, e));
                }
            }
            // Report the new failures to the listeners that handled the previous ones.
            fireTestFailures(successfullyCalledEventListeners, nextEvents);
        }
    }
    
    /**
     * Delivers testRunFinished to every listener in target, a CopyOnWriteArrayList of RunListener.
     * Iteration runs on a snapshot, so listeners added or removed meanwhile are not seen in this
     * round. A listener that throws has its exception wrapped in a Failure with
     * Description.TEST_MECHANISM and is left out of the report, which fireTestFailures sends to
     * the listeners that succeeded.
     */
    public void fireTestRunFinished(Result notification) {
        CopyOnWriteArrayList<RunListener> currentListeners = (CopyOnWriteArrayList<RunListener>) target;
        int numEventListeners = currentListeners.size();
        List<RunListener> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<Failure> failureEvents = new ArrayList<>(numEventListeners);
        for (RunListener eventListener : currentListeners) {
            try {
                eventListener.testRunFinished(notification);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new Failure(Description.TEST_MECHANISM, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        fireTestFailures(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as fireTestRunFinished, using the listener's testStarted method.
     */
    public void fireTestStarted(Description event) {
        CopyOnWriteArrayList<RunListener> currentListeners = (CopyOnWriteArrayList<RunListener>) target;
        int numEventListeners = currentListeners.size();
        List<RunListener> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<Failure> failureEvents = new ArrayList<>(numEventListeners);
        // Listeners are called in list order, so the first registered listener sees testStarted
        // first.
        for (RunListener eventListener : currentListeners) {
            try {
                eventListener.testStarted(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new Failure(Description.TEST_MECHANISM, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        fireTestFailures(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as fireTestRunFinished, using the listener's testIgnored method.
     */
    public void fireTestIgnored(Description event) {
        CopyOnWriteArrayList<RunListener> currentListeners = (CopyOnWriteArrayList<RunListener>) target;
        int numEventListeners = currentListeners.size();
        List<RunListener> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<Failure> failureEvents = new ArrayList<>(numEventListeners);
        for (RunListener eventListener : currentListeners) {
            try {
                eventListener.testIgnored(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new Failure(Description.TEST_MECHANISM, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        fireTestFailures(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as fireTestRunFinished, using the listener's testRunStarted method.
     */
    public void fireTestRunStarted(Description event) {
        CopyOnWriteArrayList<RunListener> currentListeners = (CopyOnWriteArrayList<RunListener>) target;
        int numEventListeners = currentListeners.size();
        List<RunListener> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<Failure> failureEvents = new ArrayList<>(numEventListeners);
        for (RunListener eventListener : currentListeners) {
            try {
                eventListener.testRunStarted(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new Failure(Description.TEST_MECHANISM, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        fireTestFailures(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as fireTestRunFinished, using the listener's testFinished method.
     */
    public void fireTestFinished(Description event) {
        CopyOnWriteArrayList<RunListener> currentListeners = (CopyOnWriteArrayList<RunListener>) target;
        int numEventListeners = currentListeners.size();
        List<RunListener> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<Failure> failureEvents = new ArrayList<>(numEventListeners);
        
        // A listener that throws here still received the event; it is only excluded from the
        // failure report that follows.
        for (RunListener eventListener : currentListeners) {
            try {
                eventListener.testFinished(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new Failure(Description.TEST_MECHANISM, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        fireTestFailures(successfullyCalledEventListeners, failureEvents);
    }
    
    
    /**
     * Listeners whose class carries the RunListener.ThreadSafe annotation are returned as they are; all others are
     * wrapped together with this dispatcher.
     */
    public RunListener wrapIfNotThreadSafe(RunListener eventListener) {
        if (eventListener.getClass()
                .isAnnotationPresent(RunListener.ThreadSafe.class)) {
            return eventListener;
        } else {
            return new SynchronizedRunListener(eventListener, this);
        }
    }
    
    
}
