// Stands in for the AndEngine GLES1 engine: a libGDX Box2D world stepped on every frame, at 32 pixels a metre.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

    static final float PIXEL_TO_METER_RATIO = 32;

    private static final int VELOCITY_ITERATIONS = 8;
    private static final int POSITION_ITERATIONS = 3;

    static {
        Box2D.init();
    }

    private final World mWorld;
    private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
    private final List<Runnable> mRunnables = new ArrayList<Runnable>();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
    }

    /** Steps the world, runs the posted Runnables (they may destroy bodies), then moves the shapes. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // AndEngine runs posted Runnables before stepping, while here they run after the step and
        // before the shapes move.
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        final List<Runnable> runnables = new ArrayList<Runnable>(mRunnables);
        mRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        for (final PhysicsConnector connector : mPhysicsConnectors) {
            connector.update();
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Not synchronized here, unlike AndEngine's runnable handler, which locks around posting and
     * running.
     */
    public void postRunnable(final Runnable pRunnable) {
        mRunnables.add(pRunnable);
    }

    public Body createBody(final BodyDef pBodyDef) {
        return mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        mWorld.destroyBody(pBody);
    }

    public void setContactListener(final ContactListener pListener) {
        mWorld.setContactListener(pListener);
    }

    public void clearForces() {
        mWorld.clearForces();
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectors.remove(pPhysicsConnector);
    }
}
