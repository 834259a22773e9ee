/*
 * Reads and writes the storm-specific part of a mobile entity description, after the parent parser
 * has handled the common part. read() takes HEIGHT, RADIUS, INTENSITY and SHEAR, optional HEADING
 * and SPEED, a LIGHTNING word and a closing END from the shared tokenizer, then sets them on the
 * StormCloud entity. write() emits the same keywords in the same order after the parent's output.
 * resolveReferences marks the parser resolved once the parent has, and toString summarises the
 * storm for debugging.
 */
package torretec.meteo.parser.standard;

import torretec.meteo.entity.StormCloud;
import torretec.utilities.Utilities;

import gsdk.geometry.Vector2D;
import gsdk.parser.standard.MobileEntityParser;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

import java.io.Writer;

public class StormCloudParser extends MobileEntityParser
    {
    /***************************************************************************
     * Static Variables
     **************************************************************************/

    public static final String STORM_TOKEN         = "STORM";
    public static final String HEIGHT_TOKEN        = "HEIGHT";
    public static final String RADIUS_TOKEN        = "RADIUS";
    public static final String INTENSITY_TOKEN     = "INTENSITY";
    public static final String SHEAR_TOKEN         = "SHEAR";
    public static final String LIGHTNING_TOKEN     = "LIGHTNING";
    public static final String HEADING_TOKEN       = "HEADING";
    public static final String SPEED_TOKEN         = "SPEED";
        
    public static final String END_TOKEN           = "END";


    /***************************************************************************
     * Reads in a storm cloud description.
     */
    public void read()
        {
        super.read();

        StormCloud storm = (StormCloud)getEntity();

        // Every value, including the closing END, is read before any setter runs, so a missing or
        // malformed token skips all the setters and leaves the storm's fields unchanged.
        try {
            // get storm parameters
            double  height    = Utilities.readDouble(_streamTokenizer, HEIGHT_TOKEN);
            double  radius    = Utilities.readDouble( _streamTokenizer, RADIUS_TOKEN);
            double  intensity = Utilities.readDouble(_streamTokenizer, INTENSITY_TOKEN);
            double  shearAngle= Utilities.readDouble(_streamTokenizer, SHEAR_TOKEN);

            // get optional translation parameters 
            int     heading   = Utilities.readOptionalInteger(_streamTokenizer, HEADING_TOKEN, 0);
            int     speed     = Utilities.readOptionalInteger(_streamTokenizer, SPEED_TOKEN, 0);
            
            // get lightning 
            String lightning = Utilities.readString(_streamTokenizer, LIGHTNING_TOKEN);
                
            // The END token must follow LIGHTNING directly; any other token throws and sends
            // control to the error branch.
            Utilities.readToken(_streamTokenizer, END_TOKEN);

            // assign to storm 
            storm.setHeight(height);
            storm.setRadius(radius);
            storm.setIntensity(intensity);
            // The file holds degrees and the storm stores radians, e.g. 45 becomes about 0.785;
            // write converts back with toDegrees.
            storm.setAngleOfShear(Math.toRadians(shearAngle));
            storm.setInitialMotion(Vector2D.toAzimuth(heading), Constants.convertKnotsToMetresPerSecond(speed));
            // Lightning is on only for the word true in any letter case, such as TRUE or True; any
            // other word turns it off.
            storm.setLightning(lightning.equalsIgnoreCase("true"));
            }
        catch (Exception e)
            {
            Reporter.Error("ERROR - Expected weather GRID at line "+_streamTokenizer.lineno());
            // Returns the offending token to the tokenizer so that the next reader sees it.
            _streamTokenizer.pushBack();
            }
        }


    /***************************************************************************
     * This method writes the storm parameters of the entity in a
     * parsable format.
     *
     * @param writer a Writer to which the entity is serialised.
     */
    public void write(final Writer writer)
        {
        super.write(writer);
        
        try {
            StormCloud storm = (StormCloud)entity;
            writer.write("\n  HEIGHT " + storm.getHeight());
            writer.write("\n  RADIUS " + storm.getRadius());
            writer.write("\n  INTENSITY " + storm.getIntensity());
            writer.write("\n  SHEAR " + Math.toDegrees(storm.getAngleOfShear()));
            writer.write("\n  HEADING " + storm.getBearing());
            writer.write("\n  SPEED " + storm.getSpeed());
            // A blank line separates the parameters from the END that read() expects as the
            // closing token.
            writer.write("\n  LIGHTNING " + storm.isLightning() + '\n');
        
            writer.write("\nEND\n");
            }
        catch (Exception e)
            {
            Reporter.Error("ERROR - writing to storm cloud output stream writer.");
            }
        }


    /***************************************************************************
     * Resolves references; resolved once the parent parser has resolved.
     *
     * @return true when the reference is resolved, false otherwise.
     */
    public boolean resolveReferences()
        {
        // When the parent is not yet resolved, the field keeps its earlier value; nothing here
        // sets it back to false.
        if (super.resolveReferences())
            {
            resolved = true;
            }

        return resolved;
        }


    /***************************************************************************
     * Return and initial formatted string representation of this parser for
     * debugging purposes.
     */
    public String toString()
        {
        StringBuffer      temp = new StringBuffer("Storm: "+super.toString());

        // With no entity attached, the summary ends in NULL instead of casting.
        if (entity == null)
            temp.append(" NULL.");
        else
            {
            StormCloud storm = (StormCloud)entity;
            temp.append(" height "+storm.getHeight());
            temp.append(" radius "+storm.getRadius());
            temp.append(" intensity "+storm.getIntensity());
            // The shear is shown in radians as stored, whereas write gives degrees.
            temp.append(" sheer "+storm.getAngleOfShear());
            temp.append(" lightning "+storm.isLightning());
            
            }

        return temp.toString();
        }
    }
