/*
 * Shows a flight's pilot preferences as two columns of buttons: maximum, preferred and minimum
 * speed on the left, and maximum and preferred altitude on the right. validate builds the columns
 * and buttons, fills them from the flight's pilot preference report, and subscribes to the
 * flight's "ModificationStatus" change events, which refill every label. The pane is visible only
 * while the flight has a report. Labels must not be set before validate has created the buttons,
 * and destroy drops the subscription.
 */
package mivitor.echoes.extendedlabel;

import atc.common.pilotpreferences.PilotPreferencesDefaults;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;

import java.awt.Font;
import java.rmi.RemoteException;
import java.text.DecimalFormat;

/**
 * Displays Pilot Preferences in a speed column and an altitude column.
 * 
 *
 */
public class PilotPreferencesPane
	extends AwsPane
{

	/** 
	 * Label Font.
	 */
	private static final Font AC_LABEL_FONT =
		Resources.getFont(null, "AC_LABEL");
	
	/**
	 * Foreground colour function.
	 */
	private EATMPLabelTextColour foregroundColourFunction;
	
	/**
	 * Speed column pane.
	 */
	private AwsPane speedColumn = new AwsPane();
	
	/**
	 * Altitude column pane.
	 */
	private AwsPane altitudeColumn = new AwsPane();
	
	/**
	 * Pane/button width.
	 */
	private static final int BUTTON_WIDTH = 50;
	
	/**
	 * Button height.
	 */
	private int buttonHeight;
	
	/**
	 * Pane height.
	 */
	private int paneHeight;
	
	/**
	 * Max Speed button.
	 */
	private ColumnButton maxSpeedButton;
	
	/**
	 * Pref. Speed button.
	 */
	private ColumnButton preferredSpeedButton;
	
	/**
	 * Min Speed button.
	 */
	private ColumnButton minSpeedButton;
	
	/**
	 * Max altitude button.
	 */
	private ColumnButton maxAltitudeButton;
	
	/**
	 * Preferred altitude button.
	 */
	private ColumnButton preferredAltitudeButton;
	
	/**
	 * "M#.00" prints a Mach number with two decimals and no leading zero, so 0.78 becomes "M.78";
	 * "K000" pads a CAS to three digits, so 95 becomes "K095".
	 */
	public static final DecimalFormat machFormatter = new DecimalFormat("M#.00");
	public static final DecimalFormat casFormatter = new DecimalFormat("K000");
	
	/**
	 * The flight this label is on.
	 */
	private Flight flight;
	
	
	/**
	 * Subscription id.
	 */
	private SubscriptionID preferencesSubscription;
	
	
	/**
	 * Only stores the flight and its text colour; no widgets exist until validate runs.
	 */
	public PilotPreferencesPane(Flight flight)
	{
		this.flight = flight;
		this.foregroundColourFunction = new EATMPLabelTextColour(flight);
	}
	
	
	
	/** {@inheritDoc} */
	public void validate()
	{
		if (isInitialised())
			super.validate();

		// When preferences are disabled globally, no buttons are created and no subscription is
		// made, so preferencesSubscription stays null.
		if (!PilotPreferencesDefaults.pilotPreferencesEnabled)
			return;
		
		setTransparent(true);
		setShadow(false);

		speedColumn.setTransparent(true);
		speedColumn.setShadow(false);
		
		altitudeColumn.setTransparent(true);
		altitudeColumn.setShadow(false);
		
		addWidget(speedColumn);
		addWidget(altitudeColumn);
	
		maxSpeedButton = new ColumnButton();
		speedColumn.addWidget(maxSpeedButton);
		
		// The first button's height is the row step for both columns.
		buttonHeight = maxSpeedButton.getHeight();
		int buttonY = 0;
		maxSpeedButton.setLocation(0, buttonY);
		buttonY += buttonHeight;
		
		preferredSpeedButton = new ColumnButton();
		preferredSpeedButton.setLocation(0, buttonY);
		speedColumn.addWidget(preferredSpeedButton);

		buttonY += buttonHeight;
		minSpeedButton = new ColumnButton();
		minSpeedButton.setLocation(0, buttonY);
		speedColumn.addWidget(minSpeedButton);
		
		
		buttonY = 0;
		maxAltitudeButton = new ColumnButton();
		maxAltitudeButton.setLocation(0, buttonY);
		altitudeColumn.addWidget(maxAltitudeButton);
		
		buttonY += buttonHeight;
		preferredAltitudeButton = new ColumnButton();
		preferredAltitudeButton.setLocation(0, buttonY);
		altitudeColumn.addWidget(preferredAltitudeButton);
		
		// Both columns are four button heights tall although the speed column has three rows.
		paneHeight = 4*buttonHeight;
		speedColumn.setBounds(0, 0, BUTTON_WIDTH, paneHeight);
		// The altitude column sits just right of the speed column, so the visible pane is 2 *
		// BUTTON_WIDTH = 100 wide.
		altitudeColumn.setBounds(BUTTON_WIDTH, 0, BUTTON_WIDTH, paneHeight);
		
		// Initially don't show. Set visibility depending on whether the flight has
		// pilot preferences.
		setVisible(false);
		setPreferenceButtonLabels();
		
		// The returned id is kept so destroy can unregister the listener.
		preferencesSubscription = flight.registerForChangeEvent(
				"ModificationStatus", preferencesUpdateListener);
	}
	
	
	/**
	 * Set the labels on the preference buttons based on the flight's
	 * pilot preferences.
	 * 
	 * If there are no preferences for the flight make this pane invisible.
	 */
	private void setPreferenceButtonLabels()
	{
		PilotPreferencesReport preferences = flight.getPilotPreferenceReport();

		// The pane is resized only when visibility flips: to 100 wide when a report appears, to 0
		// wide when it goes.
		boolean wasVisible = isVisible();
		
		setVisible (preferences != null);

		if (wasVisible != isVisible())
			resize(getX(), getY(), isVisible() ? 2*BUTTON_WIDTH : 0, paneHeight);
		
		if (preferences != null)
		{
			Speed preferredSpeed = preferences.preferredSpeed;
			// Speed type 1 means Mach labels; the minimum speed is converted from its CAS at the
			// flight's current altitude.
			int preferredSpeedType = preferredSpeed.getSpeedType();
			
			// Speed type 1 is displayed as Mach, otherwise as CAS
			minSpeedButton.setLabel(
				preferredSpeedType == 1 ? 
					(machFormatter.format(Speed.getAtmosphericModel().getMachFromCAS(
						preferences.performanceEnvelope.vmin, flight.getPosition().z)) + 'm'):
					(casFormatter.format(preferences.performanceEnvelope.vmin) + 'm') );
						
			// mmo is divided by 1000, so 820 shows as "M.82M"; in CAS mode a vmax of 340 shows as
			// "K340M". Suffixes: m minimum, M maximum, P preferred.
			maxSpeedButton.setLabel(
				preferredSpeedType == 1 ? 
					(machFormatter.format(preferences.performanceEnvelope.mmo/1000.0) + 'M'):
					(casFormatter.format(preferences.performanceEnvelope.vmax) + 'M') );
						
			preferredSpeedButton.setLabel(
				preferredSpeedType == 1 ? 
					(machFormatter.format(preferences.preferredSpeed.getSpeed())+ 'P'):
					(casFormatter.format(preferences.preferredSpeed.getSpeed()) + 'P'));
			
			
			// The maximum altitude is converted to a flight level, while the preferred flight
			// level is shown as stored.
			maxAltitudeButton.setLabel(
					Integer.toString(FlightLevels.toFlightLevel(preferences.performanceEnvelope.maxAltitude)) + 'M');
			preferredAltitudeButton.setLabel(
					Integer.toString(preferences.preferredFlighLevel) + 'P');

		}
	}
	
	
	/**
	 * Deregister listeners
	 */
	public void destroy()
	{
		// The null check covers a pane that was never validated or had preferences disabled.
		if (preferencesSubscription != null)
			flight.unregisterForEvent(preferencesSubscription);
		super.destroy();
	}
	
	
	/**
	 * Listener to changes to Pilot Preferences.
	 */
	protected EventListener preferencesUpdateListener = new EventListener()
	{
		public void notify(EventObject ev)
					throws RemoteException
		{
			// Every change event refreshes all labels and visibility.
			setPreferenceButtonLabels();
		}
	};
	
	
	/**
	 *  Button for displaying a pilot preference.
	 */	
	private class ColumnButton extends AwsButton
	{
		
		public ColumnButton()
		{
			setTransparent(true);
			setForeground(foregroundColourFunction);
			setShadow(false);
			setBorder(false);
		}

		/** {@inheritDoc} */
		public void validate()
		{
			if (isInitialised())
			{
				super.validate();
				// The font is applied only after the base validation, once the button is
				// initialised.
				setFont(AC_LABEL_FONT);	
			}
		}
		
		
		/** {@inheritDoc} */
		public void setLabel(String newLabel)
		{
			super.setLabel(newLabel);
			// Resets the width to BUTTON_WIDTH after each label change, so every button stays that
			// wide whatever its label and the columns line up.
			setWidth(BUTTON_WIDTH);
		}
	}
	
}
