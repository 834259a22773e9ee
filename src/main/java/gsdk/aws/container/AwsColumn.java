package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsUI;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsListener;
import gsdk.aws.widget.AwsWidget;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The column object, used to arrange buttons in a column.
 */
public class AwsColumn
    extends AwsWidget
{
  /**
   * The UI.
   */
  private AwsUI ui;

  /**
   * The font for column options.
   */
  private Font font;

  /**
   * The constructor.
   * @param parent the parent widget.
   * @param name the widget name.
   */
  public AwsColumn(AwsWidget parent, String name)
  {
    super(parent, name);
    // Every button added takes this font, replacing its own.
    font = AwsDefaults.getUI().getDefaultPopupFont();
    setLocation(0, 0);
    // The column starts empty and grows downward as buttons are appended.
    setSize(0, 0);
  }

  /**
   * Add a button to the end of the column.
   * @param button the button to add.
   */
  public void addButton(AwsButton button)
  {
    // Allow the width to grow but not shrink.
    if (button.getWidth() < getWidth())
    {
      // New button will display fine in the current width.
      button.setWidth(getWidth());
    }
    else
    if (button.getWidth() > getWidth())
    {
      // Need to make all buttons this wide.
      resetWidth(button.getWidth());
    }

    button.setX(0);
    // Buttons stack at the current height. Three 20-pixel buttons end up at y = 0, 20 and 40, with
    // a column height of 60.
    button.setY(getHeight());
    button.setFont(font);

    // Reset the height.
    setHeight(getHeight() + button.getHeight());

    button.setParent(this);
    addWidget(button);
  }

  /**
   * Explicitly validate this component.
   */
  public void validate()
  {
    if (isInitialised())
    {
      super.validate();
      ui = AwsDefaults.getUI();
      setBackground(ui.getFrameInfill());
      setTransparent(true);
    }
  }

  /**
   * Remove a button from the column.
   * @param button the button to remove.
   */
  public void removeButton(AwsButton button)
  {
    removeWidget(button);

    // Restack the remaining buttons and shrink the column to fit them.
    int height = 0;
    for (int i = 0; i < numberOfChildren(); i++)
    {
      AwsButton remaining = (AwsButton)getChild(i);
      remaining.setY(height);
      height += remaining.getHeight();
    }
    setHeight(height);
  }

  /**
   * Resize all widgets to the given width.
   * @param width the new width for all the options.
   */
  private void resetWidth(int width)
  {
    // Every child is assumed to be an AwsButton; any other child throws ClassCastException here.
    for (int i = 0; i < numberOfChildren(); i++)
    {
      AwsButton button = (AwsButton)getChild(i);
      button.setWidth(width);
    }

    // Centre the column.
    setX(getX()-((width-getWidth())/2));
    setWidth(width);
  }

  /**
   * Handle an event to the column.
   * @param e the Aws event.
   */
  public void handleEvent(AwsEvent e)
  {
    activateListeners(e);
  }

  /**
   * Draw the column.
   * @param g the graphics context to use.
   */
  public void draw(Graphics g)
  {
    // validate makes the column transparent, so the fill only happens if that is changed later.
    if (!isTransparent() && isVisible())
    {
      Color c = g.getColor();
      g.setColor(getBackground());
      // ui is assigned only in validate, so an opaque column must be validated before it is drawn.
      ui.fillRect(g, getWindowX(), getWindowY(), getWidth(), getHeight());
      g.setColor(c);
    }

    super.draw(g);
  }

  /**
   * Overriding method.
   * @param g the graphics context to use.
   */
  public void drawComponent(Graphics g)
  {
  }

  /**
   * Overriding method.
   */
  public void formatComponent()
  {
    // This is handled by the add button method.
  }

  /**
   * Check whether a position is inside the widget.
   * @param x the pixel x-coordinate.
   * @param y the pixel y-coordinate.
   * @return true if the position is on the widget.
   */
  public boolean contains(int x, int y)
  {
    return inbounds(x, y);
  }

  /**
   * Add a listener to a specific button in the menu by index.
   * @param newListener the listener.
   * @param buttonNo the button to add the listener to.
   */
  public void addListener(AwsListener newListener, int buttonNo)
  {
    // Valid indexes are 0 to numberOfChildren() - 1. The listener must be an AwsButtonListener or
    // the cast fails.
    if (numberOfChildren() >= buttonNo+1)
    {
      AwsWidget widget = (AwsWidget) getChild(buttonNo);
      widget.addButtonListener((AwsButtonListener) newListener);
    }
    else
    {
      Reporter.Error("Cannot add listener for "+getName()+" to button "+buttonNo);
    }
  }

  /**
   * Set the font to use for the buttons at once.
   * @param font the font to set.
   */
  public void setFont(Font font)
  {
    // The stored font is also applied to buttons added later.
    this.font = font;

    // Go through the buttons setting the font.
    for (int b = 0; b < numberOfChildren(); b++)
    {
      AwsButton button = (AwsButton)getChild(b);
      button.setFont(font);
    }
  }

  /**
   * Get the font used for the options.
   * @return the font used for the options.
   */
  public Font getFont()
  {
    return font;
  }
}
