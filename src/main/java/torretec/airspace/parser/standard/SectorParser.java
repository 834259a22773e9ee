/*
 * Parses and writes a sector's fields after the zone data handled by ZoneParser: ATC centre name,
 * control kind and frequency, ended by END. resolveReferences() copies these onto the Sector. It
 * also links the sector to every LOA entity whose entry or exit sector is this same Sector object.
 * write() emits the keywords in the order read() expects.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.parser.standard.ZoneParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

public class SectorParser extends ZoneParser
{
	public static final String SECTOR_TOKEN = "SECTOR";
	
    private static final String ATC_CENTRE_TOKEN = "ATC_CENTRE";
    
    private static final String CONTROL_KIND_TOKEN = "CONTROL_KIND";
    
    private static final String FREQUENCY_TOKEN = "FREQUENCY";
    
    private String atcCentreName;
    
    private String controlKind;
    
    private double frequency;
    
    /**
     * These defaults remain until read() overwrites them.
     */
    public SectorParser()
    {
        atcCentreName = "UNKNOWN_ATC_CENTRE";
        controlKind = "UNKNOWN";
    }

    public void read()
    {
        super.read();

        atcCentreName = Utilities.readString(_streamTokenizer, ATC_CENTRE_TOKEN);
        // The kind is normalised, so any value other than EN_ROUTE or APPROACH is stored as
        // UNKNOWN.
        controlKind = getControlKind(Utilities.readString(_streamTokenizer, CONTROL_KIND_TOKEN));
        frequency = Utilities.readDouble(_streamTokenizer, FREQUENCY_TOKEN);

        Utilities.readToken(_streamTokenizer, "END");
    }

    private String getControlKind(String controlKind)
    {
        // The comparison is exact and case-sensitive, so "approach" in lower case becomes UNKNOWN.
        if (controlKind.equals("EN_ROUTE")) {
            return "EN_ROUTE";
        } else if (controlKind.equals("APPROACH")) {
            return "APPROACH";
        } else {
            return "UNKNOWN";
        }
    }

    public boolean resolveReferences()
    {
        if (!super.resolveReferences()) {
            return resolved;
        }
              
        // Once the zone has resolved, nothing in this method marks the sector unresolved.
        resolved = true;

        Sector sector = (Sector) getEntity();
        EntityController controller = sector.getController();
        EntityManager loaManager = controller.getEntityManager("LOA");

        sector.setAtcCentreName(atcCentreName);
        sector.setControlKind(controlKind);
        sector.setFrequency(frequency);
        
        // Uses an identity comparison, so an LOA is linked only if its entry or exit sector
        // already refers to this Sector object. An LOA whose sector references are not yet set
        // when this runs is not found.
        for (int l = 0; l < loaManager.getEntityCount(); l++) {
        	LOA loa = (LOA) loaManager.getEntity(l);
        	if (loa.getEntrySector() == sector || loa.getExitSector() == sector) {
        		sector.addCoordinationPoint(loa);
        	}
        }
        
        return resolved;
    }

    public String toString()
    {
        return "CENTRE " + atcCentreName + " KIND " + controlKind + " " + FREQUENCY_TOKEN + " " + frequency;
    }

    public void write(Writer writer)
    {
        super.write(writer);

        Sector sector = (Sector) entity;

        try {
            writer.write("\t" + ATC_CENTRE_TOKEN + " " + sector.getAtcCentreName() + "\n");
            writer.write("\t" + CONTROL_KIND_TOKEN + " " + sector.getControlKind() + "\n");
            writer.write("\t" + FREQUENCY_TOKEN + " " + sector.getFrequency() + "\n");
            writer.write("END\n");
        } catch (IOException exc) {
            Reporter.Message("[WRITE] Unable to write Sector "
                    + entity.getName());
        }
    }
}
