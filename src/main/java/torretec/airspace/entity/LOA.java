/*
 * Models an agreement between an exit sector and an entry sector at a coordination point, known by
 * name (copName) and, when it resolves to one, by a Fix. The agreement can be limited to origin
 * and destination airports through a RouteBasedAgreement, and can also hold a bidirectional flag,
 * an activation delay, green levels and a level-constrained flag. State is copied to and from
 * LOADescription, with the wildcard sector name mapped to the shared ANY_SECTOR. The matches and
 * strictlyMatches methods test a flight's COP name, units or sectors, and origin and destination
 * against the agreement.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.Reference;

/**
 * This class models a LOA between two ATC units.
 *
 */
public class LOA extends EntityImpl {
  
  // Static members
  public static final String          TYPE_ID         = "LOA";
  public static final String          ANY_SECTOR_NAME = "*****";
  /**
   * A single shared instance; updateState assigns it to every LOA whose description names
   * ANY_SECTOR_NAME instead of resolving a reference.
   */
  public static final Sector          ANY_SECTOR       = new Sector(ANY_SECTOR_NAME);
 
  // Members  
  private Sector                      exitSector;
  private Sector                      entrySector;
  private String                      copName;
  private Fix                         copFix;
  private boolean                     bidirectional;
  private double                      activationDelay;
  /**
   * The setter and updateState store the given array itself, so later changes made through the
   * caller's array are seen here.
   */
  private int[]                       greenLevels;
  /**
   * Null means no route restriction: every matching method treats a null value as applicable to
   * any origin and destination.
   */
  private RouteBasedAgreement         loaRoutes;
  private boolean                     isLevelConstrained;
  
   
  public void setExitSector(Sector exitSector) {
    this.exitSector = exitSector;
  }
  
  
  public void setEntrySector(Sector entrySector) {
    this.entrySector = entrySector;
  }
  


  /**
   * Sets the copName to the name specified in the given fix.
   *
   * @param copFix The fix to set the cop to.
   */
  public void setCOP(Fix copFix) {
    // A null fix clears copFix but keeps the previous copName.
    if (copFix != null) this.copName = copFix.getName();
    this.copFix = copFix;
  }


  /**
   * Sets the cop.
   *
   * @param copName The copName of the new cop.
   * @param copFix  The fix entity representing the newly set cop. This can be null
   *                if the copName specified is not a fix.
   */
  public void setCOP(String copName, Fix copFix) {
    // The explicit name wins; otherwise the fix's name is used; if both are null, copName becomes
    // null.
    this.copName = (copName != null ? copName : copFix != null ? copFix.getName() : null);
    this.copFix = copFix;
  }


  public void setBidirectional(boolean bidirectional) {
    this.bidirectional = bidirectional;
  }
  
  
  public void setActivationDelay(double activationDelay) {
    this.activationDelay = activationDelay;
  }
  
  
  public void setGreenLevels(int[] greenLevels) {
    this.greenLevels = greenLevels;
  }
  
    
  public Sector getExitSector() {
    return exitSector;
  }
  
  
  public Sector getEntrySector() {
    return entrySector;
  }
  
  
  public String getCopName() {
    return copName;
  }
  
  
  public boolean isCopFix() {
    // True only when the COP resolved to a Fix entity; a bare name gives false.
    if (copFix != null) return true;
    return false;
  }


  public Fix getCopFix() {
    return copFix;
  }
  
  
  public boolean isBidirectional() {
    return bidirectional;
  }
  
  
  public double getActivationDelay() {
    return activationDelay;
  }
  
  
  public int[] getGreenLevels() {
    return greenLevels;
  }
  
  
  public void create(EntityDescription ed) {
    
    super.create(ed);
    if (ed instanceof LOADescription) {
      // Creation reuses updateState so both paths share one copy step; other description types
      // only reach the base class.
      updateState(ed);
    }
  }
  
  
  public void updateState(EntityDescription ed) {

    super.updateState(ed);
    if (ed instanceof LOADescription) {
      LOADescription loa = (LOADescription)ed;

      copName = loa.copName;
      copFix = loa.copFix != null ? (Fix)loa.copFix.resolve(getController()) : null;

      // exitSector and entrySector references are read without a null check. The wildcard is
      // detected by name so that it is never resolved through the controller.
      if (loa.exitSector.entityName.equals(ANY_SECTOR_NAME)) {
        exitSector = ANY_SECTOR;
      }
      else {
        exitSector = (Sector)loa.exitSector.resolve(getController());
      }

      if (loa.entrySector.entityName.equals(ANY_SECTOR_NAME)) {
        entrySector = ANY_SECTOR;
      }
      else {
        entrySector = (Sector)loa.entrySector.resolve(getController());
      }

      bidirectional = loa.bidirectional;
      activationDelay = loa.activationDelay;
      greenLevels = loa.greenLevels;
      loaRoutes = loa.loaRoutes;
      isLevelConstrained = loa.isLevelConstrained;
    }
  }
  
  
  public void writeDescription(EntityDescription ed) {
    
    super.writeDescription(ed);
    if (ed instanceof LOADescription) {
      LOADescription loa = (LOADescription)ed;
      
      loa.copName = copName;
      loa.copFix = copFix != null ? new Reference(copFix) : null;
      
      // A null sector is written as the wildcard reference, so reading it back gives ANY_SECTOR
      // rather than null.
      if (exitSector == null) {
        loa.exitSector = new Reference(ANY_SECTOR_NAME, null);
      }
      else if (exitSector.getName().equals(ANY_SECTOR_NAME)) {
        loa.exitSector = new Reference(ANY_SECTOR_NAME, null);
      }
      else {
        loa.exitSector = new Reference(exitSector);
      }
      
      if (entrySector == null) {
        loa.entrySector = new Reference(ANY_SECTOR_NAME, null);
      }
      else if (entrySector.getName().equals(ANY_SECTOR_NAME)) {
        loa.entrySector = new Reference(ANY_SECTOR_NAME, null);
      }
      else {
        loa.entrySector = new Reference(entrySector);
      }
      
      loa.bidirectional = bidirectional;
      loa.activationDelay = activationDelay;
      loa.greenLevels = greenLevels;
      loa.loaRoutes = loaRoutes;
      loa.isLevelConstrained = isLevelConstrained;
    }    
  } 
  
  
  /**
   * Checks the forward direction only, with exact unit containment; the wildcard and the
   * bidirectional flag are not considered. equals is called on copName, so it must be set.
   */
  public boolean strictlyMatches(
    String origin,
    String destination,
    Unit currentUnit,
    Unit destinationUnit,
    String newCopName) {
      
    if (this.copName.equals(newCopName) &&
        currentUnit.contains(exitSector) &&
        destinationUnit.contains(entrySector) ) {
      if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
        return true;
      }
    }
    return false;
  }
  

  public boolean matches(
    String origin,
    String destination,
    Unit currentUnit,
    Unit destinationUnit,
    String newCopName) {
      
    if (this.copName.equals(newCopName)) {
      // Forward direction: each side passes if the unit contains the sector or the sector is the
      // wildcard.
      if ((currentUnit.contains(exitSector) || exitSector.getName().equals(ANY_SECTOR_NAME)) &&
          (destinationUnit.contains(entrySector) || entrySector.getName().equals(ANY_SECTOR_NAME)) ) {
        if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
          return true;
        }
      }
      // Roles are swapped. For an LOA with exit A and entry B, a flight whose current unit
      // contains B and whose destination unit contains A matches here.
      if (bidirectional) {
        if ((currentUnit.contains(entrySector) || entrySector.getName().equals(ANY_SECTOR_NAME)) &&
            (destinationUnit.contains(exitSector) || exitSector.getName().equals(ANY_SECTOR_NAME)) ) {
          if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  
  public boolean strictlyMatches(String origin, String destination, Sector currentSector, Sector destinationSector) {
    
    // A null current or destination sector acts as don't-care. Sectors are compared by name, not
    // by identity.
    if ((currentSector == null || currentSector.getName().equals(exitSector.getName())) &&
        (destinationSector == null || destinationSector.getName().equals(entrySector.getName())) ) {
      if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
        return true;
      }
    }    
    return false;
  }
  
  public boolean matches(String origin, String destination, Sector currentSector, Sector destinationSector) {
    
    // Like strictlyMatches, but the wildcard name on either LOA sector also passes.
    if ((currentSector == null || currentSector.getName().equals(exitSector.getName()) || 
           exitSector.getName().equals(ANY_SECTOR_NAME)) &&
        (destinationSector == null || destinationSector.getName().equals(entrySector.getName()) || 
           entrySector.getName().equals(ANY_SECTOR_NAME)) ) {
      if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
        return true;
      }
    }
    // Reverse test for bidirectional LOAs: currentSector is checked against entrySector and
    // destinationSector against exitSector.
    if (bidirectional) {
      if ((currentSector == null || currentSector.getName().equals(entrySector.getName()) ||
            entrySector.getName().equals(ANY_SECTOR_NAME)) &&
          (destinationSector == null || destinationSector.getName().equals(exitSector.getName()) || 
             exitSector.getName().equals(ANY_SECTOR_NAME)) ) {
        if (loaRoutes == null || loaRoutes.isApplicable(origin, destination)) {
          return true;
        }
      }
    }
    return false;
  }
        
  	
  public String toString() {
    return super.toString()
         + " COP=" + copName
         + " Entry=" + (entrySector == null ? "null" : entrySector.getName())
         + " Exit=" + (exitSector == null ? "null" : exitSector.getName())
         + " routes=" + (loaRoutes == null ? "null" : loaRoutes.toString())
         + " constrained=" + isLevelConstrained
         + " bidirectional=" + bidirectional;
  }


  public void setRoutes(String origins, String destinations) {
    // A null set becomes "*", so that side of the route restriction accepts any airport.
    loaRoutes = new RouteBasedAgreement(origins != null ? origins : "*", destinations != null ? destinations : "*");
  }


  public boolean isLevelConstrained() {

    return isLevelConstrained;
  }


  public void setLevelConstrained(boolean isLevelConstrained) {

    this.isLevelConstrained = isLevelConstrained;
  }
}
