/*
 * Labels the reported minimum speed vmin in knots or, for the Mach speed type, as a converted Mach
 * number. Without a report or envelope the label is blank.
 */
package mivitor.echoes.extendedlabel.pilotpreferences;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

import torretec.utilities.Speed;

public class MinSpeedButton extends PilotPreferenceButton {

	public MinSpeedButton(Flight flight) {
		super(flight);
	}

	
	@Override
	public void update() {
		PilotPreferencesReport pprSsr = flight.getPilotPreferenceReport();
		if (pprSsr != null
				&& pprSsr.performanceEnvelope != null) {
			// The Mach branch converts vmin using position z, so the same vmin can read
			// differently as z changes.
			int speedMode = pprSsr.preferredSpeed.getSpeedType();
			
			// speed type 1 is shown as Mach
			setLabel(speedMode == 1 ?
					machFormatter.format(Speed.getAtmosphericModel().getMachFromCAS(pprSsr.performanceEnvelope.vmin, flight.getPosition().z))+MIN_LABEL:
						casFormatter.format(pprSsr.performanceEnvelope.vmin)+MIN_LABEL);
		} 
		else {
			setLabel(EMPTY_LABEL);
		}
	}
}
