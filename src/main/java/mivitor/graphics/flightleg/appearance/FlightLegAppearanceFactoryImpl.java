/*
 * Produces flight-leg appearances for the PVD and VAW displays from template appearances. Most
 * templates are built once in a static initialiser; the two MTCD conflicting templates are built
 * per instance in the constructor. Each public getter picks a template by display kind and role
 * and returns a fresh copy, so a template is never handed to a caller. Without a colour override
 * the copy is a clone; with one it comes from the copy constructor. Because copying clears the
 * scope overlay, each getter then sets the overlay it needs. For display kinds other than PVD and
 * VAW the role getters return null, while coordination and COTRAC ignore the display kind. The
 * protected lookup methods let a subclass change which template each role uses.
 */
package mivitor.graphics.flightleg.appearance;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.flightleg.FlightLegDefaults;
import mivitor.graphics.flightleg.colouroverlays.MtcdScope;
import mivitor.graphics.flightleg.colouroverlays.ScopeOverlay;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;

import java.awt.Color;

public class FlightLegAppearanceFactoryImpl implements FlightLegAppearanceFactory
{
	// Default definitions of the basic line types
	// Individual flight leg characteristics can be changed from these defaults
	// by creating appearances from clones of these

	protected static FlightLegAppearance defaultPvdLegAppearance;
	protected static FlightLegAppearance defaultVawLegAppearance;
	/**
	 * Instance fields, unlike the other templates, and assigned in the constructor.
	 */
	protected FlightLegAppearance defaultPvdMtcdConflictingLegAppearance;
	protected FlightLegAppearance defaultVawMtcdConflictingLegAppearance;
	protected static FlightLegAppearance defaultPvdMtcdSubjectLegAppearance;
	protected static FlightLegAppearance defaultVawMtcdSubjectLegAppearance;
	protected static FlightLegAppearance defaultPvdPoLegAppearance;
	protected static FlightLegAppearance defaultPvdPoLegAppearanceNoSymbols;
	protected static FlightLegAppearance defaultVawPoLegAppearance;
	protected static FlightLegAppearance defaultPvdAspoLegAppearance;
	protected static FlightLegAppearance defaultVawAspoLegAppearance;
	protected static FlightLegAppearance defaultPvdWorkingLegAppearance;
	protected static FlightLegAppearance defaultVawWorkingLegAppearance;
	protected static final FlightLegAppearance defaultCotracAppearance;
	protected static final FlightLegAppearance defaultCoordinationInAppearance;
	
	/**
	 * Runs once when the class is initialised and reads the FlightLegColours constants, so those
	 * palette colours are resolved by then.
	 */
	static
	{
		defaultPvdLegAppearance = new FlightLegAppearance(1.0f, FlightLegAppearance.FIX_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		defaultVawLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.NO_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		// All four flags are set: 1 | 8 | 4 | 2 = 15. The same template serves AO, standard and
		// MTCD-subject legs on the PVD.
		defaultPvdMtcdSubjectLegAppearance = new FlightLegAppearance(1.0f, FlightLegAppearance.FIX_DECORATION | FlightLegAppearance.AIRSPACE_CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		// Value 14: the same flags as the PVD subject template except FIX_DECORATION.
		defaultVawMtcdSubjectLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.AIRSPACE_CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		defaultPvdPoLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		// Same as the template above but without the conflict symbol flag; used when
		// PO_TRUNCATE_TO_CPA is set.
		defaultPvdPoLegAppearanceNoSymbols = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		defaultVawPoLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		defaultPvdAspoLegAppearance = new FlightLegAppearance(1.0f, FlightLegAppearance.NO_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		defaultVawAspoLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.NO_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.SYSTEM_COLOUR);
		// The working templates differ from the others by WORKING_COLOUR and thickness 2 on both
		// displays.
		defaultPvdWorkingLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.FIX_DECORATION | FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.WORKING_COLOUR);
		defaultVawWorkingLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.WORKING_COLOUR);
		defaultCotracAppearance = new FlightLegAppearance(1.0f, FlightLegAppearance.NO_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.COTRAC_COLOUR);
		defaultCoordinationInAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.NO_DECORATION, FlightLegAppearance.SOLID_LEG, FlightLegColours.PROPOSAL_OUT_COLOUR);
	}

	protected String standardConflictTypeId = Conflict.getTypeId(Conflict.class);
	protected String standardAirspaceConflictTypeId = AirspaceConflict.getTypeId(AirspaceConflict.class);
	
	/**
	 * Each factory instance builds its own pair of MTCD conflicting templates.
	 */
	public FlightLegAppearanceFactoryImpl()
	{
		// The PVD conflicting leg uses the DASHED_MTCD_LEG pattern {10,5} in MTCD_SCOPE_COLOUR,
		// with only the conflict-line flag set.
		defaultPvdMtcdConflictingLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION, FlightLegAppearance.DASHED_MTCD_LEG, FlightLegColours.MTCD_SCOPE_COLOUR);
		// The VAW conflicting leg uses the TRANSPARENT_LEG pattern {0,10} with the conflict-line
		// and symbol flags set.
		defaultVawMtcdConflictingLegAppearance = new FlightLegAppearance(2.0f, FlightLegAppearance.CONFLICT_LINE_DECORATION | FlightLegAppearance.CONFLICT_SYMBOL_DECORATION, FlightLegAppearance.TRANSPARENT_LEG, FlightLegColours.MTCD_SCOPE_COLOUR);
	}
	
	/**
	 * Empty, so the getters work without calling this first.
	 */
	@Override
	public void initialise(ApplicationContext context)
	{
	}

	// Standard

	@Override
	public FlightLegAppearance getStandardLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride)
	{
		// Delegates to AO, so standard legs get the same templates and the same GROUND overlay.
		return getAoLegAppearance(cwpDisplayKind, colourOverride);
	}

	// AO

	@Override
	public FlightLegAppearance getAoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride)
	{
		// The AO role reuses the MTCD subject templates.
		FlightLegAppearance aoLegAppearance = getDefaultAoLegAppearance(cwpDisplayKind);
		if (aoLegAppearance != null)
		{
			// Either branch yields a new object with a null scope overlay; the override branch
			// changes only the colour.
			aoLegAppearance = (colourOverride == null) ? (FlightLegAppearance)(aoLegAppearance.clone()) : new FlightLegAppearance(aoLegAppearance, colourOverride);
			// Passes GROUND with isConflicting false, giving a new MtcdScope with its own default
			// pattern when MTCD_SCOPE_ENABLED is set, or null otherwise.
			aoLegAppearance.setScopeOverlay(getMtcdOverlay(cwpDisplayKind, "GROUND", false));
		}
		return aoLegAppearance;
	}

	// Standard MTCD

	@Override
	public FlightLegAppearance getMtcdLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride, boolean isSubject, boolean mtcdServiceEnabled)
	{
		FlightLegAppearance mtcdLegAppearance = getDefaultMtcdLegAppearance(cwpDisplayKind, isSubject);
		if (mtcdLegAppearance != null)
		{
			mtcdLegAppearance = (colourOverride == null) ? (FlightLegAppearance)(mtcdLegAppearance.clone()) : new FlightLegAppearance(mtcdLegAppearance, colourOverride);
			// With the service disabled, the overlay stays null as left by the copy.
			if (mtcdServiceEnabled)
			{
				// Passes !isSubject as isConflicting. A subject leg (isSubject true) gets an
				// MtcdScope, while a conflicting leg (isSubject false, so isConflicting true) gets
				// null.
				mtcdLegAppearance.setScopeOverlay(getMtcdOverlay(cwpDisplayKind, "GROUND", !isSubject));
			}
		}
		return mtcdLegAppearance;
	}

	// PO

	@Override
	public FlightLegAppearance getPoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride)
	{
		FlightLegAppearance poLegAppearance = getDefaultPoLegAppearance(cwpDisplayKind);
		if (poLegAppearance != null)
		{
			poLegAppearance = (colourOverride == null) ? (FlightLegAppearance)(poLegAppearance.clone()) : new FlightLegAppearance(poLegAppearance, colourOverride);
			// PO and ASPO legs never carry an overlay.
			poLegAppearance.setScopeOverlay(null);
		}
		return poLegAppearance;
	}

	// ASPO

	@Override
	public FlightLegAppearance getAspoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride)
	{
		FlightLegAppearance aspoLegAppearance = getDefaultAspoLegAppearance(cwpDisplayKind);
		if (aspoLegAppearance != null)
		{
			aspoLegAppearance = (colourOverride == null) ? (FlightLegAppearance)(aspoLegAppearance.clone()) : new FlightLegAppearance(aspoLegAppearance, colourOverride);
			aspoLegAppearance.setScopeOverlay(null);
		}
		return aspoLegAppearance;
	}

	// Coordination

	@Override
	public FlightLegAppearance getCoordinationLegAppearance(CwpDisplayEnum cwpDisplayKind, Flight flight)
	{
		// Ignores the display kind. The colour comes from the flight's route dialogue, so flight
		// must be non-null.
		return new FlightLegAppearance(defaultCoordinationInAppearance, FlightLegColours.getCoordinationLegColour(flight));
	}

	// COTRAC

	@Override
	public FlightLegAppearance getCotracLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		// Ignores the display kind and always clones the single COTRAC template.
		return (FlightLegAppearance)(defaultCotracAppearance.clone());
	}

	// Working

	@Override
	public FlightLegAppearance getWorkingLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride)
	{
		FlightLegAppearance workingLegAppearance = getDefaultWorkingLegAppearance(cwpDisplayKind);
		if (workingLegAppearance != null)
		{
			workingLegAppearance = (colourOverride == null) ? (FlightLegAppearance)(workingLegAppearance.clone()) : new FlightLegAppearance(workingLegAppearance, colourOverride);
			// The WORKING tag makes the overlay use the dashed MTCD pattern.
			workingLegAppearance.setScopeOverlay(getMtcdOverlay(cwpDisplayKind, "WORKING", false));
		}
		return workingLegAppearance;
	}

	// Helpers

	protected ScopeOverlay getMtcdOverlay(CwpDisplayEnum cwpDisplayKind, String legTag, boolean isConflicting)
	{
		// Global switch: when it is off, every overlay request returns null whatever the tag.
		if (!FlightLegDefaults.MTCD_SCOPE_ENABLED)
		{
			return null;
		}
		else
		{
			// Conflicting legs get no overlay; each other call creates a new MtcdScope, so no two
			// appearances share one.
			ScopeOverlay scopeOverlay = isConflicting ? null : new MtcdScope();
			if (scopeOverlay != null)
			{
				// Uses a prefix test, so any tag starting with WORKING is dashed; GROUND keeps the
				// MtcdScope default pattern.
				if (legTag.startsWith("WORKING"))
				{
					((MtcdScope)scopeOverlay).setLinePattern(FlightLegAppearance.DASHED_MTCD_LEG);
				}
			}
			return scopeOverlay;
		}
	}

	protected FlightLegAppearance getDefaultLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			return defaultPvdLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return defaultVawLegAppearance;
		}
		else
		{
			return null;
		}
	}

	protected FlightLegAppearance getDefaultAoLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			return defaultPvdMtcdSubjectLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return defaultVawMtcdSubjectLegAppearance;
		}
		else
		{
			return null;
		}
	}

	protected FlightLegAppearance getDefaultMtcdLegAppearance(CwpDisplayEnum cwpDisplayKind, boolean isSubject)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			return isSubject ? defaultPvdMtcdSubjectLegAppearance : defaultPvdMtcdConflictingLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return isSubject ? defaultVawMtcdSubjectLegAppearance : defaultVawMtcdConflictingLegAppearance;
		}
		else
		{
			return null;
		}
	}

	protected FlightLegAppearance getDefaultPoLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			// On the PVD the truncate flag chooses the template without symbols. On the VAW the
			// template has only the conflict-line flag, whatever the flag's value.
			return FlightLegDefaults.PO_TRUNCATE_TO_CPA ? defaultPvdPoLegAppearanceNoSymbols : defaultPvdPoLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return defaultVawPoLegAppearance;
		}
		else
		{
			return null;
		}
	}

	protected FlightLegAppearance getDefaultAspoLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			return defaultPvdAspoLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return defaultVawAspoLegAppearance;
		}
		else
		{
			return null;
		}
	}

	protected FlightLegAppearance getDefaultWorkingLegAppearance(CwpDisplayEnum cwpDisplayKind)
	{
		if (cwpDisplayKind == CwpDisplayEnum.PVD_DISPLAY)
		{
			return defaultPvdWorkingLegAppearance;
		}
		else if (cwpDisplayKind == CwpDisplayEnum.VAW_DISPLAY)
		{
			return defaultVawWorkingLegAppearance;
		}
		else
		{
			return null;
		}
	}
}
