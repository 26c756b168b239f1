/*
 * Starts whatever activity the manifest marks as launcher, found through the package manager's
 * launch intent, and idles the main looper once so queued main-thread work runs. It then walks the
 * visible view tree depth-first, prints every non-empty text, and asserts that the pager shows
 * page 0 and that one of those texts is "班线客运". Finally it draws the decor view into an ARGB
 * bitmap and writes it as PNG; NATIVE graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.brilalio.payx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity with the stub servers up, prints the texts
 * of its first screen and writes a screenshot (target/start.png, or -Dstart.png=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void opensOnTheTravelTab() throws Exception {
        TestSupport.startServers();
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen of " + launcher.getSimpleName() + ": " + texts);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(texts.contains("班线客运"));

        // Width and height come from the layout done by setup; createBitmap throws if either is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // The absolute file is used because a bare relative name has no parent of its own, so
        // getParentFile would return null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Returning before the recursion also skips every child of a hidden or off-screen group.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views laid out entirely outside the visible window are left out, e.g. pager pages that
        // are off screen.
        if (!view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
