/*
 * Adds a runway reference list, which Airport resolves when it creates itself and appends to when
 * it writes a description.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityReferenceList;
import gsdk.entity.PositionedEntityDescription;

public class AirportDescription extends PositionedEntityDescription
{
    public EntityReferenceList runways = new EntityReferenceList();
}
