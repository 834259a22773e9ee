package atc.common.utilities;

import gsdk.trajectory.ConstraintListDescription;

import java.io.Serializable;

/**
 * Description of an {@link atc.common.utilities.AlternateRoute}.
 *
 */
public class AlternateRouteDescription implements Serializable {

    /**
     * AlternateRoute rebuilds its constraint list from this field, so it must be set for a
     * description to be usable.
     */
    public final ConstraintListDescription constraintListDescription;

    /**
     * @param constraintListDescription the description of the route's constraint list
     */
    public AlternateRouteDescription(ConstraintListDescription constraintListDescription) {
        this.constraintListDescription = constraintListDescription;
    }
}
