/*
 * Places a shared small-coin bitmap in the top-right corner, inset from the top and right edges by
 * a thirtieth of the fixed view width.
 */
package com.sylarex.views.entities;

import android.graphics.Bitmap;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class CollectedCoinsView extends BaseView{

	int variation;
	
	//Reusing the global bitmap
	private static Bitmap globalBitmap;
	
    public CollectedCoinsView(FlappyView view, GameActivity game) {
        super(view, game);
        if(globalBitmap == null) {
        	globalBitmap = Util.getBitmapAlpha8(game, R.drawable.small_coin);
        }
        
        bitmap = globalBitmap;
        width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		int widthPixels = view.getFixedWidth();
		variation = widthPixels/30;
		
        initPosition(widthPixels);
    }

    private void initPosition(int widthPixels){
	    // Example: with a fixed width of 1080 and a 40-pixel-wide bitmap, variation is 36, so x =
	    // 1080 - 40 - 36 = 1004 and y = 36.
	    x = widthPixels - width - variation; 
        y = variation;
	}

    @Override
    public void move() {
        // Instead of moving, the coin is re-anchored on each call, so it keeps to the corner and
        // follows any change in the fixed width.
        initPosition(view.getFixedWidth());
    }
}
