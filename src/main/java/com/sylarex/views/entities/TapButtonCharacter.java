/*
 * Draws a character sprite, semi-transparent, centred horizontally over another view and level
 * with its top. setBitmap has to run before init, because the centring uses this sprite's width.
 */
package com.sylarex.views.entities;

import android.graphics.Paint;

import com.sylarex.SylaRexApplication;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class TapButtonCharacter extends BaseView {
	
    public TapButtonCharacter(FlappyView v, GameActivity g) {
    	super(v, g);
    	customPaint = new Paint();
    	// An alpha of 100 out of 255 makes the sprite semi-transparent.
    	customPaint.setAlpha(100);
    }
    
    public void setBitmap(String characterCode) {
    	
    	Util.startTime("GreyScale");
    	// The drawable id is looked up by code in the app config's character map. The timing calls
    	// bracket the load under the label GreyScale.
    	bitmap =  Util.getScaledBitmapAlpha8(game, SylaRexApplication.getFlappyInstance().getAppConfig().getCharacters().get(characterCode).getResId(), Util.CHARACTER_SCALE_FACTOR);
    	Util.stopTime("GreyScale");
    	height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    public void init(BaseView baseView) {
        
        x = baseView.getX() + (baseView.getWidth() / 2) - (width / 2);
        y = baseView.getY();
    }

}
