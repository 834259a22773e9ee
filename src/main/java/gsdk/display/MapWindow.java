/*
 * Builds the main map shell: a large GENERIC canvas in the centre and, on the east side, a smaller
 * INSET canvas above a Locator that tracks the main canvas. Each canvas gets its own KmConverter,
 * whose world range, zoom cap and centre are set before the canvas is built, and both canvases
 * share the scenario's projector. The menu bar depends on whether the shell runs as an applet.
 */
package gsdk.display;

import gsdk.SystemParameters;
import gsdk.aws.AwsShell;
import gsdk.aws.gesture.ScaleRubberBandGesture;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.menubar.MenuBarManager;
import gsdk.scenario.Scenario;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

/**
 * This class creates a window that contains a GENERIC canvas and an inset.
 */

public class MapWindow extends AwsShell
{
  /**
   * Shell size, also passed to the main canvas as its maximum width and height.
   */
  private static final int WIDTH = 1020, HEIGHT = 740;

  public MapWindow(final String Name,
                   final SystemParameters parameters,
                   final String Title,
                   final AwsPanelManager panelManager,
                   final Scenario database,
                   final boolean ShellIsApplet)
  {
    super(Name, Title, panelManager, WIDTH, HEIGHT, ShellIsApplet);

    Projector LatLongConv = database.getProjector();

    setPrimary(true);

    JPanel WinPanel = getShellPanel();

    WinPanel.setBackground(Color.black);

    JPanel   LHS = new JPanel(new BorderLayout(1, 1));

    Converter winConverter = new KmConverter();
    // The main drawing area is 770 by 740, leaving 250 of the 1020-pixel shell width, which
    // matches the inset converter's window width.
    winConverter.setWindowSize(770, 740);
    // Both world axes span 0 to parameters.scale, and each axis's maximum scale factor is capped
    // at the value calculateSF gives for 10.0.
    winConverter.setWorldURange(new Range(0.0, parameters.scale));
    winConverter.getScaleX().setMaximumScaleFactor(
                 winConverter.getScaleX().calculateSF(10.0));
    winConverter.setWorldVRange(new Range(0.0, parameters.scale));
    winConverter.getScaleY().setMaximumScaleFactor(
                 winConverter.getScaleY().calculateSF(10.0));
    // The main map is centred on the world origin (0, 0).
    winConverter.setWorldMapCentre(0.0, 0.0);

    // Both canvases are built with no time line and with the clock on, and
    // parameters.displayUpdateRate goes in as the basic time step.
    GenericCanvas GenCanvas = new GenericCanvas(panelManager,
                                                "GENERIC",
                                                winConverter,
                                                LatLongConv,
                                                database,
                                                parameters.displayUpdateRate,
                                                false,
                                                true,
                                                WIDTH,
                                                HEIGHT);
    // Only the main canvas gets the rubber-band scale gesture.
    GenCanvas.getGestureManager().addGesture(new ScaleRubberBandGesture());
    GenCanvas.setSize(770, 740);

    WinPanel.setLayout(new BorderLayout(1, 1));
    addPanel(GenCanvas, BorderLayout.CENTER);

    // Create Inset

    Point2D centre = LatLongConv.toProjection(55.0,  -2.50);

    Converter winConverter2 = new KmConverter();
    winConverter2.setWindowSize(250, 400);
    winConverter2.setWorldURange(new Range(0.0, 1000.0));
    winConverter2.getScaleX().setMaximumScaleFactor(
                 winConverter2.getScaleX().calculateSF(10.0));
    winConverter2.setWorldVRange(new Range(0.0, 1000.0));
    winConverter2.getScaleY().setMaximumScaleFactor(
                 winConverter2.getScaleY().calculateSF(10.0));
    // The inset spans 0 to 1000 on each axis and is centred on the point that toProjection returns
    // for (55.0, -2.50).
    winConverter2.setWorldMapCentre(centre.x, centre.y);

    GenericCanvas GenCanvas2 = new GenericCanvas(panelManager,
                                                 "INSET",
                                                 winConverter2,
                                                 LatLongConv,
                                                 database,
                                                 parameters.displayUpdateRate,
                                                 false,
                                                 true,
                                                 250,
                                                 400);
    // The inset is sized 200 by 300, smaller than the 250 by 400 used by its converter and passed
    // as its maximum size.
    GenCanvas2.setSize(200, 300);
    LHS.add(GenCanvas2, BorderLayout.CENTER);
    // The Locator listens to the main canvas, not the inset, so it reports positions under the
    // cursor on the large map.
    LHS.add(new Locator(GenCanvas), BorderLayout.SOUTH);
    WinPanel.add(LHS, BorderLayout.EAST);

    // As an applet, a BasicMenuBar is built against this shell without calling setMenuBar;
    // otherwise, a MenuBarManager is set as the shell's menu bar.
    if(ShellIsApplet)
    {
      new BasicMenuBar(this,
                       winConverter,
                       database,
                       GenCanvas,
                       parameters.transparency);
    }
    else
    {
      setMenuBar(new MenuBarManager(this,
                                    winConverter,
                                    database,
                                    GenCanvas,
                                    parameters.transparency));
    }

    WinPanel.setVisible(true);

    setVisible(true);

    // After the shell is shown, the inset is asked for a full redraw and the layout is redone.
    GenCanvas2.requestFullUpdate();
    doLayout();
  }
}
