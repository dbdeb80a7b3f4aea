package app.listeners;

import app.model.CodeItem;
import app.model.Favorite;

import C0.n_2;
import C0.o_2;

import M.B0_2;
import M.V_2;
import M.s_2;

import N.v_2;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.A_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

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
import app.ui2.CategoryGridFragment;
import app.ui2.SubCategoryFragment;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.snackbar.SnackbarContentLayout;

import e.I_2;

import g0.e_2;

import i0.a0_2;
import i0.z_2;

import j.E_2;
import j.f;
import j.g_2;
import j.k_2;
import j.m_2;
import j.x_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import k.I0_2;
import k.c0_2;
import k.i1;
import k.m1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r2.d_2;

import w1.h_2;

/**
 * Each callback method branches on kind and casts target to the type that kind expects, so a kind
 * paired with the wrong target fails with ClassCastException.
 */
public class CallbackDispatcher implements v_2, e1.a_2, e_2, I0_2, x_2, k_2, c0_2, o_2, n_2, s_2 {
    public Object target;
    public final int kind;

    /**
     * Kind 13 holds the listener list that s, u, r, t and q iterate. Kind 14 holds an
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
                // The true flag orders entries by access, so a get moves that entry to the end and
                // iteration starts at the least recently used one.
                target = new LinkedHashMap<>(0, 0.75f, true);
                return;
            case 16:
                return;
            default:
                target = new CallbackDispatcher(13);
                return;
        }
    }
    
    public CallbackDispatcher(int i, Object ptr) {
        super();
        kind = i;
        target = ptr;
    }

    /**
     * Kinds 17, 21 and 22 are matched explicitly; every other kind is handled as a compact result
     * row.
     */
    @Override
    public void d(final Object result) {
        
        
        switch (kind) {
            case 17:
                // MainActivity
                JSONArray jsonArray = (JSONArray) result;
                MainActivity parent = (MainActivity) target;
                w1.k_2 snackbar17 = null;
                try {
                    // Only the first element of the response is read; an empty array throws
                    // JSONException, which is logged, and no snackbar is shown.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
    
                    // Versions compare as decimal numbers, so "1.10" reads as 1.1 and ranks below
                    // "1.9". A non-numeric string throws NumberFormatException, which this catch
                    // does not handle.
                    if (Float.valueOf(parent.currentVersion) < Float.valueOf(jsonObject.getString("playstore_version"))) {
                        snackbar17 = w1.k_2.f(parent.parentLayout, parent.getResources().getText(R.string.new_version).toString(), 0);
                        h_2 snackbarLayout = snackbar17.i;
                        snackbar17.g(parent.getApplicationContext().getResources().getString(R.string.update), new j_2(6, this));
                        int customColor = N0.a_2.u(parent.getApplicationContext(), R.color.control_activated);
                        ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView().setTextColor(customColor);
                        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                        textView.setTypeface(parent.font1);
                        snackbar17.h();
                    }
                } catch (JSONException e) {
                    Log.e("MainActivity", "Error: ", e);
                }
                break;
            case 21:
                JSONArray jsonArray21 = (JSONArray) result;
                ActionClickListener av = (ActionClickListener) target;
                
                FavoritesAdapter adapter = av.adapter;
                
                CheatDatabaseHelper helper = adapter.dbHelper;
                // The favorite id is read at the listener's stored position, while the list entry
                // removed below uses the holder's current adapter position.
                int cheatId = adapter.items
                        .get(av.position)
                        .favoriteId;
                SQLiteDatabase db = helper.getWritableDatabase();
                // The stored row is deleted before the in-memory list changes, so a failed removal
                // below still leaves the row deleted.
                db.delete("favorites", "id=" + cheatId, null);
                db.close();
                
                helper.refresh();
                
                ArrayList<CodeItem> list = adapter.items;
                try {
                    a0_2 h = av.holder;
                    int adapterPosition = -1;
                    // Any missing link, an unbound position or a different adapter yields -1 here.
                    if (h.s == null) {
                        adapterPosition = -1;
                    } else {
                        RecyclerView  mOwnerRecyclerView = h.r;
                        if (mOwnerRecyclerView == null) {
                            adapterPosition = -1;
                        } else {
                            z_2 rvAdapter = mOwnerRecyclerView.getAdapter();
                            if (rvAdapter == null) {
                                adapterPosition = -1;
                            } else {
                                adapterPosition = h.r.K(h);
                                if (adapterPosition == -1 || h.s != rvAdapter) {
                                    adapterPosition = -1;
                                }
                            }
                        }
                    }
                    // Removing index -1 throws IndexOutOfBoundsException, which is caught below,
                    // so the list and adapter are left untouched.
                    list.remove(adapterPosition);
                    adapter.c();
                    
                    // The empty-list listener fires only when this removal leaves the list empty.
                    if (list.size() == 0) {
                        adapter.emptyListener.onListEmpty();
                    }
                    
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
                break;
            case 22:
                JSONArray jsonArray1 = (JSONArray) result;
                RowClickListener rav = (RowClickListener) target;
                
                JSONObject jsonObject1;
                ItemViewHolder h = rav.holder;
                int position = rav.position;
                // On a missing first element nothing is stored or deleted, and refresh is skipped.
                try {
                    jsonObject1 = jsonArray1.getJSONObject(0);
                } catch (JSONException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                    break;
                }
                // The checkbox state after the click decides the action: checked adds a favorite,
                // unchecked deletes one.
                boolean isChecked = h.favoriteCheck.isChecked();
                ResultsAdapter ad6 = rav.adapter;
                try {
                    if (isChecked) {
                        CheatDatabaseHelper db1 = ad6.dbHelper;
                        int id = ad6.items.get(position).id;
                        String name = ad6.items.get(position).name;
                        int type = ad6.items.get(position).type;
                        String value = ad6.items.get(position).value;
                        int flag = ad6.items.get(position).flag;
                        String note = ad6.items.get(position).note;
                        int live_favorite_id = ad6.items.get(position).favoriteId;
                        String platform = h.platformText.getText().toString();
                        String game = h.gameText.getText().toString();
                        String version = h.versionText.getText().toString();
                        // The server returns both ids as strings; a non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        int user_id = Integer.parseInt(jsonObject1.getString("user_id"));
                        int live_id = Integer.parseInt(jsonObject1.getString("id"));
                        
                        db1.addFavorite(new Favorite(id, name, type, value, flag, note, live_favorite_id, platform, game, version, user_id, live_id));
                        
                    } else {
                        SQLiteOpenHelper helper1 = ad6.dbHelper;
                        // The unchecked path matches the live_favorite_id column against the "id"
                        // returned by the server, not against the local item id.
                        int clickCheatId = Integer.parseInt(jsonObject1.getString("id"));
                        SQLiteDatabase db1 = helper1.getWritableDatabase();
                        db1.delete("favorites", "live_favorite_id=" + clickCheatId, null);
                        db1.close();
                    }
                    // Refresh runs after either branch, but it is skipped when a JSONException is
                    // thrown.
                    ad6.dbHelper.refresh();
                    
                } catch (JSONException e) {
                    Log.e("RowActivityAdapter", "Error: ", e);
                }
                break;
            default:
                // This mirrors kind 22 for compact rows, with the same add-or-delete rule and the
                // same refresh.
                JSONArray jsonArray2 = (JSONArray) result;
                CompactRowClickListener avv = (CompactRowClickListener) target;
                JSONObject jsonObject2;
                
                CompactViewHolder hr = avv.holder;
                int clickPosition = avv.position;
                try {
                    jsonObject2 = jsonArray2.getJSONObject(0);
                } catch (JSONException e) {
                    Log.e("SearchResultAdapter", "Error: ", e);
                    break;
                }
                boolean isFav = hr.favoriteCheck.isChecked();
                ResultsAdapter ad7 = avv.adapter;
                try {
                    if (isFav) {
                        CheatDatabaseHelper db2 = ad7.dbHelper;
                        int id = ad7.items.get(clickPosition).id;
                        String name = ad7.items.get(clickPosition).name;
                        int type = ad7.items.get(clickPosition).type;
                        String value = ad7.items.get(clickPosition).value;
                        int flag = ad7.items.get(clickPosition).flag;
                        String note = ad7.items.get(clickPosition).note;
                        int live_favorite_id = ad7.items.get(clickPosition).favoriteId;
                        String platform = hr.platformText.getText().toString();
                        String game = hr.gameText.getText().toString();
                        String version = hr.versionText.getText().toString();
                        int user_id = Integer.parseInt(jsonObject2.getString("user_id"));
                        int live_id = Integer.parseInt(jsonObject2.getString("id"));
                        
                        db2.addFavorite(new Favorite(id, name, type, value, flag, note, live_favorite_id, platform, game, version, user_id, live_id));
                        
                    } else {
                        SQLiteOpenHelper helper2 = ad7.dbHelper;
                        int clickCheatId1 = Integer.parseInt(jsonObject2.getString("id"));
                        SQLiteDatabase db2 = helper2.getWritableDatabase();
                        db2.delete("favorites", "live_favorite_id=" + clickCheatId1, null);
                        db2.close();
                    }
                    ad7.dbHelper.refresh();
                } catch (JSONException e) {
                    Log.e("SearchResultAdapter", "Error: ", e);
                }
                break;
        
        }
        
        
    }
    
    @Override
    public void f(C0.q_2 state) {
        // Failure callback: each kind hides its progress indicator, and kinds 19, 25 and the
        // default then show an empty state.
        switch (kind) {
            case 18:
                SearchActivity context18 = (SearchActivity) target;
                context18.progressBar.setVisibility(View.GONE);
                break;
            case 19:
                SearchResultsActivity context19 = (SearchResultsActivity) target;
                ConnectivityManager cm = (ConnectivityManager) context19.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = cm.getAllNetworks();
                int networkCount = networks.length;
                // With no networks at all, n stays false and the offline message is shown.
                boolean n = false;
                for (int i = 0; i < networkCount; i++) {
                    NetworkInfo info = cm.getNetworkInfo(networks[i]);
                    // One connected network is enough to treat the failure as "no results" rather
                    // than as offline.
                    if (info.getState()
                            .equals(NetworkInfo.State.CONNECTED)) {
                        n = true;
                        break;
                    }
                }
                
                if (!n) {
                    context19.progressBar.setVisibility(View.GONE);
                    context19.emptyImage.setBackground(context19.getResources()
                            .getDrawable(R.drawable.wifi_stop));
                    Typeface empty = d_2.a(context19.getApplicationContext(),
                            "fonts/GoogleSans-Regular.ttf");
                    // The offline state hides the heading and shows only the message.
                    context19.emptyHeading.setVisibility(View.GONE);
                    context19.emptyMessage.setTypeface(empty);
                    context19.emptyMessage.setText(context19.getResources()
                            .getString(R.string.wifi_not_connected));
                    context19.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    context19.progressBar.setVisibility(View.GONE);
                    context19.emptyImage.setBackground(context19.getResources()
                            .getDrawable(R.drawable.no_result_failed));
                    Typeface empty = d_2.a(context19.getApplicationContext(),
                            "fonts/GoogleSans-Regular.ttf");
                    context19.emptyHeading.setTypeface(empty);
                    context19.emptyHeading.setText(context19.getResources()
                            .getString(R.string.no_result_heading));
                    context19.emptyMessage.setTypeface(empty);
                    context19.emptyMessage.setText(context19.getResources()
                            .getString(R.string.no_result_message));
                    context19.emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                ProgressDialog dialog20 = (ProgressDialog) target;
                dialog20.dismiss();
                break;
            case 25:
                CategoryGridFragment context25 = (CategoryGridFragment) target;
                context25.progressBar.setVisibility(View.GONE);
                context25.emptyImage.setBackground(context25.l()
                        .getDrawable(R.drawable.no_result_failed));
                Typeface empty = d_2.a(context25.f(), "fonts/GoogleSans-Regular.ttf");
                context25.emptyHeading.setTypeface(empty);
                context25.emptyHeading.setText(context25.l()
                        .getString(R.string.no_result_heading));
                context25.emptyMessage.setTypeface(empty);
                context25.emptyMessage.setText(context25.l()
                        .getString(R.string.no_result_message));
                context25.emptyLayout.setVisibility(View.VISIBLE);
                break;
            // Any kind other than 18, 19, 20 and 25 is handled as a SubCategoryFragment.
            default:
                SubCategoryFragment context26 = (SubCategoryFragment) target;
                context26.progressBar.setVisibility(View.GONE);
                context26.emptyImage.setBackground(context26.l()
                        .getDrawable(R.drawable.no_result_failed));
                Typeface empty26 = d_2.a(context26.f(), "fonts/GoogleSans-Regular.ttf");
                context26.emptyHeading.setTypeface(empty26);
                context26.emptyHeading.setText(context26.l()
                        .getString(R.string.no_result_heading));
                context26.emptyMessage.setTypeface(empty26);
                context26.emptyMessage.setText(context26.l()
                        .getString(R.string.no_result_message));
                context26.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns true when the item was consumed, and false when there is no presenter or nobody
     * handled it.
     */
    @Override
    public boolean h(m_2 menu, @NonNull MenuItem item) {
        final k.n_2 presenter19 = ((ActionMenuView) target).A;
        if (presenter19 != null) {
            i1 toolbarPresenter = ((i1) presenter19);
            Toolbar toolbar = toolbarPresenter.a;
            // The first provider that returns true consumes the item, and the toolbar callback is
            // then not asked.
            for (Object provider : (CopyOnWriteArrayList) toolbar.G.b) {
                if (((A_2) provider).a.o()) {
                    return true;
                }
            }
            final m1_2 callback = toolbar.I;
            if (callback != null && ((I_2) callback).a.v.a.onMenuItemSelected(0, item)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void g(@NonNull m_2 menu) {
        // With no listener set, the call is silently dropped.
        final k_2 mOnMenuItemClickListener = ((ActionMenuView) target).v;
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.g(menu);
        }
    }
    
    /**
     * Intentionally empty.
     */
    @Override
    public void c(int position) {
    
    }
    
    @Override
    public void m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
    
    /**
     * Intentionally empty.
     */
    @Override
    public void l(int position, float positionOffset) {
    
    }
    
    /**
     * Intentionally empty.
     */
    @Override
    public void n(int value) {
    
    }
    
    /**
     * Maps a result code to its name for logging. A code with no case, such as 9, logs an empty
     * string.
     */
    @Override
    public void k(int resultCode, Serializable data) {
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
        
        // Only codes 6, 7 and 8 log as errors, and for these data must be a Throwable or the cast
        // fails.
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            Log.e("ProfileInstaller", result, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", result);
        }
        
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }
    
    /**
     * Cancels only the callbacks that were posted with this menu as the token.
     */
    @Override
    public void i(@NonNull final m_2 menu, j.o_2 item) {
        ((g_2) target).f.removeCallbacksAndMessages(menu);
    }
    
    @Override
    public void e(final m_2 currentMenu,
                  final j.o_2 serializableMenu) {
        final g_2 mPresenter = (g_2) target;
        final Handler mHandler = ((g_2) target).f;
        // A null token removes every pending callback and message, so only the task posted below
        // stays scheduled.
        mHandler.removeCallbacksAndMessages(null);
        int i = 0;
        // Looks for the entry whose menu is currentMenu; if no entry matches, nothing is posted.
        for (int count = mPresenter.h.size(); ; i++) {
            if (i < count) {
                if (currentMenu == ((f) mPresenter.h.get(i)).b) {
                    break;
                }
            } else {
                // Menu not in the list
                return;
            }
        }
        
        final int index = i + 1;
        // nextItem is null when the matched entry is the last one.
        final j.f nextItem = (index < mPresenter.h.size())
                ? (j.f) mPresenter.h.get(index) : null;
        j.e_2 dynamicTask = new j.e_2(this, nextItem, serializableMenu, currentMenu);
        
        // For example, an uptime of 10,000 ms runs the task at 10,200 ms. The menu is used as the
        // token so that i() can cancel the task.
        long menuShowTime = SystemClock.uptimeMillis();
        long SHOW_SUBMENU_DELAY = 200L;
        mPresenter
                .f.postAtTime(dynamicTask, currentMenu, menuShowTime + SHOW_SUBMENU_DELAY);
        
    }
    
    @Override
    public void a(@NonNull final m_2 mainMenu, boolean allMenusAreClosing) {
        if (mainMenu instanceof E_2) {
             ((j.E_2) mainMenu).z.k().c(false);
        }
        // The close is forwarded only when a callback is set.
        x_2 activeFragment = ((k.k_2) target).e;
        if (activeFragment != null) {
            activeFragment.a(mainMenu, allMenusAreClosing);
        }
    }
    
    @Override
    public boolean b(@NonNull final m_2 menu) {
        final k.k_2 mCXTRootMenu = (k.k_2) target;
        // The root menu itself is never forwarded and always returns false.
        if (menu == mCXTRootMenu.c) {
            return false;
        }
        ((j.E_2) menu).A.getClass();
        mCXTRootMenu.getClass();
        x_2 mCallback = mCXTRootMenu.e;
        return mCallback != null && mCallback.b(menu);
        
    }
    
    @NonNull
    @Override
    public B0_2 o(@NonNull View  v, @NonNull B0_2 mLastInsets) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
        // Insets are applied and a layout requested only when they differ from the last stored
        // value, so repeated identical dispatches cost nothing.
        if (!Objects.equals(coordinatorLayout.n, mLastInsets)) {
            coordinatorLayout.n = mLastInsets;
            coordinatorLayout.o = mLastInsets.d() > 0;
            // Drawing is skipped only when the flag set above is false and there is no background.
            coordinatorLayout
                    .setWillNotDraw(
                            !coordinatorLayout.o && coordinatorLayout.getBackground() == null);
            if (!mLastInsets.a.m()) {
                for (int i = 0, childCount = coordinatorLayout.getChildCount(); i < childCount; i++) {
                    final View child = coordinatorLayout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((z.e_2) child
                            .getLayoutParams()).a != null && mLastInsets.a.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unchanged, so children still receive them.
        return mLastInsets;
    }
    
    @Override
    public boolean j(@NonNull View child) {
        // Returns true only when the behavior accepts the child, which it then slides off screen
        // and hides.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        
        if (behavior.u(child)) {
            boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = behavior.e;
            // Direction 0 under RTL, or 1 under LTR, slides toward the start. For example, a 300
            // px wide view moves by -300, otherwise by +300.
            final boolean isEndToStart = (direction == 0 && rtl)
                    || (direction == 1 && !rtl);
            V_2.k(child, isEndToStart ? -child.getWidth() : child.getWidth());
            // The view is fully transparent before the listener is told it was dismissed.
            child.setAlpha(0f);
            
            if (behavior.b != null) {
                behavior.b.a(child);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Delivers events to each listener, then re-delivers the failures only to the listeners that
     * handled every event. A listener that throws is dropped after the events it already received.
     * The recursion ends when a round produces no failures. For example, with 3 listeners where
     * one throws, the other 2 get 1 failure event, and if both succeed the next call receives no
     * events and stops.
     */
    public void p(List<n2.c> listeners, List<n2.a_2> events) {
        if (!events.isEmpty()) {
            int numEventListeners = listeners.size();
            List<n2.c> successfullyCalledEventListeners = new ArrayList<>(
                    numEventListeners);
            List<n2.a_2> nextEvents = new ArrayList<>(numEventListeners);
            
            for (n2.c eventListener : listeners) {
                try {
                    for (n2.a_2 event : events) {
                        eventListener.a(event);
                    }
                    successfullyCalledEventListeners.add(eventListener);
                } catch (Exception e) {
                    nextEvents.add(new n2.a_2(l2.b_2.h, e));
                }
            }
            // Report the new failures to the listeners that handled the previous ones.
            p(successfullyCalledEventListeners, nextEvents);
        }
    }
    
    /**
     * Iteration runs over a snapshot of the copy-on-write list, so listeners added or removed
     * during delivery do not throw ConcurrentModificationException. Target must be the list itself
     * (kind 13 or the two-argument constructor).
     */
    public void s(l2.f notification) {
        CopyOnWriteArrayList<n2.c> currentListeners = (CopyOnWriteArrayList<n2.c>) target;
        int numEventListeners = currentListeners.size();
        List<n2.c> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<n2.a_2> failureEvents = new ArrayList<>(numEventListeners);
        for (n2.c eventListener : currentListeners) {
            try {
                eventListener.d(notification);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new n2.a_2(l2.b_2.h, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        p(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as s, using the listener's f method.
     */
    public void u(l2.b_2 event) {
        CopyOnWriteArrayList<n2.c> currentListeners = (CopyOnWriteArrayList<n2.c>) target;
        int numEventListeners = currentListeners.size();
        List<n2.c> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<n2.a_2> failureEvents = new ArrayList<>(numEventListeners);
        for (n2.c eventListener : currentListeners) {
            try {
                eventListener.f(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new n2.a_2(l2.b_2.h, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        p(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as s, using the listener's c method.
     */
    public void r(l2.b_2 event) {
        CopyOnWriteArrayList<n2.c> currentListeners = (CopyOnWriteArrayList<n2.c>) target;
        int numEventListeners = currentListeners.size();
        List<n2.c> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<n2.a_2> failureEvents = new ArrayList<>(numEventListeners);
        for (n2.c eventListener : currentListeners) {
            try {
                eventListener.c(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new n2.a_2(l2.b_2.h, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        p(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as s, using the listener's e method.
     */
    public void t(l2.b_2 event) {
        CopyOnWriteArrayList<n2.c> currentListeners = (CopyOnWriteArrayList<n2.c>) target;
        int numEventListeners = currentListeners.size();
        List<n2.c> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<n2.a_2> failureEvents = new ArrayList<>(numEventListeners);
        for (n2.c eventListener : currentListeners) {
            try {
                eventListener.e(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new n2.a_2(l2.b_2.h, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        p(successfullyCalledEventListeners, failureEvents);
    }
    
    /**
     * Same delivery and failure rule as s, using the listener's b method.
     */
    public void q(l2.b_2 event) {
        CopyOnWriteArrayList<n2.c> currentListeners = (CopyOnWriteArrayList<n2.c>) target;
        int numEventListeners = currentListeners.size();
        List<n2.c> successfullyCalledEventListeners = new ArrayList<>(numEventListeners);
        List<n2.a_2> failureEvents = new ArrayList<>(numEventListeners);
        
        for (n2.c eventListener : currentListeners) {
            try {
                eventListener.b(event);
                successfullyCalledEventListeners.add(eventListener);
            } catch (Exception e) {
                failureEvents.add(new n2.a_2(l2.b_2.h, e));
            }
        }
        // Report listener failures to the listeners that succeeded.
        p(successfullyCalledEventListeners, failureEvents);
    }
    
    
    /**
     * Listeners whose class carries the n2.b_2 annotation are returned as they are; all others are
     * wrapped together with this dispatcher.
     */
    public n2.c v(n2.c eventListener) {
        if (eventListener.getClass()
                .isAnnotationPresent(n2.b_2.class)) {
            return eventListener;
        } else {
            return new n2.e_2(eventListener, this);
        }
    }
    
    
}
