/*
 * Keeps the shot count for one game, draws it as red text beneath a white-ball sprite in the
 * right-hand column, and turns the count and the game's outcome into a 0 to 3 star rating. Callers
 * reset it when a game starts, call incrementHit on each strike, and call gameComplete or
 * eighthBallPocketed when the game ends.
 */
package com.talvenor.pool;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public final class ScoreCard {
	private int hits = 0;
	private boolean gameComplete = false;
	private boolean gameForfeited = false;
	private final float pxSingleDigit;
	private final float pxDoubleDigit;
	private final float pxTripleDigit;
	private final ChangeableText textShape;

	public ScoreCard(Context context, Scene scene, Textures textures) {
		Font font = textures.loadFont(24, 0xFFFF0000);
		float strikerCenterX = Screen.RIGHT_COLUMN_X;
		float strikerCenterY = 150;
		Sprite strikerSprite = Ball.WHITE.buildSpriteAt(context, textures, new Vector2(strikerCenterX, strikerCenterY));
		scene.attachChild(strikerSprite);
		// These left edges keep the number roughly centered under the ball as it gains digits.
		// With RIGHT_COLUMN_X at 454, they are 447, 443 and 438 for one, two and three digits.
		pxSingleDigit = strikerCenterX - 7;
		pxDoubleDigit = pxSingleDigit - 4;
		pxTripleDigit = pxDoubleDigit - 5;
		float textY = strikerSprite.getHeight() / 2f + strikerCenterY + 5f;
		textShape = new ChangeableText(pxSingleDigit, textY, font, getDisplayScore(), HorizontalAlign.CENTER, 3);
		scene.attachChild(textShape);
	}

	public void incrementHit() {
		++hits;
		textShape.setText(getDisplayScore());
	}

	public void reset() {
		hits = 0;
		textShape.setText(getDisplayScore());
		gameComplete = false;
		gameForfeited = false;
	}

	public void gameComplete() {
		gameComplete = true;
	}

	public boolean isGameActive() {
		return !gameComplete && !gameForfeited;
	}

	public String getDisplayScore() {
		StringBuilder sb = new StringBuilder();
		sb.append(hits);
		float textX = hits > 99 ? pxTripleDigit : hits > 9 ? pxDoubleDigit : pxSingleDigit;
		// The constructor calls this before textShape is assigned, so the text is only moved once
		// it exists.
		if (textShape != null) {
			textShape.setPosition(textX, textShape.getY());
		}
		return sb.toString();
	}
	
	public void strikerPocketed() {
	}
	
	public void eighthBallPocketed() {
		gameForfeited = true;
	}

	public int getNumStars() {
		// Gives zero stars unless the game finished without a forfeit. After that, 31 or more
		// shots give 1 star, 21 to 30 give 2, and 20 or fewer give 3, so 25 shots earn 2.
		return gameForfeited || !gameComplete ? 0 : hits > 30 ? 1 : hits > 20 ? 2 : 3;
	}

	public int getNumShots() {
		return hits;
	}
}
