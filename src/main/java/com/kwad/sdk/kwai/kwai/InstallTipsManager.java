/*
 * Decides when to show install or open tips for ad templates, either as a tips view attached to
 * the current activity's content frame or through the dialog helper a. The scheduling entry points
 * (scheduleShowTips, scheduleInstallCheck, registerInitCallback and onAppResumed) post delayed
 * work, and each of these paths ends in showTipsIfIdle/showTipsView or showAdDialog. Several
 * pieces of state are shared: the single held view in dialog, per-creative counters that block
 * repeat scheduling, and a stack of templates whose package file exists. The paused, dialogShown
 * and deferredShow flags decide whether the start-up prompt runs at once, after resume, or not at
 * all.
 */
package com.kwad.sdk.kwai.kwai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.loader.Wrapper;
import com.kwad.sdk.core.report.i;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.aj;
import com.kwad.sdk.utils.bh;
import com.kwad.sdk.utils.g;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public final class InstallTipsManager {
    /**
     * Install tips shown, counted per creative id string. Only recordTipsEvent increments these
     * counts, and scheduleShowTips skips any creative whose stored count is above zero.
     */
    private final Map<String, Integer> installTipsCounts = new HashMap<>();
    /**
     * Open tips shown, counted per creative id string, and read by scheduleInstallCheck in the
     * same way.
     */
    private final Map<String, Integer> openTipsCounts = new HashMap<>();
    /**
     * Holds templates that passed isInstallPackageReady when they were added. popPendingTemplate
     * drains it and puts back at most one entry.
     */
    private final Stack<AdTemplate> pendingTemplates = new Stack<>();

    /**
     * The tips view currently attached, or null. While it is non-null, showTipsIfIdle shows
     * nothing. It is cleared by the auto-dismiss timer, by dismiss and by clearDialog.
     */
    private e dialog;
    /**
     * Volatile so that the delayed UI-thread task in registerInitCallback sees the latest value
     * written by setPaused.
     */
    private volatile boolean paused = false;
    /**
     * Set once the start-up prompt finds a template. Nothing shown here resets it, so later
     * showPendingDialog and onAppResumed calls then do nothing.
     */
    public volatile boolean dialogShown = false;
    /**
     * Set when the start-up delay ends while paused, so that onAppResumed retries. It is not
     * cleared after that retry.
     */
    public volatile boolean deferredShow = false;

    /**
     * Holder idiom: the JVM initialises INSTANCE on first access to this class, which gives one
     * instance without explicit locking.
     */
    static final class InstanceHolder {
        static final InstallTipsManager INSTANCE = new InstallTipsManager();
    }

    private InstallTipsManager() {
    }

    public static InstallTipsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Ready only when the template is non-null, the SDK context exists, aj.ag returns false for
     * the ad, and the path from download.a.z names an existing file.
     */
    private static boolean isInstallPackageReady(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return false;
        }
        AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
        Context context = KsAdSDKImpl.get().getContext();
        if (context == null) {
            return false;
        }
        if (aj.ag(context, com.kwad.sdk.core.response.a.a.ak(adInfo))) {
            return false;
        }
        String apkPath = com.kwad.sdk.core.download.a.z(adInfo);
        if (apkPath == null || TextUtils.isEmpty(apkPath)) {
            return false;
        }
        // Only a file that exists counts, so a path to a file deleted since download makes the
        // template not ready.
        return new File(apkPath).exists();
    }

    public final void addPendingTemplate(AdTemplate adTemplate) {
        // Templates that fail the check are dropped without notice, so the stack only holds
        // templates that were ready when they were inserted.
        if (isInstallPackageReady(adTemplate)) {
            this.pendingTemplates.add(adTemplate);
        }
    }

    public final void removePendingTemplate(AdTemplate adTemplate) {
        if (adTemplate != null) {
            // Stack.remove deletes only the first equal element, so a template added twice leaves
            // one copy behind.
            this.pendingTemplates.remove(adTemplate);
        }
    }

    /**
     * Pops every entry and rechecks each one. Because pop starts at the top, the last ready
     * template seen is the oldest ready one, and every other entry is discarded. Example: for [A
     * ready (bottom), B, C ready (top)], the pops are C, B, A, so A is returned and the stack ends
     * as [A].
     */
    public final AdTemplate popPendingTemplate() {
        AdTemplate adTemplate = null;
        while (!this.pendingTemplates.isEmpty()) {
            AdTemplate candidate = this.pendingTemplates.pop();
            if (isInstallPackageReady(candidate)) {
                adTemplate = candidate;
            }
        }
        if (adTemplate != null) {
            // Reinserts the chosen template at the bottom, so a later call returns it again if it
            // is still ready.
            this.pendingTemplates.add(0, adTemplate);
        }
        return adTemplate;
    }

    public final void registerInitCallback() {
        b.sI().a(new b.a() {
            public final void gt() {
                bh.runOnUiThreadDelay(new Runnable() {
                    public final void run() {
                        // The flag is read when the delay ends, not when gt fires, so a pause that
                        // starts during the wait still defers the prompt.
                        if (InstallTipsManager.this.paused) {
                            InstallTipsManager.this.deferredShow = true;
                        } else {
                            InstallTipsManager.this.showPendingDialog();
                        }
                    }
                }, com.kwad.sdk.core.config.d.tT());
            }

            public final void sK() {
                // Only logs. Since deferredShow is set only from gt, a failure here means neither
                // this path nor onAppResumed shows the start-up prompt.
                com.kwad.sdk.core.e.b.d("InstallTipsManager", "showInitDelayDialog failed");
            }
        });
    }

    public final void onAppResumed() {
        setPaused(false);
        // The 5000 ms retry happens only if an earlier attempt was deferred and nothing has been
        // shown. showPendingDialog checks dialogShown again, so a prompt shown in the meantime is
        // not repeated.
        if (!this.dialogShown && this.deferredShow) {
            bh.runOnUiThreadDelay(new Runnable() {
                public final void run() {
                    InstallTipsManager.this.showPendingDialog();
                }
            }, 5000);
        }
    }

    private void showPendingDialog() {
        Runnable task = new Runnable() {
            public final void run() {
                try {
                    AdTemplate adTemplate = b.sI().sJ();
                    if (adTemplate != null) {
                        int tipsStyle = com.kwad.sdk.core.config.d.tS();
                        // Set before the style is checked, so a tS value other than 1 or 2 still
                        // counts as shown and blocks every later attempt.
                        InstallTipsManager.this.dialogShown = true;
                        if (tipsStyle == 1) {
                            com.kwad.sdk.core.c.b.vv();
                            com.kwad.sdk.kwai.kwai.kwai.b.K(com.kwad.sdk.core.c.b.getCurrentActivity());
                            InstallTipsManager.this.showInstallDialog(adTemplate);
                        } else if (tipsStyle == 2) {
                            InstallTipsManager.this.showTipsIfIdle(adTemplate, true, 1, true);
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable is handed to the reporter instead of propagating out of the
                    // UI-thread task.
                    com.kwad.components.core.c.a.b(th);
                }
            }
        };
        // Both guards are evaluated on the calling thread before the task is posted. The task
        // itself does not check them again.
        if (!this.dialogShown && com.kwad.sdk.kwai.kwai.kwai.b.cV() <= 0) {
            bh.runOnUiThread(task);
        }
    }

    /**
     * Schedules an install tip tQ seconds from now. Nothing is scheduled for a null template, a
     * delay of zero or less, or an ad scene style of 0.
     */
    public final void scheduleShowTips(final AdTemplate adTemplate) {
        int delaySeconds = com.kwad.sdk.core.config.d.tQ();
        if (adTemplate != null && delaySeconds > 0) {
            final AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
            if (adTemplate.mAdScene.getAdStyle() != 0) {
                String creativeKey = String.valueOf(com.kwad.sdk.core.response.a.d.cd(adTemplate));
                int count = 0;
                // Reads the stored count and writes the same value back. Once recordTipsEvent has
                // counted this creative, count is at least 1 and no further tip is scheduled.
                if (this.installTipsCounts.containsKey(creativeKey)) {
                    count = this.installTipsCounts.get(creativeKey);
                    this.installTipsCounts.put(creativeKey, count);
                }
                if (count <= 0) {
                    g.schedule(new Runnable() {
                        public final void run() {
                            // The status is read when the timer fires, so a status of 10 or 12
                            // reached during the delay suppresses the tip.
                            int status = adInfo.status;
                            if (status != 12 && status != 10) {
                                InstallTipsManager.this.showDelayedTips(adTemplate, true);
                            }
                        }
                    }, delaySeconds, TimeUnit.SECONDS);
                }
            }
        }
    }

    public final void scheduleInstallCheck(final AdTemplate adTemplate) {
        int delaySeconds = com.kwad.sdk.core.config.d.ua();
        // Unlike scheduleShowTips, a delay of zero is accepted here.
        if (delaySeconds >= 0) {
            final AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
            String creativeKey = String.valueOf(adInfo.adBaseInfo.creativeId);
            int count = 0;
            if (this.openTipsCounts.containsKey(creativeKey)) {
                count = this.openTipsCounts.get(creativeKey);
                this.openTipsCounts.put(creativeKey, count);
            }
            if (count <= 0) {
                g.schedule(new Runnable() {
                    public final void run() {
                        // aj.ah is queried when the timer fires. A result of 1 skips the tip, and
                        // any other value shows it.
                        boolean alreadyActive = aj.ah(KsAdSDK.getContext(), com.kwad.sdk.core.response.a.a.ak(adInfo)) == 1;
                        if (!alreadyActive) {
                            InstallTipsManager.this.showDelayedTips(adTemplate, false);
                        }
                    }
                }, delaySeconds, TimeUnit.SECONDS);
            }
        }
    }

    private void showDelayedTips(final AdTemplate adTemplate, final boolean isInstall) {
        bh.runOnUiThread(new Runnable() {
            public final void run() {
                int tipsStyle = com.kwad.sdk.core.config.d.tR();
                // Only an install tip with tR style 2 goes to the dialog helper. Everything else
                // becomes a tips view without auto-dismiss; for example, an open tip with style 2
                // is still shown as a view.
                if (!isInstall || tipsStyle != 2) {
                    InstallTipsManager.this.showTipsIfIdle(adTemplate, isInstall, tipsStyle, false);
                    return;
                }
                InstallTipsManager.this.showAdDialog(adTemplate, null, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // The positive button reports action 29 with 23 and then calls a.sG(). The
                        // negative button reports 69 with value 1. Any other button code reports
                        // nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            i reportAction = new i();
                            reportAction.ba(29);
                            reportAction.bf(23);
                            com.kwad.sdk.core.report.a.a(adTemplate, reportAction);
                            a.sG();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            InstallTipsManager.reportTipsAction(adTemplate, 1);
                        }
                    }
                });
            }
        });
    }

    private void showInstallDialog(final AdTemplate adTemplate) {
        showAdDialog(adTemplate, null, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    i reportAction = new i();
                    reportAction.ba(29);
                    reportAction.bf(23);
                    com.kwad.sdk.core.report.a.a(adTemplate, reportAction);
                    a.sG();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    InstallTipsManager.reportTipsAction(adTemplate, 1);
                }
            }
        });
        // This check is scheduled whether or not showAdDialog showed anything. If a.sG() returns
        // true after 5000 ms, value 2 is reported.
        bh.runOnUiThreadDelay(new Runnable() {
            public final void run() {
                if (a.sG()) {
                    InstallTipsManager.reportTipsAction(adTemplate, 2);
                }
            }
        }, 5000);
    }

    private static void reportTipsAction(AdTemplate adTemplate, int action) {
        // Reports action 69 with 23 and the given value. Callers here pass 1 for the negative
        // button and 2 for a timed close.
        com.kwad.sdk.core.report.a.a(adTemplate, new i().ba(69).bf(23).bj(action));
    }

    private void showTipsIfIdle(AdTemplate adTemplate, boolean isInstall, int tipsStyle, boolean autoDismiss) {
        if (this.dialog == null && !com.kwad.components.core.d.kwai.b.mP()) {
            // styleOne is true only for an install tip with style 1, so open tips always get
            // false.
            showTipsView(adTemplate, isInstall, isInstall && tipsStyle == 1, autoDismiss);
        }
    }

    /**
     * Does nothing if the current activity, the service context or the wrapped context is null.
     * The view is kept in dialog and counted only when android.R.id.content is a FrameLayout.
     */
    private void showTipsView(final AdTemplate adTemplate, boolean isInstall, boolean styleOne, boolean autoDismiss) {
        com.kwad.sdk.core.c.b.vv();
        Activity currentActivity = com.kwad.sdk.core.c.b.getCurrentActivity();
        if (currentActivity != null) {
            Context context = ServiceProvider.get(com.kwad.sdk.service.kwai.e.class).getContext();
            if (context != null) {
                Context wrappedContext = Wrapper.wrapContextIfNeed(context);
                if (wrappedContext != null) {
                    e tipsView = new e(wrappedContext, adTemplate, isInstall, styleOne, autoDismiss);
                    View contentView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    if (contentView instanceof FrameLayout) {
                        tipsView.a((FrameLayout) contentView);
                        this.dialog = tipsView;
                        recordTipsEvent(adTemplate, isInstall, autoDismiss);
                    }
                    if (autoDismiss) {
                        com.kwad.sdk.core.c.b.vv();
                        com.kwad.sdk.kwai.kwai.kwai.b.K(com.kwad.sdk.core.c.b.getCurrentActivity());
                        bh.runOnUiThreadDelay(new Runnable() {
                            public final void run() {
                                // The timer reads the dialog field rather than tipsView, so it
                                // dismisses and reports whatever view is held after 5000 ms. If
                                // nothing is held, nothing is reported.
                                if (InstallTipsManager.this.dialog != null) {
                                    InstallTipsManager.this.dialog.dismiss();
                                    InstallTipsManager.this.dialog = null;
                                    InstallTipsManager.reportTipsAction(adTemplate, 2);
                                }
                            }
                        }, 5000);
                    }
                }
            }
        }
    }

    public final void dismiss() {
        // a.sG() is called every time, even when no tips view is held.
        a.sG();
        e tipsView = this.dialog;
        if (tipsView != null) {
            tipsView.dismiss();
            this.dialog = null;
        }
    }

    private void showAdDialog(AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener) {
        // Nothing happens when a.mP() is true or there is no current activity. The tip is recorded
        // as an install dialog only when a.a returns true.
        if (!a.mP()) {
            com.kwad.sdk.core.c.b.vv();
            Activity currentActivity = com.kwad.sdk.core.c.b.getCurrentActivity();
            if (currentActivity != null && a.a(currentActivity, adTemplate, onDismissListener, onClickListener)) {
                recordTipsEvent(adTemplate, true, true);
            }
        }
    }

    public final void clearDialog() {
        // Drops the reference without calling dismiss on the view, which lets the next
        // showTipsIfIdle proceed.
        this.dialog = null;
    }

    private static void incrementCount(Map<String, Integer> map, String key) {
        // An absent key starts at 1, and otherwise the count grows by one. For example, a creative
        // recorded twice holds 2.
        map.put(key, map.containsKey(key) ? map.get(key) + 1 : 1);
    }

    /**
     * Install tips count in installTipsCounts and report 191 for the dialog style or 92
     * otherwise. Other tips report 93 and count in openTipsCounts.
     */
    private void recordTipsEvent(AdTemplate adTemplate, boolean isInstall, boolean dialogStyle) {
        // Uses the same d.cd creative id key that scheduleShowTips reads.
        String creativeKey = String.valueOf(com.kwad.sdk.core.response.a.d.cd(adTemplate));
        if (isInstall) {
            incrementCount(this.installTipsCounts, creativeKey);
            i reportAction = new i();
            int actionType;
            if (dialogStyle) {
                reportAction.bf(23);
                actionType = 191;
            } else {
                actionType = 92;
            }
            reportAction.ba(actionType);
            com.kwad.sdk.core.report.a.d(adTemplate, null, reportAction);
            return;
        }
        com.kwad.sdk.core.report.a.c(adTemplate, 93, null);
        incrementCount(this.openTipsCounts, creativeKey);
    }
}
