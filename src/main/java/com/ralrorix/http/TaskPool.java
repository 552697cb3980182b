/*
 * Spreads submitted tasks over TaskQueues, or runs them inline when synchronous. submit marks a
 * task -1 (pending). selectQueue then purges cancelled (-3) tasks and picks the shortest queue,
 * whose worker thread later calls executeTask.
 */
package com.ralrorix.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskPool {
	private boolean synchronous = false;
	private List queues;
	
	public TaskPool() {
		queues = new ArrayList();
		ensureQueues(1);
	}
	
	private TaskQueue selectQueue() {
		TaskQueue queue = null;
		TaskQueue candidate = null;
		
		for (Iterator it = queues.iterator(); it.hasNext();) {
			candidate = (TaskQueue) it.next();
			candidate.removeCancelled();
			// Strict less-than keeps the earlier queue on a tie.
			if (queue == null || candidate.size() < queue.size()) {
				queue = candidate;
			}
		}
		return queue;
	}
	
	final void executeTask(HttpTask task) {
		task.execute();
	}
	
	public void ensureQueues(int count) {
		// The pool only grows; a smaller count removes nothing.
		if (queues.size() < count) {
			int n = count - queues.size();
			for (int i = 0; i < n; i ++) {
				queues.add(new TaskQueue(this));
			}
		}
	}
	
	public void submit(HttpTask task) {
		task.setState(-1);
		if (synchronous) {
			executeTask(task);
		} else {
			TaskQueue queue = selectQueue();
			if (queue != null) {
				queue.enqueue(task);
			}
		}
	}
}
