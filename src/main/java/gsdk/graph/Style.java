package gsdk.graph;

import gsdk.geometry.Converter;

import java.awt.Color;

/**
 * A class for defining the basic rules of "how stuff is drawn" on a SimpleGraph.
 * It is essentially this object that defines how a SimpleGraph is to be viewed.
 */
public abstract class Style {
	/**
	 * Package-private so that subclasses in this package read it directly.
	 */
	Color colour;
	private Converter converter;

	public Style(Converter conv) {
		// Red when no colour is given.
		this(Color.red,conv);
	}

	public Style(Color colour, Converter conv) {
		this.colour = colour;
		this.converter = conv;
	}

	public Color getColour() {
		return colour;
	}

	public Converter getConverter() {
		return converter;
	}
}
