package atcx.ifplgen.entity;

import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;

/**
 * Receives generated flight plans: initialise once, then accept for each plan, then complete to
 * release resources.
 */
public interface FlightPlanProcessor {

  /**
   * Invoked to allow the processor to pre-initialise itself.
   * 
   * @param context Provided by the FPG.
   */
  void initialise(ApplicationContext context);
  
  /**
   * Invoked to process generated flight plans.
   * 
   * @param fp Provided by the FPG.
   */
  void accept(FlightPlan fp);
  
  /**
   * Invoked to allow the processor to dispose of resources.
   */
  void complete();
}
