package eec.maff.parser;

import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.Record;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;
import eec.maff.parser.scenario.MaffScenarioReader;

import gsdk.entity.Entity;
import gsdk.parser.AbstractEntityParser;
import gsdk.scenario.Scenario;

import java.text.DecimalFormat;

/**
 * An abstract class linking an E-Dep Entity Parser to a MAFF parser.
 */
public abstract class MaffEntityParser extends AbstractEntityParser {

    protected static final String POSITION = "POSITION";
    protected static final String GEO = "GEO";
    protected static final String LAT = "LAT";
    protected static final String LONG = "LONG";
    protected static final String SOUTH = "SOUTH";
    protected static final String WEST = "WEST";
    protected Record record;
    /**
     * Any value other than PARSE_TO_STORIA_VO is handled like PARSE_TO_EDEP_ENTITY by
     * resolveReferences.
     */
    protected int parseOption = MaffUtilities.PARSE_TO_EDEP_ENTITY;
    protected Object parsedObject;
    protected MaffScenarioReader scenarioReader;
    /**
     * Shared by all instances. "#00" pads to at least two digits, so 5 becomes "05", and "#000"
     * pads to three. Larger values are never cut.
     */
    private static DecimalFormat nnFormatter = new DecimalFormat("#00");
    private static DecimalFormat nnnFormatter = new DecimalFormat("#000");

    /**
     * MaffEntityParser constructor
     */
    public MaffEntityParser() {
    }

    /**
     * Set input record for parsing.
     */
    public void setInputSource(Object object) {
        // The object must be a Record; anything else throws ClassCastException here.
        record = (Record) object;
    }

    /**
     * Get input record being parsed.
     */
    public Object getInputSource() {
        return record;
    }

    /**
     * Get the scenario reader.
     *
     * @return the scenario reader
     */
    public MaffScenarioReader getScenarioReader() {
        return scenarioReader;
    }

    /**
     * Set the scenario reader.
     *
     * @param scenarioReader The scenario reader
     */
    public void setScenarioReader(MaffScenarioReader scenarioReader) {
        this.scenarioReader = scenarioReader;
    }

    /**
     * Print references which have not been resolved.
     */
    public void printUnresolvedReferences() {
    }

    /**
     * Resolve the entity's parent reference.
     */
    public boolean resolveReferences() {
        // An entity that already has a parent needs no lookup.
        if (entity.getParent() != null) {
            resolved = true;
            return resolved;
        }

        // The default branch covers PARSE_TO_EDEP_ENTITY and any unknown option. Only
        // PARSE_TO_STORIA_VO skips resolution.
        switch (parseOption) {
            default:
                // With no defined parent reference there is nothing to resolve. When the reference
                // is defined but the lookup returns null, resolved is left unchanged.
                if ((parentEntity != null) && (parentEntity.isDefined())) {
                    Scenario scenario = manager.getController().getScenario();
                    Entity parent = parentEntity.resolve(scenario.getController());
                    if (parent != null) {
                        resolved = true;
                        entity.setParent(parent);

                    }
                } else {
                    resolved = true;
                }
                break;

            case MaffUtilities.PARSE_TO_STORIA_VO:
                resolved = true;
                break;
        }

        return resolved;
    }

    /**
     * Return a MAFFEntity for the named field.
     *
     * @param fieldName The name of the field
     * @return The field's MAFFEntity or null if no field name is found
     */
    protected MAFFEntity findMaffEntity(String fieldName) {
        int fieldIndex = record.getFieldIndex(fieldName);
        if (fieldIndex != -1) {
            // Fields come as a name entry followed by its value entry, so the value sits one index
            // after the name.
            Field nameField = record.getField(fieldIndex + 1);
            if (nameField != null) {
                return nameField.getMAFFEntity();
            }
        }
        return null;
    }

    /**
     * Return a MAFFEntity for the named field.
     *
     * @param structure The structure to search
     * @param fieldName The name of the field
     * @return The field's MAFFEntity or null if no field name is found
     */
    protected MAFFEntity findMaffEntity(StructureEntity structure, String fieldName) {
        int fieldIndex = structure.getFieldIndex(fieldName);
        if (fieldIndex != -1) {
            Field field = structure.getField(fieldIndex + 1);
            if (field != null) {
                return field.getMAFFEntity();
            }
        }
        return null;
    }

    /**
     * Get the LAT field value from the POSITION:LAT field.
     *
     * @param positionStructure The fields to search for LAT
     * @return The value of the LAT field in the form NN:MM:SS:H, or null if not found
     */
    protected String findLatitude(StructureEntity positionStructure) {
        int fieldIndex = positionStructure.getFieldIndex(LAT);
        if (fieldIndex != -1) {
            // LAT is followed by its hemisphere field and then its degrees field.
            Field nsField = positionStructure.getField(fieldIndex + 1);
            Field degField = positionStructure.getField(fieldIndex + 2);
            if ((nsField != null) && (degField != null)) {
                // The value is narrowed to float, so the degrees keep only about seven significant
                // digits.
                float lat = (float) ((SingleBasicEntity) degField.getMAFFEntity()).value;
                return convertLatitude(lat, nsField.getMAFFEntity().getName());
            }
        }
        return null;
    }

    /**
     * Get the LONG field value from the POSITION:LONG field.
     *
     * @param positionStructure The fields to search for LONG
     * @return The value of the LONG field in the form NNN:MM:SS:H, or null if not found
     */
    protected String findLongitude(StructureEntity positionStructure) {
        int fieldIndex = positionStructure.getFieldIndex(LONG);
        if (fieldIndex != -1) {
            Field ewField = positionStructure.getField(fieldIndex + 1);
            Field degField = positionStructure.getField(fieldIndex + 2);
            if ((ewField != null) && (degField != null)) {
                float lon = (float) ((SingleBasicEntity) degField.getMAFFEntity()).value;
                return convertLongitude(lon, ewField.getMAFFEntity().getName());
            }
        }
        return null;
    }

    /**
     * Get the parsedObject
     */
    public Object getParsedData() {
        return parsedObject;
    }

    /**
     * Set the parseOption.
     *
     * @param newParseOption One of MaffUtilities.PARSE_TO_EDEP_ENTITY or
     * MaffUtilities.PARSE_TO_STORIA_VO
     */
    public void setParseOption(int newParseOption) {
        parseOption = newParseOption;
    }

    /*
     * The parameter latitude is the decimal degree latitude.
     * The returned string is of the form NN:MM:SS:H (e.g. 14:11:23:N).
     */
    protected String convertLatitude(float latitude, String hemisphere){
        // Worked example: 14.19 is stored as about 14.1899996, which gives deg 14, min 11 from
        // 11.39998 and sec 23 from 23.9985, so "14:11:23:N". Seconds are truncated, not rounded.
        // The input is expected to be non-negative because the hemisphere is passed separately.
        int deg = (int) Math.floor(latitude);
        float temp =  (latitude - deg) * 60;
        int min = (int) Math.floor(temp);
        temp = (temp - min) * 60;
        int sec = (int) Math.floor(temp);

        // Only the first letter of the hemisphere name is kept, so "NORTH" becomes 'N'. An empty
        // name throws.
        return new StringBuilder().append(nnFormatter.format(deg)).append(":")
                                  .append(nnFormatter.format(min)).append(":")
                                  .append(nnFormatter.format(sec)).append(":")
                                  .append(hemisphere.charAt(0)).toString();
        }

    /*
     * The parameter longitude is the decimal degree longitude.
     * The returned string is of the form NNN:MM:SS:H (e.g. 114:01:01:W).
     */
    protected String convertLongitude(float longitude, String direction){
        int deg = (int) Math.floor(longitude);
        float temp =  (longitude - deg) * 60;
        int min = (int) Math.floor(temp);
        temp = (temp - min) * 60;
        int sec = (int) Math.floor(temp);

        // Degrees pad to three digits: 114.017 gives min 1 from 1.02 and sec 1 from 1.2, so
        // "114:01:01:W".
        return new StringBuilder().append(nnnFormatter.format(deg)).append(":")
                                  .append(nnFormatter.format(min)).append(":")
                                  .append(nnFormatter.format(sec)).append(":")
                                  .append(direction.charAt(0)).toString();
    }

    /**
     * Walks every entry named recordName inside the list structure named listName within the given
     * fields. getFirst must be called before getNext.
     */
    public class FieldIterator {
        private StructureEntity listFields;
        private StructureEntity recordFields;
        private String listName;
        private String recordName;
        private int recordIndex;

        public FieldIterator(StructureEntity fields, String listName, String recordName) {
            this.listFields = fields;
            this.listName = listName;
            this.recordName = recordName;
        }

        public MAFFEntity getFirst() {
            int listIndex = listFields.getFieldIndex(listName);
            if (listIndex != -1) {
                // The list value must be a StructureEntity; otherwise this throws
                // ClassCastException.
                recordFields = (StructureEntity) listFields.getField(listIndex + 1).getMAFFEntity();
                recordIndex = recordFields.getFieldIndex(recordName);
                if (recordIndex != -1) {
                    return recordFields.getField(recordIndex + 1).getMAFFEntity();
                }
            }
            return null;
        }

        public MAFFEntity getNext() {
            // Searching from recordIndex + 2 skips the current name and value entries, so the same
            // entry is not returned again.
            recordIndex = recordFields.getNextFieldIndex(recordIndex + 2, recordName);
            if (recordIndex != -1) {
                return recordFields.getField(recordIndex + 1).getMAFFEntity();
            }
            return null;
        }

    }


    /**
     * Same walk as FieldIterator, but the list is looked up in the parser's current record when
     * getFirst is called.
     */
    public class RecordIterator {
        private StructureEntity recordFields;
        private String listName;
        private String recordName;
        private int recordIndex;

        public RecordIterator(String listName, String recordName) {
            this.listName = listName;
            this.recordName = recordName;
        }

        public MAFFEntity getFirst() {
            int listIndex = record.getFieldIndex(listName);
            if (listIndex != -1) {
                recordFields = (StructureEntity) record.getField(listIndex + 1).getMAFFEntity();
                recordIndex = recordFields.getFieldIndex(recordName);
                if (recordIndex != -1) {
                    return recordFields.getField(recordIndex + 1).getMAFFEntity();
                }
            }
            return null;
        }

        public MAFFEntity getNext() {
            recordIndex = recordFields.getNextFieldIndex(recordIndex + 2, recordName);
            if (recordIndex != -1) {
                return recordFields.getField(recordIndex + 1).getMAFFEntity();
            }
            return null;
        }

    }
}
