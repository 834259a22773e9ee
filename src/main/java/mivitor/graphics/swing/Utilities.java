/*
 * Package helpers for the custom look: a flat background fill, a one-pixel bevel around a
 * component, and a search for the enclosing JDialog.
 */
package mivitor.graphics.swing;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JDialog;

class Utilities {
	static void drawBackground(Graphics g, JComponent component)
	{
		g.setColor(Defaults.backgroundColour);
		g.fillRect(0, 0, component.getWidth(), component.getHeight());
	}
	
	/**
	 * Raised draws dark bottom and right edges with light top and left edges; sunken swaps the two
	 * colours.
	 */
	static void drawShadow(Graphics g, JComponent component, boolean raised)
	{
		int width = component.getWidth();
		int height = component.getHeight();
		
		// Bottom and right shadow
		g.setColor(raised ? Defaults.bottomShadowColour : Defaults.topShadowColour);
		g.drawLine(0, height - 1, width - 1, height - 1);
		g.drawLine(width - 1, height - 1, width - 1, 0);
		
		// Top and left shadow
		g.setColor(raised ? Defaults.topShadowColour : Defaults.bottomShadowColour);
		g.drawLine(0, height - 1, 0, 0);
		// Stops at width - 2, so the corner pixel keeps the colour of the right edge.
		g.drawLine(0, 0, width - 2, 0);
	}
	
	static JDialog getDialog(Container target)
	{
		// Search up the container hierarchy for the enclosing dialog.
		if (target == null)
			return null;
		// Climbs getParent until it finds a JDialog or reaches null, so a component inside a
		// JFrame gives null.
		if (target instanceof JDialog)
			return (JDialog) target;
		else
			return getDialog(target.getParent());
	}
}
