/*
 * Represents an arrival or departure segment tied to one airport and one runway and holding an
 * ordered list of fixes. create and updateState read the airport and runway from an
 * ArrivalDepartureSegmentDescription by resolving its references through the controller.
 * writeDescription stores them back as name-based references. The fix list is not carried by the
 * description and is filled only through the add methods. expandBasicRoute asks each fix in order
 * for its constraints and joins them into one list.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * This class represents an ArrivalDepartureSegment. A arrivalDepartureSegment
 * is essentially a stand on ordered list of fixes. ArrivalDepartureSegments are
 * attached to particular runways and airports.
 * 
 * @see ArrivalDepartureSegmentFix
 */
public class ArrivalDepartureSegment extends EntityImpl
{
	protected Runway runway;
	protected Airport airport;
	protected List arrivalDepartureSegmentFixes = new ArrayList();
        /**
         * One factory shared by every fix expansion of this segment.
         */
        protected ConstraintFactory constraintFactory = new ConstraintFactory();
  
        public void updateState(EntityDescription Description)
        {
            // Rebuilds by running the whole create path again, including the superclass create.
            create(Description);
        }
        
        /**
         * Concatenates each fix's constraints in list order, so the route follows the fix order;
         * with no fixes it returns an empty list.
         */
        public ConstraintList expandBasicRoute()
        {  
            ConstraintList resultantConstraintList = new ConstraintList(0);
            // expand routes for all the fixes on this arrival/departure segment
            for (Iterator iterator = arrivalDepartureSegmentFixes.iterator(); iterator.hasNext();)
            {
                ArrivalDepartureSegmentFix arrivalDepartureSegmentFix = (ArrivalDepartureSegmentFix)iterator.next();
                ConstraintList constraintList = arrivalDepartureSegmentFix.expandBasicRoute(constraintFactory);
                resultantConstraintList.addAll(constraintList);
            } 
            return resultantConstraintList;
            
        }
        public void setAirport(Airport airport)
	{
		this.airport = airport;
	}

	public void setRunway(Runway runway)
	{
		this.runway = runway;
	}
	
        public Airport getAirport()
	{
		return airport;
	}

	public Runway getRunway()
	{
		return runway;
	}
	
	public void addArrivalDepartureSegmentFix(ArrivalDepartureSegmentFix adsFix)
	{
		arrivalDepartureSegmentFixes.add(adsFix);
	}

	/**
	 * Add the chosen ArrivalDepartureSegmentFix to the arrivaldeparturesegment list at the specified 
         * position.
         * 
         * @param index the position in the list
         * @param adsFix the fix to add
	 */
	public void addArrivalDepartureSegmentFix(int index,ArrivalDepartureSegmentFix adsFix)
	{
		// The index must be from 0 to the current size, otherwise ArrayList throws
		// IndexOutOfBoundsException; later fixes shift one place toward the end.
		arrivalDepartureSegmentFixes.add(index,adsFix);
	}
	
	/*
         * @return a list ArrivalDepartureSegmentFix
         */
        public List getArrivalDepartureSegmentFixes()
	{
		// Returns the internal list itself, not a copy.
		return arrivalDepartureSegmentFixes;
	}

	// for debugging purposes
	public String toString()
	{
		StringBuffer outputString = new StringBuffer("ArrivalDepartureSegment: ");
		outputString.append(super.toString());
                outputString.append(" airport " + " " + airport);
                outputString.append(" runway " + " " + runway);
		outputString.append(" fixes");
                ArrivalDepartureSegmentFix temp = null;
		for (Iterator iterator = arrivalDepartureSegmentFixes.iterator(); iterator.hasNext();)
                {
                    temp = (ArrivalDepartureSegmentFix)iterator.next();
                    outputString.append(" " + temp);
                }
		return outputString.toString();
	}	
        
        // writes the properties of this segment into description
       public void writeDescription(EntityDescription Description)
       {
            super.writeDescription(Description);
            if (Description instanceof ArrivalDepartureSegmentDescription)
            {
                 ArrivalDepartureSegmentDescription arrivalDepartureSegmentDescription = (ArrivalDepartureSegmentDescription)Description;  
                 arrivalDepartureSegmentDescription.write(airport, runway);
            }
       }
        public void create(EntityDescription Description)
        {  
            super.create(Description);
            if (Description instanceof ArrivalDepartureSegmentDescription)
            {
               ArrivalDepartureSegmentDescription arrivalDepartureSegmentDescription = (ArrivalDepartureSegmentDescription)Description;
               // A missing runway reference only logs a warning; runway then keeps its earlier
               // value, which is null on first creation.
               if(arrivalDepartureSegmentDescription.runway == null )
               { 
                   Reporter.Warning("Null runway reference creating SID/STAR "+getName());
               }
               else
                  runway = (Runway)arrivalDepartureSegmentDescription.runway.resolve(controller);
               // The airport reference is resolved whether or not a runway was found.
               airport = (Airport)arrivalDepartureSegmentDescription.airport.resolve(controller);
            }
        }
        
        /**
         * Compares by identity (==), not by Fix.equals, which matches on name, so an equal-named
         * but different Fix object is not found.
         */
        public boolean containFix(Fix fix) {
            
            for ( int i=0; i<arrivalDepartureSegmentFixes.size(); i++) {
                ArrivalDepartureSegmentFix adFix = (ArrivalDepartureSegmentFix )arrivalDepartureSegmentFixes.get(i);
                if (adFix.getFix() == fix ) return true;
            }
           return false;
        }
        
        public Fix getFirstFix() {
            // Requires at least one fix; on an empty list get(0) throws IndexOutOfBoundsException.
            ArrivalDepartureSegmentFix adFix = (ArrivalDepartureSegmentFix )arrivalDepartureSegmentFixes.get(0);
            return adFix.getFix();
        }
        
        public Fix getLastFix() {
            // With three fixes this reads index 2; an empty list gives index -1 and an exception.
            ArrivalDepartureSegmentFix adFix = (ArrivalDepartureSegmentFix )arrivalDepartureSegmentFixes.get(arrivalDepartureSegmentFixes.size()-1);
            return adFix.getFix();
        }
}
