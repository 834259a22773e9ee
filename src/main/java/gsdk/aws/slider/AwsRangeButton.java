package gsdk.aws.slider;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsMotionConstraint;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * this single button represents the range between a high and low limit on the
 * aws range slider
 * 
 * @aft.bean
 */
public class AwsRangeButton extends AwsButton {

	private AwsLimitButton lower;

	private AwsLimitButton upper;

	private AwsRangeSlider parent;

	// 0 = horizontal, otherwise vertical
	private int orientation = 0;

	private float motifThickness = 2.0f;

	private boolean limitDragInProgress = false;

	private boolean rangeDragInProgress = false;

	private boolean drawMotif = true;

	private double stepDivisions;

	private double troughLength;

	/**
	 * lower limit button motion adaptor
	 */
	public class LowerLimitMotion extends AwsMotionAdaptor {

		public void dragged(AwsEvent evt) {
			// figure out new position and give parent slider the event
			resetBounds();
			limitDragInProgress = true;
			parent.setState(8);
		}
	}

	/**
	 * upper limit button class motion adaptor
	 */
	public class UpperLimitMotion extends AwsMotionAdaptor {

		public void dragged(AwsEvent evt) {
			// figure out new position and give parent slider the event
			resetBounds();
			limitDragInProgress = true;
			parent.setState(4);
		}
	}

	/**
	 * range button motion adaptor class
	 */
	public class RangeButtonMotion extends AwsMotionAdaptor {

		// drag range button
		public void dragged(AwsEvent evt) {
			resetBounds();
			rangeDragInProgress = true;
			parent.setState(16);
		}
	}

	/**
	 * limit button action adapter class
	 */
	public class LimitButtonAction extends AwsButtonAdaptor {

		// gets called when the limit button released
		public void button1Released(AwsEvent evt) {
			// range changed
			if (limitDragInProgress) {
				// Reached only when a drag ran since the last press, so a plain click reports no
				// change.
				parent.setState(1);
			}
			limitDragInProgress = false;
		}
	}

	/**
	 * range button action adapter class
	 */
	public class RangeButtonAction extends AwsButtonAdaptor {

		// gets called when the range button is released
		public void button1Released(AwsEvent evt) {
			// range shifted
			if (rangeDragInProgress) {
				parent.setState(2);
			}
			rangeDragInProgress = false;
		}
	}

	/**
	 * prevents buttons from being dragged to illegal locations
	 */
	public class RangeConstrainer implements AwsMotionConstraint {
		
		private AwsLimitButton rangeConstrainerLower;
		private AwsLimitButton rangeConstrainerUpper;
		private AwsRangeButton range;
		private int oldY;
		private int oldX;

		public RangeConstrainer(AwsLimitButton lower, AwsLimitButton upper, AwsRangeSlider parent) {
			rangeConstrainerLower = lower;
			rangeConstrainerUpper = upper;
			range = AwsRangeButton.this;
			oldY = -1;
			oldX = -1;
		}

		public void constrain(Point p) {
			if (orientation == 0) {
				// p is left unsnapped apart from the pinned row; the limits are moved here and
				// RangeButtonMotion rebuilds this button from them through resetBounds.
				p.y = 1;

				// oldX starts at -1 and is taken from this button's x on the first call; comparing
				// it with p.x gives the drag direction.
				if (oldX == -1) {
					oldX = range.getX();
				}

				if (p.x < oldX) {
					// This button starts right after the lower limit, so p.x minus the lower width
					// is where the lower limit would go; the upper limit follows by the same steps
					// on its width-shifted grid.
					int nextLower = calculateLocation(p.x - rangeConstrainerLower.getWidth(), 0);
					int positions = calculatePositions(rangeConstrainerLower.getX(), nextLower, 0);
					int nextUpper = calculateLocation(rangeConstrainerUpper.getX() - rangeConstrainerLower.getWidth(), positions) 
					                              + rangeConstrainerLower.getWidth();

					// Both limits move only while the upper stays within the trough end and the
					// lower stays above 0.
					if ((nextUpper <= troughLength + 1.0 + rangeConstrainerLower.getWidth() && nextLower > 0)) {
						rangeConstrainerLower.setX(nextLower);
						rangeConstrainerUpper.setX(nextUpper);
						oldX = p.x;
					} else if (nextLower <= 0 && nextUpper <= troughLength + 1.0 + rangeConstrainerLower.getWidth()) {
						// At the left edge the lower limit is pinned at 1 and the upper moves only
						// the steps the lower could still take; oldX becomes 1 so the next
						// rightward drag counts as one.
						positions = calculatePositions(rangeConstrainerLower.getX(), 1, 0);
						int LowestUpper = calculateLocation(rangeConstrainerUpper.getX() - rangeConstrainerLower.getWidth(), positions) 
						                  + rangeConstrainerLower.getWidth();
						rangeConstrainerLower.setX(1);
						if (positions != 0) {
							rangeConstrainerUpper.setX(LowestUpper);
						}
						oldX = 1;
					}
				} else if (p.x > oldX) {
					int nextLower = calculateLocation(p.x - rangeConstrainerLower.getWidth(), 0);
					int positions = calculatePositions(rangeConstrainerLower.getX(), nextLower, 0);
					int nextUpper = calculateLocation(rangeConstrainerUpper.getX() - rangeConstrainerLower.getWidth(), positions) 
					                              + rangeConstrainerLower.getWidth();

					if ((nextUpper <= troughLength + 1.0 + rangeConstrainerLower.getWidth() && nextLower > 0)) {
						rangeConstrainerLower.setX(nextLower);
						rangeConstrainerUpper.setX(nextUpper);
						oldX = p.x;
					} else if (nextUpper > troughLength + rangeConstrainerLower.getWidth() + 1.0 && nextLower > 0) {
						// At the right edge the upper limit is pinned to the last step and the
						// lower moves only the steps the upper could still take.
						int highest = calculateLocation((int) troughLength + 1, 0) + rangeConstrainerLower.getWidth();
						positions = calculatePositions(rangeConstrainerUpper.getX(), highest, 0);
						int highestLower = calculateLocation(rangeConstrainerLower.getX(), positions);
						if (positions != 0) {
							rangeConstrainerLower.setX(highestLower);
						}
						rangeConstrainerUpper.setX(highest);
					}
				}
			} else {
				p.x = 1;

				if (oldY == -1) {
					oldY = range.getY();
				}

				if (p.y < oldY) {
					// Vertically the upper limit leads: p.y minus its height is where it would go,
					// and the lower limit follows by the same steps on its height-shifted grid.
					int nextUpper = calculateLocation(p.y - rangeConstrainerUpper.getHeight(), 0);
					int positions = calculatePositions(rangeConstrainerUpper.getY(), nextUpper, 0);
					int nextLower = calculateLocation(rangeConstrainerLower.getY() - rangeConstrainerLower.getHeight(), positions) 
					                              + rangeConstrainerLower.getHeight();

					if ((nextLower <= troughLength + 1.0 + rangeConstrainerUpper.getHeight() && nextUpper > 1)) {
						rangeConstrainerLower.setY(nextLower);
						rangeConstrainerUpper.setY(nextUpper);
						oldY = p.y;
					} else if (nextUpper <= 1 && nextLower <= troughLength + 1.0 + rangeConstrainerUpper.getHeight()) {
						positions = calculatePositions(rangeConstrainerUpper.getY(), 1, 0);
						int lowestLower = calculateLocation(rangeConstrainerLower.getY() - rangeConstrainerLower.getHeight(), positions) 
						                              + rangeConstrainerLower.getHeight();
						rangeConstrainerUpper.setY(1);
						if (positions != 0) {
							rangeConstrainerLower.setY(lowestLower);
						}
						oldY = 1;
					}
				} else if (p.y > oldY) {
					int nextUpper = calculateLocation(p.y - rangeConstrainerUpper.getHeight(), 0);
					int positions = calculatePositions(rangeConstrainerUpper.getY(), nextUpper, 0);
					int nextLower = calculateLocation(rangeConstrainerLower.getY() - rangeConstrainerLower.getHeight(), positions) 
					                              + rangeConstrainerLower.getHeight();

					if ((nextLower <= troughLength + 1.0 + rangeConstrainerUpper.getHeight() && nextUpper > 0)) {
						rangeConstrainerLower.setY(nextLower);
						rangeConstrainerUpper.setY(nextUpper);
						oldY = p.y;
					} else if (nextLower > troughLength + rangeConstrainerUpper.getHeight() + 1.0 && nextUpper > 0) {
						int highest = calculateLocation((int) troughLength + rangeConstrainerUpper.getHeight() + 1 - rangeConstrainerLower.getHeight(), 0) 
						                         + rangeConstrainerLower.getHeight();
						positions = calculatePositions
									(rangeConstrainerLower.getY() - rangeConstrainerLower.getHeight(), 
									highest - rangeConstrainerLower.getHeight(), 0);
						int highestHigher = calculateLocation(rangeConstrainerUpper.getY(), positions);
						if (positions != 0) {
							rangeConstrainerLower.setY(highest);
						}
						rangeConstrainerUpper.setY(highestHigher);
					}
				}
			}

		}

		/**
		 * Same step arithmetic as AwsLimitButton, on this button's own troughLength and
		 * stepDivisions, so these should match the values given to the limit buttons.
		 */
		private int calculateLocation(int y, int positions) {
			double distance = troughLength / stepDivisions;
			int value = (int) ((Math.floor(y / distance) + positions) * distance + 1);
			return value;
		}

		private int calculatePositions(int position1, int position2, int offset) {
			double distance = troughLength / stepDivisions;
			double p1 = position1;
			double p2 = position2;
			int position = (int) (-(Math.floor(p1 / distance)) + (Math.floor(p2 / distance)));
			return position;
		}
	}

	/**
	 * validates and will set the button's text to an empty string and make the
	 * button draggable
	 */
	public void validate() {
		super.validate();
		setLabel("");
		setDraggable(this);
		setHighlightOnEntry(false);
	}

	/**
	 * associates a high and low limit button with this range button
	 * 
	 * @param lower the lower limit button associated with this range button
	 * @param upper the upper limit button associated with this range button
	 */
	public void setLimitButtons(AwsLimitButton lower, AwsLimitButton upper) {
		// Each call adds another set of listeners to both limits and this button.
		LimitButtonAction action = new LimitButtonAction();
		this.lower = lower;
		this.lower.addMotionListener(new LowerLimitMotion());
		this.lower.addButtonListener(action);
		this.upper = upper;
		this.upper.addMotionListener(new UpperLimitMotion());
		this.upper.addButtonListener(action);

		// The cast needs this button already inside an AwsRangeSlider; any other parent type
		// throws ClassCastException.
		parent = (AwsRangeSlider) getParent();
		setMotionConstraint(new RangeConstrainer(lower, upper, parent));
		addMotionListener(new RangeButtonMotion());
		addButtonListener(new RangeButtonAction());
	}

	/**
	 * sets the button's orientation
	 * 
	 * @param orientation the orientation of the button (0 horizontal, otherwise vertical)
	 * @aft.attribute0
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		resetBounds();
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
			Stroke oldStroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(motifThickness));
			g.setColor(getForeground());
			if (orientation == 0) {
				g.drawLine(xAbs + 2, yAbs + h / 2, xAbs + w - 4, yAbs + h / 2);
			} else {
				g.drawLine(xAbs + w / 2, yAbs + 2, xAbs + w / 2, yAbs + h - 4);
			}
			g2d.setStroke(oldStroke);
		}
	}

	/**
	 * sets the range button bounds.
	 */
	public void resetBounds() {
		// Both limit buttons must be set first, so call setLimitButtons before setOrientation or
		// any drag.
		if (orientation == 0) {
			// Fills the gap between the limits: horizontally from the lower's right edge to the
			// upper's left edge, vertically from the upper's bottom to the lower's top. Lower at x
			// 41 with width 10 and upper at x 121 give bounds starting at 51, 70 wide.
			setBounds(lower.getX() + lower.getWidth(), lower.getY(), upper.getX() - lower.getX()
			    - lower.getWidth(), lower.getHeight());
		} else {
			setBounds(upper.getX(), upper.getY() + upper.getHeight(), lower.getWidth(), lower.getY()
			    - upper.getHeight() - upper.getY());
		}
	}

	/**
	 * sets the step divisions of this range button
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
}
