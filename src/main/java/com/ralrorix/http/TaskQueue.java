/*
 * Concurrent FIFO of HttpTasks for one TaskPool. It starts a QueueWorker thread when an add
 * succeeds and no worker is set, and the worker sets that field back to null once it finds the
 * queue empty.
 */
package com.ralrorix.http;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

class TaskQueue extends ConcurrentLinkedQueue {
	/**
	 * A random number that only gives toString a per-instance label.
	 */
	private int id = new Random().nextInt();
	final TaskPool pool;
	Thread worker;
	
	public TaskQueue(TaskPool pool) {
		this.pool = pool;
	}
	
	public void removeCancelled() {
		Iterator it = iterator();
		while (it.hasNext()) {
			HttpTask task = (HttpTask) it.next();
			if (task.getState() == -3) it.remove();
		}
	}
	
	public boolean enqueue(HttpTask task) {
		boolean result = super.add(task);
		if (result && worker == null) {
			worker = new QueueWorker(this);
			worker.start();
		}
		return result;
	}
	
	@Override
	public boolean add(Object object) {
		// Routes every add through enqueue, so it also starts a worker; enqueue calls super.add,
		// which does not loop back here.
		return enqueue((HttpTask)object);
	}
	
	@Override
	public String toString() {
		return "HttpConnectionQueue@" + id;
	}

}
