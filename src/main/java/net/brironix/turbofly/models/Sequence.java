/*
 * Holds a fixed-length array of section types along with repeat counts and Y bounds. Every slot
 * starts out as the same baseType object, and the setters push a colour or texture into each slot.
 */
package net.brironix.turbofly.models;

import java.util.Vector;

public class Sequence
{
	public SectionType[] types;
	public int size;
	public int debutRepeat=0;
	public int minRepeat, maxRepeat, finRepeat;
	public int minY=-10, maxY=10;
	
	public static Sequence[] sequences;
	public Vector compatiblesSuites;
	
	public Sequence(int _size, SectionType baseType, int _minRepeat, int _maxRepeat)
	{
		size = _size;
		minRepeat = _minRepeat;
		maxRepeat = _maxRepeat;
		finRepeat = _size;
		compatiblesSuites= new Vector();
		
		// All slots share one reference, so a field changed through any slot changes for all of
		// them until a slot is replaced.
		types = new SectionType[_size];
		for (int i = 0; i < _size; i++)
		{
			types[i] = baseType;
		}
	}
	
	/**
	 * Assigns the same colour array to each type without copying it, so later edits to that array
	 * show in every slot.
	 */
	public void setSpecular(float[] color)
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i].specular = color;
		}
	}

	public void setDiffuse(float[] color)
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i].diffuse = color;
		}
	}
	
	public void setFog(float[] color)
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i].fogColor = color;
		}
	}

	public void setAmbient(float[] color)
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i].ambient = color;
		}
	}
	
	public void setTexture(int texture)
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i].setTexture(texture);
		}
	}
}
