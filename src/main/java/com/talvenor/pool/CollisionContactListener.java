/*
 * Listens to Box2D contacts and, when a contact with a pocket body ends, removes the other body
 * from the game. endContact finds the non-pocket side by checking which body carries
 * Pocket.PocketBodyData. pocketBall posts the removal to the physics world. There the ball is
 * recorded in the shared ShotData, its body and sprite are deleted through Ball.deleteBall, and it
 * is dropped from the balls list supplied by the owner.
 */
package com.talvenor.pool;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

final class CollisionContactListener implements ContactListener {

    // ===========================================================
    // Fields
    // ===========================================================

    private final PhysicsWorld world;

    private final Scene scene;
    
    private final ShotData shotData;
    
    private final Sounds sounds;
    
    private final List<Body> balls;

    // ===========================================================
    // Constructors
    // ===========================================================

    public CollisionContactListener(PhysicsWorld physicsWorld, Scene scene, Sounds sounds, List<Body> balls, ShotData shotData) {
        this.balls = balls;
        this.world = physicsWorld;
        this.scene = scene;
        this.shotData = shotData;
        this.sounds = sounds;
    }

    /**
     * Only endContact reacts; this callback and the two solve callbacks are empty but required by
     * ContactListener.
     */
    @Override
    public void beginContact(Contact contact) {
    }

    @Override
    public void endContact(Contact contact) {
        // A contact with a missing fixture is ignored rather than dereferenced.
        if(contact.getFixtureA()==null || contact.getFixtureB()==null) {
            return;
        }
        final Body bodyA = contact.getFixtureA().getBody();
        final Body bodyB = contact.getFixtureB().getBody();

        Object userDataA = bodyA.getUserData();
        Object userDataB = bodyB.getUserData();
        
        if((userDataA instanceof Pocket.PocketBodyData) || userDataB instanceof Pocket.PocketBodyData) {
            final Body pocketedBall;
            // If A is the pocket, B is the ball, and the other way round.
            if(userDataA instanceof Pocket.PocketBodyData) {
                pocketedBall = bodyB;
            } else {
                pocketedBall = bodyA;
            }
            pocketBall(pocketedBall);                 
        }
    }

    private void pocketBall(final Body pocketedBall) {
        // remove the ball outside the physics step
        world.postRunnable(new Runnable() {
            public void run() {
                // Runs before deleteBall, so ShotData receives the body while it still exists in
                // the world.
                shotData.pocketBall(pocketedBall);
                Ball.BallBodyData bodyData = (Ball.BallBodyData) pocketedBall.getUserData();
                bodyData.ball.deleteBall(world, scene, sounds, pocketedBall);
                // This is the owner's own list instance, so the removal is visible wherever that
                // list is kept.
                balls.remove(pocketedBall);
            }
        });
    }
    
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }


}
