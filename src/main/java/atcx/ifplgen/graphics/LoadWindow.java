package atcx.ifplgen.graphics;

import atcx.ifplgen.entity.ClearanceWriter;
import atcx.ifplgen.server.FPGDefaults;
import atcx.ifplgen.server.FlightPlanGenerator;

import gsdk.resources.Resources;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Setup window for the output path, number of plans and longest delay. Generate writes the flight
 * plans, and also clearances if that option is enabled.
 */
public class LoadWindow {

  private JFrame frame;
  private JPanel contentPane;
  private JTextField location;
  private JTextField noPlans;
  private JTextField simLatest;
  private FlightPlanGenerator fpg;
  private File directory;
  private JButton cancel;
  /**
   * This window reads and stores its settings under "FPG", as ExtraOptions and ClearanceWriter do.
   */
  private static final String CONTEXT = "FPG";

  public LoadWindow(FlightPlanGenerator fpg)
  {
    this.fpg = fpg;
    frame = new JFrame("Flight Plan Generator Setup");
    frame.setResizable(false);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    contentPane = new JPanel(new BorderLayout());
    contentPane.setBorder(BorderFactory.createEmptyBorder(10,10,5,5));

    // Save location.
    JLabel saveLoc = new JLabel("  Enter the save path and file for the flight plans...");
    location = new JTextField(30);
    location.setText(FPGDefaults.getDefaultPath(CONTEXT));
    JButton browse = new JButton("Browse");
    JPanel filePanel = new JPanel();
    filePanel.add(location);
    filePanel.add(browse);
    browse.addActionListener(new BrowseAction());
    JPanel centrePanel = new JPanel(new GridLayout(3,0));
    centrePanel.add(saveLoc);
    centrePanel.add(filePanel);
    contentPane.add(centrePanel, BorderLayout.CENTER);

    // Action buttons.
    JButton extraOptions = new JButton("Extra Options");
    extraOptions.addActionListener(new ExtraOptionsAction());
    JButton generate = new JButton("Generate");
    generate.addActionListener(new GenerateAction());
    cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        frame.dispose();
      }
    });
    JPanel optionPanel = new JPanel();
    optionPanel.add(generate);
    optionPanel.add(cancel);
    JPanel options = new JPanel(new BorderLayout());
    options.add(optionPanel, BorderLayout.SOUTH);
    options.add(extraOptions, BorderLayout.WEST);
    contentPane.add(options, BorderLayout.SOUTH);

    // Generator panel.
    JLabel plans = new JLabel("Plans to Create");
    noPlans = new JTextField(5);
    noPlans.setAlignmentX(0.5f);
    noPlans.setText(new Integer(FPGDefaults.generateNumberOfPlans(CONTEXT)).toString());

    JLabel early = new JLabel("Start Time");
    JTextField simEarliest = new JTextField(FPGDefaults.getSimStartTime());
    // The start time is shown read-only and cannot be edited here.
    simEarliest.setEnabled(false);

    JLabel late = new JLabel("Longest Delay");
    simLatest = new JTextField(5);
    simLatest.setAlignmentX(0.5f);
    simLatest.setText(new Double(FPGDefaults.generateLongestDelay(CONTEXT)).toString());

    JPanel generatorParams = new JPanel(new GridLayout(6,0));
    generatorParams.add(plans);
    generatorParams.add(noPlans);
    generatorParams.add(early);
    generatorParams.add(simEarliest);
    generatorParams.add(late);
    generatorParams.add(simLatest);
    contentPane.add(generatorParams, BorderLayout.EAST);

    frame.setContentPane(contentPane);
    frame.pack();
    positionFrame();
    frame.setVisible(true);
  }
  
  /**
   * new Integer throws NumberFormatException for non-numeric or empty text, and that exception
   * leaves the calling handler.
   */
  private int getInt(String num)
  {
    return new Integer(num);
  }

  private double getDouble(String num)
  {
    return new Double(num);
  }

  private class ExtraOptionsAction implements ActionListener {

    /**
     * Invoked when the extra options button is pushed, creates an ExtraOptions object.
     * 
     * @param e The invoking event.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      new ExtraOptions(fpg);
    }
  }

  private class BrowseAction implements ActionListener {

    /**
     * Opens the a FileBrowser once the button is pressed.
     * 
     * @param e The action that invoked this.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      JFileChooser fc = new JFileChooser();
      int saveSuccess = fc.showSaveDialog(frame);
      if (saveSuccess == JFileChooser.APPROVE_OPTION)
      {
        // The path is joined from the chooser's current directory and the selected name with the
        // platform separator. The directory is kept for GenerateAction.
        File dir = fc.getCurrentDirectory();
        File file = new File(fc.getSelectedFile().getName());
        location.setText(dir.toString() + File.separator + file.toString());
        directory = dir;
      }
    }
  }

  private class GenerateAction implements ActionListener {

    /**
     * Invoked when the generate button is pushed. Creates the flight plan file as specified by the user and begins the
     * generation process using the FlightPlanGenerator.
     * 
     * @param e The evnet that invoked this action.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     * @see atcx.ifplgen.server.FlightPlanGenerator#generate(int, Writer)
     * @see atcx.ifplgen.server.FlightPlanGenerator#setLatestActivation()
     */
    public void actionPerformed(ActionEvent e)
    {
      // An empty path is only logged to the console, and the window stays open.
      if (location.getText().equals(""))
        System.out.println("No file location found");
      else
      {
        String fName = location.getText();
        // Without a browsed directory, use the typed path's parent.
        File dir = directory != null ? new File(directory.getAbsolutePath())
            : new File(fName).getAbsoluteFile().getParentFile();
        // Missing directories are created before the FileWriter opens the file inside them.
        if (dir != null && !dir.exists())
        {
          dir.mkdirs();
        }
        // The path is stored before ".txt" is appended, so the stored value can lack an extension.
        Resources.addProperty(CONTEXT+".PATH", fName);
        int pos = fName.lastIndexOf('.');
        // ".txt" is added only when the whole path has no dot; a dot in a directory name also
        // counts.
        if (pos == -1)
          fName += ".txt";
        File file = new File(fName);
        // Begin output of clearances.
        ClearanceWriter cw = null;
        if(FPGDefaults.generateClearances(CONTEXT))
        {
          cw = new ClearanceWriter();
        }
        // Get the number of plans to generate.
        int planCount = getInt(noPlans.getText());
        // Get the user selected delay.
        double late = getDouble(simLatest.getText());
        // The delay property is written before setLatestActivation() is called.
        Resources.addProperty(CONTEXT+".LONGEST_DELAY", late);
        fpg.setLatestActivation();

        try
        {
          FileWriter writer = new FileWriter(file);
          if (cw!=null)
          {
            // The clearance writer is registered before generate() runs.
            fpg.registerForFlightPlans(cw);
          }
          fpg.generate(planCount, writer);
          // Clicking Cancel disposes this window once generation returns.
          cancel.doClick();
        }
        catch (IOException ioe)
        {
          // If the plan file cannot be opened or written, only the exception is printed and the
          // window stays open.
          System.out.println(ioe);
        }
      }
    }
  }

  private void positionFrame()
  {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point winCentre = env.getCenterPoint();
    int x = (int)(winCentre.getX() - (frame.getWidth()/2));
    int y = (int)(winCentre.getY() - (frame.getHeight()/2));
    frame.setLocation(x,y);
  }
}
