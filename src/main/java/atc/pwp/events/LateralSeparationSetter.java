/*
 * Implemented by chosen-value events that accept a lateral separation value.
 */
package atc.pwp.events;

public interface LateralSeparationSetter
{
  public void setLateralSeparation (int separation);
  public String getContext ();
}
