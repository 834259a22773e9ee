package mivitor.graphics.airspace;

import gsdk.aws.AwsButton;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * Label showing the name of a beacon.
 * The graphics manager creates the BeaconSymbol and this BeaconSymbolLabel as 2 separate widgets.
 */
public class BeaconSymbolLabel extends AwsButton {

  //  The colour that a beacon can have when highlighted
  private static Color BEACON_HIGHLIGHT_COLOUR =  AwsPalette.getLogicalColour(null, "BEACON_HIGHLIGHT");

  //  The font that a beacon can have when highlighted
  private static Font BEACON_HIGHLIGHT_FONT =   Resources.getFont(null, "BEACON_HIGHLIGHT");

  //  The default font that a beacon should have
  private static Font BEACON_FONT =   Resources.getFont(null, "BEACON");

  /**
   * The beacon symbol this label names.
   */
  private BeaconSymbol beaconSymbol;

  /**
   * When true, the label is only shown while its beacon symbol is highlighted
   */
  public boolean isSuppressed = false;

  /**
   * @param beaconSymbol the BeaconSymbol who's label this is. This permits bi-directional communication between them.
   */
  public BeaconSymbolLabel(BeaconSymbol beaconSymbol) {
    // The symbol must already have its entity set, because its name is read here to build this
    // widget's name.
    this.beaconSymbol = beaconSymbol;
    setName("LabelButton-" + this.beaconSymbol.getEntity().getName());
  }

  /**
   * {@inheritDoc}
   */
  public void validate(){
    // Nothing is styled until the widget is initialised, so a call before then leaves the label
    // unstyled and unsuppressed.
    if(isInitialised()){
      super.validate();
      setAutoFit(true);
      setFont( BEACON_FONT);
      setTransparent(true);
      setShadow(false);
      setSensitive(false);
      // Starts in the beacon's own colour; highlight() and dehighlight() switch between this and
      // the highlight colour.
      setForeground(beaconSymbol.getForeground());
      this.setLabel(beaconSymbol.getEntity().getName());

      // Set on every validation, so after validation the label shows only while its symbol is
      // highlighted.
      isSuppressed = true;
    }
  }

  /**
   * The label is visible when its beacon symbol is visible and the label is either
   * not suppressed or the beacon symbol is highlighted.
   */
  public boolean isVisible(){
    // super.isVisible() is not consulted, so the label's own setVisible flag has no effect on this
    // result. A hidden symbol always hides its label.
    if( ( isSuppressed && !beaconSymbol.isHighlighted() ) || !beaconSymbol.isVisible() )
      return false;
    else
      return true;
  }

  /**
   * Shows the label in the highlight colour and font.
   */
  void highlight(){
    setForeground(BEACON_HIGHLIGHT_COLOUR);
    setFont( BEACON_HIGHLIGHT_FONT);
  }

  /**
   * Restores the label to the beacon's colour and the default font.
   */
  void dehighlight(){
    setForeground(beaconSymbol.getForeground());
    setFont( BEACON_FONT);
  }

}
