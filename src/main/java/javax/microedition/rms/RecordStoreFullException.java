/*
 * Thrown by addRecord when one record plus its prefix exceeds 1048576 bytes.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {

	public RecordStoreFullException() {
	}

}
