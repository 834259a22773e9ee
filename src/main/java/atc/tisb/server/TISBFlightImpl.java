/*
 * Flight entity that adds a track number and an SSR code string to the fused-flight base, and uses
 * the base name as the callsign. Each setter acts only on a real change.
 */
package atc.tisb.server;

import atc.tisb.entity.FusedFlight;

import gsdk.entity.EntityManager;

public class TISBFlightImpl extends FusedFlightImpl implements FusedFlight
{ 	
	
	public String getCallsign()
	{
		return getName();
	}

	public String getSSRCodeString()
	{
		return SSRCode;
	}

	public int getTrackNumber()
	{
		return trackNumber;
	}

	public void setCallsign(String callsign)
	{
		String oldName = getName();
		// setName must run before rename, which is handed the old name.
		if (!callsign.equals(oldName)) {
			EntityManager manager = getManager();
			setName(callsign);
			manager.rename(this, oldName);
		}
	}

	public void setSSRCodeString(String SSRCode)
	{
		// Null on either side counts as a change, so setting null twice fires SSRCODE_CHANGED both
		// times.
		if (this.SSRCode == null || SSRCode == null ||
		!SSRCode.equals(this.SSRCode))
		{
			this.SSRCode= SSRCode;
			notifyChangeEvent("SSRCODE_CHANGED");
		}
	}

	public void setTrackNumber(int trackNumber)
	{
		if (trackNumber != this.trackNumber)
		{
			this.trackNumber= trackNumber;
			notifyChangeEvent("TRACK_NUMBER_CHANGED");
		}
	}
	
	private int trackNumber;
	private String SSRCode;
}
