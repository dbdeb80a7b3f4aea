package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import talnevik.chetan.codes.fragments.FragmentDrawer;

import com.android.volley.Response;

/**
 * mode 1 sets the profile image, mode 2 sets the background unchanged, and any other mode blurs
 * the background.
 */
public final class BlurImageCallback implements Response.Listener {
    public final int mode;
    public final FragmentDrawer drawer;

    public BlurImageCallback(FragmentDrawer drawer, int mode) {
        this.mode = mode;
        this.drawer = drawer;
    }

    @Override
    public void onResponse(Object result) {
        switch (mode) {
            default:
                Bitmap bitmap = (Bitmap) result;
                FragmentDrawer drawer = this.drawer;
                drawer.backgroundImage.setImageBitmap(bitmap);
                // Reads the bitmap back from the view after it has been set, so it must still be a
                // BitmapDrawable.
                Bitmap bitmap2 = ((BitmapDrawable) drawer.backgroundImage.getDrawable()).getBitmap();
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; any other value throws.
                int i = drawer.blurRadii[2];
                try {
                    // If the copy fails, the bitmap that was not copied is blurred instead.
                    bitmap2 = FragmentDrawer.copyBitmap(bitmap2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same size as the input, in ARGB_8888 to match the U8_4 element used below.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript create = RenderScript.create(drawer.getActivity());
                Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap2);
                Allocation createFromBitmap2 = Allocation.createFromBitmap(create, createBitmap);
                ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
                create2.setInput(createFromBitmap);
                create2.setRadius((float) i);
                create2.forEach(createFromBitmap2);
                createFromBitmap2.copyTo(createBitmap);
                // Destroyed only after copyTo, once the result is stored in createBitmap.
                create.destroy();
                drawer.backgroundImage.setImageBitmap(createBitmap);
                return;
            case 1:
                Bitmap bitmap3 = (Bitmap) result;
                this.drawer.profileImage.setImageBitmap(bitmap3);
                return;
            case 2:
                Bitmap bitmap4 = (Bitmap) result;
                this.drawer.backgroundImage.setImageBitmap(bitmap4);
                return;
        }
    }
}
