/*
 * Empty listener type accepted by TrackSymbol.addSymbolListener.
 */
package mivitor.graphics.symbol.track;

public interface TrackSymbolListener {

}
