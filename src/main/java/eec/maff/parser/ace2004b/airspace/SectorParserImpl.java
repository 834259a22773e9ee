package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.airspace.SectorParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AirspaceEnvModel;
import selleVia.vo.AtcCentreModel;
import selleVia.vo.OpenSectorModel;
import selleVia.vo.PointModel;
import selleVia.vo.SectorModel;
import selleVia.vo.SectorisationModel;
import selleVia.vo.VolumeModel;
import selleVia.vo.VolumeSectionModel;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Volume;
import gsdk.utilities.Reporter;

/**
 * 
 * Class Description:
 * <P>
 * This class is created to handle the parsing of MAFF data into a sector model.
 */
public class SectorParserImpl extends MaffEntityParser implements SectorParser
{
	public static final String K = "K";
	public static final String CIVIL = "CIVIL";
	private static final String BL = "BL";
	private static final String BOX = "BOX";
	private static final String SEGS_LIST = "SEGS_LIST";
	private static final String SEGMENT_BOXES = "SEGMENT_BOXES";
	private static final String BEG_POINT = "BEG_POINT";
	private static final String NAME = "NAME";
	private static final String POS = "POS";
	private static final String LEVEL_INF = "LEVEL_INF";
	private static final String LEVEL_SUP = "LEVEL_SUP";
	private static final String IDENT = "IDENT";
	private static final String CONTROL_KIND = "CONTROL_KIND";
	private static final String EN_ROUTE = "EN_ROUTE";
	private static final String APPROACH = "APPROACH";

    // additional sector attributes read into the model
    private static final String CONTROLLED_AREA_CLASS = "K";
    private static final String VERTICAL_SEP_INF = "VERTICAL_SEPARATION_INF";
    private static final String VERTICAL_SEP_SUP = "VERTICAL_SEPARATION_SUP";
    private static final String LATERAL_SEPARATION = "LATERAL_SEPARATION";
    private static final String FLIGHT_REGION = "FL_REGION";

	private static final String ATC_CENTRE_NAME_PREFIX = "ATCCentre";
	
	private Sector sector; // local pointer, cached to avoid type casting of
                           // entity

    // Storia model generation
    private SectorModel model;
    private OpenSectorModel openSector;
    private AirspaceEnvModel airspaceModel;
	
    /**
     * The <code>read</code> method performs the reading of MAFF structures
     * into a newly created sector
     */
    @Override
    public
        void
        read()
    {
        // Option 2 builds a standalone model tree: one centre holding this sector and a default
        // sectorisation whose single open sector holds the same SectorModel. Any other option
        // fills the Sector entity given to the parser.
        switch(parseOption)
        {
            case 2:
            airspaceModel = new AirspaceEnvModel();
            // read sector data
            model = new SectorModel();
            parsedObject = airspaceModel;

            openSector = new OpenSectorModel();
            openSector.SectorSectors.add(model);

            SectorisationModel dummySectorisation = new SectorisationModel();
            dummySectorisation.setSectorisation_name("Default_sectorisation");
            dummySectorisation.openSectors.add(openSector);

            AtcCentreModel dummyCentre = new AtcCentreModel();
            dummyCentre.sectors.add(model);
            dummyCentre.sectorisations.add(dummySectorisation);

            airspaceModel.atcCentres.add(dummyCentre);
            break;

            default:
            sector = (Sector) entity;
            break;
        }

        // The name must be read first: in option 2 the volume names are built from it, and in
        // other options thisEntity is set from it.
        readSectorName();
        readSectorAtcCentreName();
        readSectorControlKind();
        readSectorFrequency();
        readSectorVolumes();

        switch(parseOption)
        {
            case 2:
            readSectorAttributes();
            break;

            default:
            break;
        }
    }
	
	
    /**
     *  The <code>readSectorName</code> method reads the sector name from
     *  the ident field of the record.
     */
	protected
        void
        readSectorName()
	{
        Field identField = record.getIdent();
        // Without an IDENT field no name is set; the error is reported and reading of the other
        // fields still goes on.
        if(identField != null)
        {
            String name = identField.getMAFFEntity().getName();

            // data copied to models
            switch(parseOption)
            {
                case 2:
                model.setSector_name(name);
                openSector.setSector_id(name);
                break;

                default:
                // thisEntity set to a reference built from the sector name
                thisEntity = new Reference(name, manager.getName());
                sector.setName(name);
                break;
            }
        }
        else
        {
            Reporter.Error("NAME field not found for MAFF sector.");
        }
	}
	

    /**
     *  The <code>readSectorVolumes</code> method reads the BL fields in
     *  the MAFF.ACE file and creates and adds a volume class to the parent
     *  sector entity
     */
	protected
        void
        readSectorVolumes()
	{
		// Any exception in here ends the reading of all remaining boxes. Volumes already added to
		// the sector or model are kept, and only a warning is reported.
		try
        {
		    // get the Bounding List (BL) iterator
		    RecordIterator boxes = new RecordIterator(BL, BOX);
		
		    StructureEntity boxField = (StructureEntity) boxes.getFirst();
            // local counter used to build the volume names
            int nVol = 1;
		    // get box iterator
		    while(boxField != null)
		    {
				// Each box lists its segments; every segment gives one begin point and one
				// floor/ceiling pair.
				FieldIterator segmentBoxes = new FieldIterator(boxField,
                    SEGS_LIST, SEGMENT_BOXES);

				StructureEntity segmentBoxField =
                    (StructureEntity)segmentBoxes.getFirst();                

                // download data to model
                VolumeModel vModel = null;
                // section and point models, used to generate order_num
                VolumeSectionModel sectionModel = null;
                PointModel pointModel = null;
                // set init value in preparation for 'order_num' population
                int secNum = 10;
				Volume volume = null;

				// add volume to sector
				switch(parseOption)
				{
					case 2:

                    // fill VolumeModel
                    vModel = new VolumeModel();

                    // Volumes are numbered per sector from 1, so sector "S1" gives "S1_1", "S1_2"
                    // and so on, one number per box.
                    String volumeName = model.getSector_name().get()
                        + "_" + (nVol++);
                    vModel.setVolume_name(volumeName);
                    airspaceModel.volumes.add(vModel);
                    openSector.VolumeVolumes.add(vModel);
					break;

                    default:
                    volume = new Volume();
                    break;
				}

				// keep track of largest floor and smallest ceiling
				// for altitude range
				int highestFloorFL = 0;
				// These start values let the first segment set both bounds. The result is the
				// overlap of all segment ranges, e.g. 100-300 and 150-250 give 150-250.
				int lowestCeilingFL =
                    Integer.MAX_VALUE;

				// read the points for the volume
				while(segmentBoxField != null)
				{
                    StructureEntity beginPointEntity =
                        (StructureEntity) findMaffEntity(segmentBoxField,
                        BEG_POINT);

                    if(beginPointEntity != null)
                    {
                        StructureEntity positionEntity =
                            (StructureEntity) findMaffEntity(beginPointEntity,
                            POS);
                        if(positionEntity != null)
                        {
                            // download data to model
                            switch(parseOption)
                            {
                                case 2:

                                // fill pointModel
                                sectionModel = new VolumeSectionModel();
                                // order_num
                                sectionModel.setOrder_num(secNum);
                                // order_num steps by 10 within a volume (10, 20, 30 ...) and
                                // starts again at 10 for each box.
                                secNum = secNum + 10;
                                pointModel = new PointModel();

                                // NAME
                                MAFFEntity pointNameEntity =
                                    findMaffEntity(
                                        beginPointEntity,NAME);
                                // A point without NAME throws here and, through the outer catch,
                                // stops all remaining boxes.
                                pointModel.setPoint_name(
                                    pointNameEntity.getName());

                                pointModel.setLatitude(findLatitude(
                                    positionEntity));
                                pointModel.setLongitude(findLongitude(
                                    positionEntity));

                                sectionModel.Section_elementPoints.add(
                                    pointModel);
                                vModel.volumeSections.add(sectionModel);
                                airspaceModel.points.add(pointModel);

					            break;

                                default:
								// read the position projected to x,y coordinates
								Point2D position = MaffUtilities.readPositionStructure(positionEntity,
									entity.getController().getProjector());
								if (position != null)
									volume.addPoint(position.x, position.y);
								break;
                            }
                        }
                        else
                        {
                            Reporter.Warning("Error with MAFF Sector point POS");
                        }

                        // Levels are read even when POS is missing, so a segment without a
                        // position still narrows the range. Each level value is taken from the
                        // field after the one found for its label.
                        int fieldIndex =
                            segmentBoxField.getFieldIndex(LEVEL_INF);
                        // The cast drops any fractional part of the level.
                        int floorFl =
                            (int)((SingleBasicEntity)segmentBoxField.getField(
                            fieldIndex + 1).getMAFFEntity()).value;
                        fieldIndex = segmentBoxField.getFieldIndex(LEVEL_SUP);
                        int ceilingFl =
                            (int)((SingleBasicEntity)segmentBoxField.getField(
                            fieldIndex + 1).getMAFFEntity()).value;

                        if(floorFl > highestFloorFL)
                            highestFloorFL = floorFl;

                        if(ceilingFl < lowestCeilingFL)
                            lowestCeilingFL = ceilingFl;
                    }
                    else
                    {
                        Reporter.Error("Error parsing segment points in MAFF " +
                            "sector entity.");
                    }

					segmentBoxField =(StructureEntity)segmentBoxes.getNext();
				}

                // add parsed volume to the associated sector
                if(highestFloorFL < lowestCeilingFL
                    && lowestCeilingFL != Integer.MAX_VALUE)
                {
                    // download data to model
                    switch(parseOption)
                    {
                        // Reached only when levels were read and the floor is strictly below the
                        // ceiling; otherwise the model gets no levels and the Sector gets no volume
                        // for this box.
                        case 2:
                        vModel.setLower_level(highestFloorFL);
                        vModel.setUpper_level(lowestCeilingFL);
                        break;

                        default:
                        // Flight levels are hundreds of feet, so FL 245 becomes 24500.
                        volume.setAltitudeRange(
                            highestFloorFL * 100,
                            lowestCeilingFL * 100);
                        sector.addVolume(volume);
                        break;
                    }
                }

				boxField = (StructureEntity) boxes.getNext();
			} // end 'of while (boxField...' loop
		} //end 'try' block
		catch(Exception e)
		{
			Reporter.Warning("Error processing BL structure in MAFF sector: " +
                e);

			return;
		}
	}
	

    /**
     *  The <code>readSectorAtcCentreName</code> method reads the 'IDENT'
     *  field data from the FIELD
     */
    protected
        void
        readSectorAtcCentreName()
    {
        try
        {
            // The fixed layout after IDENT is relied on: the frequency is the second field after
            // it and the centre id the third.
            int fieldIndex = record.getFieldIndex(IDENT);
            if(fieldIndex != -1)
            {
                Field field = record.getField(fieldIndex + 3);
                // The value is truncated to a whole id; in other options id 12 gives the name
                // "ATCCentre12".
                long centreId = (long)((SingleBasicEntity)field.getMAFFEntity()).
                    value;

                // download data to model
                switch(parseOption)
                {
                    case 2:
                    model.setAtc_centre_id(centreId);
                    break;

                    default:
                    sector.setAtcCentreName(
                        ATC_CENTRE_NAME_PREFIX + String.valueOf(centreId));
                    break;
                }
            }
        }
        catch(Exception e)
        {
            Reporter.Warning("Error reading atc centre id/name: " + e);
        }
    }
    

    /**
     * The <code>readSectorControlKind</code> method reads the 'CONTROL_KIND'
     * field data from the FIELD
     */
    protected
        void
        readSectorControlKind()
    {
        try
        {
            MAFFEntity controlEntity = findMaffEntity(CONTROL_KIND);
            if(controlEntity != null)
            {
                String controlKind = controlEntity.getName();

                // download data to model
                switch(parseOption)
                {
                    case 2:
                    model.setControl_kind(controlKind);
                    break;

                    default:
                    // The Sector entity only ever gets EN_ROUTE, APPROACH or "UNKNOWN"; in option
                    // 2 the model keeps the raw name.
                    if(controlKind.equals(EN_ROUTE))
                        sector.setControlKind(EN_ROUTE);
                    else if(controlKind.equals(APPROACH))
                        sector.setControlKind(APPROACH);
                    else
                        sector.setControlKind("UNKNOWN");
                    break;
                }
            }
        }
        catch(Exception e)
        {
            Reporter.Warning("Error reading sector control kind: " + e);
        }
    }
	

    /**
     *  The <code>readSectorFrequency</code> method reads the data from the
     *  second field after the 'IDENT' field. Errors are reported as warnings
     *  rather than thrown.
     */
    protected
        void
        readSectorFrequency()
    {
        try
        {
            int fieldIndex = record.getFieldIndex(IDENT);

            if(fieldIndex != -1)
            {
                Field field = record.getField(fieldIndex + 2);
                
                // Frequency of the sector
                double frequency = ((SingleBasicEntity)field.getMAFFEntity()).
                    value;

                // download data to model
                switch(parseOption)
                {
                    case 2:
                    // Narrowed to float for the model; the Sector entity keeps the double.
                    model.setFrequency((float)frequency);
                    break;

                    default:
                    sector.setFrequency(frequency);
                    break;
                }
            }
        }
        catch(Exception e)
        {
            Reporter.Warning("Error reading sector frequency: " + e);
        }
    }

    // reads additional sector attributes into the model
    protected
        void
        readSectorAttributes()
    {
        // Each attribute is optional. All are looked up first and then set in order, so a failed
        // cast stops the ones after it and is only reported as a warning. Numeric values are
        // truncated to long.
        try
        {
            MAFFEntity classEntity = findMaffEntity(CONTROLLED_AREA_CLASS);
            MAFFEntity vSepInfEntity = findMaffEntity(VERTICAL_SEP_INF);
            MAFFEntity vSepSupEntity = findMaffEntity(VERTICAL_SEP_SUP);
            MAFFEntity latSepEntity = findMaffEntity(LATERAL_SEPARATION);
            MAFFEntity regionEntity = findMaffEntity(FLIGHT_REGION);

            if(classEntity != null)
                model.setControlled_area_class(classEntity.getName());

            if(vSepInfEntity != null)
                model.setVertical_sep_inf(
                    (long)((SingleBasicEntity)vSepInfEntity).value);

            if(vSepSupEntity != null)
                model.setVertical_sep_sup(
                    (long)((SingleBasicEntity)vSepSupEntity).value);

            if(latSepEntity != null)
                model.setLateral_separation(
                    (long)((SingleBasicEntity)latSepEntity).value);

            if(regionEntity != null)
                model.setFlight_region(regionEntity.getName());
        }
        catch(Exception e)
        {
            Reporter.Warning("Error reading sector attributes: " + e);
        }
    }

    /**
     * The <code>resolveReferences</code> method is used to capture information
     * of dependencies in the MAFF files that are used by the application in a
     * different way. For example, MAF Sector data is used by APP to specify
     * Units and takes a different form, from which the resulting Unit must be
     * created here. Overrides default behaviour in MAFFEntityParser
     * 
     * @return boolean true if references are resolved false otherwise
     */
    @Override
    public
        boolean
        resolveReferences()
    {
        // Resolving runs once; later calls return straight away.
        if(resolved)
        {
            return resolved;
        }
        else
        {
            // download data to model
            switch(parseOption)
            {
                // The model needs no cross-references, so option 2 only marks itself resolved.
                case 2:
                resolved = true;
                break;

                default:

                // The Unit takes this parser's name. An existing Unit is left as it is and does
                // not receive this sector; only a newly created Unit holds it.
                String unitName = getName();
                // the Unit is built from this Sector name
                EntityManager unitManager =
                    entity.getController().getEntityManager("UNIT");
                Unit unit = (Unit) unitManager.getEntity(unitName);
                if(unit != null)
                {
                    resolved = true;
                    return resolved;
                }
                unit = new Unit();
                unit.setName(unitName);
    
                // add sector to unit
                unit.addSector(sector);
                unitManager.addEntity(unit);
    
                resolved = true;
                break;
            }
        }
        return resolved;
    }
}
