/*
 * Tests InstallTipsManager under Robolectric by building ads with the static ad factory,
 * scheduling a reminder, waiting for the report it writes under the KsAdReport log tag and then
 * inspecting the tips bar at the end of the Activity's content view or the latest AlertDialog. A
 * report is matched as the text "creativeId=N values". setUp brings the manager back to an empty
 * state and sets short delays before each test. Waits on reminders use awaitReport, which polls in
 * real time, while idleFor moves only the main looper's clock.
 */
package com.kwad.sdk.kwai.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.core.config.d;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class InstallTipsManagerTest {
    /**
     * Static so creative ids stay unique across every test in the run; the tests expect a reminder
     * only once per creative, so a reused id could hide one.
     */
    private static long nextCreativeId = 1;
    private final InstallTipsManager manager = InstallTipsManager.getInstance();
    private Activity page;

    @Before
    public void setUp() {
        KsAdSDK.init(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Closes any tips bar or dialog and clears the two flags directly, which works because the
        // test shares the manager's package.
        manager.dismiss();
        manager.dialogShown = false;
        manager.deferredShow = false;
        AdTemplate left;
        // Each popped ad is removed as well, so the loop ends once pop yields null.
        while ((left = manager.popPendingTemplate()) != null) {
            manager.removePendingTemplate(left);
        }
        // Install reminder after 1 s, open reminder at once and start-up reminder after 1000 ms;
        // each test sets the style it needs.
        d.installTipsDelaySeconds = 1;
        d.openTipsDelaySeconds = 0;
        d.initTipsDelayMillis = 1000;
    }

    private AdTemplate ad(boolean downloaded) throws Exception {
        return ad(page, nextCreativeId++, downloaded);
    }

    /** An ad for an app that is not installed, with its APK file written when downloaded. */
    static AdTemplate ad(Context context, long id, boolean downloaded) throws Exception {
        AdTemplate ad = new AdTemplate();
        ad.mAdScene.adStyle = 1;
        ad.adInfo.adBaseInfo.creativeId = id;
        ad.adInfo.appName = "Game " + id;
        ad.adInfo.appPackageName = "com.example.game" + id;
        // The path is set even when no file is written, so an ad that is not downloaded points to
        // a missing file, and pendingKeepsReadyAdsAndPopsTheEarliest expects such an ad never to
        // be popped.
        File apk = new File(context.getCacheDir(), id + ".apk");
        if (downloaded) {
            Files.write(apk.toPath(), new byte[] {1});
        }
        ad.adInfo.downloadFilePath = apk.getPath();
        return ad;
    }

    /**
     * Every message under the report tag, one per line, so contains and split can search them as
     * one text.
     */
    private String reports() {
        return ShadowLog.getLogsForTag("KsAdReport").stream().map(log -> log.msg + "\n").collect(Collectors.joining());
    }

    /**
     * Polls up to 200 times with a 20 ms sleep, about 4 s, since reminders come from a scheduler
     * on real time; each round runs the main looper so posted UI work happens. values is matched
     * as a prefix: "actionType=191" also matches "creativeId=5 actionType=191 bf=23 bj=0".
     */
    private void awaitReport(AdTemplate ad, String values) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reports().contains("creativeId=" + ad.adInfo.adBaseInfo.creativeId + " " + values)) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no report " + values + " in\n" + reports());
    }

    private int reportCount(AdTemplate ad) {
        // Splitting on "creativeId=N " gives one more piece than there are reports, for example
        // two reports give three pieces and a count of 2; the trailing space keeps creativeId=1
        // from matching creativeId=12.
        return reports().split("creativeId=" + ad.adInfo.adBaseInfo.creativeId + " ").length - 1;
    }

    private e tipsBar() {
        return tipsBar(page);
    }

    static e tipsBar(Activity page) {
        // The tips bar counts as shown only while it is the last child of the content view; with
        // no children getChildAt(-1) gives null and so does this method.
        ViewGroup content = page.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof e ? (e) last : null;
    }

    private void idleFor(long millis) {
        // Moves the main looper's clock without waiting real time, so it only runs work already
        // posted there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pendingKeepsReadyAdsAndPopsTheEarliest() throws Exception {
        // Four cases for the pending list: downloaded, not downloaded, downloaded but installed,
        // and a later downloaded ad.
        AdTemplate first = ad(true), notDownloaded = ad(false), installed = ad(true), second = ad(true);
        PackageInfo info = new PackageInfo();
        info.packageName = installed.adInfo.appPackageName;
        // Makes the package of installed appear installed, which should keep that ad off the
        // pending list.
        shadowOf(page.getPackageManager()).installPackage(info);
        for (AdTemplate ad : new AdTemplate[] {first, notDownloaded, installed, second}) {
            manager.addPendingTemplate(ad);
        }
        assertSame(first, manager.popPendingTemplate());
        manager.removePendingTemplate(first);
        // Expected null although second was also added.
        assertNull(manager.popPendingTemplate());

        manager.addPendingTemplate(first);
        manager.addPendingTemplate(second);
        // Deleting the APK after adding shows readiness is checked when popping, so second comes
        // out instead of first.
        new File(first.adInfo.downloadFilePath).delete();
        assertSame(second, manager.popPendingTemplate());
    }

    @Test
    public void installReminderShowsTipsBarOncePerCreativeUnlessStatus10Or12() throws Exception {
        d.installTipsStyle = 1;
        AdTemplate ad = ad(true), status10 = ad(true), status12 = ad(true), later = ad(true);
        status10.adInfo.status = 10;
        status12.adInfo.status = 12;
        manager.scheduleShowTips(ad);
        awaitReport(ad, "actionType=92");
        // Install button; the test then expects the APK installer intent and the bar gone.
        tipsBar().getChildAt(1).performClick();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNull(tipsBar());

        for (AdTemplate again : new AdTemplate[] {ad, status10, status12, later}) {
            manager.scheduleShowTips(again);
        }
        // All four share one delay, so waiting for later, the last scheduled, gives the others
        // time to report first.
        awaitReport(later, "actionType=92");
        // ad already showed once, and status 10 or 12 should stop the reminder entirely.
        assertEquals(1, reportCount(ad));
        assertEquals(0, reportCount(status10));
        assertEquals(0, reportCount(status12));
    }

    @Test
    public void installReminderDialogReportsInstallAndCancel() throws Exception {
        d.installTipsStyle = 2;
        AdTemplate installed = ad(true), cancelled = ad(true);
        manager.scheduleShowTips(installed);
        // Style 2 shows a dialog and reports actionType=191 bf=23 on showing; Install then reports
        // 29 and Cancel reports 69 with bj=1.
        awaitReport(installed, "actionType=191 bf=23");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReport(installed, "actionType=29 bf=23");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        manager.scheduleShowTips(cancelled);
        awaitReport(cancelled, "actionType=191");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitReport(cancelled, "actionType=69 bf=23 bj=1");
    }

    @Test
    public void openReminderSkipsRunningAppAndShowsOnce() throws Exception {
        AdTemplate running = ad(true), ad = ad(true), later = ad(true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = running.adInfo.appPackageName;
        // A running process named after the app's package should make the open reminder skip that
        // ad.
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        manager.scheduleInstallCheck(running);
        manager.scheduleInstallCheck(ad);
        awaitReport(ad, "actionType=93");
        assertEquals(0, reportCount(running));
        // Child 2 is the Close button.
        tipsBar().getChildAt(2).performClick();
        assertNull(tipsBar());

        manager.scheduleInstallCheck(ad);
        manager.scheduleInstallCheck(later);
        awaitReport(later, "actionType=93");
        assertEquals(1, reportCount(ad));
    }

    @Test
    public void startupReminderDialogTimesOutAndShowsOnce() throws Exception {
        d.initTipsStyle = 1;
        AdTemplate ad = ad(true);
        manager.addPendingTemplate(ad);
        manager.registerInitCallback();
        // Exactly initTipsDelayMillis, enough for the start-up dialog to show.
        idleFor(1000);
        assertTrue(a.mP());
        awaitReport(ad, "actionType=191");
        // The dialog is expected to close by itself after 5 s, reported with bj=2 where a Cancel
        // gives bj=1.
        idleFor(5000);
        awaitReport(ad, "actionType=69 bf=23 bj=2");

        // The same ad is still pending and would show again if once-per-creative were not kept;
        // its count stays at 2, the 191 and the 69 reports.
        manager.registerInitCallback();
        idleFor(1000);
        assertEquals(2, reportCount(ad));
    }

    @Test
    public void startupReminderTipsBarWaitsWhilePaused() throws Exception {
        d.initTipsStyle = 2;
        AdTemplate ad = ad(true);
        manager.addPendingTemplate(ad);
        manager.setPaused(true);
        manager.registerInitCallback();
        // The delay passes while paused, so no report is expected until onAppResumed.
        idleFor(1000);
        assertEquals(0, reportCount(ad));
        manager.onAppResumed();
        idleFor(5000);
        awaitReport(ad, "actionType=191 bf=23");
        idleFor(5000);
        assertNull(tipsBar());
        awaitReport(ad, "actionType=69 bf=23 bj=2");
    }

    @Test
    public void dismissClosesTipsSoALaterOneShows() throws Exception {
        AdTemplate ad = ad(true), later = ad(true);
        manager.scheduleInstallCheck(ad);
        awaitReport(ad, "actionType=93");
        manager.dismiss();
        assertNull(tipsBar());
        manager.scheduleInstallCheck(later);
        awaitReport(later, "actionType=93");
    }
}
