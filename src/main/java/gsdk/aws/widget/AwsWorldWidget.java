package gsdk.aws.widget;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;
import gsdk.geometry.WorldRectangle2D;

import java.awt.Rectangle;

/**
 *
 * Extends AwsWidget for widgets located in world units, which only update
 * their screen location while they intersect the visible world area.
 */

public abstract class AwsWorldWidget extends AwsWidget {

  protected double lastSF;
  protected WorldRectangle2D worldBounds = new WorldRectangle2D();
  private boolean wasInscreen;

  protected static final Rectangle OFFSCREEN_BOUNDS = new Rectangle(-1, -1, 0, 0);

  @Override
  public void validate() {
    // Before initialisation, validation does nothing at all.
    if (isInitialised()) {
      super.validate();
      doUpdateScreenLocation();
    }
  }

  @Override
  public boolean inScreen() {
    // Without a display the widget counts as off screen, so no screen updates happen.
    AwsPanel panel = getDisplay();
    if (panel != null) {
      WorldRectangle2D screen = panel.getLayerManager().getWorldScreen();
      return worldBounds.intersects(screen);
    }
    return false;
  }

  /*
   * Only updates the screen location while in screen; subclasses override doUpdateScreenLocation().
   */

  @Override
  public final void updateScreenLocation() {
    if(inScreen() == true) {
      Converter c = getConverter();
      if (c != null) {
	// The scale factor is recorded only when a converter is available.
	lastSF = c.getScaleFactorX();
      }
      doUpdateScreenLocation();
    }
  }

  /* On entering the screen the full screen location is recomputed; while
   * staying in screen the widget is simply translated.
   */

  @Override
  public final void translate(int x, int y) {
    Converter c = getConverter();
    // Translations are dropped while off screen, so on entry the location is fully recomputed
    // instead of shifted.
    if ((wasInscreen == false) && (inScreen() == true)) {
      wasInscreen = true;
      lastSF = c.getScaleFactorX();
      doUpdateScreenLocation();
      return;
    }
    // Leaving the screen resets the flag, so the next entry recomputes rather than translates.
    if ((inScreen() == true) && (wasInscreen == true)) {
      wasInscreen = true;
      doTranslate(x, y); // only when the widget was already in screen
    } else {
      wasInscreen = false;
    }
  }

  /**
   * The public methods are final, so subclasses change behaviour through these hooks. By default
   * they defer to the superclass.
   */
  protected void doUpdateScreenLocation() {
    super.updateScreenLocation();
  }

  protected void doTranslate(int x, int y) {
    super.translate(x, y);
  }

}
