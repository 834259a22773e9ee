/*
 * Extends flight plan reading to attach a required time of arrival to a route section. With parse
 * option 2, readFlightPlanInfo looks for an RTA waypoint in the FLIGHT_INFORMATION block. On the
 * first flight that has one, it loads a callsign-to-time table from a semicolon-separated file in
 * the MAFF directory into static state shared by all instances. readPoint then sets that time on
 * the section whose last point, just read, is the RTA waypoint.
 */
package eec.maff.parser.ace2007a.ifpl;

import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.StructureEntity;
import eec.maff.parser.scenario.StoriaMaffScenarioReader;

import selleVia.vo.FlightPathSectionModel;
import selleVia.vo.PointModel;

import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Reads flight plans from MAFF files with Storia in mind.
 * Handling RTAs is the difference to the preceding parsers.
 *
 */
public class FlightPlanParserImpl extends eec.maff.parser.ace2004b.ifpl.FlightPlanParserImpl
{
    protected static final String FLIGHT_INFORMATION_TOKEN = "FLIGHT_INFORMATION";
    protected static final String RTA_TOKEN = "RTA";
    protected static final String WAYPOINT_TOKEN = "WAYPOINT";

    protected static final String RTA_FILENAME = "AIR_RTA_FILE.DATA";

    /**
     * Contains the callsigns that have been read from the RTA file
     */
    protected static Hashtable timesForCallsign;
    // rta time file must only be read once
    protected static boolean rtaFileRead = false;

    /**
     * Set only when a time exists for this flight's callsign; rtaWaypoint and rtaTime are
     * meaningful only then.
     */
    protected boolean rtaPresent = false;
    protected String  rtaWaypoint;
    protected String  rtaTime;

        
    public FlightPlanParserImpl()
    {
        super();
    }

    @Override
    protected void readFlightPlanInfo ()
    {
        super.readFlightPlanInfo();
        switch (parseOption)
        {
            case 2:
                try
                {
                    StructureEntity infoEnt = (StructureEntity) findMaffEntity(FLIGHT_INFORMATION_TOKEN);
                    StructureEntity rtaEnt = (StructureEntity) findMaffEntity(infoEnt, RTA_TOKEN);
                    if (rtaEnt != null)
                    {
                        MAFFEntity waypointEntity = findMaffEntity(rtaEnt, WAYPOINT_TOKEN);
                        if (waypointEntity != null)
                        {
                            // The file is loaded once for all parsers, by the first flight that
                            // has an RTA waypoint.
                            if (!rtaFileRead)
                            {
                                readRTAFile();
                            }
                            rtaWaypoint = waypointEntity.getName();
                            // If the file could not be read, the table may be null, and then no
                            // RTA is recorded.
                            Object rtaObj = (timesForCallsign == null) ? null
                                : timesForCallsign.get(flightModel.getCallsign().toString());
                            if (rtaObj != null)
                            {
                                rtaPresent = true;
                                rtaTime = (String) rtaObj;
                                Reporter.Debug("Found RTA for "+flightModel.getCallsign()+": "+rtaTime);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Reporter.Error("Error processing FlightPlanParser.readFlightPlanInfo",e);
                }
        } // end switch
    }
    
    @Override
    protected boolean readPoint (boolean p_airwayBefore, MAFFEntity p_point_block, 
        FlightPathSectionModel p_section_model)
    {
        boolean result = super.readPoint(p_airwayBefore, p_point_block, p_section_model);
        if (parseOption == 2 && rtaPresent)
        {
            // Takes the last point of the section, which is expected to be the point the base
            // method just read.
            PointModel point = (PointModel)p_section_model.Section_namePoints.get(p_section_model.Section_namePoints.size()-1);
            if (point.getPoint_name().get().equals(rtaWaypoint))
            {
                // The RTA time string is passed unchanged as the section's TTA.
                p_section_model.setTta(rtaTime);
            }
        }
        return result;
    }
     
    /**
     * Reads the RTA entries from the RTA file and stores them in the
     * hashtable <code>timesForCallsign</code>
     */
    protected void readRTAFile()
    {
        StoriaMaffScenarioReader maffReader = (StoriaMaffScenarioReader)getScenarioReader();
        // Spaces encoded as %20 in the directory path are restored, and the file name is appended
        // directly to that path.
        String filename = maffReader.getMaffDirectory().getPath().replaceAll("%20", " ") + RTA_FILENAME;
        Reporter.Message("Reading from RTA file " + filename);
        BufferedReader rtaReader;
        try
        {
            rtaReader = new BufferedReader(new FileReader(filename));
            String line;
            String items[];
            timesForCallsign = new Hashtable();
            while ((line = rtaReader.readLine()) != null)
            {
                // Example: the line "AB123 ;X;Y" gives key "AB123" and value "X". A blank line, or
                // one without a semicolon, yields one item and is skipped.
                items = line.split(";");
                // skip blank or incomplete lines
                if (items.length < 2)
                {
                    continue;
                }
                Reporter.Debug("Adding from RTA file: " + items[0].trim() + " " + items[1]);
                // A callsign listed twice keeps the time from its later line.
                timesForCallsign.put(items[0].trim(), items[1]);
            }
            rtaReader.close();
        }
        catch (IOException ex)
        {
            Reporter.Error("Error reading RTA file.", ex);
        }
        // Set even after an IOException, so at most one read attempt is made.
        rtaFileRead = true;
    }
        
}
