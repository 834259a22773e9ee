/*
 * Builds the launcher window where the user edits simulation parameters, picks map and scenario
 * files and starts the toolkit. The constructor fills each field from Defaults after calling
 * Defaults.Reset(Current), and attaches the inner listener classes to the controls. Pressing Run
 * copies field text into the shared Current object through LoadValues. It then locks the setup
 * controls, unlocks the output and inspection controls, and calls startToolkit. The time radio
 * buttons and the slider write into Current as soon as they change, while the other fields reach
 * it only on Run. Text sent through ToolkitOutputStream appears in the output area.
 */
package gsdk.utilities;

import gsdk.GSDK;
import gsdk.SystemParameters;
import gsdk.awtx.AWTXFrame;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.reflect.ClassText;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// <p>Title: ToolkitLauncher</p>
// <p>Description: Class for the initial window when the simulator runs</p>

public class ToolkitLauncher extends AWTXFrame 
{
  /**
   * getInsets returns these margins: 25 pixels at the top and 5 on the other sides.
   */
  private static final Insets BaseInsets = new Insets(25,5,5,5); // Display settings parameters
  /**
   * Put in front of the directory and file name chosen in a browser dialog, so the map and
   * scenario fields hold file URLs rather than bare paths.
   */
  private static String URLProtocol = "file:///";
  private GSDK MainProgram;
  /**
   * Shared with the caller, so LoadValues, Reset and the time listeners change the caller's
   * parameters directly.
   */
  private SystemParameters Current;
  /**
   * Source of the initial field values, and what Reset restores both Current and the fields from.
   */
  private SystemParameters Defaults;
  // Parameters
  private JTextField HeightField, WidthField;
  private JTextField LatitudeField, LongitudeField;
  private JTextField ScaleField;
  private JTextField DisplayUpdateRateField;
  private JTextField MapFileField, ScenarioFileField;
  private JTextField AddressField, PortField;
  private Checkbox TransparencyField;
  private Checkbox ShowClockField;
  private Checkbox CompressNoneField, CompressZipField, CompressGzipField;
  private Checkbox RealTimeField, FastTimeField, VarTimeField;
  /**
   * Grouping the three time checkboxes makes them behave as radio buttons, so only one can be
   * selected.
   */
  private CheckboxGroup TimeField;
  /**
   * Holds the time rate in tenths: a value of 10 means a rate of 1.0.
   */
  private JScrollBar TimeSlider;
  private JTextArea ToolkitOutput;
  private JButton ClearOutputButton;
  private Choice EntityField, ManagerField;
  private JLabel EntityLabel, ManagerLabel;
  private JButton MapFileBrowser, ScenarioFileBrowser;
  private JButton RunButton, ResetButton;
  private JButton PauseButton, ExitButton;
  // Fonts
  private Font PlainText;
  private Font SmallText;
  /**
   * The manager and entity listeners use this to look up managers by name.
   */
  private EntityController Controller;
  private TextAreaStream ToolkitOutputStream;
  
  public class RunHandler implements ActionListener
  {
    /**
     * LoadValues runs first. If any numeric field fails to parse, the exception leaves this method
     * before any control is disabled or the toolkit is started.
     */
    public void actionPerformed(ActionEvent E)
    {
      // Loads the specified values
      LoadValues();
      // Disable the relevant text fields
      HeightField.setEnabled(false);
      WidthField.setEnabled(false);
      LatitudeField.setEnabled(false);
      LongitudeField.setEnabled(false);
      ScaleField.setEnabled(false);
      DisplayUpdateRateField.setEnabled(false);
      MapFileField.setEnabled(false);
      ScenarioFileField.setEnabled(false);
      MapFileBrowser.setEnabled(false);
      ScenarioFileBrowser.setEnabled(false);
      TransparencyField.setEnabled(false);
      ShowClockField.setEnabled(false);
      AddressField.setEnabled(false);
      PortField.setEnabled(false);
      RealTimeField.setEnabled(false);
      FastTimeField.setEnabled(false);
      VarTimeField.setEnabled(false);
      TimeSlider.setEnabled(false);
      // The output and inspection controls start disabled in the constructor and only become
      // usable here, once the run has begun.
      ToolkitOutput.setEnabled(true);
      ClearOutputButton.setEnabled(true);
      EntityField.setEnabled(true);
      ManagerField.setEnabled(true);
      EntityLabel.setEnabled(true);
      ManagerLabel.setEnabled(true);
      CompressNoneField.setEnabled(false);
      CompressZipField.setEnabled(false);
      CompressGzipField.setEnabled(false);
      RunButton.setEnabled(false);
      ResetButton.setEnabled(false);
      PauseButton.setEnabled(true);
      // Activates the program
      MainProgram.startToolkit();
      // Minimises the launcher window
      setState(Frame.ICONIFIED);
    }
  }
  
  public class ResetHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent E)
    {
      Reset();
    }
  }
  
  public class PauseHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent E)
    {
    }
  }
  
  public class ExitHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent E)
    {
      GSDK.shutdown(0);
    }
  }
  
  public class ClearOutputHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent E)
    {
      ToolkitOutput.setText("");
    }
  }
  
  class FileBrowser extends MouseAdapter
  {
    public void mouseClicked(MouseEvent E)
    {
      // One FileBrowser class serves both Browse buttons. It tells them apart by comparing the
      // event source's hash code with the map button's.
      boolean IsMapBrowser = (E.getSource().hashCode() == MapFileBrowser.hashCode());
      String BrowserName;
      if(IsMapBrowser)
      {
        BrowserName = "Map file browser";
      }
      else BrowserName = "Scenario file browser";
      FileDialog Browser = new FileDialog(new JFrame(), BrowserName);
      Browser.setLocation(E.getX() - Browser.getWidth() / 2, E.getY() + 5);
      // An AWT FileDialog is modal, so this call blocks until the user closes the dialog; getFile
      // then returns the chosen name, or null if cancelled.
      Browser.setVisible(true);
      String FileName = Browser.getFile();
      if(FileName != null && FileName != "")
      {
        String FullPath = new String(URLProtocol + Browser.getDirectory() + FileName);
        if(IsMapBrowser)
        {
          MapFileField.setText(FullPath);
          // The compression type is guessed from the name: "uk.zip" selects zip, any other name
          // ending in z such as "uk.gz" selects gzip, and anything else selects none.
          if(FileName.endsWith(".zip")) CompressZipField.setState(true);
          else if(FileName.endsWith("z")) CompressGzipField.setState(true);
          else CompressNoneField.setState(true);
        }
        else
        {
          ScenarioFileField.setText(FullPath);
        }
      }
    }
  }
  
  public class ManagerChanger implements ItemListener
  {
    public void itemStateChanged(ItemEvent E)
    {
      // Gets the manager which was selected
      String ManagerName = ManagerField.getSelectedItem();
      // Finds the manager by the selected class name, then rebuilds the Instance list from its
      // entities.
      EntityManager Manager = Controller.getEntityManager(ManagerName);
      // Refills the entity name list with the manager's entities
      PopulateEntities(Manager);
    }
  }
  
  public class TimeSelector implements ItemListener
  {
    public void itemStateChanged(ItemEvent E)
    {
      // Each time checkbox has its own TimeSelector, and the case is chosen by label prefix. Real
      // gives type 0, Fast gives 1, and any other label gives 2. TimeAdjuster rewrites the
      // variable label, but it keeps its "Variable" prefix, so the match still holds.
      Checkbox TCB = (Checkbox)(E.getSource());
      String Name = TCB.getLabel();
      TimeSlider.setEnabled(Name.startsWith("Variable"));
      if(Name.startsWith("Real"))
      {
        Current.timeRateType = 0;
      }
      else if(Name.startsWith("Fast"))
        Current.timeRateType = 1;
      else
      {
        Current.timeRateType = 2;
      }
    }
  }
  
  public class TimeAdjuster implements AdjustmentListener
  {
    public void adjustmentValueChanged(AdjustmentEvent E)
    {
      JScrollBar TSB = (JScrollBar)(E.getSource());
      // A slider value of 25 sets the label to "Variable 2.5" and timeRate to 2.5.
      VarTimeField.setLabel("Variable " + RateStr(TSB.getValue()));
      Current.timeRate = TSB.getValue() / 10.0;
    }
  }
  
  public class EntityChanger implements ItemListener
  {
    public void itemStateChanged(ItemEvent E)
    {
      // Gets the relevant manager and entity for the change
      String ManagerName = ManagerField.getSelectedItem();
      EntityManager Manager = Controller.getEntityManager(ManagerName);
      String EntityName = EntityField.getSelectedItem();
      Entity Obj = Manager.getEntity(EntityName);
      // Writes a description of the selected entity to the same stream that feeds the output area.
      ClassText ClassOutput = new ClassText(ToolkitOutputStream);
      ClassOutput.Print(Obj);
    }
  }
  
  // Constructor, basic initialisation
  public ToolkitLauncher(GSDK MainProgram, SystemParameters Parameters)
  {
    super("Graffica Toolkit Launcher");
    this.MainProgram = MainProgram;
    Current = Parameters;
    Defaults = new SystemParameters();
    setSize(560, 500);
    setBackground(Color.lightGray);
    // Creates the main view of the supervisor
    setLayout(new BorderLayout(0,15));
    // Resets the data and display
    Defaults.Reset(Current);
    // Creates the font
    PlainText = new Font("Times", Font.BOLD, 15);
    SmallText = new Font("Times", Font.BOLD, 10);
    setFont(PlainText);
    // Panel parameters
    JPanel ParamPanel = new JPanel(new GridLayout(6,4,10,5));
    // Subpanel parameters
    ParamPanel.add(new JLabel("Latitude"));
    JTextField TF = new JTextField(Double.toString(Defaults.centreLatitude));
    LatitudeField = (JTextField)(ParamPanel.add(TF));
    ParamPanel.add(new JLabel("Width"));
    // Width and Height start from the fixed values 1020 and 740 rather than from Defaults, and
    // LoadValues does not read them back into Current.
    TF = new JTextField(Integer.toString(1020));
    WidthField = (JTextField)(ParamPanel.add(TF));
    // Row 2
    ParamPanel.add(new JLabel("Longitude"));
    TF = new JTextField(Double.toString(Defaults.centreLongitude));
    LongitudeField = (JTextField)(ParamPanel.add(TF));
    ParamPanel.add(new JLabel("Height"));
    TF = new JTextField(Integer.toString(740));
    HeightField = (JTextField)(ParamPanel.add(TF));
    // Row 3
    ParamPanel.add(new JLabel("Scale (km)"));
    ScaleField = (JTextField)(ParamPanel.add(new JTextField(Double.toString(Defaults.scale))));
    ParamPanel.add(new JLabel("Transparency"));
    // The checkbox label is empty because the JLabel placed before it names the option.
    TransparencyField = (Checkbox)(ParamPanel.add(new Checkbox("", Defaults.transparency)));
    // Row 4
    ParamPanel.add(new JLabel("Display update time"));
    DisplayUpdateRateField = (JTextField)(ParamPanel.add(new JTextField(Double.toString(Defaults.displayUpdateRate))));
    ParamPanel.add(new JLabel("Show Clock"));
    ShowClockField = (Checkbox)(ParamPanel.add(new Checkbox("", Defaults.showClock)));
    // Row 5
    ParamPanel.add(new JLabel("IP Address"));
    AddressField = (JTextField)(ParamPanel.add(new JTextField(Defaults.IPAddress)));
    ParamPanel.add(new JLabel("Port"));
    PortField = (JTextField)(ParamPanel.add(new JTextField(Integer.toString(Defaults.port))));
    // Row 6
    // Creates the radio buttons for time selection and their settings
    TimeField = new CheckboxGroup();
    RealTimeField = new Checkbox("Real time", TimeField, Defaults.timeRateType == 0);
    RealTimeField.addItemListener(new TimeSelector());
    ParamPanel.add(RealTimeField);
    FastTimeField = new Checkbox("Fast time", TimeField, Defaults.timeRateType == 1);
    FastTimeField.addItemListener(new TimeSelector());
    ParamPanel.add(FastTimeField);
    // The rate is shown in tenths, truncated: a timeRate of 1.5 gives 15, which appears as
    // "Variable 1.5".
    VarTimeField = new Checkbox("Variable " + RateStr((int)(Defaults.timeRate * 10.0)), TimeField, Defaults.timeRateType == 2);
    VarTimeField.addItemListener(new TimeSelector());
    ParamPanel.add(VarTimeField);
    // Time rate slider
    TimeSlider = new JScrollBar(JScrollBar.HORIZONTAL, 10, 5, 1, 205);
    TimeSlider.setBackground(Color.white);
    TimeSlider.setEnabled(false);
    // All three boxes are cleared, then the switch selects the one that matches timeRateType. Any
    // other value leaves none selected and the slider disabled.
    RealTimeField.setState(false);
    FastTimeField.setState(false);
    VarTimeField.setState(false);
    switch(Defaults.timeRateType)
    {
      case 0:
        RealTimeField.setState(true);
        break;
      case 1:
        FastTimeField.setState(true);
        break;
      case 2:
        // The slider is set before its listener is attached further down, so this value does not
        // rewrite Current.timeRate or the label.
        TimeSlider.setValue((int)(Defaults.timeRate * 10.0));
        TimeSlider.setEnabled(true);
        VarTimeField.setState(true);
        break;
    };
    TimeSlider.addAdjustmentListener(new TimeAdjuster());
    ParamPanel.add(TimeSlider);
    // Output text area
    JPanel OutputPanel = new JPanel(new BorderLayout());
    // Toolkit output panel
    JPanel ToolkitOutputGrid = new JPanel(new GridLayout(1,3));
    ClearOutputButton = new JButton("Clear Output");
    // The Clear button, output area, Class and Instance lists start disabled, and only RunHandler
    // enables them.
    ClearOutputButton.setEnabled(false);
    ClearOutputButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    ClearOutputButton.addActionListener(new ClearOutputHandler());
    ToolkitOutput = new JTextArea();
    ToolkitOutput.setEnabled(false);
    ToolkitOutput.setFont(SmallText);
    ToolkitOutput.setEditable(false);
    JPanel ManagerPanel = new JPanel(new GridLayout(1,2));
    ManagerLabel = new JLabel("Class", JLabel.CENTER);
    ManagerLabel.setEnabled(false);
    ManagerLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    ManagerPanel.add(ManagerLabel);
    ManagerField = new Choice();
    ManagerField.setFont(SmallText);
    ManagerField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    ManagerField.setEnabled(false);
    // Choosing a class refills the Instance list. Choosing an instance then prints that entity
    // through EntityChanger.
    ManagerField.addItemListener(new ManagerChanger());
    ManagerPanel.add(ManagerField);
    JPanel EntityPanel = new JPanel(new GridLayout(1,2));
    EntityLabel = new JLabel("Instance", JLabel.CENTER);
    EntityLabel.setEnabled(false);
    EntityLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    EntityPanel.add(EntityLabel);
    EntityField = new Choice();
    EntityField.setFont(SmallText);
    EntityField.setEnabled(false);
    EntityField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    EntityField.addItemListener(new EntityChanger());
    EntityPanel.add(EntityField);
    ToolkitOutputGrid.add(ClearOutputButton);
    ToolkitOutputGrid.add(ManagerPanel);
    ToolkitOutputGrid.add(EntityPanel);
    OutputPanel.add(ToolkitOutputGrid, BorderLayout.NORTH);
    OutputPanel.add(ToolkitOutput, BorderLayout.CENTER);
    
    // In a bottom panel file specifications for the map and the scenario files should be given
    // with a browser for each
    JPanel BottomPanel = new JPanel(new GridLayout(5,1,0,5));
    JPanel MapLabelPanel = new JPanel(new GridLayout(1,3,10,0));
    MapLabelPanel.add(new JLabel("Geographical Map File"));
    MapLabelPanel.add(new JLabel("Compression", JLabel.RIGHT));
    JPanel CompressionPanel = new JPanel(new GridLayout(1,3,5,0));
    CheckboxGroup CompressionField = new CheckboxGroup();
    // Starts at none. The file browser and Reset change the selection, and LoadValues does not
    // copy it into Current.
    CompressNoneField = new Checkbox("none", CompressionField, true);
    CompressionPanel.add(CompressNoneField);
    CompressGzipField = new Checkbox("gzip", CompressionField, false);
    CompressionPanel.add(CompressGzipField);
    CompressZipField = new Checkbox("zip", CompressionField, false);
    CompressionPanel.add(CompressZipField);
    MapLabelPanel.add(CompressionPanel);
    BottomPanel.add(MapLabelPanel);
    JPanel MapFileLocator = new JPanel(new BorderLayout());
    MapFileField = new JTextField(Defaults.mapFileName);
    MapFileLocator.add(MapFileField, BorderLayout.CENTER);
    MapFileBrowser = new JButton("Browse...");
    // A mouse listener is used, so browsing opens on a mouse click but not when the button is
    // triggered from the keyboard.
    MapFileBrowser.addMouseListener(new FileBrowser());
    MapFileLocator.add(MapFileBrowser, BorderLayout.EAST);
    BottomPanel.add(MapFileLocator);
    BottomPanel.add(new JLabel("Scenario File"));
    JPanel ScenarioFileLocator = new JPanel(new BorderLayout());
    ScenarioFileField = new JTextField(Defaults.scenarioFileName);
    ScenarioFileLocator.add(ScenarioFileField, BorderLayout.CENTER);
    ScenarioFileBrowser = new JButton("Browse...");
    ScenarioFileBrowser.addMouseListener(new FileBrowser());
    ScenarioFileLocator.add(ScenarioFileBrowser, BorderLayout.EAST);
    BottomPanel.add(ScenarioFileLocator);
    // Panel for running the simulation
    JPanel ApplyPanel = new JPanel(new GridLayout(1,4));
    // Run button
    RunButton = (JButton)(ApplyPanel.add(new JButton("Run")));
    RunButton.addActionListener(new RunHandler());
    // Reset button
    ResetButton = (JButton)(ApplyPanel.add(new JButton("Reset")));
    ResetButton.addActionListener(new ResetHandler());
    // Pause button
    PauseButton = (JButton)(ApplyPanel.add(new JButton("Pause")));
    PauseButton.addActionListener(new PauseHandler());
    // Pause stays disabled until RunHandler enables it.
    PauseButton.setEnabled(false);
    // Exit button
    ExitButton = (JButton)(ApplyPanel.add(new JButton("Exit")));
    ExitButton.addActionListener(new ExitHandler());
    BottomPanel.add(ApplyPanel);
    
    // Adds the main panels
    add(ParamPanel, BorderLayout.NORTH);
    add(OutputPanel, BorderLayout.CENTER);
    add(BottomPanel, BorderLayout.SOUTH);
    SetPosition(4);
    // Shows the launcher
    setVisible(true);
    // Generates the correct stream for the program to write its output to
    ToolkitOutputStream = new TextAreaStream(ToolkitOutput);
  }
  
  public void Reset()
  {
    // The shared parameters are restored first. The null check then skips the field updates when
    // the widgets have not been built.
    Current.Reset(Defaults);
    if(HeightField != null)
    {
      // Resets the values in the fields
      HeightField.setText(Integer.toString(740));
      WidthField.setText(Integer.toString(1020));
      LatitudeField.setText(Double.toString(Defaults.centreLatitude));
      LongitudeField.setText(Double.toString(Defaults.centreLongitude));
      ScaleField.setText(Double.toString(Defaults.scale));
      DisplayUpdateRateField.setText(Double.toString(Defaults.displayUpdateRate));
      MapFileField.setText(Defaults.mapFileName);
      ScenarioFileField.setText(Defaults.scenarioFileName);
      TransparencyField.setState(Defaults.transparency);
      ShowClockField.setState(Defaults.showClock);
      AddressField.setText(Defaults.IPAddress);
      PortField.setText(Integer.toString(Defaults.port));
      // Turns off the other options and turns off the sliders
      RealTimeField.setState(true);
      TimeSlider.setEnabled(false);
      CompressNoneField.setState(true);
    }
  }
  
  /**
   * Only the text fields and the two option checkboxes are copied here. Time settings are already
   * written by their listeners, and width, height and compression are not read.
   */
  public void LoadValues()
  {
    // Loads the system parameters within the panel
    Current.centreLatitude = Double.parseDouble(LatitudeField.getText());
    Current.centreLongitude = Double.parseDouble(LongitudeField.getText());
    Current.scale = Double.parseDouble(ScaleField.getText());
    Current.displayUpdateRate = Double.parseDouble(DisplayUpdateRateField.getText());
    Current.mapFileName = MapFileField.getText();
    Current.scenarioFileName = ScenarioFileField.getText();
    Current.transparency = TransparencyField.getState();
    Current.showClock = ShowClockField.getState();
    Current.IPAddress = AddressField.getText();
    Current.port = Integer.parseInt(PortField.getText());
    // An empty address is stored as null instead of an empty string.
    if(Current.IPAddress.equals("")) Current.IPAddress = null;
  }

  /**
   * Clears the Instance list, then adds entity names in index order from 0 to getEntityCount()
   * minus 1. A manager with no entities leaves the list empty.
   */
  private void PopulateEntities(EntityManager Manager)
  {
    EntityField.removeAll();
    for(int m=0; m<Manager.getEntityCount(); m++)
    {
      // Adds the entity in the list
      Entity Obj = Manager.getEntity(m);
      EntityField.add(Obj.getName());
    }
  }
  
  public TextAreaStream GetTextOutputStream()
  {
    return ToolkitOutputStream;
  }
  
  /**
   * Overrides the frame's insets with the fixed BaseInsets, so the layout uses these margins
   * rather than the frame's own borders.
   */
  public Insets getInsets()
  {
    return BaseInsets;
  }
  
  public String RateStr(int Value)
  {
    // Treats the value as tenths: 25 becomes "2" + "." + "5", giving "2.5", and 200 gives "20.0".
    return new String(Integer.toString(Value / 10) + "." + Integer.toString(Value % 10));
  }
}
