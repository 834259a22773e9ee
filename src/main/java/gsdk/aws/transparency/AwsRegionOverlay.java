package gsdk.aws.transparency;

import gsdk.aws.AwsColour;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.geometry.Converter;
import gsdk.region.Region;

/**
 * AwsRegionOverlay is an abstract class to store information about regions.
 */
public abstract class AwsRegionOverlay extends AwsAreaOverlay {
  
  
  private Region region;


 /**
  * Creates an overlay for the first polygon of the specified region, named after the region.
  * @param region  The region to overlay.
  * @param conv    The converter between world and screen coordinates.
  */
  public AwsRegionOverlay( Region region, Converter conv ) {
  
    // Only polygon 0 is passed up, so other polygons of the region are not part of the overlay's
    // shape. A null region throws NullPointerException here.
    super( region.getPolygon( 0 ), conv, region.getName() );
    this.region = region;
  
  } // end of AwsRegionOverlay constructor


 /**
  * @return  The region of this overlay.
  */
  public Region getRegion() {
  
    return region;
  
  } // end of getRegion method
  
  
 /**
  * @param widgetManager  The widget manager the overlay is drawn in.
  * @return               The colour of this overlay.
  */
  public abstract AwsColour getColour( AwsWidgetManager widgetManager );


 /**
  * @return  The group of this overlay.
  */
  public abstract String getGroup();


} // end of AwsRegionOverlay class
