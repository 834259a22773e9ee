/*
 * Builds a sector model that maps sectors to their controllers. readControllerAttributes walks
 * each CONTROLLER_SECTOR in CONTROLLER_SECTOR_LIST and, inside it, each CONTROLLER in its
 * CONTROLLER_LIST. It adds one control entry to the shared model per controller. Each entry
 * carries the sector name, controller kind and measurement; when a controller id is present, that
 * id becomes the control id and is shared by a controller and a cwp.
 */
package eec.maff.parser.ace2005b.config;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.config.SectorControllerMappingParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.ControlModel;
import selleVia.vo.ControllerModel;
import selleVia.vo.CwpModel;
import selleVia.vo.SectorModel;

import gsdk.utilities.Reporter;

public class SectorControllerMappingParserImpl extends MaffEntityParser 
                                               implements SectorControllerMappingParser
{
    private static final String     CONTROLLER_SECTOR_LIST  = "CONTROLLER_SECTOR_LIST";
    private static final String     CONTROLLER_SECTOR       = "CONTROLLER_SECTOR";
    private static final String     CONTROLLER_LIST         = "CONTROLLER_LIST";
    private static final String     SECTOR_NAME             = "UNIT_NAME";
    private static final String     CONTROLLER              = "CONTROLLER";
    private static final String     CONTROL_ID              = "CONTROLLER_ID";
    private static final String     CONTROLLER_FUNCTION     = "CONTROLLER_KIND";
    private static final String     MEASUREMENT             = "MEASURED";

    /**
     * Single result object: the controllers of all sectors go into its one controls list, so
     * entries are told apart by the sector name on each.
     */
    private SectorModel    model; 

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new SectorModel();
                parsedObject    = model;
                break;
        }
        
        readControllerAttributes();
    }

    private void readControllerAttributes()
    {
        // One try surrounds both loops, so a failure skips all remaining controllers and sectors;
        // entries already added are kept.
        try
        {   // Handle the SPECIFIC DATA...
            RecordIterator  contSectors   = new RecordIterator(CONTROLLER_SECTOR_LIST,CONTROLLER_SECTOR);

            for (StructureEntity    csFields = (StructureEntity)contSectors.getFirst(); csFields != null; csFields = (StructureEntity)contSectors.getNext())
            {
                // Looked up once per sector and copied onto every control of that sector.
                MAFFEntity    sectorNameEntity    = findMaffEntity(csFields, SECTOR_NAME);

                // Iterates the controllers nested in this sector's structure; a sector with no
                // controllers adds nothing.
                FieldIterator   controllers = new FieldIterator(csFields,CONTROLLER_LIST,CONTROLLER);

                for (StructureEntity    controllerItem = (StructureEntity)controllers.getFirst(); controllerItem != null; controllerItem = (StructureEntity)controllers.getNext())                
                {
                    MAFFEntity    idEntity            = findMaffEntity(controllerItem, CONTROL_ID);
                    MAFFEntity    functionEntity      = findMaffEntity(controllerItem, CONTROLLER_FUNCTION);
                    MAFFEntity    measurementEntity   = findMaffEntity(controllerItem, MEASUREMENT);
                    
                    switch  (parseOption)
                    {
                        case    2:
                            ControlModel    controlModel = new ControlModel();
                            // The control is added first and filled afterwards; if a later cast
                            // fails, the partly filled control stays in the list.
                            model.controls.add(controlModel);
                            
                            if  (sectorNameEntity != null) {controlModel.setSector_name(sectorNameEntity.getName());}
                            if  (functionEntity != null) {controlModel.setController_function(functionEntity.getName());}
                            if  (measurementEntity != null) {controlModel.setMeasurement(measurementEntity.getName());}
                            
                            if  (idEntity != null)
                            {
                                // The numeric id is cut down to long and turned into text, e.g.
                                // 12.0 gives "12". That one string identifies the control, the
                                // controller and the cwp.
                                String  controlId = String.valueOf((long)((SingleBasicEntity)idEntity).value);
                                controlModel.setControl_id(controlId);
                                ControllerModel     ctrModel    = new ControllerModel();
                                ctrModel.setController_id(controlId);
                                controlModel.Affected_controllerControllers.add(ctrModel);
                                
                                CwpModel    cwpModel    = new CwpModel();
                                cwpModel.setCwp_id(controlId);
                                controlModel.PositionCwps.add(cwpModel);
                            }
                            break;
                    }
                }
            }
        
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading controller attributes: " + e);
        }
    }

    @Override
    public boolean resolveReferences()
    {
        // The first call sets resolved and returns true; option 2 has nothing to link.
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
