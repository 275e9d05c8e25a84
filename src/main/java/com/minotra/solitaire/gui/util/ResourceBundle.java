/*
 * The whole resource is read when the bundle is built; ids are zero-based line numbers.
 */
package com.minotra.solitaire.gui.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

/** A string bundle from the class path: a UTF-8 text file, one string a line. */
public class ResourceBundle {
	private final ArrayList<String> strings = new ArrayList<>();

	public ResourceBundle(MIDlet midlet, String path) {
		// A leading slash is added so the path is looked up from the root of the class path rather
		// than from the MIDlet's package.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(midlet.getClass().getResourceAsStream("/" + path), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				strings.add(line);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getString(int id) {
		// The menu asks for ids 0 to 2, one per game type; an id past the last line throws
		// IndexOutOfBoundsException.
		return strings.get(id);
	}
}
