package mivitor.eatmp.ppd.problemsymbol;

import java.awt.Graphics2D;

/**
 * Interface for a <code>SymbolRenderer</code>. The <code>SymbolRenderer</code>
 * is responsible for providing the <code>Graphics2D</code> objects to render the
 * <code>ProblemSymbol</code> objects.
 */
public interface SymbolRenderer {
	/**
	 * Creates a compatible Graphics2D object ready to use for rendering the 
	 * symbol onto the display. Every call to create causes the previous 
	 * Graphics2D to be disposed and non-reusable. 
	 */
	public Graphics2D create(Graphics2D backgroundKey);
	
	/**
	 * Disposes all the Graphics2D objects inside this SymbolRenderer.
	 */
	public void dispose();
}
