/*
 * Builds an ATC centre model from a MASS system configuration record, adding one sector per
 * operator status record. For each OPERATOR_STATUS_RECORD in the CONF list, readConfiguration
 * reads the operator number, status and frequency. It creates a sector with that frequency holding
 * one pseudo pilot, which in turn carries a pilot and a pwp; all three use the operator number as
 * their id. read must create the shared model before readConfiguration adds sectors to it.
 */
package eec.maff.parser.ace2005b.config;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.config.MassSystemConfigParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AtcCentreModel;
import selleVia.vo.PilotModel;
import selleVia.vo.PseudoPilotModel;
import selleVia.vo.PwpModel;
import selleVia.vo.SectorModel;

import gsdk.utilities.Reporter;

public class MassSystemConfigParserImpl extends MaffEntityParser 
                                        implements MassSystemConfigParser
{
    private static final String     CONF_LIST       = "CONF";
    private static final String     OPERATOR_STATUS = "OPERATOR_STATUS_RECORD";
    private static final String     IDENT           = "OPERATOR";
    private static final String     STATUS          = "STATUS";
    private static final String     FREQUENCY       = "FREQ";

    /**
     * Holds the sectors built by readConfiguration; also exposed as parsedObject.
     */
    private AtcCentreModel    model;

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new AtcCentreModel();
                parsedObject    = model;
                break;
        }

        readConfiguration();
    }

    private void readConfiguration()
    {
        try
        {   // Handle the SPECIFIC DATA...
            RecordIterator  operators   = new RecordIterator(CONF_LIST,OPERATOR_STATUS);

            // Each pass handles one operator record; a null from the iterator ends the loop.
            for (StructureEntity    operatorFields = (StructureEntity)operators.getFirst(); operatorFields != null; operatorFields = (StructureEntity)operators.getNext())
            {
                MAFFEntity    identityEntity  = findMaffEntity(operatorFields,IDENT);
                MAFFEntity    statusEntity  = findMaffEntity(operatorFields, STATUS);
                MAFFEntity    frequencyEntity    = findMaffEntity(operatorFields, FREQUENCY);

                switch  (parseOption)
                {
                    case    2:
                        PseudoPilotModel    pseudoModel = new PseudoPilotModel();
                        // The operator number is cut down to long and turned into text, so 7.0
                        // gives the id "7". The same string is reused for the pilot and the pwp.
                        String  pilotId = String.valueOf((long)((SingleBasicEntity)identityEntity).value);
                        pseudoModel.setPseudo_pilot_id(pilotId);

                        SectorModel sectorModel = new SectorModel();
                        // The frequency keeps its fraction as a float.
                        sectorModel.setFrequency((float)((SingleBasicEntity)frequencyEntity).value);
                        sectorModel.pseudoPilots.add(pseudoModel);
                        // The sector is added before its pilot tree is complete; the later steps
                        // change the same objects, so the model still sees them.
                        model.sectors.add(sectorModel);
                        // TODO - Is this the Pilot Id?
                        PilotModel  pilotModel  = new PilotModel();
                        pilotModel.setPilot_id(pilotId);
                        pseudoModel.Affected_pilotPilots.add(pilotModel);

                        PwpModel    pwpModel    = new PwpModel();
                        pwpModel.setPwp_id(pilotId);
                        // The pwp status is the name of the STATUS entity, not a number.
                        pwpModel.setPwp_status(statusEntity.getName());
                        pseudoModel.PositionPwps.add(pwpModel);
                        break;
                }
            }

        }
        catch   (Exception e)
        {
            // An exception ends the whole loop; sectors added before it remain in the model.
            Reporter.Warning("Error reading MASS System Configuration: " + e);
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
