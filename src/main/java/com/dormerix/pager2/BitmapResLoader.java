/*
 * Decodes a drawable resource into a reduced-size bitmap in two passes. The first pass reads only
 * the image dimensions, calculateInSampleSize turns them into a whole-number subsampling factor,
 * and the second pass decodes the pixels with that factor and the caller's pixel format.
 */
package com.dormerix.pager2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapResLoader {

	public static Bitmap decodeBitmapFromResource(Bitmap.Config inPreferredConfig,Resources res, int resId,int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With bounds-only decoding no pixels are allocated, so the call below only fills outWidth
		// and outHeight, which calculateInSampleSize reads.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

	
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inPreferredConfig=inPreferredConfig;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// The smaller of the two rounded ratios is kept. For example, a 1000x600 image with a
			// 200x200 request gives widthRatio 5 and heightRatio 3, so the factor is 3.
			if(heightRatio<widthRatio) inSampleSize = heightRatio;
			else inSampleSize=widthRatio;
			

		}
		return inSampleSize;
	}
}
