/*
 * Wraps a Vector of ComponentDescription so a batch of lookup results can be serialised and
 * returned as one object; get casts each element back and throws on an index out of range.
 */
package gsdk.middleware.discovery;

import java.io.Serializable;
import java.util.Vector;

public class ComponentDescriptionList implements Serializable
{
  private Vector mComponents = new Vector();
  
  public ComponentDescriptionList()
  {
    
  }
  
  public void add( ComponentDescription cd)
  {
    mComponents.add(cd);
  }
  
  public ComponentDescription get(int index)
  {
    return (ComponentDescription)mComponents.get(index);
  }
  
  public int size()
  {
    return mComponents.size();
  }
  
  public void removeAllElements()
  {
    mComponents.removeAllElements();
  }
}
