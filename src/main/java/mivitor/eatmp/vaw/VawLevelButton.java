package mivitor.eatmp.vaw;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;
import torretec.performance.entity.AircraftType;
import torretec.utilities.FlightLevels;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.awt.Color;

/** This is a flight level button for the VAW. It behaves
 * in the same way as a normal AwsButton except that it disables
 * itself if the aircraft is unable to reach its level.
 */
public class VawLevelButton extends AwsButton
{

	protected static final Color DISABLED_TEXT =
		AwsPalette.getLogicalColour(null, "MENU_DISABLED_TEXT");
	protected static final Color DISABLED =
		AwsPalette.getLogicalColour(null, "MENU_DISABLED");

	/**
	 * Used when the aircraft type or its performance envelope is missing.
	 */
	private static final int DEFAULT_MAXIMUM_LEVEL = 450;
	//the highest level to which the performance model allows the aircraft to climb.
	private int maximumPerformanceLevel;

	private Flight flight;
	private int level;

	/**
	 * Sets the flight attribute of the Button object
	 *
	 * @param flight
	 */
	public void setFlight(Flight flight)
	{
		this.flight = flight;
		// The maximum must be computed before updateButton, which compares the level against it.
		maximumPerformanceLevel = getMaximumLevel();
		updateButton();
	}

	@Override
	public void setLabel(String label)
	{
		super.setLabel(label);
		// The label must be integer text, or parseInt throws NumberFormatException.
		setLevel(Integer.parseInt(label));
	}

	private void setLevel(int level)
	{
		this.level = level;
		updateButton();
	}

	private void updateButton()
	{
		// The button is only ever disabled here, never re-enabled, so a later achievable level
		// leaves it disabled.
		if (flight != null && !isLevelAchievable(flight.getComponentContext()))
		{
			setBackground(DISABLED);
			setForeground(DISABLED_TEXT);
			setSensitive(false);
		}
	}

	/**
	 * Retrieves the maximum attainable flight level based on the
	 * performance model.
	 * @return Maximum flight level
	 */
	public int getMaximumLevel()
	{
		// Needs a flight; setFlight(null) fails here.
		FlightPlan flightPlan = flight.getInitialFlightPlan();
		EntityManager manager =
			flight.getController().getEntityManager("AIRCRAFT_TYPE");
		AircraftType type = (AircraftType) manager.getEntity(flightPlan.getAircraftModel());

		if (type == null)
		{
			Reporter.Error("No aircraft type for " + flightPlan.getAircraftModel());
			return DEFAULT_MAXIMUM_LEVEL;
		}
		if( type.getPerformanceEnvelope()==null )
		{
			return DEFAULT_MAXIMUM_LEVEL;
		}

		return FlightLevels.toFlightLevel(type.getPerformanceEnvelope().maxAltitude);
	}

	/**
	 * Returns true if this level is achievable by the aircraft
	 * based on the performance model.
	 * @param context Context of this component
	 * @return true if level is achievable
	 */
	public boolean isLevelAchievable(ApplicationContext context)
	{
		//the enableUnachievableLevels will enable the buttons even if the aircraft
		//is incapable of climbing/descending to the level.
		if (!CwpDefaults.enableUnachievableLevels(context))
		{
			// A level equal to the maximum also counts as unachievable; e.g. with a maximum of
			// 410, the 410 button is disabled.
			if (level >= maximumPerformanceLevel)
			{
				return false;
			}
		}
		return true;
	}

}
