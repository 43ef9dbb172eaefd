/*
 * Lets the host see the app's first real screen. It builds the launcher, then builds whatever
 * activity the launcher starts from that intent. It waits for the HTTP callbacks, and then prints
 * the shown texts and a PNG of the screen. `@GraphicsMode(NATIVE)` is what lets `draw` into a
 * `Bitmap` produce real pixels.
 */
package com.example.mediaproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part, run by `mvn -q test -Dtest=StartApp`: starts the replacement backend, launches the
 * launcher activity, runs the loopers and HTTP callbacks until the first screen a user sees is up,
 * prints its class and visible texts, and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Robolectric.buildActivity(LunchActivity.class).setup();
        final Intent[] next = new Intent[1];
        // The launcher finishes its startup requests before it starts the next screen, so the test
        // waits until an intent is recorded.
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        // The next screen's class is taken from the intent's component, so the same code works
        // whichever screen the launcher picks. `asSubclass` throws if that class is not an
        // `Activity`.
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        TestSupport.settle(1000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // If no layout pass has run, the width is 0 and `Bitmap.createBitmap` would throw on it.
        // In that case the root is measured and laid out at exactly 480 × 800 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * A view that is not shown is skipped together with its whole subtree. An `EditText` is
     * printed as "field" and any other `TextView` as "text". When the text is empty, the hint is
     * printed instead, and a view with neither prints nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : "text";
            if (text.getText().length() > 0) {
                System.out.println("  " + kind + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + kind + " (hint): " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
