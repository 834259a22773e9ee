/*
 * Builds an airspace environment model from a record that lists reserved areas. read creates the
 * model when the parse option is 2 and then calls readAreas. readAreas turns each reserved-area
 * structure into a non-controlled-area model through readAreaDetails. That method fills in the
 * name, usage flag, activity flag and pre-activation time, then passes the area name on to
 * readActivations, which adds one activation list per activation value. The model field is shared
 * by these methods and is set by read before readAreas runs.
 */
package eec.maff.parser.ace2005b.airspace;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.AirspaceReservationParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.ActivationListModel;
import selleVia.vo.AirspaceEnvModel;
import selleVia.vo.NonControlledAreaModel;
import selleVia.vo.VolumeModel;

import gsdk.utilities.Reporter;

public class AirspaceReservationParserImpl      extends     MaffEntityParser
                                                implements  AirspaceReservationParser
{
    private static final String     RESERVED_AREAS  = "RESERVED_AREAS";
    private static final String     RESERVED_AREA   = "RESERVED_AREA";
    private static final String     AREA_NAME       = "RESERVED_AREA_NAME";
    private static final String     IS_TO_BE_USED   = "IS_TO_BE_USED";
    private static final String     PRE_ACTIVATION_TIME   = "PRE_ACTIVATION_TIME";
    private static final String     IS_ACTIVE       = "IS_ACTIVE";
    private static final String     ACTIVATIONS     = "ACTIVATIONS";
    private static final String     ACTIVATION      = "ACTIVATION";

    /**
     * Result of read, also published as parsedObject, so callers get the same instance that
     * readAreas fills.
     */
    private AirspaceEnvModel        model;

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new AirspaceEnvModel();
                parsedObject    = model;
                break;
        }

        readAreas();
    }

    private void readAreas()
    {
        // One try covers the whole loop, so an exception in any area stops the remaining areas.
        // Areas already added stay in the model, and the failure is only reported as a warning.
        try
        {
            RecordIterator  resAreas = new RecordIterator(RESERVED_AREAS,RESERVED_AREA);

            // The loop ends when the iterator returns null, so an empty RESERVED_AREAS list leaves
            // nonControlledAreas unchanged.
            for (StructureEntity resArea = (StructureEntity)resAreas.getFirst(); resArea != null; resArea = (StructureEntity)resAreas.getNext())
            {
                model.nonControlledAreas.add(readAreaDetails(resArea));
            }
        }
        catch (Exception e)
        {
            Reporter.Warning("Error reading reserved area: " + e);
        }
    }

    protected NonControlledAreaModel readAreaDetails(StructureEntity resArea)
    {
        NonControlledAreaModel  areaModel   = new NonControlledAreaModel();
        MAFFEntity      nameEntity  = findMaffEntity(resArea,AREA_NAME);
        MAFFEntity      itbuEntity  = findMaffEntity(resArea,IS_TO_BE_USED);
        MAFFEntity      activeEntity  = findMaffEntity(resArea,IS_ACTIVE);
        MAFFEntity      timeEntity  = findMaffEntity(resArea,PRE_ACTIVATION_TIME);
        // Stays null unless the area has a name; readActivations then attaches no volume to its
        // activations.
        String  volumeName  = null;
        
        switch  (parseOption)
        {
            case    2:
                // The name is also kept in volumeName so that every activation of this area can
                // refer to a volume of the same name.
                if  (nameEntity != null) {areaModel.setNon_controlled_area_name((volumeName = nameEntity.getName()));}
                if  (itbuEntity != null) {areaModel.setIs_to_be_used(itbuEntity.getName());}
                if  (activeEntity != null) {areaModel.setIs_active(activeEntity.getName());}
                // The long cast drops any fractional part, so a value of 12.7 becomes 12.
                if  (timeEntity != null) {areaModel.setPre_activation_time((long)((SingleBasicEntity)timeEntity).value);}
                break;
        };

        readActivations(resArea,areaModel,volumeName);

        return  areaModel;
    }

    protected void readActivations(StructureEntity resArea, NonControlledAreaModel areaModel, String volumeName)
    {
        // Walks the ACTIVATION items inside this area's ACTIVATIONS list; each item is a single
        // numeric value used as an activation time.
        FieldIterator   activations =  new FieldIterator(resArea,ACTIVATIONS,ACTIVATION);
                SingleBasicEntity firstActiv  = (SingleBasicEntity) activations.getFirst();
                // Configuration ids are numbered from 1 within each area, so three activations get
                // "1", "2" and "3". The counter is local, so it restarts for the next area.
                int     activId     = 1;
        
        for     (;firstActiv != null; firstActiv = (SingleBasicEntity)activations.getNext())           
        {
            switch  (parseOption)
            {
                case    2:
                    ActivationListModel     activModel  = new ActivationListModel();
                    // The activation list is added before its fields are set; the setters below
                    // still reach it because the model holds the same object.
                    areaModel.activationLists.add(activModel);
                    activModel.setConfiguration_id(String.valueOf(activId++));
                    activModel.setTime_activation((long)firstActiv.value);

                    if  (volumeName != null)
                    {
                        VolumeModel volumeModel = new VolumeModel();
                        volumeModel.setVolume_name(volumeName);
                        activModel.VolumeVolumes.add(volumeModel);
                    }
                    break;
            }
        }
    }


    @Override
    public boolean resolveReferences()
    {
        // Only the first call does anything: it sets resolved and returns true, since option 2 has
        // no references to link. Later calls return at once.
        if  (resolved)
        {
            return resolved;
        }
        resolved    = true;

        switch  (parseOption)
        {
            case    2:

                break;
        }

        return  resolved;
    }
    
}
