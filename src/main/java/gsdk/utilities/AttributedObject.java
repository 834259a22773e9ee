/*
 * Contract for objects holding int attributes that are set, unset, tested, cleared.
 */
package gsdk.utilities;

public interface AttributedObject {

  public int getAttributes();
  public void setAttribute(int attribute);
  public void unsetAttribute(int attribute);
  public boolean isAttribute(int attribute);
  public void clearAttributes();
}
