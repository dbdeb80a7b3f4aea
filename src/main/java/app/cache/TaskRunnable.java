package app.cache;

import H0.w_2;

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
import androidx.fragment.app.H;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import talnevik.chetan.codes.activity.MainActivity;
import talnevik.chetan.codes.activity.SplashScreenActivity;
import talnevik.chetan.codes.activity.UserUpdateActivity;
import talnevik.chetan.codes.activity.WelcomeActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soundcloud.android.crop.CropImageActivity;

import e.J_2;
import e.x_2;

import i0.E_2;
import i0.a0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import k.v0_2;

/** Runs one of several small deferred tasks, chosen by {@code kind}, against {@code target}. */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 have their own cases, and any other value
     * finishes the target as a UserUpdateActivity.
     */
    public final int kind;

    /**
     * Cast in run() to the type that kind expects, so a mismatched pair fails with
     * ClassCastException when run, not when built.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Gravity.RIGHT; case 11 pairs it with Gravity.LEFT (3) to find the drawer on the opposite
        // edge.
        int rightGravity = 5;
        switch (kind) {
            case 0: {
                // Needs a DrawableCache built with the two-argument constructor; the no-argument
                // one leaves int arrays in these fields and the HashMap cast would fail.
                DrawableCache cache = (DrawableCache) target;
                Iterator<CacheEntry> it = ((HashMap) cache.checkableIds).values().iterator();
                while (it.hasNext()) {
                    CacheEntry entry = it.next();
                    // Every waiter gets a result. A set request on the entry is passed on as is;
                    // otherwise each waiter receives the entry's bitmap.
                    Iterator it2 = entry.waiters.iterator();
                    while (it2.hasNext()) {
                        CacheRequest request = (CacheRequest) it2.next();
                        q_2 callback = request.callback;
                        if (callback != null) {
                            if (entry.request != null) {
                                callback.f(entry.request);
                            } else {
                                request.bitmap = entry.bitmap;
                                callback.e(request, false);
                            }
                        }
                    }
                }
                ((HashMap) cache.checkableIds).clear();
                cache.switchIds = null;
                return;
            }
            case 1: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) target;
                // A null pending result is allowed and simply does nothing.
                if (pendingResult != null) {
                    pendingResult.finish();
                    return;
                }
                return;
            }
            case 2:
                ((H0.j_2) target).h();
                return;
            case 3: {
                A0.e_2 wrapper = (A0.e_2) target;
                G0.a_2 client = ((H0.j_2) wrapper.b).c_2;
                client.e(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 4:
                throw null;
            case 5: {
                CropImageActivity activity = (CropImageActivity) target;
                // Blocks this thread until the latch handed to the posted task reaches zero; an
                // interrupt is rethrown unchecked.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                Handler handler = activity.b;
                handler.post(new B.e_2(this, countDownLatch, 8, false));
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Posted to the same handler, so crop window setup runs after the first posted
                // task.
                handler.post(new TaskRunnable(6, new A0.e_2(11, activity)));
                return;
            }
            case 6: {
                A0.e_2 wrapper = (A0.e_2) this.target;
                final CropImageActivity crop = (CropImageActivity) wrapper.b;
                if (crop.l != null) {
                    L1.d_2 cropWindow = new L1.d_2(crop.m);
                    int width = crop.l.c();
                    int height = crop.l.b();
                    Rect imageRect = new Rect(0, 0, width, height);
                    // Default crop is a centred square of 4/5 of the shorter side. For 1000x600
                    // with c=16, d=9: size 480, cropHeight 9*480/16 = 270, left 260, top 165.
                    int size = (Math.min(width, height) * 4) / 5;
                    int cropHeight = size;
                    // With c or d at zero the aspect is free and the square is kept.
                    if (crop.c != 0 && crop.d != 0) {
                        if (crop.c > crop.d) {
                            cropHeight = (crop.d * size) / crop.c;
                        } else {
                            size = (crop.c * cropHeight) / crop.d;
                        }
                    }
                    int left = (width - size) / 2;
                    int top = (height - cropHeight) / 2;
                    RectF cropRect = new RectF((float) left, (float) top, (float) (left + size), (float) (top + cropHeight));
                    Matrix m = crop.m.getUnrotatedMatrix();
                    boolean fixAspectRatio = true;
                    if (crop.c == 0 || crop.d == 0) {
                        fixAspectRatio = false;
                    }
                    cropWindow.c = new Matrix(m);
                    cropWindow.a = cropRect;
                    cropWindow.d = new RectF(imageRect);
                    cropWindow.n = fixAspectRatio;
                    // Aspect ratio of the initial crop rectangle, kept by the window when
                    // fixAspectRatio is set.
                    cropWindow.o = cropWindow.a.width() / cropWindow.a.height();
                    cropWindow.b = cropWindow.a();
                    cropWindow.e.setARGB(125, 50, 50, 50);
                    cropWindow.f.setStyle(Paint.Style.STROKE);
                    cropWindow.f.setAntiAlias(true);
                    // 2dp and, below, 12dp expressed in pixels for the current screen density.
                    cropWindow.q = cropWindow.h.getResources().getDisplayMetrics().density * 2.0f;
                    cropWindow.g.setColor(cropWindow.k);
                    cropWindow.g.setStyle(Paint.Style.FILL);
                    cropWindow.g.setAntiAlias(true);
                    cropWindow.p = cropWindow.h.getResources().getDisplayMetrics().density * 12.0f;
                    cropWindow.l = 1;
                    crop.m.l.add(cropWindow);
                    crop.m.invalidate();
                }
                crop.m.invalidate();
                // Only a single crop window becomes the active one; with several, none is chosen.
                if (crop.m.l.size() == 1) {
                    crop.n = (L1.d_2) crop.m.l.get(0);
                    crop.n.r = true;
                    return;
                }
                return;
            }
            case 7: {
                L1.c dialog = (L1.c) target;
                // Unregisters the dialog from its owner before dismissing, so it is dropped even
                // when no window exists.
                dialog.a.a.remove(dialog);
                if (dialog.b.getWindow() != null) {
                    dialog.b.dismiss();
                    return;
                }
                return;
            }
            case 8: {
                S.g_2 focus = (S.g_2) target;
                if (focus.o) {
                    // First frame only: resets the ramp timing so the scroll speed starts from its
                    // base.
                    if (focus.m) {
                        focus.m = false;
                        S.a_2 focusEase = focus.a;
                        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        focusEase.e = currentTimeMillis;
                        focusEase.g = -1;
                        focusEase.f = currentTimeMillis;
                        focusEase.h = 0.5f;
                    }
                    // Keeps scrolling while no stop time is set or the stop time plus the
                    // ramp-down span has not passed, and e() still allows it.
                    if ((focus.a.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= focus.a.g + ((long) focus.a.i)) && focus.e()) {
                        // Sends one ACTION_CANCEL to the view so its own touch handling lets go
                        // once auto-scroll takes over.
                        if (focus.n) {
                            focus.n = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                            focus.c.onTouchEvent(event);
                            event.recycle();
                        }
                        // A zero start time means the ramp was never started, so no delta can be
                        // computed.
                        if (focus.a.f != 0) {
                            long now2 = AnimationUtils.currentAnimationTimeMillis();
                            float cq = focus.a.a(now2);
                            S.a_2 scrollState = focus.a;
                            long dt = now2 - scrollState.f;
                            scrollState.f = now2;
                            // The factor 4q - 4q^2 peaks at 1.0 for q = 0.5 and is 0 at q = 0 and
                            // q = 1; e.g. dt 16 ms, q 0.5 and d 2 scroll by 32.
                            focus.q.scrollListBy((int) (((float) dt) * (((-4.0f * cq) * cq) + (4.0f * cq)) * focus.a.d));
                            // Reposts itself each animation frame until the stop condition above
                            // clears o.
                            focus.c.postOnAnimation(this);
                            return;
                        }
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    focus.o = false;
                    return;
                }
                return;
            }
            case 9: {
                V0.a_2 wakeLock = (V0.a_2) target;
                // Checked and released under the lock so a concurrent release cannot interleave.
                synchronized (wakeLock.a) {
                    if (wakeLock.b()) {
                        Log.e("WakeLock", wakeLock.j + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLock.e();
                        // Still held after one release, so the state is forced and f() is called.
                        if (wakeLock.b()) {
                            wakeLock.c_2 = 1;
                            wakeLock.f();
                        }
                    }
                }
                return;
            }
            case 10:
                ((W.e_2) target).p(0);
                return;
            case 11: {
                Y.f dragCallback = (Y.f) target;
                int axisTranslation = dragCallback.l.o;
                int viewEdge = dragCallback.k;
                boolean leftEdge = viewEdge == 3;
                DrawerLayout drawer = dragCallback.n;
                View edgeView;
                int offset;
                if (leftEdge) {
                    edgeView = drawer.e(3);
                    // Left drawer is moved to its negative width plus the peek distance; a right
                    // drawer to the parent width minus it.
                    offset = (edgeView != null ? -edgeView.getWidth() : 0) + axisTranslation;
                } else {
                    edgeView = drawer.e(5);
                    offset = drawer.getWidth() - axisTranslation;
                }
                if (edgeView != null) {
                    // Moves the drawer only when it is still hidden beyond the peek position,
                    // never pulling it back.
                    if (leftEdge && edgeView.getLeft() < offset || !leftEdge && edgeView.getLeft() > offset) {
                        if (drawer.i(edgeView) == 0) {
                            Y.d_2 lp = (Y.d_2) edgeView.getLayoutParams();
                            dragCallback.l.s(edgeView, offset, edgeView.getTop());
                            lp.c = true;
                            drawer.invalidate();
                            View otherView = drawer.e(viewEdge != 3 ? 3 : rightGravity);
                            if (otherView != null) {
                                drawer.c(otherView);
                            }
                            // ACTION_CANCEL goes to every child once; r records that so later
                            // peeks skip it.
                            if (!drawer.r) {
                                long now3 = SystemClock.uptimeMillis();
                                MotionEvent event2 = MotionEvent.obtain(now3, now3, 3, 0.0f, 0.0f, 0);
                                int childCount = drawer.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    drawer.getChildAt(i).dispatchTouchEvent(event2);
                                }
                                event2.recycle();
                                drawer.r = true;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 12:
                try {
                    androidx.activity.k_2.i((androidx.activity.k_2) target);
                    return;
                } catch (IllegalStateException e2) {
                    // Only this exact message is swallowed; any other IllegalStateException is
                    // rethrown.
                    if (!TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e2;
                    }
                    return;
                } catch (NullPointerException e3) {
                    // Likewise only this exact NullPointerException message is ignored.
                    if (TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e3;
                }
            case 13: {
                androidx.fragment.app.e_2 transition = (androidx.fragment.app.e_2) target;
                transition.b.endViewTransition(transition.c);
                transition.d.d();
                return;
            }
            case 14: {
                androidx.fragment.app.m_2 dialogFragment = (androidx.fragment.app.m_2) target;
                dialogFragment.X.onDismiss(dialogFragment.f0);
                return;
            }
            case 15:
                ((H) target).x(true);
                return;
            case 16: {
                d1.d_2 stateTask = (d1.d_2) target;
                // Cleared first so the task can be posted again below.
                stateTask.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) stateTask.e;
                W.e_2 dragHelper = behavior.M_3;
                // While the drag helper is still settling, the task is rerun through a(); once
                // idle, the state is applied only if L is still 2.
                if (dragHelper == null || !dragHelper.g()) {
                    if (behavior.L == 2) {
                        behavior.F(stateTask.b);
                        return;
                    }
                    return;
                }
                stateTask.a(stateTask.b);
                return;
            }
            case 17: {
                J_2 actionBar = (J_2) target;
                x_2 windowCallback = actionBar.v;
                Menu menu = actionBar.L0();
                j.m_2 menuBuilder;
                if (menu instanceof j.m_2) {
                    menuBuilder = (j.m_2) menu;
                } else {
                    menuBuilder = null;
                }
                // w() and v() bracket the rebuild; the finally block makes v() run even if a
                // callback throws.
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                try {
                    menu.clear();
                    // A false from either creating or preparing the panel leaves the menu empty.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
                return;
            }
            case 18:
                ((g.e_2) target).a(true);
                ((g.e_2) target).invalidateSelf();
                return;
            case 19: {
                i0.l_2 fadeHelper = (i0.l_2) target;
                int state = fadeHelper.A;
                // State 1 cancels the running animator and state 2 fades directly; any other state
                // is left untouched.
                if (state == 1) {
                    fadeHelper.z.cancel();
                } else if (state != 2) {
                    return;
                }
                // Fades from the current value to 0 over 500 ms, starting wherever the earlier
                // animation stopped.
                fadeHelper.A = 3;
                ((ValueAnimator) fadeHelper.z).setFloatValues((Float) fadeHelper.z.getAnimatedValue(), 0.0f);
                ((ValueAnimator) fadeHelper.z).setDuration(500L);
                ((ValueAnimator) fadeHelper.z).start();
                return;
            }
            case 20: {
                RecyclerView recyclerView = (RecyclerView) target;
                E_2 itemAnimator = recyclerView.J;
                if (itemAnimator != null) {
                    i0.j_2 defaultAnimator = (i0.j_2) itemAnimator;
                    boolean changesPending = !defaultAnimator.h.isEmpty();
                    boolean movesPending = !defaultAnimator.j.isEmpty();
                    boolean changesPending2 = !defaultAnimator.k.isEmpty();
                    boolean animationsPending = !defaultAnimator.i.isEmpty();
                    // Nothing pending means nothing is started, but k0 is still reset below.
                    if (changesPending || movesPending || animationsPending || changesPending2) {
                        // Items in h fade to alpha 0 first, each over d ms.
                        Iterator it3 = defaultAnimator.h.iterator();
                        while (it3.hasNext()) {
                            a0_2 holder = (a0_2) it3.next();
                            View itemView = holder.a;
                            ViewPropertyAnimator animation = itemView.animate();
                            defaultAnimator.q.add(holder);
                            animation.setDuration(defaultAnimator.d).alpha(0.0f).setListener(new i0.e_2(defaultAnimator, holder, animation, itemView)).start();
                        }
                        defaultAnimator.h.clear();
                        if (movesPending) {
                            // Copied before clearing so the runnable owns its own batch while new
                            // items queue up.
                            ArrayList<i0.i_2> moving = new ArrayList<>();
                            moving.addAll(defaultAnimator.j);
                            defaultAnimator.m.add(moving);
                            defaultAnimator.j.clear();
                            i0.d_2 runnable = new i0.d_2(defaultAnimator, moving, 0);
                            // Waits out the fade in h before moving; otherwise starts at once.
                            if (changesPending) {
                                View view3 = moving.get(0).a.a;
                                view3.postOnAnimationDelayed(runnable, defaultAnimator.d);
                            } else {
                                runnable.run();
                            }
                        }
                        if (changesPending2) {
                            ArrayList<i0.h_2> changes = new ArrayList<>();
                            changes.addAll(defaultAnimator.k);
                            defaultAnimator.n.add(changes);
                            defaultAnimator.k.clear();
                            i0.d_2 runnable2 = new i0.d_2(defaultAnimator, changes, 1);
                            if (changesPending) {
                                View view4 = changes.get(0).a.a;
                                view4.postOnAnimationDelayed(runnable2, defaultAnimator.d);
                            } else {
                                runnable2.run();
                            }
                        }
                        if (animationsPending) {
                            ArrayList<a0_2> moving2 = new ArrayList<>();
                            moving2.addAll(defaultAnimator.i);
                            defaultAnimator.l.add(moving2);
                            defaultAnimator.i.clear();
                            i0.d_2 additionsRunnable = new i0.d_2(defaultAnimator, moving2, 2);
                            // Additions wait for the fade plus the longer of the move and change
                            // phases; e.g. d=120, e=250, f=250 gives 120 + 250 = 370 ms.
                            if (changesPending || movesPending || changesPending2) {
                                long removeDelay = changesPending ? defaultAnimator.d : 0;
                                long moveDelay = movesPending ? defaultAnimator.e : 0;
                                long changeDelay = changesPending2 ? defaultAnimator.f : 0;
                                View view5 = moving2.get(0).a;
                                view5.postOnAnimationDelayed(additionsRunnable, removeDelay + Math.max(moveDelay, changeDelay));
                            } else {
                                additionsRunnable.run();
                            }
                        }
                    }
                }
                // Reset whether or not an item animator is set.
                recyclerView.k0 = false;
                return;
            }
            case 21:
                ((StaggeredGridLayoutManager) target).D0();
                return;
            case 22: {
                v0_2 stateView = (v0_2) target;
                stateView.l = null;
                stateView.drawableStateChanged();
                return;
            }
            case 23:
                ((Toolbar) target).v();
                return;
            case 24: {
                ViewPager viewPager = (ViewPager) target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            }
            case 25:
                ((x0.k_2) target).a.finish();
                return;
            case 26:
                ((MainActivity) target).pending = false;
                return;
            case 27:
                ((x0.m_2) target).a.finish();
                return;
            case 28: {
                SplashScreenActivity splash = (SplashScreenActivity) target;
                Intent intent;
                // The flag defaults to true, so a missing preference counts as first run; commit()
                // writes synchronously before navigation.
                if (splash.preferences.getBoolean("firstrun", true)) {
                    splash.preferences.edit().putBoolean("firstrun", false).commit();
                    intent = new Intent(splash, WelcomeActivity.class);
                } else {
                    intent = new Intent(splash, MainActivity.class);
                }
                splash.startActivity(intent);
                splash.overridePendingTransition(2130772014, 2130772015);
                splash.finish();
                splash.finish();
                return;
            }
            default:
                ((UserUpdateActivity) target).finish();
                return;
        }
    }

    /**
     * Always builds a kind 4 task; source is not stored.
     */
    public TaskRunnable(H0.g_2 source, w_2 listener) {
        kind = 4;
        target = listener;
    }
}
