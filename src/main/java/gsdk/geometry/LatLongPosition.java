/*
 * Holds a geographic position as latitude and longitude in degrees and converts it to and from
 * text, radians, projected points and earth-centred Cartesian coordinates. setLatLong and
 * setLatLongInRadians run checkRange, which wraps longitude into [-180, 180]; a latitude beyond
 * ±90 is reported through Reporter and the position is reset to 0,0. The Cartesian point is
 * computed lazily and cached, and setLatLong, setLatLongInRadians and the degree/minute/second
 * setters clear that cache. Text input comes from quoted "dd:mm:ss.ss[NS]" tokens or
 * colon-separated setter strings, and text output uses shared static DecimalFormat patterns plus a
 * hemisphere letter from getDirection.
 */
package gsdk.geometry;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class LatLongPosition implements Serializable {

	/**
	 * Marks where whole seconds end in the string setters, which keep only the whole seconds.
	 */
	private static final String HUNDRETHS_DELIMITER = ".";

	public static final double MAX_LATITUDE = 90;

	public static final double MIN_LATITUDE = -90;

	public static final double MAX_LONGITUDE = 180;

	public static final double MIN_LONGITUDE = -180;

	/**
	 * The value String.indexOf returns when the character is absent.
	 */
	private static final int NO_CHAR_FOUND = -1;

	// Format symbols used to ensure decimal point is '.' rather than ','
	private static final DecimalFormatSymbols ukDecimalSeparator = new DecimalFormatSymbols();
	static {
		ukDecimalSeparator.setDecimalSeparator('.');
	}


	/**
	 * Holds the longitude of the position in degrees.
	 */
	private double longitude;


	/**
	 * Holds the latitude of the position in degrees.
	 */
	private double latitude;


	/**
	 * Holds the cartesian point representation.
	 */
	private Point3D cartesians;


	/**
	 * The trailing ':' is a literal suffix and degrees are not padded, so 5 formats as "5:".
	 */
	private static final DecimalFormat degreesLatitudeFormatter =
		new DecimalFormat("#0:");

	private static final DecimalFormat degreesLongtitudeFormatter =
		new DecimalFormat("##0:");


	/**
	 * Pads minutes to two digits, so 7 formats as "07:".
	 */
	private static final DecimalFormat minutesFormatter =
		new DecimalFormat("00:");


	/**
	 * Seconds keep one decimal place, so 5.04 formats as "05.0".
	 */
	private static final DecimalFormat secondsFormatter =
		new DecimalFormat("00.0");


	private static final DecimalFormat abbreviatedDegreesLatitudeFormatter =
		new DecimalFormat("00");

	/**
	 * Pads longitude degrees to three digits, so 5 formats as "005".
	 */
	private static final DecimalFormat abbreviatedDegreesLongitudeFormatter =
		new DecimalFormat("000");


	private static final DecimalFormat abbreviatedMinutesFormatter =
		abbreviatedDegreesLatitudeFormatter;

	private static final String DEGREES_MINUTES_SECONDS_DELIMITER = ":";
	

	public LatLongPosition() {
		setLatLong(0, 0);
	}

	public LatLongPosition(double latitude, double longitude) {
		setLatLong(latitude, longitude);
	}

	/**
	 * The projector's result is copied through setLatLong so the same range handling applies.
	 */
	public LatLongPosition(final Point2D point, final Projector projector) {
		LatLongPosition ll = projector.toLatLong(point);
		setLatLong(ll.latitude, ll.longitude);
	}


	public LatLongPosition(final LatLongPosition latLong) {
		setLatLong(latLong.latitude, latLong.longitude);
	}

	/**
	 * checkRange may rewrite the fields in place; for example setLatLong(10, 190) stores longitude
	 * -170, while setLatLong(95, 0) reports an error and leaves 0,0.
	 */
	public void setLatLong(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;

		if (!checkRange()) {
			Reporter.Error("Illegal latitude value: " + latitude + " - longitude was " + this.longitude);
			this.latitude = 0;
			this.longitude = 0;
		}

		this.cartesians = null;
	}

	/**
	 * Converts to degrees before checking, so the stored fields are always in degrees.
	 */
	public void setLatLongInRadians(double latitude, double longitude) {
		this.latitude = Math.toDegrees(latitude);
		this.longitude = Math.toDegrees(longitude);

		if (!checkRange()) {
			Reporter.Error("Illegal latitude value: " + latitude + " - longitude was " + this.longitude);
			this.latitude = 0;
			this.longitude = 0;
		}

		this.cartesians = null;
	}
	
	
	/**
	 * The factor is pi/180, and the radius is 6.37e6 metres. For example, latitude 0 and longitude
	 * 90 give roughly (0, 6.37e6, 0).
	 */
	public Point3D getCartesianPoint() {
		if (this.cartesians == null) {
			// Convert the latitude and longitude to radians:

			double longRads = this.longitude * 0.017453292519943295;

			double latRads = this.latitude * 0.017453292519943295;

			double sinLat = Math.sin(latRads);

			// Map onto the spherical earth model, taking radius = 6370 km

			this.cartesians = new Point3D();
			this.cartesians.x = Math.cos(longRads) * Math.cos(latRads) *
							6.37E06;

			this.cartesians.y = Math.sin(longRads) * Math.cos(latRads) *
							6.37E06;

			this.cartesians.z = sinLat *
							6.37E06;
						
		}

		return this.cartesians;
	}


	public LatLongPosition diff(LatLongPosition ll) {
		return this;
	}

	public Point2D project(Projector projector) {
		return projector.toProjection(this);
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public double getLatitudeInRadians() {
		return Math.toRadians(this.latitude);
	}

	public double getLongitudeInRadians() {
		return Math.toRadians(this.longitude);
	}


	/**
	 * Reads the latitude token and then the longitude token, and the position changes only if both
	 * are quoted strings. If the first token is not quoted, it returns without reading the second.
	 * Only IOException is caught, so a malformed coordinate string lets parseCoordinate's
	 * NumberFormatException escape.
	 */
	public void read(StreamTokenizer tokenStream) {

		try {
			int nextToken = tokenStream.nextToken();
			double latVal;
			double longVal;

			if (nextToken == '\"') {
				latVal = parseCoordinate(tokenStream.sval);
			}
			else {
				Reporter.TokenError(
					tokenStream,
					"Expected a quoted latitude object of the form " +
					"dd:mm:ss.ss[NS]");

				return;
			}

			nextToken = tokenStream.nextToken();

			if (nextToken == '\"') {
				longVal = parseCoordinate(tokenStream.sval);
				setLatLong(latVal, longVal);
			}
			else {
				Reporter.TokenError(
					tokenStream,
					"Expected a quoted longitude object of the form " +
					"ddd:mm:ss.ss[EW]");
			}

		}
		catch (IOException ex) {
			Reporter.Error("Unexpected exception on token stream", ex);
		}


	}

	public String toString() {
		return format(this.latitude, true) + " " + format(this.longitude, false);
	}

	/**
	 * Drops seconds and puts no separator between the two parts; latitude 10.999999 and longitude
	 * -3.5 give "1100N00330W".
	 */
	public String toAbbreviatedString() {
		return abbreviatedFormat(this.latitude, true) + abbreviatedFormat(this.longitude, false);
	}

	public String getLatitudeStr() {
		return format(this.latitude, true);
	}

	public String getLongitudeStr() {
		return format(this.longitude, false);
	}

	/**
	 * The '.' separator is forced regardless of locale, so 51.5 gives "51.500000".
	 */
	public String getRoundedLatStr() {
		DecimalFormat degreesFormatter = new DecimalFormat("#0.000000", LatLongPosition.ukDecimalSeparator);
		return degreesFormatter.format(this.latitude);
	}

	public String getRoundedLongStr() {
		DecimalFormat degreesFormatter = new DecimalFormat("##0.000000", LatLongPosition.ukDecimalSeparator);
		return degreesFormatter.format(this.longitude);
	}

	private String format(double value, boolean isLatitude) {

		// Pushing the value 0.05 seconds away from zero stops values just under a whole minute
		// from printing as 60 seconds. For example, 10.999999 becomes 11.0000129 and prints
		// "11:00:00.0N"; without it, it would give 10 degrees, 59 minutes and 59.9964 seconds,
		// which formats as "60.0".
		double roundingError = 1.388888888888889e-05; // 0.05 seconds, in degrees
		DecimalFormat degreesFormatter;
		double roundedValue;
		if (isLatitude) {
			degreesFormatter = degreesLatitudeFormatter;
		}
		else {
			degreesFormatter = degreesLongtitudeFormatter;
		}
		
		if (value < 0) {
			roundedValue = value - roundingError;
		}
		else {
			roundedValue = value + roundingError;
		}

		double v = Math.abs(roundedValue);

		int degrees = (int) Math.floor(v);
		v = (v - degrees) * 60.0;

		int minutes = (int) Math.floor(v);
		double seconds = (v - minutes) * 60.0;
		// Keeps the one-decimal format from rounding up to "60.0"; 59.97 becomes 59.92 and prints
		// "59.9".
		if (seconds > 59.95) {
			seconds = seconds - 0.05;
		}
		// The direction uses the biased value, so an exact 0 is treated as positive and prints N
		// or E.
		return degreesFormatter.format(degrees) +
			minutesFormatter.format(minutes) +
			secondsFormatter.format(seconds) +
			getDirection(roundedValue, isLatitude);
	}

	private String abbreviatedFormat(double value, boolean isLatitude) {

		double roundingError = 1.388888888888889e-05; // 0.05 seconds, in degrees
		DecimalFormat degreesFormatter;
		double roundedValue;
		int minutes;
		if (isLatitude) {
			degreesFormatter = abbreviatedDegreesLatitudeFormatter;
		}
		else {
			degreesFormatter = abbreviatedDegreesLongitudeFormatter;
		}

		if (value < 0) {
			roundedValue = value - roundingError;
		}
		else {
			roundedValue = value + roundingError;
		}

		double v = Math.abs(roundedValue);
		int degrees = (int) Math.floor(v);
		v = (v - degrees) * 60.0;

		// Minutes are floored, so the leftover seconds are truncated rather than rounded.
		minutes = (int) Math.floor(v);

		return degreesFormatter.format(degrees) +
			abbreviatedMinutesFormatter.format(minutes) +
			getDirection(roundedValue, isLatitude);
	}

	/**
	 * Gets the direction corresponding to the latitude
	 * or longitude passed in.
	 */
	public char getDirection(double value, boolean isLatitude) {
		// Only strictly positive values give N or E; zero and negatives give S or W.
		char direction;

		if (isLatitude) {
			if (value > 0) {
				direction = 'N';
			}
			else {
				direction = 'S';
			}
		}
		else {
			if (value > 0) {
				direction = 'E';
			}
			else {
				direction = 'W';
			}
		}

		return direction;
	}

	/**
	 * Any letter other than uppercase N or E, including lowercase, counts as a negative
	 * hemisphere.
	 */
	private boolean isPositive(char direction) {

		if ((direction == 'N') || (direction == 'E')) {
			return true;
		}
		else {
			return false;
		}
	}
	

	/**
	 * Checks the ranges.
	 *
	 * @return Whether the ranges are within the expected values
	 */
	private boolean checkRange() {
		if (this.longitude > MAX_LONGITUDE) {
			// IEEEremainder with 360 rounds the quotient to the nearest integer. For example, 190
			// becomes 190 - 360 = -170, and 540 (quotient 1.5, rounded to even 2) becomes -180.
			this.longitude = Math.IEEEremainder(longitude, MAX_LONGITUDE * 2);
			if (this.longitude > MAX_LONGITUDE) {
				this.longitude -= (MAX_LONGITUDE * 2);
			}
		}

		if (this.longitude < MIN_LONGITUDE) {
			this.longitude = Math.IEEEremainder(longitude, MAX_LONGITUDE * 2);
			if (this.longitude < MIN_LONGITUDE) {
				this.longitude += (MAX_LONGITUDE * 2);
			}
		}


		// Latitude is never wrapped; an out-of-range value is only rejected.
		if ( (this.latitude > MAX_LATITUDE) ||
			 (this.latitude < MIN_LATITUDE) ) { // Latitudes.
			return false;
		}

		return true;
	}
	
	
	/**
	 * The last character is taken as the hemisphere and removed, then up to three colon-separated
	 * numbers are read as degrees, minutes and seconds, each possibly fractional. For example,
	 * "51:30:36.0S" gives -(51 + 0.5 + 0.01) = -51.51. An empty string fails at charAt.
	 */
	public double parseCoordinate(String str) {
		int colon = str.indexOf(':');
		int prevColon = 0;
		double deg = 0.0;
		double min = 0.0;
		double sec = 0.0;
		char dir = str.charAt(str.length() - 1);
    	str = str.substring(0, str.length() - 1);

		if (colon != NO_CHAR_FOUND) {
			deg = Double.parseDouble(str.substring(prevColon, colon));
			prevColon = colon + 1;
			colon = str.indexOf(':', prevColon);

			if (colon != NO_CHAR_FOUND) {
				min = Double.parseDouble(str.substring(prevColon, colon));
				prevColon = colon + 1;
				sec = Double.parseDouble(str.substring(prevColon));
			}
			else {
				min = Double.parseDouble(str.substring(prevColon));
			}
		}
		else {
			deg = Double.parseDouble(str);
		}

		// Combine into signed decimal degrees.

		double v = (deg + (min/60) + (sec/3600));
		return isPositive(dir) ? v : -v;
	}
	
	
	/**
	 * The hemisphere's first character sets the sign, so 51, 30, 0, "S" gives -51.5. No range
	 * check is applied here.
	 */
	public void setLatitude(int degrees, int minutes, int seconds,
							String hemisphere) {

		double lat = degrees + minutes /
			60.0F +
			seconds / 3600.0F;

		if (!isPositive(hemisphere.charAt(0))) {
			lat = -lat;
		}

		this.latitude = lat;
		this.cartesians = null;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;		
	}
	
	


	public void setLongitude(int degrees, int minutes, int seconds,
							 String direction) {
		double longi = degrees + minutes /
			60.0F +
			seconds / 3600.0F;

		if (!isPositive(direction.charAt(0))) {
			longi = -longi;
		}

		this.longitude = longi;
		this.cartesians = null;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;		
	}
	
	/**
	 * Expects a ':' between seconds and the hemisphere letter; without it, the seconds substring
	 * has no end index and throws. For example, "003:30:15.50:W" takes seconds "15" and direction
	 * "W", so fractional seconds are dropped.
	 */
	public void setLongitude(final String st) {
		String seconds = null;
		int secs = 0;
		
		// expect string of format DDD:MM:SS:[EW] or DDD:MM:SS.SS:[EW]
		int d = st.indexOf(":");
		int m = st.indexOf(":", d + 1);

		// Whole seconds end at the hundredths delimiter if there is one, otherwise at the next ':'
		int s = st.indexOf(LatLongPosition.HUNDRETHS_DELIMITER, m + 1);

		if (s != NO_CHAR_FOUND) {
			secs = st.indexOf(LatLongPosition.HUNDRETHS_DELIMITER, m + 1);
			seconds = st.substring(m + 1, secs);
			// Moves past the fractional part to the colon before the hemisphere letter, so
			// substring(secs + 1) yields that letter.
			secs = st.indexOf(":", m + 1);
		}
		else {
			secs = st.indexOf(":", m + 1);
			seconds = st.substring(m + 1, secs);
		}

		setLongitude(Integer.parseInt(st.substring(0, d)),
					 Integer.parseInt(st.substring(d + 1, m)),
					 Integer.parseInt(seconds),
					 st.substring(secs + 1));		
	}


	/**
	 * Parses the same layout as setLongitude(String), with N or S as the final field.
	 */
	public void setLatitude(final String st) {
		String seconds = null;
		int secs = 0;
				
		// expect string of format DD:MM:SS:[NS] or DD:MM:SS.SS:[NS]
		int d = st.indexOf(":");
		int m = st.indexOf(":", d + 1);

		// Whole seconds end at the hundredths delimiter if there is one, otherwise at the next ':'
		int s = st.indexOf(LatLongPosition.HUNDRETHS_DELIMITER, m + 1);

		if (s != NO_CHAR_FOUND) {
			secs = st.indexOf(LatLongPosition.HUNDRETHS_DELIMITER, m + 1);
			seconds = st.substring(m + 1, secs);
			secs = st.indexOf(":", m + 1);
		}
		else {
			secs = st.indexOf(":", m + 1);
			seconds = st.substring(m + 1, secs);
		}

		setLatitude(Integer.parseInt(st.substring(0, d)),
					Integer.parseInt(st.substring(d + 1, m)),
					Integer.parseInt(seconds),
					st.substring(secs + 1));		
	}
	
	
	
	/**
	 * Gets the great circle separation between the point represented by this
	 * LatLong and a second LatLong position.
	 *
	 * @param position The LatLong whose great circle separation from
	 * this LatLong is being queried.
	 *
	 * @return The separation in metres on a spherical earth of radius 6370 km
	 */
	public double getGreatCircleSeparation(LatLongPosition position) {
		double a;
		double c;
		double sinsqDlat;
		double sinsqDlon;
		// For two equator points 90 degrees apart, dlat is 0 and a = sin²(45°) = 0.5. That gives c
		// = 2·asin(0.7071) = pi/2, about 1.0006e7 metres.
		double lat2 = position.getLatitudeInRadians();
		double lat1 = getLatitudeInRadians();
		double dlon = position.getLongitudeInRadians() - getLongitudeInRadians();
		double dlat = lat2 - lat1;

		sinsqDlat = Math.sin(0.5 * dlat) * Math.sin(0.5 * dlat);
		sinsqDlon = Math.sin(0.5 * dlon) * Math.sin(0.5 * dlon);

		// The cosines scale the longitude term down as the points move toward the poles, where
		// meridians converge.
		a =  sinsqDlat + Math.cos(lat1) * Math.cos(lat2) * sinsqDlon;

		// Haversine formula; clamp guards against rounding pushing sqrt(a) above 1
		c = 2 * Math.asin(Math.min(1, Math.sqrt(a)));

		return c * 6.37E06;
	}

}
