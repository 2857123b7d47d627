/*
 * Builds SplashActivity with a full setup, then repeatedly advances the main looper in 100 ms
 * steps, at most 30 per screen, until the screen starts another activity. That intent's target
 * class is built and set up next, and the walk ends at the first screen that starts nothing within
 * those steps. On each screen's first step, show() prints its visible texts and, when DRAWS holds,
 * writes the decor view to a PNG named by visit number and class. Runner only adds the graphics
 * property on top of AppTestRunner.
 */
package com.jalvonex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonex.module.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, with Robolectric as the phone: the replacement backend (through
 * AppTestRunner), then App and its launcher SplashActivity. Time runs so that each screen routes
 * on; every screen reached is printed with the texts it shows and drawn to target/screens/.
 * Run it with the README's start command.
 */
@RunWith(Start.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** Robolectric's native graphics, which draws the PNGs, has no library for Linux on Arm. */
    private static final boolean DRAWS = !(System.getProperty("os.name").startsWith("Linux")
            && System.getProperty("os.arch").matches("aarch64|arm64"));

    /**
     * The static block runs once, when the class is loaded, which is before this runner is
     * constructed and so before any test in it starts.
     */
    public static class Runner extends AppTestRunner {
        static {
            // On Linux Arm no property is set, so the default graphics mode stays, and start()
            // passes null to show(), which then only prints.
            if (DRAWS) {
                System.setProperty("robolectric.graphicsMode", GraphicsMode.Mode.NATIVE.name());
            }
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory. The mkdirs() result is ignored, and a PNG
        // with the same name from an earlier run is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // n counts screens from 1 for the file names, e.g. the first is 1-SplashActivity.png.
        for (int n = 1; screen != null; n++) {
            Intent next = null;
            // 30 steps of 100 ms give each screen at most 3 s of app time to route on. The short
            // real sleep lets work on other threads progress between steps.
            // getNextStartedActivity() consumes the intent it returns.
            for (int i = 0; i < 30 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
                // Only the first step draws, so each picture shows the screen after 100 ms of app
                // time, not just before it leaves.
                if (i == 0) {
                    show(screen, DRAWS ? new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png") : null);
                }
            }
            // A null intent after all 30 steps ends the walk.
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Only an explicit intent carries a component, and its class name is loaded directly.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (png == null) {
            return;
        }
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    /**
     * This is a depth-first walk in child order. An INVISIBLE or GONE view drops its whole
     * subtree, and newlines become spaces so each text prints on one line.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
