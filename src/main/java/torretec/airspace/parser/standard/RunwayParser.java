/*
 * Parses and writes the runway fields that follow the positioned-entity header. In order, these
 * are length, heading, status, a THRESHOLD fix reference, and an optional ILS_EQUIPPED marker with
 * glide and lateral angles. read() keeps the values in fields and holds the threshold as an
 * unresolved Reference. resolveReferences() copies them onto the Runway and resolves the threshold
 * through the runway's controller. write() puts everything on one line, in the same order read()
 * consumes it.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayStatus;
import torretec.utilities.Utilities;

import gsdk.entity.Reference;
import gsdk.parser.standard.PositionedEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

public class RunwayParser extends PositionedEntityParser
{
    public static final String RUNWAY_TOKEN = "RUNWAY";

    private static final String ILS_EQUIPPED_TOKEN = "ILS_EQUIPPED";

    private static final String THRESHOLD_TOKEN = "THRESHOLD";
    
    private static final String GLIDE_ANGLE_TOKEN = "GLIDE_ANGLE";
    
    private static final String LATERAL_ANGLE_TOKEN = "LATERAL_ANGLE";

    private int heading;

    private int length;

    private boolean ILSEquipped;

    private RunwayStatus status;

    /**
     * Stays null if the THRESHOLD clause failed to read on a new parser; resolveReferences() then
     * leaves the runway unresolved.
     */
    private Reference thresholdReference;
    
    //For runways that have ILS equipment
    private double glideAngle; //Represents degrees the approach glide path is 
    							//tilted away from the horizontal
    private double lateralAngle; //Represents the angle from the runway centerline 
    								//where the lateral boundaries of the normal 
    								//approach area are defined
    
    public void read()
    {
        super.read();

        try {
            // The required fields are read in a fixed order. On a failure, an error is reported
            // and the current token is pushed back, so the next field starts from it instead of
            // skipping it.
            length = Utilities.readInteger(_streamTokenizer);
        } catch (Exception e) {
            Reporter.Error("ERROR - Expected runway LENGTH at line "
                    + _streamTokenizer.lineno());
            _streamTokenizer.pushBack();
        }

        try {
            heading = Utilities.readInteger(_streamTokenizer);
        } catch (Exception e) {
            Reporter.Error("ERROR - Expected runway HEADING at line "
                    + _streamTokenizer.lineno());
            _streamTokenizer.pushBack();
        }

        try {
            String statusStr = Utilities.readString(_streamTokenizer);
            status = new RunwayStatus(statusStr);
        } catch (Exception e) {
            Reporter.Error("ERROR - Expected runway STATUS at line "
                    + _streamTokenizer.lineno());
            _streamTokenizer.pushBack();
        }

        try {
            thresholdReference = Utilities.readReference(_streamTokenizer,
                    THRESHOLD_TOKEN, "FIX");
        } catch (Exception e) {
            Reporter.Error("ERROR - Expected threshold at line "
                    + _streamTokenizer.lineno());
            _streamTokenizer.pushBack();
        }
        
        try {
        	// The token after the threshold is optional. Only the exact word ILS_EQUIPPED is
        	// taken; anything else is pushed back for whatever parses next.
        	String tempString = Utilities.readString(_streamTokenizer);
        	if (tempString.equals(ILS_EQUIPPED_TOKEN)) {
        		ILSEquipped = true;
        	} else {
        		//this runway is not equipped with ILS this is not a problem though
        		//push the token back so that other processes can deal with it
        		_streamTokenizer.pushBack();
        	}
        } catch (Exception e) {
            Reporter.Error("ERROR - Whilst trying to read optional ILS status "
                    + "at line " + _streamTokenizer.lineno());
        }
        
        // The angles are read only for ILS runways. Otherwise glideAngle and lateralAngle keep
        // their current values, which are 0.0 on a new parser.
        if (ILSEquipped) {
	        try {
	        	// The value is stored as read here and is passed unchanged to
	        	// Runway.setGlideAngle() in resolveReferences().
	        	glideAngle = Utilities.readOptionalDouble(_streamTokenizer,
	        			GLIDE_ANGLE_TOKEN, 3.0);
	        } catch (Exception e) {
	            Reporter.Error("ERROR - Expected runway GLIDE ANGLE at line "
	                    + _streamTokenizer.lineno());
	            _streamTokenizer.pushBack();
	        }
	        
	        try {
	        	lateralAngle = Utilities.readOptionalDouble(_streamTokenizer,
	        			LATERAL_ANGLE_TOKEN, 30.0);
	        } catch (Exception e) {
	            Reporter.Error("ERROR - Expected runway LATERAL ANGLE at line "
	                    + _streamTokenizer.lineno());
	            _streamTokenizer.pushBack();
	        }
        }
    }

    public void write(Writer writer)
    {
        super.write(writer);
        
        try {
            Runway runway = (Runway) entity;
            // For example, a 3000 long runway with heading 270 starts its line " 3000 270",
            // followed by the status and " THRESHOLD" with the fix name.
            writer.write(" " + runway.getLength());
            writer.write(" " + runway.getHeading());
            writer.write(" " + runway.getStatus());
            writer.write(" THRESHOLD " + runway.getThreshold().getName());
            if (runway.isILSEquipped()) {
            	writer.write(" " + ILS_EQUIPPED_TOKEN);
            	// The glide angle returned by the Runway goes through Math.toDegrees before
            	// writing, while the lateral angle is written as returned.
            	writer.write(" " + GLIDE_ANGLE_TOKEN + " " + Math.toDegrees(runway.getGlideAngle()));
            	writer.write(" " + LATERAL_ANGLE_TOKEN + " " + runway.getLateralAngle());
            }
            writer.write("\n");
        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write Runway "
                    + entity.getName());
        }
    }

    public boolean resolveReferences()
    {
        if (!super.resolveReferences()) {
            return resolved;
        }

        // Starts false and becomes true only when the threshold fix resolves, although the other
        // parsed values are copied onto the runway either way.
        resolved = false;

        Runway runway = (Runway) getEntity();
        runway.setStatus(status);
        runway.setHeading(heading);
        runway.setLength(length);
        runway.setILSEquipped(ILSEquipped);
        runway.setGlideAngle(glideAngle);
        runway.setLateralAngle(lateralAngle);
        
        // A missing threshold reference skips resolution instead of dereferencing null.
        Fix fix = thresholdReference == null ? null
                : (Fix) thresholdReference.resolve(runway.getController());
        if (fix != null) {
            runway.setThreshold(fix);
            resolved = true;
        }

        return resolved;
    }

    public String toString()
    {
        // Shows the threshold as its unresolved reference rather than as a Fix.
        StringBuffer temp = new StringBuffer("Runway: " + super.toString());
        temp.append(" length " + length);
        temp.append(" heading " + heading);
        temp.append(" status " + status);
        temp.append(" ils equipped " + ILSEquipped);
        temp.append(" threshold " + thresholdReference);
        temp.append(" glide angle "  +glideAngle);
        temp.append(" lateral angle " +lateralAngle);
        
        return temp.toString();
    }
}
