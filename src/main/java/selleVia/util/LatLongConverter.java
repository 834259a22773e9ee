package selleVia.util;

import AvBsut.Latitude;
import AvBsut.Longitude;

import java.text.DecimalFormat;

/**
 * Convert the latitude and longitude types defined by the ACE interface to readable latitude and longitude representation
 * using the units DD:MM:SS:HEMISPHERE for latitude and DDD:MM:SS:DIRECTION for longitude
 */
public class LatLongConverter {

    private static DecimalFormat nnFormatter = new DecimalFormat ("#00");
    private static DecimalFormat nnnFormatter = new DecimalFormat ("#000");
    
    /**
     * The magnitude and the hemisphere come as separate fields, so no sign handling is done here.
     */
    public static String convertAceLatitude (Latitude latitude) {
        return convertAceLatitude (latitude.lat_azim, latitude.lat_hemis.value ());
    }

    public static String convertAceLongitude (Longitude longitude) {
        return convertAceLongitude (longitude.long_azim, longitude.long_dir.value ());
    }

    // hemisphere 0 is north, 1 is south
    public static String convertAceLatitude (float latitude) {
        // Zero is not greater than zero, so 0 takes the second branch and prints as 00:00:00:S.
        return latitude > 0 ? convertAceLatitude (latitude, 0) 
            : convertAceLatitude (-latitude, 1);
    }

    // direction 0 is east, 1 is west
    public static String convertAceLongitude (float longitude) {
        // In the same way, 0 prints as 000:00:00:W.
        return longitude > 0 ? convertAceLongitude (longitude, 0) 
            : convertAceLongitude (-longitude, 1);
        
    }

    /**
     * Convert the Latitude
     **/
    private static String convertAceLatitude (float latitude, int hemisphere) {
        // integer part is Degree
        int deg = (int) Math.floor (latitude);        

        // get Minute and seconds
        float temp = (float) (latitude - deg) * 60;
        // Minutes and seconds are truncated, not rounded: 10.75 gives 10:45:00.
        int min = (int) Math.floor (temp);
        temp = (float) (temp - min) * (float)60;
        int sec = (int) Math.floor (temp);
        String hemisphereStr;
        // Only code 0 gives N. Any other code gives S.
        if (hemisphere == 0) {
            hemisphereStr = "N";
        }
        else {
            hemisphereStr = "S";
        }
        return nnFormatter.format (deg) + ":" + nnFormatter.format (min) + ":" + nnFormatter.format (sec) + ":" + hemisphereStr;
    }
    
    /**
     * Convert the longitude
     */
    private static String convertAceLongitude (float longitude, int direction) {
        // integer part is Degree
        int deg = (int) Math.floor (longitude);        

        // get Minute and seconds
        float temp = (float) (longitude - deg) * 60;
        int min = (int) Math.floor (temp);
        temp = (temp - min) * (float)60;
        int sec = (int) Math.floor (temp);
        String directionStr;
        // Only code 1 gives W. Any other code gives E, the reverse of the latitude test.
        if (direction == 1) {
            directionStr = "W";
        }
        else {
            directionStr = "E";
        }
        return nnnFormatter.format (deg) + ":" + nnFormatter.format (min) + ":" + nnFormatter.format (sec) + ":" + directionStr;
    }

}
