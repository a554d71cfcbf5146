package com.android.sourceforge.camera;

/**
 * Immutable pairing of an integer index with a boolean enabled flag.
 */
class IndexedFlag
{
	final int index;
	final boolean enabled;
	
	IndexedFlag(int i, boolean b)
	{
		index = i;
		enabled = b;
	}
}
