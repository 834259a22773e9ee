/*
 * Labels the pilot's preferred speed with 'P', as Mach or knots by its speed type. Only a missing
 * report blanks the label.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

public class PreferredSpeedButton extends PilotPreferenceButton {

	public PreferredSpeedButton(Flight flight) {
		super(flight);
	}

	@Override
	public void update() {
		PilotPreferencesReport pprSsr = flight.getPilotPreferenceReport();
		if (pprSsr != null) {
			// The raw speed feeds both formatters unscaled, so 0.78 gives "M.78P" and 280 gives
			// "K280P".
			int speedMode = pprSsr.preferredSpeed.getSpeedType();
			// speed type 1 is shown as Mach
			setLabel(speedMode == 1 ?
					 machFormatter.format(pprSsr.preferredSpeed.getSpeed())+PREFERRED_LABEL:
					 casFormatter.format(pprSsr.preferredSpeed.getSpeed())+PREFERRED_LABEL);
		}
		else {
			setLabel(EMPTY_LABEL);
		}
	}
}
