/*
 * Called by a ThreadPoolExecutor when a task is turned away. Instead of dropping the task or
 * running it on the caller, it logs the pool's load and blocks the submitting thread until the
 * queue takes the task.
 */
package com.altelio.laser.controller.springmvc.thread;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 拒绝策略: reports a task the full pool turned away, then waits for room in the queue.
 */
public class BlockingPolicyWithReport implements RejectedExecutionHandler {

	private static final Log log = LogFactory.getLog(BlockingPolicyWithReport.class);

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		log.error("pool full, waiting for room: active " + executor.getActiveCount() + ", queued " + executor.getQueue().size());
		// A shut-down pool would never run a queued task, so the task is refused instead.
		if (executor.isShutdown()) {
			throw new RejectedExecutionException("pool is shut down");
		}
		try {
			executor.getQueue().put(r);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before rejecting, so the caller still sees the
			// interruption.
			Thread.currentThread().interrupt();
			throw new RejectedExecutionException(e);
		}
	}
}
