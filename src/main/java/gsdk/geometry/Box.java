package gsdk.geometry;

import gsdk.entity.PositionedEntity;
import gsdk.region.Region;

import java.io.Serializable;

// represents a 2d rectangular region
public class Box implements Serializable {
	private double x, y;							// lower left hand corner of the box
	private double width, height;					// width and height of the box
	
	public Box() {									// sets zero values for box
		x = 0.0;
		y = 0.0;
		width = 0.0;
		height = 0.0;
	}

	public Box(double x, double y, double width, double height) {	// sets given values for box
		this.x = x;									// south west corner x position
		this.y = y;									// south west corner y positions
		this.width = width;							// width of box
		this.height = height;						// height of box
	}

	/**
	 * The corners may be given in either order, and the smaller values become the south west
	 * corner.
	 */
	public Box(Point2D bottomLeft, Point2D topRight) { // prepare by setting box to given values
		x = Math.min(bottomLeft.x, topRight.x);		// south west corner x position
		y = Math.min(bottomLeft.y, topRight.y);		// south west corner y positions
		width = Math.abs(topRight.x - bottomLeft.x);// width of box
		height = Math.abs(topRight.y - bottomLeft.y);// height of box
	}

	public Box(Box box) {								// sets given values for box
		this.x = box.x;								// south west corner x position
		this.y = box.y;								// south west corner y positions
		this.width = box.width;						// width of box
		this.height = box.height;					// height of box
	}

	/**
	 * No normalising is done, so negative sizes are kept as given.
	 */
	public void setBounds(double x, double y, double width, double height) {	// sets given values for box
		this.x = x;									// south west corner x position
		this.y = y;									// south west corner y positions
		this.width = width;							// width of box
		this.height = height;						// height of box
	}

	public void setSize(double width, double height) {							// sets given size values for box
		this.width = width;							// width of box
		this.height = height;						// height of box
	}

	public void setPosition(double x, double y) {								// sets given position values for box
		this.x = x;									// south west corner x position
		this.y = y;									// south west corner y positions
	}

	public void translate(double dx, double dy) {								// move box
		x += dx;										// move south west corner x position
		y += dy;										// move south west corner y position
	}
	public boolean contains(double px, double py) {				// returns true if point is in this box
		// Left and bottom edges are inside, but right and top edges are not. A box of zero width
		// or height therefore contains no point.
		if (px >= x && px - x < width &&
			py >= y && py - y < height) {
			return true;
		} else {
			return false;
		}
	}
	public boolean contains(PositionedEntity entity) {			// returns true if entity is in this box
		return this.contains(entity.getX(), entity.getY());
	}
	public boolean contains(Region region) {						// returns true if region overlaps this box
		return contains(region.getAreas());
	}
	/**
	 * Overlap is enough here, so the box need not lie wholly inside.
	 */
	public boolean contains(Box box) {							// returns true if box overlaps this box
		return overlaps(box);
	}
	public boolean contains(Area areas[]) {						// returns true if areas overlap this box
		for (int a = 0; a < areas.length; a++) {
			if (this.contains(areas[a].getBounds())) {
				return true;
			}
		}
		return false;
	}
	public boolean contains(Area area) {						// returns true if area overlaps this box
		return overlaps(area.getBounds());
	}
	public boolean overlaps(Box box) {						// Check whether the supplied box has a intersection with this box
		// Each test asks whether an edge of one box lies within the other's span, ends included.
		// Boxes that only touch, such as x 0 to 1 and x 1 to 2, count as overlapping.
		boolean x1Overlap = (x >= box.x && x <= box.x + box.width) || (x + width >= box.x && x + width <= box.x + box.width);
		boolean y1Overlap = (y >= box.y && y <= box.y + box.height) || (y + height >= box.y && y + height <= box.y + box.height);
		boolean x2Overlap = (box.x >= x && box.x <= x + width) || (box.x + box.width >= x && box.x + box.width <= x + width);
		boolean y2Overlap = (box.y >= y && box.y <= y + height) || (box.y + box.height >= y && box.y + box.height <= y + height);

		// Both axes must overlap, because overlap on one axis alone is not enough.
		if ((x1Overlap || x2Overlap) && 
		    (y1Overlap || y2Overlap)) {
			return true;
		} else {
			return false;
		}
	}
	public Box union(Box box) {										// return a box that encloses both boxes
		Box unionBox = new Box();
		unionBox.x = (x < box.x) ? x : box.x;
		unionBox.y = (y < box.y) ? y : box.y;
		// Width and height run from the new minimum corner to the farther of the two far edges.
		unionBox.width = (x + width > box.x + box.width) ? x + width - unionBox.x : box.x + box.width - unionBox.x;
		unionBox.height = (y + height > box.y + box.height) ? y + height - unionBox.y : box.y + box.height - unionBox.y;

		return unionBox;
	}

	public double getX() {										// return the x value of the south west corner
		return x;
	}

	public double getY() {										// return the y value of the south west corner
		return y;
	}

	public double getWidth() {									// get the width of this box
		return width;
	}

	public double getHeight() {									// get the height of this box
		return height;
	}

	public void add(Volume volume) {							// expand the box so that the volume is within it
		this.add(volume.area);
	}

	public void add(Area area) {								// expand the box so that the area is within it
		this.add(area.getBounds());
	}

	public void add(Box box) {									// expand the box so that the box is within it
		this.add(box.x, box.y, box.width, box.height);
	}

	public void add(Point2D point) {							// expand the box so that it contains this point
		this.add(point.x, point.y, 0.0, 0.0);						// add this point to the current boundaries
	}

	/**
	 * This assumes non-negative width and height. A box at (0,0) sized 2 by 2, plus the point
	 * (3,-1), becomes (0,-1) sized 3 by 3.
	 */
	public void add(double xb, double yb, double widthb, double heightb) {	// expand the box so that the given box is within it
		double xMin = Math.min(x, xb);							// find the south west x corner of the overal box
		double xMax = Math.max(x + width, xb + widthb);			// find the east most x value of the overall box
		double yMin = Math.min(y, yb);							// find the south west y corner of the overal box
		double yMax = Math.max(y + height, yb + heightb);		// find the northen most y value of the overall box
		x = xMin;												// set the new box boundaries of the overall box
		y = yMin;												// "
		width = xMax - xMin;									// "
		height = yMax - yMin;									// "
	}

	/**
	 * The short side grows equally both ways about the centre. Width 4 and height 2 moves y down
	 * by 1 and sets height to 4.
	 */
	public void makeEnclosingSquare() {						// make this box square using the largest dimension
		if (width > height) {
			y -= (width - height) / 2.0;
			height = width;
		} else {
			x -= (height - width) / 2.0;
			width = height;
		}
	}

	public void makeEnclosedSquare() {							// change this box into square form within its boundary
		if (width < height) {
			y += (height - width) / 2.0;
			height = width;
		} else {
			x += (width - height) / 2.0;
			width = height;
		}
	}

	/**
	 * Each side moves out by extension, so width and height grow by twice that amount, and a
	 * negative value shrinks the box. For example, (0,0) sized 2 by 2 grown by 1 becomes (-1,-1)
	 * sized 4 by 4.
	 */
	public void grow(double extension) {
		x -= extension;
		y -= extension;
		height += 2.0 * extension;
		width += 2.0 * extension;
	}

	/**
	 * North is taken as increasing y, so the top edge is y + height.
	 */
	public LatLongPosition getLocationNW(Projector projector) {		// returns lat long for NW corner
		return projector.toLatLong(x, y + height);
	}

	public LatLongPosition getLocationNE(Projector projector) {		// returns lat long for NE corner
		return projector.toLatLong(x + width, y + height);
	}

	public LatLongPosition getLocationSW(Projector projector) {		// returns lat long for SW corner
		return projector.toLatLong(x, y);
	}

	public LatLongPosition getLocationSE(Projector projector) {		// returns lat long for SE corner
		return projector.toLatLong(x + width, y);
	}
	public String toString() {
		return  "(" + x + ", " + y + ") " +
			"[" + width + ", " + height + "]";
	}
}
