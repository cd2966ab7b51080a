package com.dormerix.pager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapResLoader {

	  /**
	   * Decodes twice: first only the bounds, then the pixels at a reduced sample size, so a large
	   * resource is never loaded at full size.
	   */
	  public static Bitmap decodeBitmapFromResource(Bitmap.Config preferredConfig , Resources res, int resId,
	      int reqWidth, int reqHeight) {
	 
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);
	 
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	 
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    options.inPreferredConfig = preferredConfig;
	    return BitmapFactory.decodeResource(res, resId, options);
	  }
	  
	  /**
	   * For a 1000x600 image and a 250x200 request, the width ratio is 4 and the height ratio is
	   * 3. The smaller ratio, 3, is chosen so neither side drops far below the request. Images
	   * already within the request keep 1.
	   */
	  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
		      int reqHeight) {
		    // Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;

		    if (height > reqHeight || width > reqWidth) {
		        // Calculate ratios of height and width to requested height and width
		        final int heightRatio = Math.round((float) height / (float) reqHeight);
		        final int widthRatio = Math.round((float) width / (float) reqWidth);
		        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		    }
		    return inSampleSize;
		}
}
