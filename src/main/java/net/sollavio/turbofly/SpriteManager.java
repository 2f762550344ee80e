/*
 * Creates Sprite objects, stores them by name, and forwards draw and animation calls to them.
 * String resource ids are cached to texture values, so later sprites from the same resource reuse
 * the first one's texture instead of building a new one. Sprites created with anim set join a list
 * that animStep advances each frame.
 */
package net.sollavio.turbofly;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class SpriteManager {
	private GL10 gl;
	private Hashtable sprites;
	/**
	 * Maps a resource id string to the texture value of the first Sprite built from it; only the
	 * string-keyed create fills it.
	 */
	private Hashtable textures;
	/**
	 * Sprites advanced by animStep; a sprite added twice is stepped twice per call.
	 */
	private Vector animatedSprites;
	
	public SpriteManager() {
		sprites = new Hashtable();
		textures = new Hashtable();
		animatedSprites = new Vector();
	}
	
	/**
	 * Returns null for an unknown name, whereas the draw methods below throw NullPointerException
	 * for one.
	 */
	public Sprite get(String key){
		return ((Sprite)sprites.get(key));
	}
	
	public void drawSprite(String key){
		((Sprite)sprites.get(key)).drawSprite();
	}
	
	public void drawAgain(String key){
		((Sprite)sprites.get(key)).drawAgain();
	}

	public void draw(String key) {
		((Sprite)sprites.get(key)).draw();
	}
	public void draw(String key, int x, int y) {
		((Sprite)sprites.get(key)).draw(x, y);
	}
	
	/**
	 * Reusing a name replaces the stored sprite, but an animated earlier sprite stays in
	 * animatedSprites.
	 */
	public void put(String key, Sprite value){
		sprites.put(key, value);
	}

	public void handleAnim(Sprite sprite) {
		animatedSprites.add(sprite);
	}

	public void animStep(float elapsedRealTime) {
		Iterator it = animatedSprites.iterator();
		while(it.hasNext()){
            ((Sprite)it.next()).animStep(elapsedRealTime);
		}
	}

	public Sprite create(final String name, final String RID, final int x,
			final int y, final int w, final int h, boolean premultiplied,
			final boolean anim) {
		Sprite tmp;
		// Cache hit: the new sprite shares the cached texture, so each RID is loaded once.
		if (textures.containsKey(RID))
			tmp = new Sprite(w, h, (Integer) textures.get(RID), premultiplied);
		else {
			tmp = new Sprite(w, h, RID, premultiplied);
			textures.put(RID, tmp.texture);
		}
		put(name, tmp);
		tmp.setPos(x, y);
		if (anim)
			handleAnim(tmp);
		return tmp;
	}

	/**
	 * Integer resource ids skip the texture cache, so every call builds its own texture.
	 */
	public Sprite createET(final String name, final int RID, final int x,
			final int y, final int w, final int h, boolean premultiplied,
			final boolean anim) {
		Sprite tmp;
			tmp = new Sprite(w, h, RID, premultiplied);
		put(name, tmp);
		tmp.setPos(x, y);
		if (anim)
			handleAnim(tmp);
		return tmp;
	}

	public Sprite create(final String name, final String RID, final int x,
			final int y, final int w, final int h, boolean premultiplied) {
		return create(name, RID, x, y, w, h, premultiplied, false);
	}
	
	public Sprite create(final String name, final String RID, final int x,
			final int y, final int w, final int h) {
		return create(name, RID, x, y, w, h, false);
	}

	/**
	 * These shorter overloads default the position to 0,0 and premultiplied and anim to false.
	 */
	public Sprite create(final String name, final String RID, int w, int h) {
		return create(name, RID, 0, 0, w, h, false);
	}
	public Sprite create(final String name, final String RID, int w, int h, boolean premultiplied) {
		return create(name, RID, 0, 0, w, h, premultiplied);
	}

	public Sprite create(final String name, final String RID, int w, int h,
			boolean premultiplied, boolean anim) {
		return create(name, RID, 0, 0, w, h, premultiplied, anim);
	}
	
}
