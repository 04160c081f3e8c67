// Stand-in for the device that hosts the app: under Robolectric it starts the backend stand-in (and the Qiniu replacement), points the app at it,
// launches the launcher activity, starts each activity the app asks for, and saves a PNG of each screen reached.
package com.valmemex.shopperassistant.standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valmemex.shopperassistant.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static BackendServer backend;
    private static int shots;
    /** Activities this host has started, newest last. */
    public static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The backend stand-in of this sandbox, started once and reseeded on each call. */
    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        backend.reset();
        qiniu();
        return backend;
    }

    /**
     * Starts the Qiniu cloud replacement ({@link QiniuServer}: HTTPS on 443, image host on 80) in its own JVM, once per JVM
     * (a System property, as each Robolectric sandbox has its own statics), and stops it when this JVM exits.
     */
    public static void qiniu() {
        if (System.getProperty("standin.qiniu") != null) {
            return;
        }
        System.setProperty("standin.qiniu", "started");
        try {
            // The hosts file (surefire's argLine) names the loopback address of this build's replacement.
            String address = java.net.InetAddress.getByName("uc.qbox.me").getHostAddress();
            if (!answers(address, 443)) {
                final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                        "-cp", "target/test-classes", QiniuServer.class.getName(),
                        "443", "target/tls/server.p12", "changeit", "80", "target/qiniu-store", address)
                        .redirectErrorStream(true).redirectOutput(new File("target/qiniu-standin.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                for (int i = 0; i < 100 && !answers(address, 443); i++) {
                    Thread.sleep(100);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Qiniu replacement did not start", e);
        }
    }

    private static boolean answers(String address, int port) {
        try (java.net.Socket socket = new java.net.Socket(address, port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Saves the server address setting (debug builds read it) so the app's requests go to the stand-in. */
    public static void pointAppAtBackend(BackendServer server) {
        AppPreferences.setServerAddress("{\"url\":\"127.0.0.1:" + server.port() + "\",\"desc\":\"stand-in\",\"type\":9}");
    }

    /** Launches the activity that the manifest names as launcher, through the launcher intent. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        started.add(controller);
        return controller.get();
    }

    /** Lets the main looper run for the given time while background requests finish. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the next activity the app asked for, if any; returns it, or null. */
    public static Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Draws the activity's window to target/screens/NN_Name.png. */
    public static File screenshot(Activity activity) throws Exception {
        View v = activity.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d_%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The start: launcher activity, then each screen it leads to, for a few steps. */
    @Test
    public void run() throws Exception {
        pointAppAtBackend(backend());
        Activity showing = launch();
        for (int step = 0; showing != null && step < 5; step++) {
            System.out.println("Showing: " + showing.getClass().getName());
            idle(300);
            System.out.println("Screen saved: " + screenshot(showing));
            idle(1500);
            showing = follow();
        }
    }
}
