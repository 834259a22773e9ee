/*
 * Shows a window that lists the physical colour names returned by AwsPalette and paints a panel's
 * background with whichever colour is selected. The constructor loads the resources, fetches the
 * name-to-Color map, builds a JList from its keys and attaches the listener. Its last step selects
 * the first entry, which fires the listener so the panel starts coloured. The listener and the
 * constructor share colourMap and panel, so panel must be assigned before that first selection.
 */
package test.gsdk.aws.transparency;

import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AwsPaletteTest extends JFrame{

  /*---------------------------------------------------------------
    Member Data Items:
  ---------------------------------------------------------------*/

  private Map colourMap;
  /**
   * Target of the listener's colour change; it also holds the scroll pane, so the list sits on the
   * colour it selects.
   */
  private JPanel panel;

  /*---------------------------------------------------------------
    Inner Classes:
  ---------------------------------------------------------------*/
  private class ColourSelectionListener implements ListSelectionListener
  {
    /**
     * Gets its colour by looking up the selected list value in colourMap, the same map the list's
     * items were taken from.
     */
    public void valueChanged(ListSelectionEvent e) 
    {
      // Swing sends interim events while a selection is still changing, for example during a drag;
      // skipping them changes the background once per final selection.
      if(!e.getValueIsAdjusting())
      {
        // The source is the list this listener was added to, so the cast holds.
        JList list = (JList)e.getSource();
        Color color = (Color)colourMap.get(list.getSelectedValue());
        panel.setBackground(color);
      }
    }
  }

  /*---------------------------------------------------------------
    Constructors:
  ---------------------------------------------------------------*/
  public AwsPaletteTest()
  {
    // initialise resources:
    Resources.initialise("ralmeno/resources/common/graphics/physicalColours.gsdk");

    // get my physical colours:
    colourMap = AwsPalette.getPhysicalColours(null);

    // make the list:
    JList physicalColourList = new JList(colourMap.keySet().toArray());
    physicalColourList.addListSelectionListener(new ColourSelectionListener());
    JScrollPane scrollPane = new JScrollPane(physicalColourList);
    scrollPane.setMaximumSize(new Dimension(100,100));

    // now create the frame
    getContentPane().setLayout(new BorderLayout());
    panel = new JPanel();
    panel.add(scrollPane);
    // With BorderLayout and no constraint the panel goes in the centre and fills the frame, so its
    // background is what shows.
    getContentPane().add(panel);

    // select the first colour
    physicalColourList.setSelectedIndex(0);
  }
  /*---------------------------------------------------------------
    Entry Point:
  ---------------------------------------------------------------*/
  public static void main(String args[])
  {
    // The constructor does all the wiring; main only titles the frame, sizes it to 300 by 300 and
    // shows it.
    AwsPaletteTest t = new AwsPaletteTest();
    t.setTitle("AwsPalette.getPhysicalColours Test");
    t.setSize(new Dimension(300,300));
    t.show();
  }
}
