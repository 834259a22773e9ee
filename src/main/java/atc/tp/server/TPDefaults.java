/*
 * Reads Trajectory Processor tuning values from the resource store, using the processor's name as
 * the section for every lookup. Each getter passes a fixed default along with its key, so a value
 * is returned even when no property is configured.
 */
package atc.tp.server;

import gsdk.resources.Resources;

/**
 * Values for default Trajectory Processor properties.
 */
public class TPDefaults {

   public static final double DEFAULT_CRUISE_TIMESTEP = 30.0;
   public static final double DEFAULT_MANOEUVRE_TIMESTEP = 10.0;
   public static final double DEFAULT_MAXIMUM_SPEED_INCREASE = 0.15;
   public static final double DEFAULT_MAXIMUM_SPEED_DECREASE = 0.10;

   /**
    * Resource section name that every getter looks up its key under. It is set once by the
    * constructor.
    */
   private String name;
   
   public TPDefaults( String tpName ) {
      this.name = tpName;
   }
   
   public double getCruiseTimestep() {
      return Resources.getReal(name, "CRUISE_TIMESTEP", DEFAULT_CRUISE_TIMESTEP);
   }
   
   public double getManoeuvreTimestep() {
      return Resources.getReal(name, "MANOEUVRE_TIMESTEP", DEFAULT_MANOEUVRE_TIMESTEP);
   }
   
   public double getMaximumSpeedIncrease() {
      return Resources.getReal(name, "MAXIMUM_SPEED_INCREASE", DEFAULT_MAXIMUM_SPEED_INCREASE);
   }
   
   public double getMaximumSpeedDecrease() {
      return Resources.getReal(name, "MAXIMUM_SPEED_DECREASE", DEFAULT_MAXIMUM_SPEED_DECREASE);
   }
   
   /**
    * Both boolean switches pass false as their default.
    */
   public boolean getUseImmediateTurn() {
      return Resources.getBoolean(name, "USE_IMMEDIATE_TURN", false);
   }
   
   public boolean getInsertTimeConstraintSpeeds() { 
      return Resources.getBoolean(name, "INSERT_TIME_CONSTRAINT_SPEEDS", false);
   }
}
