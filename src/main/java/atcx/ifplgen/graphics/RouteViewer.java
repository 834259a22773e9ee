/*
 * Lets the user edit the hourly frequency of each generated route. The grid holds a header row and
 * then one row per route, with a name label and a text field. Field i stays paired with routes[i],
 * so Apply parses each field and writes it back with setHrlyFreq, then closes the window by
 * clicking Cancel. Cancel on its own disposes the window without touching any route.
 */
package atcx.ifplgen.graphics;

import atcx.ifplgen.entity.GeneratedRoute;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RouteViewer {

  private JFrame frame;
  private JPanel contentPane;
  private GeneratedRoute[] routes;
  private JLabel[] rName;
  private JTextField[] rFreq;
  private JButton cancel;

  public RouteViewer(GeneratedRoute[] routes)
  {
    this.routes = routes;
    frame = new JFrame("Route Viewer");
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setResizable(false);
    contentPane = new JPanel(new BorderLayout());
    contentPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    // One extra row is kept for the header, so three routes give a grid of four rows by two
    // columns.
    JPanel grid = new JPanel(new GridLayout(routes.length+1, 2));
    grid.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    
    JLabel route = new JLabel("Route Name");
    grid.add(route);
    JLabel frequency = new JLabel("Flights per hour");
    grid.add(frequency);

    rName = new JLabel[routes.length];
    rFreq = new JTextField[routes.length];
    // Each route's label and field are added one after the other, so both land in the same row.
    for (int i=0; i < routes.length; i++)
    {
      rName[i] = new JLabel(this.routes[i].getRoute().getName());
      grid.add(rName[i]);
      JTextField temp = new JTextField(5);
      // Each field starts from the route's current frequency, so pressing Apply with no edits
      // writes the same values back.
      temp.setText(new Integer(this.routes[i].getFrequency()).toString());
      rFreq[i] = temp;
      grid.add(rFreq[i]);
    }
    
    JButton apply = new JButton("Apply");
    apply.addActionListener(new ApplyAction());
    cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener(){

      /**
       * Closes the frame.
       * 
       * @param e The invoking event.
       * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
        frame.dispose();
      }
    });

    JPanel options = new JPanel();
    options.add(apply);
    options.add(cancel);
    
    contentPane.add(grid, BorderLayout.CENTER);
    contentPane.add(options, BorderLayout.SOUTH);
    frame.setContentPane(contentPane);
    frame.pack();
    setPosition();
    frame.setVisible(true);
    
  }

  private class ApplyAction implements ActionListener {

    /**
     * Invoked when the apply button is expoted, sets values defined by the user into the appropriate GeneratedRoute.
     * 
     * @param e The event that invoked this action.
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      for (int i=0; i < rFreq.length; i++)
      {
        // If a field is not a number, Integer throws NumberFormatException. Routes before it are
        // already updated, and the window stays open because doClick is never reached.
        int freq = getInt(rFreq[i].getText());
        routes[i].setHrlyFreq(freq);
      }
      // Clicking Cancel reuses its listener to dispose the frame once every route has been set.
      cancel.doClick();

    }

    private int getInt(String s)
    {
      return new Integer(s);
    }
  }

  /**
   * This is called after pack, so the measured frame size centres the window on the screen's
   * centre point.
   */
  private void setPosition()
  {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Point winCentre = env.getCenterPoint();
    int x = (int)(winCentre.getX() - (frame.getWidth()/2));
    int y = (int)(winCentre.getY() - (frame.getHeight()/2));
    frame.setLocation(x,y);
  }
}
