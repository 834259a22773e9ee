/*
 * Shows a fixed-size window with three check boxes: initial climb, origin as first fix, and
 * clearance output. It also has a button that opens a RouteViewer on the generator's routes. Each
 * box starts from the stored default and is written back as an FPG property only when Done is
 * pressed.
 */
package atcx.ifplgen.graphics;

import atcx.ifplgen.server.FPGDefaults;
import atcx.ifplgen.server.FlightPlanGenerator;

import gsdk.resources.Resources;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExtraOptions {

  private JFrame frame;
  private JPanel contentPane;
  private JButton ok;
  private JCheckBox createClimb;
  private JCheckBox addInitialFix;
  private JCheckBox outputClearances;
  private FlightPlanGenerator fpg;
  private static final String CONTEXT = "FPG";

  public ExtraOptions(FlightPlanGenerator fpg)
  {
    this.fpg = fpg;
    frame = new JFrame("Extra Options");
    frame.setResizable(false);
    // The frame's close control is ignored, so the window is closed through OkAction, which saves
    // all three settings.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    contentPane = new JPanel(new BorderLayout());
    contentPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    // Generation options.
    JLabel climb = new JLabel("Create an Initial Climb");
    createClimb = new JCheckBox();
    // Each box starts from the current default under the FPG context, which is the same
    // context OkAction writes to.
    createClimb.setSelected(FPGDefaults.generateInitialClimb(CONTEXT));
    createClimb.setBorder(BorderFactory.createEmptyBorder(7,50,0,0));

    JLabel fix = new JLabel("Set Origin as First Fix");
    addInitialFix = new JCheckBox();
    addInitialFix.setSelected(FPGDefaults.generateInitialFix(CONTEXT));
    addInitialFix.setBorder(BorderFactory.createEmptyBorder(7,50,0,0));

    JLabel clearances = new JLabel("Output Flight Clearances");
    outputClearances = new JCheckBox();
    outputClearances.setSelected(FPGDefaults.generateClearances(CONTEXT));
    outputClearances.setBorder(BorderFactory.createEmptyBorder(7,50,0,0));

    // The grid has three rows of two, so adding each label just before its box puts every pair on
    // one row.
    JPanel check = new JPanel(new GridLayout(3,2));
    check.add(climb);
    check.add(createClimb);
    check.add(fix);
    check.add(addInitialFix);
    check.add(clearances);
    check.add(outputClearances);
    check.setBorder(BorderFactory.createEmptyBorder(0,10,5,0));

    JButton modifyRoute = new JButton("Modify Routes");
    modifyRoute.addActionListener(new ModifyAction());
    JPanel modifyPanel = new JPanel();
    modifyPanel.add(modifyRoute);
    modifyPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));

    JPanel options = new JPanel(new BorderLayout());
    options.add(check, BorderLayout.NORTH);
    options.add(modifyPanel, BorderLayout.SOUTH);
    options.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
    contentPane.add(options, BorderLayout.CENTER);

    // OK button and its panel.
    ok = new JButton("Done");
    ok.addActionListener(new OkAction());
    JPanel optionPanel = new JPanel();
    optionPanel.add(ok);
    contentPane.add(optionPanel, BorderLayout.SOUTH);

    frame.setContentPane(contentPane);
    frame.pack();
    // Positioning runs after pack because positionFrame reads the frame's width and height. Before
    // pack, those would not be the laid-out size.
    positionFrame();
    frame.setVisible(true);
  }

  private class ModifyAction implements ActionListener {

    /**
     * Display the RouteViewer's window.
     * 
     * @param e The generating event.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      // Each press opens a new viewer on the array from getGeneratedRoutes. Edits applied there
      // call setHrlyFreq on those route objects.
      new RouteViewer(fpg.getGeneratedRoutes());
    }
  }

  private class OkAction implements ActionListener {

    /**
     * Performed when the OK button is pushed. Sets the new definitions then closes the window.
     * 
     * @param e The event that called the action.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      frame.setVisible(false);
      // Keys are prefixed with FPG, the context read back above and by FlightPlanGenerator and
      // ClearanceWriter.
      Resources.addProperty(CONTEXT+".GENERATE_CLIMB",createClimb.isSelected());
      Resources.addProperty(CONTEXT+".GENERATE_INITIAL_FIX",addInitialFix.isSelected());
      Resources.addProperty(CONTEXT+".GENERATE_CLEARANCES",outputClearances.isSelected());
      // The frame is hidden first, then the three properties are written, and only then is it
      // disposed. A fresh ExtraOptions will then read the values just saved.
      frame.dispose();
    }
  }

  /**
   * Centres the frame on the local graphics environment's centre point. For a 300 by 200 frame and
   * a centre of (960, 540), the top-left corner goes to (810, 440).
   */
  private void positionFrame()
  {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point winCentre = env.getCenterPoint();
    int x = (int)(winCentre.getX() - (frame.getWidth()/2));
    int y = (int)(winCentre.getY() - (frame.getHeight()/2));
    frame.setLocation(x,y);
  }
}
