/*
 * Builds the path details for an aircraft symbol from that aircraft's track and the owning window;
 * all drawing comes from the track path-details superclass.
 */
package mivitor.eatmp.symbol;

import atc.cwp.entity.Aircraft;

import mivitor.eatmp.symbol.track.EATMPTrackPathDetails;

import gsdk.aws.widget.AwsWindow;

public class EATMPPathDetails extends EATMPTrackPathDetails
{
	//==========================================================================
	//= Constructor

	public EATMPPathDetails( Aircraft aircraft, AwsWindow widget )
	{
		//Store the aircraft's track and widget.

		super( aircraft.getTrack(), widget );
	}

}
