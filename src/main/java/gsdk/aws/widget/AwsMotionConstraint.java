package gsdk.aws.widget;

import java.awt.Point;

/**
* Constrains pointer input that has been applied to a widget.
*/
public interface AwsMotionConstraint
{
    /**
    * Asks the geometry to apply any constraints that it has upon
    * the point provided.  If a constraint should be applied, then the
    * original point should be modified to conform to the constraint.  If no
    * constraint is to be applied at the moment, then the given point should not
    * be modified.
    *
    * @param loc The location to constrain
    */
    public void constrain(Point loc);
}
