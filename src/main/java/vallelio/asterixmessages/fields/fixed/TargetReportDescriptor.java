/*
 * Two-byte target report descriptor: seven single-bit flags at offsets 0 to 6 of the first byte, a
 * 3-bit ATP code at offsets 8 to 10 and a 2-bit ARC code at offsets 11 and 12. Offset 7 and
 * offsets 13 to 15 are neither read nor written, so they stay zero when the object is built from
 * values. toString lists every flag, prints ATP as text and prints ARC as its raw code.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

public class TargetReportDescriptor extends AbstractField
{
	/**
	 * Fixes the array size for the value constructor only; the byte[] constructor keeps whatever
	 * length it is given.
	 */
	private static final int DATA_LENGTH = 2;
	public static final int ATP_NON_UNIQUE_ADDRESS = 0;
	public static final int ATP_24BIT_ICAO_ADDRESS = 1;
	public static final int ATP_SURFACE_VEHICLE_ADDRESS = 2;
	public static final int ATP_ANONYMOUS_ADDRESS = 3;
	
	public TargetReportDescriptor(byte[] data)
	{
		super(data);
	}
	
	
	/**
	 * Each setter touches only its own bits, so the order of the calls below does not affect the
	 * result.
	 */
	public TargetReportDescriptor(boolean dcr,boolean gbs,boolean sim,boolean tst,boolean rab,boolean saa,boolean spi,int atp,int arc) throws AsterixException {
		super(new byte[DATA_LENGTH]);
		setDcr(dcr);
		setGbs(gbs);
		setSim(sim);
		setTst(tst);
		setRab(rab);
		setSaa(saa);
		setSpi(spi);
		setAtp(atp);
		setArc(arc);
	}
	
	public boolean getDcr()
	{
		// Bit 1
		return checkBit(data[0],0);
	}
	
	public boolean getGbs()
	{
		// Bit 2
		return checkBit(data[0],1);
	}
	
	public boolean getSim()
	{
		// Bit 3
		return checkBit(data[0],2);
	}
	
	public boolean getTst()
	{
		// Bit 4
		return checkBit(data[0],3);
	}
	
	public boolean getRab()
	{
		// Bit 5
		return checkBit(data[0],4);
	}
	
	public boolean getSaa()
	{
		// Bit 6
		return checkBit(data[0],5);
	}
	
	public boolean getSpi()
	{
		// Bit 7
		return checkBit(data[0],6);
	}
	
	/**
	 * Three bits allow codes 0 to 7, but only 0 to 3 have names; the rest appear as "Unknown" in
	 * getATP_toString.
	 */
	public int getAtp()
	{
		// bit 9-11
		return super.readUnsignedBits(data,8,3);
	}
	
	public String getATP_toString() {
		switch (this.getAtp()) {
		case ATP_NON_UNIQUE_ADDRESS:
			return "Non-unique";
		case ATP_24BIT_ICAO_ADDRESS:
			return "24 bit ICAO";
		case ATP_SURFACE_VEHICLE_ADDRESS:
			return "Surface Vehicle";
		case ATP_ANONYMOUS_ADDRESS:
			return "Anonymous";
		default:
			return "Unknown";
		}
	}
	
	/**
	 * Starts at offset 11, directly after the three ATP bits at 8 to 10, so the two fields never
	 * overlap.
	 */
	public int getArc()
	{
		// bit 12 - 13
		return super.readUnsignedBits(data, 11, 2);
	}
	
	public void setDcr(boolean dcr) throws AsterixException {
		super.setBit(data,0,dcr); // Bit 1
	}
	
	public void setGbs(boolean gbs) throws AsterixException {
		super.setBit(data,1,gbs); // Bit 2
	}
	public void setSim(boolean sim) throws AsterixException {
		super.setBit(data,2,sim); // Bit 3
	}
	
	public void setTst(boolean tst) throws AsterixException {
		super.setBit(data,3,tst); // Bit 4
	}
	
	public void setRab(boolean rab) throws AsterixException {
		super.setBit(data,4,rab); // Bit 5
	}
	
	public void setSaa(boolean saa) throws AsterixException {
		super.setBit(data,5,saa); // Bit 6
	}
	
	public void setSpi(boolean spi) throws AsterixException {
		super.setBit(data,6,spi); // Bit 7
	}
	
	public void setAtp(int atp) throws AsterixException {
		super.setBits(data,8,3,atp); // Bits 9 - 11
	}
	
	public void setArc(int arc) throws AsterixException {
		super.setBits(data, 11, 2, arc); // Bits 12-13
	}
	
	public String toString()
	{
		return new String(
				"Differential Correction: " +  this.getDcr() + "\n" +
				"Ground bit set: " +  this.getGbs() + "\n" +
				"Simulated Target Report: " +  this.getSim() + "\n" +
				"Test Target: " +  this.getTst() + "\n" +
				"Report from Field Monitor: " +  this.getRab() + "\n" +
				"Equipment capable to provide sel alt.: " +  this.getSaa() + "\n" +
				"Special Position ID present: " +  this.getSpi() + "\n" +
				"ATP: " +  this.getATP_toString() + "\n" +
				"Altitude Reporting capability in feet: " + this.getArc());
	}
}
