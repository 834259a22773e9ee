package gsdk.geometry;

/**
 * Area comprised of line segments flattening defined areas into boundary
 * points. Used to determine if points are within such polygons
 */
public class SegmentedArea
{
    /**
     * Segment i runs from vertex i-1 to vertex i, and segment 0 runs from the last vertex back to
     * the first to close the polygon. So the start points of all segments cover every vertex
     * exactly once.
     */
    private LineSegment[] segments;

    /**
     * Creates segmented area
     */
    public SegmentedArea(Area a)
    {
        area = a;

        // End of the horizontal test ray, one full width past the right edge of the bounds, so the
        // ray always leaves the area. Bounds at x 10 with width 5 give 20.
        maximumX = area.getBounds().getX() + (2.0 * area.getBounds().getWidth());

        segments = new LineSegment[a.getVertices()];
        npoints = a.getVertices();

        // Small tolerance relative to the size of the area
        epsilon = (area.getBounds().getWidth() + area.getBounds().getHeight()) / 1.0E12;

        // With no vertices the array stays empty, so no point is on or inside the area and nothing
        // crosses it.
        for (int a1 = 0; a1 < npoints; a1++)
        {
            double x1 = a1 == 0 ? a.xpoints[npoints - 1] : a.xpoints[a1 - 1];
            double x2 = a.xpoints[a1];
            double y1 = a1 == 0 ? a.ypoints[npoints - 1] : a.ypoints[a1 - 1];
            double y2 = a.ypoints[a1];

            segments[a1] = new LineSegment(x1, y1, x2, y2);
        }
    }

    /**
     * This method checks to see if the given point lies on one of the poly lines
     */
    public boolean isPointOnSegment(Point2D atPoint)
    {
        for (int s = 0; s < segments.length; s++)
        {
            Vector2D segRelPos = segments[s].relativeDistanceTo(atPoint);

            // Only an exactly zero lateral offset counts here, with no epsilon tolerance. Both
            // segment ends are included.
            if (segRelPos.getY() == 0.0)
            {
                // Point on segment's infinite extension - is it on segment?
                if ((segRelPos.getX() >= 0.0) && (segRelPos.getX() <= segments[s].getLength()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This method checks to see if the given point lies on one of the vertices
     */
    public boolean isPointOnVertex(Point2D atPoint)
    {
        for (int a = 0; a < segments.length; a++)
        {
            // Start points are all the vertices (see how segments are built), so checking start
            // points alone is enough.
            if (atPoint.equals2D(segments[a].getStartPoint()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method checks to see if the given point lies within the defined polygon
     */
    public boolean isPointInsidePolygon(Point2D atPoint)
    {
        // A point on a vertex is not counted as inside
        if (isPointOnVertex(atPoint))
        {
            return false;
        }

        // Following algorithm counts intersections between horizontal line and all
        // segments of the polygon. This will result in either even or odd number

        Point2D newPt = new Point2D(atPoint.x - epsilon, atPoint.y - epsilon);

        // The counts use copies nudged up and down by epsilon, so the rays miss a vertex lying
        // exactly level with the point; the second copy is also nudged left. A point on an edge
        // then gives two different counts and is reported outside.
        int count1 = countIntersections(new Point2D(atPoint.x, atPoint.y + epsilon));
        int count2 = countIntersections(newPt);

        // Even number of intersections - it's outside
        // Odd number - it's inside
        // Additional sanity check. Ensure counts are same.
        if ((count1 == count2) && ((count1 % 2) == 1))
        {
            return true;
        }

        return false;
    }

    /**
     * Counts intersections between horizontal line and all segments of the
     * polygon.
     */
    private int countIntersections(Point2D atPoint)
    {
        int intersects = 0;

        // Points outside the bounding box give 0, an even count, so they read as outside without
        // testing any segment.
        if (area.getBounds().contains(atPoint.x, atPoint.y))
        {
            LineSegment horizontal = new LineSegment(atPoint.x, atPoint.y, maximumX, atPoint.y);

            for (int a = 0; a < segments.length; a++)
            {
                if (horizontal.intersects(segments[a]))
                {
                    intersects++;
                }
            }

            return intersects;
        }
        else
        {
            return intersects;
        }
    }

    /**
     *Returns true if area is defined clockwise
     */
    public boolean isClockwise()
    {
        // Zero area (collinear points or no points) counts as not clockwise. With y up, a positive
        // area means anticlockwise: the unit square (0,0),(1,0),(1,1),(0,1) gives +1.
        if (getArea() < 0.0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns signed area of polygon
     */
    public double getArea()
    {
        double cross_sum = 0.0;

        for (int a = 0; a < segments.length; a++)
        {
            double x1 = a == 0 ? area.xpoints[npoints - 1] : area.xpoints[a - 1];
            double x2 = area.xpoints[a];
            double y1 = a == 0 ? area.ypoints[npoints - 1] : area.ypoints[a - 1];
            double y2 = area.ypoints[a];

            // cross_sum += x1*y2 - x2*y1 sums the z-component of the cross product
            // between two adjacent vertices. This is used to determine whether
            // we're winding around in a clockwise or anticlockwise manner.
            cross_sum += (x1 * y2) - (x2 * y1);
        }

        return cross_sum / 2.0;
    }

    /**
     * This method returns true if the provided line segment lies
     * entirely within the bounds of this polygon
     */
    public boolean encloses(LineSegment line)
    {
        // Any boundary crossing rules out enclosure, even when both ends are inside. An end on a
        // vertex is not inside either.
        if (findIntersection(line))
        {
            return false;
        }
        if (isPointInsidePolygon(line.getStartPoint()) && isPointInsidePolygon(line.getEndPoint()))
        {
            return true;
        }

        return false;
    }

    /**
     * This method returns true if any segment of the given polyline
     * intersects this polygon
     */
    public boolean intersects(Position[] boundary)
    {
        // The boundary is an open polyline. Only consecutive pairs are tested, and the last point
        // is not joined back to the first.
        if ((boundary == null) || (boundary.length < 2))
        {
            return false;
        }

        for (int ix = 1; ix < boundary.length; ix++)
        {
            // For each line segment, test whether segmented area
            // intersects with line
            LineSegment targetLine = new LineSegment(boundary[ix - 1], boundary[ix]);

            if (intersects(targetLine))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method returns true if line segment is crossing polygon,
     * also testing slightly shifted copies of the line.
     */
    public boolean intersects(LineSegment targetLine)
    {
        return intersects(targetLine,true);
    }

    /**
     * This method returns true if line segment crosses a polygon after
     * testing for simple intersections and then testing for intersections
     * for some adjustments in segment ends to avoid resolution errors (if
     * specified by user).
     */
    public boolean intersects(LineSegment targetLine, boolean adjust)
    {
        if (findIntersection(targetLine))
        {
            return true;
        }
        else if(adjust)
        {
            // Check to make sure we haven't run into resolution errors
            Point2D startPoint = targetLine.getStartPoint();
            Point2D endPoint = targetLine.getEndPoint();

            // Shifted copies are tried right, down, up, then left by epsilon. Any hit counts, so
            // the order only affects how early the method returns.
            LineSegment adjustedLine = new LineSegment(startPoint.x + epsilon, startPoint.y, endPoint.x + epsilon, endPoint.y);

            if (findIntersection(adjustedLine))
            {
                return true;
            }

            adjustedLine = new LineSegment(startPoint.x, startPoint.y - epsilon, endPoint.x, endPoint.y - epsilon);

            if (findIntersection(adjustedLine))
            {
                return true;
            }

            adjustedLine = new LineSegment(startPoint.x, startPoint.y + epsilon, endPoint.x, endPoint.y + epsilon);

            if (findIntersection(adjustedLine))
            {
                return true;
            }

            adjustedLine = new LineSegment(startPoint.x - epsilon, startPoint.y, endPoint.x - epsilon, endPoint.y);

            if (findIntersection(adjustedLine))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method checks to see if we overlap arg segmented area
     */
    public boolean overlaps(SegmentedArea p)
    {
        // Any of arg's segments crossing our boundary
        for (int a = 0; a < p.segments.length; a++)
        {
            // Order of tests: crossings, then shared points, then midpoints of p inside us. The
            // last test catches p lying wholly within us without touching our boundary.
            if (findIntersection(p.segments[a]))
            {
                return true;
            }
        }

        // Shared points count as overlap
        if (area.hasCommonPoints(p.area))
        {
            return true;
        }

        // Possible overlap if segment is within
        if (containsMidPoint(p))
        {
            return true;
        }

        return false;

    }

    /**
     * This method checks to see if we enclose all vertices of arg area
     */
    public boolean encloses(SegmentedArea p)
    {
        // Proof of arg point outside our boundary and hence encloses fails
        for (int a = 0; a < p.segments.length; a++)
        {
                // A vertex of p sitting on one of our vertices is not inside, so shared vertices
                // make this false.
                if (!isPointInsidePolygon(p.segments[a].getStartPoint()))
                {
                    return false;
                }
        }

        return true;
    }

    /**
     * This method returns true if our polygon contains the mid point
     * of any of the segments of the arg segmented area
     */
    public boolean containsMidPoint(SegmentedArea s)
    {
        for (int a = 0; a < s.segments.length; a++)
        {
            if (isPointInsidePolygon(s.segments[a].getMidPoint()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method returns true if arg line segment touches
     * polygon (at end points and intersections).
     */
    public boolean touches(LineSegment line)
    {
        for (int t = 0; t < segments.length; t++)
        {
            if (line.touches(segments[t]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method returns true if arg segmented area adjacent to us
     */
    public boolean isAdjacentTo(SegmentedArea area)
    {
        // Can't be both overlapping and adjacent - check!
        if (overlaps(area))
        {
            return false;
        }

        // Test each of arg's segments against our segments
        for (int a = 0; a < area.segments.length; a++)
        {
            if (isAdjacentTo(area.segments[a]))
            {
				return true;
			}
        }

    	return false;
	}

    /**
     * This method returns true there is an intersection between
     * the provided line segment and the polygon defined by this
     * line string (which consists of an array of line segments)
     */
    private boolean findIntersection(LineSegment line)
    {
        for (int a = 0; a < segments.length; a++)
        {
            if (line.intersects(segments[a]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method returns true if given line is adjacent to any segment
     */
    private boolean isAdjacentTo(LineSegment line)
    {
        for (int a = 0; a < segments.length; a++)
        {
            // Epsilon is the tolerance here, so edges that almost coincide still count as
            // adjacent.
            if (line.isAdjacent(segments[a],epsilon))
            {
                return true;
            }
        }

    	return false;
	}

    private double maximumX;
    private Area area;
    private int npoints;
    /**
     * Width plus height divided by 1e12. Bounds of 100 by 50 give 1.5e-10. Used to nudge test
     * points and lines off exact vertices and edges.
     */
    private double epsilon;

}
