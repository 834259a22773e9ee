package gsdk.aws.widget;

/**
   Interface for a widget that can have its bounds on the screen changed.
*/
public interface AwsResizable
   {
   /**
      Sets the bounds on the screen that this widget currently occupies to match the bounds
      its model claims are proper given the widget's size.  This method will be called when
      there is a possibility that a change in the model size may have happened without an
      accompaning update to the array of bounds.  This activity is strongly dependent upon
      the type and contents of the widget.
   */
   void resetBounds ();
   }
