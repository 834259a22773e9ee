package gsdk.trajectory;

import java.io.Serializable;

/**
 * Object used to encapsulate a ConstraintOffset so that it can be serialized.
 */
public class ConstraintOffsetDescription implements Serializable
{
	/**
	 * Offset amount (negative when left of route)
	 */
    public double offset;

    /**
     * Index of constraint to rejoin trajectory
     */
    public int rejoinIndex;

    /**
     * Constructor
     *
     * @param offva offset value
     * @param rjnIdx rejoin index
     */
    public ConstraintOffsetDescription(double offva, int rjnIdx)
    {
        // Sign carries the side: a 500 offset left of route is stored as -500, right of route as
        // 500.
        offset = offva;
        rejoinIndex = rjnIdx;
    }

    /**
     * Constructor.
     *
     * @param pco ConstraintOffset to build description for
     * @param cl ConstraintList that the offset is part of.  This list is used so that the constraint description
     * can include the index of the rejoin constraint.  The pco rejoin constraint must be part of this list.
     */
    public ConstraintOffsetDescription(ConstraintOffset pco, ConstraintList cl)
    {
        // When pco is null nothing is assigned, so offset and rejoinIndex keep their default 0 and
        // read as a zero offset rejoining at index 0.
        if (pco != null)
        {
            offset = pco.getOffset();

            //leftward offsets are stored as negative values
            if (pco.isLeftOfRoute()) offset = -offset;

            // cl is only dereferenced when pco is non-null. The rejoin constraint must be in cl,
            // since the stored index is only meaningful against that list.
            rejoinIndex = cl.getConstraintIndex(pco.getRejoinConstraint());
        }
    }
}
