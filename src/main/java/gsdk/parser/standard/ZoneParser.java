/*
 * Reads and writes a zone: the full region block through RegionParser, followed by a zone type
 * word mapped to a numeric code that read sets on the Zone at once. write appends the zone's type
 * string after the region's END, which is where read expects it. resolveReferences adds nothing to
 * the superclass.
 */
package gsdk.parser.standard;

import gsdk.region.Zone;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

public class ZoneParser extends RegionParser
{

  public void read()
  {
    super.read();

    // 1 = ROZ, 2 = UAV, 3 = WFZ, 4 = ATC, 5 = AOR, 6 = MEZ, 0 = unknown type
    int zoneType = 1;

    try
    {
      int token = _streamTokenizer.nextToken();

      // A non-word token leaves the code at 1 and is not pushed back. An unrecognised word gives
      // 0, and MEZ, for example, gives 6.
      if (token == StreamTokenizer.TT_WORD)
      {
        if (_streamTokenizer.sval.equals("ROZ"))
          zoneType = 1;
        else if (_streamTokenizer.sval.equals("UAV"))
          zoneType = 2;
        else if (_streamTokenizer.sval.equals("WFZ"))
          zoneType = 3;
        else if (_streamTokenizer.sval.equals("ATC"))
          zoneType = 4;
        else if (_streamTokenizer.sval.equals("AOR"))
          zoneType = 5;
        else if (_streamTokenizer.sval.equals("MEZ"))
          zoneType = 6;
        else
          zoneType = 0;
      }

    }
    catch (Exception e)
    {
      Reporter.Error("Unexpected error reading a zone type");
    }
    // The type is set even after a read error, in which case the code stays 1.
    Zone z = (Zone)getEntity();
    z.setZoneType(zoneType);
  }

  public void write(Writer writer)
  {
    super.write(writer);

    Zone zone = (Zone)entity;
    try
    {
      writer.write(" " + zone.getTypeString() + "\n");
    }
    catch (IOException e)
    {
      Reporter.Message("[WRITE] Unable to write Zone " + entity.getName());
    }
  }

  public boolean resolveReferences()
  {
    return super.resolveReferences();
  }

}
