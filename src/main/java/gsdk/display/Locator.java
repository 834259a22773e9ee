/*
 * Shows the map position under the mouse as latitude and longitude and measures the range between
 * two clicked points. Mouse listeners on the given display drive a three-state selection. While
 * UNSELECTED, the cursor fills the start labels and StartX/StartY. The first non-right press moves
 * to SELECTING, where the end labels follow the cursor and the range updates. A second press
 * freezes everything in SELECTED, and a right press calls ResetFields.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class implements a Locator Panel.
 */

public class Locator extends JPanel
{
  private static final int UNSELECTED  = 0;
  private static final int SELECTING   = 1;
  private static final int SELECTED    = 2;

  // List of labels...

  private JLabel Start;
  private JLabel StartLatitude;
  private JLabel StartLongitude;
  private JLabel End;
  private JLabel EndLatitude;
  private JLabel EndLongitude;
  private JLabel Range;
  private JLabel RangeValue;

  /**
   * These point to whichever label pair SetPosition writes: the start labels until the first
   * press, and the end labels after it.
   */
  private JLabel Latitude;
  private JLabel Longitude;

  private int State;
  /**
   * World coordinates of the start point, updated on every mouse event while UNSELECTED; the start
   * is therefore where the cursor last was before the first press.
   */
  private double StartX;
  private double StartY;

  private class Motion implements MouseMotionListener
  {
    AwsPanel        display;
    Converter         conv;
    Projector   latLongConv;
    Locator       locObj;

    public Motion(AwsPanel display, final Locator locObj)
    {
      this.display    = display;
      conv            = display.getConverter();
      latLongConv     = display.getProjector();
      this.locObj     = locObj;
    }

    public void mouseMoved(final MouseEvent e)
    {
      // Once SELECTED, mouse movement no longer changes any label.
      if(State == SELECTED)
        return;

      locObj.SetPosition(e, conv, latLongConv);

      if(State == SELECTING)
        locObj.SetRange(e, conv);
      else
      {
        Point2D position = new Point2D();
        conv.worldUV(e.getX(), e.getY(), position);

        StartX = position.x;
        StartY = position.y;
      }
    }

    public void mouseDragged(final MouseEvent e)
    {
      if(State == SELECTED)
        return;

      locObj.SetPosition(e, conv, latLongConv);

      if(State == SELECTING)
        locObj.SetRange(e, conv);
      else
      {
        Point2D position = new Point2D();
        conv.worldUV(e.getX(), e.getY(), position);

        StartX = position.x;
        StartY = position.y;
      }
    }
  }

  private class Click extends MouseAdapter
  {
    AwsPanel        display;
    Converter         conv;
    Projector   latLongConv;
    Locator       locObj;

    public Click(AwsPanel display, final Locator locObj)
    {
      this.display    = display;
      conv            = display.getConverter();
      latLongConv     = display.getProjector();
      this.locObj     = locObj;
    }

    public void mousePressed(final MouseEvent e)
    {
      // BUTTON3_MASK marks the right button, which resets the fields in any state.
      if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
        locObj.ResetFields();
      else
      {
        switch(State)
        {
        case UNSELECTED:
          State = SELECTING;
          break;
        case SELECTING:
          State = SELECTED;
          break;
        case SELECTED:
          // A further press in SELECTED does nothing; only a right press leaves this state.
          return;
        default:
          break;
        }

        // From here on, SetPosition writes to the end labels, so the start labels keep the last
        // UNSELECTED position.
        Latitude  = EndLatitude;
        Longitude = EndLongitude;

        Start.setText("Start");

        // On the second press, no new position is read, so the end labels keep the values from the
        // last motion event.
        if(State == SELECTED)
          End.setText("End");
        else
        {
          End.setText("Cursor");
          Range.setText("Range");

          // On the first press, the end labels and range are filled at once; the range is zero if
          // the mouse has not moved since the last motion event.
          locObj.SetPosition(e, conv, latLongConv);
          locObj.SetRange(e, conv);
        }
      }
    }
  }

  Locator(AwsPanel Display)
  {
    super(new BorderLayout());

    Color BG = new Color(200, 200, 250);

    JPanel P = new JPanel();

    // Three rows of three cells hold the Start, End and Range rows, each a caption followed by its
    // values; the Range row leaves its last cell empty.
    GridLayout GL = new GridLayout(3, 3, 2, 2);

    P.setLayout(GL);
    P.setBackground(BG);

    // Container.add returns the component it was given, so the cast yields the new label.
    Start = (JLabel)P.add(new JLabel("Cursor"));
    Start.setBackground(BG);
    StartLatitude = (JLabel)P.add(new JLabel("0.0N"));
    StartLatitude.setBackground(BG);
    StartLongitude = (JLabel)P.add(new JLabel("0.0E"));
    StartLongitude.setBackground(BG);

    End = (JLabel)P.add(new JLabel(""));
    End.setBackground(BG);
    EndLatitude = (JLabel)P.add(new JLabel(""));
    EndLatitude.setBackground(BG);
    EndLongitude = (JLabel)P.add(new JLabel(""));
    EndLongitude.setBackground(BG);

    Range = (JLabel)P.add(new JLabel(""));
    Range.setBackground(BG);
    RangeValue = (JLabel)P.add(new JLabel(""));
    RangeValue.setBackground(BG);

    Latitude  = StartLatitude;
    Longitude = StartLongitude;

    // Both listeners are attached to the display rather than to this panel, so positions come from
    // mouse events over the map.
    Display.addMouseMotionListener(new Motion(Display, this));
    Display.addMouseListener (new Click(Display, this));

    add("Center", P);

    State = UNSELECTED;
  }

  private void SetPosition(MouseEvent e, Converter conv,
                                         Projector latLongConv)
  {
    Point2D position = new Point2D();

    conv.worldUV(e.getX(),
                 e.getY(),
                 position);

    LatLongPosition latLong = latLongConv.toLatLong(position.x,
                                                    position.y);

    Latitude.setText(latLong.getLatitudeStr());
    Longitude.setText(latLong.getLongitudeStr());
  }

  private void SetRange(MouseEvent e, Converter conv)
  {
    Point2D position = new Point2D();

    conv.worldUV(e.getX(), e.getY(), position);

    double dx = position.x - StartX;
    double dy = position.y - StartY;
    // Example: a start at (0, 0) and a cursor at (3000, 4000) give 5000 world units, which divided
    // by 1000 gives 5, shown as 5km.
    double r = Math.sqrt(dx * dx + dy * dy) / 1000.0; // km

    // The pattern prints at most three decimals and drops trailing zeros, so 5.0 shows as 5 and
    // 1.5 as 1.5.
    DecimalFormat DF = new DecimalFormat("####.###");
    RangeValue.setText(DF.format(r) + "km");
  }

  public void ResetFields()
  {
    // StartX and StartY are not cleared here; the next mouse event while UNSELECTED overwrites
    // them.
    State = UNSELECTED;

    Latitude  = StartLatitude;
    Longitude = StartLongitude;

    Start.setText("Cursor");
    EndLatitude.setText("");
    EndLongitude.setText("");

    StartLatitude.setText("0.0N");
    StartLongitude.setText("0.0E");

    End.setText("");

    Range.setText("");
    RangeValue.setText("");
  }
}
