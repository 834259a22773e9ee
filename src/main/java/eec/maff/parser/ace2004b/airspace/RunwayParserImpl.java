/*
 * Reads one runway record of the MAFF input and writes it into one of two targets. Under parse
 * option 2 the target is a new RunwayModel value object; under any other option it is the Runway
 * entity supplied by the base parser, which is then linked to its airport. read() picks the target
 * from parseOption and then calls the field readers in a fixed order, and each reader switches on
 * the same option to write into the matching target. Most readers look up one key, skip the field
 * when it is absent, and turn a failed cast or lookup into a Reporter warning instead of stopping
 * the parse. resolveReferences() relies on the airport name stored during read(); for the entity
 * it adds the runway to that airport and registers a threshold fix at the runway position.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayStatus;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.airspace.RunwayParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.RunwayModel;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;

/**
 * Implements a parser for the MAFF format for the Runway entity.
 */
public class RunwayParserImpl extends MaffEntityParser implements RunwayParser {
    /**
     * Keys looked up in the MAFF record. AP and RU are searched inside the ident structure, and NB
     * and DR inside the RU structure. The others are found through the one-argument
     * findMaffEntity.
     */
    private static final String AP = "AP";
    private static final String RU = "RU";
    private static final String NB = "NB";
    private static final String DR = "DR";
    private static final String LENGTH = "LENGTH";
    private static final String MAGNETIC_BEARING = "MAGNETIC_BEARING";
    private static final String ACTIVE = "ACTIVE";
    private static final String TRUE = "TRUE";
    private static final String EQUIPMENT = "EQUIPMENT";
    private static final String KIND = "KIND";
    private static final String ILS = "ILS";
    private static final String ILS_INFO = "ILS_INFO";
    private static final String GLIDE_ANGLE = "GLIDE_ANGLE";
    private static final String LATERAL_ANGLE = "LATERAL_ANGLE";
    private static final String STRIP_WIDTH = "STRIP_WIDTH";
    private static final String APM_DISTANCE = "APM_DISTANCE";
    private static final String RADIUS_INHIBITION = "RADIUS_INHIBITION";
    private static final String DPM_DISTANCE = "DPM_DISTANCE";
    private static final String CLIMB_ANGLE = "CLIMB_ANGLE";
    private static final String APM_GLIDE_THRESHOLD = "APM_GLIDE_THRESHOLD";
    private static final String DPM_GLIDE_THRESHOLD = "DPM_GLIDE_THRESHOLD";
    private static final String FREQUENCY = "FREQUENCY";

    /**
     * Pads the runway number to at least two digits, so a value of 9 becomes 09 while 27 stays 27.
     */
    protected static final DecimalFormat twoDigitFormatter = new DecimalFormat("#00");

    /**
     * Target of entity parsing. It is assigned only outside parse option 2, which is why the ILS
     * reader and runwayNameForWarning test it for null.
     */
    private Runway runway;
    /**
     * Target of parse option 2. It is created afresh in read() and also published as parsedObject.
     */
    private RunwayModel model;
    /**
     * Airport name taken from the AP ident entry. It is kept between read() and
     * resolveReferences(), which looks the airport up by this name.
     */
    private String airportName;

    /*
     * (non-Javadoc)
     * 
     * @see
     * eec.maff.parser.airspace.RunwayParser#read()
     */
    @Override
    public void read() {
        // Option 2 builds a new RunwayModel; any other value casts the base parser's entity to
        // Runway, so that entity must already be a Runway.
        switch (parseOption) {
            case 2:
                model = new RunwayModel();
                parsedObject = model;
                break;
            default:
                runway = (Runway) entity;
                break;
        }

        // The name is read first so that the runway is named before later readers put that name
        // into their warnings.
        readRunwayName();
        readRunwayPosition();
        readRunwayLength();
        readRunwayHeading();
        readRunwayStatus();
        readRunwayILSEquipped();
        readRunwayGlideAngle();
        readRunwayLateralAngle();

        // These extra attributes are read only for the model, as the entity readers above do not
        // cover them.
        switch (parseOption) {
            case 2:
                readRunwayAttributes();
                break;
            default:
                break;
        }
    }

    /**
     * Extracts the name of the runway from the MAFF entity. The name is built from the airport
     * ({@link #AP}) and the runway number ({@link #NB}) and distinction ({@link #DR}) found under
     * {@link #RU} in the ident field.
     */
    protected void readRunwayName() {
        // Built up piece by piece; it stays empty when neither AP nor RU is present in the ident.
        String runwayName = "";

        try {
            Field identField = record.getIdent();
            // The ident must hold a structure; any other entity type throws a ClassCastException,
            // which the catch below reports as a warning.
            StructureEntity identEnt = (StructureEntity) identField.getMAFFEntity();
            MAFFEntity apEntity = findMaffEntity(identEnt, AP);

            if (apEntity != null) {
                this.airportName = apEntity.getName();
                runwayName += airportName;
            }

            MAFFEntity ruEntity = findMaffEntity(identEnt, RU);

            MAFFEntity nbEntity = null;
            MAFFEntity drEntity = null;

            if (ruEntity != null) {
                nbEntity = findMaffEntity((StructureEntity) ruEntity, NB);
                drEntity = findMaffEntity((StructureEntity) ruEntity, DR);

                if (nbEntity != null) {
                    // The number is formatted to two digits and joined with an underscore, and
                    // then the distinction is appended. For example, airport ABC with number 9 and
                    // distinction L gives ABC_09L.
                    runwayName += "_"
                            + twoDigitFormatter.format(((SingleBasicEntity) nbEntity).value);
                }

                if (drEntity != null) {
                    runwayName += drEntity.getName();
                }
            }

            // Besides the joined name, the model receives the separate pieces. The runway number
            // is truncated to a long as qfu, and only the first character of the distinction is
            // kept.
            switch (parseOption) {
                case 2:
                    model.setAirport_name(airportName);
                    model.setRunway_name(runwayName);
                    if (nbEntity != null) {
                        model.setQfu((long) ((SingleBasicEntity) nbEntity).value);
                    }
                    if (drEntity != null) {
                        model.setRwy_distinction(drEntity.getName().charAt(0));
                    }
                    break;
                default:
                    if (runwayName != "") {
                        // For the entity, the name also becomes thisEntity, a Reference created
                        // with the manager's name. When no name was built, neither the reference
                        // nor the runway name is set, and only a warning is issued.
                        thisEntity = new Reference(runwayName, manager.getName());
                        runway.setName(runwayName);
                    } else {
                        Reporter.Warning("MAFF Runway name not found");
                    }
                    break;
            }
        } catch (Exception e) {
            // A failure here leaves the name partly set or unset, and read() still goes on to the
            // remaining fields.
            Reporter.Warning("Error processing Runway Name: " + e);
        }

    }

    /**
     * Extracts the position of the runway from the MAFF record, projected with the projector of
     * the entity context.
     */
    protected void readRunwayPosition() {
        // The position is read only for the entity; the model is given no position.
        switch (parseOption) {
            case 2:
                break;
            default: {
                // The record position is converted with the entity context's projector before its
                // x and y are stored.
                Projector projector = getEntity().getEntityContext().getProjector();
                Point2D pos = MaffUtilities.readPosition(record, projector);
                runway.setPosition(pos.x, pos.y);
                break;
            }
        }
    }

    /**
     * Extracts the length of the runway from a MAFF entity. The key used to find the runway length
     * from the MAFF entity is {@link #LENGTH}.
     */
    protected void readRunwayLength() {
        try {
            MAFFEntity lengthEntity = findMaffEntity(LENGTH);
            if (lengthEntity != null) {
                double runwayLength = ((SingleBasicEntity) lengthEntity).value;

                // The model keeps the length as a float, but the entity truncates it to an int, so
                // 2700.9 becomes 2700 on the Runway.
                switch (parseOption) {
                    case 2:
                        model.setLength((float) runwayLength);
                        break;
                    default:
                        runway.setLength((int) runwayLength);
                        break;
                }

            }
        } catch (Exception e) {
            Reporter.Warning("Error processing Runway Length for runway " + runwayNameForWarning());
        }
    }

    /**
     * Extracts the heading of the runway from a MAFF entity. The key used to find the heading from
     * the MAFF entity is {@link #MAGNETIC_BEARING}.
     */
    protected void readRunwayHeading() {
        try {
            MAFFEntity headingEntity = findMaffEntity(MAGNETIC_BEARING);
            if (headingEntity != null) {
                double heading = ((SingleBasicEntity) headingEntity).value;
                // Bearings outside the inclusive range 0 to 360 are reported and not stored, while
                // 0 and 360 themselves are accepted. The casts drop any fraction, so 271.8 is
                // stored as 271.
                if (heading >= 0.0 && heading <= 360.0) {
                    switch (parseOption) {
                        case 2:
                            model.setRunway_heading((long) heading);
                            break;
                        default:
                            runway.setHeading((int) heading);
                            break;
                    }
                } else {
                    Reporter.Warning("Runway heading not in range 0.0 to 360.0 for runway "
                            + runwayNameForWarning());
                }
            }
        } catch (Exception e) {
            Reporter.Warning("Error processing Runway Heading for runway " + runwayNameForWarning());
        }
    }

    /**
     * Extracts the status of the MAFF entity and assigns the status to the runway. The key used to
     * locate the status of the runway from the MAFF entity is {@link #ACTIVE}.
     */
    protected void readRunwayStatus() {
        try {
            MAFFEntity headingEntity = findMaffEntity(ACTIVE);
            if (headingEntity != null) {
                String active = headingEntity.getName();

                // The model stores the ACTIVE text as given. The entity maps exactly TRUE,
                // compared case-sensitively, to an OPEN status, and any other text to CLOSED.
                switch (parseOption) {
                    case 2:
                        model.setRunway_in_use(active);
                        break;
                    default:
                        if (active.equals(TRUE)) {
                            runway.setStatus(new RunwayStatus("OPEN"));
                        } else {
                            runway.setStatus(new RunwayStatus("CLOSED"));
                        }
                        break;
                }

            }
        } catch (Exception e) {
            Reporter.Warning("Invalid Runway Status in MAFF parser for runway "
                    + runway.getName());
        }
    }

    /**
     * Extracts the ILS equipment of the MAFF entity and assigns the status to the runway. The key
     * used to locate the ILS status of the runway from the MAFF entity is
     * {@link #EQUIPMENT}.
     */
    protected void readRunwayILSEquipped() {
        try {
            // Defaults to false, so a runway whose EQUIPMENT is absent or of another kind is
            // marked as not ILS-equipped.
            boolean ilsEquipped = false;
            MAFFEntity equipEntity = findMaffEntity(EQUIPMENT);
            if (equipEntity != null) {
                StructureEntity equipmentEntity = (StructureEntity) equipEntity;

                // KIND is searched inside the EQUIPMENT structure. If KIND is missing, the getName
                // call throws and the catch reports a warning without setting the flag.
                MAFFEntity kindEntity = findMaffEntity(equipmentEntity, KIND);
                String equipmentKind = kindEntity.getName();

                if (equipmentKind.equals(ILS)) {
                    switch (parseOption) {
                        case 2:
                            // The values after ILS_INFO are read by position: if ILS_INFO is at
                            // index 4, the field at index 5 gives the glide angle and the one at
                            // index 6 gives the category, parsed as a long from its name. A
                            // non-numeric category throws and is reported by the catch.
                            int infoIndex = equipmentEntity.getFieldIndex(ILS_INFO);
                            if (infoIndex != -1) {
                                Field slopeField = equipmentEntity.getField(infoIndex + 1);
                                Field catField = equipmentEntity.getField(infoIndex + 2);

                                if (slopeField != null) {
                                    model.setDeg_ils_glide_angle((float) ((SingleBasicEntity) slopeField
                                            .getMAFFEntity()).value);
                                }

                                if (catField != null) {
                                    model.setIls_category(Long.parseLong(catField.getMAFFEntity()
                                            .getName()));
                                }
                            }
                            // Returning here skips the equipped flag, which only concerns the
                            // entity.
                            return;
                        default:
                            ilsEquipped = true;
                            break;
                    }
                }
            }

            // Only set when parsing into a runway entity
            if (runway != null) {
                runway.setILSEquipped(ilsEquipped);
            }
        } catch (Exception e) {
            Reporter.Warning("Invalid Runway ILS Equipped in MAFF parser for runway "
                    + runwayNameForWarning());
        }
    }

    /**
     * Extracts the glide angle from the MAFF entity and assigns the value to the Runway. The key
     * used to find the glide angle from the MAFF entity is {@link #GLIDE_ANGLE}.
     */
    protected void readRunwayGlideAngle() {
        try {
            MAFFEntity glideEntity = findMaffEntity(GLIDE_ANGLE);
            if (glideEntity != null) {
                double glideAngle = ((SingleBasicEntity) glideEntity).value;
                // The entity keeps the glide angle as a double, while the model narrows it to a
                // float.
                switch (parseOption) {
                    case 2:
                        model.setGlide_angle((float) glideAngle);
                        break;
                    default:
                        runway.setGlideAngle(glideAngle);
                        break;
                }
            }
        } catch (Exception e) {
            Reporter.Warning("Invalid Runway Glide Angle for runway " + runwayNameForWarning());
        }
    }

    /**
     * Extracts the lateral angle from the MAFF entity and assigns the value to the Runway. The key
     * used to find the lateral angle from the MAFF entity is {@link #LATERAL_ANGLE}.
     */
    protected void readRunwayLateralAngle() {
        try {
            MAFFEntity angleEntity = findMaffEntity(LATERAL_ANGLE);
            if (angleEntity != null) {
                double lateralAngle = ((SingleBasicEntity) angleEntity).value;
                // As with the glide angle, the entity keeps the double value and the model narrows
                // it to a float.
                switch (parseOption) {
                    case 2:
                        model.setLateral_angle((float) lateralAngle);
                        break;
                    default:
                        runway.setLateralAngle(lateralAngle);
                        break;
                }
            }
        } catch (Exception e) {
            Reporter.Warning("Invalid Runway Lateral Angle in MAFF parser for runway "
                    + runwayNameForWarning());
        }
    }

    /**
     * Reads the additional runway attributes that are only stored in the model.
     */
    protected void readRunwayAttributes() {
        try {
            // All eight keys are looked up first. Each value that is present is then narrowed to a
            // float and stored, and any absent key leaves its model field unset.
            MAFFEntity stripEntity = findMaffEntity(STRIP_WIDTH);
            MAFFEntity aDistanceEntity = findMaffEntity(APM_DISTANCE);
            MAFFEntity inhibitionEntity = findMaffEntity(RADIUS_INHIBITION);
            MAFFEntity dDistanceEntity = findMaffEntity(DPM_DISTANCE);
            MAFFEntity climbEntity = findMaffEntity(CLIMB_ANGLE);
            MAFFEntity aGlideEntity = findMaffEntity(APM_GLIDE_THRESHOLD);
            MAFFEntity dGlideEntity = findMaffEntity(DPM_GLIDE_THRESHOLD);
            MAFFEntity freqEntity = findMaffEntity(FREQUENCY);

            if (stripEntity != null) {
                model.setStrip_width((float) ((SingleBasicEntity) stripEntity).value);
            }
            if (aDistanceEntity != null) {
                model.setApm_distance((float) ((SingleBasicEntity) aDistanceEntity).value);
            }
            if (inhibitionEntity != null) {
                model.setRadius_inhibition((float) ((SingleBasicEntity) inhibitionEntity).value);
            }
            if (dDistanceEntity != null) {
                model.setDpm_distance((float) ((SingleBasicEntity) dDistanceEntity).value);
            }
            if (climbEntity != null) {
                model.setClimb_angle((float) ((SingleBasicEntity) climbEntity).value);
            }
            if (aGlideEntity != null) {
                model.setApm_glide_threshold((float) ((SingleBasicEntity) aGlideEntity).value);
            }
            if (dGlideEntity != null) {
                model.setDpm_glide_threshold((float) ((SingleBasicEntity) dGlideEntity).value);
            }
            if (freqEntity != null) {
                model.setILS_frequency((float) ((SingleBasicEntity) freqEntity).value);
            }

        } catch (Exception e) {
            // One failed cast ends the method, so every attribute after the failing one in the
            // order below stays unset.
            Reporter.Warning("Error processing airport attributes: " + e);
        }
    }

    /**
     * Returns the runway entity name for warnings, or null when parsing into the model.
     */
    private String runwayNameForWarning() {
        return runway != null ? runway.getName() : null;
    }

    /**
     * Resolves the reference to the parent airport and creates the threshold fix of the runway.
     */
    @Override
    public boolean resolveReferences() {
        // Once the runway is resolved, later calls return at once, so the runway is not added
        // again and no second threshold fix is created.
        if (resolved == true)
            return resolved;

        switch (parseOption) {
            case 2:
                // The model holds no references, so it counts as resolved immediately.
                resolved = true;
                break;
            default: {
                EntityManager airportManager = this.entity.getController().getEntityManager(
                        "AIRPORT");
                // The airport is looked up by the name stored in readRunwayName. If no airport of
                // that name is found, nothing changes and resolved stays false.
                Airport airport = (Airport) airportManager.getEntity(airportName);
                if (airport != null) {
                    // The contains check keeps the runway from appearing twice in the airport's
                    // runway list.
                    if (!airport.getRunways().contains(runway))
                        airport.addRunway(runway);

                    EntityManager fixManager = this.entity.getController().getEntityManager(
                            "FIX");
                    // The threshold fix takes the runway's name and position, and it is registered
                    // with the FIX manager before being set as the runway threshold.
                    Fix fix = new Fix(runway.getName(), fixManager);
                    fix.setPosition(runway.getPosition());
                    fixManager.addEntity(fix);
                    runway.setThreshold(fix);
                    resolved = true;
                }
                break;
            }
        }

        return resolved;
    }
}
