package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.SpeedOrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Speed;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedSpeedOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.DecimalTextField;
import atcx.scriptedevent.graphics.ssw.fields.IntegerTextField;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specifies the parameters of a SpeedOrder to be sent.
 * Instances of CaS, Mach, and True AirSpeed (TaS) are provided for specification
 * of the speed order.  For each displayed speed, the other speed parameters are also
 * displayed to aid the user in the choice of speed parameters.
 *
 *
 */
@SuppressWarnings("serial")
public class SpeedOrderWindow extends OrderCreationPanel {

	/*
	 * Fields
	 */
	private Scenario scenario;
	private EntityManager flightEntities;
	private Unit cwpUnit;

	private ScriptedSpeedOrder scriptedSpeedOrder;

	private JPanel speedPanel;
	private CardLayout speedPanelLayout;
	private CallsignComboBox callsignChooser;
	private JComboBox speedKindChooser;
	private DecimalTextField machField;
	private IntegerTextField casField, tasField;

	private final static int MINIMUM_TAS = 200;
	private final static int MAXIMUM_TAS = 600;
	private final static int DEFAULT_TAS = 450;

	private final static int MINIMUM_CAS = 100;
	private final static int MAXIMUM_CAS = 450;
	private final static int DEFAULT_CAS = 350;

	private final static double MINIMUM_MACH = 0.5;
	private final static double MAXIMUM_MACH = 0.95;
	private final static double DEFAULT_MACH = 0.7;

	private final static String MACH = "MACH";
	private final static String CAS = "CAS";
	private final static String TAS = "TAS";

    /** Convert from chooser index to Speed type (0 = CAS, 1 = mach, 2 = TAS) */
    private final static int[] speedTypeMap = new int[]{
                    1, 0, 2
                };

	/** Valid speed types; order must match speedTypeMap. */
	private final static String[] SPEED_KIND = { MACH, CAS, TAS };

	/**
	 * Constructor.
	 *
	 * @param scriptedSpeedOrder  the original order.
	 */
	public SpeedOrderWindow(ScriptedSpeedOrder scriptedSpeedOrder) {
		this.scriptedSpeedOrder = scriptedSpeedOrder;
	}

	@Override
	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// Must come before initialiseSpeedOrder, which stores this unit as the order's source.
		this.cwpUnit = getCwpUnit(scenario);
		flightEntities = scenario.getEntityManager("FLIGHT");
		initialiseGraphics();
		// Replaces the order's description with a default 0.7 Mach one. Earlier values come back
		// only through setScriptedOrder.
		initialiseSpeedOrder();
	}

	/**
	 * Specify and arrange all the GUI components
	 *
	 */
	private void initialiseGraphics() {
		// set up the default space between flow layout components
		((FlowLayout) this.getLayout()).setHgap(20);

		// callsign chooser
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));

		callsignChooser = new CallsignComboBox(scenario, null);
		callsignChooser.registerForCallsignChanged(callsignListener);
		callsignPanel.add(callsignChooser);
		add(callsignPanel);

		JPanel speedKindPanel = new JPanel();
		speedKindPanel.add(new JLabel("Speed Kind: "));
		speedKindChooser = new JComboBox(SPEED_KIND);
		speedKindChooser.addActionListener(speedKindChangeListener);
        speedKindPanel.add(speedKindChooser);
        add(speedKindPanel);

        // Add the different speed panels to the speed panel card layout
        speedPanelLayout = new CardLayout();
        speedPanel = new JPanel(speedPanelLayout);

        JPanel machPanel = new JPanel();
        machPanel.add(new JLabel(MACH));
        machField = new DecimalTextField(MACH, DEFAULT_MACH, "0.00", MINIMUM_MACH, MAXIMUM_MACH);
        machPanel.add(machField);
        // Card names are the same strings as the SPEED_KIND items, so speedKindChangeListener can
        // show a card by the selected item. MACH is added first, so it is the first card shown,
        // matching the first chooser item.
        speedPanel.add(MACH, machPanel);

        JPanel casPanel = new JPanel();
        casPanel.add(new JLabel(CAS));
        casField = new IntegerTextField(CAS, DEFAULT_CAS, MINIMUM_CAS, MAXIMUM_CAS);
        casPanel.add(casField);
        speedPanel.add(CAS, casPanel);

        JPanel tasPanel = new JPanel();
        tasPanel.add(new JLabel(TAS));
        tasField = new IntegerTextField(TAS, DEFAULT_TAS, MINIMUM_TAS, MAXIMUM_TAS);
        tasPanel.add(tasField);
        speedPanel.add(TAS, tasPanel);

        add(speedPanel);
	}

	/**
	 * Create the appropriate variables for a new SpeedOrderDescription and update
	 * scriptedSpeedOrder with them.  The speed is set to 0.7 mach by default.
	 */
	private void initialiseSpeedOrder() {
		// create the new order description
		final SpeedOrderDescription speedDesc = new SpeedOrderDescription();

		// Speed type 1 is Mach, as in speedTypeMap.
		speedDesc.speed = new Speed(DEFAULT_MACH, 1);
		speedDesc.applicationCOP = new Reference((Entity) null);
		speedDesc.source = new Reference(cwpUnit);

		// update the ScriptedSpeedOrder with this new orderDesc
		scriptedSpeedOrder.setSpeedOrderDescription(speedDesc);
	}

	/**
	 * Update the SpeedOrder's orderDescription based on the contents of the
	 * fields in the window.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {
		// Returns the instance passed to the constructor, updated in place, or null.
		return setScriptedOrderDescription() ? scriptedSpeedOrder : null;
	}

	/**
	 * Set the contents of the fields in the window to match the specified
	 * orderDescription.
	 *
	 * @param scriptedOrder used to update the fields in the window.
	 */
	@Override
	public void setScriptedOrder(final ScriptedOrder scriptedOrder) {

		if ( scriptedOrder instanceof ScriptedSpeedOrder ) {
            final SpeedOrderDescription speedDescription = ((ScriptedSpeedOrder) scriptedOrder).getSpeedOrderDescription();
            // An order without a callsign leaves the window unchanged.
            if (speedDescription.callsign != null && speedDescription.callsign.length() > 0) {
                callsignChooser.setSelectedItem(speedDescription.callsign);

                // call the method to update the speed fields
                setSpeedFields(speedDescription.callsign, speedDescription.speed);
                // select shows the appropriate speed panel based on the default value
                speedKindChooser.setSelectedItem(Speed.speedTypes[speedDescription.speed.getSpeedType()]);
            }
		} else {
            Reporter.Error("SpeedOrderWindow: received incorrect ScriptedOrder - " + scriptedOrder.getClass().getName());
        }
	}

	/**
	 * Update the ScriptedSpeedOrder with the params set in the GUI
	 *
	 * @return <code>true</code> if fields are compatible with the object,<br>
	 *         <code>false</code> in case of value mismatch
	 */
	private boolean setScriptedOrderDescription() {

		// get previous scripted order description
		SpeedOrderDescription speedDescription = scriptedSpeedOrder.getSpeedOrderDescription();

		// update the order's callsign
        speedDescription.callsign = (String) callsignChooser.getSelectedItem();

		// The callsign has already been written into the description at this point, so a rejected
		// empty selection still overwrites it.
		if ( speedDescription.callsign != null && speedDescription.callsign.length() != 0 ) {
			// update the order's speed
			Speed speed = speedDescription.speed;

			// This maps the chooser index to a Speed type. SPEED_KIND lists MACH, CAS, TAS, so
			// index 0 (MACH) gives type 1, index 1 (CAS) gives 0 and index 2 (TAS) gives 2.
			// Reordering SPEED_KIND needs the same change in speedTypeMap.
			int speedType = speedTypeMap[speedKindChooser.getSelectedIndex()];

			// setSpeed changes the description's existing Speed object in place. Only the field
			// for the selected kind is read.
			switch (speedType) {
			case 1: // mach
				final double mach = ((Double) machField.getValue()).doubleValue();
				speed.setSpeed( mach, 1 );
				break;

			case 0: // CAS
				final double cas = ((Integer) casField.getValue()).doubleValue();
				speed.setSpeed( cas, 0 );
				break;

			case 2: // TAS
				final double tas = ((Integer) tasField.getValue()).doubleValue();
				speed.setSpeed( tas, 2 );
				break;

			// This is reached only if speedTypeMap holds a value outside 0 to 2.
			default:
				Reporter.Error( "SpeedOrderWindow: illegal speed type - " + speedType );
				return false;
			}

			scriptedSpeedOrder.setSpeedOrderDescription(speedDescription);
			return true;
		} else {
			JOptionPane.showMessageDialog(SpeedOrderWindow.this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Update the GUI component values to the current aircraft speed when the
	 * callsign is changed.
	 */
	private ActionListener callsignListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
            // updated callsign in the combo box
			final String callsign = callsignChooser.getCallsign();
			if ( callsign != null && callsign.length() > 0 ) {
                // The order's speed is first set to the aircraft's current TAS, then all three
                // fields are recalculated from it. Values typed before a callsign change are
                // therefore replaced.
                final Speed speed = scriptedSpeedOrder.getSpeedOrderDescription().speed;
                setAircraftCurrentSpeed(callsign, speed);
                setSpeedFields(callsign, speed);
			}
		}
	};

	/**
	 * The speed panel is a card panel.  The selected speed determines which to show.
	 */
	private ActionListener speedKindChangeListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String kind = (String)speedKindChooser.getSelectedItem();
			speedPanelLayout.show(speedPanel, kind);
		}
	};

	/**
	 * called when an order is set and when the callsign is changed
	 */
	private void setSpeedFields(final String callsign, final Speed speed) {
		// sets the value of the speed panel fields automatically based on the aircraft altitude
	    final double h = getAircraftAltitude(callsign);
        // Each field shows the same speed converted at the aircraft's altitude. CAS and TAS are
        // truncated, so 349.8 shows as 349.
        casField.setValue( new Integer( (int) speed.getCAS(h) ) );
        machField.setValue( new Double( speed.getMach(h) ) );
        tasField.setValue( new Integer( (int) speed.getTAS(h) ) );
	}

	/**
	 * Set the speed to the aircraft's current true airspeed.
	 */
	private void setAircraftCurrentSpeed(String callsign, Speed speed) {
	    // The current TAS is an integer and is stored as speed type 2.
	    Flight aircraft = (Flight) flightEntities.getEntity(callsign);
	    final int tas = aircraft.getTrack().getAircraftKinematics().getTAS();
	    speed.setSpeed(tas, 2);
	}

    private double getAircraftAltitude(final String callsign) {
    	Flight aircraft = (Flight) flightEntities.getEntity(callsign);
		// The z coordinate of the position serves as the altitude for the speed conversions.
		return aircraft.getPosition().z;
	}

}
