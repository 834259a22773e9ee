/*
 * Records each TCAS advisory as one Rec_TCAS_RA XML element that holds nested reference children.
 * One child names the advisory's own callsign, and one more is added for each involved aircraft.
 * The planar position is first converted to latitude and longitude with the context projector and
 * formatted by ParsingUtilities. A running counter numbers every record as n_obs, and
 * stopRecording reports the total.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.common.entity.TCASAdvisory;

import eec.storia.xml.parser.ParsingUtilities;

import jalvador.storia.rec.server.modules.writers.TcasWriter;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

import java.util.List;

public class TcasWriterImpl extends AbstractXmlWriter implements TcasWriter {

    private static final String REC_TCAS_RA = "Rec_TCAS_RA";
    private static final String REC_TCAS_RA_REFERTO_CALLSIGN = "Rec_TCAS_RA_referTo_callsign";
    private static final String REC_TCAS_RA_REFERTO_INVOLVED_FLIGHT = "Rec_TCAS_RA_referTo_involved_flight";
 
    protected static final String LATITUDE_ATTR = "latitude";
    protected static final String LONGITUDE_ATTR = "longitude";
    protected static final String ALTITUDE_ATTR = "altitude";    
    private static final String RESOLUTION_ATTR = "resolution";    
    private static final String SOURCE_ATTR = "source";    
    private static final String ADVISORY_TYPE_ATTR = "advisory_type";    
    private static final String INVOLVED_FLIGHT_ATTR = "involved_flight";    
    
    /**
     * Post-incremented once per advisory, so the first record gets n_obs 1, the second gets 2, and
     * so on.
     */
    private int tcasCounter = 1;

    public void recordTCASAdvisory(TCASAdvisory tcasAdvisory, Position position, String advisoryType) {

        String callsign = tcasAdvisory.getCallsign();
        // Only x and y are projected; the altitude attribute is taken from the advisory, not from
        // this position.
        LatLongPosition pos = context.projector.toLatLong(position.x, position.y);

        // The false flag leaves this element open so the reference children below are nested
        // inside it until the closing call. The source code is used as an index into
        // raSourceStrings, so a value outside that array throws ArrayIndexOutOfBoundsException
        // before anything is written. Reporting and simulator times come from inherited helpers.
        xmlWriter.appendElement(REC_TCAS_RA,
                                new String[] {"n_obs",
                                          "reptime",
                                          "simulator_time",
                                          LATITUDE_ATTR,
                                          LONGITUDE_ATTR,
                                          ALTITUDE_ATTR,
                                          RESOLUTION_ATTR,
                                          SOURCE_ATTR,
                                          ADVISORY_TYPE_ATTR},
                                new String[] {Integer.toString(tcasCounter++),
                                          getReportingTime(),
                                          getSimulationTime(),
                                          ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()),
                                          ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()),
                                          Integer.toString(tcasAdvisory.getAltitude()),
                                          tcasAdvisory.getResolution(),
                                          TCASAdvisory.raSourceStrings[tcasAdvisory.getSource()],
                                          advisoryType},
                                false);

        // The true flag writes this child as a complete element, so no separate close is appended
        // for it.
        xmlWriter.appendElement(REC_TCAS_RA_REFERTO_CALLSIGN,
                                new String[] {"object_type", "callsign"},
                                new String[] {"Flight", callsign},
                                true);

        // A null list adds no involved-flight children, and an empty one adds none either. The raw
        // List's entries are cast to String, so any other element type throws ClassCastException
        // partway through the record.
        List aircraftList = tcasAdvisory.getInvolvedAircraft();
        if (aircraftList != null) {
            for (int i=0; i < aircraftList.size(); i++) {
                xmlWriter.appendElement(REC_TCAS_RA_REFERTO_INVOLVED_FLIGHT,
                                        new String[] {"object_type", INVOLVED_FLIGHT_ATTR},
                                        new String[] {"Flight", (String)aircraftList.get(i)},
                                        true);                
            }
        }
        
        // Must follow the children: moving it earlier would leave them outside the advisory
        // element.
        xmlWriter.appendCloseElement(REC_TCAS_RA);
    }

    public void stopRecording() {
        // the counter starts at 1, so the number recorded is one less
        Reporter.Message("TcasWriterImpl - " + (tcasCounter - 1) + " TCAS events recorded");
    }
}
