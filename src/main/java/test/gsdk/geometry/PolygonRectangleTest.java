/*
 * Exercises Box.overlaps, LineSegment.getIntersectionPoints and Area.contains by printing their
 * results for fixed shapes. Every box is compared with r1 in both directions on one line, so an
 * asymmetric overlaps result shows up as two different booleans. An Area with corners from (0,0)
 * to (10,10) is then crossed by one line through its interior and one lying on its edge, and two
 * points are tested against it. Nothing is asserted; the output is checked by reading it.
 */
package test.gsdk.geometry;

import gsdk.geometry.Area;
import gsdk.geometry.Box;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;

import java.util.List;

public class PolygonRectangleTest {
       public static void main(String[] argv) {
	  // r1 is the reference box. The others vary the first two arguments between -5 and 5 and the
	  // last two between 2 and 10. Blank lines split the printout into groups of four in
	  // declaration order, followed by a last pair.
	  Box r1 = new Box(-2.0, -2.0, 4.0, 4.0);
	  Box tlc = new Box(-5.0, 5.0, 2.0, 2.0);
	  Box trc = new Box(5.0, 5.0, 2.0, 2.0);
	  Box blc = new Box(-5.0, -5.0, 2.0, 2.0);
	  Box brc = new Box(5.0, -5.0, 2.0, 2.0);
	  Box tlco = new Box(-5.0, 1.0, 4.0, 4.0);
	  Box trco = new Box(1.0, 1.0, 4.0, 4.0);
	  Box blco = new Box(-5.0, -5.0, 4.0, 4.0);
	  Box brco = new Box(1.0, -5.0, 4.0, 4.0);
	  Box mte = new Box(-1.0, 5.0, 2.0, 2.0);
	  Box mbe = new Box(-1.0, -5.0, 2.0, 2.0);
	  Box mle = new Box(-5.0, -1.0, 2.0, 2.0);
	  Box mre = new Box(5.0, -1.0, 2.0, 2.0);
	  Box mteo = new Box(-1.0, 1.0, 2.0, 2.0);
	  Box mbeo = new Box(-1.0, -3.0, 2.0, 2.0);
	  Box mleo = new Box(-3.0, -1.0, 2.0, 2.0);
	  Box mreo = new Box(1.0, -1.0, 2.0, 2.0);
	  Box insd = new Box(-1.0, -1.0, 2.0, 2.0);
	  Box outs = new Box(-5.0, -5.0, 10.0, 10.0);

	  System.out.println("r1 " + r1 + " : tlc " + tlc +
			     " overlap r1/tlc " + r1.overlaps(tlc) +
			     " and tlc/r1 " + tlc.overlaps(r1));

	  System.out.println("r1 " + r1 + " : trc " + trc +
			     " overlap r1/trc " + r1.overlaps(trc) +
			     " and trc/r1 " + trc.overlaps(r1));

	  System.out.println("r1 " + r1 + " : blc " + blc +
			     " overlap r1/blc " + r1.overlaps(blc) +
			     " and blc/r1 " + blc.overlaps(r1));

	  System.out.println("r1 " + r1 + " : brc " + brc +
			     " overlap r1/brc " + r1.overlaps(brc) +
			     " and brc/r1 " + brc.overlaps(r1));
	  System.out.println();
	  System.out.println("r1 " + r1 + " : tlco " + tlco +
			     " overlap r1/tlco " + r1.overlaps(tlco) +
			     " and tlco/r1 " + tlco.overlaps(r1));

	  System.out.println("r1 " + r1 + " : trco " + trco +
			     " overlap r1/trco " + r1.overlaps(trco) +
			     " and trco/r1 " + trco.overlaps(r1));

	  System.out.println("r1 " + r1 + " : blco " + blco +
			     " overlap r1/blco " + r1.overlaps(blco) +
			     " and blco/r1 " + blco.overlaps(r1));

	  System.out.println("r1 " + r1 + " : brco " + brco +
			     " overlap r1/brco " + r1.overlaps(brco) +
			     " and brco/r1 " + brco.overlaps(r1));
	  System.out.println();
	  System.out.println("r1 " + r1 + " : mte " + mte +
			     " overlap r1/mte " + r1.overlaps(mte) +
			     " and mte/r1 " + mte.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mbe " + mbe +
			     " overlap r1/mbe " + r1.overlaps(mbe) +
			     " and mbe/r1 " + mbe.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mle " + mle +
			     " overlap r1/mle " + r1.overlaps(mle) +
			     " and mle/r1 " + mle.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mre " + mre +
			     " overlap r1/mre " + r1.overlaps(mre) +
			     " and mre/r1 " + mre.overlaps(r1));
	  System.out.println();
	  System.out.println("r1 " + r1 + " : mteo " + mteo +
			     " overlap r1/mteo " + r1.overlaps(mteo) +
			     " and mteo/r1 " + mteo.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mbeo " + mbeo +
			     " overlap r1/mbeo " + r1.overlaps(mbeo) +
			     " and mbeo/r1 " + mbeo.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mleo " + mleo +
			     " overlap r1/mleo " + r1.overlaps(mleo) +
			     " and mleo/r1 " + mleo.overlaps(r1));

	  System.out.println("r1 " + r1 + " : mreo " + mreo +
			     " overlap r1/mreo " + r1.overlaps(mreo) +
			     " and mreo/r1 " + mreo.overlaps(r1));
	  System.out.println();
	  System.out.println("r1 " + r1 + " : insd " + insd +
			     " overlap r1/insd " + r1.overlaps(insd) +
			     " and insd/r1 " + insd.overlaps(r1));

	  System.out.println("r1 " + r1 + " : outs " + outs +
			     " overlap r1/outs " + r1.overlaps(outs) +
			     " and outs/r1 " + outs.overlaps(r1));

	  Area p = new Area();
	  p.addPoint(0.0,  0.0);
	  p.addPoint(0.0, 10.0);
	  p.addPoint(10.0, 10.0);
	  p.addPoint(10.0,  0.0);

	  // This line is horizontal at y 5, running from x -5 to 15, so it passes through the square
	  // and should cross the sides x 0 and x 10 at (0,5) and (10,5).
	  LineSegment l = new LineSegment(-5.0, 5.0, 15.0, 5.0);

	  // The returned List is raw, so each element is cast to Point2D when printed.
	  List points = l.getIntersectionPoints(p);

	  System.out.println("Area: " + p + '\n' + "Line: " + l);

	  System.out.println("Has following intesections...");

	  for (int i = 0; i < points.size(); i++) {
	    Point2D pt = (Point2D)points.get(i);
	    System.out.println("I" + (i + 1) + "  (" + pt.x + ", " + pt.y + ")");
	  }

	  points.clear();

	  // This line is vertical at x 0, running from y 15 down to -5 and lying along the square's
	  // left side. It is a boundary case where the line overlaps an edge rather than crossing it,
	  // and any points found are printed as J1, J2 and so on.
	  LineSegment m = new LineSegment(0.0, 15.0, 0.0, -5.0);

	  points = m.getIntersectionPoints(p);

	  System.out.println("Area: " + p + '\n' + "Line: " + m);

	  System.out.println("Has following intesections...");

	  for (int i = 0; i < points.size(); i++) {
	    Point2D pt = (Point2D)points.get(i);
	    System.out.println("J" + (i + 1) + "  (" + pt.x + ", " + pt.y + ")");
	  }

	  // (5,5) is the square's centre. (15,0) lies on the line y 0 of the bottom edge but 5 beyond
	  // its end at x 10, so only the x extent excludes it.
	  System.out.println("Area contains(5, 5) : " + p.contains(5.0, 5.0) + " not (15, 0) " + p.contains(15.0, 0.0));

	}
 }
