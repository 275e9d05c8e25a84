/*
 * Loads images from the resources, throwing an unchecked exception on failure, and cuts them into
 * sprites.
 */
package com.minotra.solitaire.gui.util;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageWork {
	public static Image createImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Cuts the image into cols x rows frames of equal size. */
	public static Sprite createSprite(Image image, int cols, int rows) {
		// Frame sizes round down: a 100-wide image cut into 3 columns gives 33-pixel frames.
		return new Sprite(image, image.getWidth() / cols, image.getHeight() / rows);
	}
}
