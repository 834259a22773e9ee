/*
 * Builds the on-screen label for a flight: a callsign field, a row break, then AFL and TAS fields
 * that update themselves from the flight's change events. All fields share one background and one
 * text colour function. Building happens in validate, and only once the label is initialised,
 * using the entity it was given.
 */
package mivitor.pwp.pvd.label;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.pvd.buttons.AFLButton;
import mivitor.pwp.pvd.buttons.TASButton;
import mivitor.pwp.pvd.colourfunctions.PWPLabelTextColour;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * A field box object containing all the PWP (leader line text) data elements.
 */

public class PWPLabel extends AwsLabel
  {

	private static final Font AC_LABEL_FONT    = Resources.getFont(null, "AC_LABEL");

	public static final Color LABEL_BACKGROUND = AwsPalette.getLogicalColour(null, "AC_LABEL_BACKGROUND");

  private static final String PWP_LABEL = "PWP_LABEL";

  private PilotedFlight pilotedFlight;

	/** The callsign button.*/
  private AwsButton callsignButton;

	/** The AFL button. */
	private AFLButton aflButton;

  /** The TAS button. */
	private AwsButton tasButton;

  private PWPLabelTextColour foregroundColourFunction;

  @Override
  public void validate()
    {
    if (isInitialised())
      {
      super.validate();
      Entity entity = getEntity();
      // The entity must be a PilotedFlight; any other type fails this cast.
      PilotedFlight pilotedFlight = (PilotedFlight)entity;
      pilotedFlight.addAssociation(this, false);
      // The name is the flight name followed by the suffix, so a flight named "X" gives
      // "XPWP_LABEL".
      setName(pilotedFlight.getName() + PWP_LABEL);
      this.pilotedFlight = pilotedFlight;

      foregroundColourFunction = new PWPLabelTextColour();
      setBackground(LABEL_BACKGROUND);
      setForeground(foregroundColourFunction);
      setFont(AC_LABEL_FONT);
      setDraggable(null);

      // Callsign
      callsignButton = new AwsButton(this, this.pilotedFlight.getCallsign());
      callsignButton.setBackground(LABEL_BACKGROUND);
      callsignButton.setForeground(foregroundColourFunction);
      callsignButton.setSensitive(false);
      addField(callsignButton);

      // The break puts the callsign on its own row, with AFL and TAS sharing the row below.
      addRowBreak();

      // AFL
      aflButton = new AFLButton(this, this.pilotedFlight);
      aflButton.setBackground(LABEL_BACKGROUND);
      aflButton.setForeground(foregroundColourFunction);
      aflButton.setSensitive(false);
      addField(aflButton);

      // TAS
      tasButton = new TASButton(this, this.pilotedFlight);
      tasButton.setBackground(LABEL_BACKGROUND);
      tasButton.setForeground(foregroundColourFunction);
      tasButton.setSensitive(false);
      addField(tasButton);
      }
    }

  }
