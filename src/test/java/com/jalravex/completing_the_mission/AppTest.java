package com.jalravex.completing_the_mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalravex.completing_the_mission.models.main;
import com.jalravex.completing_the_mission.models.tips;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String LINK = "http://example.com/app";

    /**
     * tools keeps its values in static fields, so every test resets them: three tips whose statut
     * values are "0", "1" and "3", one setting with an empty pckg, and a LoadingTime of 2000 that
     * two seconds of Phone.idle cover.
     */
    @Before
    public void content() {
        tools.tips_js.clear();
        tools.tips_js.add(new tips("First", "One", "0"));
        tools.tips_js.add(new tips("Second", "Two", "1"));
        tools.tips_js.add(new tips("Third", "Three", "3"));
        tools.setting_js.clear();
        tools.setting_js.add(setting(""));
        tools.LoadingTime = 2000;
        tools.actionable = true;
    }

    /**
     * Empty except for statut "0" and the given pckg, so only the rate link varies between tests.
     */
    private static main setting(String pckg) {
        return new main("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "", pckg);
    }

    /**
     * Takes the next recorded started intent off the shadow's queue, or null when none is left, so
     * each call sees a given intent only once.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashLoadsTheContentAndOpensTheStartScreen() throws Exception {
        // The relative path assumes the tests run from the project root; that file holds four
        // tips, which replace the three set in content().
        HttpServer server = ContentServer.start(new File("stubs/api.json"));
        splash splash = Phone.launch(server);
        server.stop(0);

        // Four rather than seven shows that splash replaces tools.tips_js instead of appending to
        // the fixture.
        assertEquals(4, tools.tips_js.size());
        assertEquals("Know the goal", tools.tips_js.get(0).getTitle());
        assertEquals("2", tools.tips_js.get(2).getStatut());
        assertEquals("", tools.setting_js.get(0).getPckg());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosesOnAServerErrorAndStaysOnAMalformedItem() throws Exception {
        File json = new File(Files.createTempDirectory("content").toFile(), "api.json");
        // On the first pass, with body null, the file does not yet exist in the fresh temp
        // directory, so the server answers 404; the second pass serves a tip with no content.
        for (String body : new String[] {null, "{\"home\":[{\"tips\":[{\"title\":\"No content\"}]}]}"}) {
            if (body != null) {
                Files.write(json.toPath(), body.getBytes());
            }
            ShadowLog.clear();
            ShadowToast.reset();
            HttpServer server = ContentServer.start(json);
            splash splash = Phone.launch(server);
            server.stop(0);

            // Both failures log under "here:" and leave the tip list empty, but only the 404 shows
            // a toast and closes splash; the malformed item keeps splash open with no toast.
            assertFalse(ShadowLog.getLogsForTag("here:").isEmpty());
            assertTrue(tools.tips_js.isEmpty());
            assertNull(started());
            assertEquals(body == null, splash.isFinishing());
            assertEquals(body == null ? 1 : 0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void startScreenShowsItsButtonAfterEightSecondsAndOpensPlay() {
        // Built through create() alone, which already sets the title and starts the button's
        // timer.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().get();
        View button = screen.findViewById(R.id.start);
        assertEquals("Start", text(screen, R.id.head_title));
        // The button is still hidden at seven seconds and appears at eight, when the progress view
        // is also hidden.
        Phone.idle(7);
        assertEquals(View.GONE, button.getVisibility());
        Phone.idle(1);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        button.performClick();
        assertEquals(start.class.getName(), started().getComponent().getClassName());
        screen.findViewById(R.id.head_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playScreenOpensTheReader() {
        start screen = Robolectric.setupActivity(start.class);
        assertEquals("Play", text(screen, R.id.head_title));
        // The play screen has the same eight-second wait before its button shows.
        Phone.idle(8);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.start).getVisibility());
        screen.findViewById(R.id.start).performClick();
        assertEquals(read.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void readerPagesForwardAndBackThroughTheLoading() {
        read screen = Robolectric.setupActivity(read.class);
        View next = screen.findViewById(R.id.next), back = screen.findViewById(R.id.back);
        View loading = screen.findViewById(R.id.loading);
        assertEquals("First", text(screen, R.id.head_title));
        assertEquals("One", text(screen, R.id.content));

        // On the first tip back changes nothing, even after the two-second loading time.
        back.performClick();
        Phone.idle(2);
        assertEquals("One", text(screen, R.id.content));

        // A second next while loading is shown does not skip ahead: after two seconds the reader
        // is on Second, not Third, and the headbar still holds one child.
        next.performClick();
        assertTrue(loading.isShown());
        next.performClick();
        Phone.idle(2);
        assertFalse(loading.isShown());
        assertEquals("Second", text(screen, R.id.head_title));
        assertEquals("Two", text(screen, R.id.content));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.headbar)).getChildCount());

        // The step to the third tip, whose statut is "3", takes eight seconds instead of
        // LoadingTime, and back pressed during that wait neither finishes the screen nor cancels
        // the step.
        next.performClick();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Phone.idle(7);
        assertEquals("Two", text(screen, R.id.content));
        Phone.idle(1);
        assertEquals("Three", text(screen, R.id.content));

        // Going back from Three takes the two-second loading time; back pressed after that step
        // finishes the screen.
        back.performClick();
        Phone.idle(2);
        assertEquals("Two", text(screen, R.id.content));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Taps next once per tip and waits eight seconds after each tap, so the longest step delay
     * passes. From the first of three tips this goes to Second, then to Three, and then opens the
     * rating dialog on the last tip.
     */
    private static Dialog rateDialog(read screen) {
        for (int i = 0; i < tools.tips_js.size(); i++) {
            screen.findViewById(R.id.next).performClick();
            Phone.idle(8);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nextOnTheLastTipAsksForARating() {
        read screen = Robolectric.setupActivity(read.class);
        Dialog dialog = rateDialog(screen);
        assertTrue(dialog.isShowing());
        assertEquals("Rate Us!", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText());

        // Cancel closes the dialog and returns the reader to the first tip, so the next rateDialog
        // call starts from there.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Phone.idle(2);
        assertFalse(dialog.isShowing());
        assertEquals("One", text(screen, R.id.content));

        // With an empty pckg and no activity checks, the market link for the app's package is
        // recorded even though nothing handles it.
        rateDialog(screen).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("market://details?id=com.jalravex.completing_the_mission", started().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.jalravex.completing_the_mission";
        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("http");
        // A browser for http VIEW intents plus activity checks leaves the market intent with no
        // handler, so the intent recorded is the web link to the same store page.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, pages);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rateDialog(screen).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(web, started().getDataString());

        // A non-empty pckg replaces both store links.
        tools.setting_js.set(0, setting(LINK));
        rateDialog(screen).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LINK, started().getDataString());
    }

    @Test
    public void headerRateOpensTheSettingsLink() {
        // The header's rate button uses the same pckg link as the dialog.
        tools.setting_js.set(0, setting(LINK));
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        screen.findViewById(R.id.head_rate).performClick();
        assertEquals(LINK, started().getDataString());
    }
}
