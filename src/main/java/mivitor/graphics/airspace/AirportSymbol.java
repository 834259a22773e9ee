package mivitor.graphics.airspace;

import torretec.airspace.entity.Airport;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;

/**
 * Represents an airport on the PVD as a diamond with a name label.
 * Colour can be declared in the AwsPalette: AIRPORT.
 */
public class AirportSymbol extends AwsPolygonButton
{
  /**
   * Font and colour are looked up once, when the class loads, and shared by all airport symbols.
   */
  private static Font AIRPORT_FONT = Resources.getFont(null, "AIRPORT");
  private static Color AIRPORT_COLOUR = AwsPalette.getLogicalColour(null, "AIRPORT");

  //---------------------------------------------------------------------------
  protected AwsButton airportLabel;

  public AirportSymbol()
  {
    // This is a diamond centred on the airport location. Its points are 4 units from the centre,
    // so it is 8 across.
    Polygon p = new Polygon();
    p.addPoint(0, -4);
    p.addPoint(4, 0);
    p.addPoint(0, 4);
    p.addPoint(-4, 0);

    setBackground(this.getBackground());
    setShadow(false);
    setPolygon(p);
    setVariableScale(false);
  }

  /**
   * Place the symbol at the airport location and create its name label.
   */
  public void validate()
  {
    // Nothing is placed or labelled until the widget is initialised, and nothing happens if no
    // Airport entity is attached.
    if (isInitialised())
    {
      super.validate();
      Airport airport = (Airport) getEntity();
      if (airport != null)
      {
        setWorldLocation(airport.getX(), airport.getY());

        // create label linked to Airport symbol
        airportLabel = new AwsButton();
        airportLabel.setName("airportLabel");
        getDisplay().addWidget(airportLabel, getLayer());
        airportLabel.setAutoFit(true);
        airportLabel.setAutoFitMargin(1);
        airportLabel.setFont(AIRPORT_FONT);
        airportLabel.setTransparent(true);
        airportLabel.setShadow(false);
        airportLabel.setSensitive(false); // no events
        airportLabel.setForeground(AIRPORT_COLOUR);
        airportLabel.setLabel(airport.getName());
        airportLabel.setVisible(true);

        // link the label to the symbol
        setIdentifyingLabel(airportLabel, null, 6, 7);

        setVisible(true); // root symbol must be visible
      }
    }
  }

}
