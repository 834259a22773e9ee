/*
 * Shows a flight's cleared flight level (CFL) as an aircraft label field and opens a datalink CFL
 * menu when it is clicked. Once validate runs on an initialised button, changes to the flight's
 * CFL and datalink state are routed to the inherited update listener, and, when adsbEnabled is
 * set, CFL conformance alerts are routed to a local listener. That listener caches the active
 * alert, and getForeground uses it to colour the field. The label shows either a pending datalink
 * CFL or the system clearance, and destroy releases whichever subscriptions were made.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.CflConformanceAlert;

import torretec.utilities.FlightLevels;

import mivitor.echoes.menus.DatalinkCflMenu;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.buttons.aclabel.AclFieldButton;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;

import java.awt.Color;
import java.rmi.RemoteException;

public class CflButton extends AclFieldButton
{
	//------------------------------------------------------------------------
	// Constants
	//------------------------------------------------------------------------

	/**
	 * Button name
	 */
	private final static String BUTTON_NAME = "ACL.CFL";

	//------------------------------------------------------------------------
	// Member Data
	//------------------------------------------------------------------------

	private SubscriptionID cflSubscription;
	private SubscriptionID datalinkSubscription;
	private SubscriptionID conformanceSubscription;

	/**
	 * Holds the current conformance alert only while it is active, and null otherwise, so
	 * getForeground can test it without asking the flight again.
	 */
	private CflConformanceAlert cflConformanceAlert;

	//------------------------------------------------------------------------
	// Member Functions
	//------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public CflButton(AwsLabel aircraftLabel, Flight flight)
	{
		super(aircraftLabel, BUTTON_NAME, flight, 1, false);
	}

	/**
	 * Validate override
	 */
	@Override
	public void validate()
	{
		// Nothing is subscribed before initialisation, so destroy must accept any of the
		// subscription fields being null.
		if (isInitialised())
		{
			// Call the superclass validate method
			super.validate();
			
			// Register for callbacks
			cflSubscription = flight.registerForChangeEvent("CFL", updateListener);
			datalinkSubscription = flight.registerForChangeEvent("DatalinkState", updateListener);
						
			// register menu listener
			addActionListener(buttonListener);
			
			setSensitive(true);
			// The conformance subscription is made only for ADS-B enabled buttons, so
			// conformanceSubscription stays null otherwise.
			if (adsbEnabled)
				conformanceSubscription = flight.registerForChangeEvent(CflConformanceAlert.class.getName(), conformanceAlertListener);
		}
	}

	/**
	 * Destroy override
	 */
	@Override
	public void destroy()
	{
		// Unregister
		if (cflSubscription != null)
		{
			flight.unregisterForEvent(cflSubscription);
		}

		if (datalinkSubscription != null)
		{
			flight.unregisterForEvent(datalinkSubscription);
		}
		
		if (conformanceSubscription != null)
		{
			flight.unregisterForEvent(conformanceSubscription);
		}
		
		// Call the superclass destroy method
		super.destroy();
	}
	
	@Override
	public Color getForeground()
	{
		// The warning colour needs both an active alert and a flight that is assumed; any other
		// case falls back to the normal label colour.
		if (cflConformanceAlert != null && flight.getHandover().isAssumed())
			return LabelColour.WARNING_COLOUR;
		
		return super.getForeground();
	}

	@Override
	protected void setDlBorder()
	{
		if (parentLabel.isSolid())
			setBorder(false);
		else
			super.setDlBorder(); // if solid -> false else super.setDlBorder() 
	}

	@Override
	protected void setDlLabel()
	{
		boolean selectedLabel = parentLabel.isSolid();

		// Unless the label is solid and while the datalink CFL differs from the clearance, the
		// label shows the CFL from datalink clearance dialogue 1. Otherwise it shows the system
		// clearance CFL, or "000" when the flight has no clearance.
		setLabel(!selectedLabel && hasDatalinkClearance() ?
				String.valueOf(flight.getGroundDatalink().getClearanceDialogue(1).getClearance().getCFL()) :
					flight.getClearance() != null ? String.valueOf(flight.getClearance().getCFL()) : "000");
	}

	@Override
	protected boolean hasDatalinkClearance()
	{
		// Gives true only when the inherited check passes, a system clearance exists, and the two
		// CFLs differ. For example, a datalink CFL of 350 against a clearance of 330 gives true,
		// while 330 against 330 gives false.
		if (super.hasDatalinkClearance() && flight.getClearance() != null)
		{
			if (flight.getGroundDatalink().getClearanceDialogue(clearanceKind).getClearance()
					.getCFL() != flight.getClearance()
					.getCFL())
			{
				return true;
			}
		}
		return false;
	}

	// Listener Objects
	//---------------------------------------------------------------------------

	/**
	 * Button Listener
	 */
	private AwsActionAdaptor buttonListener = new AwsActionAdaptor()
	{
		@Override
		public void button1Action(AwsEvent e)
		{
			// create menu
			int cflProposal = 0;
			
			// For an assumed flight the proposal is the coordinated exit level (XFL). For any
			// other flight it is the current clearance CFL.
			if (flight.getHandover().isAssumed())
			{
				cflProposal = flight.getUnitCoordination().getXfl();
				// An XFL of 0 is treated as unset, so the proposal is taken from the ground
				// trajectory instead, and that can also be 0.
				if (cflProposal == 0)
				{
					cflProposal = getCflFromGroundTrajectory();
				}
			}
			else
			{
				cflProposal = flight.getClearance().getCFL();
			}
			DatalinkCflMenu cflMenu = new DatalinkCflMenu(getDisplay().getScenario(), flight, cflProposal, getCursorPosition());

			getDisplay().addWidget(cflMenu, "Menus");
			//add the affected field button listener
			cflMenu.addValueChosenListener(fieldButtonListener);
		}
	};
	
	protected EventListener conformanceAlertListener = new EventListener()
	{
		@Override
		public void notify(EventObject e) throws RemoteException
		{
			CflConformanceAlert alert = (CflConformanceAlert) flight.getPilotConformanceAlerts().getAlert(CflConformanceAlert.class);
			
			// An alert that has reached its end is dropped, so the warning colour clears on the
			// next update.
			cflConformanceAlert = alert != null && !alert.endOfAlert ?
					alert :
					null;
			
			requestUpdate();
		}
	};

	/**
	 * Walks the altitude constraint chain of the GROUND system flight plan, starting at the first
	 * constraint waypoint after the first waypoint. It returns the first altitude constraint that
	 * lies more than 20 FL from the aircraft's AFL. For example, with AFL 300 and constraints 310
	 * then 350, 310 is skipped (a gap of 10) and 350 is returned (a gap of 50). It returns 0 when
	 * no constraint qualifies.
	 */
	private int getCflFromGroundTrajectory()
	{
		Trajectory gndTraj = flight.getSystemFlightPlan("GROUND").getTrajectory();
		ConstraintPoint cstrPoint = gndTraj.getNextConstraintWaypoint(gndTraj.getFirstWaypoint()).getConstraint();
		
		int flTolerance = 20;		// 20FL tolerance
		
		while (cstrPoint != null)
		{
			if (cstrPoint.isAltitudeConstraint())
			{
				// Both sides are compared in flight levels, so the altitude constraint is
				// converted first.
				if (Math.abs(FlightLevels.toFlightLevel(cstrPoint.getAltitudeConstraint()) - flight.getTrack().getAircraftKinematics().getAFL()) > flTolerance)
				{
					return FlightLevels.toFlightLevel(cstrPoint.getAltitudeConstraint());
				}
			}
			// Each step follows the next altitude link rather than the next waypoint, and the loop
			// ends when that link is null.
			cstrPoint = cstrPoint.getNextAltitude();
		}
		return 0;
	}
	
}
