/*
 * Event base for a state machine change that records the current state and the transition index,
 * and lets each subclass supply the transition name table used to convert between names and
 * indices.
 */
package gsdk.events;

public abstract class StateTransitionEvent extends EventObject 
{
   public final static int UNKNOWN_TRANSITION = -3;

   // Fields
   private int state;       //current state of the state machine
   private int transition;  //the transition being made

   // Constructors
   public StateTransitionEvent ()
   {
      //parameterless constructor
      super (0.0);
      state = 0;
      transition = 0;
   }
   public StateTransitionEvent (int state, int transition, double time)
   {
      super (time);
      this.state = state;
      this.transition = transition;
   }

   // Public Methods
   public int getTransition ()
   {
      return transition;
   }
   public int getState ()
   {
      return state;
   }
   public abstract String[] getTransitionNames ();
   /**
    * Searches the subclass's names in order and returns the first matching index, or
    * UNKNOWN_TRANSITION (-3) when no name matches.
    */
   public int getTransition (String name)
   {
      String [] transitionNames = getTransitionNames ();
      for (int index = 0;index < transitionNames.length;index++)
      {
         if (transitionNames[index].equals (name)) return index;
      }
      return (UNKNOWN_TRANSITION);
   }
   public String getTransitionName (int transitionIndex)
   {
      String [] transitionNames = getTransitionNames ();

      // An out-of-range index, such as -3 or the table length, yields the literal text
      // "UNKNOWN_TRANSITION" rather than throwing.
      if (transitionIndex < 0 || transitionIndex >= transitionNames.length)
         return ("UNKNOWN_TRANSITION");
      else return (transitionNames [transitionIndex]);
   }
   public void process ()
   {
   }
}
