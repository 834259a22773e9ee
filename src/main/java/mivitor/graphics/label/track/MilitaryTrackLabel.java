/*
 * Builds a two-row label for a military track: the callsign on top and an AFL readout beneath,
 * both drawing their background from one shared label colour function. Nothing is built until
 * validate runs on an initialised label. It binds the label to its Track entity, names it, creates
 * the colour functions and only then calls addLines, because addLine1 and addLine2 read the track
 * field and backgroundColourFunction that validate sets. The follow state is only stored and
 * returned here.
 */
package mivitor.graphics.label.track;

import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.track.EATMPTrackLabelTextColour;
import mivitor.graphics.buttons.track.TrackAFLButton;
import mivitor.graphics.buttons.track.TrackAFLFieldDisplayer;
import mivitor.graphics.buttons.track.TrackCallsignButton;
import mivitor.graphics.colourfunctions.track.TrackSTCALabelTextColour;
import mivitor.graphics.label.ValueChosenEvent;

import gsdk.aws.AwsColourFunction;
import gsdk.entity.Entity;

public class MilitaryTrackLabel extends TrackLabel
{
    
  protected AwsColourFunction backgroundColourFunction;
  protected AwsColourFunction foregroundColourFunction;
 
  private static String MILITARY_LABEL = "PVD" + 
                                                     ".MILITARY_TRACKLABEL";
  
  protected Track track;
  protected boolean followState;

  public void setFollowState(boolean followState)
  {
    this.followState = followState;
  }
  
  public boolean getFollowState()
  {
    return this.followState;
  }
  
  
  
  // Add the first line. Just callsign.
  protected void addLine1()
  {
    TrackCallsignButton ACI = new TrackCallsignButton(this, track);
    ACI.addValueChosenListener(labelFieldListener);
    ACI.setBackground(backgroundColourFunction);
    // The entity must also be a TrackSTCA, or this cast throws ClassCastException while the label
    // is being built.
    ACI.setForeground(new TrackSTCALabelTextColour((TrackSTCA)track));
    addField(ACI);
  }

  // Add the second line. Just AFL
  protected void addLine2()
  {
    TrackAFLButton afl = new TrackAFLButton(this, track);
    afl.addValueChosenListener(labelFieldListener);
    afl.setFieldDisplayer(new TrackAFLFieldDisplayer(this, track));
    afl.setBackground(backgroundColourFunction);
    afl.setForeground(new EATMPTrackLabelTextColour(track));
    // Unlike the callsign field, the AFL field is set insensitive.
    afl.setSensitive(false);
    addField(afl);
  }

  // Set the default colour functions and add the label lines.
  public void validate()
  {
    if (isInitialised())
    {
      super.validate();

      Entity entity = getEntity();
            
      // Make the track label follow it's corresponding symbol.
      Track track = (Track)entity;
      track.addAssociation(this,false);

      // Label name = track name concatenated with MILITARY_LABEL.
      setName(track.getName() + MILITARY_LABEL);
      
      // Must be stored before addLines, which builds both fields from this field rather than from
      // the local variable.
      this.track = track;
      
      // Fetch the colour functions.
      backgroundColourFunction = new EATMPLabelColour();
      foregroundColourFunction = 
                            new EATMPTrackLabelTextColour(track);
      
      setForeground(foregroundColourFunction);
      setBackground(backgroundColourFunction);
      
      addLines();



    }
  }
  
  protected void addLines()
  {
    addLine1();
    addRowBreak();
    addLine2();
  }

  /**
   * Field selections reach here through labelFieldListener, and this label passes them on to no
   * further listener.
   */
  protected void fireLabelListeners(ValueChosenEvent event)
  {
  }
  

}
