/*
 * Event carrying a latitude-longitude position with optional details and extra-details strings.
 * The shorter constructors leave the missing strings null.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;
import gsdk.geometry.LatLongPosition;

public class GeoInfoEvent extends EventObject
{
	private LatLongPosition _latLong;
	private String _infos;
	private String _extraInfos;

	public GeoInfoEvent(LatLongPosition latLong,String infos)
	{
		super();
		_latLong = latLong;
		_infos = infos;
		_extraInfos = null;
	}

	public GeoInfoEvent(LatLongPosition latLong)
	{
		super();
		_latLong = latLong;
		_infos = null;
		_extraInfos = null;
	}

	public GeoInfoEvent(LatLongPosition latLong,String infos,String extraInfos)
	{
		super();
		_latLong = latLong;
		_infos = infos;
		_extraInfos = extraInfos;
	}

	public LatLongPosition getLatLong()
	{
		return _latLong;
	}

	public String getDetails() {
		return _infos;
	}
	
	public String getExtraDetails() {
		return _extraInfos;
	}

	public void process() {
	}
		
	/**
	 * Leaves out the extra details and joins the position and details with a tab, so a missing
	 * details string prints as null.
	 */
	public String toString() {
		return _latLong+"\t"+_infos;
	}
}
