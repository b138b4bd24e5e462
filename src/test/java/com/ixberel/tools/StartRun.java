/*
 * Launches the app the way a tap on its icon would, follows the activities each screen starts
 * until none is started, and reports the last one. The walk builds each target activity from its
 * intent, idles the main looper while polling for the next start, and stops after five hops or at
 * an intent that names no component. The final screen's visible texts are printed, and its view
 * tree is laid out at 1080 x 1920 and drawn into a PNG under target.
 */
package com.ixberel.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as the system would (README: the start command): the App is created,
 * the launcher activity is launched as a tap on the icon launches it, the app's own navigation is followed
 * to the screen it lands on, whose visible texts are printed and whose picture goes to target/start-screen.png.
 * Not part of `mvn test` (surefire excludes it); run with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // Starts the process lifecycle under the app's authority, so the app gets foreground
        // events as it would on a device.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ixberel.tools.lifecycle-process");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launcher activity's intent as the package manager resolves it from the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The five-hop cap stops the walk if screens keep starting one another.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("started " + cls.getSimpleName());
            intent = null;
            // Polls up to 100 times with 50 ms sleeps, about five seconds, so screens that start
            // the next one after background work are still followed.
            for (int i = 0; i < 100 && intent == null; i++) {
                ShadowLooper.idleMainLooper();
                intent = shadowOf(screen).getNextStartedActivity();
                if (intent == null) Thread.sleep(50);
            }
            // An intent with no component, such as a view intent for a web page, cannot be built
            // as an activity class, so the walk ends on the current screen.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + " shows: " + texts);
        int w = 1080, h = 1920;
        // An exact measure and layout at phone size is needed before draw, or the views have no
        // size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode set on the class, drawing produces real pixels in the
        // bitmap.
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture " + png);
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts are collected depth-first in child order; empty TextViews are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
