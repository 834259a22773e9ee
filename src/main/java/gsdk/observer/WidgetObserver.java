package gsdk.observer;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Position;

/**
 * Display-side view of one observer: format draws from the current data, update and updateTime
 * push a new position and simulation time, and destroy removes the observer with all its display
 * items. setHighlight applies to the observer, setWidgetHighlight only to its widget.
 */
public interface WidgetObserver
{
   /**
    *Checks the state of the data and draws/formats the widget in the view.
    */
   public void format();

   /**
    *Removes this observer and all of its display items from the view.
    */
   public void destroy();

   /**
    *Sets whether the observer is to be highlighted or not.
    *@param highlight
    */
   public void setHighlight(boolean highlight);

   /**
    *Sets whether the observers widget is to be highlighted or not.
    *@param highlight
    */
   public void setWidgetHighlight(boolean highlight);

   /**
    *Sets the association to be used by the observer.
    *@param association The association to be used.
    */
   public void setAssociation(Association association);

   /**
    *Updates the observer's widget to the new position.
    *@param entityPos The new position.
    */
   public void update(Position entityPos);

   /**
    *Updates the observer to the new simulation time.
    *@param time The new time.
    */
   public void updateTime(double time);

   /**
    *Gets the display associated with the observer.
    *@return The display.
    */
   public AwsPanel getDisplay();

   /**
    *Retrieves the observer's name.
    *@return The name.
    */
   public String getName();
}
