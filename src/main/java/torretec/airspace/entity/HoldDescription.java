package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;

/**
 * This class describes a hold.  Holds are controlled by a GSDK entity
 * controller.  {@link Hold}.
 *
 */
public class HoldDescription extends EntityDescription {
	
   /**
    * Length and width are in metres, and cas is written truncated to an int.
    */
   public    Reference     fix;
   public    double        orientation;
   public    double        length;
   public    double        width;
   public    int           cas;
   public    boolean       turnToRight;
}
