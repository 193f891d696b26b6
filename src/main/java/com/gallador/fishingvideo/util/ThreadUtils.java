package com.gallador.fishingvideo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    /**
     * A fixed pool whose threads are named after the given name, for example "WebImageLoader-1",
     * and are daemon threads, so they never keep the process alive.
     */
    public static ExecutorService newFixedThreadPool(String name, int nThreads) {
        // nThreads must be at least 1, or Executors throws IllegalArgumentException.
        return Executors.newFixedThreadPool(nThreads, new NamedThreadFactory(name));
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so the first thread is "name-1". Atomic because the pool may create threads
         * from several calling threads.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mName;

        NamedThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, mName + "-" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }

}
