/*
 * Holds two mutable user preferences, a multiplayer-guide flag and a user name, which callers read
 * and overwrite through plain getters and setters.
 */
package com.rentaro.webservice.tryclient.android;

/**
 * Game preferences object
 */
public class PreferencesModel {

    private boolean showMultiplayerGuide;
    private String userName;

    /**
     * Neither argument is checked, so a null user name is stored and returned as is.
     */
    public PreferencesModel(boolean showMultiplayerGuide, String userName) {
        super();
        this.showMultiplayerGuide = showMultiplayerGuide;
        this.userName = userName;
    }

    public boolean isShowMultiplayerGuide() {
        return showMultiplayerGuide;
    }

    public void setShowMultiplayerGuide(boolean showMultiplayerGuide) {
        this.showMultiplayerGuide = showMultiplayerGuide;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
