/*
 * Writes one trajectory observation for each tracking flight in the FLIGHT manager every time
 * recordTracks is called. Each observation is a Rec_Run_Traj element with position, times, speeds
 * and flight levels. It holds child elements that refer to the callsign and, when known, to the
 * sector the flight last crossed into, and is then closed explicitly. A running counter numbers
 * the observations from 1, and stopRecording reports it.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;

import eec.storia.xml.parser.ParsingUtilities;

import jalvador.storia.rec.server.modules.writers.IasWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;

public class IasWriterImpl extends TrackWriter implements IasWriter {

  /**
   * Set in initialise, so recordTracks must not run before it.
   */
  private EntityManager  flightManager;
  /**
   * Pre-incremented for each observation, so the first n_obs is 1 and the final value equals the
   * number of observations written.
   */
  private int tracksCounter = 0;

  @Override
  public void initialise(ApplicationContext context,
                         XmlWriterAdaptor   xmlWriter) {
    super.initialise(context, xmlWriter);
    flightManager = context.database.getEntityManager("FLIGHT");
  }

  @Override
  public void recordTracks(double timeSeconds) {

    for(int i = 0; i < flightManager.getEntityCount(); i++) {
      Flight flight = (Flight)flightManager.getEntity(i);

      // Flights that are not tracking are skipped. A missing initial flight plan only logs a
      // warning, and the ssrcode attribute is then null.
      if(flight.isTracking()) {
        FlightPlan ifpl = flight.getInitialFlightPlan();
        if(ifpl == null) {
          Reporter.Warning("IasWriterImpl: recordTracks - ifpl was null for " +
                           flight.getCallsign());
        }

        // The planar x/y position is converted to latitude/longitude with the projector of the
        // flight's controller.
        LatLongPosition pos = flight.getController().getProjector().
                              toLatLong(flight.getPosition().x, flight.getPosition().y);

        int climbRateValue = flight.getTrack().getAircraftKinematics().getClimbRate();
        // The attitude code comes from the climb rate: a positive rate gives 1, a negative one 3
        // and zero 2, so a climb rate of -800 yields 3.
        int attitudeValue = climbRateValue > 0? 1: climbRateValue < 0? 3: 2;

        // The activity attribute is always 0, and an RFL of -675 is written as a null rfl
        // attribute.
        xmlWriter.appendElement("Rec_Run_Traj",
                   new String[]{"n_obs","latitude","longitude","reptime",
                   "simulator_time","heading","groundSpeed", "cfl","afl","rfl",
                   "rate_of_climb_descnt","attitude", "activity", "ssrcode"},
                   new String[]{Integer.toString(++tracksCounter),
                   ParsingUtilities.formatLatitudeStr(pos.getLatitudeStr()),
                   ParsingUtilities.formatLongitudeStr(pos.getLongitudeStr()),
                   getReportingTime(),
                   getSimulationTime(),
                   flight.getTrack() != null?
                      Integer.toString(flight.getPosition().h.getBearing()):"999",
                   decimalFormatter.format(flight.getTrack().getAircraftKinematics().getGroundSpeed()),
                   Integer.toString(flight.getClearance().getCFL()),
                   Integer.toString(flight.getTrack().getAircraftKinematics().getAFL()),
                   flight.getRFL() != -675? Integer.toString(flight.getRFL()): null,
                   Integer.toString(climbRateValue),
                   String.valueOf(attitudeValue),
                   String.valueOf(0),
                   ifpl != null ? ifpl.getSsrCodeString() : null
                   },
                   false);

        //Rec_Run_Traj referTo Flight
        xmlWriter.appendElement("Rec_Run_Traj_referTo_callsign",
                   new String[]{"object_type","callsign"},
                   new String[]{"Flight",flight.getCallsign()},true);

        //Rec_Run_Traj referTo Sector
        if(flight != null && flight.getLastSectorCrossing() != null) {
          // Names the destination sector of the flight's last sector crossing, and is written only
          // when such a crossing exists.
          xmlWriter.appendElement("Rec_Run_Traj_referTo_sector_geo",
                   new String[]{"object_type","sector_geo"},
                   new String[]{"Sector", flight.getLastSectorCrossing().getToSector().getName()},true);
        }

        xmlWriter.appendCloseElement("Rec_Run_Traj");
      }
    }
  }

  @Override
  public void stopRecording() {
    Reporter.Message("IasWriterImpl - " + tracksCounter + " track events recorded");
  }

}
