/*
 * Drives InstallTipsManager through a fixed script under Robolectric and prints what each step
 * leaves visible, instead of asserting it. The script goes through the pending list, then install
 * reminders as a tips bar and as a dialog, then the open reminder and dismiss, and last the
 * start-up reminder while paused and after resume. Each step changes the static settings in d,
 * calls the manager, then calls idle. Because the manager is obtained once and reused, its state
 * carries from step to step, which is why first is added to the pending list again before the
 * start-up part.
 */
package com.kwad.sdk.kwai.kwai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.core.config.d;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** Plays the ad SDK's download flow and app lifecycle around InstallTipsManager and prints what happens. */
@RunWith(RobolectricTestRunner.class)
public class InstallTipsExample {
    private Activity page;
    /**
     * How many KsAdReport log entries idle has already printed, so each call prints only the ones
     * added since.
     */
    private int reportsSeen;

    @Test
    public void run() throws Exception {
        KsAdSDK.init(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup().get();
        InstallTipsManager manager = InstallTipsManager.getInstance();
        // Both ads are built with downloaded set, so each has a one-byte APK in the cache
        // directory; ids 1 and 2 give the names "Game 1" and "Game 2".
        AdTemplate first = InstallTipsManagerTest.ad(page, 1, true), second = InstallTipsManagerTest.ad(page, 2, true);

        manager.addPendingTemplate(first);
        manager.addPendingTemplate(second);
        // Expected to print Game 1, the earliest ready ad added.
        System.out.println("K1 pop: " + manager.popPendingTemplate().adInfo.appName);
        manager.removePendingTemplate(first);
        // InstallTipsManagerTest expects null here, even though second was also added.
        System.out.println("K1 pop after removing it: " + manager.popPendingTemplate());

        // These settings are read when the reminder is scheduled, so they must be set before
        // scheduleShowTips; 1 second is shorter than the 1500 ms idled next.
        d.installTipsDelaySeconds = 1;
        d.installTipsStyle = 1;
        manager.scheduleShowTips(first);
        idle(1500, "K2 install reminder, style 1");
        // Child 1 of the tips bar is its Install or Open button (child 0 is the title, child 2
        // Close); the installer intent it starts is printed by the next idle.
        InstallTipsManagerTest.tipsBar(page).getChildAt(1).performClick();
        idle(0, "pressed Install on the tips bar");
        d.installTipsStyle = 2;
        manager.scheduleShowTips(second);
        idle(1500, "K2 install reminder, style 2");
        // InstallTipsManagerTest expects a report with actionType=69 bf=23 bj=1 for a Cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0, "pressed Cancel on the dialog");

        // Delay for scheduleInstallCheck, which shows the open reminder; 1 s falls inside the 1500
        // ms idled next.
        d.openTipsDelaySeconds = 1;
        manager.scheduleInstallCheck(second);
        idle(1500, "K3 open reminder");
        manager.dismiss();
        idle(0, "K5 dismiss");

        // Start-up reminder after 2000 ms; style 1 is the dialog and style 2 the tips bar, as the
        // tests use them.
        d.initTipsDelayMillis = 2000;
        d.initTipsStyle = 1;
        manager.addPendingTemplate(first);
        manager.setPaused(true);
        manager.registerInitCallback();
        // 3000 ms passes the 2000 ms delay, yet nothing is expected to show while paused.
        idle(3000, "K4 start-up reminder while paused");
        manager.onAppResumed();
        // After resume the reminder should show; the second 5 s idle is expected to see it time
        // out with bj=2.
        idle(5000, "K4 5 s after resume");
        idle(5000, "K4 5 s later");
    }

    /** Lets the given time pass on the background scheduler and the main looper, then prints what shows. */
    private void idle(long millis, String step) throws InterruptedException {
        // The real sleep comes first so work from the background scheduler has time to post to the
        // main looper before that looper is run; with 0 nothing waits and only tasks already due
        // run.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        System.out.println(step);
        e bar = InstallTipsManagerTest.tipsBar(page);
        // a.mP() is true while the dialog a.a last built is showing.
        System.out.println("  tips bar: " + (bar == null ? "none" : ((TextView) bar.getChildAt(0)).getText()) + "; dialog: " + a.mP());
        // Each call takes one started intent off the queue, so an intent is printed only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            System.out.println("  started: " + started);
        }
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("KsAdReport");
        for (; reportsSeen < reports.size(); reportsSeen++) {
            System.out.println("  report " + reports.get(reportsSeen).msg);
        }
    }
}
