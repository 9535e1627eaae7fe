/*
 * A Background subclass that swaps in the scenery drawable. The drawable is loaded once into a
 * static bitmap that every instance shares.
 */
package com.sylarex.views.entities;

import android.graphics.Bitmap;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class Frontground extends Background {

	public static final float GROUND_HEIGHT = 0.048611112f;

	//Reusing the global bitmap
	public static Bitmap globalBitmap;
	
    public Frontground(FlappyView v, GameActivity g) {
        super(v, g);
        // The static cache is filled on the first construction, so later instances reuse it and
        // skip the load.
        if(globalBitmap == null) {
        	globalBitmap = Util.getBitmapAlpha8(g, R.drawable.scenery);
        }
        bitmap = globalBitmap;
    }


}
