package gsdk.aws.slider;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsMotionConstraint;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * object that represents either the upper or lower limit of the slider.
 * use this button in conjunction with AwsRangeButton to create an
 * instance of the AwsRangeSlider object.
 * 
 * @aft.bean
 */
public class AwsLimitButton extends AwsButton {

	// 0 = upper, 1 = lower
	private int type = UPPER;

	// 0 = horizontal, 1 = vertical
	private int orientation = 0;

	private float motifThickness = 2.0f;

	private boolean drawMotif = true;

	private AwsLimitButton adjacentLimit;

	private double stepDivisions;

	private double troughLength;

	private double minimumRange;

	public final static String CHANGED = "CHANGED";

	public final static int UPPER = 0;

	public final static int LOWER = 1;

	/**
	 * constructor
	 */
	public AwsLimitButton() {
		orientation = 0;
	}

	/**
	 * validates and will set the limit button text to an empty string
	 * and set the button to draggable
	 */
	public void validate() {
		super.validate();
		setLabel("");
		setDraggable(this);
		setHighlightOnEntry(false);
	}

	/**
	 * specifies whether this limit button will act as an upper or 
	 * lower limit
	 * 
	 * @param type determines whether the limit is an upper or lower limit
	 * @see #UPPER
	 * @see #LOWER
	 * @aft.attribute
	 * @aft.attributelist UPPER,LOWER
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * sets the button's orientation
	 * 
	 * @param orientation the orientation of the button (0 horizontal, 1 vertical)
	 * @aft.attribute0
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		
		//get parent slider to figure out limit constraints
		AwsRangeSlider parent = (AwsRangeSlider)getParent();
		if (this.orientation == 0) {
		    setMotionConstraint(new HorizontalConstrainer(this, parent));
		} else {
		    setMotionConstraint(new VerticalConstrainer(this, parent));
		}
	}

	/**
	 * sets the stroke thickness to use when drawing the motif
	 * representing the limit buttons
	 * 
	 * @param motifThickness thickness in pixels
	 * @aft.attribute2
	 */
	public void setMotifThickness(float motifThickness) {
		this.motifThickness = motifThickness;
	}

	/**
	 * specifies whether this button's motif will be drawn or not
	 * 
	 * @param drawMotif whether the motif is drawn or not
	 * @aft.attribute2 true
	 */
	public void setDrawMotif(boolean drawMotif) {
		this.drawMotif = drawMotif;
	}

	/**
	 * associates the limit button with the adjacent limit button.  if this 
	 * limit button is to be used as an upper limit the parameter should be a
	 * lower limit button (and vice versa).
	 * 
	 * @param adjacentLimit the limit button that is across
	 * the range from this limit
	 */
	public void setAdjacentLimit(AwsLimitButton adjacentLimit) {
		this.adjacentLimit = adjacentLimit;
	}

	/**
	 * draws this button's motif
	 * 
	 * @param g the graphics context to use
	 */
	public void drawComponent(Graphics g) {
		super.drawComponent(g);
		if (drawMotif) {
			int xAbs = getWindowX();
			int yAbs = getWindowY();
			int w = getWidth();
			int h = getHeight();
			Graphics2D g2d = (Graphics2D) g;
			// The old stroke is put back after drawing so the motif thickness does not carry over
			// to later painting on the same context; the cast needs a Graphics2D context.
			Stroke oldStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(motifThickness));
			g.setColor(getForeground());
			if (orientation == 0) {
				// A bar through the middle plus an end stroke on the side away from the range:
				// right end for UPPER, left end for LOWER.
				g.drawLine(xAbs + 2, yAbs + h / 2, xAbs + w - 4, yAbs + h / 2);
				if (type == UPPER) {
					g.drawLine(xAbs + w - 4, yAbs + 2, xAbs + w - 4, yAbs + h - 4);
				} else {
					g.drawLine(xAbs + 2, yAbs + 2, xAbs + 2, yAbs + h - 4);
				}
			} else {
				g.drawLine(xAbs + w / 2, yAbs + 2, xAbs + w / 2, yAbs + h - 4);
				if (type == UPPER) {
					g.drawLine(xAbs + 2, yAbs + 2, xAbs + w - 4, yAbs + 2);
				} else {
					g.drawLine(xAbs + 2, yAbs + h - 4, xAbs + w - 4, yAbs + h - 4);
				}
			}
			g2d.setStroke(oldStroke);
		}
	}

	/**
	 * is the type of limit as upper.
	 * 
	 * @return whether or not the type of the limit is designated as an upper limit
	 */
	public boolean isUpper() {
		if (type == UPPER) {
			return true;
		}
		return false;
	}

	/**
	 * sets the step divisions of this limit button
	 * 
	 * @param value the number of steps
	 */
	public void setStepDivisions(double value) {
		stepDivisions = value;
	}

	/**
	 * sets the length of the trough
	 * 
	 * @param value the length of the trough
	 */
	public void setTroughLength(double value) {
		troughLength = value;
	}

	/**
	 * sets the minumum step divisions between limit buttons
	 * 
	 * @param value the minimum number of steps
	 */
	public void setMinimumRange(double value) {
		minimumRange = value;
	}

	/**
	 * sets the position of the limit button based on the given range value.
	 * the limit button will stop at any intermediate step sizes.
	 * 
	 * @param value the value you wish to set the limit value to
	 */
	public void setPosition(int value) {
		AwsRangeSlider parent = (AwsRangeSlider) getParent();
		// Only orientations 0 and 1 are handled here; any other value leaves the button where it
		// is.
		if (orientation == 0) {
			//is a lower limit
			if (type == LOWER) {
				// Steps are counted from the slider's current lower value and applied from the
				// button's current X, so the two must already agree. The cast to int drops any
				// partial step.
				int positions = (int) ((value - parent.getLowerValue()) / (parent.getTroughRange().getExtent() / stepDivisions));
				setX(calculateLocation(getX(), positions));
			//is an upper limit
			} else if (type == UPPER) {
				int positions = (int) ((parent.getUpperValue() - value) / (parent.getTroughRange().getExtent() / stepDivisions));
				// The upper button sits one width past its step grid, so the grid is worked on
				// getX() - getWidth() and the width added back; a value below the upper value
				// moves it left, hence -positions.
				setX(calculateLocation(getX() - getWidth(), -positions) + getWidth());
			}
		} else if (orientation == 1) {
			//is a lower limit
			if (type == LOWER) {
				int positions = (int) ((value - parent.getLowerValue()) / (parent.getTroughRange().getExtent() / stepDivisions));
				// Vertically larger values lie toward the top: the lower button's grid is shifted
				// by its height, and a value above the lower value moves it up, hence -positions.
				setY(calculateLocation(getY() - getHeight(), -positions) + getHeight());
			//is an upper limit
			} else if (type == UPPER) {
				int positions = (int) ((parent.getUpperValue() - value) / (parent.getTroughRange().getExtent() / stepDivisions));
				setY(calculateLocation(getY(), positions));
			}
		}
	}

	/**
	 * calculates the next location for a limit button based on the current location
	 * and the number of positions to move the limit
	 * 
	 * @param y the current location to move from
	 * @param positions the number of steps to move the limit
	 * @return the next location for the limit button
	 */
	private int calculateLocation(int y, int positions) {
		// troughLength and stepDivisions stay 0 until their setters run; with 0 step divisions the
		// step size is not finite and no usable position comes out.
		double distance = troughLength / stepDivisions;
		// Snaps y down to the start of its step, moves positions steps, then adds 1, the lowest
		// position a button takes. With troughLength 200 and stepDivisions 10 the step is 20, so y
		// 45 and positions 3 give (2 + 3) * 20 + 1 = 101.
		int location = (int) ((Math.floor(y / distance) + positions) * distance + 1);
		return location;
	}

	/**
	 * determines the number of positions between two locations
	 * @param position1 initial position
	 * @param position2 final location
	 * @return the number of steps between the current position and the target position
	 */
	private int calculatePositions(int position1, int position2) {
		double distance = troughLength / stepDivisions;
		double p1 = position1;
		double p2 = position2;
		// Counts step boundaries crossed from position1 to position2, negative when moving toward
		// 0. With a step of 20, 41 to 101 gives 5 - 2 = 3.
		int position = (int) (-(Math.floor(p1 / distance)) + (Math.floor(p2 / distance)));
		return position;
	}

	/**
	 * prevents buttons from being dragged to illegal locations
	 */
	public class HorizontalConstrainer implements AwsMotionConstraint {
		AwsLimitButton limit;
		AwsRangeSlider parent;
		int previousPosition;
		
		public HorizontalConstrainer(AwsLimitButton limit, AwsRangeSlider parent) {
			this.limit = limit;
			this.parent = parent;
			previousPosition = getX();
		}
		
		/**
		 * constrainer
		 * 
		 * @param p the position to be constrained where point.x and point.y the x and y offsets from the parent
		 */
		public void constrain(Point p) {
			// The button is pinned to row 1; only the x offset follows the drag.
			p.y = 1;

			// adjacentLimit must be set before any drag, since every call reads it.
			int w = adjacentLimit.getWidth();
			//upper limit button
			if (limit.type == UPPER) {
				// Snaps on the same width-shifted grid that setPosition uses for an upper button.
				int newX = calculateLocation(p.x - limit.getWidth(), 0) + getWidth();
				int adjacentOffset = calculateLocation(adjacentLimit.getX(), (int)minimumRange);
				//trying to drag to right of the edge
				if (newX > troughLength + getWidth() + 1) {
					p.x = (int)troughLength + getWidth() + 1;
				//disregards any positions that are occupied by the lower limit button
				} else if (newX < adjacentOffset + w) {
					//keeps a min range between the upper and lower limits
					int lowestUpper = calculateLocation(0, (int)minimumRange) + getWidth();
					
					// Entering the lower button's minimum range pushes the lower button along by
					// the steps this button moved. lowestUpper keeps minimumRange steps above a
					// lower button at 1: with a step of 20, minimumRange 2 and width 10 it is 41 +
					// 10 = 51.
					int positions = calculatePositions(getX(), newX);
					int newAdjacent = calculateLocation(adjacentLimit.getX(), positions);

					// If the push would take the lower button below the trough start, it is pinned
					// at 1 and this button stops at lowestUpper.
					if (newX > lowestUpper) {
						adjacentLimit.setX(newAdjacent);
						p.x = newX;
						// The slider gets the same state the range button reports while dragged,
						// since both limits move.
						parent.setState(16);
					} else {
						adjacentLimit.setX(1);
						p.x = lowestUpper;
						parent.setState(16);
					}
				} else {
					p.x = newX;
				}
			//lower limit button
			} else {
				// The lower button snaps on the plain grid; the upper button's grid is shifted by
				// its width, hence the - w and + w around adjacentOffset.
				int newX = calculateLocation(p.x, 0);
				int adjacentOffset = calculateLocation(adjacentLimit.getX() - w, -(int)minimumRange) + w;
				//trying to drag to left of the edge
				if (p.x < 1) { 
					p.x = 1;
				//disregards any positions that are occupied by the higher limit button
				} else if (newX + limit.getWidth() > adjacentOffset) {
					//keeps a min range between the upper and lower limits
					int highestLower = calculateLocation((int)troughLength + 1, -(int)minimumRange);
					int highestUpper = calculateLocation((int)troughLength + 1, 0) + w;
					
					// Crossing into the upper button's minimum range pushes the upper button by
					// the same steps. highestLower keeps minimumRange steps below the trough end;
					// past it the upper button is pinned at the end and this one at highestLower.
					int positions = calculatePositions(limit.getX(), newX);
					int newAdjacent = calculateLocation(adjacentLimit.getX() - w, positions) + w;
					
					if (newX < highestLower) {
						adjacentLimit.setX(newAdjacent);
						p.x = newX;
						parent.setState(16);
					} else {
						adjacentLimit.setX(highestUpper);
						p.x = highestLower;
						parent.setState(16);
					}
				} else {
					p.x = newX;
				}
		    }
		}
	}
		
	/**
	 * prevents buttons from being dragged to illegal locations
	 */
	public class VerticalConstrainer implements AwsMotionConstraint {
		AwsLimitButton limit;
		AwsRangeSlider parent;
		int previousPosition;
		
		public VerticalConstrainer(AwsLimitButton limit, AwsRangeSlider parent) {
			this.limit = limit;
			this.parent = parent;
			previousPosition = getY();
		}
		
		/**
		 * constrainer
		 * 
		 * @param p the position to be constrained where point.x and point.y the x and y offsets from the parent
		 */
		public void constrain(Point p) {
			// Mirror of the horizontal case: pinned to column 1, the upper button at the top snaps
			// on the plain grid and the lower button's grid is shifted by its height.
			p.x = 1;
			
			int h = adjacentLimit.getHeight();
			//upper limit button
			if (limit.type == UPPER) {
				int newY = calculateLocation(p.y, 0);
				int positions = calculatePositions(limit.getY(), newY);
				int adjacentOffset = calculateLocation(adjacentLimit.getY() - h, -(int)minimumRange) + h;
				//trying to drag above the edge
				if (newY < 1) { 
					p.y = 1;
				//disregards any positions that are occupied by the lower limit button
				} else if (newY + h > adjacentOffset) {
					//keeps a min range between the upper and lower limits
					int highestLower = calculateLocation((int)troughLength + 1, 0) + h;		
					int highestUpper = calculateLocation((int)troughLength + 1, -(int)minimumRange);
					// Reaching the lower button's minimum range pushes it down by the same steps;
					// past highestUpper the lower button is pinned at the trough end.
					int newAdjacent = calculateLocation(adjacentLimit.getY() - h, positions) + h;
					
					if (newY < highestUpper) {
						adjacentLimit.setY(newAdjacent);
						p.y = newY;
						parent.setState(16);
					} else {
						adjacentLimit.setY(highestLower);
						p.y = highestUpper;
						parent.setState(16);
					}
				} else {
					p.y = newY;
				}
			//lower button
			} else {
				int nextLower = calculateLocation(p.y - limit.getHeight(), 0) + limit.getHeight();
				int positions = calculatePositions(limit.getY() - limit.getHeight(), nextLower - limit.getHeight());
				// Upper button position plus minimumRange steps; a lower button closer than that
				// pushes the upper one up, pinning it at 1 once nextLower reaches lowestLower.
				int adjacentOffset = calculateLocation(adjacentLimit.getY(), (int)minimumRange);
				//trying to drag below the edge
				if (nextLower > troughLength + getHeight() + 1) { 
					p.y = (int)troughLength + getHeight() + 1;
				//disregards any positions that are occupied by the upper limit button
				} else if (nextLower < adjacentOffset  + h) {
					//keeps a min range between the upper and lower limits
					int lowestLower = calculateLocation(0, (int)minimumRange) + getHeight();
					int newAdjacent = calculateLocation(adjacentLimit.getY(), positions);

					if (nextLower > lowestLower) {
						adjacentLimit.setY(newAdjacent);
						p.y = nextLower;
						parent.setState(16);
					} else {
						adjacentLimit.setY(1);
						p.y = lowestLower;
						parent.setState(16);
					}
				} else {
					p.y = nextLower;
				}
			}
		}
	}
}
