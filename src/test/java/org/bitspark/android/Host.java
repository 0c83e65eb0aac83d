package org.bitspark.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import app.api.AuthClient;
import app.playback.listeners.PlayerConfig;

/** Runs Spark in Robolectric against the backend stand-in on 127.0.0.1. */
public final class Host {
    public static String base;

    /** Starts the backend stand-in once and points the app's sign-in addresses at it. */
    public static String backend() throws IOException {
        if (base == null) {
            base = backend.Backend.start(0);
        }
        PlayerConfig.registerUrl = base + "/register";
        PlayerConfig.primaryText = base + "/login";
        return base;
    }

    public static Spark start() throws IOException {
        backend();
        Spark.historyCache = null; // a new box: no history of earlier tests (the sandbox keeps statics)
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        idle(500);
        return spark;
    }

    /**
     * Signs in behind the app's own request (whose hidden parameter names the stand-in can't read):
     * posts an account of the backend's data and hands its answer to AuthClient.handleAuthResponse.
     */
    public static void signIn(Spark spark, String account, String password) throws IOException {
        okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(base + "/login")
                .post(new okhttp3.FormBody.Builder().add("account", account).add("password", password).build()).build()).execute();
        AuthClient.handleAuthResponse(spark.authClient, answer.body().string(), answer.code());
    }

    /** Runs the main looper until the condition holds (answers come from other threads), at most 10 s. */
    public static boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    /** A remote's key as the window gets it: through its root, which moves the focus where no view takes the key. */
    public static void key(Spark spark, int action, int code) {
        ViewRootImpl root = spark.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(action, code));
    }

    /** Each key pressed and let go, then the looper run for the wait given. */
    public static void press(Spark spark, long wait, int... codes) {
        for (int code : codes) {
            key(spark, KeyEvent.ACTION_DOWN, code);
            key(spark, KeyEvent.ACTION_UP, code);
            idle(wait);
        }
    }

    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The text of every shown TextView, a line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Writes the window's text and a PNG of it into target/start. */
    public static void capture(Spark spark, String name) throws IOException {
        View root = spark.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(screenText(root).getBytes("UTF-8"));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
