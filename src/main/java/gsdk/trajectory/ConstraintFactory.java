package gsdk.trajectory;

import gsdk.utilities.ObjectFactory;

/**
 * The ConstraintFactory class creates ConstraintPoint objects.
 */
public class ConstraintFactory extends ObjectFactory {

   /**
    * Creates the ConstraintFactory.
    */
   public ConstraintFactory() {
      // Passes ObjectFactory the key string and the class name ConstraintPointImpl, which
      // setConstraintClass can replace.
      super("CONSTRAINT.CLASS", "gsdk.trajectory.ConstraintPointImpl");
   }

   /**
    * Sets the ConstraintPoint class returned by the factory.
    *
    * @param constraintClassName The name of the class which extends or
    * implements the ConstraintPoint interface.
    */
   public void setConstraintClass(String constraintClassName) {
      setClass(constraintClassName);
   }

   /**
    * Creates an instance of the ConstraintPoint class.
    *
    * @return A ConstraintPoint object.
    */
   public ConstraintPoint createConstraint() {
      // The cast fails with ClassCastException if the configured class does not implement
      // ConstraintPoint.
      return (ConstraintPoint) createObject();
   }
}
