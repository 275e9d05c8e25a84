// Stand-in for the MIDP RecordStoreException of a MIDP-on-Android layer.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
