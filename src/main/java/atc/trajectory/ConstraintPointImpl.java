package atc.trajectory;

/**
 * Modifiable ATC constraint point.
 */
public class ConstraintPointImpl extends gsdk.trajectory.ConstraintPointImpl {
   
}
