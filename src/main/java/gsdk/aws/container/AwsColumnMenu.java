package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPopupHeader;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsListener;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A column menu. Options are arranged in a column, with a single top title.
 */
public class AwsColumnMenu
    extends AwsPopupHeader
{
  /**
   * A motion adaptor which checks whether the mouse is inside the menu.
   */
  public class MenuMotionListener
      extends AwsMotionAdaptor
  {
    /**
     * If the mouse has moved outside the menu margins, destroy the menu.
     * @param e the Aws event.
     */
    public void moved(AwsEvent e)
    {
      // The flag is read on each move, so the setter also affects listeners already registered.
      if (destroyWhenOutsideMenu)
      {
        // Copy the bounds so that grow does not change the rectangle returned by getBounds.
        Rectangle bounds = new Rectangle(AwsColumnMenu.this.getBounds());
        // Extends each side by the margin. With margins of 10, (0, 0, 100, 50) becomes (-10, -10,
        // 120, 70).
        bounds.grow(hMargin, vMargin);
        if (!bounds.contains(e.getX(), e.getY()))
        {
          AwsColumnMenu.this.destroy();
        }
      }
    }
  }

  /**
   * The column with the menu options contained in it.
   */
  protected AwsColumn menuColumn;

  /**
   * The horizontal margin when destroying on movement.
   */
  private int hMargin;

  /**
   * The vertical margin when destroying on movement.
   */
  private int vMargin;

  /**
   * Whether the menu will be destroyed when the mouse moves away from it.
   */
  private boolean destroyWhenOutsideMenu;

  /**
   * Whether the menu will be destroyed when button 3 is pressed.
   */
  private boolean destroyOnButton3;

  /**
   * A button listener to destroy the menu on button 3.
   */
  public AwsButtonAdaptor menuCloseListener = new AwsButtonAdaptor()
  {
    /**
     * Handle button 3 down. Destroy the menu.
     * @param e the Aws event.
     */
    public void button3Pressed(AwsEvent e)
    {
      AwsColumnMenu.this.destroy();
    }
  };

  /**
   * The basic constructor which centres the menu on the given position.
   * @param centreX the Aws x-coordinate.
   * @param centreY the Aws y-coordinate.
   */
  public AwsColumnMenu(int centreX, int centreY)
  {
    this(centreX, centreY, true);
  }

  /**
   * The advanced constructor.
   * @param centreX the Aws x-coordinate.
   * @param centreY the Aws y-coordinate.
   * @param centreIcon whether to centre the menu on the given point.
   */
  public AwsColumnMenu(int centreX, int centreY, boolean centreIcon)
  {
    super(centreX, centreY, centreIcon);

    // Initialise fields
    hMargin = Resources.getInteger(null, "GSDK.AWS.MENU.HORIZONTAL_MARGIN", 10);
    vMargin = Resources.getInteger(null, "GSDK.AWS.MENU.VERTICAL_MARGIN", 10);
    destroyWhenOutsideMenu = Resources.getBoolean(null, "GSDK.AWS.MENU.DESTROY_ON_EXIT", false);
    destroyOnButton3 = Resources.getBoolean(null, "GSDK.AWS.MENU.DESTROY_ON_BUTTON3", true);
  }

  /**
   * Add a button to the menu.
   * @param button the button to add.
   */
  public void addButton(AwsButton button)
  {
    addButton(button, false);
  }

  /**
   * Add a button to the menu, with the close and motion listeners.
   * @param button the button to add.
   * @param insideButton whether the button is marked as containing the mouse.
   */
  public void addButton(AwsButton button, boolean insideButton)
  {
    // Add a close menu handler.
    if (destroyOnButton3)
    {
      button.addButtonListener(menuCloseListener);
    }

    // A new motion listener is registered for each button added, so a menu with n buttons runs the
    // same check n times per move.
    MenuMotionListener motionListener = new MenuMotionListener();
    addMotionListener(motionListener);

    // menuColumn exists only after validate has run on an initialised menu; before that this call
    // throws.
    menuColumn.addButton(button);

    // Reset the bounds of the menu to accomodate the button.
    setMenuBounds();

    button.setInsideButton(insideButton);
  }

  /**
   * Remove a button from the menu.
   * @param button the button to remove.
   */
  public void removeButton(AwsButton button)
  {
    // The menu bounds are recalculated after a removal.
    menuColumn.removeButton(button);
    setMenuBounds();
  }

  /**
   * Add a listener to a specific button in the menu by index.
   * @param newListener the listener.
   * @param buttonNumber the button to add the listener to.
   */
  public void addListener(AwsListener newListener, int buttonNumber)
  {
    if (menuColumn != null)
    {
      menuColumn.addListener(newListener, buttonNumber);
    }
    else
    {
      // If the menu column does not yet exist, cannot add a listener.
      Reporter.Error("Cannot add listener to null menu column item");
    }
  }

  /**
   * Overriding Aws method. Activates the popup's listeners.
   * @param event the Aws event.
   */
  public void handleEvent(AwsEvent event)
  {
    // The menu's own listeners run before the superclass handles the event.
    activateListeners(event);
    super.handleEvent(event);
  }

  /**
   * Draw the component to the given graphics component.
   * @param g the graphics component.
   */
  public void drawComponent(Graphics g)
  {
    super.drawComponent(g);

    if (menuColumn != null)
    {
      menuColumn.drawComponent(g);
    }
  }

  /**
   * Set the bounds of the menu.
   */
  private void setMenuBounds()
  {
    // A wider column widens the menu and sits at x 0. Otherwise the column is stretched to the
    // menu width.
    if (menuColumn.getWidth() > getWidth())
    {
      setWidth(menuColumn.getWidth());
      menuColumn.setX(0);
    }
    else
    {
      menuColumn.setX(0);
      menuColumn.setWidth(getWidth());
    }

    // The column sits directly under the title, and the menu height is the title plus the column.
    menuColumn.setY(getTitleHeight());
    setHeight(getTitleHeight() + menuColumn.getHeight());
  }

  /**
   * Set whether the menu should be deleted when button 3 is pressed.
   * @param destroyOnButton3 true to destroy when button 3 pressed.
   */
  public void setDestroyOnButton3(boolean destroyOnButton3)
  {
    this.destroyOnButton3 = destroyOnButton3;
  }

  /**
   * Set whether the menu should be deleted when the mouse moves off it.
   * @param destroyWhenOutsideMenu true to destroy when outside menu.
   */
  public void setDestroyWhenOutsideMenu(boolean destroyWhenOutsideMenu)
  {
    this.destroyWhenOutsideMenu = destroyWhenOutsideMenu;
  }

  /**
   * Set the margins around the menu. If the position of the mouse is outside
   * of the menu by these margins, then the menu will be destroyed.
   * @param hMargin the horizontal margin.
   * @param vMargin the vertical margin.
   */
  public void setMenuDestroyMargins(int hMargin, int vMargin)
  {
    this.hMargin = hMargin;
    this.vMargin = vMargin;
  }

  /**
   * Set the font used for the menu options.
   * @param font the font to set
   */
  public void setFont(Font font)
  {
    menuColumn.setFont(font);
  }

  /**
   * Get the font used by the menu options.
   * @return the font
   */
  public Font getFont()
  {
    return menuColumn.getFont();
  }

  /**
   * Set the font used for the header.
   * @param font the font to set
   */
  public void setHeaderFont(Font font)
  {
    // Set the font and the menu bounds. This ensures that if the menu now needs
    // to become wider, it will.
    super.setFont(font);
    // Recompute the bounds after the header font changes, in case the title now needs more width.
    setMenuBounds();
  }

  /**
   * Get the font used by the header.
   * @return the font
   */
  public Font getHeaderFont()
  {
    return super.getFont();
  }

  /**
   * Force a validation of the menu.
   */
  public void validate()
  {
    if (isInitialised())
    {
      super.validate();

      // Add the column menu.
      menuColumn = new AwsColumn(this, "MenuCol");

      // Put it in the bottom centre of the popup header.
      menuColumn.setBounds(getWidth() / 2, getHeight(), getWidth(), 0);

      // Add a close menu handler.
      if (destroyOnButton3)
      {
        // The column itself also closes the menu on button 3, as well as each button.
        menuColumn.addButtonListener(menuCloseListener);
      }

      addWidget(menuColumn);
    }
  }

  /**
   * Calculate the bounds of the menu.
   */
  protected void setPopupHeaderBounds()
  {
    super.setPopupHeaderBounds();

    // Widths are reconciled after the header computes its bounds: the narrower of menu and column
    // takes the other's width.
    if (menuColumn.getWidth() < getWidth())
    {
      // All widgets will display fine in the current width.
      menuColumn.setWidth(getWidth());
    }
    else
    if (menuColumn.getWidth() > getWidth())
    {
      // Need to resize the popup header.
      setWidth(menuColumn.getWidth());
    }
  }
}
