package mivitor.graphics.label;

import gsdk.aws.container.AwsColumnMenu;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <code>Menu</code> is a column menu that notifies value chosen listeners.
 */
public class Menu extends AwsColumnMenu
{
  /**
   * Creates a centered menu at the given position.
   */
  public Menu( String name, int xPosition, int yPosition )
  {
    // Menus built without the flag are centered on the position.
    this( name, xPosition, yPosition, true );
  }

  /**
   * Creates a menu at the given position.
   * @param centered whether the menu is centered on the position
   */
  public Menu( String name, int xPosition, int yPosition, boolean centered )
  {
    super( xPosition, yPosition, centered );
    setName( name );
  }

  /**
   * Adds the specified value chosen listener to receive value chosen events from this menu.
   * @param valueChosenListener the value chosen listener.
   */
  public void addValueChosenListener( ValueChosenListener valueChosenListener )
  {
    // Duplicates are kept, so a listener added twice is notified twice; each remove drops one
    // occurrence.
    valueChosenListeners.add( valueChosenListener );
  }

  /**
   * Removes the specified value chosen listener so that it no longer receives
   * value chosen events from this menu.
   * @param valueChosenListener the value chosen listener.
   */
  public void removeValueChosenListener( ValueChosenListener valueChosenListener )
  {
    valueChosenListeners.remove( valueChosenListener );
  }

  /**
   * Fires the value chosen listeners
   * @param valueChosenEvent the value chosen event
   */
  protected void fireValueChosenListeners( ValueChosenEvent valueChosenEvent )
  {
    // Listeners are called in order. Changing the list during dispatch makes the iterator throw
    // ConcurrentModificationException.
    Iterator i = valueChosenListeners.iterator();
    while ( i.hasNext() )
    {
      ValueChosenListener vcl = ( ValueChosenListener )i.next();
      vcl.valueChosen( valueChosenEvent );
    }
  }

  /// The list of value chosen listeners to receive value chosen events from this menu
  public ArrayList valueChosenListeners = new ArrayList();
}
