/*
 * Common view of a map feature as a name and an integer height.
 */
package gsdk.map;

public interface Feature
{
   public   String   getName();
   public   int      getHeight();
}
