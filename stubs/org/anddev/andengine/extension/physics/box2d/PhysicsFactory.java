// Stands in for the AndEngine GLES1 engine: makes bodies for shapes, in metres, centred where the shapes are.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

public final class PhysicsFactory {

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity,
        final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
        final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(pShape.getWidth() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
        final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO,
            pShape.getHeight() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
    }

    /**
     * Sizes and places bodies from the shape's getWidth, getHeight, getX and getY, whereas
     * AndEngine uses the shape's scaled size and its centre in scene coordinates.
     */
    private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
        final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef,
        final com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO,
            (pShape.getY() + pShape.getHeight() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO);
        bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
        final Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pBox2DShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        pBox2DShape.dispose();
        return body;
    }
}
