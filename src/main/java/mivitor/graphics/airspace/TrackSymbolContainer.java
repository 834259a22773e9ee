/*
 * Contract for containers that place track symbols on a PVD panel.
 */
package mivitor.graphics.airspace;

import mivitor.graphics.pvd.PVD;

/**
 *
 * @see TrackSymbolContainerImpl
 */

public interface TrackSymbolContainer
{
    public void start();

    public void setPanel(PVD panel);
}
