// Stand-in for the MIDP RecordStore of a MIDP-on-Android layer: each store is one file in the
// app's files folder, rewritten on every change. Record ids start at 1.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

public class RecordStore {
	private final File file;
	private final ArrayList<byte[]> records = new ArrayList<>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File file(String name) {
		return new File(MIDlet.DEFAULT_MIDLET.getActivity().getFilesDir(), name + ".rs");
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		// Each call builds a new store from the file, while MIDP returns the instance already
		// open.
		RecordStore store = new RecordStore(file(name));
		if (!store.file.exists()) {
			if (!createIfNecessary) {
				throw new RecordStoreException("no record store " + name);
			}
			store.write();
			return store;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(store.file))) {
			for (int n = in.readInt(); n > 0; n--) {
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				store.records.add(record);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!file(name).delete()) {
			throw new RecordStoreException("no record store " + name);
		}
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int recordId) {
		// An empty record gives an empty array here, where MIDP gives null.
		return records.get(recordId - 1).clone();
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		records.add(Arrays.copyOfRange(data, offset, offset + length));
		write();
		return records.size();
	}

	public void setRecord(int recordId, byte[] data, int offset, int length) throws RecordStoreException {
		records.set(recordId - 1, Arrays.copyOfRange(data, offset, offset + length));
		write();
	}

	/**
	 * This does nothing, while a closed MIDP store throws when used.
	 */
	public void closeRecordStore() {
	}

	private void write() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] record : records) {
				out.writeInt(record.length);
				out.write(record);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
