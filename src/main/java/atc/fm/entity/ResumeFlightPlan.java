/*
 * Adds nothing to ClearanceImpl and inherits all of its clearance behaviour.
 */
package atc.fm.entity;

public class ResumeFlightPlan extends ClearanceImpl {

}
