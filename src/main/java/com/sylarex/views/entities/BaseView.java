package com.sylarex.views.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

/**
 * Base of every game entity: a position and size in the view's fixed coordinates, a speed, and a
 * sprite sheet frame (row, col) drawn from its bitmap.
 */
public abstract class BaseView {

    protected FlappyView view;
    protected GameActivity game;
    protected Bitmap bitmap;

    public int x, y;
    public int width, height;
    protected float speedX, speedY;

    protected int row;
    protected byte col;
    protected int colNr = 1;
    protected int frameTime = 1;
    protected int frameTimeCounter;

    protected Rect src = new Rect();
    protected Rect dst = new Rect();
    protected Paint customPaint;

    /**
     * Inset, in fixed units, applied to this entity's edges in collision tests.
     */
    protected int variableCollisionTolerance;

    public BaseView(FlappyView view, GameActivity game) {
        this.view = view;
        this.game = game;
    }

    public void draw(Canvas canvas) {
        src.set(col * width, row * height, (col + 1) * width, (row + 1) * height);
        dst.set(x, y, x + width, y + height);
        canvas.drawBitmap(bitmap, src, dst, customPaint);
    }

    public void move() {
        x += speedX;
        y += speedY;
    }

    /**
     * Gone past the left edge, or below the bottom.
     */
    public boolean isOutOfRange() {
        return x + width < 0 || y > view.getFixedHeight();
    }

    public boolean isColliding(BaseView other) {
        int tolerance = getCollisionTolerance();
        return x + tolerance < other.x + other.width && x + width > other.x + tolerance
                && y + tolerance < other.y + other.height && y + height > other.y + tolerance;
    }

    /**
     * Wholly left of the player.
     */
    public boolean isPassed() {
        return x + width < view.getPlayer().getX();
    }

    public void onCollision() {
    }

    public int getCollisionTolerance() {
        return variableCollisionTolerance;
    }

    protected void changeToNextFrame() {
        frameTimeCounter++;
        if (frameTimeCounter >= frameTime) {
            col = (byte) ((col + 1) % colNr);
            frameTimeCounter = 0;
        }
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }
}
