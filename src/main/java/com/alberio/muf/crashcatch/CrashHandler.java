/*
 * Process-wide crash catcher built around one instance. It installs itself as the default
 * uncaught-exception handler and, on request, a native crash library, then passes crash and log
 * events to registered Crashable listeners. init is the entry point, and the bits in initState
 * make each installation happen at most once per process. Listener callbacks run on a small thread
 * pool rather than on the crashing thread, so the crash paths wait before ending the process.
 * Native crashes arrive through notifyNdkCrash and Java crashes through uncaughtException.
 */
package com.alberio.muf.crashcatch;

import android.content.Context;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("jetified-MUF.jar")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private final List<Crashable> crashables = Collections.synchronizedList(new ArrayList<Crashable>());

    /**
     * Because the queue is unbounded, the pool never grows past its 2 core threads. The 60 ms
     * keep-alive applies only to threads above the core size.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("CrashHandlerFix"));

    /**
     * This is volatile because, on API 21/22, the main thread writes it while the calling thread
     * polls it in init's wait loop.
     */
    private volatile InitResult ndkStatus = InitResult.WAIT;
    private int initState = 0x0; // bit 0x1: Java handler installed, bit 0x2: NDK handler installed

    private CrashHandler() {
    }

    private boolean shouldSwallow(Throwable e) {
        return false;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public static int start(Context context, Crashable crashable)
    {
        return start(context, crashable, true);
    }

    public static int start(Context context, Crashable crashable, boolean isStartNdk)
    {
        return getInstance().init(context, crashable, isStartNdk).value();
    }

    /**
     * Returns true only when the listener was registered and then removed; a null or unknown
     * listener gives false.
     */
    public static boolean unregister(Crashable crashable) {
        if (instance == null || crashable==null) {
            return false;
        }

        if (instance.crashables.contains(crashable)) {
            synchronized (instance.crashables) {
                return instance.crashables.remove(crashable);
            }
        }
        return false;
    }

    /**
     * The listener is registered first, so a repeat call with a new listener still adds it when
     * both handlers are already installed. The native result is returned only on the call that
     * attempts the native init. Its bit is set before the attempt, so later calls return SUCCESS
     * without trying again.
     */
    InitResult init(Context context, final Crashable crashable, Boolean isStartNdk)
    {
        log("CrashHandler::init");
        if(context == null)
        {
            return InitResult.SDK_PARA_ERROR;
        }

        //register Crashable
        if(crashable != null)
        {
            crashable.getClass().getName();
            if(!crashables.contains(crashable))
            {
                synchronized (crashables)
                {
                    crashables.add(crashable);
                }
            }
        }

        if((this.initState & 0x1) > 0 && (this.initState & 0x2) > 0)
        {
            return InitResult.SUCCESS;
        }

        // Thread.UncaughtExceptionHandler
        if((this.initState & 0x1) == 0)
        {
            this.initState |= 0x1;

            log("CrashHandler::init 1 / 3 -> start JavaListener");
            // Keeps the previous default handler so that uncaughtException can pass the crash on
            // to it.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        if (isStartNdk && (this.initState & 0x2) == 0)
        {
            this.initState |= 0x2;

            log("CrashHandler::init 2 / 3 -> start NDKListener");
            String text = "CrashHandler::abi " + JniUtils.getABI();
            log(text);

            text = "CrashHandler::version " + JniUtils.getVersion();
            log(text);

            ndkStatus = InitResult.WAIT;
            final String libPath = context.getApplicationContext().getApplicationInfo().nativeLibraryDir + "/libmuf-unwind.so";

            final int apiLev = Build.VERSION.SDK_INT;
            // on API 21/22 the native library is initialized on the main thread
            if ((apiLev == 22 || apiLev == 21) && (!MainThreadHelper.isMainThread())) {
                boolean result = MainThreadHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        ndkStatus = InitResult.fromCode(JniUtils.initCrashLib(Build.VERSION.SDK_INT, libPath));
                        String text = "CrashHandler::init result " + ndkStatus.value();
                    }
                });
                // A refused post means no task will ever set the status, so it is set here to end
                // the wait loop at once.
                if (!result) {
                    ndkStatus = InitResult.RUN_IN_MAIN_THREAD_ERROR;
                }
            } else {
                ndkStatus = InitResult.fromCode(JniUtils.initCrashLib(apiLev, libPath));
            }

            // The loop polls every 10 ms. Once more than 4000 ms have passed, at the 401st sleep
            // or about 4010 ms, the status becomes NDK_START_TIMEOUT and the loop ends.
            int waitTime = 0;
            while(ndkStatus == InitResult.WAIT){
                try {
                    Thread.sleep(10);
                    waitTime += 10;
                    if (waitTime > 4000){
                        ndkStatus = InitResult.NDK_START_TIMEOUT;
                        log("CrashHandler::start timeout.");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            log("CrashHandler::init 3 / 3 -> start end");

            String success = "CrashHandler::init success.";
            String fail = "CrashHandler::init fail.";
            log(ndkStatus == InitResult.SUCCESS ? success : fail);
            return ndkStatus;
        }

        log("CrashHandler::init success end.");
        return InitResult.SUCCESS;
    }

    /**
     * The native exit runs after 3 s even if the sleep is interrupted, because the call sits in
     * finally.
     */
    void exitAfterDelay() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    JniUtils.exitCrash();
                }
            }
        });
    }

    void notifyNdkCrash(final String digest) {
        // Iterating a synchronized list must hold its lock, or a concurrent register or unregister
        // could break the loop. The same applies in notifyJavaCrash and log.
        if(crashables.size() > 0)
        {
            synchronized (crashables) {
                for (final Crashable crashable : crashables) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            crashable.onNdkCrash(digest);
                        }
                    });
                }
            }
        }
        exitAfterDelay();
    }

    void notifyJavaCrash(final Thread t, final Throwable e) {
        e.printStackTrace();
        if(crashables.size() > 0)
        {
            synchronized (crashables) {
                for (final Crashable crashable : crashables) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each listener gets its own serialized copy of the throwable.
                                // deepCopy returns null instead of throwing on stream errors, so
                                // the fallback to the original throwable runs only for other
                                // exceptions.
                                Throwable copy = ObjectCopier.deepCopy(e);
                                crashable.onJavaCrash(t, copy);
                            }catch (Exception ex){
                                crashable.onJavaCrash(t, e);
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    public void log(final String text)
    {
        // This does nothing until a listener exists, so the first log line of the very first init
        // call never reaches the listener that call registers.
        if(crashables.size() == 0)
        {
            return;
        }

        try
        {
            synchronized (crashables)
            {
                for (final Crashable crashable : crashables)
                {
                    executor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            crashable.onLog(text);
                        }
                    });
                }
            }
        } catch (Throwable e)
        {
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if(e == null){
            return;
        }
        String itemCause = "cause " + e.getCause();

        notifyJavaCrash(t, e);

        // shouldSwallow always returns false, so the branch depends only on whether a previous
        // handler existed. Without one, the process is killed after 1 s; with one, the crash is
        // passed on after 3 s. Both waits give the pool time to run the queued listener callbacks.
        if(shouldSwallow(e) || this.defaultHandler == null)
        {
            try
            {
                Thread.sleep(1000);
            } catch (InterruptedException e1)
            {
                log("crash error : " + e1);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        else
        {
            try
            {
                Thread.sleep(3000);
                this.defaultHandler.uncaughtException(t, e);
            } catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
        }
    }

}
