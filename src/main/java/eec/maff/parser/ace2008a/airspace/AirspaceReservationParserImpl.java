package eec.maff.parser.ace2008a.airspace;

import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.NonControlledAreaModel;

/**
 * Parser for parsing Airspace reservations from MAFF files with Storia in mind.
 */
public class AirspaceReservationParserImpl extends eec.maff.parser.ace2005b.airspace.AirspaceReservationParserImpl
{
    //private class variables
    private static final String RESERVATION_KIND = "KIND";

    /**
     * Reads the details of the airspace reservation
     * @param resArea the area to read the details from
     */
    @Override
    protected NonControlledAreaModel readAreaDetails(StructureEntity resArea)
    {
        NonControlledAreaModel areaModel = super.readAreaDetails (resArea);
        MAFFEntity kindEntity = findMaffEntity(resArea, RESERVATION_KIND);
        switch (parseOption)
        {
            case 2:
                // Applies only to parseOption 2 with a KIND entry. It replaces any description set
                // by the superclass, e.g. "Kind=" followed by the kind name.
                if (kindEntity != null)
                areaModel.setDescription("Kind=" + kindEntity.getName());
        } // end switch
        return areaModel;
    }
}
