/*
 * Thrown when RecordStore cannot open its data file for reading or writing.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException() {
	}

}
