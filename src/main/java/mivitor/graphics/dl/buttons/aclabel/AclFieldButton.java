/*
 * Abstract base for aircraft-label fields tied to one clearance kind. Subclasses supply the label
 * text, while this class draws a border in the datalink colour while a clearance dialogue of that
 * kind exists. Once initialised, validate reads ADS-B emission and datalink equipment from the
 * initial flight plan. It then registers updateListener for handover, datalink channel and DAP
 * state changes. If the plan is not there yet, it waits for the plan-update event and reruns the
 * same setup. Each subscription is made at most once, and destroy releases every one that was
 * made.
 */
package mivitor.graphics.dl.buttons.aclabel;

import atc.fm.entity.Flight;
import atc.pm.server.PMDefaults;

import torretec.ifpl.entity.FlightPlan;

import mivitor.graphics.dl.colourfunctions.DatalinkColour;
import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.container.AwsLabel;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;
import java.text.DecimalFormat;

public abstract class AclFieldButton extends FieldButton
{
	protected Flight flight;
	protected AwsLabel parentLabel;
	protected final int clearanceKind;
    protected boolean adsbEnabled;
	/**
	 * Only when this is true and ADS-B emission is enabled does showingDap become true and DAP
	 * state changes get followed.
	 */
	private final boolean isDapField;
	private boolean showingDap;
	/**
	 * In this class it is only ever set to true, by updateListener, and never cleared.
	 */
	protected boolean showingAdsb = false;
	protected boolean usingDatalink = false;
	protected boolean isTacticalCwp;
	private DatalinkColour flightColour;
	private SubscriptionID handoverSubscription, fplanSubscription;
	private SubscriptionID datalinkSubscription, dapSubscription; 

	public AclFieldButton(final AwsLabel parent, final String buttonName, final Flight flight, final int clearanceKind, boolean isDapField)
	{
		super(parent, buttonName);
		this.parentLabel = parent;
		this.flight = flight;
		this.clearanceKind = clearanceKind;
		this.isDapField = isDapField;
		this.flightColour = new DatalinkColour(flight, clearanceKind);
	}
	
	@Override
	public void validate() 
	{	
		if (isInitialised())
		{
			super.validate();
			setAdsbAndDatalink();
			// The null check stops repeated validate calls from registering the handover listener
			// more than once.
			if (handoverSubscription == null) handoverSubscription = flight.registerForChangeEvent("HANDOVER_STATE", updateListener);
			
			// role 2 is the tactical controller position
			isTacticalCwp =	((ScreenManager)getDisplay().getPanelManager().getScreenManager()).getRole().getRole() == 2;
		}
	}

	private void setDlLabelAndBorder() 
	{
		setDlLabel();
		setDlBorder();
	}

	protected abstract void setDlLabel();

	protected void setDlBorder() 
	{
		// The border is cleared first so that it disappears once the conditions below stop
		// holding.
		setBorder(false);
		
		// The border is skipped only when datalink is unused, or when DAP and ADS-B are both shown
		// on a solid parent label.
		if (usingDatalink && (!showingDap || !showingAdsb || !parentLabel.isSolid()))
		{
			if (hasDatalinkClearance())
			{
				setBorder(true);
				setBorderColour(this.flightColour.getColour());
			}
		}
	}

	protected boolean hasDatalinkClearance() 
	{
		if (usingDatalink && flight.getGroundDatalink().hasClearanceDialogue(clearanceKind))
			return true;
		
		return false;
	}

	@Override
	public void format() 
	{
		setDlLabelAndBorder();
	}

	@Override
	public void destroy()
	{
		if (datalinkSubscription != null) flight.unregisterForEvent(datalinkSubscription);
		if (dapSubscription != null) flight.getTrack().unregisterForEvent(dapSubscription);
		if (handoverSubscription != null) flight.unregisterForEvent(handoverSubscription);
		if (fplanSubscription != null) flight.unregisterForEvent(fplanSubscription);
		super.destroy();
	}
	
	protected EventListener updateListener = new EventListener()
	{
		@Override
		public void notify(EventObject e) throws RemoteException
		{
			// Enable button when flight is not using datalink or a clearance can be uplinked.
			setSensitive(!usingDatalink || flight.getGroundDatalink().canUplinkClearance(clearanceKind));
			
            // Once DAP is shown and the track reports DAP, showingAdsb latches true for all later
            // updates.
            showingAdsb = showingAdsb || (showingDap && flight.getTrack().hasDAP());
			setDlLabelAndBorder();
			forceUpdate();
		}
	};
	
	private EventListener fplanListener = new EventListener()
	{
		
		@Override
		public void notify(EventObject e) throws RemoteException 
		{
			setAdsbAndDatalink();
		}
	};
	
	
	private void setAdsbAndDatalink() {
		FlightPlan fplan = flight.getInitialFlightPlan();
		// With no plan, the earlier adsbEnabled, showingDap and usingDatalink values are kept; on
		// the first call they are all false.
		if (fplan != null)
		{
			this.adsbEnabled = PMDefaults.isAdsbEmissionEnabled(flight.getInitialFlightPlan());
		    showingDap = adsbEnabled && isDapField;
		    // Datalink counts as used only when the flight has a ground datalink object and is
		    // datalink equipped.
		    usingDatalink =  flight.getGroundDatalink() != null && flight.isDatalinkEquipped();
		}

		
		setDlLabelAndBorder();
		
		if (usingDatalink && datalinkSubscription == null)
		{
			datalinkSubscription = flight.registerForChangeEvent("DatalinkChannelStatus", updateListener);
		}
	    // DAP state is followed on the track rather than the flight, which is why destroy
	    // unregisters it through getTrack.
	    if (adsbEnabled && showingDap && dapSubscription == null) dapSubscription = flight.getTrack().registerForChangeEvent("DAPState", updateListener);
	    
	    // retry once the initial flight plan arrives
	    if (fplan == null && fplanSubscription == null) fplanSubscription = flight.registerForChangeEvent("INITIAL_PLAN_UPDATE", fplanListener);
	}
    
    /**
     * Each pattern prints a literal letter followed by zero-padded digits, so heading 90 gives
     * H090 and rate 5 gives R05. The dap formatters use the lower-case letters.
     */
    public static final DecimalFormat headingFormatter = new DecimalFormat("H000");
    public static final DecimalFormat rocdFormatter = new DecimalFormat("R00");
    public static final DecimalFormat dapHeadingFormatter = new DecimalFormat("h000");
    public static final DecimalFormat dapRocdFormatter = new DecimalFormat("r00");
}
