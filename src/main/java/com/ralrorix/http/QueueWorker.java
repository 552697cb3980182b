/*
 * Thread that drains one TaskQueue, runs each head task still at state -1 through the pool, then
 * clears queue.worker when empty.
 */
package com.ralrorix.http;

class QueueWorker extends Thread {
	final TaskQueue queue;
	
	QueueWorker(TaskQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void run() {
		while (true) {
			HttpTask task = (HttpTask) queue.peek();
			if (task == null) {
				queue.worker = null;
				return;
			}
			if (task.getState() == -1) {
				queue.pool.executeTask(task);
			}
			// remove task from queue
			queue.poll();
		}
	}
}
