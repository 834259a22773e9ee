/*
 * Builds a Swing "Mapping" menu with one submenu per loaded map, a submenu per feature class
 * within it, and a check box per feature type. The boxes start in the state the map's filter
 * reports. Changing a box, or choosing a class header, writes the new display state into that
 * map's MapFilter and asks the display panel for a full redraw. The menu is built once in the
 * constructor from the maps loaded at that moment, so maps loaded later do not appear.
 */
package gsdk.map;

import gsdk.aws.AwsPanel;
import gsdk.utilities.Reporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MappingFilterMenu extends JMenu
{
  //** VARIABLES
  private MapManager mapping;
  private AwsPanel display;
  /**
   * Holds the filter of each map that had one, in menu order.
   */
  private List filters;


  //** CONSTRUCTION
  public MappingFilterMenu(AwsPanel display)
  {
    super("Mapping");

    // The map manager comes from the display's application context, so the menu reflects the maps
    // that context holds.
    mapping             = display.getContext().mapping;
    this.display        = display;
    filters             = new ArrayList();

    // Create top level menu items for each layer
    for (int m = 0; m < mapping.getMapCount() ; m++)
    {
      Map    map    = mapping.getMap(m);
      JMenu  mapItem  = new JMenu(map.getName());

      // The map submenu is added even when no class entries could be built for it.
      generateMapFeatureClasses(mapItem, map);

      add(mapItem);
    }
  } // MappingFilterMenu


  private void generateMapFeatureClasses(JMenu mapItem, Map map)
  {
    // Get a map filter for this map
    MapFilter filter = map.getMapFilter();

    // A map with no filter keeps an empty submenu, because no feature classes are generated for
    // it.
    if (filter == null)
    {
      Reporter.Error("No filter found in map layer!");
      return;
    }

    filters.add(filter);

    // Add feature classes for the map
    for (int fm = 0; fm < map.getFeatureManagerCount(); fm++)
    {
      FeatureManager manager = map.getFeatureManager(fm);

      // Classes with no types get no submenu at all.
      if (manager.getTypeCount() > 0)
      {
        JMenu classItem = new JMenu(manager.getClassName());

        // The listener is bound to the class name and this map's filter, so each header acts only
        // on its own class.
        classItem.addActionListener(new FilterHeaderAction(manager.getClassName(), filter));

        generateMapFeatureTypes(classItem, manager, filter);

        mapItem.add(classItem);
      }
    }
  } // generateMapFeatureClasses


  private void generateMapFeatureTypes(JMenu classItem, FeatureManager features, MapFilter filter)
  {
    // Add each feature type
    for (int ft =0 ; ft < features.getTypeCount(); ft++)
    {
      // The linear grid type gets no menu entry
      if (features.getClassName().equals("LINEAR") && features.getTypeName(ft).equals("GRID"))
        continue;
      // Each box's initial tick is read from the filter, so the menu matches what is already
      // drawn.
      boolean displayFlag = filter.isDisplayed(features.getClassName(), features.getTypeName(ft));
      JCheckBoxMenuItem typeItem  = new JCheckBoxMenuItem(features.getTypeName(ft) ,displayFlag);

      // Swing fires item events for programmatic setState changes too, so header actions that tick
      // boxes also call this listener once for each box whose state flips.
      typeItem.addItemListener(new FilterItemAction(features.getClassName(), features.getTypeName(ft), filter));

      classItem.add(typeItem);
    }
  } // generateMapFeatureTypes


  /**
   * Applies a bulk on, off or toggle to a class, decided by how the chosen item's label ends.
   */
  private class FilterHeaderAction implements ActionListener
  {
    private String className;
    private String typeName;
    private MapFilter filter;

    public FilterHeaderAction(String className, MapFilter filter)
    {
      this.className = className;
      this.filter = filter;
    }

    public void actionPerformed(ActionEvent e)
    {
      JMenuItem selector = (JMenuItem)e.getSource();

      if (selector == null) return;

      JMenu parentMenu  = (JMenu)selector.getParent();
      String label      = selector.getText();
      // The state code is also passed to the filter, so its meaning must match what setDisplay
      // expects.
      int state = 0; // 0-off, 1-on, 2-toggle

      // The first four children of the parent menu are skipped, and every later child is cast to a
      // menu item.
      for (int i = 4; i<parentMenu.getComponentCount(); i++)
      {
        JMenuItem menuItem        = (JMenuItem)parentMenu.getComponent(i);

        // A label ending in "all" ticks every box and one ending in "none" clears them. Any other
        // label toggles each one.
        if (label.endsWith("all"))
        {
          state = 1;
          if (menuItem instanceof JCheckBoxMenuItem)
          {
            JCheckBoxMenuItem checkBox = (JCheckBoxMenuItem)menuItem;
            checkBox.setState(true);
          }
          else
            setMenuState(menuItem, state);
        }
        else if (label.endsWith("none"))
        {
          state = 0;
          if (menuItem instanceof JCheckBoxMenuItem)
          {
            JCheckBoxMenuItem checkBox = (JCheckBoxMenuItem)menuItem;
            checkBox.setState(false);
          }
          else
            setMenuState(menuItem, state);
        }
        else
        {
          state = 2;
          if (menuItem instanceof JCheckBoxMenuItem)
          {
            JCheckBoxMenuItem checkBox = (JCheckBoxMenuItem)menuItem;
            checkBox.setState(!checkBox.getState());
          }
          else
            setMenuState(menuItem, state);
        }

      }

      // A null type name stands for the whole class, and the filter receives the last state code
      // chosen.
      if (filter != null)
        filter.setDisplay(className, null , state);

      display.requestFullUpdate();
    }

    /**
     * Recurses into nested menus, skipping the first four children at each level, and treats every
     * other child as a check box, so any other item type throws on the cast.
     */
    private void setMenuState(JComponent parent, int state)
    {
      for (int i = 4; i<parent.getComponentCount(); i++)
      {
        JComponent item = (JComponent)parent.getComponent(i);

        if (item instanceof JMenu)
          setMenuState(item, state);
        else
          setCheckboxState((JCheckBoxMenuItem)item, state);
      }
    }

    private void setCheckboxState(JCheckBoxMenuItem checkBox, int state)
    {
      switch(state)
      {
        case 0: checkBox.setState(false);               break;
        case 1: checkBox.setState(true);                break;
        case 2: checkBox.setState(!checkBox.getState());break;
      }
    }

  } // FilterHeaderAction


  private class FilterItemAction implements ItemListener
  {
    private String className;
    private String typeName;
    private MapFilter filter;

    public FilterItemAction(String className, String typeName, MapFilter filter)
    {
      this.className = className;
      this.typeName = typeName;
      this.filter = filter;
    }

    public void itemStateChanged(ItemEvent e)
    {
      JCheckBoxMenuItem checkBox = (JCheckBoxMenuItem)e.getSource();

      // A ticked box maps to 1 (on) and a cleared one to 0 (off), the same codes the header action
      // uses.
      int state = checkBox.getState() ? 1 : 0;

      filter.setDisplay(className, typeName , state);

      display.requestFullUpdate();
    }
  } // FilterItemAction


} // MappingFilterMenu class
