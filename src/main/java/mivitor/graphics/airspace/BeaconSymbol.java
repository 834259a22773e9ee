package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;

import gsdk.aws.AwsPolygonButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;

/**
 * Represents a beacon position on the PVD. If holding point, uses the hold
 * colour. Colour can be declared in the
 * AwsPalette: BEACON or HOLD_BEACON.
 */

public class BeaconSymbol
    extends AwsPolygonButton
{
  /**
   * The palette colours are read once, when the class loads.
   */
  public static final Color BEACON_COLOUR = AwsPalette.getLogicalColour(null,
      "BEACON");
  private static final Color HOLD_BEACON_COLOUR = AwsPalette.getLogicalColour(
      null, "HOLD_BEACON");

  private BeaconSymbolLabel beaconLabel;
  private Color beaconColour;
  private boolean forcedHighlight = false;

  /**
   * Button 1 toggles a forced highlight of the beacon and its label.
   */
   private AwsActionAdaptor beaconActionAdaptor = new AwsActionAdaptor()
       {
          // setBeaconLabel must have been called before the first button 1 action, because the
          // label is dereferenced here.
          public void button1Action(AwsEvent e)
          {
             forcedHighlight = !forcedHighlight;
             // The symbol is filled only while it is highlighted, and the label is shown only
             // then.
             setTransparent(!forcedHighlight);
             beaconLabel.setVisible(forcedHighlight);
          }
       };

  /**
   * Set up an uninitialised triangular point which is transparent.
   */
  public BeaconSymbol()
  {
    // Triangle around the beacon location: the apex is at (0,-3) and the base runs from (-4,4) to
    // (4,4), so it is 8 wide and 7 high.
    initialiseVertices();

    setTransparent(true);
    setShadow(true);
    setColour(BeaconSymbol.BEACON_COLOUR);
    setTopShadowColour(BEACON_COLOUR);
    setBottomShadowColour(BEACON_COLOUR);
    setFillOnEntry(true);
  }

  public void initialiseVertices()
  {
    Polygon p = new Polygon();
    // the beacon location is position 0, 0
     p.addPoint(0, -3);
     p.addPoint( -4, 4);
     p.addPoint(4, 4);
     setPolygon(p);
  }

  protected void setDefaultAction()
  {
     addActionListener(beaconActionAdaptor);
  }

  /**
   * Set name, location and colour from the fix. The colour depends on
   * whether the fix has a hold.
   */
  public void validate()
  {
    if (isInitialised())
    {
       setDefaultAction();
      super.validate();
      Entity entity = getEntity();
      Fix fix = (Fix) entity;

      // A fix with a hold uses the hold colour; any other fix uses the plain beacon colour.
      beaconColour = (fix.hasHold()) ? HOLD_BEACON_COLOUR :
          BEACON_COLOUR;

      setName(fix.getName());
      setWorldLocation(fix.getX(), fix.getY());
      setColour(beaconColour);
    }
  }

  /**
   * Set the beacon label associated with this symbol.
   * @param beaconLabel BeaconSymbolLabel
   */
  public void setBeaconLabel(BeaconSymbolLabel beaconLabel)
  {
    this.beaconLabel = beaconLabel;
  }

  public BeaconSymbolLabel getBeaconLabel()
  {
    return beaconLabel;
  }

  public void updateHoldStatus()
  {
    beaconColour = (((Fix) getEntity()).hasHold()) ? HOLD_BEACON_COLOUR :
        BEACON_COLOUR;
    setColour(beaconColour);
    requestUpdate();
  }

  public void showBeaconName()
  {
    // These only set the label's suppression flag; label visibility is set in setWidgetHighlight.
    beaconLabel.isSuppressed = false;
  }

  public void showBeaconName(Color color)
  {
    beaconLabel.setForeground(color);
    beaconLabel.isSuppressed = false;
  }

  public void hideBeaconName()
  {
    beaconLabel.isSuppressed = true;
  }

  public String getBeaconName()
  {
    return beaconLabel.getLabel();
  }

  public void setWidgetHighlight(boolean isOn)
  {
    // A forced highlight from button 1 keeps the symbol highlighted, whatever the caller passes.
    isOn = isOn || forcedHighlight;
    super.setWidgetHighlight(isOn);
    setTransparent(!isOn);
    // label must only be shown if symbol used so check symbol
    beaconLabel.setVisible(isVisible() && isOn);
    if (isOn)
    {
      this.beaconLabel.highlight();
    }
    else
    {
      this.beaconLabel.dehighlight();
    }
  }

/**
 * Set the beacon colour.
 * @param colour Color
 */
  public void setColour(Color colour)
  {
     // The shadows and the fill share one colour, so the edge and the body match.
     setTopShadowColour(colour);
     setBottomShadowColour(colour);
     super.setBackground(colour);
  }
  public void setFont(Font font)
  {
      // The font belongs to the label. getFont needs the label to be set, while setFont skips it
      // when it is absent.
      if (this.beaconLabel != null)
          this.beaconLabel.setFont(font);
      this.requestUpdate();
  }
  public Font getFont()
  {
      return this.beaconLabel.getFont();
  }
}
