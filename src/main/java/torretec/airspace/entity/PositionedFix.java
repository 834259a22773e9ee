package torretec.airspace.entity;

/** 
 * This class contains informations about a flight plan fix
 * and its relative position inside the flight plan route.
 *
 */
public class PositionedFix {
  
  private Fix fix;
  /**
   * This index is not checked against the route, so it goes stale if the route is edited.
   */
  private int position;
  
  
  public PositionedFix(Fix fix, int position) {
    this.fix = fix;
    this.position = position;
  }
  
  
  public void setFix(Fix fix) {
    this.fix = fix;
  }
  
  
  public void setPosition(int position) {
    this.position = position;
  }
  
  
  public Fix getFix() {
    return fix;
  }
  
  
  public int getPosition() {
    return position;
  }
}
