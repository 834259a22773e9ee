package mivitor.graphics.airspace;

import gsdk.utilities.ObjectFactory;

/**
 * Factory for track symbol containers.
 */
public class TrackSymbolContainerFactory extends ObjectFactory
{
    /**
     * Default constructor; get the name of the class to generate.
     */
    public TrackSymbolContainerFactory()
    {
        // The class name comes from resource key "PVD.TRACK_SYMBOL_CONTAINER.CLASS", with
        // TrackSymbolContainerImpl as the default.
        super("PVD.TRACK_SYMBOL_CONTAINER.CLASS", "mivitor.graphics.airspace.TrackSymbolContainerImpl");
    }
}
