package torretec.airspace.entity;

import gsdk.region.ZoneDescription;

/**
 * Description packet for a ServiceVolume. Is transmitted between computers
 * in a simulation and from computer to computer as part of reconfiguration.
 * <p>
 * Desription: Is transmitted between computers in a simulation and from
 * computer to computer as part of reconfiguration.
 */
public class ServiceVolumeDescription extends ZoneDescription {
	/**
	 * Read by ServiceVolume.updateState and filled by ServiceVolume.writeDescription; 0 when never
	 * set.
	 */
	public int serviceVolumeID;
	
	
	public ServiceVolumeDescription(){
		
	}

}
