/*
 * Wraps a one-byte unsigned emitter category code whose valid values are the listed constants,
 * with gaps between them. toString maps each code to a label and returns an empty string for any
 * other code, and setValue relies on that empty result to reject unknown codes, so the labels
 * double as the list of accepted values.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;

public class EmitterCategory extends AsterixUnsignedInt{
    public static final int ECAT_LIGHT_AIRCRAFT = 1;
    public static final int ECAT_MEDIUM_AIRCRAFT = 3;
    public static final int ECAT_HEAVY_AIRCRAFT = 5;
    public static final int ECAT_HIGHLY_MANOEUVERABLE = 6;
    public static final int ECAT_ROTOCRAFT = 10;
    public static final int ECAT_GLIDER_OR_SAILPLANE = 11;
    public static final int ECAT_LIGHTER_THAN_AIR = 12;
    public static final int ECAT_UNMANNED = 13;
    public static final int ECAT_SPACE_OR_TRANSATMOSPHERIC = 14;
    public static final int ECAT_ULTRALIGHT_OR_HANDGLIDER_OR_PARAGLIDER = 15;
    public static final int ECAT_PARACHUTIST_OR_SKYDIVER = 16;
    public static final int ECAT_SURFACE_EMERGENCY_VEHICLE = 20;
    public static final int ECAT_SURFACE_SERVICE_VEHICLE = 21;
    public static final int ECAT_FIXEDGROUND_OR_TETHERED_OBSTRUCTION = 22;

    public EmitterCategory(byte[] data){
        super(data);
    }
    
    /**
     * Passes the code and a one-byte length to the parent constructor, so it does not run the
     * check in setValue(int) below.
     */
    public EmitterCategory(int category) throws AsterixException{
        super(category, 1);
    }
    
    public void setValue(int category) throws AsterixException{
    	// The value is stored before the check, and an unknown code is replaced by the previous
    	// value before the exception.
    	byte[] oldData = data;
    	// Example: setValue(5) labels as Heavy Aircraft and stays; setValue(2) falls to the
    	// default case and throws.
    	super.setValue(category, 1);
    	// The == comparison works because both sides are the same interned "" literal; an empty
    	// string built at run time would not match and would let the code through.
    	if (toString() == ""){
    		data = oldData;
    		throw new AsterixException("Unknown Emitter Category Value " + category);
    	}
    }
    
    @Override
    public String toString(){
    	String val ="";
    	switch(getValue()) {
    	case ECAT_LIGHT_AIRCRAFT: 						val="Light Aircraft"; break;
    	case ECAT_MEDIUM_AIRCRAFT:						val="Medium Aircraft"; break;  
    	case ECAT_HEAVY_AIRCRAFT:						val="Heavy Aircraft"; break;
    	case ECAT_HIGHLY_MANOEUVERABLE:					val="Highly Manoeuverable"; break;
    	case ECAT_ROTOCRAFT:							val="Rotocraft"; break;
    	case ECAT_GLIDER_OR_SAILPLANE:					val="Glider or Sailplane"; break;
    	case ECAT_LIGHTER_THAN_AIR: 					val="Lighter than Air"; break;
    	case ECAT_UNMANNED: 							val="Unmanned"; break;  
    	case ECAT_SPACE_OR_TRANSATMOSPHERIC: 			val="Space of Transatmospheric"; break;
    	case ECAT_ULTRALIGHT_OR_HANDGLIDER_OR_PARAGLIDER: val="Ultralight, Handglider or Paraglider"; break;
    	case ECAT_PARACHUTIST_OR_SKYDIVER: 				val="Parachutist or Skydiver"; break;
    	case ECAT_SURFACE_EMERGENCY_VEHICLE: 			val="Surface Emergency Vehicle"; break;
    	case ECAT_SURFACE_SERVICE_VEHICLE: 				val="Surface Service Vehicle"; break;
    	case ECAT_FIXEDGROUND_OR_TETHERED_OBSTRUCTION: 	val="Fixed Ground or Tethered Obstruction"; break;
    	// Any code outside the list, such as 2 or 17, ends here with an empty string.
    	default: val = ""; 
        }
        return val;
    }
}
