/*
 * Records pilot-side activity for the flights in the PILOT manager: periodic track observations,
 * pilot orders and trajectory events. Tracks are written as Rec_Run_Traj elements with references
 * to the sector on the pilot's frequency, to the callsign and to the current sector of the ground
 * flight found by callsign in FLIGHT. Orders from a request context and datalink clearances both
 * go through one private method that writes a Rec_Pilot_Order element with its references. A
 * profile parser writes the trajectory events. Three counters number tracks, orders and trajectory
 * events from 1. initialise must run first to fetch the managers and the parser.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.common.orders.Order;
import atc.datalink.messages.DatalinkDialogues;
import atc.fm.entity.Flight;
import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Sector;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.context.RequestContext;
import torretec.utilities.context.requestorigin.CwpRequestOrigin;
import torretec.utilities.context.requestorigin.RequestOrigin;

import eec.storia.xml.parser.ParsingUtilities;

import jalvador.storia.parser.recording.Rec4DProfileParser;
import jalvador.storia.rec.server.modules.writers.PmWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

public class PmWriterImpl extends TrackWriter implements PmWriter {

  //XML Strings
  protected static final String REC_PILOT_ORDER_REFERTO_DATALINK_CWP_NAME    =  "Rec_Pilot_Order_referTo_datalink_cwp_name";
  protected static final String DATALINK_CWP_NAME_ATTR = "datalink_cwp_name";
  protected static final String ISDATALINKORDER_ATTR = "isDatalinkOrder";

  /**
   * The trajectory-event path sets the event, the counter and both times on this shared parser
   * before each writeXml.
   */
  protected Rec4DProfileParser profileParser;

  private EntityManager pilotedFlightManager,
                        flightManager,
                        sectorManager;

  /**
   * Each counter is pre-incremented as its element is written, so it numbers the elements from 1
   * and holds the total that stopRecording reports.
   */
  private int tracksCounter = 0,
              ordersCounter = 0,
              trajCounter = 0;

  @Override
  public void initialise(ApplicationContext context,
                         XmlWriterAdaptor   xmlWriter) {

    super.initialise(context, xmlWriter);

    sectorManager = context.database.getEntityManager("SECTOR");
    pilotedFlightManager = context.database.getEntityManager("PILOT");
    flightManager = context.database.getEntityManager("FLIGHT");
    profileParser = (Rec4DProfileParser)getXmlParser(Rec4DProfileParser.class);
  }

  @Override
  public void recordTracks(double timeSeconds) {

    // Only piloted flights that are tracking produce an observation.
    for(int i = 0; i < pilotedFlightManager.getEntityCount(); i++) {

      PilotedFlight pilotedFlight = (PilotedFlight)pilotedFlightManager.getEntity(i);

      if(pilotedFlight.isTracking()) {
        FlightPlan ifpl = pilotedFlight.getInitialFlightPlan();
        // The ground flight is looked up by callsign and may be absent; it only supplies the
        // cleared level and the geographic sector.
        Flight gndFlight = (Flight)flightManager.getEntity(pilotedFlight.getCallsign());

        LatLongPosition pos = pilotedFlight.getController().getProjector().
                              toLatLong(pilotedFlight.getPosition().x, pilotedFlight.getPosition().y);

        int climbRateValue = pilotedFlight.getAircraftKinematics().getClimbRate();
        // A positive climb rate gives attitude 1, a negative one 3 and zero 2.
        int attitudeValue = climbRateValue > 0? 1: climbRateValue < 0? 3: 2;

        // cfl is the ground flight's cleared level when a ground flight with a clearance exists,
        // otherwise the piloted flight's actual level; with no ground flight and an AFL of 350,
        // cfl is 350. An RFL of -675 gives a null rfl attribute, and activity is always 0.
        xmlWriter.appendElement("Rec_Run_Traj",
                   new String[]{"n_obs","latitude","longitude","reptime",
                   "simulator_time","heading","groundSpeed", "mach", "tas", "cfl","afl","rfl",
                   "rate_of_turn","rate_of_climb_descnt","attitude","activity", "ssrcode"},
                   new String[]{Integer.toString(++tracksCounter),
                   ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()),
                   ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()),
                   getReportingTime(),
                   getSimulationTime(),
                   pilotedFlight.getHeading() != null ?
                      Integer.toString(pilotedFlight.getPosition().h.getBearing()) : "999",
                   decimalFormatter.format(pilotedFlight.getAircraftKinematics().getGroundSpeed()),
                   decimalFormatter.format(pilotedFlight.getMachSpeed()),
                   String.valueOf(pilotedFlight.getAircraftKinematics().getTAS()),
                   Integer.toString(gndFlight != null && gndFlight.getClearance() != null?
                      gndFlight.getClearance().getCFL() : pilotedFlight.getAircraftKinematics().getAFL()),
                   Integer.toString(pilotedFlight.getAircraftKinematics().getAFL()),
                   pilotedFlight.getRFL() != -675? Integer.toString(pilotedFlight.getRFL()): null,
                   decimalFormatter.format(pilotedFlight.getRateOfTurn()),
                   Integer.toString(climbRateValue),
                   String.valueOf(attitudeValue),
                   String.valueOf(0),
                   ifpl.getSsrCodeString()
                   },
                   false);

          // Rec_Run_Traj referTo Sector
          if (pilotedFlight.getFrequency() != -1) {
            // Written only when the frequency is not -1, and the sector name can still be null
            // when no sector uses that frequency.
            xmlWriter.appendElement("Rec_Run_Traj_referTo_sector_on_frequency",
                    new String[] {"object_type","sector_on_frequency"},
                    new String[] {"Sector", getSectorOnFrequency(pilotedFlight.getFrequency())},true);
          }

          // Rec_Run_Traj referTo Flight
           xmlWriter.appendElement("Rec_Run_Traj_referTo_callsign",
                   new String[]{"object_type","callsign"},
                   new String[]{"Flight",pilotedFlight.getCallsign()},true);

           // Rec_Run_Traj referTo Sector (ground flight)
           if (gndFlight != null && gndFlight.getCurrentSector() != null) {
                   // Omitted when no ground flight matches the callsign or when that flight has no
                   // current sector.
                   xmlWriter.appendElement("Rec_Run_Traj_referTo_sector_geo",
                           new String[]{"object_type","sector_geo"},
                           new String[]{"Sector", gndFlight.getCurrentSector().getName()},true);
           }

        xmlWriter.appendCloseElement("Rec_Run_Traj");
      }
    }

  }

  @Override
  public void recordPilotOrder(Order          order,
                               RequestContext requestContext,
                               double         timeSeconds) {

    // A CWP name is taken only when the origin is a CwpRequestOrigin; without a request context
    // both the origin and the name are null.
    RequestOrigin reqOrigin       = requestContext != null ? requestContext.getRequestOrigin() : null;
    String        cwpName         = reqOrigin != null && reqOrigin instanceof CwpRequestOrigin ? ((CwpRequestOrigin)reqOrigin).cwpName : null;
    String        datalinkDialogueNumber = null;
    String        datalinkDialogue = null;

    // Any non-null origin, whatever its type, supplies a dialogue number and the fixed dialogue
    // string at index 1, so the order is then marked as a datalink order.
    if(reqOrigin != null) {

      datalinkDialogueNumber = Integer.toString(reqOrigin.getDatalinkDialaogueNumber());
      datalinkDialogue = DatalinkDialogues.dialogueStrings[1];

    }
    recordPilotOrder(order, datalinkDialogueNumber, datalinkDialogue, cwpName);

  }

  @Override
  public void recordDatalinkClearanceEvent(Order  clearanceOrder,
                                           int    dialogueSerialNumber,
                                           String datalinkDialogue,
                                           String cwpName) {

    // A datalink clearance always has a dialogue number, so it is always recorded with
    // isDatalinkOrder Y.
    recordPilotOrder(clearanceOrder, Integer.toString(dialogueSerialNumber), datalinkDialogue, cwpName);

  }

  @Override
  public void recordTrajectoryEvent(TrajectoryEvent trajectoryEvent) {

    PilotedFlight flight = trajectoryEvent.getPilotedFlight();

    // Events of flights that are not tracking are dropped and do not advance trajCounter.
    if(!flight.isTracking()) return;

    // All four setters must run before writeXml, so that the parser writes this event with its own
    // number and times.
    profileParser.setEvent(trajectoryEvent);
    profileParser.setCounter(++trajCounter);
    profileParser.setReportingTime(getReportingTime());
    profileParser.setSimulationTime(getSimulationTime());
    profileParser.writeXml(xmlWriter);
  }

  private void recordPilotOrder(Order  order,
                                String datalinkDialogueNumber,
                                String datalinkDialogue,
                                String cwpName) {

    // The order's flight is cast directly to PilotedFlight, and its frequency picks the sector
    // reference, which is written even when the lookup returns null.
    PilotedFlight pilotedFlight = (PilotedFlight)order.getFlight();
    String sectorName = getSectorOnFrequency(pilotedFlight.getFrequency());

    // isDatalinkOrder is Y exactly when a dialogue number was given, and the dialogue string and
    // number fill param1 and param2. reptime comes from the simulation clock as seconds since
    // midnight, while simulator_time is derived from the system clock.
    xmlWriter.appendElement("Rec_Pilot_Order",
                            new String[]{"n_obs","reptime","simulator_time",
                                         "order_type", "order_text",
                                         ISDATALINKORDER_ATTR,
                                         "param1", "param2"},
                            new String[]{Integer.toString(++ordersCounter),
                                         String.valueOf(TimeManager.toSecondsSinceMidnight(context.simClock.getDate())),
                                         String.valueOf(TimeManager.toSecondsSinceMidnight(System.currentTimeMillis()) * 1000L),
                                         order.getOrderType(),
                                         order.getOrderText(),
                                         datalinkDialogueNumber == null ? "N" : "Y",
                                         datalinkDialogue, datalinkDialogueNumber},
                                         false);

     //Rec_Pilot_Order referTo Flight
     xmlWriter.appendElement("Rec_Pilot_Order_referTo_callsign",
                              new String[]{"object_type", "callsign"},
                              new String[]{"Flight", order.getFlight().getCallsign()},
                              true);

     // Rec_Pilot_Order referTo Sector
     xmlWriter.appendElement("Rec_Pilot_Order_referTo_sector",
                              new String[]{"object_type", "sector"},
                              new String[]{"Sector", sectorName},
                              true);

     // Rec_Pilot_Order referTo datalink cwp
     if(cwpName != null) {
       // The CWP reference is added only when a CWP name is known.
       xmlWriter.appendElement(REC_PILOT_ORDER_REFERTO_DATALINK_CWP_NAME,
                               new String[]{"object_type", DATALINK_CWP_NAME_ATTR},
                               new String[]{"Cwp", cwpName},
                               true);
     }

     xmlWriter.appendCloseElement("Rec_Pilot_Order");
  }

  /**
   * Scans the SECTOR entities in order and returns the name of the first one whose frequency
   * equals the given value exactly, or null when none matches.
   */
  private String getSectorOnFrequency(double frequency) {

    for(int i = 0; i < sectorManager.getEntityCount(); i++) {

      Sector sector = (Sector)sectorManager.getEntity(i);
      if(sector.getFrequency() == frequency)
        return sector.getName();
    }

    return null;
  }

  @Override
  public void stopRecording() {
    Reporter.Message("PmWriterImpl - " + tracksCounter + " track events recorded");
    Reporter.Message("PmWriterImpl - " + ordersCounter + " order events recorded");
    Reporter.Message("PmWriterImpl - " + trajCounter   + " trajectory events recorded");
  }

}
