/*
 * Prints the relative-distance vector of several points from two segments, one horizontal from
 * (10,10) to (20,10) and one diagonal from (10,10) to (20,20). Each tag names the side and
 * position the point is expected to show, and the results are read by eye.
 */
package test.gsdk.geometry;

import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

/** 
 * LineSegment test - 
 */

public class LineSegmentTest
{
	/**
	 * Prints the tag, segment, point and vector on one line; the result is only displayed, so a
	 * wrong vector does not stop the run.
	 */
	public static void test(String tag, LineSegment ls, Point2D pt)
	{
		Vector2D v = ls.relativeDistanceTo(pt);
		System.out.print(tag + " Line=" + ls + " pt=" + pt);
		System.out.println("vector = " + v);
	}
   public static void main(String[] argv)
	{
		System.out.println("Note: vector results x=along-track error y=latitude error");
		System.out.println("========================================");
		LineSegment href = new LineSegment(10,10,20,10);
		test("[Left/Ahead]  ", href, new Point2D(12,12));
		test("[Right/Ahead] ", href, new Point2D(12,5));
		test("[Left/Behind]  ", href, new Point2D(5,12));
		test("[Right/Behind] ", href, new Point2D(5,5));
		test("[OK/Behind]    ", href, new Point2D(5,10));
		test("[OK/Ahead]     ", href, new Point2D(15,10));
		test("[Left/OK]      ", href, new Point2D(10,12));
		test("[Right/OK]     ", href, new Point2D(10,8));
		// This is the segment's own start point, where both components are expected to be zero.
		test("[OK/OK]       ", href, new Point2D(10,10));

		System.out.println("========================================");
		LineSegment ref = new LineSegment(10,10,20,20);
		test("[Left/Ahead]  ", ref, new Point2D(10,12));
		test("[Right/Ahead] ", ref, new Point2D(15,10));
		test("[Left/Behind] ", ref, new Point2D(5,12));
		test("[Right/Behind]", ref, new Point2D(10,5));
		test("[OK/Ahead]    ", ref, new Point2D(15,15));
		test("[OK/Behind]   ", ref, new Point2D(5,5));
	}

 }
