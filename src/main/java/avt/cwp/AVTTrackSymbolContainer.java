package avt.cwp;

import atc.ias.entity.Track;

import torretec.airspace.entity.TrackSource;

import mivitor.graphics.airspace.TrackSymbolContainerImpl;
import mivitor.graphics.label.track.TrackLabel;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.symbol.track.TrackSymbol;

import gsdk.entity.MobileEntity;

/**
 * An AVT specific container for TrackSymbols.
 */
public class AVTTrackSymbolContainer extends TrackSymbolContainerImpl
{

  /**
   * Creates a new instance of AVTTrackSymbolContainer.
   */
  public AVTTrackSymbolContainer(final PVD pvd)
  {
    super();
    // The panel is set straight after construction; the methods below use pvd to add widgets.
    setPanel(pvd);
  }

  /**
   * Creates a new trackSymbol intended to represent a track. It also creates a trackLabel
   * containing some text about the track (such as speed, altitude etc.).
   * The trackSymbol is created by calling the createObject method of its symbolFactory.
   * The trackLabel is created by calling the createObject method of its labelFactory.
   * The symbol and the label are then parameterized by calling setEntity and
   * added as widgets to the layers of the track's source.
   *
   * @param track the track to be added/updated
   * @return the created trackSymbol, or null if there is no symbol generator
   */
  protected TrackSymbol createTrackGraphicalRepresentation(MobileEntity track)
  {
    // Every entity given here must be a Track. Its source's layer, e.g. "TrackRADAR1", must
    // already exist, created by AVTPVD's TrackSourceListener.
    TrackSource trackSource = ((Track)track).getTrackSource();
    // Construct a string with the name of the layer to use
    String layerName = AVTPVD.TRACK_LAYER_PREFIX + trackSource.getName();

    // Only the symbol generator is checked; without it nothing is created and null is returned.
    if (symbolFactory.getGenerator() != null)
    {
      // trackSymbol creation and add the trackSymbol onto the screen
      TrackSymbol trackSymbol = (TrackSymbol)symbolFactory.createObject();
      trackSymbol.setEntity(track);
      pvd.addWidget(trackSymbol, layerName);

      // trackLabel creation
      TrackLabel trackLabel = (TrackLabel)labelFactory.createObject();
      trackLabel.setEntity(track);
      // Initialised after setEntity, so the label is built for this track.
      trackLabel.initialise();
      pvd.addWidget(trackLabel, layerName + AVTPVD.LABEL);

      // Connects the label the symbol
      trackSymbol.setIdentifyingLabel(trackLabel, trackSymbol.getLeaderColour());

      // Inserts the trackSymbol in the airspace handler
      overlapManager.addAircraftSymbol(trackSymbol);

      // Creates an handler that will be notified of any change
      // in the position/size of the trackLabel
      trackLabel.addLabelListener(trackLabelListener);
      return trackSymbol;
    }
    else
      return null;
  }

}
