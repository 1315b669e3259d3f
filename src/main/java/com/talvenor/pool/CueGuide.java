package com.talvenor.pool;

import android.util.Log;

import com.talvenor.common.flags.Flag;
import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CueGuide {

    /**
     * Off by default. cueSprite is then null, and every use of it is guarded by this flag, though
     * the texture is still loaded.
     */
    private static final Flag<Boolean> SHOW_CUE_IMAGE = Flag.createFlag(false);

    private final Line cue;

    private final Line guide;

    private final Sprite cueSprite;

    public CueGuide(Scene scene, Textures textures) {
        // Coordinates assume a 480 x 800 screen. The lines start hidden, so their initial end
        // points are never shown.
        this.cue = new Line(0, 0, Screen.WIDTH, Screen.HEIGHT);
        this.cue.setColor(0, 1, 0);
        TextureRegion cueRegion = textures.loadTexture(256, 8, "cue.png");  
        this.cueSprite = SHOW_CUE_IMAGE.get() ? new Sprite(0, 0, cueRegion) : null;

        this.guide = new Line(240, 400, Screen.WIDTH, Screen.HEIGHT);
        
        if(SHOW_CUE_IMAGE.get()) {
            scene.attachChild(cueSprite);
        }
        scene.attachChild(this.cue);
        scene.attachChild(this.guide);
        hide();
    }

    public void hide() {
        cue.setVisible(false);
        guide.setVisible(false);
        if(SHOW_CUE_IMAGE.get()) {
            cueSprite.setVisible(false);
        }
    }

    public void drawShape(Vector2 touchPoint, Vector2 striker) {
        cue.setPosition(striker.x, striker.y, touchPoint.x, touchPoint.y);

        // get linear equation (y = mx + c) by passing two points on line
        double m = (striker.y - touchPoint.y) / (striker.x - touchPoint.x);
        // Slope and intercept come from float arithmetic widened to double.
        double c = touchPoint.y - (touchPoint.x * m);

        // at y = 0, touchPoint.y - 0 = m * (touchPoint.x - x(0))
        double x = -c / m;
        double y = 0;

        if (striker.x == touchPoint.x) {
            // aiming straight up or down has no slope: cut to y = 0 or y = dy
            x = striker.x;
            y = touchPoint.y > striker.y ? 0 : Screen.HEIGHT;
        } else if (x < 0) {
            // if x(0) is < 0, then the guide would cross the left side

            if (touchPoint.x < striker.x) {

                // going +ve x direction - cut to y = dy
                y = Screen.HEIGHT;
                x = (y - c) / m;
            } else {
                // going -ve x direction - cut to x = 0
                x = 0;
                y = c;
            }

        } else if (x > Screen.WIDTH) {

            // E.g. touch (100, 700), striker (200, 600): m = -1, c = 800, crossing x = 800 > 480,
            // and touch.x < striker.x, so the guide ends at (480, 320).
            if (touchPoint.x > striker.x) {

                // going -ve x direction - cut to x = 0
                x = 0;
                y = c;
            } else {
                // going +ve x direction - cut to x = dx
                x = Screen.WIDTH;
                y = m * x + c;
            }
        } else {
            // center of table.

            if (((striker.x > touchPoint.x) && (striker.x > x))
                || ((striker.x < touchPoint.x) && (striker.x < x))) {
                // cut to y = dy
                y = Screen.HEIGHT;
                x = (y - c) / m;
            }
        }

        positionCueSprite(striker, m, c);

        // The guide runs from the clipped edge point to the striker, on the side away from the
        // touch point.
        guide.setPosition((float) x, (float) y, striker.x, striker.y);
        cue.setVisible(true);
        guide.setVisible(true);
    }

    private void positionCueSprite(Vector2 striker, double m, double c) {
        if(SHOW_CUE_IMAGE.get()) {
            // atan yields -90 to 90 degrees, so both directions along the line give the same
            // rotation. This logs on every call while the flag is on.
            double degrees = Math.toDegrees(Math.atan(m));
            cueSprite.setRotation((float)degrees);
            cueSprite.setPosition(striker.x, striker.y);
            cueSprite.setVisible(true);
            Log.v("CueSprite: ", "(x: " + striker.x + ", y:" + striker.y + ", degrees: " + degrees);
        }
    }
}
