/*
 * Reads one letter-of-agreement record in one of two modes chosen by parseOption: option 2 builds
 * a new LetterOfAgreementModel and exposes it as parsedObject, while any other option fills the
 * LOA entity the parser already holds. read picks the target, reads the name, reads sectors,
 * centres and times from the COPS_PARAMETERS structure, and only in entity mode reads green
 * levels. In model mode every centre, sector or time found becomes a new model object; in entity
 * mode only the two sector references and the activation delay are kept.
 */
package eec.maff.parser.ace2005a.airspace;

import torretec.airspace.entity.LOA;

import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AtcCentreModel;
import selleVia.vo.LetterOfAgreementModel;
import selleVia.vo.PointModel;
import selleVia.vo.PredefinedTransitionModel;
import selleVia.vo.SectorModel;

import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

/**
 * This class parses MAFF letter of agreement data into the ERS Letter Of
 * Agreement Model, reading sectors, centres and times from the COPS parameters.
 */
public class LOAParserImpl extends eec.maff.parser.ace2004b.airspace.LOAParserImpl
{
    /**
     * Names of the child entities looked up inside the COPS_PARAMETERS structure; the three time
     * names are read as plain numbers.
     */
    private static final String COPS_PARAMETERS  = "COPS_PARAMETERS";
    private static final String TRANSFER_CENTRE  = "TRANSFER_CENTRE";
    private static final String TRANSFER_SECTOR  = "TRANSFER_SECTOR";
    private static final String RECEIVE_CENTRE  = "RECEIVE_CENTRE";
    private static final String RECEIVE_SECTOR  = "RECEIVE_SECTOR";
    private static final String ABI_TIME = "NOTIFICATION_PHASE_INIT_TIME";
    private static final String ACT_TIME = "COORDINATION_PHASE_INIT_TIME";
    private static final String TIM_TIME = "TRANSFER_PHASE_INITIATION_TIME";

    @Override
    public void read()
    {
        switch(parseOption)
        {
            case 2:
            model = new LetterOfAgreementModel();
            parsedObject = model;
            break;

            default:
            loa = (LOA) entity;
            break;
        }

        // readLOAName runs first because the model branch of readSectorsCentresTimes reads the
        // agreement id back from the model to name the transition point.
        readLOAName();
        readSectorsCentresTimes();

        // Green levels are read only into the LOA entity; option 2 leaves that part of the model
        // unset.
        switch(parseOption)
        {
            case 2:
            break;

            default:
            readLOAGreenLevels();
            break;
        }
    }

    /** override default behavior to retrieve Sectors and Centres info 
     * from COPS parameters (TRANSFER, RECEIVE etc.)
     */
    protected void readSectorsCentresTimes()
    {
        try
        {
            // When COPS_PARAMETERS is absent, the method returns without reading anything and
            // without any warning.
            MAFFEntity copsEntity = findMaffEntity(COPS_PARAMETERS);

            if(copsEntity != null)
            {
                // A COPS entity that is not a structure throws here, and the catch below reports
                // it as a warning.
                StructureEntity copsStructure = (StructureEntity)copsEntity;
                MAFFEntity transCenEntity = findMaffEntity(copsStructure, 
                    TRANSFER_CENTRE);

                MAFFEntity transSecEntity = findMaffEntity(copsStructure, 
                    TRANSFER_SECTOR);

                MAFFEntity recCenEntity = findMaffEntity(copsStructure, 
                    RECEIVE_CENTRE);

                MAFFEntity recSecEntity = findMaffEntity(copsStructure, 
                    RECEIVE_SECTOR);

                // read notification, coordination and transfer times
                MAFFEntity abiEntity = findMaffEntity(copsStructure, ABI_TIME);
                MAFFEntity actEntity = findMaffEntity(copsStructure, ACT_TIME);
                MAFFEntity timEntity = findMaffEntity(copsStructure, TIM_TIME);

                // The seven lookups happen before the mode switch, so both branches see the same
                // entities and a missing child is simply null.
                switch(parseOption)
                {
                    case 2:

                    // assign data to transfer centre
                    if(transCenEntity != null)
                    {
                        // Each centre or sector model carries only its name; one is added per
                        // entity found, so each list gets at most one element per call.
                        AtcCentreModel centre = new AtcCentreModel();
                        centre.setAtc_centre_name(transCenEntity.getName());
                        model.Giving_atc_centreAtcCentres.add(centre);
                    }

                    // assign data to transfer sector
                    if(transSecEntity != null)
                    {
                        SectorModel sector = new SectorModel();
                        sector.setSector_name(transSecEntity.getName());
                        model.Giving_sectorSectors.add(sector);
                    }

                    // assign data to receive centre
                    if(recCenEntity != null)
                    {
                        AtcCentreModel centre = new AtcCentreModel();
                        centre.setAtc_centre_name(recCenEntity.getName());
                        model.Receiving_atc_centreAtcCentres.add(centre);
                    }

                    // assign data to receive sector
                    if(recSecEntity != null)
                    {
                        SectorModel sector = new SectorModel();
                        sector.setSector_name(recSecEntity.getName());
                        model.Receiving_sectorSectors.add(sector);
                    }

                    // LifeCycles
                    if(abiEntity != null || actEntity != null || timEntity != null)
                    {
                        // A single transition is created when at least one of the three times
                        // exists, and times that are missing stay unset.
                        PredefinedTransitionModel transition = new PredefinedTransitionModel();
                        PointModel copModel = new PointModel();
                        copModel.setPoint_name(model.getLetter_of_agreement_id().
                            get());
                        transition.PointPoints.add(copModel);
                        // The transition is added to the model before its times are set, so a
                        // failed cast below leaves it in the model holding only the times set so
                        // far.
                        model.predefinedTransitions.add(transition);

                        if(abiEntity != null)
                            transition.setAbi_time_before_cop(
                                (long)((SingleBasicEntity)abiEntity).value);

                        if(actEntity != null)
                            transition.setAct_time_from_cop(
                                (long)((SingleBasicEntity)actEntity).value);

                        if(timEntity != null)
                            transition.setTim_time_from_cop(
                                (long)((SingleBasicEntity)timEntity).value);
                    }

                    break;

                    // Entity mode ignores both centres and the notification and transfer times. It
                    // keeps sector references, built against the "SECTOR" manager, and the
                    // coordination time as an activation delay.
                    default:
                    // this entity reference represents the Giving Sector
                    if(transSecEntity != null)
                    {
                        transferSector = new Reference(
                            transSecEntity.getName(), "SECTOR");
                    }

                    // this entity reference represents the Receiving Sector
                    if(recSecEntity != null)
                        receiveSector = new Reference(
                            recSecEntity.getName(), "SECTOR");

                    // set activation delay. Activation delay is held in minutes 
                    // within MAFF file and must be converted to seconds.
                    if(actEntity != null)
                    {
                        // The value is scaled before truncation: 5 gives 300, and 2.5 gives 150.
                        loa.setActivationDelay(
                            (long)(((SingleBasicEntity)actEntity).value * 60));
                    }
                    break;
                }
            }
        }
        catch(Exception e)
        {
            // Any exception ends the parse at that point; values already stored stay in the model
            // or entity.
            Reporter.Warning("Error processing LOAParser.read.readSectors: "
                + e);
        }
    }

}
