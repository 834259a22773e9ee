/*
 * Declares conversion between an ASTERIX record and an AsterixReport: a setter supplies one form
 * and a to-method yields the other.
 */
package vallelio.asterixmessages;

import atc.common.asterix.AsterixReport;

public interface AsterixAdapter
{
  public AsterixMessage toAsterixMessage();

  public AsterixReport toAsterixReport();

  public void setRecord(AsterixRecord record);

  public void setReport(AsterixReport report);

}
