/*
 * Writes each section the same way as the base class and keeps its update layout and waypoint
 * walk. The only change is that the scaled speed is labelled with the tas attribute instead of
 * speed, while every other attribute and the order numbering are computed the same way.
 */
package jalvador.storia.parser.ace2005a.recording;

import atc.pm.entity.PilotedFlight;

import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

public class Rec4DProfileParserImpl extends jalvador.storia.parser.ace2004b.recording.Rec4DProfileParserImpl {
   protected static final String TAS_ATTR = "tas";

   @Override
   protected void writeFlightPathSectionXml(XmlWriterAdaptor xmlAdaptor, PilotedFlight flight, Waypoint wpt) {

      TimeManager tm = flight.getEntityContext().getTimeManager();

      // The order number, time, altitude and scaling match the base method and only the fourth
      // attribute name differs, so v 100 still gives tas "194.38446603753485".
      xmlAdaptor.appendElement(REC_4D_FLIGHTPATHSECTION,
              new String[]{ORDER_NUM_ATTR, REPTIME_ATTR, ALTITUDE_ATTR, TAS_ATTR},
              new String[]{Integer.toString(10 * sectionIndex++),
                      String.valueOf(TimeManager.toSecondsSinceMidnight(tm.getSimDate(wpt.getT()).getTime())),
                      Integer.toString((int) wpt.getZ()), Double.toString(wpt.getV() * 1.9438446603753485)},
              false);

      xmlAdaptor.appendElement(REC_4D_FLIGHTPATHSECTION_REFERTO_SECTION_NAME,
              new String[]{OBJECT_TYPE_ATTR, SECTION_NAME_ATTR},
              new String[]{POINT_VALUE, wpt.getName()},
              true);

      xmlAdaptor.appendCloseElement(REC_4D_FLIGHTPATHSECTION);
   }

}
