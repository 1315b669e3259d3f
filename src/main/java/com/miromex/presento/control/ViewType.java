package com.miromex.presento.control;

/**
 * Identifies a screen, with its menu, help page and title resources.
 */
public interface ViewType {

  public String getName();

  public ViewType getId();

  public int getMenuId();

  public String getHelpUrl();

  public int getHelpDialogTitle();

  public int getTitle();
}
