package mivitor.graphics.flightleg.appearance;

import gsdk.aws.container.AwsWidgetGroup;
import gsdk.geometry.Position;

/**
 * A container for flight leg embellishments, so we can manage progression of both flight leg line and label
 * embellishments in one go.
 *
 */
public class FlightLegEmbellishmentContainer extends AwsWidgetGroup
{
  /**
   * @param layerName_
   */
  public FlightLegEmbellishmentContainer(final String layerName_)
  {
    super(layerName_);
  }

  
  /**
   * update each child widget 
   * 
   * @param pos_
   * @param trajDistance_
   */
  public void update(final Position pos_, final double trajDistance_)
  {
    // Every member must be a FlightLegEmbellishment; any other widget in the group makes this cast
    // throw ClassCastException.
    for (int j=0; j < getMembers().size(); j++) 
    {                  
      FlightLegEmbellishment embellishment = (FlightLegEmbellishment) getMember(j);
      
      // Embellishments without an updater are not advanced.
      if (embellishment.getFlightLegProgressUpdater() != null)
      {
        embellishment.getFlightLegProgressUpdater().notifyPosition(pos_, trajDistance_);
      }    
    } 
  }
  
  /**
   * reset all vertices
   * 
   */
  public void resetVertices()
  {
    for (int j=0; j < getMembers().size(); j++) 
    { 
      FlightLegEmbellishment embellishment = (FlightLegEmbellishment) getMember(j);
      // Each reset clears the vertices and rebuilds them from the current trajectory.
      embellishment.reset();
    }
  }
}
