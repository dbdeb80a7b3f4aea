/*
 * A tagged wrapper in which kind records what delegate holds, as set by each constructor: 1 an
 * ExecutorDelivery, 4 a sorted set of package names, 10 an Intent, 12 a ContentInfo.Builder, 13 a
 * ContentInfo, 18 an InputContentInfoCompat. The (int, Object) constructor accepts any delegate,
 * such as a NestedScrollView, a ScrollAwareFABBehavior or a DrawerLayout. Each method casts
 * delegate to the type it needs, so calling it on a wrapper of another kind throws
 * ClassCastException. The same class also acts as an accessibility command and an animation
 * listener.
 */
package app.data;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import talnevik.chetan.codes.helper.ScrollAwareFABBehavior;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class WrapperCompat implements AccessibilityViewCommand, ViewPropertyAnimatorListener {

    public final int kind;
    public Object delegate;

    public WrapperCompat(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 10: an Intent with imageUri as its data and outputFile under MediaStore.EXTRA_OUTPUT.
     */
    public static WrapperCompat createOutputIntent(Uri imageUri, Uri outputFile) {
        WrapperCompat wrapperCompat = new WrapperCompat(10);

        wrapperCompat.delegate = new Intent();
        ((Intent) wrapperCompat.delegate).setData(imageUri);
        ((Intent) wrapperCompat.delegate).putExtra(MediaStore.EXTRA_OUTPUT, outputFile);
        return wrapperCompat;
    }

    /**
     * setExtras, setLinkUri and setFlags need a kind 12 wrapper, whose delegate is a
     * ContentInfo.Builder.
     */
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.delegate).setExtras(bundle);
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.delegate).setLinkUri(uri);
    }

    /**
     * getSource, getClip, getFlags and getContentInfo need a kind 13 wrapper, whose delegate is a
     * ContentInfo.
     */
    public int getSource() {
        return ((ContentInfo) this.delegate).getSource();
    }

    public boolean flingScroll(float velocity) {
        // A zero velocity returns false without touching the scroll view; otherwise the float is
        // truncated, e.g. 1234.7f flings at 1234.
        if (velocity == 0.0f) {
            return false;
        }
        ((NestedScrollView) this.delegate).fling((int) velocity);
        return true;
    }

    /**
     * onAnimationStart sets isAnimating and end or cancel clear it, so the flag is true only while
     * an animation runs. Only the end callback also changes the view's visibility.
     */
    @Override
    public void onAnimationEnd(View view) {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = false;
        view.setVisibility(4);

    }

    public ClipData getClip() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public void onAnimationCancel(View view) {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = false;
    }

    @Override
    public boolean perform(View drawerView, AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.delegate;
        // Closes the drawer only when it is open and its lock mode is not 2. Returning true
        // reports the command as handled.
        if (drawerLayout.isDrawerOpen(drawerView) && drawerLayout.getDrawerLockMode(drawerView) != 2) {
            drawerLayout.closeDrawer(drawerView);
            return true;
        }
        return false;
    }

    public int getFlags() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }


    @Override
    public void onAnimationStart(View view) {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = true;
    }

    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.delegate).setFlags(flags);
    }

    public AccessibilityNodeInfoCompat getCachedItem(int position) {
        return null;
    }

    public AccessibilityNodeInfoCompat getCachedItemAt(int position) {
        return null;
    }

    public boolean performAction(int action, int arguments, Bundle args) {
        return false;
    }

    /**
     * Needs the kind 1 wrapper from the Handler constructor, whose ExecutorDelivery posts the
     * response.
     */
    public void deliverResponse(Request request, Response response, Runnable runnable) {
        ((ExecutorDelivery) this.delegate).postResponse(request, response, runnable);
    }

    //constructors
    public WrapperCompat(int kind, Object delegate) {
        // The only constructor that lets the caller choose both kind and delegate.
        this(kind);
        this.delegate = delegate;
    }

    /**
     * Kind 4: collects package names into a TreeSet, kept in delegate, which holds them in sorted
     * order. The apps list must contain only Strings, or the loop below throws ClassCastException.
     */
    public WrapperCompat(Context context, ArrayList apps) {
        this(4);

        Set<String> hashSet;
        Set<String> treeSet;

        treeSet = new TreeSet<String>();
        this.delegate = treeSet;
        treeSet.clear();
        // The HashSet merges the given names with the app's own package name, and duplicates
        // collapse to one entry.
        hashSet = new HashSet<String>();
        hashSet.addAll(apps);
        if (context != null) {
            hashSet.add(context.getApplicationContext().getPackageName());
        }

        for (String configPackage : hashSet) {
            boolean needsAdd = true;
            for (String insertedPackage : treeSet) {
                if (configPackage.startsWith(insertedPackage)) {
                    // The configured package is a sub-package of an existing inserted package.
                    needsAdd = false;
                    continue;
                }
                if (insertedPackage.startsWith(configPackage)) {
                    // The configured package is a parent package of an existing inserted package.
                    // Prune the inserted package, which will be replaced by the configured package.
                    treeSet.remove(insertedPackage);
                }
                break;
            }
            if (needsAdd) {
                treeSet.add(configPackage);
            }

        }
    }

    public WrapperCompat(Handler handler) {
        this(1);
        this.delegate = new ExecutorDelivery(handler);
    }

    public WrapperCompat(Uri data, ClipDescription clipDescription, Uri linkUri) {
        this(18);

        this.delegate = new InputContentInfoCompat(data, clipDescription, linkUri);
    }

    public WrapperCompat(ContentInfo clip) {
        this(13);
        // getClass throws NullPointerException on a null clip before anything is stored.
        clip.getClass();
        this.delegate = (ContentInfo) clip;
    }

    public WrapperCompat(ClipData data, int source) {
        this(12);
        this.delegate = new ContentInfo.Builder(data, source);
    }

    @Override
    public String toString() {
        int i = this.kind;

        // Only kind 13 gets the "ContentInfoCompat{...}" form; every other kind uses Object's
        // default.
        switch (i) {
            case 13:
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }
}
