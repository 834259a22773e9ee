/*
 * Builds the identifying label for a planet: once initialised, it reads the attached Planet and
 * adds its name and mass as fields on one row and its radius on the next, then starts hidden with
 * a white border and transparent fill.
 */
package solar.ssd.graphics;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;

import java.awt.Color;
import java.text.DecimalFormat;

import solar.ssd.entity.Planet;

// -----------------------------------------------------------------------------
/**
 * Entity and Entity component identifying label class representing planet
 * entities.
 *
 */

public class PlanetLabel
	extends AwsLabel
	{
	private Planet planet;

// Instance attributes
// Instance methods

	public void validate()
		{
		if(!isInitialised ())
			return;

		super.validate();

		planet = (Planet)getEntity();

		AwsButton button;

			button = new AwsButton();
			button.setLabel(planet.getName ());
			addField(button);

			button = new AwsButton();
			// The pattern gives scientific notation with up to three fraction digits plus a
			// trailing space, so a mass of 5.972e24 shows as "5.972E24 ".
			DecimalFormat df = new DecimalFormat("#.###E0 ");
			button.setLabel(df.format(planet.getMass ()));
			addField(button);

			addRowBreak();

			button = new AwsButton();
			button.setLabel(df.format(planet.getRadius ()));
			addField(button);

		// set default attributes for labelled platform

		setEntity(planet);
		// Starts hidden; the planet symbol's mouse listener shows it on entry.
		setVisible(false);

		setForeground(Color.white);
		setTransparent(true);
		setBorder(true);
		setAutoFitMargin(2);
		setAutoFitHeightMargin(2);
		setBorderColour(Color.white);

		}

	}
