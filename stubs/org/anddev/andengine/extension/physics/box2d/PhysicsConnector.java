// Stands in for the AndEngine GLES1 engine: keeps a shape centred on its body and turned with it.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {

    private final Shape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition,
        final boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    /**
     * Called from PhysicsWorld.onUpdate, while AndEngine's connector is itself an update handler.
     */
    void update() {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            mShape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
                position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
        }
        if (mUpdateRotation) {
            mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
        }
    }
}
