/*
 * Reads one fix record, a navaid or a waypoint, from MAFF data. With parseOption 2 it fills a new
 * PointModel; with any other option it fills the Fix entity held by the base parser. read() runs
 * the steps in a fixed order: name, position, navaid type and display flags, then either the
 * option-2 extra attributes or the agreement references. In option 2 this order matters: the type
 * and display steps key their records by the point name set first, and readMiscAttributes fills
 * only the equipment record that readFixType created. resolveReferences later attaches the fix to
 * each Agreement whose reference resolves and keeps the rest for another attempt.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.airspace.FixParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.PointEquipmentModel;
import selleVia.vo.PointModel;
import selleVia.vo.SimulDisplayModel;

import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class FixParserImpl extends MaffEntityParser implements FixParser {

  // MAFF entity tokens.
  private static final String NAVAID = "NAVAID";
  private static final String KIND = "KIND";
  private static final String VHF_TYPE = "VHF_TYPE";

  // MAFF fix types.
  protected static final String MAFF_NDB_KIND = "NDB_NAVAID";
  protected static final String MAFF_VHF_KIND = "VHF_NAVAID";
  protected static final String MAFF_MLS_KIND = "MLS_NAVAID";
  protected static final String MAFF_WAYPOINT_KIND = "WAYPOINT";
  protected static final String MAFF_VOR_TYPE = "VOR";
  protected static final String MAFF_VOR_DME_TYPE = "VOR_DME";
  protected static final String MAFF_TACAN_TYPE = "TACAN";
  protected static final String MAFF_VORTAC_TYPE = "VORTAC";

  //MAFF records tokens.
  private static final String CWP_DISPLAYABLE = "CWP_DISPLAYABLE";
  private static final String DISPLAY_ON_STRIP = "DISPLAY_ON_STRIP";
  private static final String REPORT_NEEDED = "REPORT_NEEDED";

  /**
   * Outside option 2, a CWP_DISPLAYABLE value equal to this marks the fix as displayed on the CWP.
   */
  private static final String DISPLAY_ON_CWP = "DISPLAY_NEEDED"; //MAFF field=DISPLAY_NEEDED

  //Agreements
  private static final String ATC_CONSTRAINTS = "ATC_CONSTRAINTS";
  private static final String ATC_CONSTRAINT_ID = "ATC_CONSTRAINT_ID";

  private static final String LONG_NAME = "LONG_NAME";
  private static final String PTYPE = "PTYPE";
  private static final String STATE = "STATE";
  private static final String FIR_UIR = "FIR_UIR";
  private static final String FREQUENCY = "FREQUENCY";
  private static final String ELEVATION = "ELEVATION";
  private static final String MAGNETIC_VARIATION = "MAGNETIC_VARIATION";
  private static final String SIGN = "SIGN";
  private static final String ANGLE = "ANGLE";

  /**
   * AGREEMENT references read outside option 2; resolveReferences removes each one as soon as it
   * resolves.
   */
  private List agreements;
  private Fix fix;
  private PointModel model;

  public
  void read() {
     switch (parseOption) {
          // The new PointModel is also stored as parsedObject, so later steps and the base parser
          // share it.
          case 2 : model = new PointModel();
           parsedObject = model;
           break;
          // Any other option fills the entity the base parser already holds, which is cast to Fix.
          default: fix = (Fix)entity;
      }
    // The name must be read first because readFixType and readDisplayItems key their records by
    // the point name.
    readFixName();
    readFixPosition();
    readFixType();
    readDisplayItems();
    switch (parseOption) {
      // Runs only after readFixType, whose equipment record it completes.
      case 2 : readMiscAttributes(); break;
      default : readAgreements();
    }
  } //read

  protected
  void readFixName() {
    Field identField = record.getIdent();
    if (identField != null) {
      String name = identField.getMAFFEntity().getName();
      switch(parseOption) {
        case 2 : model.setPoint_name(name); break;
        default : {
          // Outside option 2 the name also becomes the current entity reference.
          thisEntity = new Reference(name,manager.getName());
          fix.setName(name);
        }
      }
    }
    else {
      Reporter.Warning("NAME field not found for fix");
    }
    return;
  } //  readFixName

  protected
  void readFixPosition() {
    switch (parseOption) {
      case 2 : {
        // The POSITION structure is passed to the inherited latitude and longitude readers;
        // without it the coordinates stay unset.
        MAFFEntity positionEntity = findMaffEntity("POSITION");
        if (positionEntity != null) {
           model.setLatitude(findLatitude((StructureEntity)positionEntity));
           model.setLongitude(findLongitude((StructureEntity)positionEntity));
        }
        break;
      } //case 2
      default : {
         // Outside option 2 the position is read with the projector of the entity's context and
         // stored as x and y.
         Projector projector = getEntity().getEntityContext().getProjector();
         Point2D pos = MaffUtilities.readPosition(record,projector);
         fix.setPosition(pos.x, pos.y);
         break;
      }
    } //switch
    return;
  } //readFixPosition

  protected
  void readFixType() {
    try {
      // The element corresponding to the fix type is a structure object holding
      // the navaid kind and the VHF type.
      MAFFEntity navaidEntity = findMaffEntity(NAVAID);
      if (navaidEntity != null) {
        String maffFixKind = null;
        String maffFixVhfType = null;
        MAFFEntity kindEntity = findMaffEntity((StructureEntity)navaidEntity,KIND);
        MAFFEntity vhfEntity = findMaffEntity((StructureEntity)navaidEntity,VHF_TYPE);
        if (kindEntity != null) maffFixKind = kindEntity.getName();
        if (vhfEntity != null) maffFixVhfType = vhfEntity.getName();
        switch(parseOption) {
          case 2 : {
              // One equipment record is keyed by the point name; readMiscAttributes later fills
              // its remaining fields.
              PointEquipmentModel equipment = new PointEquipmentModel();
              equipment.setEquipment_id(model.getPoint_name());
              model.pointEquipments.add(equipment);
              // The point type is the navaid kind here, for example VHF_NAVAID. readMiscAttributes
              // overwrites it when PTYPE is present.
              model.setPoint_type(maffFixKind);
              if (vhfEntity != null) equipment.setVhf_type(maffFixVhfType);
            break;
          } //case 2
          default : {
            // A missing KIND leaves the kind null, so getFixTypeName throws on equals and the
            // catch below reports it.
            fix.setFixType(FixType.getFixType(getFixTypeName(maffFixKind,
                                                             maffFixVhfType))
                          );
            break;
          }
        } //switch
      } //if (navaidEntity != null)
    } catch (Exception e) {
      Reporter.Warning("Error processing FIX type: "+e);
    }
    return;
  } //readFixType

  /**
   * Matchs the Maff specific navaid types with the generic fix types.
   *
   * @param maffFixKind  The Maff navaid kind (i.e. type).
   * @param maffFixVhfType The Maff VHF navaid type.
   * @return fixTypeName The generic fix type name that matches the Maff types.
   */
  protected
  String getFixTypeName(String maffFixKind, String maffFixVhfType) {
    String fixTypeName;

    // Checks the kind first and the VHF type only for VHF navaids; for example VHF_NAVAID with
    // VORTAC gives "VOR_TAC". A VHF kind with no VHF type throws, and unknown values return null
    // after a warning.
    if (maffFixKind.equals(MAFF_NDB_KIND)) {
      fixTypeName = "NDB";
    }
    else if (maffFixKind.equals(MAFF_WAYPOINT_KIND)) {
      fixTypeName = "WAYPOINT";
    }
    else if (maffFixKind.equals(MAFF_VHF_KIND)) {
      if (maffFixVhfType.equals(MAFF_VOR_TYPE)) {
        fixTypeName = "VOR";
      }
      else if (maffFixVhfType.equals(MAFF_VOR_DME_TYPE)) {
        fixTypeName = "VOR_DME";
      }
      else if (maffFixVhfType.equals(MAFF_TACAN_TYPE)) {
        fixTypeName = "TACAN";
      }
      else if (maffFixVhfType.equals(MAFF_VORTAC_TYPE)) {
        // The generic name is spelled VOR_TAC, unlike the MAFF token VORTAC.
        fixTypeName = "VOR_TAC";
      }
      else {
        Reporter.Warning("Unknown Maff Fix Type");
        fixTypeName = null;
      }
    }
    else {
      Reporter.Warning("Unknown Maff Fix Kind");
      fixTypeName = null;
    }
    return fixTypeName;
  } //getFixTypeName
  protected
  void readDisplayItems() {
    //read several parameters relative to display
    try {
      // All three flags are read for both options, but outside option 2 only the CWP flag is used.
      MAFFEntity cwpEntity = findMaffEntity(CWP_DISPLAYABLE);
      MAFFEntity stripEntity = findMaffEntity(DISPLAY_ON_STRIP);
      MAFFEntity reportEntity = findMaffEntity(REPORT_NEEDED);
      switch (parseOption) {
        case 2 : {
          // Each fix gets one display record, keyed by the point name.
          SimulDisplayModel display = new SimulDisplayModel();
          display.setSimul_display_id(model.getPoint_name());
          model.simulDisplays.add(display);
          if (cwpEntity != null) display.setDisplay_on_cwp(cwpEntity.getName());//should match CWP entity
          if (stripEntity != null) display.setDisplay_on_strip(stripEntity.getName());
          if (reportEntity != null) display.setReport_needed(reportEntity.getName());
          break;
        } //case 2
        default : {
          if (cwpEntity != null) {
             // True only when the value is exactly DISPLAY_NEEDED and false for any other value; a
             // missing field leaves the fix unchanged.
             fix.setDisplayOnCWP(cwpEntity.getName().equals(DISPLAY_ON_CWP));
          }
        }
      } //switch
    } catch (Exception e) {
      Reporter.Warning("Error processing Display on CWP: "+e);
    }
    return;
  } //readDisplayItems

  protected
  void readAgreements() {
     // A new list is made on each call, so repeated reads don't pile up; after a failure part way,
     // the references read so far are kept.
     agreements = new ArrayList();
    try {
      int fieldIndex = record.getFieldIndex(ATC_CONSTRAINTS);
      if (fieldIndex != -1) {
        // The ATC_CONSTRAINTS structure is in the field after its tag.
        StructureEntity atcConstraintsField =
         (StructureEntity)record.getField(fieldIndex+1).getMAFFEntity();
        fieldIndex = atcConstraintsField.getFieldIndex(ATC_CONSTRAINT_ID);
        // Each ATC_CONSTRAINT_ID is followed by its id. The next search starts two fields on, past
        // the tag and its value, and ends when it returns -1.
        while (fieldIndex != -1) {
          String agreementId =
            atcConstraintsField.getField(fieldIndex+1).getMAFFEntity().getName();
          agreements.add(new Reference(agreementId, "AGREEMENT"));
          fieldIndex =
            atcConstraintsField.getNextFieldIndex(fieldIndex+2, ATC_CONSTRAINT_ID);
        }
      } //if (fieldIndex != -1)
    } catch (Exception e) {
      Reporter.Warning("Error processing Agreements");
    }
    return;
  } //readAgreements

  protected
  void readMiscAttributes() {
     try {
            MAFFEntity altEntity = findMaffEntity(ELEVATION);
            MAFFEntity typeEntity = findMaffEntity(PTYPE);
            // ELEVATION is truncated to a whole number before it is stored as the point altitude.
            if (altEntity != null) model.setAltitude((long)((SingleBasicEntity)altEntity).value);
            if (typeEntity != null) model.setPoint_type(typeEntity.getName());
            // These attributes apply only when readFixType created an equipment record, that is
            // when NAVAID was present.
            if (model.pointEquipments.size() > 0) {
               PointEquipmentModel equipment = (PointEquipmentModel)model.pointEquipments.get(0);
               MAFFEntity lNameEntity = findMaffEntity(LONG_NAME);
               MAFFEntity stateEntity = findMaffEntity(STATE);
               MAFFEntity firEntity = findMaffEntity(FIR_UIR);
               MAFFEntity freqEntity = findMaffEntity(FREQUENCY);
               MAFFEntity magneticEntity = findMaffEntity(MAGNETIC_VARIATION);
               if (lNameEntity != null) equipment.setLong_name(lNameEntity.getName());
               if (stateEntity != null) equipment.setState(stateEntity.getName());
               if (firEntity != null) equipment.setFir_uir_name(firEntity.getName());
               if (freqEntity != null) equipment.setFrequency((float)((SingleBasicEntity)freqEntity).value);
               if (magneticEntity != null) {
                  MAFFEntity signEntity = findMaffEntity((StructureEntity)magneticEntity,SIGN);
                  MAFFEntity angleEntity = findMaffEntity((StructureEntity)magneticEntity,ANGLE);
                  // Only the first character of the sign is kept.
                  if (signEntity != null) equipment.setMagnetic_variation_sign(signEntity.getName().charAt(0));
                  if (angleEntity != null) equipment.setMagnetic_variation_angle((float)((SingleBasicEntity)angleEntity).value);
               } //if (magneticEntity ...
            } //if (model.pointEquipments.size() ...
     }
     catch (Exception e) {
        Reporter.Warning("Error processing Fix attributes: "+e);
     } //catch
    return;
  } //readMiscAttributes

  public
  boolean resolveReferences() {
    // Once every reference has resolved, later calls return true at once.
    if (resolved) return resolved;
    resolved = true;
    switch (parseOption) {
      case 2 : return resolved;
      default : {
        // Resolve the Agreements.
        int nAgreements = agreements.size();
        // Walks backwards so that remove(i) shifts only entries already visited.
        for (int i = nAgreements - 1; i >= 0; i--) {
          Reference agreementRef = (Reference)agreements.get(i);
          Agreement agreement = (Agreement)agreementRef.resolve(entity.getController());
          if (agreement != null) {
            // A resolved reference is removed, so a later call retries only the ones still
            // pending.
            agreements.remove(i);
            agreement.addFix(fix);
          }
          else {
            // A single unresolved agreement keeps the result false, so the caller can try again.
            resolved = false;
          }
        }
        return resolved;
      }
    }
  }


}
