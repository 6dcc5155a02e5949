/*
 * Lazily created process-wide holder of two executors: a one-thread executor that runs tasks in
 * submission order, and a shared pool for general background work. Each executor is built on first
 * use inside a synchronized method, so concurrent first calls create only one, and every later
 * call reuses it.
 */
package com.alberio.muf.executor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("jetified-MUF.jar")
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    private ExecutorService fixedExecutor;
    private ExecutorService singleExecutor;

    private ThreadPoolManager(){

    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ThreadPoolManager getInstance(){
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public synchronized void executeOnSingleThread(Runnable runnable){
        if (singleExecutor == null) {
            // One core and one maximum thread over an unbounded queue, so tasks run one at a time
            // in the order they were given.
            singleExecutor = new ThreadPoolExecutor(1, 
                                                    1, 
                                                    0L, 
                                                    TimeUnit.MILLISECONDS, 
                                    new LinkedBlockingQueue<Runnable>(),new NamedThreadFactory("CommonSingle"));
        }
        singleExecutor.execute(runnable);
    }

    public synchronized void execute(Runnable runnable){
        if (fixedExecutor == null) {
            // Two core threads, up to five in all; threads beyond the core ones are kept alive 60
            // milliseconds when idle.
            fixedExecutor = new ThreadPoolExecutor(2, 
                                                   5, 
                                                   60, 
                                                   TimeUnit.MILLISECONDS, 
                                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("CommonFixed"));
        }
        fixedExecutor.execute(runnable);
    }
}
