/*
 * Keeps an in-memory list pairing each callsign with a frequency, an allocated PWP and a sector.
 * Lookups scan the list in insertion order and use the first record with a matching callsign.
 * Setting a frequency either changes the existing record or adds a new one whose sector is taken
 * from the sector frequency table. Removing a record also releases its PWP in that table.
 */
package atc.pm.server;

import torretec.airspace.entity.Sector;

import gsdk.utilities.Reporter;

import java.util.ArrayList;

public class CallsignFrequencyTable
{
	private ArrayList callsignFrequencies;
	
	private SectorFrequencyTable sectorFrequencies;
	
	/**
	 * A non-static inner record, so only this table's code creates instances. Its toString prints
	 * the PWP, callsign, frequency and sector name.
	 */
	public class CallsignFrequencyRecord
	{
		protected String callsign;
		protected String allocatedPWP;
		protected double frequency;
		protected Sector sector;
		
		public String toString()
		{
			return allocatedPWP + " " +
				   callsign + " " +
				   frequency + " " + 
				   sector.getName();
		}
	}		
	
	public CallsignFrequencyTable(SectorFrequencyTable sectorFrequencies)
	{
		this.callsignFrequencies = new ArrayList();
		this.sectorFrequencies = sectorFrequencies;
	}
	
	/**
	 * Add the callsign to the table.
	 * 
	 * @param allocatedPWP
	 * @param callsign
	 * @param frequency
	 * @param sector
	 */
	public void addCallsign(String allocatedPWP, String callsign, double frequency, Sector sector)
	{
		// No duplicate check is made, so adding a callsign twice leaves two records and lookups
		// return the earlier one.
		CallsignFrequencyRecord callsignRecord = new CallsignFrequencyRecord();
		callsignRecord.allocatedPWP = allocatedPWP;
		callsignRecord.callsign = callsign;
		callsignRecord.frequency = frequency;
		callsignRecord.sector = sector;
		
		callsignFrequencies.add(callsignRecord);		
	}
	
	public void removeCallsign(CallsignFrequencyRecord cfr)
	{
		callsignFrequencies.remove(cfr);
		// The PWP and frequency are taken from the removed record, so the sector table releases
		// that allocation.
		sectorFrequencies.unassignPWP(cfr.allocatedPWP, cfr.frequency);
	}
	
	/**
	 * Get the frequency of the callsign, or -1 if the callsign is unknown.
	 * 
	 * @param callsign
	 */
	public double getFrequency(String callsign)
	{
		CallsignFrequencyRecord cfr = findFrequencyRecord(callsign);		
		if (cfr == null) {
			// -1 marks an unknown callsign, and a warning is logged each time one is looked up.
			Reporter.Warning("Unexpected null frequency record for " + callsign);
			return -1;
		}
		else {
			return cfr.frequency;
		}
	}
	
	public String getPWP(String callsign)
	{
		CallsignFrequencyRecord cfr = findFrequencyRecord(callsign);		
		if (cfr == null) {
			return null;
		}
		else {
			return cfr.allocatedPWP;	
		}
	}
	
	/**
	 * Set the frequency of the callsign.
	 * 
	 * @param callsign
	 * @param pwp
	 * @param frequency
	 */
	public void setFrequency(String callsign, String pwp, double frequency)
	{
		// An existing record keeps its original sector even when its frequency changes. Only a new
		// record has its sector derived from the frequency.
		CallsignFrequencyRecord cfr = findFrequencyRecord(callsign);
		if (cfr != null) {
			cfr.frequency = frequency;
			cfr.allocatedPWP = pwp;
		}
		else {
			this.addCallsign(pwp, callsign, frequency, this.sectorFrequencies.getSector(frequency));
		}
	}
	
	/**
	 * Private method to find the CallsignFrequencyRecord for a callsign.
	 * 
	 * @param callsign
	 */
	private CallsignFrequencyRecord findFrequencyRecord(String callsign)
	{
		CallsignFrequencyRecord cfr = null;
		for (int c = 0; c < callsignFrequencies.size(); c++)
		{
			cfr = (CallsignFrequencyRecord) callsignFrequencies.get(c);
			if (callsign.equals(cfr.callsign))
			{
				return cfr;				
			}
		}
		
		return null;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		for (int c = 0; c < callsignFrequencies.size(); c++)
		{
			CallsignFrequencyRecord cfr = (CallsignFrequencyRecord) callsignFrequencies.get(c);
			sb.append(cfr.toString() + "\n");
		}
		
		return sb.toString();
	}
}
