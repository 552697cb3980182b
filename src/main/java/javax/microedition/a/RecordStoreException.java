package javax.microedition.a;

/**
 * Base of every record store failure; carries no message.
 */
public class RecordStoreException extends Exception {

	public RecordStoreException() {
	}
}
