package com.rentaro.webservice.tryclient.android.control;

import com.miromex.presento.control.TypedKey;
import com.rentaro.webservice.trydef.model.GameSession;

/**
 * Context for all the keys setup in multiplayer games.
 */
public final class ViewContextKeysRentaro {

    /**
     * Set on every event the controller handles.
     */
    public static final TypedKey<String> GAME_KEY_KEY = new TypedKey<String>("gameKey");
    /**
     * Raw GameSession type, so readers cast back to their own data types.
     */
    public static final TypedKey<GameSession> GAME_SESSION_KEY = new TypedKey<GameSession>("gameSession");

}
