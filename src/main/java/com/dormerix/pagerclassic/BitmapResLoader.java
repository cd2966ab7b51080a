package com.dormerix.pagerclassic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapResLoader {
	public static Bitmap decodeBitmapFromResource(Bitmap.Config inPreferredConfig, Resources res, int resId, int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // This pass only reads the size. It allocates no pixels and returns null, but it fills
	    // outWidth and outHeight for the scale calculation.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    // The preferred config only matters for the second decode, which is the one that produces
	    // pixels.
	    options.inPreferredConfig=inPreferredConfig;
	    return BitmapFactory.decodeResource(res, resId, options);	    
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    // Taking the smaller ratio keeps the less-shrunk side near its request. For example,
	    // 1000x800 against 250x400 gives min(4.0, 2.0) = 2.
	    if (height > reqHeight || width > reqWidth) {
	      // Use the smaller of the two rounded scale ratios
	      float hr = height /(float) reqHeight; 
	      float wr = width /(float) reqWidth;
	      
	      inSampleSize = Math.round(hr < wr ? hr : wr);
	                 
	    }
	    return inSampleSize;
	}	
}
