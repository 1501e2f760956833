// Ad SDK stand-in: runs delayed work in the background.
package com.kwad.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class g {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ksad-schedule");
        thread.setDaemon(true);
        return thread;
    });

    public static void schedule(Runnable runnable, long delay, TimeUnit unit) {
        SCHEDULER.schedule(runnable, delay, unit);
    }
}
