package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class QuizBadge extends Badge {


    public QuizBadge(FlappyView _view, GameActivity _game) {
        super(_view, _game);

        if (bitmap == null) {
            bitmap = Util.getBitmapAlpha8(_game, R.drawable.quiz_coin);
        }
        colNr = 14;

        // The bitmap is a strip of colNr frames, so this is one frame's width (700 px / 14 = 50).
        // It must follow the colNr assignment.
        width = bitmap.getWidth() / colNr;

        /**
         * nearer the collision points at the corners
         */
        variableCollisionTolerance = 50;
        init();
    }

    /**
     * sets position X and calculates position Y from the two given y coordinates
     */
    public void initBadge(int x, int topY, int bottomY) {
        // Centres the badge between the two y values: topY 100 and bottomY 300 give yMid 200.
        int yMid = (topY + bottomY) / 2;
        this.x = x - width / 2;
        this.y = yMid - height / 2;
    }
}
