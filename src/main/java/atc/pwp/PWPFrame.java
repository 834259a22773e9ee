/*
 * Interface for a window that displays the PWP: it is initialised with the application context and
 * map bounds, can be shown or hidden, and takes a toolbar.
 */
package atc.pwp;

import gsdk.application.ApplicationContext;

import javax.swing.JToolBar;

public interface PWPFrame {
  public void initialise (ApplicationContext context, double[] mapBounds, boolean showAllOwnshipButton);
  public void setVisible (boolean visible);
  public void setToolbar (JToolBar jToolBar);
}
