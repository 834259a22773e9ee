package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;

/**
 * Comms capability ACAS and Flight Status
 * 
 * COMM - Comms capability of the transponder
 *   000 - No Comms 
 *   001 - Comm A and B 
 *   010 - Comm A and B and Uplink Elm 
 *   011 - Comm A and B and Uplink and Downlink ELM
 *   100 - Level 5 Transponder
 * STAT - Flight Status  
 *   0000 - No Alert Aircraft Airborne 
 *   0001 - No Alert Aircraft on Ground
 *   0010 - Alert Aircraft Airborne 
 *   0011 - Alert Aircraft on Ground
 *   0100 - Alert SPI 
 *   0101 - No Alert SPI 
 * SSC - Specific Service Capability
 * ARC - Altitude reporting capability
 * 		0 - 100 ft
 * 		1 - 25 ft
 * AIC - Aircraft identification capability
 * B1A - BDS 1,0 bit 27
 * B1B - BDS 10 bits 37 - 40
 * 
 */


public class CommsAcasFlight extends AbstractField {
    public static final int COM_NO_COMMS = 0;
    public static final int COM_COMM_A_AND_B = 1;
    public static final int COM_COMM_A_AND_B_AND_UPLINK_ELM = 2;
    public static final int COM_COMM_A_AND_B_AND_UPLINK_AND_DOWNLINK_ELM = 3;
    public static final int COM_LEVEL_5_TRANSPONDER = 4;
    
    public static final int STAT_NO_ALERT_AIRCRAFT_AIRBORNE = 0;
    public static final int STAT_NO_ALERT_AIRCRAFT_ONGROUND = 1;
    public static final int STAT_ALERT_AIRCRAFT_AIRBORNE = 2;
    public static final int STAT_ALERT_AIRCRAFT_ONGROUND = 3;
    public static final int STAT_ALERT_SPI = 4;
    public static final int STAT_NO_ALERT_SPI = 5;
    
    public CommsAcasFlight(byte[] data){
        super(data);
    }

    public CommsAcasFlight(int com , int stat, boolean ssc, boolean arc, boolean aic, boolean b1a ,int b1b) throws AsterixException{
        // Layout of the two bytes: COM is bits 0-2, STAT 3-6, bit 7 is unused, SSC 8, ARC 9, AIC
        // 10, B1A 11 and B1B 12-15.
        super(new byte[2]);
        setCom(com);
        setStat(stat);
        setSsc(ssc);
        setArc(arc);
        setAic(aic);
        setB1a(b1a);
        setB1b(b1b);
    }

    /*
     * 000 - No Comms 
     * 001 - Comm A and B 
     * 010 - Comm A and B and Uplink Elm 
     * 011 - Comm A and B and Uplink and Downlink ELM
	 * 100 - Level 5 Transponder
     */
    public int getCom() {
        return readUnsignedBits(data, 0, 3);
    }
    
    // Get string representation of comms capability, empty if invalid
    public String getCom_toString(){
        // Any value without a case keeps this "" literal, and setCom checks for it.
        String val = "";
        switch(getCom()) {
        	case COM_NO_COMMS: 						val="No Comms"; break;
	        case COM_COMM_A_AND_B: 					val="Comm A and B"; break;
	        case COM_COMM_A_AND_B_AND_UPLINK_ELM: 	val="Comm A and B and Uplink Elm"; break;
	        case COM_COMM_A_AND_B_AND_UPLINK_AND_DOWNLINK_ELM: 	val="Comm A and B and Uplink and Downlink Elm"; break;
	        case COM_LEVEL_5_TRANSPONDER: 			val="Transponder"; break;
        }
        return val;
    }
    
    /*
     * 0000 - No Alert Aircraft Airborne 
     * 0001 - No Alert Aircraft on Ground
     * 0010 - Alert Aircraft Airborne 
     * 0011 - Alert Aircraft on Ground
     * 0100 - Alert SPI 
     * 0101 - No Alert SPI
     */
    public int getStat() {
        return readUnsignedBits(data, 3, 4);
    }
    
    // Get string representation of flight status, empty if invalid
    public String getStat_toString(){
        // Any value without a case keeps this "" literal, and setStat checks for it.
        String val = "";
        switch(getStat()) {
        	case STAT_NO_ALERT_AIRCRAFT_AIRBORNE: 	val="No Alert Aircraft Airborne"; break;
	        case STAT_NO_ALERT_AIRCRAFT_ONGROUND: 	val="No Alert Aircraft on Ground"; break;
	        case STAT_ALERT_AIRCRAFT_AIRBORNE: 		val="Alert Aircraft Airborne"; break;
	        case STAT_ALERT_AIRCRAFT_ONGROUND: 		val="Alert Aircraft on Ground"; break;
	        case STAT_ALERT_SPI: 					val="Alert SPI"; break;
	        case STAT_NO_ALERT_SPI: 				val="No Alert SPI"; break;
        }
        return val;
    }
    
    
    public boolean getSsc(){
    	return checkBit(data, 8);
    }
    
    public boolean getArc(){
    	// Set means 25 ft altitude reporting and clear means 100 ft, as toString prints.
    	return checkBit(data,9);
    }
    
    public boolean getAic(){
    	return checkBit(data,10);
    }    
    
    public boolean getB1a(){
    	return checkBit(data,11);
    }
    
    public int getB1b(){
    	return readUnsignedBits(data, 12, 4);
    }
    
    //Comms capability of the transponder
    public void setCom(int com) throws AsterixException{
        int oldCom = getCom();
        setBits(data, 0, 3 , com); 
        // The bits are written before the check, so a rejected value (5 to 7) is replaced by the
        // previous value before the exception is thrown. The reference comparison holds because
        // both sides are the same interned "" literal.
        if (getCom_toString() == ""){
        	setBits(data, 0, 3 , oldCom);
        	throw new AsterixException("Comms Capability Invalid Value " + com);
        }
    }
    
    //Flight Status
    public void setStat(int stat) throws AsterixException{
        int oldStat = getStat();
        setBits(data, 3, 4 , stat);
        // Same order as setCom: stat values 6 to 15 are written first, then rejected and the
        // previous value restored.
        if (getStat_toString() == ""){
        	setBits(data, 3, 4 , oldStat);
        	throw new AsterixException("Flight Status Invalid Value " + stat);
        }
    }
    
    //Specific Service Capability
    public void setSsc(boolean ssc) throws AsterixException{
        setBit(data, 8, ssc);
    }
       
    //Altitude reporting capability
    public void setArc(boolean arc) throws AsterixException{
    	setBit(data, 9, arc);
    }
    
    //Aircraft identification capability
    public void setAic(boolean aic) throws AsterixException{
    	setBit(data, 10, aic);
    }
    
    //B1A
    public void setB1a(boolean b1a) throws AsterixException{
    	setBit(data, 11, b1a);
    }
    
    //B1B
    public void setB1b(int b1b) throws AsterixException{
    	 // Fills the last four bits, so values 0 to 15 fit.
    	 setBits(data, 12, 4 , b1b);
    } 
    
    @Override
    public String toString(){
    	return new String(
    			"Comms capability of the transponder: "	 		+ this.getCom_toString() 	+ "\n" +
    			"Flight status: " 							+ this.getStat_toString()	+ "\n" +
    			"Specific Service capability: " 			+ this.getSsc() 			+ "\n" +	
    			"Altitude reporting capability" 			+ (this.getArc()?"25":"100") 						+ "ft resolution.\n" +	
    			"Aircraft identification capability: " 		+ this.getAic()				+ "\n" +
    			"B1A: " 									+ this.getB1a() 			+ "\n" +
    			"B1B: " 									+ this.getB1b() 			 	);    	    	
    }	
    
}
