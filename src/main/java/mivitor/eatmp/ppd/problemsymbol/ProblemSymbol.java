/*
 * Button that draws a conflict symbol in a pluggable Shape while a SymbolMediator keeps it
 * current. Each drawing phase is wrapped in the SymbolRenderer's create and dispose. With a shape
 * set, the shape draws the background and border and narrows hit tests; without one, plain button
 * drawing is used. Validation, screen moves and time updates hand control to the mediator, and
 * destroy lets the mediator clean up before the button goes.
 */
package mivitor.eatmp.ppd.problemsymbol;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.aws.AwsButton;
import gsdk.geometry.Position;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class ProblemSymbol
    extends AwsButton
{
  /**
   * Change-event topic that mediators send after moving the symbol.
   */
  public static final String MOVED           = "moved";

  private SymbolMediator     mediator;
  private Shape              shape;
  private SymbolRenderer     renderer;

  public ProblemSymbol()
  {
    this(null);
  }

  public ProblemSymbol(SymbolMediator mediator)
  {
    this.mediator = mediator;
    setAutoFit(false);
    setFont(PpdDefaults.conflictTextFont);
    setShadow(false);
    setBorder(true);
    setShape(null);
    setRenderer(PpdDefaults.getProblemSymbolRenderer());
  }

  public void setMediator(SymbolMediator mediator)
  {
    this.mediator = mediator;

    // The mediator is linked at once only if the button is already managed; otherwise validate
    // links it later.
    if (mediator != null && isManaged())
    {
      mediator.setSymbol(this);
    }
  }

  public void setShape(Shape shape)
  {
    requestUpdate();

    this.shape = shape;

    // A null shape still sizes the symbol to SYMBOL_SIZE square.
    if (shape != null)
    {
      setSize(shape.getWidth(), shape.getHeight());
    }
    else
    {
      setSize(PpdDefaults.SYMBOL_SIZE, PpdDefaults.SYMBOL_SIZE);
    }
  }

  public void setLabel(String label)
  {
    // A label of "0" is shown as an empty label.
    super.setLabel(label.equals("0") ? "" : label);
  }

  public void setRenderer(SymbolRenderer renderer)
  {
    this.renderer = renderer;
  }

  public void validate()
  {
    // Nothing happens before initialisation, so the mediator is not bound until the button is set
    // up.
    if (isInitialised())
    {
      super.validate();

      if (mediator != null)
      {
        mediator.setSymbol(this);
      }
    }
  }

  public void drawBackground(Graphics g,
                             int x,
                             int y,
                             int width,
                             int height)
  {
    // Paired with the dispose at the end, so the renderer's hint changes are confined to this
    // phase.
    Graphics2D g2d = renderer.create((Graphics2D)g);

    if (shape != null)
    {
      // A transparent symbol with a shape draws no background at all; otherwise the pressed colour
      // wins, then the highlight, then the normal background.
      if (!isTransparent())
      {
        if (isPressedIn())
        {
          g2d.setColor(getActiveBackground());
        }
        else if (isHighlighted())
        {
          g2d.setColor(getHighlightBackground());
        }
        else
        {
          g2d.setColor(getBackground());
        }
        shape.drawShape(g2d, x, y);
      }
    }
    else
    {
      super.drawBackground(g2d, x, y, width, height);
    }

    renderer.dispose();
  }

  public void drawBorder(Graphics g)
  {
    Graphics2D g2d = renderer.create((Graphics2D)g);

    if (shape != null)
    {
      if (isVisible() && hasBorder())
      {
        g2d.setColor(getBorderColour());

        int xAbs;
        int yAbs;

        // A centred symbol is anchored at its midpoint, so the corner is found by subtracting half
        // the size; for example, a window x of 100 with width 20 gives 90.
        if (isCentred())
        {
          xAbs = (getWindowX() - getWidth() / 2);
          yAbs = (getWindowY() - getHeight() / 2);
        }
        else
        {
          xAbs = getWindowX();
          yAbs = getWindowY();
        }

        shape.drawBorder(g2d, xAbs, yAbs, getBorderThickness());
      }
    }
    else
    {
      super.drawBorder(g2d);
    }

    renderer.dispose();
  }

  public void drawForeground(Graphics g,
                             int x,
                             int y,
                             int width,
                             int height)
  {
    Graphics2D g2d = renderer.create((Graphics2D)g);

    super.drawForeground(g2d, x, y, width, height);

    renderer.dispose();
  }

  public boolean contains(int xPos,
                          int yPos)
  {
    boolean result = super.contains(xPos, yPos);

    // The point must lie inside the button's box and then inside the shape, tested relative to the
    // corner, so a click in the empty corner of a diamond misses.
    if (result && shape != null)
    {
      result = shape.contains(xPos - getX(), yPos - getY());
    }

    return result;
  }

  public void updateScreenLocation()
  {
    super.updateScreenLocation();

    if (mediator != null)
    {
      mediator.updateSymbol();
    }
  }

  /**
   * The passed time is ignored; only the mediator's update runs.
   */
  public void updateTime(double time)
  {
    if (mediator != null)
    {
      mediator.updateSymbol();
    }
  }

  /**
   * Position updates are ignored because the mediator places the symbol.
   */
  public void update(Position position)
  {
  }

  public void destroy()
  {
    // Mediator cleanup runs before the button itself is destroyed.
    if (mediator != null)
    {
      mediator.destroySymbol();
    }

    super.destroy();
  }
}
