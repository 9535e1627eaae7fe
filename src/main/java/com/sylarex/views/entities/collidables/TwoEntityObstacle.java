/*
 * Joins a top and a bottom BaseObst, both made by BaseObst.getBaseObst from one obstacle type,
 * into one obstacle with a vertical gap between them. Drawing, moving and speed changes go to both
 * halves. A collision counts if either half is hit, while out of range and passed need both
 * halves. initPos places the pair at the view's fixed width at a random height, and resetToNew
 * reruns it and clears isAlreadyPassed so the pair can be used again.
 */
package com.sylarex.views.entities.collidables;

import android.graphics.Canvas;

import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

public class TwoEntityObstacle extends Obstacle {

    protected BaseObst monumentBottom;
    protected BaseObst monumentTop;
    private static int passSound = -1;
    protected QuizBadge badge;
    public boolean isAlreadyPassed = false;

    public TwoEntityObstacle(FlappyView _view, GameActivity _game, int _obstacleType) {
        super(_view, _game);

        obstacleType = _obstacleType;

        if (passSound == -1) {
        }

        monumentBottom = BaseObst.getBaseObst(_obstacleType, _view, _game, BaseObst.BOTTOM);
        monumentTop = BaseObst.getBaseObst(_obstacleType, _view, _game, BaseObst.TOP);

        initPos();
    }

    protected void initPos() {
        int height = view.getFixedHeight();
        // The gap narrows as speed rises but never drops below a fifth of the height: with height
        // 1000 and speed 10 it is 240, and with speed 60 it would be 190, so it is raised to 200.
        int gap = height / 4 - view.getSpeedX();
        if (gap < height / 5){
            gap = height / 5;
        }
        // The gap's upper edge falls between a tenth and half of the height. For height 1000, mid
        // 200 and gap 240, the top half ends at y 300 and the bottom half starts at 540.
        int mid = (int) (Math.random() * height * 2.0 / 5.0);
        int topY = mid + height / 10 - monumentTop.height;
        int bottomY = mid + height / 10 + gap;
        int startX = view.getFixedWidth();
        monumentTop.init(startX , topY);
        monumentBottom.init(startX, bottomY);



    }

    @Override
    public void draw(Canvas _c) {
        monumentTop.draw(_c);
        monumentBottom.draw(_c);
    }


    @Override
    public boolean isOutOfRange() {
        return monumentTop.isOutOfRange() && monumentBottom.isOutOfRange();
    }


    @Override
    public boolean isColliding(BaseView _entity) {
        return monumentBottom.isColliding(_entity) || monumentTop.isColliding(_entity);
    }

    @Override
    public void move() {
        monumentBottom.move();
        monumentTop.move();
    }

    @Override
    public void setSpeedX(float speedX) {
        monumentTop.setSpeedX(speedX);
        monumentBottom.setSpeedX(speedX);
    }

    @Override
    public boolean isPassed() {
        return monumentBottom.isPassed() && monumentTop.isPassed();
    }

    @Override
    public void onPass() {
        // The flag makes sure points are added only once per pass, even when onPass is called
        // again on later frames.
        if (!isAlreadyPassed){
            isAlreadyPassed = true;
            view.getGame().increasePoints();
        }
    }

    @Override
    public boolean isCollisionForNewLevel(com.sylarex.views.entities.characters.Character player) {
        return false;
    }

    @Override
    public void onCollision(){
        super.onCollision();
    }

    @Override
    public int getObstacleX() {
        return monumentTop.getX();

    }

    @Override
    public int getObstacleBottomY() {
        return  monumentBottom.y;
    }

    @Override
    public void onCollision(int collisionType) {

    }

    @Override
    public void resetToNew() {
        isAlreadyPassed = false;
        initPos();
    }

    @Override
    public int getWidth() {
        return monumentTop.getWidth();
    }

    @Override
    public int getObstacleTopY() {
        // This is the gap's upper edge, the bottom edge of the top half.
        return monumentTop.y + monumentTop.height;
    }

}
