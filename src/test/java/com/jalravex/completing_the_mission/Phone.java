/*
 * Runs the app as a scripted session and gives AppTest its launch and idle helpers. run launches
 * splash against the content server, then for each tap finds the view by resource id, clicks it
 * and calls follow. follow turns started intents into new front screens, drops finished ones, lets
 * ten seconds of looper time pass and prints what is visible.
 */
package com.jalravex.completing_the_mission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start, not a test: runs the app under Robolectric as a phone would, against the content server
 * stand-in serving -Dcontent (stubs/api.json by default), and makes the taps given as -Dtaps=start,start,next,...
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * Newest screen first; follow inserts at index 0 and drops finished screens, so an older
     * screen comes back to the front when a newer one finishes.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        HttpServer server = ContentServer.start(new File(System.getProperty("content", "stubs/api.json")));
        screens.add(launch(server));
        follow("launch");
        // With no -Dtaps the split yields one empty string, which is skipped; once every screen
        // has finished, the remaining taps are ignored.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (screens.isEmpty() || tap.isEmpty()) {
                continue;
            }
            View view = find(tap);
            if (view == null) {
                System.out.println("no view " + tap + " on this screen");
                continue;
            }
            view.performClick();
            follow(tap);
        }
        server.stop(0);
    }

    /** Opens splash pointed at the server and waits for its answer, as the launcher would. */
    static splash launch(HttpServer server) throws InterruptedException {
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/content";
        splash.org_init = Base64.encodeToString(address.getBytes(), Base64.NO_WRAP);
        idle(3);
        // The answer arrives on another thread, so this waits in real time, up to 100 rounds of
        // 100 ms, for the "here:" log. It idles the main looper each round so posted results run,
        // and it returns after ten seconds even if nothing was logged.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("here:").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs the tasks that fall due, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens what the app started, lets its delays pass, and prints the screen. */
    private void follow(String tap) throws ClassNotFoundException {
        System.out.println("> " + tap);
        Intent intent;
        // An intent with a component opens that activity as the new front screen; one without a
        // component, such as a store link, is only printed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                screens.add(0, Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
            } else {
                System.out.println("  leaves the app: " + intent.getData());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        screens.removeIf(Activity::isFinishing);
        // Ten seconds covers the app's eight-second delays before the screen is printed.
        idle(10);
        if (screens.isEmpty()) {
            System.out.println("  the app is closed");
            return;
        }
        StringBuilder texts = new StringBuilder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts.append(" dialog:"));
        }
        collect(screens.get(0).getWindow().getDecorView(), texts.append("\n  screen:"));
        System.out.println("  " + screens.get(0).getClass().getSimpleName() + texts);
    }

    private View find(String name) {
        // getIdentifier returns 0 for a name with no id resource.
        int id = screens.get(0).getResources().getIdentifier(name, "id", screens.get(0).getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its buttons win over views with the same name on
        // the screen below.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screens.get(0).findViewById(id);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped along with its children, so only visible text is printed, depth
        // first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
