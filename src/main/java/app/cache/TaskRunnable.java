/*
 * Performs one deferred action chosen by kind on target, so a single Runnable type can be posted
 * to handlers or views for many jobs. Kind 0 delivers batched image results held in a
 * DrawableCache; other kinds finish a broadcast's pending result, dismiss a dialog fragment, flush
 * fragment transactions, start pending RecyclerView animations, open a toolbar's overflow menu,
 * close activities, reset a back-press flag or route the splash screen. The target's runtime type
 * must match the kind, or the cast throws ClassCastException. Any kind without its own case
 * reaches default and finishes a UserUpdateActivity.
 */
package app.cache;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.LoginCallback;
import app.callbacks.RegisterCallback;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.SplashScreenActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soundcloud.android.crop.CropImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import com.android.volley.toolbox.ImageLoader;

/** Runs one of several small deferred tasks, chosen by {@code kind}, against {@code target}. */
public final class TaskRunnable implements Runnable {

    /**
     * Fixed at construction, so each instance always runs the same branch.
     */
    public final int kind;

    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Needs a DrawableCache from the two-argument constructor, because checkableIds must
            // be a HashMap of BatchedImageRequest entries.
            case 0: {
                DrawableCache cache = (DrawableCache) target;
                Iterator<BatchedImageRequest> it = ((HashMap) cache.checkableIds).values().iterator();
                while (it.hasNext()) {
                    BatchedImageRequest entry = it.next();
                    Iterator waiters = entry.waiters.iterator();
                    while (waiters.hasNext()) {
                        ImageContainer request = (ImageContainer) waiters.next();
                        ImageLoader.ImageListener callback = request.callback;
                        // Containers without a listener are skipped, but their entries are still
                        // dropped by the clear below.
                        if (callback != null) {
                            if (entry.error != null) {
                                callback.onErrorResponse(entry.error);
                            } else {
                                // On success only the container's bitmap is set; no listener
                                // method is called on this path.
                                request.bitmap = entry.bitmap;
                            }
                        }
                    }
                }
                ((HashMap) cache.checkableIds).clear();
                // Drops the reference after the batch has been delivered and the map emptied.
                cache.switchIds = null;
                return;
            }
            case 1: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) target;
                // A null target is tolerated and nothing happens.
                if (pendingResult != null) {
                    pendingResult.finish();
                    return;
                }
                return;
            }
            case 4:
                throw null;
            case 14: {
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) target;
                // Passes the fragment's current dialog, which may be null.
                dialogFragment.onDismiss(dialogFragment.getDialog());
                return;
            }
            case 15:
                ((FragmentManager) target).executePendingTransactions();
                return;
            case 20: {
                RecyclerView recyclerView = (RecyclerView) target;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                // A RecyclerView can have no item animator, in which case there is nothing to
                // start.
                if (itemAnimator != null) {
                    itemAnimator.runPendingAnimations();
                }
                return;
            }
            case 23:
                ((Toolbar) target).showOverflowMenu();
                return;
            case 25:
                ((LoginCallback) target).activity.finish();
                return;
            case 26:
                ((MainActivity) target).backPressedOnce = false;
                return;
            case 27:
                ((RegisterCallback) target).activity.finish();
                return;
            case 28: {
                SplashScreenActivity splash = (SplashScreenActivity) target;
                Intent intent;
                // The preference defaults to true, so the first launch writes false and opens
                // WelcomeActivity, and every later launch opens MainActivity.
                if (splash.preferences.getBoolean("firstrun", true)) {
                    // commit() writes synchronously, so the flag is stored before the next
                    // activity starts.
                    splash.preferences.edit().putBoolean("firstrun", false).commit();
                    intent = new Intent(splash, WelcomeActivity.class);
                } else {
                    intent = new Intent(splash, MainActivity.class);
                }
                splash.startActivity(intent);
                // Applies the fade animations to the switch between the splash screen and the
                // started activity.
                splash.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                splash.finish();
                splash.finish();
                return;
            }
            default:
                ((UserUpdateActivity) target).finish();
                return;
        }
    }
}
