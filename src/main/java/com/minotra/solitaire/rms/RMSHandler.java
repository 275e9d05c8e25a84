/*
 * The data a record store keeps: load reads it, save writes it, and setDefault writes the first
 * record of a new store. Each call gets the store's name.
 */
package com.minotra.solitaire.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface RMSHandler {
	void load(DataInputStream dis, String rmsName) throws IOException;

	void save(DataOutputStream dos, String rmsName) throws IOException;

	void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
