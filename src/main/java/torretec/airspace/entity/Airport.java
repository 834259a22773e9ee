/*
 * Models an airport as a positioned entity that owns a list of runways. The list is rebuilt from
 * an AirportDescription: each runway reference in the description is resolved through this
 * entity's controller. writeDescription goes the other way and turns each held runway back into a
 * reference. Descriptions of any other type get only the superclass handling.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityList;
import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;

public class Airport extends PositionedEntityImpl
{
    public static final String TYPE_ID = "AIRPORT";
    /**
     * Live runway list; getRunways returns this same object, so changes a caller makes to it
     * change the airport directly.
     */
    private EntityList runways = new EntityList();
   
    public void addRunway(Runway runway) {runways.addEntity(runway);}
    
    public void removeRunway(Runway runway) {runways.removeEntity(runway);}
      
    public int getNumberOfRunways() {return runways.getSize();}

    /**
     * Appends to whatever the list already holds, resolving references in description order. A
     * reference that resolves to null is skipped without a warning, so the runway count can be
     * lower than the description's reference count.
     */
    public void create(EntityDescription Description)
    {
        super.create(Description);
        if (Description instanceof AirportDescription)
        {  
            AirportDescription airportDescription = (AirportDescription)Description;
            EntityController controller = getController();
            for (int i=0 ; i<airportDescription.runways.getCount() ; i++)
            {
                Reference reference = airportDescription.runways.getEntityReference(i);
                Runway runway = (Runway)reference.resolve(controller);
                if (runway != null)
                    runways.addEntity(runway);
            }
        }
    }

    public void updateState(EntityDescription Description)
    {
        super.updateState(Description);
        if (Description instanceof AirportDescription)
        {  
            AirportDescription airportDescription = (AirportDescription)Description;
            EntityController controller = getController();
            // Empties the list from the end first, so the rebuild below holds only the
            // description's runways; without this, each update would add duplicate runways.
            while (runways.getSize() > 0)
                runways.removeEntity(runways.getEntity(runways.getSize() - 1));
            for (int i=0 ; i<airportDescription.runways.getCount() ; i++)
            {
                Reference reference = airportDescription.runways.getEntityReference(i);
                Runway runway = (Runway)reference.resolve(controller);
                if (runway != null)
                    runways.addEntity(runway);
            }
        }
    }
    
    public void writeDescription(EntityDescription Description)
    {    
        super.writeDescription(Description);
        if (Description instanceof AirportDescription)
        {  
            AirportDescription airportDescription = (AirportDescription)Description;
            for (int i=0 ; i<runways.getSize() ; i++)
            {
                Runway runway = (Runway)runways.getEntity(i);
                // Appends one reference per runway in list order; the description's list is not
                // cleared first, so writing twice into the same description repeats the entries.
                airportDescription.runways.add(new Reference(runway));
            }                
        }
    }
    
    // for debugging purposes
    public String toString()
    {
        StringBuffer temp = new StringBuffer();
        temp.append("Airport: " + super.toString() + '\n');
        if (runways != null)
            temp.append(runways.toString());
        return temp.toString();
    }

    public EntityList getRunways() {
       return runways;
    }
}
