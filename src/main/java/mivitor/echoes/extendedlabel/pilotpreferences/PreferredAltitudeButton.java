/*
 * Labels the preferred flight level with 'P', so 350 reads "350P". Only a missing report blanks
 * the label; there is no envelope check.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

public class PreferredAltitudeButton extends PilotPreferenceButton {

	public PreferredAltitudeButton(Flight flight) {
		super(flight);
	}

	@Override
	public void update() {
		PilotPreferencesReport pprSsr = flight.getPilotPreferenceReport();
		if (pprSsr != null) {
			setLabel(Integer.toString(pprSsr.preferredFlighLevel)+PREFERRED_LABEL);
		}
		else {
			setLabel(EMPTY_LABEL);
		}
	}
}
