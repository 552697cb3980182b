/*
 * Thrown by RecordStore for ids below 1 and, in getRecord, deleted slots.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

	public InvalidRecordIDException() {
	}

}
