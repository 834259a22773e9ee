/*
 * Contract for a trajectory segment that profiles itself, checks constraints and generates timed
 * points.
 */
package gsdk.tools.tp;

public interface Profile
{
	public abstract void profile();
	public abstract void validateConstraints( ConstraintError errorReport);
	public abstract boolean generate( double t, TrajectoryPoint point);
	public abstract void addUncertainty( TrajectoryPoint point);
}
