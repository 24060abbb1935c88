/*
 * Stand-in for the DRAVALOR printer SDK's image loader used by ZPLPrinter: an image as grey levels
 * indexed [x][y], and the level below which a dot prints black.
 */
package com.dravalor.jpos.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

public class ImageLoader {
	public int[][] imageLoad(String path) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) throw new IOException("cannot read " + path);
		return getByteArray(bitmap);
	}

	public int[][] getByteArray(Bitmap bitmap) {
		int[][] grey = new int[bitmap.getWidth()][bitmap.getHeight()];
		for (int x = 0; x < grey.length; x++) {
			for (int y = 0; y < grey[x].length; y++) {
				int pixel = bitmap.getPixel(x, y);
				grey[x][y] = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
			}
		}
		return grey;
	}

	public int getThresHoldValue() {
		return 128;
	}
}
