/*
 * Exercises RecordStore directly on the app's private files: record numbering and file size,
 * reading back after reopening, deletion keeping ids, invalid ids, a missing store, a truncated
 * counter file, and that repeated calls leave no file streams open. Each test uses its own store
 * name so stores don't interfere. The @Before builds a GameView only so that RecordStore can reach
 * a context.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taldanex.HostRunner;

import java.io.File;

import javax.microedition.graphics.GameView;
import javax.microedition.graphics.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** RecordStore's rules as its comments state them, on the app's private files. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordStoreTest {
	@Before
	public void view() {
		// RecordStore finds its files through the context of the last GameView built.
		new GameView(RuntimeEnvironment.getApplication()) {
			// Empty bodies; only the construction matters.
			protected void drawFrame(Graphics g) {}
			public void tick() {}
			protected void onKeyPressed(int key) {}
			protected void onKeyReleased(int key) {}
			protected void onGainFocus() {}
			protected void onLoseFocus() {}
		};
	}

	@Test
	public void addGetSetAcrossOpens() throws Exception {
		RecordStore rs = RecordStore.open("s", true);
		// A new store has no records, and its first id is 1.
		assertEquals(0, rs.readCounters());
		assertEquals(1, rs.getNextRecordId());
		// Offset 1 and length 3 store only "abc" from "xabcx".
		assertEquals(1, rs.addRecord("xabcx".getBytes(), 1, 3));
		assertEquals(2, rs.addRecord(new byte[10], 0, 10));
		// 4+3 and 4+10 bytes
		assertEquals(21, RuntimeEnvironment.getApplication().getFileStreamPath("s").length());
		// Replaces record 1 with 5 bytes where 3 were stored, and the new length reads back after
		// reopening.
		rs.setRecord(1, "-hello".getBytes(), 1, 5);
		rs.close();
		RecordStore again = RecordStore.open("s", false);
		assertEquals(2, again.readCounters());
		assertEquals(3, again.getNextRecordId());
		assertArrayEquals("hello".getBytes(), again.getRecord(1));
		assertArrayEquals(new byte[10], again.getRecord(2));
		// past the last block: end of file
		assertThrows(RecordStoreException.class, () -> again.getRecord(3));
		// too big: neither written nor counted
		assertThrows(RecordStoreFullException.class, () -> again.addRecord(new byte[1048573], 0, 1048573));
		// The failed add did not use id 3.
		assertEquals(3, again.getNextRecordId());
	}

	@Test
	public void callsBeforeCloseLeaveNoEarlierStreamOpen() throws Exception {
		RecordStore rs = RecordStore.open("o", true);
		// Counts the process's open descriptors in /proc/self/fd; 60 calls may add fewer than 10.
		int before = new File("/proc/self/fd").list().length;
		for (int i = 1; i <= 20; i++) {
			rs.addRecord(new byte[] {1}, 0, 1);
			rs.getRecord(i);
			rs.setRecord(i, new byte[] {2}, 0, 1);
		}
		assertTrue(new File("/proc/self/fd").list().length - before < 10);
		rs.close();
		// The last setRecord is on disk after close.
		assertArrayEquals(new byte[] {2}, RecordStore.open("o", false).getRecord(20));
	}

	@Test
	public void deleteKeepsSlotAndNeverReusesId() throws Exception {
		RecordStore rs = RecordStore.open("d", true);
		rs.addRecord(new byte[] {1}, 0, 1);
		rs.addRecord(new byte[] {2}, 0, 1);
		rs.deleteRecord(1);
		// A second delete of id 1 is a general failure, while reading it reports an invalid id.
		assertThrows(RecordStoreException.class, () -> rs.deleteRecord(1));
		assertThrows(InvalidRecordIDException.class, () -> rs.getRecord(1));
		assertThrows(RecordStoreException.class, () -> rs.setRecord(1, new byte[1], 0, 1));
		rs.close();
		RecordStore again = RecordStore.open("d", false);
		// One record is counted after the delete, record 2 is still readable, and the next add
		// gets 3, never the freed 1.
		assertEquals(1, again.readCounters());
		assertArrayEquals(new byte[] {2}, again.getRecord(2));
		assertEquals(3, again.addRecord(new byte[] {3}, 0, 1));
		assertArrayEquals(new byte[] {3}, again.getRecord(3));
	}

	@Test
	public void invalidIdsAndMissingStore() throws Exception {
		// Opening a missing store without create succeeds; ids 0 and -1 are invalid, and id 1
		// reports the store not found.
		RecordStore rs = RecordStore.open("m", false);
		assertThrows(InvalidRecordIDException.class, () -> rs.getRecord(0));
		assertThrows(InvalidRecordIDException.class, () -> rs.setRecord(-1, new byte[1], 0, 1));
		assertThrows(InvalidRecordIDException.class, () -> rs.deleteRecord(0));
		assertThrows(RecordStoreNotFoundException.class, () -> rs.getRecord(1));
		assertThrows(RecordStoreNotFoundException.class, () -> rs.setRecord(1, new byte[1], 0, 1));
		assertThrows(RecordStoreException.class, () -> rs.deleteRecord(1));
		// a truncated counter file
		RuntimeEnvironment.getApplication().openFileOutput("m._num", Context.MODE_PRIVATE).write(new byte[6]);
		assertThrows(RecordStoreException.class, () -> RecordStore.open("m", false));
	}
}
