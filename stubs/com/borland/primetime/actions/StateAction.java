/*
 * Stand-in for the host IDE's two-state action: only the members that the GIF editor plug-in
 * calls and overrides.
 */
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A Swing action with an on/off state that the subclass keeps. Its button shows the state.
 */
public abstract class StateAction extends AbstractAction {

  /** A grouped action is only ever turned on by a click, as a radio button is. */
  private boolean grouped;



  // Constructors ****************************************************************

  /**
   * @param iDescription the tool tip; the button shows only the icon
   */
  public StateAction(String iDescription) {
    putValue(SHORT_DESCRIPTION, iDescription);
  }



  public void actionPerformed(ActionEvent iEvt) {
    setState(iEvt.getSource(), grouped || !getState(iEvt.getSource()));
  }

  public abstract boolean getState(Object iTarget);

  public void setGrouped(boolean iGrouped) {
    grouped = iGrouped;
  }

  public void setSmallIcon(Icon iIcon) {
    putValue(SMALL_ICON, iIcon);
  }

  public abstract void setState(Object iTarget, boolean iState);

  /**
   * Shows getState(iTarget) on the action's buttons.
   */
  public void update(Object iTarget) {
    putValue(SELECTED_KEY, getState(iTarget));
  }
}
