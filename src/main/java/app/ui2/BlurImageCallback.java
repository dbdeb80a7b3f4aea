/*
 * Volley success listener that puts a downloaded bitmap into the drawer's image views and chooses
 * the target by mode. Mode 1 fills the profile image and mode 2 fills the background image
 * unchanged. Any other mode first shows the bitmap in the background image, then blurs a copy with
 * a RenderScript intrinsic and replaces it with the blurred result.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import talnevik.chetan.codes.fragments.FragmentDrawer;

import com.android.volley.Response;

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
                // The bitmap is read back from the image view's drawable, which is a
                // BitmapDrawable after setImageBitmap.
                Bitmap source = ((BitmapDrawable) drawer.backgroundImage.getDrawable()).getBitmap();
                int radius = drawer.blurRadii[2];
                try {
                    // If copying throws, the drawable's own bitmap is blurred instead.
                    source = FragmentDrawer.copyBitmap(source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The output matches the source in size, and ARGB_8888 matches the
                // four-unsigned-byte element the blur script is created with.
                Bitmap blurred = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript renderScript = RenderScript.create(drawer.getActivity());
                Allocation input = Allocation.createFromBitmap(renderScript, source);
                Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blur.setInput(input);
                // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, so blurRadii[2]
                // must fall in that range.
                blur.setRadius((float) radius);
                blur.forEach(output);
                output.copyTo(blurred);
                // Destroyed only after copyTo, once the result is stored in blurred.
                renderScript.destroy();
                drawer.backgroundImage.setImageBitmap(blurred);
                return;
            case 1:
                Bitmap profileBitmap = (Bitmap) result;
                this.drawer.profileImage.setImageBitmap(profileBitmap);
                return;
            case 2:
                Bitmap coverBitmap = (Bitmap) result;
                this.drawer.backgroundImage.setImageBitmap(coverBitmap);
                return;
        }
    }
}
