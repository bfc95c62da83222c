/*
 * Drives one launch of the app from the command line in two halves that share only system
 * properties. main runs in the ordinary JVM: it starts LocalWebservice, publishes its base URL and
 * the two arguments as properties, then runs Device through JUnitCore. Device.run executes inside
 * the Robolectric sandbox and reads those properties back. It brings up the launch activity and
 * then each activity that one starts, calling runUntilIdle after each, and reports WorkManager
 * states and database rows before it walks the view tree with print and saves the decor view as a
 * PNG. The test's outcome decides the exit code.
 */
package org.elvotec.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.elvotec.portals_of_prayer.PortalsApplication;
import org.elvotec.portals_of_prayer.main.MainActivity;
import org.elvotec.stubs.keystore.AndroidKeyStoreProvider;
import org.elvotec.stubs.webservice.LocalWebservice;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: serves the stubs/ web service on a free localhost port, points the app's
 * endpoint setting at it, then starts the app inside Robolectric as Android would (the
 * manifest's application, then its launcher activity, with an optional LAUNCH_URI), lets the
 * main looper and the queued WorkManager work run to their end, prints the visible screen and
 * writes a screenshot.
 *
 * usage: StartApp <screenshot.png> [launch uri]
 */
public final class StartApp {
    /**
     * Needs at least one argument; with none, args[0] throws before the web service is started.
     */
    public static void main(String[] args) throws Exception {
        // The sandbox loads its own copy of this class: hand the arguments on as properties.
        System.setProperty("start.screenshot", args[0]);
        // An empty string marks "no launch URI"; Device adds the extra only when the value is
        // non-empty.
        System.setProperty("start.uri", args.length > 1 ? args[1] : "");
        // Port 0 lets the system pick the port, which is why the real address is read back from
        // getBaseUrl afterwards.
        LocalWebservice service = new LocalWebservice().start(0);
        // Set before JUnitCore starts the sandbox, so the value is already in place when the
        // application is created there.
        System.setProperty("portals.remoteEndpoint", service.getBaseUrl());
        System.out.println("web service: " + service.getBaseUrl() + " serving " + service.getDataFolder());
        // JUnitCore does not throw on a failed test; failures are collected in the Result and
        // printed on the next line.
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Stopped only after the run returns, so the app can reach the service for the whole of
        // Device.run.
        service.stop();
        // Robolectric leaves a non-daemon thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: one run of the app inside a Robolectric sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Device {
        @Test
        public void run() throws Exception {
            // Never null here, because main always sets this property, at worst to an empty
            // string.
            String launchUri = System.getProperty("start.uri");
            AndroidKeyStoreProvider.install();
            // The cast throws ClassCastException if the manifest names any other application
            // class.
            PortalsApplication app = (PortalsApplication) RuntimeEnvironment.getApplication();
            // Marks the network as connected before any activity exists, so startup code that
            // checks connectivity sees Wi-Fi with internet access.
            connectNetwork(app);

            // Uses the manifest's launcher activity when one is declared and falls back to
            // MainActivity otherwise.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                launch = new Intent(app, MainActivity.class);
            }
            if (!launchUri.isEmpty()) {
                launch.putExtra(MainActivity.LAUNCH_URI, launchUri);
            }
            // Builds from MainActivity.class whatever component the intent names; setup() takes it
            // through create, start and resume and makes it visible.
            Activity visible = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            runUntilIdle(app);
            // Activities the visible one starts come to the front, as on a device.
            Intent next;
            // getNextStartedActivity consumes one recorded intent per call, and the loop stops at
            // the first intent without an explicit component, so intents recorded after it are not
            // brought up.
            while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity,
                // which fails the run.
                Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                visible = Robolectric.buildActivity(type, next).setup().get();
                runUntilIdle(app);
            }

            // Queries every state, so finished, failed and cancelled work is listed too, not only
            // the work runUntilIdle waited on.
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfos(
                    WorkQuery.fromStates(Arrays.asList(WorkInfo.State.values()))).get()) {
                System.out.println("work " + info.getTags() + ": " + info.getState());
            }
            // Reads through the app's own Database from its component, so the counts show what
            // this run wrote.
            SupportSQLiteDatabase db =
                app.getApplicationComponent().provideDatabase().getOpenHelper().getReadableDatabase();
            for (String table : Arrays.asList("content_bundle", "devotions", "resources", "favorites")) {
                // COUNT(*) always yields exactly one row, so moveToFirst succeeds; the table names
                // come from the fixed list above.
                try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM " + table)) {
                    c.moveToFirst();
                    System.out.println("database " + table + ": " + c.getInt(0) + " rows");
                }
            }
            try (android.database.Cursor c = db.query("SELECT id, year, quarter, bundleType, downloaded FROM content_bundle")) {
                while (c.moveToNext()) {
                    // Year and quarter are joined, for example 2024 and 3 give 2024Q3; downloaded
                    // is read as a string, so a NULL prints as null.
                    System.out.println("  bundle " + c.getString(0) + " " + c.getInt(1) + "Q" + c.getInt(2)
                        + " " + c.getString(3) + " downloaded=" + c.getString(4));
                }
            }

            System.out.println("screen: " + visible.getClass().getName());
            View root = visible.getWindow().getDecorView();
            print(root, "  ");
            // createBitmap rejects a zero size, so a view that was never laid out (0 by 0) still
            // gets a 1 by 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
            // Depends on the NATIVE graphics mode set on Device for the drawing to produce pixels.
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("start.screenshot")).getAbsoluteFile();
            // The path was made absolute, so getParentFile is not null; mkdirs returns false when
            // the folder already exists, and that result is ignored.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }

        /**
         * Gives the current active network Wi-Fi transport with the internet, validated and
         * not-restricted capabilities, then calls onAvailable and onCapabilitiesChanged on each
         * callback registered so far. runUntilIdle repeats it so callbacks registered later are
         * told too; earlier ones are told again on every call.
         */
        private static void connectNetwork(PortalsApplication app) {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(network, caps);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, caps);
            }
        }

        /** Idles the main looper until no WorkManager work is left to run (at most two minutes). */
        private static void runUntilIdle(PortalsApplication app) throws Exception {
            long end = System.currentTimeMillis() + 120_000;
            WorkQuery pending = WorkQuery.fromStates(Arrays.asList(
                WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED));
            // Each pass idles the main looper, re-announces the network and polls WorkManager;
            // with 100 ms sleeps the two-minute bound allows roughly 1200 passes, and running out
            // of time returns quietly with work still pending.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                connectNetwork(app);
                List<WorkInfo> left = WorkManager.getInstance(app).getWorkInfos(pending).get();
                if (left.isEmpty()) {
                    break;
                }
                Thread.sleep(100);
            }
            // One more idle after the loop, so main-thread tasks posted by the last finished work
            // still run before the caller goes on.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * Prints visible TextView text and WebView content depth first; the indent is passed down
         * unchanged, so every line has the same prefix, and a hidden view is skipped together with
         * all its children.
         */
        private static void print(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) view);
                ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
                // Prefers the last loadDataWithBaseURL content, then the last loadData content,
                // then the last loaded URL, which prints as null if nothing was loaded.
                String html = data != null ? data.data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
                System.out.println(indent + "[web] " + html);
            } else if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Empty texts are skipped; buttons and other TextView subclasses print through
                // this branch as well.
                if (text != null && text.length() > 0) {
                    System.out.println(indent + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
