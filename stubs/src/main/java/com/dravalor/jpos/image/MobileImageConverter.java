/*
 * Stand-in for the DRAVALOR printer SDK's image converter used by ZPLPrinter: packs grey levels
 * [x][y] into rows of bits, 1 for a black dot (level below the threshold).
 */
package com.dravalor.jpos.image;

public class MobileImageConverter {
	public int getByteWidth(int width) {
		return (width + 7) / 8;
	}

	public byte[] convertBitImage(int[][] grey, int threshold) {
		int width = grey.length;
		int height = width == 0 ? 0 : grey[0].length;
		int byteWidth = getByteWidth(width);
		byte[] image = new byte[byteWidth * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (grey[x][y] < threshold) image[y * byteWidth + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return image;
	}
}
