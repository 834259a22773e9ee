package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.HeadingOrderDescription;
import atc.common.utilities.FlightPointDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHeadingOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.DecimalTextField;
import atcx.scriptedevent.graphics.ssw.fields.FixComboBox;
import atcx.scriptedevent.graphics.ssw.fields.IntegerTextField;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specialised HEADING order window for use with Scripted Events.
 * 
 * <p> Sets a ScriptedHeadingOrder description from the values entered in the GUI.
 *
 */
public class HeadingOrderWindow extends OrderCreationPanel {
	// Reference to the scenario
	private Scenario scenario;
	// Unit driving the window
	private Unit cwpUnit;
	// EntityManagers for aircraft and fixes
	private EntityManager flightEntities;
	private EntityManager fixEntities;

	// Order description properly holds property values, and the GUI simply
	// displays and edits settings from the description.
	private ScriptedHeadingOrder scriptedHeadingOrder;

	// List gives list of valid callsigns for ATCOs computer working position
	private CallsignComboBox callsignChooser;
	// Card layout panel for each different type of order - provides distinct GUI for each order type
	private JPanel headingPanel;
	private CardLayout headingPanelLayout;
	private JComboBox headingTypeChooser;

	// Open heading bearing
	private IntegerTextField openBrgField;

	// Distance form for entering target at a bearing and distance
	private IntegerTextField distanceBrgField;
	private DecimalTextField distanceValueField;

	// Fix heading options
	private FixComboBox fixChooser;

	// Position options
	private JComboBox posnLatKindChooser;
	private JComboBox posnLongKindChooser;
	private DecimalTextField posnLatField;
	private DecimalTextField posnLongField;

	// Rejoin point - optional
	private FixComboBox resumePointChooser;

	// The types of heading order supported
	private final String[] headingTypes = { HeadingOrderWindow.OPEN, HeadingOrderWindow.FIX,
			HeadingOrderWindow.DISTANCE, HeadingOrderWindow.POSITION };

	/**
	 * These names are both the type chooser's items and the card keys in headingPanel, so
	 * show(headingPanel, type) finds the panel by the selected string. Their order in headingTypes
	 * matters too: index 0 OPEN, 1 FIX and 2 DISTANCE match the headingType codes stored in the
	 * description.
	 */
	private static final String OPEN = "OPEN";
	private static final String FIX = "FIX";
	private static final String DISTANCE = "DISTANCE";
	private static final String POSITION = "POSN";
	private static final String NORTH = "N";
	private static final String SOUTH = "S";
	private static final String EAST = "E";
	private static final String WEST = "W";
	private static final double LATITUDE_DEFAULT = 45.0;
	private static final double LONGITUDE_DEFAULT = 0.0;

	/**
	 * Construct a HeadingOrderWindow on the ScriptedHeadingOrder supplied.
	 * 
	 * @param scriptedHeadingOrder
	 */
	public HeadingOrderWindow(ScriptedHeadingOrder scriptedHeadingOrder) {
		this.scriptedHeadingOrder = scriptedHeadingOrder;
		// NB actual graphic components not intialised until initialise() invoked
	}
	
	/**
	 * Initialise on the scenario supplied. cwp, entities, description for order, interface.
	 * 
	 * @param scenario the Scenario to initialise on.
	 */
	@Override
	public void initialise(Scenario scenario) {
		// The scenario and CWP unit must be set before initialiseHeadingOrder, which references
		// cwpUnit. The entity managers must be set before the graphics are built, since the
		// listeners look up flights and fixes through them.
		this.scenario = scenario;
		this.cwpUnit = getCwpUnit(scenario);
		this.flightEntities = scenario.getEntityManager("FLIGHT");
		this.fixEntities = scenario.getEntityManager("FIX");
		initialiseHeadingOrder();
		initialiseGraphics();
	}

	/**
	 * Initialise the graphics for the window.
	 * <p>
	 * Two panels are used to segment the window into rows: callsign selection; type selection with fix / distance /
	 * position and resume.
	 * [callsign]
	 * [type] [fix / distance / position] [resume]
	 */
	private void initialiseGraphics() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel upperPanel = new JPanel();
		JPanel lowerPanel = new JPanel();

		// set up the callsign panel and add to the upper panel
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));
		callsignChooser = new CallsignComboBox(scenario, null);
		callsignChooser.addActionListener(changeCallsignListener);
		callsignPanel.add(callsignChooser);
		upperPanel.add(callsignPanel);

		// Set up the type panel - type selection chooser then heading panel then rejoin panel
		lowerPanel.add(new JLabel("Type: "));
		// Type selection - changing type changes the GUI on show in the heading panel
		headingTypeChooser = new JComboBox(headingTypes);
		headingTypeChooser.addActionListener(changeHeadingTypeListener);
		lowerPanel.add(headingTypeChooser);

		// Heading order specific panels - card layout used to swap displays
		headingPanel = new JPanel();
		headingPanelLayout = new CardLayout();
		headingPanel.setLayout(headingPanelLayout);

		// set up open heading - only bearing required
		JPanel brgPanel = new JPanel();
		brgPanel.add(new JLabel("Brg: "));
		// Whole degrees from 0 to 360 inclusive, starting at 0.
		openBrgField = new IntegerTextField("Bearing", 0, 0, 360);
		brgPanel.add(openBrgField);
		headingPanel.add(brgPanel, OPEN);

		// set up DISTANCE heading order
		// sets bearing and distance, drops to next to set latitude and longitude to slave to
		JPanel distancePanel = new JPanel();
		distancePanel.add(new JLabel("Brg: "));
		distanceBrgField = new IntegerTextField("Bearing", 0, 0, 360);
		// The bearing and distance fields share one listener, so editing either recomputes the
		// latitude and longitude and resets the fix chooser.
		distanceBrgField.addActionListener(changeDistanceBrgListener);
		distancePanel.add(distanceBrgField);
		distancePanel.add(new JLabel("Dist: "));
		// Entered in nautical miles from 1.0 to 1000.0. Values are multiplied by 1852.0 to get
		// metres when the order is built.
		distanceValueField = new DecimalTextField("Distance(nm)", 0.0, "##0.0", 1.0, 1000.0);
		distanceValueField.addActionListener(changeDistanceBrgListener);
		distancePanel.add(distanceValueField);
		headingPanel.add(distancePanel, DISTANCE);

		// Set up the fix order panel
		JPanel fixPanel = new JPanel();
		fixPanel.add(new JLabel("Fix: "));
		fixChooser = new FixComboBox(scenario);
		fixChooser.addActionListener(changeFixListener);
		fixPanel.add(fixChooser);
		headingPanel.add(fixPanel, FIX);

		// set up POSITION heading order
		// sets the latitude and longitude of the target position
		JPanel posnPanel = new JPanel();
		// latitude kind in kind chooser, value in following text field
		posnLatKindChooser = new JComboBox(new String[] { NORTH, SOUTH });
		posnPanel.add(posnLatKindChooser);
		// The field holds only the magnitude, 0 to 90 (longitude 0 to 180). The N/S and E/W
		// choosers supply the sign, which setDistanceBearingFromPosnField applies.
		posnLatField = new DecimalTextField("Latitude", LATITUDE_DEFAULT, "##0.0", 0.0, 90.0);
		posnPanel.add(posnLatField);

		posnLongKindChooser = new JComboBox(new String[] { EAST, WEST });
		posnPanel.add(posnLongKindChooser);
		posnLongField = new DecimalTextField("Longitude", LONGITUDE_DEFAULT, "##0.0", 0.0, 180.0);
		posnPanel.add(posnLongField);

		headingPanel.add(posnPanel, POSITION);

		lowerPanel.add(headingPanel);

		// Subsidiary resume panel - for the resume fix
		JPanel resumePanel = new JPanel();
		resumePanel.add(new JLabel("Resume: "));
		resumePointChooser = new FixComboBox(scenario);
		resumePanel.add(resumePointChooser);

		lowerPanel.add(resumePanel);

		// Add the two main panels to the window
		add(upperPanel);
		add(lowerPanel);
		
		// The listener never reads its event, so null is passed. This shows the card for the first
		// type, OPEN, and disables the resume chooser to match. It must come after
		// resumePointChooser is built.
		changeHeadingTypeListener.actionPerformed(null);
	}

	/**
	 * Set up the heading description in the scripted heading order.
	 */
	private void initialiseHeadingOrder() {
		// set up the order description
		HeadingOrderDescription description = new HeadingOrderDescription();
		// The order is sourced from this CWP's unit. Its application point starts as a null-entity
		// reference.
		description.source = new Reference(cwpUnit);
		description.applicationCOP = new Reference((Entity) null);
		// to set params on order, the description must be retrieved, params created and/or set, and the description set
		// back in.
		scriptedHeadingOrder.setHeadingOrderDescription(description);
	}

	/**
	 * Modify the current local ScriptedOrder based on GUI parameters.
	 * The window checks values are legal, prompts with a message and retains focus on error.
	 * 
	 * @return the order as described in the heading panel or null if the panel values not valid.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {
		// make sure we have a valid callsign and that data is valid and return the order
		return (setScriptedOrderDescription() ? scriptedHeadingOrder : null);
	}

	/**
	 * Populate the GUI from the parameters of the supplied heading order.
	 */
	@Override
	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		if (scriptedOrder instanceof ScriptedHeadingOrder) {
			// Use the order description to populate the GUI
			ScriptedHeadingOrder headingOrder = (ScriptedHeadingOrder) scriptedOrder;
			HeadingOrderDescription description = headingOrder.getHeadingOrderDescription();
			callsignChooser.setSelectedItem(description.callsign);
			// a fix target without a name is shown as a position
			if (description.headingType == 1
					&& description.targetDescription.name == null) {
				headingTypeChooser.setSelectedItem(POSITION);
				setLatLongFields(description.targetDescription.point.x, description.targetDescription.point.y);
			} else {
				// Depends on headingTypes being ordered to match the codes 0 open, 1 fix and 2
				// distance.
				headingTypeChooser.setSelectedIndex(description.headingType);
			}
			// set the target, bearing, rejoin and distance parameters present in the description
			if (description.targetDescription != null && description.targetDescription.name != null) {
				fixChooser.setSelectedItem(description.targetDescription.name);
				setPositionForTarget(description.targetDescription.name);
			} else if (description.targetDescription != null) {
				setDistanceBearingFromTarget(description.callsign, description.targetDescription.point.x,
						description.targetDescription.point.y);
				setLatLongFields(description.targetDescription.point.x, description.targetDescription.point.y);
			} else {
				openBrgField.setValue(new Integer(description.bearing));
			}
			if (description.rejoinDescription != null) {
				resumePointChooser.setSelectedItem(description.rejoinDescription.name);
			}
			if (description.distance > 0.0) {
				// metres to nautical miles
				distanceValueField.setValue(new Double(description.distance * 0.0005399568034557236));
				distanceBrgField.setValue(new Integer(description.bearing));
				// The latitude and longitude are worked out from the flight's position now, not
				// from where it was when the order was saved.
				setLatLongFromDistanceBearing(description.callsign);
			}

		} else {
			Reporter.Error("HeadingOrderWindow: received incorrect ScriptedOrder - "
					+ scriptedOrder.getClass().getName());
		}
	}

	/**
	 * Check the current states of all GUI components are valid and set in local description params.
	 * 
	 * @return true if data valid and set in description.
	 */
	private boolean setScriptedOrderDescription() {
		HeadingOrderDescription description = scriptedHeadingOrder.getHeadingOrderDescription();

		// callsign
		description.callsign = (String) callsignChooser.getSelectedItem();
		// The callsign must name an entity in the FLIGHT manager. A null selection or an unknown
		// callsign rejects the order.
		Flight flight = (description.callsign != null ? (Flight) flightEntities.getEntity(description.callsign) : null);
		if (flight == null) {
			JOptionPane.showMessageDialog(this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// heading specifics (heading types: 0 open, 1 fix, 2 distance; distances in metres)
		if (((String) headingTypeChooser.getSelectedItem()).equals(DISTANCE)) {
			// check the distance field
			description.distance = ((Double) distanceValueField.getValue()).doubleValue() * 1852.0;
			description.bearing = ((Integer) distanceBrgField.getValue()).intValue();
			description.headingType = 2;
			// Distance, bearing and type are written into the description before this check, so a
			// rejected entry still leaves them there.
			if (description.distance <= 0.0) {
				JOptionPane.showMessageDialog(this, "Enter a distance > 0", "Invalid data", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else if (((String) headingTypeChooser.getSelectedItem()).equals(FIX)) {
			// check the fix field
			description.headingType = 1;
			String targetName = (String) fixChooser.getSelectedItem();
			Fix targetFix = (targetName != null ? (Fix) fixEntities.getEntity(targetName) : null);
			if (targetFix == null) {
				JOptionPane.showMessageDialog(this, "Enter a fix name", "Invalid data", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// The target keeps the fix name, which setScriptedOrder uses to tell a fix target from
			// a position.
			description.targetDescription = new FlightPointDescription(targetName, targetFix.getPosition());
		} else if (((String) headingTypeChooser.getSelectedItem()).equals(OPEN)) {
			// check the bearing field
			description.bearing = ((Integer) openBrgField.getValue()).intValue();
			description.headingType = 0;
		} else if (((String) headingTypeChooser.getSelectedItem()).equals(POSITION)) {
			// position heading - converted to a distance / bearing order
			// get distance / bearing from absolute position on callsign
			setDistanceBearingFromPosnField(description.callsign);
			description.bearing = ((Integer) openBrgField.getValue()).intValue();
			description.distance = ((Double) distanceValueField.getValue()).doubleValue() * 1852.0;
			description.headingType = 2;
		}

		// resume / rejoin point - blank allowed
		String resumePoint = (String) resumePointChooser.getSelectedItem();
		// The resume point must be a waypoint on the flight's GROUND plan trajectory. Any other
		// name gives null.
		Waypoint resumeWaypoint = (resumePoint != null ? flight.getSystemFlightPlan("GROUND")
				.getTrajectory().getWaypoint(resumePoint) : null);
		// For an OPEN heading the chooser is disabled, so no rejoin is set. When no rejoin is set,
		// any rejoinDescription already in the description is cleared.
		if (resumePointChooser.isEnabled() && resumeWaypoint != null) {
			description.rejoinDescription = new FlightPointDescription(resumeWaypoint.getName(), resumeWaypoint
					.getPosition());
		} else {
			description.rejoinDescription = null;
		}

		// And finally update the description for the order
		scriptedHeadingOrder.setHeadingOrderDescription(description);

		return true;
	}

	/**
	 * Set the bearing and distance fields from the flight to the absolute position given.
	 */
	private void setDistanceBearingFromTarget(String callsign, double absX, double absY) {
		Flight flight = (Flight) flightEntities.getEntity(callsign);
		// The vector runs from the flight to the target in projected x/y, so its length is in
		// metres. The bearing is an integer.
		Vector2D headingVector = new Vector2D(absX - flight.getX(), absY - flight.getY());
		int brgValue = headingVector.getBearing();
		openBrgField.setValue(new Integer(brgValue));
		distanceBrgField.setValue(new Integer(brgValue));
		distanceValueField.setValue(new Double(headingVector.length() * 0.0005399568034557236));
	}

	/**
	 * Set the bearing and distance fields from the flight to the latitude and longitude in the position fields.
	 */
	private void setDistanceBearingFromPosnField(String callsign) {
		Flight flight = (Flight) flightEntities.getEntity(callsign);
		double latitude = ((Double) posnLatField.getValue()).doubleValue();
		double longitude = ((Double) posnLongField.getValue()).doubleValue();
		// South and west are stored as negatives; for example, 10.5 with W becomes -10.5.
		if (posnLatKindChooser.getSelectedItem().equals(SOUTH)) {
			latitude = -latitude;
		}
		if (posnLongKindChooser.getSelectedItem().equals(WEST)) {
			longitude = -longitude;
		}
		// The target is projected into the same x/y plane as the flight before the two are
		// subtracted.
		Point2D toPt = scenario.getProjector().toProjection(latitude, longitude);

		Vector2D headingVector = new Vector2D(toPt.x - flight.getX(), toPt.y - flight.getY());
		int brgValue = headingVector.getBearing();
		openBrgField.setValue(new Integer(brgValue));
		distanceBrgField.setValue(new Integer(brgValue));
		distanceValueField.setValue(new Double(headingVector.length() * 0.0005399568034557236));
	}

	/**
	 * Set the latitude and longitude on the GUI in response to the change of fix.
	 */
	private void setPositionForTarget(String targetName) {
		EntityManager fixes = scenario.getEntityManager("FIX");
		Position posn = ((Fix) fixes.getEntity(targetName)).getPosition();
		setLatLongFields(posn.x, posn.y);
	}

	/**
	 * Set the latitude and longitude in the latitude/longitude fields based on the distance and bearing current set.
	 */
	private void setLatLongFromDistanceBearing(String callsign) {
		Flight flight = (Flight) flightEntities.getEntity(callsign);
		// Builds a unit vector on the bearing, then scales it to the distance in metres, nautical
		// miles × 1852.0.
		Vector2D vector = new Vector2D(((Integer) distanceBrgField.getValue()).doubleValue());
		vector.setLength(((Double) distanceValueField.getValue()).doubleValue() * 1852.0);
		// The target is offset from the flight's current position.
		setLatLongFields(flight.getX() + vector.getX(), flight.getY() + vector.getY());
	}

	/** Set the position fields for the latitude and longitude given. */
	private void setLatLongFields(double x, double y) {
		LatLongPosition latlong = scenario.getProjector().toLatLong(x, y);
		// A latitude of exactly 0.0 shows as N, and a longitude of 0.0 as E. The text fields
		// always hold the absolute value.
		posnLatKindChooser.setSelectedItem(latlong.getLatitude() >= 0.0 ? NORTH : SOUTH);
		posnLatField.setValue(new Double(Math.abs(latlong.getLatitude())));
		posnLongKindChooser.setSelectedItem(latlong.getLongitude() >= 0.0 ? EAST : WEST);
		posnLongField.setValue(new Double(Math.abs(latlong.getLongitude())));
	}

	/**
	 * When the type is changed on the GUI the correct card is set and the subsidiary GUI is displayed and the owning
	 * container validated to reflect the display.
	 */
	private ActionListener changeHeadingTypeListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			String type = (String) headingTypeChooser.getSelectedItem();
			headingPanelLayout.show(headingPanel, type);
			headingPanel.validate();

			// if it's an open heading then disallow the rejoin point by clearing the combo box and disabling it
			if (type.equals(OPEN)) {
				resumePointChooser.setSelectedIndex(0);
				resumePointChooser.setEditable(false);
				resumePointChooser.setEnabled(false);
			} else {
				resumePointChooser.setEditable(true);
				resumePointChooser.setEnabled(true);
			}
		}
	};

	/**
	 * When the callsign is changed refresh the lists of available fixes and resume points.
	 * <p>
	 * Null filter used so all fixes are included.
	 */
	private ActionListener changeCallsignListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			String callsign = (String) callsignChooser.getSelectedItem();
			// A null or empty callsign leaves both fix lists as they were.
			if (callsign != null && callsign.length() > 0) {
				fixChooser.setForAircraft(callsign, null);
				resumePointChooser.setForAircraft(callsign, null);
			}
		}
	};

	/**
	 * When the fix is changed, change the latitude and longitude to match to this fix.
	 */
	private ActionListener changeFixListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			String fix = (String) fixChooser.getSelectedItem();
			// A null or empty fix selection is ignored.
			if (fix != null && fix.length() > 0) {
				setPositionForTarget(fix);
				String callsign = (String) callsignChooser.getSelectedItem();
				if (callsign != null && callsign.length() > 0) {
					// After the fix changes the latitude and longitude, the bearing and distance
					// are recomputed from them. This needs a flight, so it is skipped when no
					// callsign is chosen.
					setDistanceBearingFromPosnField(callsign);
				}
			}
		}
	};

	/**
	 * When the distance or bearing changes, the latitude and longitude fields are updated to match and the fix
	 * selection is reset.
	 */
	private ActionListener changeDistanceBrgListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			String callsign = (String) callsignChooser.getSelectedItem();
			if (callsign != null && callsign.length() > 0) {
				setLatLongFromDistanceBearing(callsign);
				// The typed bearing and distance no longer point at the selected fix, so the fix
				// chooser goes back to its first entry.
				fixChooser.setSelectedIndex(0);
			}
		}
	};
}
