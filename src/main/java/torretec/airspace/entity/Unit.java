package torretec.airspace.entity;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Description: A Unit is a collection of one or more sectors controlled by a single agent.</p>
 *
 * The Unit contains sectors, which define the volume of airspace and the
 * communication frequency, and tracks the altitude range they cover.
 *
 */
public class Unit extends EntityImpl {

  /** The entity type for a Unit. */
  public static final String TYPE_ID = "UNIT";

//Data items

  /**
   * The sectors contained in this unit.
   */
  private ArrayList sectors = new ArrayList();

  /**
   * The extremes start reversed so the first sector added sets both bounds. With no sectors the
   * getters return these start values.
   */
  private double maximumAltitude = Integer.MIN_VALUE;
  private double minimumAltitude = Integer.MAX_VALUE;

  private boolean manned;




  private String controlKind;



  public Unit() {
  }

  /**
   * Creates the Unit by filling its attributes from the information
   * contained in the description packet.
   *
   * @param Description The description packet containing the attributes for
   * this unit.
   */
  public void create(EntityDescription Description) {
    super.create(Description);
    if (Description instanceof UnitDescription) {
      UnitDescription unitDescription = (UnitDescription) Description;
      EntityController controller = this.getController();
      for (int i = 0; i < unitDescription.sectors.getCount(); i++) {
        Reference reference = unitDescription.sectors.getEntityReference(i);
        // The cast assumes each reference resolves to a Sector; addSector then reads its
        // altitudes.
        Sector sector = (Sector) reference.resolve(controller);
        this.addSector(sector);
      }
      manned = unitDescription.manned;
    }
  }

  /**
   * Updates the state of this unit's entity attributes. Attributes are
   * extracted from the description packet.
   *
   * @param Description The description packet containing updated attributes.
   */
  public void updateState(EntityDescription Description) {
    super.updateState(Description);
    if (Description instanceof UnitDescription) {
      UnitDescription unitDescription = (UnitDescription) Description;
      // The sector list is rebuilt from the packet and the altitude bounds are recomputed.
      sectors.clear();
      maximumAltitude = Integer.MIN_VALUE;
      minimumAltitude = Integer.MAX_VALUE;
      for (int i = 0; i < unitDescription.sectors.getCount(); i++) {
        Reference reference = unitDescription.sectors.getEntityReference(i);
        Sector sector = (Sector) reference.resolve(controller);
        this.addSector(sector);
      }
      manned = unitDescription.manned;
    }
  }


  /**
   * Writes the description of the unit to the description packet provided.
   * Adds references to the sectors contained in the unit.
   *
   * @param Description The description packet to fill.
   */
  public void writeDescription(EntityDescription Description) {
    super.writeDescription(Description);
    if (Description instanceof UnitDescription) {
      UnitDescription unitDescription = (UnitDescription) Description;
      // One reference per sector, in list order, appended to whatever the packet already holds.
      for (int i = 0; i < sectors.size(); i++) {
        Sector sector = (Sector) sectors.get(i);
        unitDescription.sectors.add(new Reference(sector));
      }
      unitDescription.manned = manned;
    }
  }

  /**
   * Bounds only ever widen. Example: sectors 5000 to 10000 and 8000 to 15000 give a minimum of
   * 5000 and a maximum of 15000.
   */
  public void addSector(Sector sector) {
    sectors.add(sector);
    maximumAltitude = java.lang.Math.max(maximumAltitude,sector.getUpperAltitude());
    minimumAltitude = java.lang.Math.min(minimumAltitude,sector.getLowerAltitude());
  }


  /**
   * Returns the live list. Sectors added through it skip the altitude bounds update in addSector.
   */
  public List getSectors() {
    return sectors;
  }

  /**
   * Matches by sector name, not identity, so a different Sector object with the same name counts
   * as contained.
   */
  public boolean contains(Sector sector) {
    if(sector == null){
    	return false;
    }
    String sectorName = sector.getName();
    for (int s = 0; s < sectors.size(); s++) {
      Sector testSector = (Sector) sectors.get(s);
      if (sectorName.equals(testSector.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if this Unit contains a sector with the
   * specified frequency
   *
   *@param frequency
   *@return boolean, true if frequency match found
   */
  public boolean hasFrequency (double frequency) {
    for (int s = 0; s < sectors.size(); s++) {
      Sector sector = (Sector) sectors.get(s);
      // Uses exact double equality, so the value must match the sector's stored frequency exactly.
      if (frequency == sector.getFrequency()) {
        return true;
      }
    }
    return false;
  }

  public void setManned(boolean value) {
    manned = value;
  }

  public boolean isManned() {
    return manned;
  }


  public String toString() {
    StringBuffer outputString = new StringBuffer("Unit: ");
    outputString.append(super.toString());
    outputString.append(" sectors: ");
    for (Iterator i = sectors.iterator(); i.hasNext(); ) {
      Sector temp = (Sector) i.next();
      outputString.append(" " + temp);
    }
    return outputString.toString();



  }

  public String getControlKind() {
    // Cached from the first sector on first use and not refreshed when sectors are added later.
    // Stays null while there are no sectors or the first sector gives null.
    if(controlKind == null && sectors.size() > 0){
      // Take the control kind of the first sector
      controlKind = ((Sector)sectors.get(0)).getControlKind();
    }
    return this.controlKind;
  }


  /**
   * Locates the unit containing the specified sector.
   * @param sector the specified sector.
   * @param units the entity manager containing the list of units.
   * @return the unit, or null if no unit contains the sector.
   */
  public static Unit getUnit (Sector sector, EntityManager units) {
    // Null sector, or no unit containing it, returns null.
    Unit unit = null;
    if (sector != null) {
      for (int u = 0; u < units.getEntityCount(); u++) {
        // Every entity in the manager is cast to Unit.
        Unit U = (Unit) units.getEntity(u);
        if (U.contains(sector)) {
          // The first matching unit wins; every later match is only reported as an error.
          if (unit == null) {
            unit = U;
          }
          else {
            Reporter.Error("Sector "
                           + sector.getName()
                           + " contained in unit "
                           + U.getName()
                           + " as well as unit "
                           + unit.getName());
          }
        }
      }
    }
    return unit;
  }

  public double[] getFrequencies() {
    // One entry per sector in list order; empty when the unit has no sectors.
    double[] frequencies = new double[ sectors.size() ];

    for (int s = 0; s < sectors.size(); s++) {
      Sector sector = (Sector) sectors.get(s);
      frequencies[s] = sector.getFrequency();
    }

    return frequencies;
  }

  public double getMaximumAltitude () {
    return this.maximumAltitude;
  }

  public double getMinimumAltitude () {
    return this.minimumAltitude;
  }


}
