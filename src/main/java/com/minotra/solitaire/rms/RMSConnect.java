/*
 * Moves one handler's data between its streams and record 1 of the named record store. create and
 * save share one write path, and load reads the record back.
 */
package com.minotra.solitaire.rms;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/** Keeps one handler's data as the first record of a record store. */
public class RMSConnect {
	private final String name;
	private final RMSHandler handler;

	public RMSConnect(String name, RMSHandler handler) {
		this.name = name;
		this.handler = handler;
	}

	/** Opens the store; a new one gets the handler's default data. */
	public void create() {
		write(true);
	}

	public void save() {
		write(false);
	}

	private void write(boolean asDefault) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// create writes only into an empty store and keeps any record already there; save
			// always writes.
			if (!asDefault || store.getNumRecords() == 0) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				if (asDefault) {
					handler.setDefault(out, name);
				} else {
					handler.save(out, name);
				}
				byte[] data = bytes.toByteArray();
				// The first record added to a store gets id 1, so every later write replaces
				// record 1 in place.
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// Write failures are logged and go no further; the caller is not told.
			Log.w("RMSConnect", name, e);
		}
	}

	/** @return true when a stored record was read into the handler */
	public boolean load() {
		try {
			// The store is not created here, so a missing store throws and load returns false; the
			// same happens when the handler fails to read.
			RecordStore store = RecordStore.openRecordStore(name, false);
			if (store.getNumRecords() == 0) {
				return false;
			}
			handler.load(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))), name);
			store.closeRecordStore();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void delete() {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			// no store to delete
		}
	}
}
