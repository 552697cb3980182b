/*
 * Runs HttpClientTask through a TaskPool against an in-process HTTP server on a free local port.
 * It checks the states reported to a Context that is also the ResultCallback: 200 for a served
 * request, -4 with no network, -3 with an error for a refused connection, and -3 for a task
 * cancelled while still queued. The server records each request's path and X-Key header, so a test
 * can see which tasks reached it.
 */
package com.ralrorix.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTaskTest {
	/** A Context that is also the tasks' ResultCallback: it records each (task, state). */
	static class Listener extends ContextWrapper implements ResultCallback {
		/**
		 * A blocking queue, because callbacks come from the pool's worker thread while the test
		 * thread waits on it.
		 */
		final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
		Listener(Context base) { super(base); }
		public void onFinished(HttpTask task, int state) { calls.add(new Object[] { task, state }); }
	}

	private Listener ctx;
	private HttpServer server;
	/**
	 * Written by the server's threads and read by the test thread.
	 */
	private final List<String> hits = new CopyOnWriteArrayList<String>();
	/**
	 * Holds a /slow request until counted down, so one task can keep the worker busy.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		ctx = new Listener(RuntimeEnvironment.getApplication());
		// Port 0 lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			hits.add(path + " " + ex.getRequestHeaders().getFirst("X-Key"));
			try {
				if (path.equals("/slow")) release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {}
			ex.getResponseHeaders().add("Reply", "ok");
			// The declared length of 5 matches the five bytes of hello.
			ex.sendResponseHeaders(200, 5);
			ex.getResponseBody().write("hello".getBytes());
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		// Releases any /slow handler still blocked, so it does not sit out its 10 s wait.
		release.countDown();
		server.stop(0);
	}

	private HttpClientTask task(String path) {
		RequestParams params = new RequestParams("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// The header echoes the path, so a hit reads "/get /get" when the header arrived.
		params.putHeader("X-Key", path);
		return new HttpClientTask(ctx, params);
	}

	/** Waits for the callback of this task and gives its state. */
	private int finished(HttpTask task) throws InterruptedException {
		Object[] call;
		// Skips callbacks of other tasks; a poll that waits 10 s with nothing ends the loop with
		// null and fails the assertion.
		do {
			call = ctx.calls.poll(10, TimeUnit.SECONDS);
		} while (call != null && call[0] != task);
		assertNotNull("no callback", call);
		return (Integer) call[1];
	}

	@Test
	public void getReachesServerAndEndsWith200() throws Exception {
		HttpClientTask t = task("/get");
		new TaskPool().submit(t);
		assertEquals(200, finished(t));
		assertEquals(200, t.getState());
		assertEquals("[/get /get]", hits.toString());
		assertEquals("ok", t.getHeaders().get("Reply"));
		assertEquals("hello", new String(t.getContent().readAllBytes()));
		assertNull(t.getError());
	}

	@Test
	public void noNetworkGivesMinus4() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected active network makes the task end at -4 before any request is sent.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		HttpClientTask t = task("/get");
		new TaskPool().submit(t);
		assertEquals(-4, finished(t));
		assertTrue(hits.isEmpty());
	}

	@Test
	public void refusedConnectionGivesMinus3WithError() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		// Closing the socket leaves a port nothing listens on, so the connect is refused.
		socket.close();
		HttpClientTask t = new HttpClientTask(ctx, new RequestParams("http://127.0.0.1:" + port + "/"));
		new TaskPool().submit(t);
		assertEquals(-3, finished(t));
		assertNotNull(t.getError());
	}

	@Test
	public void taskCancelledBeforeItsTurnIsDropped() throws Exception {
		TaskPool pool = new TaskPool();
		HttpClientTask slow = task("/slow"), dropped = task("/dropped"), last = task("/last");
		pool.submit(slow);
		pool.submit(dropped);
		pool.submit(last);
		// Cancelled while slow still blocks the worker: its -3 arrives before the release, and it
		// never reaches the server.
		dropped.cancel();
		assertEquals(-3, finished(dropped));
		release.countDown();
		assertEquals(200, finished(last));
		assertEquals(200, slow.getState());
		assertEquals(-3, dropped.getState());
		// Only slow and last were served, in that order.
		assertEquals("[/slow /slow, /last /last]", hits.toString());
	}
}
