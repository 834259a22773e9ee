/*
 * Declares the ordered list of Category 244 items, each with its reference, description and byte
 * length, which Cat244Record uses when generating FSPECs. The constructor registers every item in
 * one pass, and Cat244Record's field array follows this registration order. References mix
 * zero-padded and unpadded numbers; Cat244Record.addField parses the digits after the prefix as an
 * integer, so both forms match.
 */
package vallelio.asterixmessages.cat244.v040;

import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;

public class Template244 extends AsterixTemplate {
	
	/**
	 * Simply a constructor which sets out the template for the Category 244 message
	 */
	public Template244() {
		// The category number passed here matches Cat244Record.getCategory.
		super(244);
		
		addField(new AsterixTemplateField("I244/010", "Trajectory Identifier", 2, 
				0));
		addField(new AsterixTemplateField("I244/020", "Time of Day", 3, 0));
		// From here the references drop the leading zero ("30", not "030"); the integer parse in
		// addField makes the two forms equivalent.
		addField(new AsterixTemplateField("I244/30", "Lat/Long position", 8, 0));
		addField(new AsterixTemplateField("I244/40", "Geometric Altitude (Ground)", 2,
				0));
		addField(new AsterixTemplateField("I244/45", "Flight Level (Air)", 2, 0));
		addField(new AsterixTemplateField("I244/50", "Ground Speed (Ground)", 2, 0));
		addField(new AsterixTemplateField("I244/55", "Air Speed (Air)", 2, 0));
		addField(new AsterixTemplateField("I244/60", "Course (Ground)", 2, 0));
		addField(new AsterixTemplateField("I244/65", "Magnetic Heading (Air)", 2, 0));
		addField(new AsterixTemplateField("I244/70", "Geometric Vertical Rate (Ground)", 2, 0));
		addField(new AsterixTemplateField("I244/75", "Barometric Vertical Rate (Air)", 2,
				0));
		addField(new AsterixTemplateField("I244/80", "Ground Accelerations (Ground)", 6,
				0));
		addField(new AsterixTemplateField("I244/95", "Rate Of Turn (Air)", 1, 0));
		// The only item with a nonzero fourth argument and the longest length, 11 bytes;
		// Cat244Record decodes it as ProjectedProfiles.
		addField(new AsterixTemplateField("I244/100", "ADS-B Projected Profile (I021/110) (Ground)", 11, 2));
		addField(new AsterixTemplateField("I244/115", "ADS-B Selected Flight Level (I021/147) (Air)",
				2, 0));
		addField(new AsterixTemplateField("I244/120", "ICAO 24bits Address", 3, 0));
		addField(new AsterixTemplateField("I244/130", "Mode-3/A Code", 2, 0));
		addField(new AsterixTemplateField("I244/140", "Target Identification", 6, 0));
		addField(new AsterixTemplateField("I244/150", "Aircraft Type", 4, 0));
		addField(new AsterixTemplateField("I244/160", "ADS-B Emitter Category (I021/020)", 1,
				0));
		addField(new AsterixTemplateField("I244/700", "Target Status", 1, 0));
	}
}
