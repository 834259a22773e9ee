/*
 * Serializable snapshot of a track's state, filled by writeDescription and applied by create and
 * updateState; the references and source indices in it are resolved or converted on the receiving
 * side.
 */
package atc.ias.entity;

import torretec.utilities.SSRMode;

import gsdk.entity.PositionedEntityDescription;
import gsdk.entity.Reference;

import java.io.Serializable;

public class TrackDescription extends PositionedEntityDescription implements Serializable{
	
	public SSRMode ssrMode;
	
	public int ssrCode;
	
	public boolean squawkingIdent;
	
	/**
	 * Holds an index produced by toIndex and turned back into an enum with
	 * SurveillanceSourceEnum.toKind.
	 */
	public int surveillanceSource;
	
	public int defaultSurveillanceSource;
	
	public boolean military;
	
	public Reference correlatedFlight;
	
	public Reference trackSource;
	
	public TrackDisplayID displayID;
	
	public int figureOfMeritPositionAccuracy;

	public boolean transponderOn;
}
