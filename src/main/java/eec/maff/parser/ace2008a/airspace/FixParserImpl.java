/*
 * Maps a MAFF fix kind to a fix type name, using the VHF type as well for VHF navaids. It returns
 * null with a warning for any unrecognised value.
 */
package eec.maff.parser.ace2008a.airspace;

import gsdk.utilities.Reporter;

/**
 * Tries to find the Fix's type and returns it as a string.
 *
 */
public class FixParserImpl extends  eec.maff.parser.ace2004b.airspace.FixParserImpl
{
    @Override
    protected String getFixTypeName(String maffFixKind, String maffFixVhfType)
    {
        String fixType;
        if(maffFixKind.equals("NDB_NAVAID"))
            fixType = "NDB";
        else if(maffFixKind.equals("WAYPOINT"))
            fixType = "WAYPOINT";
        else if(maffFixKind.equals("MLS_NAVAID"))
            fixType = "MLS";
        else if(maffFixKind.equals("VHF_NAVAID"))
        {
            // The VHF type is consulted only for VHF_NAVAID, so it may be null for other kinds.
            // VORTAC is renamed VOR_TAC, while the other types keep their spelling.
            if(maffFixVhfType.equals("VOR"))
                fixType = "VOR";
            else if(maffFixVhfType.equals("VOR_DME"))
                fixType = "VOR_DME";
            else if(maffFixVhfType.equals("TACAN"))
                fixType = "TACAN";
            else if(maffFixVhfType.equals("VORTAC"))
                fixType = "VOR_TAC";
            else
            {
                Reporter.Warning("Unknown Maff Fix Type");
                fixType = null;
            } // end if
        }
        else
        {
            Reporter.Warning("Unknown Maff Fix Kind");
            fixType = null;
        } // end if
        return fixType;
    }
}
