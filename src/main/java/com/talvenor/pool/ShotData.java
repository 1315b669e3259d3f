/*
 * Records which balls were pocketed during the current shot and whether that shot has been scored
 * yet. The table resets it on each strike, adds to it when a ball drops, and reads it once the
 * balls stop.
 */
package com.talvenor.pool;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;

public final class ShotData {
	private final List<Ball.BallBodyData> pocketed = new ArrayList<Ball.BallBodyData>();
	private boolean handled = false;

	public synchronized void pocketBall(Body ball) {
		pocketed.add((Ball.BallBodyData) ball.getUserData());
		// A new pocket clears handled, so a ball that drops after scoring opens one more scoring
		// pass.
		handled = false;
	}

	public boolean isStrikerPocketed() {
		for (Ball.BallBodyData bodyData : pocketed) {
			if (bodyData.ball == Ball.WHITE) {
				return true;
			}
		}
		return false;
	}

	public boolean isEightBallPocketed() {
		for (Ball.BallBodyData bodyData : pocketed) {
			if (bodyData.ball == Ball.EIGHTH) {
				return true;
			}
		}
		return false;
	}

	public synchronized void reset() {
		pocketed.clear();
		handled = false;
	}

	/**
	 * True once after each reset or pocket, so the table scores a shot's outcome once.
	 */
	public synchronized boolean markHandled() {
		final boolean wasHandled = handled;
		handled = true;
		return !wasHandled;
	}

	public Iterable<Ball.BallBodyData> getPocketed() {
		return pocketed;
	}
}
