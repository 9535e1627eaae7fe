/*
 * Monument obstacle half whose body is a rectangle ending in a cone that points toward the gap.
 * isColliding first tests the body box with the cone height trimmed off both ends. If the sprite
 * overlaps horizontally but misses that box, it tests the sprite's two corners nearest the
 * monument against the cone triangle, and also checks whether the cone tip lies between those
 * corners.
 */
package com.sylarex.views.entities.collidables;

import android.graphics.Point;
import android.util.Log;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

public class Monument extends BaseObst {

    private static float HEIGHT_FACTOR = 16;
    /**
     * This is static, so all Monuments share it and each constructor overwrites it with its own
     * bitmap's value.
     */
    private static int HEIGHT_CONE;

    public Monument(FlappyView view, GameActivity act, @Position int monumentPosition) {
        super(view, act, monumentPosition, R.drawable.monument);
        // Example: a 320-pixel-tall bitmap gives round(320 / 16) = 20 pixels of cone.
        HEIGHT_CONE = Math.round(height / HEIGHT_FACTOR);
        variableCollisionTolerance = 30;
    }

    @Override
    public boolean isColliding(BaseView sprite) {
        int collisionTolerance = getCollisionTolerance();

        boolean x_condition = x + collisionTolerance < sprite.x + sprite.width
                && x + width > sprite.x + collisionTolerance;
        // The box leaves out HEIGHT_CONE at both ends, so contact inside the cone region is
        // decided by the triangle tests below.
        boolean y_condition = y + collisionTolerance + HEIGHT_CONE < sprite.y + sprite.height
                && y + height - HEIGHT_CONE > sprite.y + collisionTolerance;
        if (x_condition && y_condition) {
            return true;
        }
        // Without horizontal overlap no part can touch, so the cone tests are skipped.
        if (!x_condition) {
            return false;
        }
        // Only the cone part may overlap: test the sprite's facing corners against the cone
        if (position == TOP) {
            Point p1 = new Point(x + collisionTolerance, y + height - HEIGHT_CONE);
            Point p2 = new Point((x + x + width + collisionTolerance) / 2, y + height + collisionTolerance);
            Point p3 = new Point(x + width, y + height - HEIGHT_CONE);
            Point spriteRight = new Point(sprite.x + sprite.width - collisionTolerance, sprite.y + collisionTolerance);
            Point spriteLeft = new Point(sprite.x + collisionTolerance, sprite.y + collisionTolerance);
            return isPointInTriangle(spriteRight, p1, p2, p3)
                    || isPointInTriangle(spriteLeft, p1, p2, p3)
                    || isPointOnLine(p2, spriteLeft, spriteRight);
        } else {
            // At BOTTOM the cone points up, with its tip at y + tolerance, so the sprite's bottom
            // corners are tested.
            Point p1 = new Point(x, y + collisionTolerance + HEIGHT_CONE);
            Point p2 = new Point((x + x + width + collisionTolerance) / 2, y + collisionTolerance);
            Point p3 = new Point(x + width, y + collisionTolerance + HEIGHT_CONE);
            Point spriteRight = new Point(sprite.x + sprite.width - collisionTolerance, sprite.y + sprite.height);
            Point spriteLeft = new Point(sprite.x + collisionTolerance, sprite.y + sprite.height);
            return isPointInTriangle(spriteRight, p1, p2, p3)
                    || isPointInTriangle(spriteLeft, p1, p2, p3)
                    || isPointOnLine(p2, spriteLeft, spriteRight);
        }
    }

    /**
     * Takes the cross products of s against edges p1→p2 and p2→p3. A point counts as inside when
     * both are positive for TOP, or both negative for BOTTOM.
     */
    private boolean isPointInTriangle(Point s, Point p1, Point p2, Point p3) {
        int D1 = (s.x - p1.x) * (p2.y - p1.y) - (s.y - p1.y) * (p2.x - p1.x);
        int D2 = (s.x - p2.x) * (p3.y - p2.y) - (s.y - p2.y) * (p3.x - p2.x);
        if (position == TOP && D1 > 0 && D2 > 0) {
            Log.d("", "");
            return true;
        } else if (position == BOTTOM && D1 < 0 && D2 < 0) {
            Log.d("", "");
            return true;
        }
        return false;
    }

    /**
     * The tip p touches when it lies strictly between the corners' x values and, for TOP, at or
     * below them (larger y), or for BOTTOM at or above them. This catches a narrow tip passing
     * between two corners that are both outside the triangle.
     */
    private boolean isPointOnLine(Point p, Point p1, Point p2) {
        if (position == TOP && p1.x < p.x && p.x < p2.x && p.y >= p1.y) {
            Log.d("", "");
            return true;
        } else if (position == BOTTOM && p1.x < p.x && p.x < p2.x && p.y <= p1.y) {
            Log.d("", "");
            return true;
        }
        return false;
    }
}
