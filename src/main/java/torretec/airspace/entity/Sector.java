/*
 * An airspace sector is a zone that holds a list of LOA coordination points plus an ATC centre
 * name, a control kind and a radio frequency. create runs the base create and then this class's
 * updateState, which also runs the base updateState. updateState merges resolved LOAs into the
 * list without removing any, and writeDescription writes them out as references. getEntryLoa and
 * hasLOA search the list to choose or check an agreement for traffic passing through.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.region.Zone;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 Description of an airspace sector.
 */

public class Sector extends Zone
{
    public static final String TYPE_ID = "SECTOR";
    public static final String UNKNOWN_ATC_CENTRE = "UNKNOWN_ATC_CENTRE";
    public static final String EN_ROUTE = "EN_ROUTE";
    public static final String APPROACH = "APPROACH";
    public static final String UNKNOWN_CONTROL_KIND = "UNKNOWN";
    // The LOAs
    private ArrayList coordinationPoints; 
    // The name of the ATC centre
    private String atcCentreName;
    // The control kind of the sector.
    private String controlKind;
    // The frequency
    private double frequency;
    
    /**
     Construct a new sector.
     */
    public Sector()
    {
        // The list is raw and holds LOA objects, cast back on every read.
        coordinationPoints = new ArrayList();
    }

    /**
     * Construct a new sector with the given name.
     */
    public Sector(String name)
    {
        setName(name);
        coordinationPoints = new ArrayList();
    }

    @Override
    public void create(EntityDescription description)
    {
        super.create(description);
        if (description instanceof SectorDescription) {
            // This call goes through this class's updateState, so super.updateState also runs
            // during creation after super.create.
            updateState(description);
        }
    }

    @Override
    public void updateState(EntityDescription description)
    {
        super.updateState(description);
        if (description instanceof SectorDescription) {
            SectorDescription sectorDescription = (SectorDescription) description;
            EntityController controller = getController();
            // Only LOAs that resolve to non-null and are not already present are added; LOAs
            // missing from the description are kept, not removed.
            for (int i = 0; i < sectorDescription.coordinationPoints.getCount(); i++) {
                Reference reference = sectorDescription.coordinationPoints
                        .getEntityReference(i);
                LOA loa = (LOA) reference.resolve(controller);
                if (loa != null && !coordinationPoints.contains(loa)) {
                    coordinationPoints.add(loa);
                }
            }
            // Unlike the LOA list, these three values are overwritten on every update.
            this.atcCentreName = sectorDescription.atcCentreName;
            this.controlKind = sectorDescription.controlKind;
            this.frequency = sectorDescription.frequency;
        }
    }

    @Override
    public void writeDescription(EntityDescription description)
    {
        super.writeDescription(description);
        if (description instanceof SectorDescription) {
            SectorDescription sectorDescription = (SectorDescription) description;
            for (int i = 0; i < coordinationPoints.size(); i++) {
                LOA loa = (LOA) coordinationPoints.get(i);
                // References are appended to whatever the description already holds, one per LOA
                // in list order.
                sectorDescription.coordinationPoints
                        .add(new Reference(loa));
            }
            sectorDescription.atcCentreName = atcCentreName;
            sectorDescription.controlKind = controlKind;
            sectorDescription.frequency = frequency;
        }
    }

    /**
     * Adds a LOA to the coordination points list.
     * @param coordinationPoint The LOA.
     */
    public void addCoordinationPoint(LOA coordinationPoint) {
        // contains uses LOA.equals, so an equal LOA already in the list is not added again.
        if(!coordinationPoints.contains(coordinationPoint))
            coordinationPoints.add(coordinationPoint);
    }
    
    /** 
     Get an LOA for proceeding into this sector.

     @param origin The origin airport.
     @param destination the Destination airport.
     @param from The sector before this sector.
     @param to The sector after this sector.
     @param filter An optional filter.
     @return The LOA to the sector.
     */
    public LOA getEntryLoa(String origin,
                           String destination,
                           Sector from,
                           Sector to, 
                           LOAFilter filter)
    {
        // Returns the first matching LOA in insertion order, so the order in which LOAs were added
        // decides which one wins; a null filter accepts every match.
        for (int i = 0; i < coordinationPoints.size(); i++) {
            LOA loa = (LOA) coordinationPoints.get(i);
            if (loa.matches(origin, destination, from, to) && 
                    (filter == null || filter.accept(loa))) return loa;
        }
        // Null means no coordination point matches this origin, destination and sector pair.
        return null;
    }


    @Override
    public String toString()
    {
        StringBuffer outputString = new StringBuffer("Sector: ");
        outputString.append(super.toString());
        outputString.append("Coordination Points: ");
        Iterator i = coordinationPoints.iterator();
        while (i.hasNext()) {
            LOA coordinationPoint = (LOA) i.next();
            outputString.append(" ");
            outputString.append(coordinationPoint);
        }
        return outputString.toString();
    }

    public double getFrequency() {
        return frequency;
    }

    public String getAtcCentreName() {
        return atcCentreName;
    }

    public List getCoordinationPoints() {
        // Returns the live internal list, so changes made by a caller also change the sector.
        return this.coordinationPoints;
    }

    public String getControlKind() {
        return controlKind;
    }
    
    public boolean hasLOA(LOA loa) {
        // An LOA whose entry or exit sector is the ANY_SECTOR wildcard counts as held by every
        // sector.
        if (loa.getEntrySector() == LOA.ANY_SECTOR
                || loa.getExitSector() == LOA.ANY_SECTOR)
            return true;
        
        // Unlike addCoordinationPoint, this search compares by identity, not equals.
        for (int c = 0; c < coordinationPoints.size(); c++) {
            LOA testLOA = (LOA) coordinationPoints.get(c);
            if (loa == testLOA)
                return true;
        }
        return false;
    }
    
    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public void setControlKind(String controlKind) {
        this.controlKind = controlKind;
    }

    public void setAtcCentreName(String atcCentreName) {
        this.atcCentreName = atcCentreName;
    }
}
