package eec.storia.xml.utilities;

import selleVia.vo.AcrModelModel;
import selleVia.vo.AircraftModel;
import selleVia.vo.AirportModel;
import selleVia.vo.AirspaceEnvModel;
import selleVia.vo.AirwayModel;
import selleVia.vo.AtcCentreModel;
import selleVia.vo.ConstraintConfigEnvModel;
import selleVia.vo.ConstraintModel;
import selleVia.vo.ControlModel;
import selleVia.vo.ControllerModel;
import selleVia.vo.CwpModel;
import selleVia.vo.ECHOES_Model;
import selleVia.vo.ExerciseModel;
import selleVia.vo.HoldingStackModel;
import selleVia.vo.LetterOfAgreementModel;
import selleVia.vo.MeteoEnvModel;
import selleVia.vo.PilotModel;
import selleVia.vo.PointModel;
import selleVia.vo.PseudoPilotModel;
import selleVia.vo.PwpModel;
import selleVia.vo.ReferenceEnvModel;
import selleVia.vo.RunExerciseModel;
import selleVia.vo.RunwayModel;
import selleVia.vo.SectorModel;
import selleVia.vo.SectorisationModel;
import selleVia.vo.SidModel;
import selleVia.vo.SimulModel;
import selleVia.vo.StarModel;
import selleVia.vo.TrafficEnvModel;

import gsdk.utilities.Reporter;

import java.util.HashMap;

/**
 * <p>Builder class that takes items from the SeRSt model and builds a STORIA model (which has the root Simulation and branches down to important objects such
 * as controllers etc.).</p>
 */
public class StoriaXmlModelBuilder
{
  /**
   * Tolerance for comparing float sector frequencies when merging ATC centres. For example,
   * 132.450 and 132.4505 differ by 0.0005 and match, while 132.450 and 132.452 differ by 0.002 and
   * do not.
   */
  private static final double DELTA_FREQ = 0.001;
  /**
   * The meteo description is compared with equals, so it must match this value exactly, including
   * case.
   */
  private static final String WIND_RECORD = "WIND_MESURE";
  private static final String TEMP_RECORD = "DELTA_ISA";


  // The model (with links)
  protected SimulModel simulationEnv;
  protected ExerciseModel exerciseEnv;
  protected ReferenceEnvModel referenceEnv;
  protected AirspaceEnvModel airspaceEnv;
  protected ConstraintConfigEnvModel conConfigEnv;
  protected MeteoEnvModel meteoEnv;
  protected TrafficEnvModel trafficEnv;


  // A HashMap to hold the names of points added so far, used to make sure that we don't end up with multiple entries in the points store when the points
  // are the same
  private HashMap pointNames;

  /**
   * Constructor
   */
  public StoriaXmlModelBuilder()
  {
    // initialise() is protected and called from the constructor, so an override runs before any
    // subclass field initialisers.
    initialise();
  }

  /**
   * <p>Initialise the storage elements of the model.</p>
   */
  protected void initialise()
  {
    // Instantiate all of the model objects
    simulationEnv = new SimulModel();
    exerciseEnv = new ExerciseModel();
    referenceEnv = new ReferenceEnvModel();
    airspaceEnv = new AirspaceEnvModel();
    conConfigEnv = new ConstraintConfigEnvModel();
    meteoEnv = new MeteoEnvModel();
    trafficEnv = new TrafficEnvModel();

    // Set the links
    setLinks();

    // This runs once per builder, so the default PWP with id "0" is always the first PWP, ahead of
    // any PWP added for pseudo pilots.
    addDummyObjects();

    // Initialise the hash map to hold point names
    pointNames = new HashMap(200);
  }

  /**
   * <p>Set the links between the model objects.</p>
   */
  protected void setLinks()
  {
    // Merges write into these child objects, and the root returned by getBuiltModel reaches them
    // only through these lists.
    simulationEnv.referenceEnvs.add(referenceEnv);
    simulationEnv.exercises.add(exerciseEnv);
    exerciseEnv.airspaceEnvs.add(airspaceEnv);
    exerciseEnv.constraintConfigEnvs.add(conConfigEnv);
    exerciseEnv.meteoEnvs.add(meteoEnv);
    exerciseEnv.trafficEnvs.add(trafficEnv);
  }

  protected void addDummyObjects()
  {
    // Make sure that there's one default pwp in the exercise
    PwpModel pwpModel = new PwpModel();
    pwpModel.setPwp_id("0");
    pwpModel.setDescription("Default dummy PWP object.");
    exerciseEnv.pwps.add(pwpModel);
  }

  /**
   * <p>Add a new storia xml model to the model. This method will aim to add the elements in to the correct
   * location, using the information in the model to do so.</p>
   *
   * @param aModel The model to add.
   */
  public void addModel(ECHOES_Model aModel)
  {
    // aModel must not be null. A null fails every instanceof test and reaches toString() in the
    // final warning.
    if(aModel instanceof ExerciseModel)
    {
      mergeModel((ExerciseModel) aModel);
    }
    else if (aModel instanceof TrafficEnvModel)
    {
      mergeModel((TrafficEnvModel) aModel);
    }
    else if (aModel instanceof AirspaceEnvModel)
    {
      mergeModel((AirspaceEnvModel) aModel);
    }
    else if (aModel instanceof MeteoEnvModel)
    {
      mergeModel((MeteoEnvModel) aModel);
    }
    else if (aModel instanceof AirportModel)
    {
      mergeModel((AirportModel) aModel);
    }
    else if (aModel instanceof AirwayModel)
    {
      mergeModel((AirwayModel) aModel);
    }
    else if (aModel instanceof AtcCentreModel)
    {
      mergeModel((AtcCentreModel) aModel);
    }
    else if (aModel instanceof HoldingStackModel)
    {
      mergeModel((HoldingStackModel) aModel);
    }
    else if (aModel instanceof PointModel)
    {
      mergeModel((PointModel) aModel);
    }
    else if (aModel instanceof RunwayModel)
    {
      mergeModel((RunwayModel) aModel);
    }
    else if (aModel instanceof SectorModel)
    {
      mergeModel((SectorModel) aModel);
    }
    else if (aModel instanceof SidModel)
    {
      mergeModel((SidModel) aModel);
    }
    else if (aModel instanceof StarModel)
    {
      mergeModel((StarModel) aModel);
    }
    else if (aModel instanceof ConstraintModel)
    {
      mergeModel((ConstraintModel) aModel);
    }
    else if (aModel instanceof LetterOfAgreementModel)
    {
      mergeModel((LetterOfAgreementModel) aModel);
    }
    else if (aModel instanceof AircraftModel)
    {
      mergeModel((AircraftModel) aModel);
    }
    else if (aModel instanceof AcrModelModel)
    {
      mergeModel((AcrModelModel) aModel);
    }
    else if (aModel instanceof RunExerciseModel)
    {
      mergeModel((RunExerciseModel) aModel);
    }
    else
    {
      Reporter.Warning("SXMB: Unexpected STORIA XML item added: " + aModel.toString());
    }
  }

  /**
   * <p>Get the model that has been built up.</p>
   *
   * @return The built model.
   */
  public ECHOES_Model getBuiltModel()
  {
    // Every call returns the same root instance, so later addModel calls still change a model
    // already handed out.
    return simulationEnv;
  }

  /**
   * <p>Merge a new exercise model in to the model.</p>
   *
   * @param aModel The exercise model to merge in to information.
   */
  protected void mergeModel(ExerciseModel aModel)
  {
    // Only the start date and time are taken. Each later exercise overwrites the values set by the
    // earlier one.
    exerciseEnv.setStart_date(aModel.getStart_date());
    exerciseEnv.setStart_time(aModel.getStart_time());
  }

  /**
   * <p>Merge a new airspace environment to the model.</p>
   *
   * @param aModel AirspaceEnvModel to merge in to information.
   */
  protected void mergeModel(AirspaceEnvModel aModel)
  {
    // Items are dealt with as follows:
    // 1) If there is an atc centre, transfer all volumes, otherwise take over the non-controlled areas
    // 2) For each point, just add point if not already added to list
    // 3) For the first atc centre/sector pair, add sector to existing atc centre with same id
    if(aModel.atcCentres.size() >= 1)
    {
      // Volumes and points are stored before the centre lookup, so they are kept even when no
      // stored centre matches.
      airspaceEnv.volumes.addAll(aModel.volumes);

      // pointNames acts as a set of names; its values are always null. A point whose name is
      // already recorded is skipped.
      for(int p=0; p<aModel.points.size(); p++)
      {
        PointModel thisPoint = (PointModel)aModel.points.get(p);
        String pointName = thisPoint.getPoint_name().get();
        if(!pointNames.containsKey(pointName))
        {
          airspaceEnv.points.add(thisPoint);
          pointNames.put(pointName, null);
        }
      }

      // Only the first centre, its first sector and its first sectorisation are read, so each list
      // must have at least one entry.
      AtcCentreModel LorAtcCentre = (AtcCentreModel)aModel.atcCentres.get(0);
      SectorModel LorSector = (SectorModel)LorAtcCentre.sectors.get(0);
      SectorisationModel LorSectorisation = (SectorisationModel)LorAtcCentre.sectorisations.get(0);

      // Identify matching centre & sector
      long LorCentreID = LorSector.getAtc_centre_id().getValue();
      // Stored centres come from earlier AtcCentreModel merges without sectors. Those must be
      // merged before this environment, or nothing matches.
      for(int c=0; c<airspaceEnv.atcCentres.size(); c++)
      {
        AtcCentreModel thisAtcCentre = (AtcCentreModel)airspaceEnv.atcCentres.get(c);
        if(thisAtcCentre.getAtc_centre_id().getValue() == LorCentreID)
        {
          // Add sector to this atc centre
          thisAtcCentre.sectors.add(LorSector);

          // Add sectorisation to that centre. Always check against the first (and only) sectorisation already stored (if any)
          // to make sure that we've not had a different sectorisation, but the same atc centre
          if(thisAtcCentre.sectorisations.size() < 1)
          {
            // The name is prefixed with the centre name, e.g. centre "C1" and sectorisation "S2"
            // give "C1_S2". This happens only for the first sectorisation stored in a centre.
            LorSectorisation.setSectorisation_name(thisAtcCentre.getAtc_centre_name()+"_"+LorSectorisation.getSectorisation_name());

            thisAtcCentre.sectorisations.add(LorSectorisation);
          }
          else
          {
            // Just add open sectors from LorSectorisation to first in this centre
            SectorisationModel storedSectorisation = (SectorisationModel)thisAtcCentre.sectorisations.get(0);
            // The incoming sectorisation object itself is dropped here. Only its open sectors are
            // kept, inside the stored one.
            storedSectorisation.openSectors.addAll(LorSectorisation.openSectors);
          }

          // The search stops at the first stored centre whose id matches.
          return;
        }
      }

      Reporter.Warning("SXMB: No match found for sector "+LorSector.getSector_name()+" in "+LorSector.getAtc_centre_name()+
                         "/"+LorSector.getAtc_centre_id());
    }
    else
    {
      // This replaces the list reference rather than appending, so the last environment without
      // centres wins.
      airspaceEnv.nonControlledAreas = aModel.nonControlledAreas;
    }
  }

  /**
   * <p>Merge a new meteo environment to the model.</p>
   *
   * @param aModel MeteoEnvModel to merge in to information.
   */
  protected void mergeModel(MeteoEnvModel aModel)
  {
    // The information to extract depends on the meteo type
    String description = aModel.getDescription().get();
    // The description must be present. Any value other than the two record names is only reported.
    if(description.equals(WIND_RECORD))
    {
      meteoEnv.setDefault_wind_heading(aModel.getDefault_wind_heading().getValue());
      meteoEnv.setDefault_wind_speed(aModel.getDefault_wind_speed().getValue());
    }
    else if(description.equals(TEMP_RECORD))
    {
      meteoEnv.setDefault_tmp(aModel.getDefault_tmp().getValue());
    }
    else
    {
      Reporter.Warning("SXMB: Received meteo of unexpected type: "+description);
    }
  }

  /**
   * <p>Merge a new TrafficEnvModel to the model.</p>
   *
   * @param aModel TrafficEnvModel to merge in to information.
   */
  protected void mergeModel(TrafficEnvModel aModel)
  {
    // Only the first flight and flight path are taken over
    trafficEnv.flights.add(aModel.flights.get(0));
    // Both lists must hold at least one entry. Entries after the first are ignored.
    trafficEnv.flightPaths.add(aModel.flightPaths.get(0));
  }

  /**
   * <p>Merge a new airport model in to information.</p>
   *
   * @param aModel AirportModel to merge to model.
   */
  protected void mergeModel(AirportModel aModel)
  {
    airspaceEnv.airports.add(aModel);

    // need to extract point information
    String airport_name=aModel.getAirport_name().get();
    // The check is keyed by the airport name, not the point's own name. The airport itself is
    // always added above.
    if(!pointNames.containsKey(airport_name))
    {
      PointModel pointModel=(PointModel)aModel.Point_locationPoints.get(0) ;
      // This retypes the point object shared with the airport's own location list.
      pointModel.setPoint_type("AIRPORT");
      airspaceEnv.points.add(pointModel);
      pointNames.put(airport_name, null);
    }
  }

  /**
   * <p>Merge an airway model in to information.</p>
   *
   * @param aModel AirwayModel to merge in to information.
   */
  protected void mergeModel(AirwayModel aModel)
  {
    airspaceEnv.airways.add(aModel);
  }

  /**
   * <p>Merge an ATC centre model in to information.</p>
   *
   * @param aModel AtcCentreModel to merge in to information.
   */
  protected void mergeModel(AtcCentreModel aModel)
  {
    // A centre with sectors only carries pseudo pilot information for sectors already stored
    if(aModel.sectors.size() >= 1)
    {
      // Pseudo pilots attach only to sectors already placed in centres by an earlier
      // AirspaceEnvModel merge.
      for(int c=0; c<airspaceEnv.atcCentres.size(); c++)
      {
        AtcCentreModel thisAtcCentre = (AtcCentreModel)airspaceEnv.atcCentres.get(c);

        // Now look through all sectors already moved across and look for matching frequency
        for(int s=0; s<thisAtcCentre.sectors.size(); s++)
        {
          SectorModel thisSector = (SectorModel)thisAtcCentre.sectors.get(s);
          float thisFrequency = thisSector.getFrequency().getValue();
          // Now look for sectors in input centre with same frequency
          for(int i=0; i<aModel.sectors.size(); i++)
          {
            SectorModel candSector = (SectorModel)aModel.sectors.get(i);
            float deltaFreq = candSector.getFrequency().getValue() - thisFrequency;
            if(Math.abs(deltaFreq) < DELTA_FREQ)
            {
              // Match! Move pseudo pilot info across to stored ATC sector
              PseudoPilotModel candPseudoPilot = (PseudoPilotModel)candSector.pseudoPilots.get(0);
              // Only the first pseudo pilot of each matched input sector is moved, so that sector
              // must have at least one.
              thisSector.pseudoPilots.add(candPseudoPilot);

              // Variable length list so once moved, remove from input ATC centre and update index (to take account of removed object)
              aModel.sectors.remove(candSector);
              // Removal shifts later sectors down one place. Without i--, the sector that moves
              // into index i would be skipped. Once removed, a sector cannot match another stored
              // sector.
              i--;

              // Add a pilot and pwp to match the new pseudo pilot, using the matching string
              String pseudoPilotId = candPseudoPilot.getPseudo_pilot_id().get();

              // The pilot and PWP reuse the pseudo pilot id, e.g. id "P3" gives pilot name
              // "Pilot_P3" and PWP id "P3".
              PilotModel pilotModel=new PilotModel();
              pilotModel.setPilot_id(pseudoPilotId);
              pilotModel.setPilot_name("Pilot_"+pseudoPilotId);
              pilotModel.setDescription("Dummy Pilot object for position "+pseudoPilotId);
              exerciseEnv.pilots.add(pilotModel);

              PwpModel pwpModel=new PwpModel();
              pwpModel.setPwp_id(pseudoPilotId);
              pwpModel.setDescription("Dummy PWP object for position "+pseudoPilotId);
              exerciseEnv.pwps.add(pwpModel);
            }
          }
        }
      }

      // Sectors still left are those whose frequency matched no stored sector.
      if(aModel.sectors.size() > 0)
      {
        // Some pseudo pilot info could not be moved across, so just report it
        Reporter.Warning("SXMB: Failed to match all sector pseudo pilot objects: "+aModel.toString());
      }
    }
    else
    {
      // There should anyway only be one atc centre
      airspaceEnv.atcCentres.add(aModel);
    }

  }

  /**
   * <p>Merge a holding stack model in to information.</p>
   *
   * @param aModel HoldingStackModel to merge in to information.
   */
  protected void mergeModel(HoldingStackModel aModel)
  {
    airspaceEnv.holdingStacks.add(aModel);
  }

  /**
   * <p>Merge a point model in to information.</p>
   *
   * @param aModel PointModel to merge in to information.
   */
  protected void mergeModel(PointModel aModel)
  {
    airspaceEnv.points.add(aModel);

    // The point is added even if its name is already recorded. Recording the name makes later
    // airport and airspace points with that name be skipped.
    pointNames.put(aModel.getPoint_name().get(), null);
  }

  /**
   * <p>Merge a runway model to model</p>
   *
   * @param aModel RunwayModel to merge in to information.
   */
  protected void mergeModel(RunwayModel aModel)
  {
    // We need to find the corresponding airport
    String airportName = aModel.getAirport_name().get();

    // The airport must already be merged. The runway is attached only to the first airport with
    // that exact name.
    for(int a=0; a<airspaceEnv.airports.size(); a++)
    {
      AirportModel airport = (AirportModel) airspaceEnv.airports.get(a);
      if(airport.getAirport_name().get().equals(airportName))
      {
        airport.runways.add(aModel);
        return;
      }
    }

    // An unmatched runway is not stored anywhere; it is only reported.
    Reporter.Warning("SXMB: No match found for runway "+aModel.getRunway_name()+" at "+airportName);
  }

  /**
   * <p>Merge a SectorModel to model.</p>
   *
   * @param aModel SectorModel to merge in to information.
   */
  protected void mergeModel(SectorModel aModel)
  {
    // Loop through all sectors already moved across and look for controls with a matching sector name
    for(int c=0; c<airspaceEnv.atcCentres.size(); c++)
    {
      // Controls may match sectors in any stored centre. Names are compared exactly with equals.
      AtcCentreModel thisAtcCentre = (AtcCentreModel)airspaceEnv.atcCentres.get(c);

      for(int s=0; s<thisAtcCentre.sectors.size(); s++)
      {
        SectorModel thisSector = (SectorModel)thisAtcCentre.sectors.get(s);
        String thisSectorName = thisSector.getSector_name().get();

        for(int cl=0; cl<aModel.controls.size(); cl++)
        {
          ControlModel candControl = (ControlModel)aModel.controls.get(cl);
          if(candControl.getSector_name().get().equals(thisSectorName))
          {
            // Match
            thisSector.controls.add(candControl);

            // Hence remove from input structure and need to update index so as not to miss the next
            // element in the list
            aModel.controls.remove(candControl);
            // Removal shifts later controls down one place, so the index steps back to revisit
            // position cl.
            cl--;

            String controlId = candControl.getControl_id().get();

            // The controller and CWP reuse the control id, e.g. "C7" gives controller name
            // "Controller_C7" and CWP id "C7".
            ControllerModel atcoModel=new ControllerModel();
            atcoModel.setController_id(controlId);
            atcoModel.setController_name("Controller_"+controlId);
            atcoModel.setDescription("Dummy Controller object for position "+controlId);
            exerciseEnv.controllers.add(atcoModel);

            CwpModel cwpModel=new CwpModel();
            cwpModel.setCwp_id(controlId);
            cwpModel.setDescription("Dummy CWP object for position "+controlId);
            exerciseEnv.cwps.add(cwpModel);
          }
        }
      }
    }

    // Controls still left are those whose sector name matched no stored sector.
    if(aModel.controls.size() > 0)
    {
      // Some controls did not match any stored sector
      Reporter.Warning("SXMB: Failed to match all sector control objects: "+aModel.toString());
    }

  }

  /**
   * <p>Merge a SID to the model.</p>
   *
   * @param aModel SidModel to merge in to information.
   */
  protected void mergeModel(SidModel aModel)
  {
    // In this case, the SID should be linked to a number of runways, which
    // will be linked to an airport. Different airports may have runways
    // with the same name, so the airport has to match as well

    // Get the info from the input SID
    String dstRunwayName = aModel.getRunway_name().get();

    // Find the airport. If we find more than one, that's okay - but if we don't find any, then
    // something's wrong...
    boolean matchFound = false;
    String dstAirportName = aModel.getAirport_name().get();
    // Every airport with this name and every matching runway gets the SID. For example, SID runway
    // "27" links to both "27L" and "27R".
    for(int a=0; a<airspaceEnv.airports.size(); a++)
    {
      // Does this candidate airport match our destination airport?
      AirportModel candAirport = (AirportModel)airspaceEnv.airports.get(a);
      if(candAirport.getAirport_name().get().equals(dstAirportName))
      {
        // Yes, loop through its runways
        for(int r=0; r<candAirport.runways.size(); r++)
        {
          // Match?
          RunwayModel candRunway = (RunwayModel)candAirport.runways.get(r);
          if(runwaysMatch(candRunway, dstRunwayName))
          {
            // Yes, add a link and change our match found flag
            candRunway.sids.add(aModel);
            matchFound = true;
          }
        }
      }
    }

    // Report if we didn't find a match
    if(!matchFound)
      Reporter.Warning("SXMB: No match found for SID "+aModel.getSid_name()+" for runway "+
                         dstRunwayName+" at "+dstAirportName);
  }

  /**
   * <p>Merge a STAR to the model.</p>
   *
   * @param aModel StarModel to merge in to information.
   */
  protected void mergeModel(StarModel aModel)
  {
    // In this case, the STAR should be linked to a number of runways, which
    // will be linked to an airport. Different airports may have runways
    // with the same name, so the airport has to match as well

    // Get the info from the input STAR
    String dstRunwayName = aModel.getRunway_name().get();

    // Find the airport. If we find more than one, that's okay - but if we don't find any, then
    // something's wrong...
    boolean matchFound = false;
    String dstAirportName = aModel.getAirport_name().get();
    // Every airport with this name and every matching runway gets the STAR. For example, STAR
    // runway "27" links to both "27L" and "27R".
    for(int a=0; a<airspaceEnv.airports.size(); a++)
    {
      // Does this candidate airport match our destination airport?
      AirportModel candAirport = (AirportModel)airspaceEnv.airports.get(a);
      if(candAirport.getAirport_name().get().equals(dstAirportName))
      {
        // Yes, loop through its runways
        for(int r=0; r<candAirport.runways.size(); r++)
        {
          // Match?
          RunwayModel candRunway = (RunwayModel)candAirport.runways.get(r);
          if(runwaysMatch(candRunway, dstRunwayName))
          {
            // Yes, add a link and change our match found flag
            candRunway.stars.add(aModel);
            matchFound = true;
          }
        }
      }
    }

    // Report if we didn't find a match
    if(!matchFound)
      Reporter.Warning("SXMB: No match found for STAR "+aModel.getStar_name()+" for runway "+
                         dstRunwayName+" at "+dstAirportName);
  }

  /**
   * Constraints are appended without checking for duplicates.
   */
  protected void mergeModel(ConstraintModel aModel)
  {
    // There is only one constraintConfig element, so just add to that list
    conConfigEnv.constraints.add(aModel);
  }

  protected void mergeModel(LetterOfAgreementModel aModel)
  {
    // There is only one constraintConfig element, so just add to that list
    conConfigEnv.letterOfAgreements.add(aModel);
  }

  protected void mergeModel(AircraftModel aModel)
  {
    referenceEnv.aircrafts.add(aModel);
  }

  protected void mergeModel(AcrModelModel aModel)
  {
    referenceEnv.acrModels.add(aModel);
  }

  /**
   * Run exercises are attached to the simulation root, not to the exercise.
   */
  protected void mergeModel(RunExerciseModel aModel)
  {
    simulationEnv.runExercises.add(aModel);
  }

  /**
   * <p>Find out if a runway name from a SID, for example, is in fact the same as the one in an
   * airport model.</p>
   * <p>A runway name in the model with a trailing letter (e.g. 14C) also matches a name
   * without it (e.g. 14).</p>
   *
   * @param rwyModel The airports runway model.
   * @param rwyName  The runway for which a SID has been specified.
   * @return     True if the runway names match.
   */
  protected boolean runwaysMatch(RunwayModel rwyModel, String rwyName)
  {
    // Both names must be non-empty, because the checks below read the last character of each.
    String modelRwyName = rwyModel.getRunway_name().get();

    // Straight forward
    if(modelRwyName.equals(rwyName))
      return true;

    // Only the stored name loses its trailing letter. Stored "14C" matches SID runway "14", but
    // stored "14" does not match "14C", and "14CC" does not match "14".
    if((Character.isDigit(rwyName.charAt(rwyName.length()-1))) &&
       (!Character.isDigit(modelRwyName.charAt(modelRwyName.length()-1))))
    {
      String strippedModelRwyName =
          modelRwyName.substring(0, modelRwyName.length()-1);

      if(strippedModelRwyName.equals(rwyName))
        return true;
    }

    return false;
  }
}
