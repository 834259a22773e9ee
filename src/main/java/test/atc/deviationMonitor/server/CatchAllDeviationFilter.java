package test.atc.deviationMonitor.server;

import atc.fpm.entity.Deviation;
import atc.fpm.events.DeviationFilter;

/**
 * <P>
 * A deviation filter that lets every deviation through: each criterion
 * reports the flight as deviating, so all flights are included in the
 * notification.</P>
 */

public class CatchAllDeviationFilter implements DeviationFilter {

	/**
	 * Every criterion returns true without reading dev, so no deviation is ever filtered out and a
	 * null dev is accepted.
	 */
	public boolean isDeviating(Deviation dev){
		return true;
	}


	public boolean isDeviatingLaterally(Deviation dev){
		return true;
	}


	public boolean isDeviatingLongitudinally(Deviation dev){
		return true;
	}
	
	public boolean isDeviatingVertically(Deviation dev){
		return true;
	}

	public boolean isDeviatingFromVerticalClearance(Deviation dev){
		return true;
	}

	public boolean isFlightLevelBust(Deviation dev){
		return true;
	}
	
	/**
	 * The thresholds shown are constant zeros; no field backs them.
	 */
	public String toString() {
		String result = "[CatchAllDeviationFilter ";
		result += "lat=" + 0 + " ";
		result += "long=" + 0 + " ";
		result += "vert=" + 0 + " ";
		result += "vclear=" + 0 + "]";
		return result;
	}
}
