/*
 * An anti-aliased Paint carries a typeface loaded from the assets. Each text is rendered on one
 * line into a fresh bitmap sized to its measured width and ascent-to-descent height, then wrapped
 * in a Sprite.
 */
package net.sollavio.tools.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import net.sollavio.tools.BrironixTools;
import net.sollavio.turbofly.Sprite;

/** A TrueType font of the assets, drawing texts into sprites */
public class Font {
	private Paint paint;

	public Font(String file) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.createFromAsset(BrironixTools.activity.getAssets(), file));
	}

	public void setColor(int r, int g, int b, int a) {
		paint.setARGB(a, r, g, b);
	}

	/**
	 * @param bigable the font's glyphs (korean, chinese) are drawn a quarter bigger
	 */
	public Sprite createTexture(String text, int size, boolean bigable) {
		// With bigable set, size 20 is drawn at 25.
		paint.setTextSize(bigable ? size * 1.25f : size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Both sizes are clamped to at least 1 pixel, because an empty text would otherwise ask
		// createBitmap for a zero size, which it rejects.
		int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Ascent is negative, so drawing the baseline at -ascent puts the top of the tallest glyph
		// on row 0.
		new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
		Sprite sprite = new Sprite(w, h, bitmap, false, 0, 0, w, h);
		bitmap.recycle();
		return sprite;
	}
}
