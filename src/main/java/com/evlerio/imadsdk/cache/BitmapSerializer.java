/*
 * Serializer for Bitmap values, configured for PNG output at quality 100.
 */
package com.evlerio.imadsdk.cache;

import android.graphics.Bitmap;

public class BitmapSerializer implements Serializer<Bitmap>{
	
	
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
	private int quality = 100;

	
}
