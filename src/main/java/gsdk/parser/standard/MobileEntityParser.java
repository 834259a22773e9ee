/*
 * Extends positioned-entity parsing with an optional trajectory. After the name and position, a
 * TRAJECTORY keyword makes read create a Trajectory from the factory and let it consume its own
 * tokens using the controller's projector. The plan is kept in a field and is attached to the
 * MobileEntity only in resolveReferences, after superclass resolution succeeds. write emits no
 * trajectory.
 */
package gsdk.parser.standard;

import gsdk.entity.MobileEntity;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.utilities.Reporter;

import java.io.StreamTokenizer;
import java.io.Writer;

public class MobileEntityParser extends PositionedEntityParser
{
  private Trajectory plan;
  private TrajectoryFactory trajectoryFactory = null;

  public MobileEntityParser()
  {
    super();
    plan = null;
    trajectoryFactory = new TrajectoryFactory();
  }

	/**
	 * Reads the <code>MobileEntity</code> position and optional trajectory from the standard parser input stream.
	 */
	public void read()
	{
    super.read();
    try
    {
      int token = _streamTokenizer.nextToken();

        if (token == StreamTokenizer.TT_WORD)
        {
          // Any other word is pushed back for later readers, while a non-word token is consumed
          // without a pushback.
          if (_streamTokenizer.sval.equals("TRAJECTORY"))
          {
            plan = trajectoryFactory.createTrajectory();
            plan.read(_streamTokenizer,manager.getController().getProjector());
          }
          else
            _streamTokenizer.pushBack();
        }
    }
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}
	
  public void write(Writer writer)
  {
    super.write(writer);
  }

  public boolean resolveReferences()
  {
    if(!super.resolveReferences())
      return false;
    MobileEntity mobile = (MobileEntity)getEntity();
    mobile.setRoutePlan(plan);
   return true;
  }
	
	public Trajectory getPlan()
	{
	return( plan);	
	}
}
