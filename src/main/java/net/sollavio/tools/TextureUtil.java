/*
 * Loads an asset bitmap into a GL texture, setting its filter, clamp and modulate parameters
 * first, halving the image on low-end devices, and freeing the bitmap after upload.
 */
package net.sollavio.tools;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLUtils;

/** Texture Loading */
public class TextureUtil {
	public static void loadTexture(int texture, String file, boolean filter) {
			
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture);
		// Minification stays nearest unless filtering is requested on a non-low-end device;
		// magnification is always linear.
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_NEAREST);
		if (!Brironix2D3D.LOW_END_DEVICE && filter) {
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_MAG_FILTER,GLES10.GL_LINEAR);
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
		} else {
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_MAG_FILTER,GLES10.GL_LINEAR);
		}
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

		GLES10.glTexEnvf(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_MODULATE);
		
		Bitmap bitmap = BrironixTools.openBitmap(file);
		if (Brironix2D3D.LOW_END_DEVICE) {
			Bitmap full = bitmap;
			// For example, 256x256 becomes 128x128; the full bitmap is recycled.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);
			full.recycle();
		}

		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	public static int loadTexture(String file, boolean filter) {
		// Generates a fresh texture name, uploads into it and returns it.
		int[] idTmp = new int[1];
		GLES10.glGenTextures(1, idTmp, 0);
		loadTexture(idTmp[0], file, filter);
		return idTmp[0];
	}

	public static int loadTexture(String file) {
		return loadTexture(file, true);
	}
}
