/*
 * Shows the reported maximum altitude as a flight level followed by 'M', such as "370M". Without a
 * report or performance envelope the label is blank, which hides the button.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

import torretec.utilities.FlightLevels;

public class MaxAltitudeButton extends PilotPreferenceButton {
	
	public MaxAltitudeButton(Flight flight) {
		super(flight);
	}

	@Override
	public void update() {
		PilotPreferencesReport pprSsr = flight.getPilotPreferenceReport();
		if (pprSsr != null &&
			pprSsr.performanceEnvelope != null) {
				setLabel(Integer.toString(FlightLevels.toFlightLevel(pprSsr.performanceEnvelope.maxAltitude))+MAX_LABEL);
		}
		else {
			setLabel(EMPTY_LABEL);
		}
	}
}
