/*
 * Reads and writes a service volume's numeric SERVICE_VOLUME_ID after the zone data handled by
 * ZoneParser, followed by END. Once the zone has resolved, it copies the ID onto the ServiceVolume
 * entity.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.ServiceVolume;
import torretec.utilities.Utilities;

import gsdk.parser.standard.ZoneParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

public class ServiceVolumeParser extends ZoneParser
{
	public static final String SERVICE_VOLUME_ID_TOKEN = "SERVICE_VOLUME_ID";

    private int serviceVolumeID;

    public void read()
    {
        super.read();

        // Reads the keyword and an integer, then the END that closes the block; write() emits the
        // same pair and END.
        serviceVolumeID = Utilities.readInteger(_streamTokenizer, SERVICE_VOLUME_ID_TOKEN);
        Utilities.readToken(_streamTokenizer, "END");
    }

    public boolean resolveReferences()
    {
        if (!super.resolveReferences()) {
            return resolved;
        }

        // Once the base zone has resolved, nothing here can leave the volume unresolved.
        resolved = true;
        ServiceVolume service = (ServiceVolume) getEntity();
        service.setServiceVolumeID(serviceVolumeID);
        return resolved;
    }

    public String toString()
    {
        return "ID " + serviceVolumeID;
    }

    public void write(Writer writer)
    {
        super.write(writer);
        ServiceVolume service = (ServiceVolume) entity;
        try {
            writer.write("\t" + SERVICE_VOLUME_ID_TOKEN + " "
                    + service.getServiceVolumeID() + "\n");
            writer.write("END\n");
        } catch (IOException exc) {
            Reporter.Message("[WRITE] Unable to write ServiceVolume "
                    + entity.getName());
        }

    }
}
