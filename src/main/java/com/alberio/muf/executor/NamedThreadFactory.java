/*
 * Thread factory that gives each pool's threads readable names and normal, non-daemon settings;
 * each factory takes the next number from a process-wide counter for its prefix, and each thread
 * takes the next number from its factory's own counter.
 */
package com.alberio.muf.executor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("jetified-MUF.jar")
public class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    
    public NamedThreadFactory(String namePrefix){
        SecurityManager s = System.getSecurityManager();
        threadGroup = (s != null)? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // If this is the second factory made in the process with prefix "CommonFixed", the prefix
        // is "TP-CommonFixed2" and its first thread is named "TP-CommonFixed21".
        this.namePrefix = "TP-" + namePrefix + poolNumber.getAndIncrement();
    }
    
    @Override
    public Thread newThread(Runnable target) {
        Thread thread = new Thread(threadGroup, target, 
                                            namePrefix + threadNumber.getAndIncrement(), 
                                            0);
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here.
        if(thread.isDaemon()){
            thread.setDaemon(false);
        }
        if(thread.getPriority() != Thread.NORM_PRIORITY){
            thread.setPriority(Thread.NORM_PRIORITY);
            
        }
        return thread;
    }

}
