/*
 * Drives aircraft-label buttons that open flight legs on the PVD and VAW displays and the extended
 * label window (ELW); of the three buttons, only button 3's hooks are overridden here. The
 * inherited button-3 events call openQuickLook3 on press-and-hold, closeQuickLook3 on the release
 * that follows, and toggleLongLook3 on a short click. Each action asks the configurer for a
 * mapping built from the field kind, the look kind and the conflict class. Open and close of a
 * quick look share the quickLookOn* flags and the cached* fields, so close undoes only what open
 * did. initialise must run before any event, and setConflictClass before any event on a
 * conflict-indicator field.
 */
package mivitor.graphics.buttons.listeners;

import atc.fm.entity.Flight;
import atc.mtcd.client.ConflictService;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;

import mivitor.graphics.flightleg.configurer.FlightLegConfigurer;
import mivitor.graphics.flightleg.configurer.FlightLegConfigurerSingletonFactory;
import mivitor.graphics.flightleg.configurer.FlightLegMapping;
import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.aws.AwsButton;
import gsdk.aws.panel.AwsPanelManager;

/**
 * This class is used to open FlightLegs or the ExtendedLabelWindow depending on flight leg mappings.
 */
public class AcLabelButtonFlightLegListener extends AcLabelButtonAdaptor implements AcLabelConflictButtonListener
{
	// //////////////////////////// ATTRIBUTES ///////////////////////////////////

	protected Flight flight;
	
	protected AwsButton parentButton;
	
	protected int fieldKind;
	
	protected Class conflictClass;
	
	protected AbstractConflict absConflict;
	
	protected PvdManager pvdManager;
	
	protected VawManager vawManager;
	
	protected FlightLegManager pvdFlightLegManager;

	private boolean vawEnabled = false;

	private boolean pvdFlightLegEnabled = false;

	private boolean elwEnabled = false;

	/**
	 * Set only when the quick look itself opened a leg on the PVD, so closeQuickLook3 leaves legs
	 * alone that were already showing.
	 */
	private boolean quickLookOnPvd;

	private boolean quickLookOnVaw;

	private boolean quickLookOnElw;

	/**
	 * Set ID the PVD showed before the quick look, reopened on release; it may be null when no set
	 * was displayed.
	 */
	private String cachedPvdFlightLegSet;
	
	private String cachedVawFlightLegSet;
	
	/**
	 * Flight the ELW showed before the quick look, or null when no ELW existed; closeQuickLook3
	 * toggles the window with this flight.
	 */
	private Flight cachedElwFlight;

	/**
	 * True only when a ConflictService is found and reports an attached server name.
	 */
	protected boolean conflictServiceEnabled;

	protected FlightLegConfigurer flightLegConfigurer;

	// ///////////////////////////////// METHODS ///////////////////////////////////
	
	/* (non-Javadoc)
	 * @see mivitor.graphics.buttons.listeners.AcLabelButtonListener#initialise(gsdk.aws.AwsButton, int, atc.fm.entity.Flight)
	 */
	@Override
	public void initialise(AwsButton parentButton, int fieldKind, Flight flight)
	{
		this.parentButton = parentButton;
		this.fieldKind = fieldKind;
		this.flight = flight;

		// The configurer comes from a per-component-context singleton factory, so labels in the
		// same context share one instance.
		flightLegConfigurer = FlightLegConfigurerSingletonFactory.getFlightLegConfigurerSingleton(flight.getComponentContext());
		
		AwsPanelManager panelManager = flight.getComponentContext().panelManager;
		
		ScreenManager sm = (ScreenManager)panelManager.getScreenManager();
		
		// Plugins are looked up by class name, and either may be null; a missing manager turns off
		// its related features through the flags below.
		pvdManager = (PvdManager)sm.getPlugin(PvdManager.class.getName());
		vawManager = (VawManager)sm.getPlugin(VawManager.class.getName());

		if (pvdManager != null)
		{
			pvdFlightLegManager = pvdManager.getFlightLegManager();
			
			if (pvdFlightLegManager != null)
			{
				// The listener is registered on the button only when the PVD has a flight-leg
				// manager, so without one no button events reach this object.
				parentButton.addButtonListener(this);
			}
		}
		
		vawEnabled = (vawManager != null && vawManager.isVawEnabled());
		pvdFlightLegEnabled = (pvdFlightLegManager != null);
		// The ELW is reached through the PVD manager, so it is available whenever that manager
		// exists.
		elwEnabled = (pvdManager != null);

		ConflictService conflictService = (ConflictService)flight.getComponentContext().database.getService(ConflictService.class);
		conflictServiceEnabled = (conflictService != null && conflictService.getAttachedServerName() != null);
	}

	/* (non-Javadoc)
	 * @see mivitor.graphics.buttons.listeners.AcLabelConflictButtonListener#setConflictClass(java.lang.Class)
	 */
	@Override
	public void setConflictClass(Class conflictClass)
	{
		this.conflictClass = conflictClass;
	}

	/* (non-Javadoc)
	 * @see mivitor.graphics.buttons.listeners.AcLabelConflictButtonListener#setConflict(atc.mtcd.entity.AbstractConflict)
	 */
	@Override
	public void setConflict(AbstractConflict absConflict)
	{
		this.absConflict = absConflict;
	}
	
	protected FlightLegMapping getFlightLegMapping(boolean isQuickLook)
	{
		// action kind: 1 for a quick look, 0 for a long look
		int actionKind = isQuickLook ? 1 : 0;
		
		// The origin is derived from fieldKind and, for conflict indicators, from conflictClass.
		int actionOrigin = getFlightLegConfigurerActionOrigin();		

		// For non-conflict fields, conflictClass may still be null; the configurer receives it as
		// it is.
		FlightLegMapping mapping = flightLegConfigurer.getFlightLegMapping(actionOrigin, actionKind, conflictClass);
		
		return mapping;
	}
	
	/**
	 * Maps the label field kind to the action origin used by the flight leg configurer.
	 */
	protected int getFlightLegConfigurerActionOrigin()
	{
		// Field kinds that no case handles keep -1, and that value is passed on to the configurer
		// unchanged.
		int actionOrigin = -1;

		switch (fieldKind)
		{
			case AcLabelButtonListener.CALLSIGN:
				actionOrigin = 0;
				break;
			case AcLabelButtonListener.CONFLICT_INDICATOR:
				// Example: a conflict indicator whose class is AirspaceConflict or a subclass
				// gives origin 5, while any other conflict class gives 4.
				actionOrigin = AirspaceConflict.class.isAssignableFrom(conflictClass) ? 5 : 4;
				break;
			case AcLabelButtonListener.CFL:
				actionOrigin = 1;
				break;
			case AcLabelButtonListener.SECTOR:
				actionOrigin = 3;
				break;
			case AcLabelButtonListener.EXIT_WAYPOINT:
				actionOrigin = 2;
				break;
			default:
				break;
		}

		return actionOrigin;
	}
	
	/**
	 * This method is invoked when the managed
	 * <code>AwsButton</code> behaviour in 'quick-look' state (that is, when
	 * the button is called <code>buttonPressedAndHeld</code>). Therefore, the
	 * method is invoked on a button that is pressed and held
	 */
	@Override
	public void openQuickLook3()
	{
		// The base class has already set this flag on press-and-hold; it is set again here so a
		// direct call also marks the quick-look state.
		isQuickLookOn3 = true;
		
		FlightLegMapping mapping = getFlightLegMapping(true);
		
		// With no mapping nothing opens, all quickLookOn* flags stay false, and the matching
		// closeQuickLook3 restores nothing.
		if (mapping == null)
			return;
		
		boolean hasFlightSet = (mapping != null && mapping.flightLegSetName != null);
		
		if (pvdFlightLegEnabled && hasFlightSet)
		{
			// The PVD leg is opened only if the mapped set is not already displayed with this
			// flight, so a leg the user already had open is not closed on release.
			if (mapping.isPvd &&
				
				(!mapping.flightLegSetName.equals(pvdFlightLegManager.getDisplayedFlightLegSetId()) ||
				!pvdFlightLegManager.contains(mapping.flightLegSetName, flight)))
			{
				cachedPvdFlightLegSet = pvdFlightLegManager.getDisplayedFlightLegSetId();

				if (absConflict != null)
				{
					// When a conflict is known, the legs are opened for that conflict together
					// with this flight; otherwise only this flight's leg is opened.
					pvdFlightLegManager.openFlightLegs(mapping.flightLegSetName, absConflict, flight);
				}
				else
				{
					pvdFlightLegManager.openFlightLeg(mapping.flightLegSetName, flight, true);
				}
				
				quickLookOnPvd = true;
			}
		}
		
		if (elwEnabled)
		{
			// The ELW is opened when there is no window, when it shows another flight, or when it
			// is hidden.
			if (mapping.isElw &&
					
					(pvdManager.getELW() == null ||
					pvdManager.getELW().getFlight() != flight ||
					!pvdManager.getELW().isVisible()))
			{
				// The earlier flight is captured before toggling, because the toggle changes which
				// flight the window shows.
				cachedElwFlight = ((pvdManager.getELW() == null) ? null : pvdManager.getELW().getFlight());
				pvdManager.toggleExtendedLabelWindow(flight, parentButton.getParent());
				
				quickLookOnElw = true;
			}
		}
		
		if (vawEnabled && hasFlightSet)
		{
			if (mapping.isVaw &&
					
					(!mapping.flightLegSetName.equals(vawManager.getDisplayedFlightLegSetId()) ||
					!vawManager.contains(mapping.flightLegSetName, flight)))
			{
				// The same cache-then-open pattern as the PVD branch, applied to the VAW.
				cachedVawFlightLegSet = vawManager.getDisplayedFlightLegSetId();

				vawManager.openFlightLeg(mapping.flightLegSetName, flight, true);
				
				quickLookOnVaw = true;
			}
		}
	}

	/**
	 * This method is invoked when the managed
	 * <code>AwsButton</code> behaviour in 'quick-look' state (that is, when
	 * the button is called <code>buttonReleased</code> after a <code>buttonPressedAndHeld</code>). 
	 */
	@Override
	public void closeQuickLook3()
	{
		isQuickLookOn3 = false;
		
		// The mapping is rebuilt from the same fieldKind and conflictClass as in openQuickLook3,
		// so it finds the set that was opened, provided neither value changed in between.
		FlightLegMapping mapping = getFlightLegMapping(true);
		
		boolean hasFlightSet = (mapping != null && mapping.flightLegSetName != null);

		if (quickLookOnPvd)
		{
			if (hasFlightSet)
				pvdFlightLegManager.closeFlightLeg(mapping.flightLegSetName, flight);

			// After the quick-look leg is closed, the set that was displayed before it is
			// reopened.
			if (cachedPvdFlightLegSet != null)
				pvdFlightLegManager.openFlightLegSet(cachedPvdFlightLegSet);
		}

		if (quickLookOnVaw)
		{
			if (hasFlightSet)
				vawManager.closeFlightLeg(mapping.flightLegSetName, flight);

			if (cachedVawFlightLegSet != null)
				vawManager.openFlightLegSet(cachedVawFlightLegSet);
		}

		if (quickLookOnElw)
		{
			pvdManager.toggleExtendedLabelWindow(cachedElwFlight, parentButton.getParent());
		}

		// The flags are cleared so the next quick look starts from a clean state.
		quickLookOnPvd = false;
		quickLookOnVaw = false;
		quickLookOnElw = false;
	}

	/**
	 * This method is called when the button is released without a press and hold, to toggle the
	 * opening and closing of the ExtendedLabelWindow and the flight legs.
	 */
	@Override
	public void toggleLongLook3()
	{
		// Action kind 0 selects the long-look mapping, which may name a different set and
		// different displays than the quick look.
		FlightLegMapping mapping = getFlightLegMapping(false);
		
		boolean hasFlightSet = (mapping != null && mapping.flightLegSetName != null);

		// Whether the long look is open is judged only from the PVD (see isOpenLongLook3), even
		// though the ELW and VAW are also opened and closed here.
		if (!isOpenLongLook3())
		{
			// The ELW is toggled open only when it does not already show this flight, so a second
			// click on an open window does not close it here.
			if (elwEnabled && mapping != null && mapping.isElw &&
				(pvdManager.getELW() == null ||
				pvdManager.getELW().getFlight() != flight))
			{
				pvdManager.toggleExtendedLabelWindow(flight, parentButton.getParent());
			}

			if (pvdFlightLegEnabled && hasFlightSet && mapping.isPvd)
			{
				String displayedId = pvdFlightLegManager.getDisplayedFlightLegSetId();
				
				// A different displayed set is closed first, so that only the mapped set remains
				// on the PVD.
				if (displayedId != null &&
					!mapping.flightLegSetName.equals(displayedId))
				{
					pvdFlightLegManager.closeFlightLegSet(displayedId);
				}
				
				if (absConflict != null)
				{
					pvdFlightLegManager.openFlightLegs(mapping.flightLegSetName, absConflict, flight);
				}
				else
				{
					// The third argument is false only when the set is named "STANDARD" and true
					// for any other set.
					pvdFlightLegManager.openFlightLeg(mapping.flightLegSetName, flight, !mapping.flightLegSetName.equals("STANDARD"));				
				}
			}

			if (vawEnabled && hasFlightSet && mapping.isVaw)
			{
				String displayedId = vawManager.getDisplayedFlightLegSetId();
				
				if (displayedId != null &&
					!mapping.flightLegSetName.equals(displayedId))
				{
					vawManager.closeFlightLegSet(displayedId);
				}

				vawManager.openFlightLeg(mapping.flightLegSetName, flight, true);
			}
		}
		else
		{
			// The ELW is toggled only while it shows this flight, so a window that belongs to
			// another label is left alone.
			if (elwEnabled && pvdManager.getELW() != null &&
				pvdManager.getELW().getFlight() == flight)
			{
				pvdManager.toggleExtendedLabelWindow(flight, parentButton.getParent());
			}

			if (pvdFlightLegEnabled && hasFlightSet)
			{
				pvdFlightLegManager.closeFlightLeg(mapping.flightLegSetName, flight);
			}

			if (vawEnabled && hasFlightSet)
			{
				vawManager.closeFlightLeg(mapping.flightLegSetName, flight);
			}
		}
	}
	
	@Override
	public boolean isOpenLongLook3()
	{
		FlightLegMapping mapping = getFlightLegMapping(false);
		
		boolean hasFlightSet = (mapping != null && mapping.flightLegSetName != null);
		
		// The result is false when there is no mapping or the mapping names no set.
		return (hasFlightSet)?isPvdLegOpen(mapping.flightLegSetName):false;
	}

	private boolean isPvdLegOpen(String setId)
	{
		// This is null-safe when the PVD has no flight-leg manager, which makes the method return
		// false.
		String displayedId = (pvdFlightLegManager == null) ? null : pvdFlightLegManager.getDisplayedFlightLegSetId();

		if (displayedId != null && displayedId.equals(setId) && pvdFlightLegManager.contains(setId, flight))
			return true;

		return false;
	}
}
