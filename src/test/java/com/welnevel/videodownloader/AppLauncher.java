/*
 * Wires Robolectric so that the app's own bindService call for ProxyService gets a binder from a
 * service built in the test. It then resolves the launcher activity by name and drives it to the
 * resumed state before rendering. The output path is relative, so the PNG lands under target in
 * the working directory.
 */
package com.welnevel.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: binds the real ProxyService, launches the launcher intent,
 * lets the proxy come up and writes a screenshot of what shows to target/app-launcher.png.
 * Run with: mvn -q test -Dtest=AppLauncher (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create();
        // Robolectric hands this binder to any bindService for that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                service.get().onBind(new Intent(app, ProxyService.class)));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent, so the test follows whatever activity the
        // manifest marks as the launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // the proxy starts on its own thread; let its ready broadcast reach the screen
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 20 ms advance about two seconds of looper time, while the sleep gives
            // the proxy thread real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        // The qualifiers give 411 by 731 dp at xxhdpi, a factor of 3, so the bitmap is about 1233
        // by 2193 pixels if the decor view fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/app-launcher.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("AppLauncher: " + activity.getClass().getName() + " is showing; screenshot: " + out);
    }
}
