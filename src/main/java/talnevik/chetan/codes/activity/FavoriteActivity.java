/*
 * Shows the codes the user has saved as favorites in a list read from the local database, filters
 * them by title as the user types, and offers menu actions to delete them all or add a home-screen
 * shortcut to this screen. onCreate wires the views, creates both static lists and a
 * FavoritesAdapter, then calls loadFavorites, which turns each Favorite row into a CodeItem and
 * puts that list on screen. The search callback swaps the adapter between a filtered list and the
 * full list captured at load time. Each database read in this class is followed directly by
 * closeIfOpen.
 */
package talnevik.chetan.codes.activity;

import app.data.CheatDatabaseHelper;
import app.data.DividerDecoration;

import model.CodeItem;
import model.Favorite;
import model.User;

import messages.MessageHelper;

import statusbar.StatusBarHelper;

import common.DialogDismissListener;
import app.helpers.FontUtil;

import connectivity.NetworkHelper;

import app.callbacks.DeleteFavoritesDialogListener;
import app.callbacks.FavoriteResponseHandler;

import app.codes.ui.FavoritesAdapter;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.helper.AppController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * to show all the codes favorited by the user
 */

public class FavoriteActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

  public SwipeRefreshLayout swipeRefresh;
  public RecyclerView recyclerView;
  public CoordinatorLayout coordinatorLayout;
  public LinearLayout emptyLayout;
  public TextView emptyTitle, emptyMessage;
  public ImageView emptyImage;
  public Typeface typeface;
  /**
   * Static, so these lists are shared by every FavoriteActivity instance and outlive any one of
   * them; onCreate replaces both with new empty lists. allFavorites is the unfiltered list
   * restored when the search box is cleared, and displayedFavorites is the list most recently
   * built.
   */
  public static ArrayList<CodeItem> allFavorites, displayedFavorites;
  public ArrayList<Favorite> favorites;
  public FavoritesAdapter adapter;
  public CheatDatabaseHelper database;
  /**
   * Set first in onCreate to this activity, and used where an explicit activity is needed, such as
   * the dialog builder and the finish calls.
   */
  public FavoriteActivity activity;
  public MessageHelper snackbarHelper;
  public NetworkHelper networkHelper;
  /**
   * Live user id taken from the users stored locally; it stays 0 when the users table is empty.
   */
  public int userId;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorite);
    activity = this;

    database = new CheatDatabaseHelper(getApplicationContext());
    ArrayList<User> users = database.getUsers();
    // Closed straight after the read; later reads in this class reuse the same helper object.
    database.closeIfOpen();
    // userId ends up as the id of the last user returned, or stays 0 when there are none.
    if (users.size() > 0) {
      for (User u : users) {
        userId = u.liveUserId;
      }
    }

    networkHelper = new NetworkHelper();
    snackbarHelper = new MessageHelper();
    emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
    emptyImage = (ImageView) findViewById(R.id.empty_image);
    emptyTitle = (TextView) findViewById(R.id.empty_title);
    emptyMessage = (TextView) findViewById(R.id.empty_message);
    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    new StatusBarHelper(this).apply();
    ContextCompat.getColor(getBaseContext(), R.color.colorPrimary);
    toolbar.setTitle(getResources().getString(R.string.drawer_item_2));

    typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
    // apply the custom font to the toolbar title through its private title view
    try {
      // If this toolbar class has no such field or the field cannot be read, the exception is
      // swallowed and the title keeps its default font.
      Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
      titleField.setAccessible(true);
      TextView titleTextView = (TextView) titleField.get(toolbar);
      titleTextView.setTypeface(typeface, Typeface.BOLD);
    } catch (NoSuchFieldException ignored) {
    } catch (IllegalAccessException ignored) {
    }


    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    // Pull-to-refresh is delegated to a FavoriteResponseHandler built with this activity and 0.
    swipeRefresh.setOnRefreshListener(new FavoriteResponseHandler(this,0));
    swipeRefresh.setColorSchemeResources(R.color.holo_red_dark, R.color.portland_orange, R.color.tango_orange, R.color.up_button_orange, R.color.colorPrimaryDark, R.color.tango_red);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext()));
    recyclerView.setHasFixedSize(true);
    // Both lists must exist before the adapter is built and before loadFavorites appends to
    // displayedFavorites.
    displayedFavorites = new ArrayList<>();
    allFavorites = new ArrayList<>();
    adapter = new FavoritesAdapter(displayedFavorites, getApplicationContext(), this, this);
    recyclerView.setAdapter(adapter);
    loadFavorites();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_favorite, menu);
    // The search view comes from the action_search menu item, and each change to its query is
    // delivered to onQueryTextChange.
    final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
    searchAutoCompleteTextView.setHintTextColor(ContextCompat.getColor(getBaseContext(), R.color.white_transparent));
    searchAutoCompleteTextView.setTypeface(typeface);
    searchView.setOnQueryTextListener(this);
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.delete) {
      // Favorites are read again from the database, so the emptiness check below uses the stored
      // favorites rather than the list on screen.
      favorites = database.getFavorites();
      database.closeIfOpen();
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
      // With no favorites there is nothing to delete, so a snackbar is shown instead of the
      // confirmation dialog.
      if (!favorites.isEmpty()) {
        alertDialog.setTitle(R.string.dialog_favorites_label);
        alertDialog.setMessage(R.string.dialog_favorites_message);
        // The deletion itself runs in DeleteFavoritesDialogListener only after the user confirms;
        // cancel goes to DialogDismissListener.
        alertDialog.setPositiveButton(R.string.dialog_delete, new DeleteFavoritesDialogListener(this));
        alertDialog.setNegativeButton(R.string.dialog_cancel, new DialogDismissListener(1));
        alertDialog.create().show();
      } else {
        snackbarHelper.showMessage(coordinatorLayout, getResources().getString(R.string.snackbar_message));
      }
    } else if (item.getItemId() == R.id.home_screen_shortcut) {
      Intent shortcutIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
      // Below Android 8.0 (API 26) the shortcut is installed through launcher broadcasts; from 8.0
      // on, a ShortcutManager pin request is used instead.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        SharedPreferences shortcutPrefs = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        shortcutIntent.setAction("android.intent.action.MAIN");
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.v2_app_favorites));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
        addIntent.putExtra("duplicate", false);
        // remove an existing shortcut first so it is not added twice
        addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        // Records in app_preferences that a shortcut was added; the flag is written whether or not
        // the launcher acted on the broadcast.
        SharedPreferences.Editor editor = shortcutPrefs.edit();
        editor.putBoolean("SHORTCUT", true);
        editor.apply();
        snackbarHelper.showMessage(coordinatorLayout, getResources().getString(R.string.add_favorites_shortcut_snackbar));
      } else {
        ShortcutManager shortcutManager = getApplicationContext().getSystemService(ShortcutManager.class);
        // The launcher may not support pinning; in that case the user is told so and no request is
        // made.
        if (shortcutManager.isRequestPinShortcutSupported()) {
          // The fixed id "favorites" identifies this shortcut, and its launch intent opens
          // FavoriteActivity with FLAG_ACTIVITY_CLEAR_TASK.
          ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, "favorites").setShortLabel(getString(R.string.app_favorites)).setLongLabel(getString(R.string.app_favorites)).setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher)).setIntents(new Intent[]{new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, FavoriteActivity.class)
              .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
              .putExtra("duplicate", false)}).build();
          // A null callback means nothing is sent back to the app when the user accepts the pin.
          shortcutManager.requestPinShortcut(pinShortcutInfo, null);
        } else {
          snackbarHelper.showMessage(coordinatorLayout, getResources().getString(R.string.add_favorites_shortcut_not_supported));
        }
      }
    } else if (item.getItemId() == android.R.id.home) {
      // Up returns to MainActivity; CLEAR_TOP clears any activities above an existing MainActivity
      // in the task before this activity finishes.
      startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      overridePendingTransition(R.anim.act_back_enter, R.anim.act_back_exit);
      activity.finish();
    }
    // Every item, whether handled above or not, still returns the superclass result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onBackPressed() {
    // Back behaves like Up: MainActivity is started with CLEAR_TOP and the back animation before
    // this activity finishes.
    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    overridePendingTransition(R.anim.act_back_enter, R.anim.act_back_exit);
    activity.finish();
    super.onBackPressed();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The screen name is reported through the application singleton each time the screen comes to
    // the foreground.
    AppController.getInstance().sendScreenName(getResources().getString(R.string.v2_ga_screen_favorites));
  }

  /**
   * method to search favorites whose title contains the query
   *
   * @param newText query typed in the search view
   */
  @Override
  public final boolean onQueryTextChange(String newText) {
    // The query and each title are lowercased with the English locale, so matching ignores case;
    // for example "Gold" becomes "gold" and matches the title "Infinite gold".
    newText = newText.toLowerCase(Locale.ENGLISH);
    if (!newText.isEmpty()) {
      // Only queries longer than three characters filter; for one to three characters no new
      // adapter is built, the current one is set again, and the list stays as it was.
      if (newText.length() > 3) {
        // A new list replaces displayedFavorites, leaving the list held by allFavorites untouched
        // for when the box is cleared.
        displayedFavorites = new ArrayList<>();
        // Each qualifying keystroke reads favorites from the database again instead of filtering
        // allFavorites in memory.
        favorites = database.getFavorites();
        database.closeIfOpen();
        for (Favorite c : favorites) {
          String title = c.productDescription.toLowerCase(Locale.ENGLISH);
          if (title.contains(newText)) {
            // Each match becomes a CodeItem built the same way as in loadFavorites, with an empty
            // string and "true" in the two fixed slots.
            displayedFavorites.add(new CodeItem(c.cheat, c.productDescription, c.id, c.productShortDescription, c.productDetailExplanation, c.categoryId, c.categoryName, c.categoryTitlesId,
                c.categoryTitlesName, "","true", c.subCategoryId, c.subCategoryName));
          }
        }
        adapter = new FavoritesAdapter(displayedFavorites, getApplicationContext(), this, this);
      }
    } else {
      // An empty query restores the full list captured by loadFavorites.
      adapter = new FavoritesAdapter(allFavorites, getApplicationContext(), this, this);
    }
    recyclerView.setAdapter(adapter);
    // After each change the list scrolls to the top, so the first match is visible.
    recyclerView.scrollToPosition(0);
    adapter.notifyDataSetChanged();
    return true;
  }

  @Override
  public final boolean onQueryTextSubmit(String query) {
    // do nothing, just for implementing an interface
    return false;
  }

  /**
   * method to show not favorites found message if no code if favorited
   */
  public final void showEmptyState() {
    String message = getResources().getString(R.string.not_favorites_description);
    emptyImage.setBackground(getResources().getDrawable(R.drawable.ic_empty_favorites));
    // Loads the same font as onCreate into a local variable that shadows the typeface field.
    Typeface typeface = FontUtil.getTypeface(getApplicationContext(), "fonts/GoogleSans-Regular.ttf");
    emptyTitle.setTypeface(typeface);
    emptyTitle.setText(getResources().getString(R.string.not_favorites));
    emptyMessage.setTypeface(typeface);
    emptyMessage.setText(message);
    // Made visible here; loadFavorites hides it again when favorites exist.
    emptyLayout.setVisibility(View.VISIBLE);
  }

  /**
   * method to load favorite codes
   */
  public final void loadFavorites() {
    favorites = database.getFavorites();
    database.closeIfOpen();
    if (!favorites.isEmpty()) {
      // The empty message may still be showing from an earlier load, so it is hidden whenever
      // favorites exist.
      emptyLayout.setVisibility(View.GONE);
      for (Favorite c : favorites) {
        displayedFavorites.add(new CodeItem(c.cheat, c.productDescription, c.id, c.productShortDescription, c.productDetailExplanation, c.categoryId, c.categoryName, c.categoryTitlesId, c.categoryTitlesName, "","true", c.subCategoryId, c.subCategoryName));
      }
      // From here on allFavorites and displayedFavorites name the same list object, so appends to
      // one show in the other until a search assigns displayedFavorites a new list.
      allFavorites = displayedFavorites;
      // A refresh may have given displayedFavorites a new list object: show the list just filled.
      adapter = new FavoritesAdapter(displayedFavorites, getApplicationContext(), this, this);
      recyclerView.setAdapter(adapter);
    } else {
      showEmptyState();
    }
  }
}
