/*
 * Writes one recorded trajectory update as nested XML: an outer update element with the record
 * counter and times, a reference to the flight's callsign, then a flight-path element holding one
 * section element per fix of the trajectory. writeXml walks the waypoint chain and calls
 * writeFlightPathSectionXml for each fix. The two methods share sectionIndex, which writeXml
 * resets and each section write increments to build the order numbers. The event, counter,
 * reporting time and simulation time must be set through the inherited setters before writeXml
 * runs.
 */
package jalvador.storia.parser.ace2004b.recording;

import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;

import jalvador.storia.parser.recording.Rec4DProfileParser;

import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

public class Rec4DProfileParserImpl extends Rec4DProfileParser {

   //keywords list

   protected static final String REC_4DPROFILE_UPDATES = "Rec_4DProfile_Updates";
   protected static final String REC_4D_FLIGHTPATH = "Rec_4D_FlightPath";
   protected static final String REC_4D_FLIGHTPATHSECTION = "Rec_4D_FlightPathSection";

   protected static final String REC_4DPROFILE_UPDATES_REFERTO_CALLSIGN = "Rec_4DProfile_Updates_referTo_callsign";
   protected static final String REC_4D_FLIGHTPATHSECTION_REFERTO_SECTION_NAME = "Rec_4D_FlightPathSection_referTo_section_name";

   //attributes list

   protected static final String FLIGHT_PATH_NAME_ATTR = "flight_path_name";
   protected static final String SECTION_NAME_ATTR = "section_name";
   protected static final String ORDER_NUM_ATTR = "order_num";
   protected static final String ALTITUDE_ATTR = "altitude";
   protected static final String SPEED_ATTR = "speed";
   protected static final String CFL_ATTR = "cfl";

   //additional attributes

   protected int sectionIndex;

   public Rec4DProfileParserImpl() {
   }

   /**
    * theEvent must be a TrajectoryEvent, or the cast below throws ClassCastException; repTime and
    * counter also name the flight path, so with callsign AB12, repTime 3600 and counter 5 the path
    * is AB12_3600_5.
    */
   public void writeXml(XmlWriterAdaptor xmlAdaptor) {

      //retrieve Event class instance
      TrajectoryEvent trajectoryEvent = (TrajectoryEvent) theEvent;

      PilotedFlight flight = trajectoryEvent.getPilotedFlight();

      String counterStr = Integer.toString(counter);

      //create 1-level element REC_4DPROFILE_UPDATES

      xmlAdaptor.appendElement(REC_4DPROFILE_UPDATES,
              new String[]{N_OBS_ATTR, REPTIME_ATTR, SIMULATOR_TIME_ATTR},
              new String[]{counterStr, repTime, simTime},
              false);

      // This reference element is passed true and gets no appendCloseElement, while the elements
      // passed false are closed explicitly further on.
      xmlAdaptor.appendElement(REC_4DPROFILE_UPDATES_REFERTO_CALLSIGN,
              new String[]{OBJECT_TYPE_ATTR, CALLSIGN_ATTR},
              new String[]{FLIGHT_VALUE, flight.getCallsign()}, true);

      //create 2-level element REC_4D_FLIGHTPATH

      xmlAdaptor.appendElement(REC_4D_FLIGHTPATH,
              new String[]{FLIGHT_PATH_NAME_ATTR, CFL_ATTR},
              new String[]{flight.getCallsign() + "_" + repTime + "_" + counterStr, Integer.toString(flight.getClearance().getCFL())},
              false);

      //iterate over all trajectory sections
      Waypoint wpt = trajectoryEvent.getTrajectory().getFirstWaypoint();
      // The reset happens on every call, so each update's numbering starts again rather than
      // continuing from the previous event.
      sectionIndex = 1; //first section has number one

      while (wpt != null) {

         //consider only fixes (not trigger points)
         if (wpt.isFix()) {
            // Only fixes advance sectionIndex, so skipped trigger points leave no gaps: fix A, a
            // trigger point, then fix B get order numbers 10 and 20.
            writeFlightPathSectionXml(xmlAdaptor, flight, wpt);
         }

         //iterate to the next waypoint in the trajectory
         wpt = wpt.nextConstraint();
      }

      //close the 2-level element REC_4D_FLIGHTPATH
      xmlAdaptor.appendCloseElement(REC_4D_FLIGHTPATH);

      //close 1-level element REC_4DPROFILE_UPDATES
      xmlAdaptor.appendCloseElement(REC_4DPROFILE_UPDATES);
   }

   //sub-methods

   //creates REC_4D_FLIGHTPATHSECTION element
   protected void writeFlightPathSectionXml(XmlWriterAdaptor xmlAdaptor, PilotedFlight flight, Waypoint wpt) {

      // The time manager turns the waypoint's time t into a simulated date, which is then written
      // as seconds since midnight in reptime.
      TimeManager tm = flight.getEntityContext().getTimeManager();

      // The order number is ten times the index, and the index then advances, so index 1 gives
      // "10" and index 2 gives "20". The altitude is truncated to int, so z 350.9 gives "350". The
      // speed is v times 1.9438446603753485, so v 100 gives "194.38446603753485".
      xmlAdaptor.appendElement(REC_4D_FLIGHTPATHSECTION,
              new String[]{ORDER_NUM_ATTR, REPTIME_ATTR, ALTITUDE_ATTR, SPEED_ATTR},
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
