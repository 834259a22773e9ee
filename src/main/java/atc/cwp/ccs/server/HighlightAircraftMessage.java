/*
 * Message carrying an aircraft reference and a highlight flag, both filled in by the adapter.
 */
package atc.cwp.ccs.server;

import torretec.ccs.server.CommMessage;

import gsdk.entity.Reference;

public class HighlightAircraftMessage extends CommMessage
{
  public Reference aircraft;
  public boolean isHighlighted;
  
  public HighlightAircraftMessage()
  {
  }
}
