/*
 * Base of the store exceptions; RecordStore throws it directly on I/O failures.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException() {
	}
}
