package mivitor.echoes.extendedlabel;

import atc.adsb.entity.PilotSelectionReport;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.HeadingConformanceAlert;
import atc.fpm.events.dap.alerts.HeightRateConformanceAlert;
import atc.fpm.events.dap.alerts.PilotConformanceAlert;
import atc.fpm.events.dap.alerts.SpeedConformanceAlert;
import atc.pm.server.PMDefaults;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EATMPLabelTextColour;
import mivitor.graphics.colourfunctions.LabelColour;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsPane;
import gsdk.aws.container.AwsRow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.rmi.RemoteException;
import java.text.DecimalFormat;

/**
 * Displays pilot selections from the FMS.
 * 
 *
 */
public class PilotSelectionsPane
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
	 * Background colour function.
	 */
	private AwsColourFunction backgroundColourFunction =
		new EATMPLabelColour();

	/**
	 * Pane height.
	 */
	private static final int PANE_HEIGHT = 30;
	
	/**
	 * DAP title button width.
	 */
	private static final int DAP_TITLE_WIDTH = 60;
	
	/**
	 * DAP button width.
	 */
	private static final int DAP_BUTTON_WIDTH = 40;
	
	/**
	 * Button height.
	 */
	private static final int BUTTON_HEIGHT = 20;
	
	/**
	 * Row displaying the DAP selections.
	 */
	private AwsPane dapRow = new AwsRow();
	
	/**
	 * Title of the DAP row.
	 */
	private static final String dapTitle = "FMS sel";
	
	/**
	 * Empty label string.
	 */
	private static final String EMPTY_LABEL = "";
	
	/**
	 * Selected Heading button.
	 */
	private RowButton selectedHeadingButton;
	
	/**
	 * Selected Speed button.
	 */
	private RowButton selectedSpeedButton;
	
	/**
	 * Selected Height rate button.
	 */
	private RowButton selectedHeightRateButton;
	
	/**
	 * Heading formatter
	 */
	private static final DecimalFormat headingFormatter = new DecimalFormat("h000");
	
	
	/**
	 * Height rate formatter
	 */
	private static final DecimalFormat heightRateFormatter = new DecimalFormat("r00");
	
	
	/**
	 * The flight whose selections are displayed.
	 */
	private Flight flight;
	
	
	/**
	 * True iff ADSB emission is enabled for the flight.
	 */
	private boolean adsbEnabled;
	
	
	/**
	 * Subscription id.
	 */
	private SubscriptionID dapSubscription;
	
	/**
	 * Subscription id.
	 */
	private SubscriptionID hdgConformanceSubscription;
	
	/**
	 * Subscription id.
	 */
	private SubscriptionID spdConformanceSubscription;
	
	/**
	 * Subscription id.
	 */
	private SubscriptionID htRateConformanceSubscription;
	
	
	public PilotSelectionsPane(Flight flight)
	{
		this.flight = flight;
		this.foregroundColourFunction = new EATMPLabelTextColour(flight);
		// Read once from the initial flight plan; it decides whether any subscriptions are made in
		// validate.
		this.adsbEnabled = PMDefaults.isAdsbEmissionEnabled(flight.getInitialFlightPlan());
	}
	
	
	
	/** {@inheritDoc} */
	public void validate()
	{
		if (isInitialised())
		{
			super.validate();

			addWidget(dapRow);
			dapRow.setBackground(backgroundColourFunction);
			dapRow.setTransparent(true);
			
			int rowX = 0;
			// Row layout: title 60 plus three 40-wide buttons gives rowX = 180. The row sits at y
			// 5 and is 20 high inside a 30-high pane.
			RowButton button = new RowButton(DAP_TITLE_WIDTH);
			button.setLabel(dapTitle);
			// The title is always required; the other buttons are required only while their
			// selection exists.
			button.buttonRequired = true;
			dapRow.addWidget(button);
			rowX += button.getWidth();
			selectedHeadingButton = new RowButton(DAP_BUTTON_WIDTH);
			dapRow.addWidget(selectedHeadingButton);
			rowX += selectedHeadingButton.getWidth();
			selectedSpeedButton = new RowButton(DAP_BUTTON_WIDTH);
			dapRow.addWidget(selectedSpeedButton);
			rowX += selectedSpeedButton.getWidth();
			selectedHeightRateButton = new RowButton(DAP_BUTTON_WIDTH);
			dapRow.addWidget(selectedHeightRateButton);
			rowX += selectedHeightRateButton.getWidth();
			dapRow.setBounds(
						0,
						5,
						rowX,
						BUTTON_HEIGHT);
			
			// The pane is exactly as wide as the row.
			setWidth(rowX);
			
			// Initially don't show. Set visibility depending on whether the flight has
			// pilot selections.
			setVisible(false);
			// Without ADSB emission nothing is subscribed, so the labels are set only by this
			// call.
			setDapButtonLabels();
		
			if (adsbEnabled)
			{
				dapSubscription = flight.registerForChangeEvent(
						"DAPState", dapUpdateListener);
				hdgConformanceSubscription = flight.registerForChangeEvent(
						HeadingConformanceAlert.class.getName(),
						hdgConformanceAlertListener);
				spdConformanceSubscription = flight.registerForChangeEvent(
						SpeedConformanceAlert.class.getName(),
						spdConformanceAlertListener);
				htRateConformanceSubscription = flight.registerForChangeEvent(
						HeightRateConformanceAlert.class.getName(),
						htRateConformanceAlertListener);

			}
		}
	}
	
	
	/**
	 * Deregister listeners
	 */
	public void destroy()
	{
		// Each id is null when ADSB is off or validate never ran.
		if (dapSubscription != null)
			flight.unregisterForEvent(dapSubscription);

		if (hdgConformanceSubscription != null)
			flight.unregisterForEvent(hdgConformanceSubscription);

		if (spdConformanceSubscription != null)
			flight.unregisterForEvent(spdConformanceSubscription);

		if (htRateConformanceSubscription != null)
			flight.unregisterForEvent(htRateConformanceSubscription);
		
		super.destroy();
	}

	
	/**
	 * Set the labels on the DAP buttons based on the flight's
	 * pilot selection report.
	 * 
	 * Buttons without a selection are hidden; if there are no selections
	 * for the flight this pane is made invisible.
	 */
	private void setDapButtonLabels()
	{
		// Cleared on every call, so a selection that disappears hides its button. Its old label
		// stays but is not shown.
		selectedHeadingButton.buttonRequired = false;
		selectedSpeedButton.buttonRequired = false;
		selectedHeightRateButton.buttonRequired = false;
		
		// A missing DAP or a missing selection report leaves all three buttons hidden.
		if (flight.getTrack().getDAP() != null && 
				flight.getTrack().getDAP().getPilotSelectionReport() != null)
		{
			PilotSelectionReport pilotSelections =
				flight.getTrack().getDAP().getPilotSelectionReport();
			
			if (pilotSelections.selectedHeading != null)
			{
				selectedHeadingButton.buttonRequired = true;
				// Example: 5 gives "h005" and 270 gives "h270".
				selectedHeadingButton.setLabel(
						headingFormatter.format(pilotSelections.selectedHeading.intValue()));
			}
				
			if (pilotSelections.selectedSpeed != null)
			{
				selectedSpeedButton.buttonRequired = true;
				// Speed is shown through toString, with no formatting.
				selectedSpeedButton.setLabel(pilotSelections.selectedSpeed.toString());
			}

			if (pilotSelections.selectedHeightRate != null)
			{
				selectedHeightRateButton.buttonRequired = true;
				// The rate is shown in hundreds. Example: 1500 gives "r15" and 500 gives "r05".
				// DecimalFormat rounds half-even, so 1250 gives "r12".
				selectedHeightRateButton.setLabel(
						heightRateFormatter.format(
								pilotSelections.selectedHeightRate.doubleValue()/100));
			}
		}
			
		boolean wasVisible = isVisible();
		
		// The title alone does not make the pane visible.
		setVisible (selectedHeadingButton.buttonRequired || selectedSpeedButton.buttonRequired||
				selectedHeightRateButton.buttonRequired);

		// Collapses to zero height when hidden; the width is kept.
		if (wasVisible != isVisible())
			resize(getX(), getY(), getWidth(), isVisible() ? PANE_HEIGHT : 0);
		
		// Always requests a redraw, so an alert change recolours the buttons even when visibility
		// does not change.
		requestUpdate();
	}
	
	
	
	/**
	 * Listener to changes to Pilot Selections.
	 */
	protected EventListener dapUpdateListener = new EventListener()
	{
		public void notify(EventObject ev)
					throws RemoteException
		{
			setDapButtonLabels();
		}
	};
	
	
	/**
	 * Listener to heading conformance alerts.
	 */
	protected EventListener hdgConformanceAlertListener = new EventListener()
	{
		public void notify(EventObject ev)
					throws RemoteException
		{
			HeadingConformanceAlert alert = (HeadingConformanceAlert)
				flight.getPilotConformanceAlerts().getAlert(HeadingConformanceAlert.class);
			// An alert marked endOfAlert is treated as absent, so the button returns to its normal
			// colour. The call below requests the redraw.
			selectedHeadingButton.conformanceAlert =
				(alert == null || alert.endOfAlert) ? null : alert;
			setDapButtonLabels();
		}
	};

	
	/**
	 * Listener to speed conformance alerts.
	 */
	protected EventListener spdConformanceAlertListener = new EventListener()
	{
		public void notify(EventObject ev)
					throws RemoteException
		{
			SpeedConformanceAlert alert = (SpeedConformanceAlert)
				flight.getPilotConformanceAlerts().getAlert(SpeedConformanceAlert.class);
			selectedSpeedButton.conformanceAlert =
				(alert == null || alert.endOfAlert) ? null : alert;
			setDapButtonLabels();
		}
	};
	
	
	/**
	 * Listener to height rate conformance alerts.
	 */
	protected EventListener htRateConformanceAlertListener = new EventListener()
	{
		public void notify(EventObject ev)
					throws RemoteException
		{
			HeightRateConformanceAlert alert = (HeightRateConformanceAlert)
				flight.getPilotConformanceAlerts().getAlert(HeightRateConformanceAlert.class);
			selectedHeightRateButton.conformanceAlert =
				(alert == null || alert.endOfAlert) ? null : alert;
			setDapButtonLabels();
		}
	};

	
	
	/**
	 *  Button for displaying a pilot selection.
	 */	
	private class RowButton extends AwsButton
	{
		
		/**
		 * The pilot conformance alert associated with the button.
		 */
		private PilotConformanceAlert conformanceAlert = null;
		
		/**
		 * Is the button required?
		 */
		private boolean buttonRequired = false;

		/**
		 * @param width the button width.
		 */
		public RowButton(int width)
		{
			// Auto-fit is off, so the label text cannot change the fixed width set below.
			this.setAutoFit(false);
			setLabel(EMPTY_LABEL);
			setSize(width ,BUTTON_HEIGHT);
			setTransparent(true);
			setForeground(foregroundColourFunction);
			setShadow(false);
			setBorder(false);
		}

		/**
		 * Set a pilot conformance alert of the button.
		 */
		public void setPilotConformanceAlert(PilotConformanceAlert conformanceAlert)
		{
			this.conformanceAlert = conformanceAlert;
			requestUpdate();
		}
		
		
		/** {@inheritDoc} */
		public Color getForeground()
		{
			// The warning colour overrides the colour function while an unfinished alert is held.
			if (conformanceAlert != null)
				return LabelColour.WARNING_COLOUR;
			else
				return super.getForeground();
		}
		
		
		/** {@inheritDoc} */
		public boolean isVisible()
		{
			// Shown only when the widget is visible and a selection needs it.
			if (super.isVisible() && buttonRequired)
				return true;
			return false;
		}
		
		/** {@inheritDoc} */
		public void validate()
		{
			if (isInitialised())
			{
				super.validate();
				// The font is applied only after the inherited validation has run.
				setFont(AC_LABEL_FONT);	
			}
		}
	}
}
