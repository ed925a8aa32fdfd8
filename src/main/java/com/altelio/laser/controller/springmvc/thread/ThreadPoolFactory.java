/*
 * Lazily creates named thread pools and caches them by name in a static map, so repeated requests
 * for one name return the same executor. Each pool has 16 core and 100 maximum threads, a queue of
 * 10240 tasks, and threads named from the pool name.
 */
package com.altelio.laser.controller.springmvc.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory {

    public static final int CPUS = 4;

    public static final int SERVER_POOL_CORE_SIZE_DEFAULT = CPUS;

    public static final int SERVER_POOL_MAX_SIZE_DEFAULT = 50;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes of idleness before a non-core thread ends.
     */
    public static final int SERVER_POOL_KEEP_ALIVE_TIME_DEFAULT = 30 * 60 * 1000;

    public static final int SERVER_POOL_QUEUE_SIZE_DEFAULT = 10240;

    private static Map<String, ThreadPoolExecutor> storeToDepartThreadPoolMap = new HashMap<>();

    public static ThreadPoolExecutor createStoreToDepartThreadPoo() {
        return createThreadPoolExecutor(storeToDepartThreadPoolMap, "SYN_STORE_TO_DEPART_POOL_");
    }

    public static ThreadPoolExecutor createPriceThreadPool() {
        return createThreadPoolExecutor(storeToDepartThreadPoolMap, "SYN_PRICE_POOL_");
    }

    /**
     * Synchronized, so two callers asking for a missing name cannot both build a pool for it.
     */
    public static synchronized ThreadPoolExecutor createThreadPoolExecutor(Map<String, ThreadPoolExecutor> executorMap, String poolName) {
        ThreadPoolExecutor threadPoolExecutor = executorMap.get(poolName);
        if (threadPoolExecutor == null) {
            ThreadPoolExecutor newThreadPool = new ThreadPoolExecutor(16, 100, SERVER_POOL_KEEP_ALIVE_TIME_DEFAULT, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(SERVER_POOL_QUEUE_SIZE_DEFAULT), createThreadFactory(poolName), new BlockingPolicyWithReport());
            // The get above found nothing for this name, so put returns null and the new pool is
            // returned.
            threadPoolExecutor = executorMap.put(poolName, newThreadPool);
            if (threadPoolExecutor == null) {
                threadPoolExecutor = newThreadPool;
            }
        }
        return threadPoolExecutor;
    }

    private static ThreadFactory createThreadFactory(String threadName) {
        return new ThreadFactory() {
            private AtomicInteger number = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                // Numbers start at zero, giving names such as SYN_PRICE_POOL_-0, then
                // SYN_PRICE_POOL_-1.
                return new Thread(runnable, threadName + "-" + number.getAndIncrement());
            }
        };
    }

}
