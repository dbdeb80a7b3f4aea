/*
 * Routes many clicks through one listener: onClick switches on kind, casts target to the type that
 * kind expects and starts the matching screen, so the kind and the target type must always be
 * paired when a dispatcher is built. Kinds 7 and 8 share openAddCodes, kinds 9 to 11 share
 * openLogin, and every unlisted kind falls to the drawer-header branch. A mismatched pair is only
 * caught at click time, as a ClassCastException from the cast.
 */
package listener;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.codes.ui.CompactRowClickListener;
import app.codes.ui.RowClickListener;
import app.codes.ui.RowControlClickListener;
import app.codes.ui.VideoListAdapter;
import app.data.CheatDatabaseHelper;
import app.listeners.CallbackDispatcher;

import talnevik.chetan.codes.activity.AddCodesActivity;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.RowActivity;
import talnevik.chetan.codes.activity.TabsActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;
import talnevik.chetan.codes.fragments.FragmentDrawer;

/**
 * The app's merged click listener: the kind picks the
 * action, the target is the object that built it.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the switch branch; any value outside 5 to 11 lands in default.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind, since each branch casts it without a check.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                // Contacts rationale accepted: ask for the permission.
                LoginActivity activity = (LoginActivity) this.target;
                // The request code lets LoginActivity's onRequestPermissionsResult recognise the
                // reply to this request.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, LoginActivity.CONTACTS_REQUEST_CODE);
                return;
            }
            case 6: {
                // "update": the app's store page.
                Activity activity = (Activity) ((CallbackDispatcher) this.target).target;
                String packageName = activity.getPackageName();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            case 7: {
                RowActivity activity = (RowActivity) this.target;
                openAddCodes(activity, activity.categoryId, activity.pageTitle);
                return;
            }
            case 8: {
                TabsActivity activity = (TabsActivity) this.target;
                openAddCodes(activity, activity.categoryId, activity.pageTitle);
                return;
            }
            case 9:
                openLogin(((RowClickListener) this.target).adapter.context);
                return;
            case 10:
                openLogin(((CompactRowClickListener) this.target).adapter.context);
                return;
            case 11:
                // Here the owner, not the target itself, carries the context, and it must be a
                // VideoListAdapter.
                openLogin(((VideoListAdapter) ((RowControlClickListener) this.target).owner).context);
                return;
            default: {
                // Drawer header: the profile when a user is stored, else the login screen.
                Activity activity = ((FragmentDrawer) this.target).getActivity();
                // The helper is closed right after reading the users, so the database is not left
                // open while the next screen starts.
                CheatDatabaseHelper dbHelper = new CheatDatabaseHelper(activity);
                boolean hasUser = !dbHelper.getUsers().isEmpty();
                dbHelper.closeIfOpen();
                activity.startActivity(new Intent(activity, hasUser ? UserUpdateActivity.class : LoginActivity.class));
                return;
            }
        }
    }

    /**
     * Sends the category id and the title under the extra keys categoryId and productName; kinds 7
     * and 8 pass their pageTitle as productName.
     */
    private static void openAddCodes(Activity activity, int categoryId, String productName) {
        Intent intent = new Intent(activity, AddCodesActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("productName", productName);
        activity.startActivity(intent);
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The adapter contexts passed in may not be Activities, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
