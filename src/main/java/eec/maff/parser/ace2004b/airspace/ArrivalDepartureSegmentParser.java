/*
 * Reads SID and STAR records from MAFF data for subclasses. When parseOption is 2 it fills an
 * ECHOES_Model, either a SidModel or a StarModel; for any other option it builds entity references
 * and fills lists of fix references, altitudes and approach phases. The token argument, SID_POINTS
 * or STAR_POINTS, picks the SID or STAR branch in the reading methods. readIdentInfo sets the
 * procedure name, airport and runway. readFixes then passes each POINTS_LIST block to
 * readFixDetails, which appends one section, or one set of list entries, per block. Option-2
 * branches cast model to the type that matches the token, so a mismatched model fails the cast and
 * the step is only reported as a warning.
 */
package eec.maff.parser.ace2004b.airspace;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.ControllerModel;
import selleVia.vo.ECHOES_Model;
import selleVia.vo.PointModel;
import selleVia.vo.SidModel;
import selleVia.vo.SidSectionModel;
import selleVia.vo.StarModel;
import selleVia.vo.StarSectionModel;

import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This is an abstract base class for parsing Standard Instrument Departure (SID) routes
 * and Standard Terminal Arrival Routes (STAR) from MAFF records.
 */
public abstract
class ArrivalDepartureSegmentParser extends MaffEntityParser {

    // Maff entity tokens for SID/STAR
    protected static final String SID_POINTS_TOKEN = "SID_POINTS";
    protected static final String STAR_POINTS_TOKEN = "STAR_POINTS";

    //Maff records tokens for SID/STAR
    private static final String DR_TOKEN = "DR";
    private static final String IDENT_TOKEN = "IDENT";
    private static final String NB_TOKEN = "NB";
    private static final String POINT_TOKEN = "POINT";
    private static final String POINTS_LIST_TOKEN = "POINTS_LIST";
    private static final String RU_TOKEN = "RU";
    private static final String TARGET_ALT_TOKEN = "TARGET_ALT";

    private static final String FINAL_TOKEN = "FINAL";
    private static final String INITIAL_TOKEN = "INITIAL";
    private static final String INTERMEDIARY_TOKEN = "INTERMEDIARY";
    private static final String GO_AROUND_TOKEN = "GO_AROUND";
    private static final String PHASIS_TOKEN = "PHASIS";
    private static final String CAS_TOKEN = "CAS_VALUE";
    private static final String CONTROLLER_TOKEN = "CONTROLLER_ID";

    /**
     * Pads runway numbers to at least two digits: 9 becomes "09" and 27 stays "27"; numbers with
     * more digits keep all of them.
     */
    protected static final DecimalFormat twoDigitFormatter = new DecimalFormat("#00");
    protected Reference runwayReference;
    protected Reference airportReference;
    /**
     * Filled only outside option 2, with one FIX reference per points block that has a POINT, in
     * record order.
     */
    protected List fixReferences = new ArrayList();
    /**
     * Gets one entry per points block outside option 2: the target altitude divided by 100, or
     * -675 when TARGET_ALT is missing. Its size can therefore differ from fixReferences when a
     * block has no POINT.
     */
    protected List correspondingAltitudes = new ArrayList();
    /**
     * Holds the string from getApproachPhase, and only for blocks whose PHASIS is one of the four
     * accepted tokens; other blocks add nothing.
     */
    protected List associatedApproachPhase = new ArrayList();

    /**
     * Target of option-2 parsing; it is set outside these methods and cast to SidModel or
     * StarModel according to the token.
     */
    protected ECHOES_Model model;
    /**
     * Order number for the next points block. It starts at 10 and grows by 10 after each block, so
     * sections are numbered 10, 20, 30; nothing here resets it.
     */
    protected int orderNum = 10;
    protected
    void readIdentInfo(String tokenSidStar)
    {
    Field field = new Field();
        StringBuffer airportName = new StringBuffer();

        try {
            // IDENT is followed by the procedure name in the next field and the airport name in
            // the field after that.
            int fieldIndex = record.getFieldIndex(IDENT_TOKEN);
            if (fieldIndex != -1) {
                field = record.getField(fieldIndex+1);
                String name = field.getMAFFEntity().getName();
                field = record.getField(fieldIndex+2);
                String airpName = field.getMAFFEntity().getName();
                // The airport name also starts the runway name built in the second block; if IDENT
                // is missing it stays empty, giving names such as "_09L".
                airportName.append(airpName);
                switch (parseOption) {
                  case 2 : {
                     if (tokenSidStar.equals(SID_POINTS_TOKEN)) {
                        SidModel sidModel = ((SidModel)model);
                        sidModel.setSid_name(name);
                        sidModel.setAirport_name(airpName);
                     }
                     else if (tokenSidStar.equals(STAR_POINTS_TOKEN)) {
                        StarModel starModel = ((StarModel)model);
                        starModel.setStar_name(name);
                        starModel.setAirport_name(airpName);
                     }
                     break;
                  }
                  default : {
                     // Outside option 2 the procedure name becomes the current entity reference,
                     // and the airport is kept as an AIRPORT reference.
                     thisEntity = new Reference(name,manager.getName());
                     entity.setName(name);
                     airportReference = new Reference(airpName,"AIRPORT");
                  }
                } // switch
            }
            else {
              Reporter.Warning("IDENT field not found for SID/STAR record");
            }
        } catch (Exception e) {
            Reporter.Warning("Error processing SID/STAR data block: "+e);
        }
        try {
            // The runway structure RU carries the runway number NB and an optional distinction DR.
            StructureEntity ruEnt = (StructureEntity)findMaffEntity(RU_TOKEN);
            if (ruEnt != null) {
                long nb = (long)((SingleBasicEntity)findMaffEntity(ruEnt,NB_TOKEN)).value;
                // The runway name is the airport, an underscore, the two-digit number and then DR.
                // For example, airport ABCD with NB 9 and DR L gives ABCD_09L, and without DR it
                // gives ABCD_09.
                airportName.append('_');
                airportName.append(twoDigitFormatter.format(nb));
                String drStr = null;
                MAFFEntity dr = findMaffEntity(ruEnt,DR_TOKEN);
                if (dr != null) {
                   drStr = ((SingleBasicEntity)dr).strValue;
                   airportName.append(drStr);
                }
                switch(parseOption) {
                  case 2 : {
                    if (tokenSidStar.equals(SID_POINTS_TOKEN)) {
                      ((SidModel)model).setRunway_name(airportName.toString()); //should add heading
                    }
                    else if (tokenSidStar.equals(STAR_POINTS_TOKEN)) {
                       StarModel star = (StarModel)model;
                       star.setRunway_name(airportName.toString());
                       // The STAR heading is set to the raw NB value, for example 9.
                       star.setHeading(nb);
                       // Only the first character of DR is kept as the runway distinction.
                       if (drStr != null) star.setRunway_distinction(drStr.charAt(0));
                    }
                    break;
                  }
                  default : runwayReference = new Reference(airportName.toString(),"RUNWAY");
                } //switch
            } //if (ruEnt != null) ...
            else {
               Reporter.Warning("Runway field not found for SID/STAR record");
            }
        } //try
        catch(Exception e) {
           Reporter.Warning("Error processing SID/STAR runway block:"+e);
        } //catch
        return;
    } //readIdentInfo

    protected void
      readFixes(String tokenSidStar)
    {
    try {
      // The record can contain multiple POINTS_LIST lists. We need to iterate through
      // all elements in order to extract the fix details.
      MaffEntityParser.RecordIterator pointsList = new MaffEntityParser.RecordIterator(POINTS_LIST_TOKEN,tokenSidStar);
      StructureEntity pointsEnt = (StructureEntity)pointsList.getFirst();
      while (pointsEnt != null) {
        readFixDetails(pointsEnt,tokenSidStar);
        // Advances after every block, so consecutive sections differ by 10.
        orderNum += 10;
        pointsEnt = (StructureEntity)pointsList.getNext();
      } //while (pointsEnt != null)
      switch (parseOption) {
        case 2 : {
          if (tokenSidStar.equals(SID_POINTS_TOKEN)) {
             Vector sections = ((SidModel)model).sidSections;
             // The exit level comes from the last section added. If no section was added, get(-1)
             // throws and the catch below reports it.
             SidSectionModel lastSection = (SidSectionModel)sections.get(sections.size()-1);
             long exitAltitude = lastSection.getTarget_altitude().getValue();
             long exitFL = lastSection.getTarget_flightlevel().getValue();
             // A flight level wins when it is set, with -1 meaning unset. Otherwise the altitude
             // is divided by 100, so 6500 gives 65.
             if (exitFL != -1) ((SidModel)model).setExit_level(exitFL);
             else if (exitAltitude != -1) ((SidModel)model).setExit_level(exitAltitude / 100);
          }
        } //case 2
      }
    }
    catch (Exception e) {
      Reporter.Warning("Error processing SID/STAR data block: "+e);
    } //catch

  } //readFixes

  protected void
  readFixDetails(StructureEntity pointBlock, String tokenSidStar) {
    // Stays null for SID blocks, so the approach-phase steps below apply only to STARs.
    SingleBasicEntity phasisEntity = null;
    // Extract the fix points.
    SingleBasicEntity nameEntity = (SingleBasicEntity)findMaffEntity(pointBlock,POINT_TOKEN);
    SingleBasicEntity altEntity = (SingleBasicEntity)findMaffEntity(pointBlock,TARGET_ALT_TOKEN);
    SingleBasicEntity contEntity = (SingleBasicEntity)findMaffEntity(pointBlock,CONTROLLER_TOKEN);
    SingleBasicEntity casEntity = (SingleBasicEntity)findMaffEntity(pointBlock,CAS_TOKEN);

    // If the point is from a section of a STAR route, then extract the information about
    // whether or not it is associated with the initial, intermediary or final
    // phase (segment) of the approach.
    if (tokenSidStar.equals(STAR_POINTS_TOKEN)) {
      phasisEntity = (SingleBasicEntity)findMaffEntity(pointBlock,PHASIS_TOKEN);
    }
    switch (parseOption) {
      case 2 : {
        PointModel point = null;
        if (nameEntity != null) {
          point = new PointModel();
          point.setPoint_name(nameEntity.strValue);
        }
        ControllerModel controller = null;
        if (contEntity != null) {
           controller = new ControllerModel();
           // The controller id is the numeric value truncated to int, so 12.0 becomes "12".
           controller.setController_id(String.valueOf((int)contEntity.value));
        }
        if (tokenSidStar.equals(SID_POINTS_TOKEN)) {
          SidSectionModel sidSection = new SidSectionModel();
          ((SidModel)model).sidSections.add(sidSection);
          sidSection.setOrder_num(orderNum);
          if (point != null) sidSection.Section_elementPoints.add(point);
          if (controller != null) sidSection.ControlControllers.add(controller);
          if (altEntity != null) sidSection.setTarget_altitude((long)altEntity.value);
          if (casEntity != null) sidSection.setSpeed((long)casEntity.value);
        }
        else if (tokenSidStar.equals(STAR_POINTS_TOKEN)) {
           StarSectionModel starSection = new StarSectionModel();
           ((StarModel)model).starSections.add(starSection);
           // Takes the shared counter that readFixes advances, which keeps sections in block
           // order.
           starSection.setOrder_num(orderNum);
           if (point != null) starSection.Section_elementPoints.add(point);
           if (controller != null) starSection.ControlControllers.add(controller);
           if (altEntity != null) starSection.setTarget_altitude((long)altEntity.value);
           if (casEntity != null) starSection.setSpeed((long)casEntity.value);
           if (phasisEntity != null) starSection.setApproach_phase(phasisEntity.strValue);
        }
        break;
      } //case 2
      default : {
        String fixName = "";
        if (nameEntity != null) {
          fixName = nameEntity.strValue;
          // Prefix fix names that start with a digit.
          if (Character.isDigit(fixName.charAt(0))) {
             fixName = "*"+fixName;
          }

          Reference fixRef = new Reference(fixName, "FIX");
          fixReferences.add(fixRef);
        }
        else {
          Reporter.Warning("POINT field not found in SID data block");
        }

        // Extract the corresponding altitude.
        if (altEntity != null) {
          int altitude = (int)altEntity.value;
          // The value is truncated to int and then divided by 100 in integer arithmetic, so 5000
          // and 5050 both give 50.
          correspondingAltitudes.add(new Integer(altitude / 100));
        }
        else {
          Reporter.Warning("TARGET_ALT field not found in SID data block"+
                           " using NULL flight level");
          // The warning calls this value the NULL flight level; it is still added so that every
          // block contributes one altitude.
          correspondingAltitudes.add(new Integer(-675));
        }

        // Extract the approach phase associated with the fix.
        if (phasisEntity != null) {
           String phasis = phasisEntity.strValue;

          // Only these four tokens reach getApproachPhase. Any other PHASIS value adds nothing to
          // associatedApproachPhase and is not reported.
          if (phasis.equalsIgnoreCase(INITIAL_TOKEN) ||
              phasis.equalsIgnoreCase(INTERMEDIARY_TOKEN) ||
              phasis.equalsIgnoreCase(FINAL_TOKEN) ||
              phasis.equalsIgnoreCase(GO_AROUND_TOKEN)) {
            associatedApproachPhase.add(getApproachPhase(phasis, fixName));
          }
        }
        else if (tokenSidStar.equals(STAR_POINTS_TOKEN)) {
          Reporter.Warning("PHASIS field not found in STAR data block");
        }
        break;
      } //default
    } //switch options
    return;
  } //readFixDetails

  /**
   * Returns a string representation of the phase of an approach (initial, intermediary
   * or final) from the MAFF token corresponding to that phase.
   *
   * @param phase  The MAFF token for initial, intermediary or final phase.
   * @param fixName  The name of the fix, used in the report of a wrong phase.
   * @return  The phase of the approach.
   */
  private
  String getApproachPhase(String phase, String fixName) {
    // INTERMEDIARY maps to "INTERMEDIATE". GO_AROUND passes the caller's filter but has no branch
    // here, so it yields UNKNOWN and a message.
    if (phase.equalsIgnoreCase(INITIAL_TOKEN)) {
      return "INITIAL";
    }
    else if (phase.equalsIgnoreCase(INTERMEDIARY_TOKEN)) {
      return "INTERMEDIATE";
    }
    else if (phase.equalsIgnoreCase(FINAL_TOKEN)) {
      return "FINAL";
    }
    else {
      // The message names the STAR through the current entity's name.
      Reporter.Message("[PARSER] Wrong approach type for fix "+fixName+" in STAR "+getEntity().getName());
      return "UNKNOWN";
    }
  }


}
