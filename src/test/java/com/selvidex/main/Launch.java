/*
 * Builds the main menu activity and runs the main looper until it is idle, so that work posted
 * during startup has run. It then walks the decor view tree, printing each visible non-empty text,
 * and draws the tree into an ARGB bitmap that is written as a PNG.
 */
package com.selvidex.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on the host: `mvn -q test -Dtest=Launch` opens the main menu under
 * Robolectric, prints the texts it shows and saves a picture of it to target/first-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Without idling, work posted to the main looper during setup would not have run before
        // the texts are read.
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view's size comes from the layout done in setup(); NATIVE graphics mode makes
        // draw() produce real pixels in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/first-activity.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // groups are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
