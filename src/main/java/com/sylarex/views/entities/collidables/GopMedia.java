/*
 * One obstacle half drawn from the media drawable; a TOP half uses its inverted drawable.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class GopMedia extends BaseObst {
	
	
	public GopMedia(FlappyView view, GameActivity act, @Position int position)
	{
		super(view, act, position, R.drawable.media);

	}

}
