package torretec.ifpl.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.DateConverter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.Date;

/**
 * Parser for control point plan segments.
 *
 */
public class ControlPointParser
implements UnresolvedPlanSegment
{
    /**
     * Keyword that starts a control point. The tokens after it are read in a fixed order:
     * position, then an optional speed, then an optional flight level, then an optional time.
     */
    public static final String CONTROL_POINT_TOKEN = "CONTROL_POINT";
    private static final String BEARING_TOKEN = "BEARING";
    private static final String DISTANCE_TOKEN = "DISTANCE";
    private static final String CAS_SPEED_TOKEN = "CAS_SPEED";
    private static final String MACH_SPEED_TOKEN = "MACH_SPEED";
    private static final String AT_TIME = "AT_TIME";
    
    /**
     * Reference to the fix the control point is at or relative to; null
     * when the control point is given as an absolute position.
     */
    private Reference fixReference;
    private ControlPoint controlPoint;
    /**
     * The stream to read the control point from.
     */
    protected StreamTokenizer tokenStream;
    private Projector projector;

    /**
     * The control point can be defined based upon either an absolute position,
     * a fix, or upon range and bearing of a fix. The flag is set true if a
     * range and bearing have been read.
     */
    private double range;
    private double bearing;
    /**
     * Tells resolve whether to place the point by range and bearing from the fix, or to attach the
     * fix itself.
     */
    private boolean rangeAndBearingSet = false;

    /**
     * Set true when the fix reference or absolute position could not be read.
     */
    private boolean positionReadFailed = false;

    private TimeManager timeManager;

    /**
     * Constructor for creating a Control Point parser that does not use a
     * stream.
     */
    public ControlPointParser()
    {
    }

    /**
     * Constructor for creating a Control Point parser based upon an IFPL 
     * stream.
     */
    public ControlPointParser(StreamTokenizer stream, 
                              TimeManager timeManager)
    {
        // Only this constructor creates the ControlPoint. With the no-argument constructor,
        // setEntity must supply it before write is called.
        controlPoint = new ControlPoint();
        tokenStream = stream;
        this.timeManager = timeManager;
    }

    /**
     * Read a segment of the plan from a stream tokenizer.
     */
    public void read(Projector projector)
    {
        // Read entry way and bearing or just the fix.
        try
        {
            // The first token decides the form: a word starts a fix reference and a number starts
            // an absolute position.
            int token = tokenStream.nextToken();
            if(token == StreamTokenizer.TT_WORD)
            {
                // Undo the lookahead so readReference sees the word itself. StreamTokenizer can
                // push back only the last token read.
                tokenStream.pushBack();
                fixReference = Utilities.readReference(tokenStream, "FIX", "FIX");
                token = tokenStream.nextToken();
                // BEARING is optional. Without it, the control point sits at the fix.
                if((token == StreamTokenizer.TT_WORD) && tokenStream.sval.equals(BEARING_TOKEN))
                {
                    readRangeAndBearing();
                }
                else
                {
                    // Return the token so the speed check below reads it.
                    tokenStream.pushBack();
                }
            }
            else if(token == StreamTokenizer.TT_NUMBER)
            {
                // This control point is defined by an absolute position.
                tokenStream.pushBack();
                // Two numbers are read, u then v, and projected to x,y with the projector passed
                // in here, not the one given to setProjector.
                double u = Utilities.readDouble(tokenStream);
                double v = Utilities.readDouble(tokenStream);
                Point2D point = 
                    PositionedEntityImpl.toProjectedCoordinates(u, v, projector);
                controlPoint.setPosition(new Position(point.x, point.y));
            }
        }
        catch(Exception e)
        {
            positionReadFailed = true;
            Reporter.TokenError(tokenStream, "Invalid control point position definition");
        }
        String temp = "";
        // Read the CAS speed or the Mach Speed if present
        try
        {
            temp = Utilities.readString(tokenStream);
        }
        catch(Exception e)
        {
            Reporter.Debug(e.getMessage());
        }
        // Only one of CAS_SPEED and MACH_SPEED is taken. If both appear, the second one reaches
        // the flight level check instead.
        if(temp.equals(CAS_SPEED_TOKEN))
        {
            try
            {
                controlPoint.setCASSpeed(Utilities.readInteger(tokenStream));
            }
            catch(Exception e)
            {
                Reporter.Debug(e.getMessage());
            }
        }
        else if(temp.equals(MACH_SPEED_TOKEN))
        {
            try
            {
                controlPoint.setMachSpeed(Utilities.readDouble(tokenStream));
            }
            catch(Exception e)
            {
                Reporter.Debug(e.getMessage());
            }
        }
        else
        {
            // Could be another speed specification token
            tokenStream.pushBack();
        }

        // get the flight level
        try
        {
            temp = Utilities.readString(tokenStream);
        }
        catch(Exception e)
        {
            Reporter.Debug(e.getMessage());
        }
        if(temp.equals("FLIGHT_LEVEL"))
        {
            try
            {
                controlPoint.setFlightLevel(Utilities.readInteger(tokenStream));
            }
            catch(Exception e)
            {
                Reporter.Debug(e.getMessage());
            }
        }
        else
        {
            // Could be another route token
            tokenStream.pushBack();
        }

        // get the required time and convert to double
        try
        {
            temp = Utilities.readString(tokenStream);
        }
        catch(Exception e)
        {
            Reporter.Debug(e.getMessage());
        }
        if(temp.equals(AT_TIME))
        {
            try
            {
                String time = Utilities.readString(tokenStream);
                DateConverter converter = new DateConverter();
                Date date = converter.toDate(time);
                // Needs a non-null timeManager. The date text is turned into elapsed time by the
                // time manager.
                double timeCstr = timeManager.toElapsedTime(date);
                controlPoint.setTime(timeCstr);
            }
            catch(Exception e)
            {
                Reporter.Debug(e.getMessage());
            }
        }
        else
        {
            // Could be another route token
            tokenStream.pushBack();
        }
    }

    private void readRangeAndBearing()
    {
        try
        {
            int token = tokenStream.nextToken();
            if(token == StreamTokenizer.TT_NUMBER)
            {
                // The bearing is cast to int before conversion, so 45.7 is used as 45.
                bearing = Vector2D.toAzimuth((int) tokenStream.nval);
                range = Utilities.readInteger(tokenStream, DISTANCE_TOKEN);
                // For example, 10 nautical miles become 18520.
                range *= 1852.0; // units are in nautical miles
                rangeAndBearingSet = true;
            }
            else
            {
                Reporter.TokenError(tokenStream, "Invalid range and bearing definition");
            }
        }
        catch(java.io.IOException ex)
        {
            Reporter.Error("Unexpected IO error in read range and bearing.", ex);
        }
    }

    /**
     * Provided the references are resolvable, method will resolve the
     * references in the control point and return the control point. If
     * the references are not resolvable this method returns a null.
     */
    public PlanSegment resolve(EntityController entityManager)
    {
        // An absolute position has no reference and is returned without any lookup. Null is
        // returned when the position could not be read or the fix does not resolve.
        if(positionReadFailed)
        {
            return null;
        }
        if(fixReference != null)
        {
            Fix fix = (Fix) fixReference.resolve(entityManager);
            if(fix == null)
            {
                return null;
            }

            if(rangeAndBearingSet)
            {
                // Calculate the x,y position from the fix using the range and
                // bearing.
                double dx = range * Math.cos(bearing);
                // Math.cos and Math.sin take radians measured from the x axis. A bearing of 0 with
                // range 18520 gives dx 18520 and dy 0.
                double dy = range * Math.sin(bearing);
                Position position = new Position(fix.getX() + dx, fix.getY() + dy);
                controlPoint.setPosition(position);
            }
            else
            {
                // Without range and bearing, the fix itself is kept rather than a copy of its
                // position.
                controlPoint.setFix(fix);
            }
        }
        return controlPoint;
    }

    /**
     * Format the string representation of the segment.
     */
    public String toString()
    {
        // String.valueOf gives the text "null" when there is no fix reference.
        StringBuffer temp = new StringBuffer(String.valueOf(fixReference));
        if(controlPoint != null)
        {
            temp.append(controlPoint);
        }
        return temp.toString();
    }

    /**
     * Method to get a string of all references that are unresolved.
     *
     * @return a description of the unresolved fix reference, or an empty string if it resolves.
     */
    public String getUnresolveReferences(EntityController entityManager)
    {
        if((fixReference != null) && (fixReference.resolve(entityManager) == null))
        {
            // The trailing space keeps messages apart when several are joined.
            return "Control point ("+fixReference.getEntityName()+") ";
        }
        return "";
    }

    /**
     * Write the control point to an output stream in IFPL format.
     * @param writer - the output stream writer
     * @throws IOException if write is unsuccessful.
     */
    public void write(Writer writer) throws IOException
    {
        String fixName = controlPoint.getFixName();
        String cpString = "\t\tCONTROL_POINT ";
        if(fixName != null)
        {
            writer.write(cpString + "FIX" + " " + fixName);
        }
        else
        {
            Position xyPos = controlPoint.getPosition();
            // Uses the projector from setProjector, which must be set before an absolute position
            // can be written.
            LatLongPosition position = projector.toLatLong(xyPos.x, xyPos.y);
            writer.write(cpString + " "
                         + position.getRoundedLatStr() + " "
                         + position.getRoundedLongStr());
        }
        int casSpeed = controlPoint.getCASSpeed();
        // The CAS speed is written only when it differs from -9090. Any other value, zero
        // included, is emitted.
        if(casSpeed != -9090)
        {
            writer.write(" " + CAS_SPEED_TOKEN + " " + casSpeed);
        }
        double machSpeed = controlPoint.getMachSpeed();
        // The Mach speed is likewise written only when it differs from -9099.0.
        if(machSpeed != -9099.0)
        {
            writer.write(" " + MACH_SPEED_TOKEN + " "+ machSpeed);
        }

        int fl = controlPoint.getFlightLevel();
        // The flight level is written unless it equals -675.
        if(fl != -675)
        {
            writer.write(" FLIGHT_LEVEL" + " "+ fl);
        }

        double time = controlPoint.getTime();
        // Only non-negative times are written, and each is wrapped in double quotes as one string.
        if(time >= 0.0)
        {
            String timeString = timeManager.getTimeString(time);
            writer.write(" " + AT_TIME + " "+ "\"" + timeString + "\"");
        }
    }

    /**
     * Method to initialise the control point with the passed in entity,
     * and time manager.
     * @param controlPoint to be initialised by parser.
     * @param timeManager to convert between time represenations.
     */
    public void setEntity(ControlPoint controlPoint, TimeManager timeManager)
    {
        // Does not set the token stream, so this call alone does not prepare the parser for read.
        this.controlPoint = controlPoint;
        this.timeManager = timeManager;
    }

    /**
     * Method to set the projection to be used to project the geographic coordinates.
     * @param projector to be used to project geographic coordinates.
     */
    public void setProjector(Projector projector)
    {
        this.projector = projector;
    }
}
