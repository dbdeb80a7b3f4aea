/*
 * Walks the app from its launcher screen to the last screen it opens by itself, printing and
 * capturing each screen, and does this twice within one test. launch builds each screen from the
 * intent the previous one started, lets the looper settle and hands the screen to show. show
 * gathers the visible texts with collectTexts and renders a PNG. The shot counter numbers the
 * files across both launches.
 */
package talnevik.chetan.codes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import talnevik.chetan.codes.activity.SplashScreenActivity;

/**
 * Starts the app the way a launcher does, with Robolectric as the host and the stand-in API server:
 * SplashScreenActivity, then every screen that the app opens by itself (on the welcome slides, Skip is pressed).
 * Prints each screen's activity, title and texts and saves a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=AppHost
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {
    /**
     * Counts screenshots across both launches so files sort in the order the screens appeared,
     * e.g. 01-SplashScreenActivity.png first.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("== first launch");
        launch();
        System.out.println("== second launch");
        // The second launch runs in the same test and application, so whatever the first launch
        // stored is already present when it starts.
        launch();
    }

    private void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The loop ends when a screen starts nothing and shows no visible Skip button.
        while (activity != null) {
            settle();
            show(activity);
            Intent next = nextStarted(activity);
            if (next == null) {
                View skip = activity.findViewById(R.id.btn_skip);
                if (skip != null && skip.isShown()) {
                    skip.performClick();
                    next = nextStarted(activity);
                }
            }
            // The next screen is built from the started intent itself, so it receives the same
            // extras the app put on it.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " | title: " + activity.getTitle() + " | texts: " + texts);
        int width = 1080, height = 1920;
        // The decor view is measured and laid out at a fixed 1080 by 1920 before drawing, so every
        // PNG has the same size whatever window Robolectric gives the activity.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not shown is skipped together with all its children, so texts in hidden
        // parts of the screen never appear.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Non-empty texts are joined with " / " in depth-first order of the view tree.
            texts.append(texts.length() > 0 ? " / " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
