/*
 * Contract for building flight-leg appearances for a given display kind and leg role: standard,
 * AO, MTCD, PO, ASPO, coordination, COTRAC and working. Most methods take a colour that replaces
 * the default when it is non-null. Coordination takes the flight itself instead of a colour.
 */
package mivitor.graphics.flightleg.appearance;

import atc.fm.entity.Flight;

import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;

import java.awt.Color;

public interface FlightLegAppearanceFactory
{
    public void initialise(ApplicationContext context);

    FlightLegAppearance getStandardLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride);
    FlightLegAppearance getAoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride);
    /**
     * isSubject picks the subject or conflicting style, and mtcdServiceEnabled states whether the
     * MTCD service is on.
     */
    FlightLegAppearance getMtcdLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride, boolean isSubject, boolean mtcdServiceEnabled);
    FlightLegAppearance getPoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride);
    FlightLegAppearance getAspoLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride);
    FlightLegAppearance getCoordinationLegAppearance(CwpDisplayEnum cwpDisplayKind, Flight flight);
    FlightLegAppearance getCotracLegAppearance(CwpDisplayEnum cwpDisplayKind);
    FlightLegAppearance getWorkingLegAppearance(CwpDisplayEnum cwpDisplayKind, Color colourOverride);
}
