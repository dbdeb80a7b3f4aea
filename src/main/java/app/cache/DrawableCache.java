/*
 * Supplies drawable tinting support and also serves as shared state for batched image requests,
 * depending on which constructor built it. The no-argument constructor fills the six fields with
 * arrays of drawable resource ids, which getTintList casts back to int[] and searches with
 * contains to pick a color state list. The two-argument constructor instead stores a request
 * queue, an image cache, two hash maps and a main-thread handler in the same Object fields, and
 * TaskRunnable kind 0 later reads and clears one of those maps. The static helpers build a
 * three-layer progress drawable and apply a color filter to a drawable.
 */
package app.cache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;

public final class DrawableCache {

    /**
     * Holds an int[] of ids after the no-argument constructor, or the RequestQueue after the
     * two-argument one.
     */
    public final Object accentIds;

    /**
     * Holds an int[] after the no-argument constructor, or a HashMap that TaskRunnable kind 0
     * walks and clears.
     */
    public final Object checkableIds;

    public final Object tintedIds;

    public final Object colorIds;

    public final Object accentAltIds;

    /**
     * Not final, unlike the other fields, because TaskRunnable kind 0 sets it to null.
     */
    public Object switchIds;

    /**
     * getTintList casts tintedIds, accentAltIds and switchIds to int[], so it works only on
     * instances built here.
     */
    public DrawableCache() {
        this.accentIds = new int[]{2131230836, 2131230834, 2131230760};
        this.tintedIds = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
        this.colorIds = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
        this.checkableIds = new int[]{2131230809, 2131230775, 2131230808};
        this.accentAltIds = new int[]{2131230827, 2131230837};
        this.switchIds = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
    }

    /**
     * Linear scan that returns on the first equal value, so duplicates make no difference; an
     * empty array gives false.
     */
    public static final boolean contains(int[] iArr, int value) {
        for (int i : iArr) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every layer is a square of the dimension's pixel size; for a 16px dimension, a source is
     * reused only if it is a BitmapDrawable exactly 16x16, otherwise it is drawn into a new 16x16
     * ARGB_8888 bitmap.
     */
    public static final LayerDrawable createProgressDrawable(ResourceManagerInternal resourceManager, Context context, int sizeDimenId) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(sizeDimenId);
        Drawable drawable = resourceManager.getDrawable(context, 2131230823);
        Drawable secondaryDrawable = resourceManager.getDrawable(context, 2131230824);
        BitmapDrawable secondaryBitmapDrawable = null;
        BitmapDrawable bitmapDrawable = null;
        // Any other type or size falls through to rasterizing, so the layers end up at the
        // requested size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) drawable;
            if (bitmapDrawable2.getIntrinsicWidth() == dimensionPixelSize && bitmapDrawable2.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable = bitmapDrawable2;
            }
        }
        BitmapDrawable bitmapDrawable3;
        if (bitmapDrawable == null) {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(createBitmap);
            // A separate BitmapDrawable over the same bitmap lets the third layer tile without
            // changing the first layer's tile mode.
            bitmapDrawable3 = new BitmapDrawable(createBitmap);
        } else {
            // The reused drawable is wrapped again for the same reason, keeping its own tile mode
            // untouched.
            bitmapDrawable3 = new BitmapDrawable(bitmapDrawable.getBitmap());
        }
        // Repeats only along the x axis, so the bitmap tiles across the layer's width.
        bitmapDrawable3.setTileModeX(Shader.TileMode.REPEAT);
        if (secondaryDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable4 = (BitmapDrawable) secondaryDrawable;
            if (bitmapDrawable4.getIntrinsicWidth() == dimensionPixelSize && bitmapDrawable4.getIntrinsicHeight() == dimensionPixelSize) {
                secondaryBitmapDrawable = bitmapDrawable4;
            }
        }
        if (secondaryBitmapDrawable == null) {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            secondaryDrawable.draw(canvas2);
            secondaryBitmapDrawable = new BitmapDrawable(createBitmap2);
        }
        // Layer order matters for the ids below: index 0 is the primary bitmap, 1 the secondary, 2
        // the tiled copy.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, secondaryBitmapDrawable, bitmapDrawable3});
        // Ids let callers find each layer through LayerDrawable.findDrawableByLayerId instead of
        // by index.
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        return layerDrawable;
    }

    public static final void tintDrawable(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        // A null mode falls back to SRC_IN.
        if (tintMode == null) {
            tintMode = PorterDuff.Mode.SRC_IN;
        }
        // mutate() keeps the filter from spreading to other drawables that share the same constant
        // state.
        drawable.mutate().setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, tintMode));
    }

    /**
     * Checks the single ids first, then the id groups in order, and the first match wins;
     * accentIds, colorIds and checkableIds are never consulted here.
     */
    public final ColorStateList getTintList(Context context, int drawableId) {
        if (drawableId == 2131230780) {
            return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_edittext);
        }
        if (drawableId == 2131230826) {
            return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_switch_track);
        }
            if (drawableId == 2131230821 || drawableId == 2131230822) {
                return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_spinner);
            }
            if (contains((int[]) this.tintedIds, drawableId)) {
                // Resolves the color state list from a theme attribute, so the result follows the
                // context's theme.
                return ThemeUtils.getThemeAttrColorStateList(context, 2130968831);
            }
            if (contains((int[]) this.accentAltIds, drawableId)) {
                return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_default);
            }
            if (contains((int[]) this.switchIds, drawableId)) {
                return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_btn_checkable);
            }
            if (drawableId == 2131230818) {
                return AppCompatResources.getColorStateList(context, androidx.appcompat.R.color.abc_tint_seek_thumb);
            }
            // Null tells the caller the id has no tint list.
            return null;
    }

    /**
     * Reuses the Object fields for image-loading state; getTintList's int[] casts would fail on an
     * instance built here.
     */
    public DrawableCache(RequestQueue instanceManager, ImageLoader.ImageCache packageName) {
        this.colorIds = new HashMap<>();
        this.checkableIds = new HashMap<>();
        // A handler bound to the main looper, so anything posted to it runs on the UI thread.
        this.accentAltIds = new Handler(Looper.getMainLooper());
        this.accentIds = instanceManager;
        this.tintedIds = packageName;
    }
}
