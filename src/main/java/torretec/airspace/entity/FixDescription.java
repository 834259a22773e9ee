/*
 * Holds the type, hold reference and display flag that Fix reads in create and fills in
 * writeDescription.
 */
package torretec.airspace.entity;

import gsdk.entity.PositionedEntityDescription;
import gsdk.entity.Reference;

public class FixDescription extends PositionedEntityDescription
{
   public FixType fixType;
   public Reference hold;
   public boolean displayOnCWP;
}
