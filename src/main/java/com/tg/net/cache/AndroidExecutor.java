package com.tg.net.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The main-thread executor: posts each command to the main looper, where the callbacks may
 * touch views.
 */
public class AndroidExecutor implements Executor {
    /**
     * Bound to the main looper when created, so commands run on the main thread whichever thread
     * calls execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
