/*
 * Event holding a flight identifier, a constraint list and a tag. Its process step is empty, so it
 * only carries these values to listeners.
 */
package atc.tp.server;

import gsdk.events.EventObject;
import gsdk.trajectory.ConstraintList;

/*
 *  An event to signal an updated set of constraints.
 */
public class ConstraintUpdateEvent extends EventObject {
	String Id;
	ConstraintList Constraints;
        String Tag;
        
	public ConstraintUpdateEvent(String Id, 
                                     ConstraintList Constraints, 
                                     String Tag) {
		// No time is passed to a superclass constructor, so the implicit no-argument one runs.
		this.Id = Id;
                this.Tag = Tag;
		this.Constraints = Constraints;
	}
	public void process() {}

	public String GetId() {return Id;}
	public ConstraintList GetConstraints() 
                { return Constraints;}
	public String GetTag() {
          return Tag;
        }
}
