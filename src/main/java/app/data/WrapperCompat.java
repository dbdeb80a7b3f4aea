package app.data;

import http.HandlerExecutor;
import http.NetRequest;
import http.NetResponse;
import http.ResponseDelivery;

import platform.ContentInfoBuilders;

import compat.AnimationListener;
import compat.ContentInfoBuilder;
import compat.ContentInfoSource;
import compat.ContentInfoWrapper;
import compat.FlingTarget;
import compat.InsetsListener;
import compat.ViewSupport;
import compat.WindowInsetsState;

import accessibility.NodeInfo;
import accessibility.NodeProviderImpl;
import accessibility.NodeProviderImpl26;
import accessibility.ViewCommand;

import widget.TextViewWrapper;

import clip.PlatformInputContent;

import input.InputContent;

import signal.CancelListener;

import task.DeliveryAction;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.n_2;
import androidx.emoji2.text.v_2;
import androidx.fragment.app.T_2;
import androidx.fragment.app.t_2;

import talnevik.chetan.codes.helper.ScrollAwareFABBehavior;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

public class WrapperCompat implements InsetsListener, ContentInfoBuilder, ContentInfoSource, FlingTarget, ViewCommand, AnimationListener, n_2, CancelListener {

    public final int kind;
    public Object delegate;

    public WrapperCompat(int i) {
        this.kind = i;
    }

    public static WrapperCompat createOutputIntent(Uri imageUri, Uri outputFile) {
        WrapperCompat wrapperCompat = new WrapperCompat(10);

        wrapperCompat.delegate = new Intent();
        ((Intent) wrapperCompat.delegate).setData(imageUri);
        ((Intent) wrapperCompat.delegate).putExtra(MediaStore.EXTRA_OUTPUT, outputFile);
        return wrapperCompat;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.delegate, bundle);
    }

    @Override
    public boolean b(CharSequence codePointSequence, int start, int end, v_2 metadata) {
        if (TextUtils.equals(codePointSequence.subSequence(start, end), (String) this.delegate)) {
            metadata.c = 3 & metadata.c | 4;
            return false;
        }
        return true;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public boolean flingScroll(float velocity) {
        if (velocity == 0.0f) {
            return false;
        }
        abortScroll();
        ((NestedScrollView) this.delegate).j((int) velocity);
        return true;
    }

    @Override
    public void hideView(View view) {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = false;
        view.setVisibility(4);

    }

    @Override
    public Object g() {
        return this;
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public void disableFab() {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = false;
    }

    @Override
    public boolean closeDrawerAt(View drawerView) {
        DrawerLayout drawerLayout = (DrawerLayout) this.delegate;
        if (DrawerLayout.n(drawerView) && drawerLayout.i(drawerView) != 2) {
            drawerLayout.c(drawerView);
            return true;
        }
        return false;
    }

    @Override
    public ContentInfoWrapper buildContentInfo() {
        return new ContentInfoWrapper(new WrapperCompat(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.delegate).getVerticalScrollFactorCompat();
    }

    @Override
    public void commitPending() {
        ((T_2) this.delegate).a();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        WindowInsetsState appliedInsets = null;
        int i = this.kind;

        switch (i) {
            case 21:

                AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
                WeakHashMap appBarViewMap = ViewSupport.viewMap;

                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                }
                if (!Objects.equals(appBarLayout.g, appliedInsets)) {
                    appBarLayout.g = appliedInsets;
                    boolean z = appBarLayout.v != null && appBarLayout.getTopInset() > 0;
                    appBarLayout.setWillNotDraw(!z);
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.delegate;
                WeakHashMap toolbarViewMap = ViewSupport.viewMap;

                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                }
                if (!Objects.equals(collapsingToolbarLayout.A, appliedInsets)) {
                    collapsingToolbarLayout.A = appliedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.impl.consume();
        }

    }

    @Override
    public void abortScroll() {
        ((NestedScrollView) this.delegate).d.abortAnimation();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }


    @Override
    public void enableFab() {
        ((ScrollAwareFABBehavior) this.delegate).isAnimating = true;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.delegate, flags);
    }

    public NodeInfo getCachedItem(int position) {
        return null;
    }

    public NodeInfo getCachedItemAt(int position) {
        return null;
    }

    public void flushPendingActions() {
        ((t_2) this.delegate).x.M();
    }

    public boolean performAction(int action, int arguments, Bundle args) {
        return false;
    }

    public void deliverResponse(NetRequest request, NetResponse response, DeliveryAction runnable) {
        request.delivered = true;
        request.addMarker("post-response");
        ((HandlerExecutor) this.delegate).execute(new ResponseDelivery(request, response, runnable));
    }

    //constructors
    public WrapperCompat(int kind, Object delegate) {
        this(kind);
        this.delegate = delegate;
    }

    public WrapperCompat(Context context, ArrayList apps) {
        this(4);

        Set<String> hashSet;
        Set<String> treeSet;

        treeSet = new TreeSet<String>();
        this.delegate = treeSet;
        treeSet.clear();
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
        this.delegate = new HandlerExecutor(handler);
    }

    public WrapperCompat(TextView textView) {
        this(24);
        this.delegate = new TextViewWrapper(textView);
    }

    public WrapperCompat(EditText editText) {
        this(23);
        this.delegate = new EditTextWrapper(editText);
    }

    public WrapperCompat() {
        this(15);
        if (Build.VERSION.SDK_INT >= 26) {
            this.delegate = new NodeProviderImpl26(this);
        } else {
            this.delegate = new NodeProviderImpl(this);
        }
    }

    public WrapperCompat(Uri data, ClipDescription clipDescription, Uri linkUri) {
        this(18);

        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new PlatformInputContent(data, clipDescription, linkUri);
        } else {
            InputContent content = new InputContent();
            content.contentUri = data;
            content.description = clipDescription;
            content.linkUri = linkUri;
            this.delegate = content;
        }
    }

    public WrapperCompat(ContentInfo clip) {
        this(13);
        clip.getClass();
        this.delegate = (ContentInfo) clip;
    }

    public WrapperCompat(ClipData data, int source) {
        this(12);
        this.delegate = ContentInfoBuilders.createBuilder(data, source);
    }

    @Override
    public String toString() {
        int i = this.kind;

        switch (i) {
            case 13:
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }
}
