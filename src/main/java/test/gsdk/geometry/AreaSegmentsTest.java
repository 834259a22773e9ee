/*
 * Exercises SegmentedArea and Area geometry queries against fixed polygons, mostly the 100-by-100
 * square at the origin listed in either vertex order. Each test method builds an Area from
 * parallel x and y coordinate arrays plus a point count, wraps it in a SegmentedArea, and checks
 * one family of queries with verify. The families are orientation; point on segment, on vertex and
 * inside; line intersection and enclosure; area overlap, enclosure and adjacency; and shared
 * vertex sets. Every fixture is local to its method, so no state is shared and the tests can run
 * in any order.
 */
package test.gsdk.geometry;

import gsdk.geometry.Area;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.geometry.SegmentedArea;

import test.gsdk.AbstractTest;

public class AreaSegmentsTest extends AbstractTest
{
  /**
   * Fixture hooks are empty because every test method creates its own arrays, areas and points
   * locally.
   */
  @Override public void setUpTest()                   { }
  @Override public void tearDownTest()                { }
  @Override public void tearDownTestHarness()         { }

  /**
   * Baseline for the square. Its vertices (0,0),(0,100),(100,100),(100,0) go up, right, then down,
   * and the shoelace sum of x_i*y_(i+1) - x_(i+1)*y_i over them is 0 - 10000 - 10000 + 0 = -20000.
   * The test expects this order to count as clockwise; testSet3 lists the same corners the other
   * way round and expects the opposite.
   */
  public void testSet1()
  {
    header("Create area segments object for simple square test case");

    double xp1[]          = {0, 0,100,100};
    double yp1[]          = {0,100,100,  0};

    // The third argument is the number of points to read from the arrays; passing the array length
    // uses all four.
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);
    verify(segments1.isClockwise(), "Points are stored in a clockwise order");

    // Test point inside the quadrant.
    Point2D         point       = new Point2D(50, 50);
    // (50,50) is the centre, 50 units from every edge, so it must be inside while lying on no
    // segment and no vertex.
    verify(!segments1.isPointOnSegment(point),  "Point "+point+" is NOT on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(segments1.isPointInsidePolygon(point),"Point "+point+" is inside the polygon.");
  }

  /**
   * Pins down the boundary convention. A point on an edge or at a corner is reported as on a
   * segment yet not inside, so isPointInsidePolygon is expected to be strict. A corner counts as
   * both on a segment and on a vertex, while an edge midpoint is on a segment only.
   */
  public void testSet2()
  {
    header("Test for point containment when point is on edge or vertex.");

    double xp1[]          = {0, 0,100,100};
    double yp1[]          = {0,100,100,  0};

    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);
    Point2D         point;

    // Test middle points on all sides.
    point   = new Point2D(  0, 50);
    // (0,50) is the midpoint of the left edge from (0,0) to (0,100); the next three blocks repeat
    // this for the right, bottom and top edges.
    verify(segments1.isPointOnSegment(point),   "Point "+point+" is on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    point   = new Point2D(100, 50);
    verify(segments1.isPointOnSegment(point),   "Point "+point+" is on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    point   = new Point2D( 50,  0);
    verify(segments1.isPointOnSegment(point),   "Point "+point+" is on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    point   = new Point2D( 50,100);
    verify(segments1.isPointOnSegment(point),   "Point "+point+" is on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // Test a point inside the quadrant.
    point   = new Point2D(50, 50);
    verify(!segments1.isPointOnSegment(point),  "Point "+point+" is NOT on a segment.");
    verify(!segments1.isPointOnVertex(point),   "Point "+point+" is NOT on a vertex.");
    verify(segments1.isPointInsidePolygon(point),"Point "+point+" is inside the polygon.");

    // Test on all corner vertices.
    point   = new Point2D(  0,  0);
    // Corners are endpoints of two segments, so each must satisfy both isPointOnSegment and
    // isPointOnVertex and still not be inside.
    verify( segments1.isPointOnSegment(point),  "Point "+point+" is on a segment.");
    verify( segments1.isPointOnVertex(point),   "Point "+point+" is on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    point   = new Point2D(  0,100);
    verify( segments1.isPointOnSegment(point),  "Point "+point+" is on a segment.");
    verify( segments1.isPointOnVertex(point),   "Point "+point+" is on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is inside the polygon.");

    point   = new Point2D(100,100);
    verify( segments1.isPointOnSegment(point),  "Point "+point+" is on a segment.");
    verify( segments1.isPointOnVertex(point),   "Point "+point+" is on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is inside the polygon.");

    point   = new Point2D(100,  0);
    verify( segments1.isPointOnSegment(point),  "Point "+point+" is on a segment.");
    verify( segments1.isPointOnVertex(point),   "Point "+point+" is on a vertex.");
    verify(!segments1.isPointInsidePolygon(point),"Point "+point+" is inside the polygon.");
  }

  /**
   * Checks orientation of the reversed square, then containment on a twelve-point concave outline.
   * That outline runs from (10,10) up a thin left arm, back down inside it to (20,21), across to
   * (80,22), up a right arm with an inner corner at (75,88), and back to (110,8). The region
   * between x of about 20 and 80 above y=22 therefore lies outside.
   */
  public void testSet3()
  {
    header("Test for point containment when polygon is concave.");

    double xp1[]          = {0,100,100,  0};
    double yp1[]          = {0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);

    // (0,0),(100,0),(100,100),(0,100) give a shoelace sum of +20000, the sign opposite to
    // testSet1's square, so isClockwise must be false.
    verify(!segments1.isClockwise(), "Points are stored in an anti-clockwise order");

    // Concave polygon test.
    double xp2[]          = {10, 11, 15, 25, 20, 20, 80, 81, 75, 75,105,110};
    double yp2[]          = {10,100,110,111,105, 21, 22, 90, 88,105,110,  8};
    Area            area2       = new Area(xp2,yp2,xp2.length);
    SegmentedArea   segments2   = new SegmentedArea(area2);
    // The concave outline must also report clockwise, so orientation has to hold for non-convex
    // input, not only for rectangles.
    verify(segments2.isClockwise(), "Points are stored in a clockwise order");

    Point2D         point;
    // (50,50) lies in the gap between the two arms, above the bottom strip that ends near y=22, so
    // it is outside even though it is within the outline's bounding box.
    point   = new Point2D(50, 50);
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // The same Point2D is reused and mutated; each verify, including its message, reads the
    // coordinates current at that call. (15,50) sits in the left arm, whose edges are at x of
    // about 10.44 and 20 at that height.
    point.x = 15;
    verify( segments2.isPointInsidePolygon(point), "Point "+point+" is inside the polygon.");

    // (10.5,55) lies exactly on the edge from (10,10) to (11,100): at y=55 that edge has x = 10 +
    // (55-10)/90 = 10.5. It must be on a segment, not inside and not on a vertex.
    point.x = 10.5;
    point.y = 55;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");
    verify(!segments2.isPointOnVertex(point),   "Point "+point+" is NOT on a polygon vertex.");
    verify( segments2.isPointOnSegment(point),  "Point "+point+" is on a polygon segment.");

    // (25,111) is the fourth vertex itself, so the strict inside test must reject it.
    point.x = 25;
    point.y =111;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // (75,88) is the inner corner of the right arm, again a vertex and so not inside.
    point.x = 75;
    point.y = 88;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // (76,89) is one unit up and right of that corner, just inside the right arm.
    point.x = 76;
    point.y = 89;
    verify( segments2.isPointInsidePolygon(point), "Point "+point+" is inside the polygon.");

    // (81,90) is another vertex of the right arm and so not inside.
    point.x = 81;
    point.y = 90;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // (-300,100) is far left of the outline and level with the vertex (11,100); it must come out
    // as outside.
    point.x = -300;
    point.y = 100;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");

    // (8,99) is just left of the left edge, which at that height is at x = 10 + 89/90, about
    // 10.99.
    point.x = 8;
    point.y= 99;
    verify(!segments2.isPointInsidePolygon(point),"Point "+point+" is NOT inside the polygon.");
  }

  /**
   * Line intersection against the square (0,0),(100,0),(100,100),(0,100). The single-argument
   * intersects is expected to report segments that cross the boundary or run corner to corner
   * across the inside, but not one that only touches a corner. With false as the second argument,
   * segments lying along an edge, or parallel to it one unit inside, are all expected to report no
   * intersection.
   */
  public void testSet4()
  {
    header("Test for line segment containment and intersection.");

    double xp1[]          = {0,100,100,  0};
    double yp1[]          = {0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);
    LineSegment     line;

    // Split lines in left middle to right middle intersecting.
    // Create line equation of y=50.
    line = new LineSegment(-100,50,200,50);
    // y=50 from x=-100 to 200 crosses the left edge at (0,50) and the right edge at (100,50).
    verify(segments1.intersects(line),  "Line segment "+line+" intersects polygon.");

    // Split lines across opposing corners.
    // Create line equation of y=x.
    line = new LineSegment(  -1,  -1,101,101);
    // Runs along the diagonal y=x and past both corners (0,0) and (100,100).
    verify(segments1.intersects(line),  "Line segment "+line+" intersects polygon.");

    // Split lines from top left to bottom right.
    line = new LineSegment(   0,  0,100,100);
    // Endpoints sit exactly on opposite corners, so a chord whose ends are vertices must still
    // count.
    verify(segments1.intersects(line),  "Line segment "+line+" intersects polygon.");

    // Split lines from bottom left to top right.
    line = new LineSegment(   0,100,100,  0);
    verify(segments1.intersects(line),  "Line segment "+line+" intersects polygon.");

    // Outside lines from bottom left to top right.
    line = new LineSegment( 200 ,0, 0, 200);
    // The line x+y=200 meets the square only at the corner (100,100), since 100+100=200 and every
    // other point of the square has x+y below 200. Touching at a single vertex is expected not to
    // count.
    verify(!segments1.intersects(line), "Line segment "+line+" does NOT intersect polygon.");

    // Outside lines from top left to bottom right.
    line = new LineSegment(   0,200,200, 0);
    // Same line with its endpoints swapped, so the result must not depend on segment direction.
    verify(!segments1.intersects(line), "Line segment "+line+" does NOT intersect polygon.");

    // Test along first vertical line segment.
    line = new LineSegment(   0, 0,0,100);
    // Lies exactly on the left edge from (0,0) to (0,100); the next one covers only part of that
    // edge.
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(   0, 10,0, 90);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(   1, 10,1, 90);
    // Parallel to the left edge and one unit inside; neither end reaches the boundary.
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    // Test along second vertical line segment.
    line = new LineSegment( 100, 0,100,100);
    // The same three cases mirrored onto the right edge x=100 and its inner parallel at x=99.
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment( 100, 10,100,90);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(  99, 10, 99,90);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    // Test along first horizontal line segment.
    line = new LineSegment(   0, 0,100,  0);
    // Bottom edge y=0, part of it, and its inner parallel at y=1, with the same expectations as
    // for the vertical edges.
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(  10, 0, 90,  0);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(  10, 1, 90,  1);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    // Test along second horizontal line segment.
    line = new LineSegment(   0, 100, 100, 100);
    // Top edge y=100, part of it, and its inner parallel at y=99.
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(  10, 100,  90, 100);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");

    line = new LineSegment(  10, 99,  90, 99);
    verify(!segments1.intersects(line,false),"Vertical line "+line+" does NOT intersect polygon.");
  }

  /**
   * encloses on a segment is expected true only when the segment lies strictly within the square.
   * (1,1)-(99,99) keeps every point at least one unit from the boundary, while segments reaching
   * outside or ending on corners are rejected.
   */
  public void testSet5()
  {
    header("Test for line segment enclosure.");

    double xp1[]          = {0,100,100,  0};
    double yp1[]          = {0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);
    LineSegment     line;

    // Split lines in left middle to right middle intersecting.
    line = new LineSegment(-100,50,200,50);
    // Extends to x=-100 and x=200, well beyond both vertical edges.
    verify(!segments1.encloses(line),   "Line segment "+line+" is NOT enclosed by polygon.");

    line = new LineSegment(   1,  1, 99,99);
    verify(segments1.encloses(line),    "Line segment "+line+" is enclosed by polygon.");

    line = new LineSegment(   0,  0,100,100);
    // Same diagonal as the enclosed one, but its ends are the corners (0,0) and (100,100) on the
    // boundary, and this is expected to make encloses false.
    verify(!segments1.encloses(line),   "Line segment "+line+" is NOT enclosed by polygon.");

    line = new LineSegment( 100,  0,  0,100);
    // The other diagonal, corner to corner and listed from (100,0), is rejected for the same
    // reason.
    verify(!segments1.encloses(line),   "Line segment "+line+" is NOT enclosed by polygon.");
  }

  /**
   * Overlap and enclosure between square 1 and shifted copies. Square 2 is offset by 50 on both
   * axes, sharing the block 50..100 by 50..100 of area 2500. Squares 4 to 7 are offset by 50 on
   * one axis, sharing 50*100 = 5000. Square 3 repeats square 1's points exactly. Each pair must
   * overlap in both call directions while neither encloses the other.
   */
  public void testSet6()
  {
    header("Test for area overlap and containment.");

    double xp1[], yp1[];
    double xp2[], yp2[];

    // Create first test area.
    xp1 = new double[]{  0,100,100,  0};
    yp1 = new double[]{  0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);

    // Create second test area.
    xp2 = new double[]{ 50,150,150, 50};
    yp2 = new double[]{ 50, 50,150,150};
    Area            area2       = new Area(xp2,yp2,xp2.length);
    SegmentedArea   segments2   = new SegmentedArea(area2);

    // Create area with no translation.
    double  xp3[]   = new double[]{  0,100,100,  0};
    double  yp3[]   = new double[]{  0,  0,100,100};
    Area            area3       = new Area(xp3,yp3,xp3.length);
    SegmentedArea   segments3   = new SegmentedArea(area3);

    // Create area with positive y translation.
    double  xp4[]   = new double[]{  0,100,100,  0};
    double  yp4[]   = new double[]{ 50, 50,150,150};
    Area            area4       = new Area(xp4,yp4,xp4.length);
    SegmentedArea   segments4   = new SegmentedArea(area4);

    // Create area with positive x translation.
    double  xp5[]   = new double[]{ 50,150,150, 50};
    double  yp5[]   = new double[]{  0,  0,100,100};
    Area            area5       = new Area(xp5,yp5,xp5.length);
    SegmentedArea   segments5   = new SegmentedArea(area5);

    // Create area with negative x translation.
    double  xp6[]   = new double[]{-50,50,50,-50};
    double  yp6[]   = new double[]{  0, 0,100,100};
    Area            area6       = new Area(xp6,yp6,xp6.length);
    SegmentedArea   segments6   = new SegmentedArea(area6);

    // Create area with negative y translation.
    double  xp7[]   = new double[]{  0,100,100,  0};
    double  yp7[]   = new double[]{-50,-50, 50, 50};
    Area            area7       = new Area(xp7,yp7,xp7.length);
    SegmentedArea   segments7   = new SegmentedArea(area7);

    verify( segments1.overlaps(segments2),    "Overlap: Area 1 overlaps polygon area 2.");
    verify( segments2.overlaps(segments1),    "Overlap: Area 2 overlaps polygon area 1.");
    verify(!segments1.encloses(segments2),    "Overlap: Area 2 does NOT enclose polygon area 1.");
    verify(!segments2.encloses(segments1),    "Overlap: Area 1 does NOT enclose polygon area 2.");

    // Identical polygons overlap both ways, yet encloses is expected to stay false both ways.
    verify( segments1.overlaps(segments3),    "Same points: Area 1 overlaps polygon area 3.");
    verify( segments3.overlaps(segments1),    "Same points: Area 3 overlaps polygon area 1.");
    verify(!segments1.encloses(segments3),    "Same points: Area 3 does NOT enclose polygon area 1.");
    verify(!segments3.encloses(segments1),    "Same points: Area 1 does NOT enclose polygon area 3.");

    verify( segments1.overlaps(segments4),    "Y+ displacement: Area 1 overlaps polygon area 4.");
    verify( segments4.overlaps(segments1),    "Y+ displacement: Area 4 overlaps polygon area 1.");
    verify(!segments1.encloses(segments4),    "Y+ displacement: Area 4 does NOT enclose polygon area 1.");
    verify(!segments4.encloses(segments1),    "Y+ displacement: Area 1 does NOT enclose polygon area 4.");

    verify( segments1.overlaps(segments5),    "X+ displacement: Area 1 overlaps polygon area 5.");
    verify( segments5.overlaps(segments1),    "X+ displacement: Area 5 overlaps polygon area 1.");
    verify(!segments1.encloses(segments5),    "X+ displacement: Area 5 does NOT enclose polygon area 1.");
    verify(!segments5.encloses(segments1),    "X+ displacement: Area 1 does NOT enclose polygon area 5.");

    verify( segments1.overlaps(segments6),    "Y- displacement: Area 1 overlaps polygon area 6.");
    verify( segments6.overlaps(segments1),    "Y- displacement: Area 6 overlaps polygon area 1.");
    verify(!segments1.encloses(segments6),    "Y- displacement: Area 6 does NOT enclose polygon area 1.");
    verify(!segments6.encloses(segments1),    "Y- displacement: Area 1 does NOT enclose polygon area 6.");

    verify( segments1.overlaps(segments7),    "X- displacement: Area 1 overlaps polygon area 7.");
    verify( segments7.overlaps(segments1),    "X- displacement: Area 7 overlaps polygon area 1.");
    verify(!segments1.encloses(segments7),    "X- displacement: Area 7 does NOT enclose polygon area 1.");
    verify(!segments7.encloses(segments1),    "X- displacement: Area 1 does NOT enclose polygon area 7.");
  }

  /**
   * Squares that share all or part of an edge with square 1 must not count as overlapping, since
   * contact along the boundary covers zero common area. The neighbours sit right, left, above and
   * below, and the last one shares only a stretch of the line y=0.
   */
  public void testSet7()
  {
    header("Test for area overlap where areas share adjacent edges.");

    double xp1[], yp1[];
    double xp2[], yp2[];

    // Create first test area.
    xp1 = new double[]{   0,100,100,  0};
    yp1 = new double[]{   0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);

    // Create second test area on the right.
    xp2 = new double[]{100,100,200,200};
    yp2 = new double[]{  0,100,100,  0};
    Area            area2       = new Area(xp2,yp2,xp2.length);
    SegmentedArea   segments2   = new SegmentedArea(area2);

    // Square 1 is listed here with a shoelace sum of +20000 and square 2 with -20000, so overlap
    // is checked between opposite vertex orders.
    verify(!segments1.overlaps(segments2),    "Adjacent: Area 1 does NOT overlap area 2.");
    verify(!segments2.overlaps(segments1),    "Adjacent: Area 2 does NOT overlap area 1.");

    // Create third test area on the left.
    // Reverse direction of points to test clockwise detection.
    double  xp3[]       = new double[]{-100,-100,   0,  0};
    double  yp3[]       = new double[]{   0, 100,100,  0};
    Area            area3       = new Area(xp3,yp3,xp3.length);
    SegmentedArea   segments3   = new SegmentedArea(area3);

    verify(!segments1.overlaps(segments3),    "Adjacent: Area 1 does NOT overlap area 3.");
    verify(!segments3.overlaps(segments1),    "Adjacent: Area 3 does NOT overlap area 1.");

    // Create fourth test area on the top.
    double  xp4[]       = new double[]{  0,  0,100,100};
    double  yp4[]       = new double[]{100,200,200,100};
    Area            area4       = new Area(xp4,yp4,xp4.length);
    SegmentedArea   segments4   = new SegmentedArea(area4);

    verify(!segments1.overlaps(segments4),    "Adjacent: Area 1 does NOT overlap area 4.");
    verify(!segments4.overlaps(segments1),    "Adjacent: Area 4 does NOT overlap area 1.");

    // Create fifth test area on the bottom.
    // Reverse direction of points to test clockwise detection.
    double  xp5[]       = new double[]{  0,  0,100,100};
    double  yp5[]       = new double[]{-100,  0,  0,-100};
    Area            area5       = new Area(xp5,yp5,xp5.length);
    SegmentedArea   segments5   = new SegmentedArea(area5);

    verify(!segments1.overlaps(segments5),    "Adjacent: Area 1 does NOT overlap area 5.");
    verify(!segments5.overlaps(segments1),    "Adjacent: Area 5 does NOT overlap area 1.");

    // Create sixth test area on the bottom 50 pixels to the right.
    // Reverse direction of points to test clockwise detection.
    double  xp6[]       = new double[]{ 50, 50,150,150};
    double  yp6[]       = new double[]{-100,  0,  0,-100};
    Area            area6       = new Area(xp6,yp6,xp6.length);
    SegmentedArea   segments6   = new SegmentedArea(area6);

    // Area 6 spans x 50..150 below y=0, so it touches half of square 1's bottom edge and extends
    // past the corner (100,0). Partial edge contact is still expected not to overlap.
    verify(!segments1.overlaps(segments6),    "Adjacent: Area 1 does NOT overlap area 6.");
    verify(!segments6.overlaps(segments1),    "Adjacent: Area 6 does NOT overlap area 1.");
  }

  /**
   * isAdjacentTo is expected true when two squares share an edge, or a stretch of one with
   * positive length. It is expected false when they are separated by a gap or meet at a single
   * corner.
   */
  public void testSet8()
  {
    header("Test for areas that are adjacent with no overlap i.e. they share adjacent edges.");

    double xp1[], yp1[];
    double xp2[], yp2[];
    double xp3[], yp3[];
    double xp4[], yp4[];
    double xp5[], yp5[];

    // Create first test area.
    xp1 = new double[]{  0,100,100,  0};
    yp1 = new double[]{  0,  0,100,100};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);

    // Create second test area to the right.
    xp2 = new double[]{100,200,200,100};
    yp2 = new double[]{  0,  0,100,100};
    Area            area2       = new Area(xp2,yp2,xp2.length);
    SegmentedArea   segments2   = new SegmentedArea(area2);

    // Square 2 shares the whole edge x=100 from y=0 to 100 with square 1.
    verify( segments1.isAdjacentTo(segments2),"Adjacent left/right: Area 1 is adjacent to area 2.");
    verify( segments2.isAdjacentTo(segments1),"Adjacent left/right: Area 2 is adjacent to area 1.");

    // Create third test area to the bottom.
    xp3 = new double[]{  0,100,100,  0};
    yp3 = new double[]{100,100,200,200};
    Area            area3       = new Area(xp3,yp3,xp3.length);
    SegmentedArea   segments3   = new SegmentedArea(area3);

    verify( segments1.isAdjacentTo(segments3),"Adjacent top/bottom: Area 1 is adjacent to area 3.");
    verify( segments3.isAdjacentTo(segments1),"Adjacent top/bottom: Area 3 is adjacent to area 1.");

    // Create fourth test area to the bottom and to the right +50px.
    xp4 = new double[]{ 50,150,150, 50};
    yp4 = new double[]{100,100,200,200};
    Area            area4       = new Area(xp4,yp4,xp4.length);
    SegmentedArea   segments4   = new SegmentedArea(area4);

    // Area 4 covers x 50..150 along y=100, so it shares the 50-unit stretch x=50..100 of square
    // 1's edge; a partial shared edge is enough.
    verify( segments1.isAdjacentTo(segments4),"Adjacent top/bottom +50: Area 1 is adjacent to area 4.");
    verify( segments4.isAdjacentTo(segments1),"Adjacent top/bottom +50: Area 4 is adjacent to area 1.");

    // Create fifth test area to the bottom and to the right +50/+1px.
    xp5 = new double[]{ 50,150,150, 50};
    yp5 = new double[]{101,101,201,201};
    Area            area5       = new Area(xp5,yp5,xp5.length);
    SegmentedArea   segments5   = new SegmentedArea(area5);

    // Shifted one unit further to y=101, leaving a 1-unit gap, so the squares do not touch at all.
    verify(!segments1.isAdjacentTo(segments5),"Adjacent top/bottom +50/+1: Area 1 is NOT adjacent to area 5.");
    verify(!segments5.isAdjacentTo(segments1),"Adjacent top/bottom +50/+1: Area 5 is NOT adjacent to area 1.");

    // Create sixth test area touching to the bottom-right corner.
    double  xp6[]       = new double[]{100,200,200,100};
    double  yp6[]       = new double[]{100,100,200,200};
    Area            area6       = new Area(xp6,yp6,xp6.length);
    SegmentedArea   segments6   = new SegmentedArea(area6);

    // Meets square 1 only at the point (100,100); zero-length contact must not count as adjacency.
    verify(!segments1.isAdjacentTo(segments6),"Adjacent top/bottom corner: Area 1 is NOT adjacent to area 6.");
    verify(!segments6.isAdjacentTo(segments1),"Adjacent top/bottom corner: Area 6 is NOT adjacent to area 1.");
  }

  /**
   * Uses diamonds whose edges run at 45 degrees, so shared edges and overlaps are checked away
   * from axis-aligned cases.
   */
  public void testSet9()
  {
    header("Test for rhombic areas that overlap and or are adjacent.");

    // Create first test area.
    //              *
    //          *       *
    //              *
    double  xp1[]       = new double[]{ 50,100, 50,  0};
    double  yp1[]       = new double[]{  0, 50,100, 50};
    Area            area1       = new Area(xp1,yp1,xp1.length);
    SegmentedArea   segments1   = new SegmentedArea(area1);

    // Create test area to the bottom right of it to create an overlap.
    //              *
    //          *       *
    //              *
    double  xp2[]       = new double[]{ 55,105, 55,  0};
    double  yp2[]       = new double[]{  5, 55,105, 55};
    Area            area2       = new Area(xp2,yp2,xp2.length);
    SegmentedArea   segments2   = new SegmentedArea(area2);

    // (50,50), the centre of diamond 1, also lies inside area 2: at x=50 area 2's edges are at y
    // of about 9.55 and 100.45. Their interiors therefore share area.
    verify( segments1.overlaps(segments2),    "Rhombus: Area 1 overlaps area 2.");
    verify( segments2.overlaps(segments1),    "Rhombus: Area 2 overlaps area 1.");

    // Create test area to the top-right of it.
    double  xp3[]       = new double[]{100,150,100, 50};
    double  yp3[]       = new double[]{-50,  0, 50,  0};
    Area            area3       = new Area(xp3,yp3,xp3.length);
    SegmentedArea   segments3   = new SegmentedArea(area3);

    // Diamond 3 shares the edge from (50,0) to (100,50) with diamond 1 and lies on its other side.
    // The pair touches along an edge, so it must not overlap but must be adjacent.
    verify(!segments1.overlaps(segments3),    "Rhombus: Area 1 overlaps area 3.");
    verify(!segments3.overlaps(segments1),    "Rhombus: Area 3 overlaps area 1.");
    verify( segments1.isAdjacentTo(segments3),"Rhombus: Area 1 is adjacent to area 3.");
    verify( segments3.isAdjacentTo(segments1),"Rhombus: Area 3 is adjacent to area 1.");
  }

  /**
   * hasCommonPoints on Area compares vertex sets. Area 2 holds the same twelve points as
   * testSet3's concave outline, listed backwards from (11,100), and both directions must match.
   * Area 3 drops (105,110), leaving eleven points that all still occur in area 1, yet it is
   * expected not to match area 2, so a shared subset is not enough.
   */
  public void testSet10()
  {
    header("Test for common points in clockwise and anticlockwise order.");

    double xp1[]          = {10, 11, 15, 25, 20, 20, 80, 81, 75, 75,105,110};
    double yp1[]          = {10,100,110,111,105, 21, 22, 90, 88,105,110,  8};
    Area            area1       = new Area(xp1,yp1,xp1.length);

    double xp2[]          = {11, 10,110,105, 75, 75, 81, 80, 20, 20, 25, 15};
    double yp2[]          = {100,10,  8,110,105, 88, 90, 22, 21,105,111,110};
    Area            area2       = new Area(xp2,yp2,xp2.length);

    // Leave out one point so the polygons differ.
    double xp3[]          = {11, 10,110, 75, 75, 81, 80, 20, 20, 25, 15};
    double yp3[]          = {100,10,  8,105, 88, 90, 22, 21,105,111,110};
    Area            area3       = new Area(xp3,yp3,xp3.length);

    // Comparing an area with itself must succeed.
    verify(area1.hasCommonPoints(area1),    "Test common points on same polygon.");
    verify(area1.hasCommonPoints(area2),    "Test common points on counter polygons.");
    verify(area2.hasCommonPoints(area1),    "Test common points on counter polygons.");
    verify(!area2.hasCommonPoints(area3),   "Test common points on different polygons.");
  }

  /**
   * Runs the suite directly by handing this class to runTest inherited from AbstractTest.
   */
  public static void main(String args[])
  {
    runTest(AreaSegmentsTest.class);
  }
}
