/*
 * Defines the six table pockets as enum constants, each holding its top-left point in scene
 * coordinates. createShapes walks values() in declaration order. For each pocket it makes a square
 * Rectangle of Screen.POCKET_SIZE, turns the two side pockets 45 degrees and builds a static Box2D
 * box body from it. Each body carries a PocketBodyData naming its pocket, so code holding only the
 * body can tell which pocket it is.
 */
package com.talvenor.pool;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public enum Pocket {

    /**
     * Left and right corner pockets share x values from Dimen; the side pockets use their own x of
     * -29 and 414 with the middle y.
     */
    TopLeft(Dimen.LEFT_X, Dimen.TOP_Y), MidLeft(-29f,
        Dimen.MID_Y), BottomLeft(Dimen.LEFT_X, Dimen.BOTTOM_Y), TopRight(Dimen.RIGHT_X,
        Dimen.TOP_Y), MidRight(414f, Dimen.MID_Y), BottomRight(
        Dimen.RIGHT_X, Dimen.BOTTOM_Y);

    private static final class Dimen {

        public static final int POCKET_PROTRUSION = 3;
        private static final float LEFT_X = 0;
        private static final float RIGHT_X = 382; // 415 - 33;
        private static final float TOP_Y = 9;
        private static final float MID_Y = 376; // 413 - 37;
        private static final float BOTTOM_Y = 743;
    }

    /**
     * Returns shapes in declaration order: TopLeft, MidLeft, BottomLeft, TopRight, MidRight,
     * BottomRight.
     */
    public static List<Shape> createShapes(final PhysicsWorld world, final Scene scene) {
        final List<Shape> pockets = new ArrayList<Shape>();
        for (final Pocket pocket : Pocket.values()) {
            pockets.add(pocket.createShape(world, scene));
        }
        return pockets;
    }

    private static final Vector2 POCKET_DIMENSION = new Vector2(Screen.POCKET_SIZE, Screen.POCKET_SIZE);

    /**
     * Density 0, elasticity 0.5 and friction 0.65; density has no effect on a static body.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.65f);

    public static final class PocketBodyData {
        public final Pocket pocket;

        private PocketBodyData(final Pocket pocket) {
            this.pocket = pocket;
        }
    }

    private final Vector2 pOrigin;

    private Pocket(final float x, final float y) {
        this.pOrigin = new Vector2(x, y);
    }

    public Shape createShape(final PhysicsWorld world, final Scene scene) {
        final Shape shape =
            new Rectangle(pOrigin.x, pOrigin.y, POCKET_DIMENSION.x, POCKET_DIMENSION.y);

        // side pockets are turned diagonally
        if (this == MidLeft || this == MidRight) {
            // Set before the body is built, since createBoxBody takes the body's angle from the
            // shape.
            shape.setRotation(45f);
        }
        final Body body =
            PhysicsFactory.createBoxBody(world, shape, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
        body.setUserData(new PocketBodyData(this));
        return shape;
    }
}
