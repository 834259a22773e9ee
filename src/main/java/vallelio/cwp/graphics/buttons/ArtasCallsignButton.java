/*
 * Builds the AVT callsign button and, for names starting with "*", relabels it with the text after
 * the first "_".
 */
package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsWindow;

public class ArtasCallsignButton extends AVTEATMPCallsignButton
{
  public ArtasCallsignButton(AwsWindow parent, Flight flight)
  {
    super(parent, flight);
    
    String identifier = flight.getName();
    // Uncorrelated tracks are named "*<prefix>_<callsign>"; show only the callsign part.
    if (identifier.startsWith("*"))
    {
    	// With no "_", indexOf gives -1 and substring(0) keeps the whole name, "*" included.
    	int seperatorIndex = identifier.indexOf("_");
    	String displayName = identifier.substring(seperatorIndex + 1);
    	setLabel(displayName);
    }
    
  }
}
