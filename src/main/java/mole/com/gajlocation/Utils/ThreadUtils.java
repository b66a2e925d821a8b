/*
 * Moves work off or onto the main thread: the cached pool starts a thread when none is idle and
 * reuses idle ones, while the main-looper handler runs tasks in post order.
 */
package mole.com.gajlocation.Utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** 在子线程中执行 */
    public static void runInThread(Runnable task) {
        executor.execute(task);
    }

    /** 在主线程中执行 */
    public static void runInUiThread(Runnable task) {
        handler.post(task);
    }
}
