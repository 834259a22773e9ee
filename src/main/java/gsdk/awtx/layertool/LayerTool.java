/*
 * A plugin panel for inspecting widget layers. The layer list on the left picks which layer's
 * widgets the list on the right shows, and picking a widget draws its place in a scaled locator at
 * the bottom. validateTool builds and wires these parts; initialise also puts the panel in a frame
 * of its own and shows it. The two checkboxes set filters on the widget model, and the model then
 * tells the widget list its contents changed.
 */
package gsdk.awtx.layertool;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.plugins.Plugin;
import gsdk.plugins.PluginEnum;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionListener;

public class LayerTool extends JPanel implements Plugin
{
  private LayerList layerList;
  private WidgetList widgetList;
  private WidgetLocator locator;
  private PluginEnum pluginKind;
  private static final String DEFAULT_MANAGER_NAME = "WIDGET MANAGER";

  public LayerTool()
  {
    super();
    this.setLayout(new BorderLayout());
  }

  /**
   * Builds the components for the default manager name but creates no frame, unlike the other
   * constructor and initialise.
   */
  public LayerTool(ApplicationContext context)
  {
    this();
    this.validateTool(context, DEFAULT_MANAGER_NAME);
  }

  public LayerTool(ApplicationContext context, String widgetManagerName)
  {
    this();
    this.initialise(context, widgetManagerName);

    // Closing the tool's frame disposes it instead of exiting the application
    ((JFrame)this.getTopLevelAncestor()).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
  }

  private void validateTool(ApplicationContext context, String widgetManagerName)
  {
    JSplitPane layerPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    // Only the first panel of the panel manager is inspected.
    AwsPanel panel = context.panelManager.getPanel(0);

    JScrollPane listScroll = new JScrollPane();
    layerList = new LayerList(panel, widgetManagerName);
    listScroll.setViewportView(layerList);
    layerPanel.setLeftComponent(listScroll);

    JScrollPane widgetScroll = new JScrollPane();
    widgetList = new WidgetList(panel, widgetManagerName);
    widgetScroll.setViewportView(widgetList);

    // Layer selection drives the widget model, and widget selection in turn drives the locator;
    // together these form the tool's one chain of selections.
    layerList.addListSelectionListener(new LayerSelector(widgetList));

    locator = new WidgetLocator(panel);

    widgetList.addListSelectionListener(new WidgetSelector(locator));

    JPanel wpanel = new JPanel(new BorderLayout());

    JPanel chkpanel = new JPanel();
    wpanel.add(widgetScroll, BorderLayout.CENTER);
    JCheckBox vCheckBox = new JCheckBox("Visible Only", false);
    vCheckBox.addActionListener(new WidgetVisibility());
    chkpanel.add(vCheckBox);
    JCheckBox oCheckBox = new JCheckBox("On Screen Only", false);
    oCheckBox.addActionListener(new WidgetDisplayability());
    chkpanel.add(vCheckBox);
    chkpanel.add(oCheckBox);
    wpanel.add(chkpanel, BorderLayout.SOUTH);

    layerPanel.setRightComponent(wpanel);

    this.add(layerPanel, BorderLayout.CENTER);

    // The locator sits left-aligned at the bottom, at its preferred size of a quarter of the
    // panel.
    JPanel lpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    lpanel.add(locator);
    this.add(lpanel, BorderLayout.SOUTH);
  }

  /**
   * Outside listeners hear the same layer selections that drive the widget list. layerList exists
   * only after validateTool has run, so call this after construction with a context or after
   * initialise.
   */
  public void addSelectionListener(ListSelectionListener listener)
  {
    layerList.addListSelectionListener(listener);
  }

  public void removeSelectionListener(ListSelectionListener listener)
  {
    layerList.removeListSelectionListener(listener);
  }

  @Override
  public PluginEnum getPluginKind()
  {
    return pluginKind;
  }

  @Override
  public void initialise(ApplicationContext context)
  {
    this.initialise(context, DEFAULT_MANAGER_NAME);
  }

  public void initialise(ApplicationContext context, String widgetManagerName)
  {
    this.validateTool(context, widgetManagerName);

    JFrame frame = new JFrame("AWS Layer Tool");
    frame.setContentPane(this);
    frame.pack();
    // Closing this frame ends the application. The two-argument constructor switches it to dispose
    // after this call.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  @Override
  public boolean isPluginRequired(ApplicationContext context)
  {
    // The plugin is requested for every context.
    return true;
  }

  @Override
  public void setPluginKind(PluginEnum pluginKind)
  {
    this.pluginKind = pluginKind;
  }

  /**
   * Handles the "Visible Only" checkbox by passing its state to the widget model, which rebuilds
   * the list.
   */
  private class WidgetVisibility implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      JCheckBox vCheckBox = (JCheckBox)e.getSource();
      WidgetModel model = (WidgetModel)widgetList.getModel();
      model.setVisibleOnly(vCheckBox.isSelected());
    }
  }

  /**
   * Handles the "On Screen Only" checkbox in the same way, setting the on-screen filter.
   */
  private class WidgetDisplayability implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      JCheckBox oCheckBox = (JCheckBox)e.getSource();
      WidgetModel model = (WidgetModel)widgetList.getModel();
      model.setOnScreenOnly(oCheckBox.isSelected());
    }
  }

}
