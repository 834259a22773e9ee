/*
 * Labels the reported maximum speed in Mach or knots, chosen by the preferred speed type. Without
 * a report or envelope the label is blank.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

public class MaxSpeedButton extends PilotPreferenceButton {

	public MaxSpeedButton(Flight flight) {
		super(flight);
	}

	@Override
	public void update() {
		PilotPreferencesReport pprSsr = flight.getPilotPreferenceReport();
		if (pprSsr != null &&
			pprSsr.performanceEnvelope != null) {
			// mmo is divided by 1000 before Mach formatting, so mmo 820 gives "M.82M", while vmax
			// 340 gives "K340M".
			int speedMode = pprSsr.preferredSpeed.getSpeedType();
			// speed type 1 is shown as Mach
			setLabel(speedMode == 1?
					machFormatter.format(pprSsr.performanceEnvelope.mmo/1000D)+MAX_LABEL:
						casFormatter.format(pprSsr.performanceEnvelope.vmax)+MAX_LABEL);
		}
		else {
			setLabel(EMPTY_LABEL);
		}
	}
	
	
}
