/*
 * Defines the six cushion walls of the table as thin pixel rectangles and makes each one a Box2D
 * static body. createShapes goes through every wall in declaration order. Each wall builds its
 * Rectangle, registers a static box body in the physics world with the shared fixture, and tags
 * that body with a WallBodyData naming the wall. The caller gets the list of shapes in the same
 * order.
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

public enum Wall {
  Top      (Dimen.TOP_X,   Screen.TOP_GAP, Dimen.SECTION_WIDTH,      Dimen.BOX_WIDTH),
  Bottom   (Dimen.TOP_X,   767.0f,         Dimen.SECTION_WIDTH,      Dimen.BOX_WIDTH),
  /**
   * LeftUpper spans y 65 to 368 and LeftLower spans y 432 to 735, which leaves a 64 px gap between
   * them; the right walls use the same y values.
   */
  LeftUpper(Screen.LEFT_GAP, Dimen.UPPER_Y,  Dimen.BOX_WIDTH,     Dimen.SECTION_HEIGHT),
  LeftLower(Screen.LEFT_GAP, Dimen.LOWER_Y,  Dimen.BOX_WIDTH,     Dimen.SECTION_HEIGHT),
  RightUpper(Dimen.RIGHT_X, Dimen.UPPER_Y,  Dimen.BOX_WIDTH,     Dimen.SECTION_HEIGHT),
  RightLower(Dimen.RIGHT_X, Dimen.LOWER_Y,  Dimen.BOX_WIDTH,     Dimen.SECTION_HEIGHT);

  /**
   * Shared by every wall: density 0, elasticity 0.5 and friction 0.65, in the argument order of
   * AndEngine's PhysicsFactory.
   */
  private static final FixtureDef FIXTURE_DEF =
    PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.65f);

  /**
   * Stored as the Box2D body's user data, so code that holds a Body can find out which Wall it
   * belongs to.
   */
  public static final class WallBodyData {
    public final Wall wall;
    
    private WallBodyData(Wall wall) {
      this.wall = wall;
    }
  }

  public static List<Shape> createShapes(PhysicsWorld physicsWorld, Scene scene) {
    List<Shape> shapes = new ArrayList<Shape>();
    for (Wall wall : Wall.values()) {
      shapes.add(wall.createShape(physicsWorld, scene));
    }
    return shapes;
  }

  private final Vector2 pOrigin;
  private final Vector2 pDimensions;

  /**
   * The origin is the rectangle's top-left corner and the dimensions are its width and height, all
   * in pixels, passed to Rectangle unchanged.
   */
  Wall(float pX, float pY, float pWidth, float pHeight) {
    pOrigin = new Vector2(pX, pY);
    pDimensions = new Vector2(pWidth, pHeight);
  }

  public Shape createShape(PhysicsWorld physicsWorld, Scene scene) {
    Shape shape = new Rectangle(pOrigin.x, pOrigin.y, pDimensions.x, pDimensions.y);
    // The static body type keeps each wall fixed in place however hard a ball hits it.
    final Body body = PhysicsFactory.createBoxBody(physicsWorld, shape, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
    body.setUserData(new WallBodyData(this));
    return shape;
  }

  private static final class Dimen {
    // In pixels
    private static final float TOP_X         = 56   ;
    private static final float UPPER_Y       = 65   ;
    private static final float LOWER_Y       = 432  ;

    // In pixels
    private static final float POCKET_MARGIN = 8    ;
    private static final float SECTION_WIDTH = 318  ;
    private static final float SECTION_HEIGHT= 303  ;
    private static final float BOX_WIDTH     = 2    ;

    // In pixels
    private static final float RIGHT_X = 404;
  }

}
