/*
 * Prints the lateral and longitudinal class of eight points around a reference position whose
 * heading vector is (0,1), stepping through the four diagonal points and the four axis points
 * between them. For each point it prints the expected pair in brackets beside the computed pair,
 * so the results are checked by reading the output; nothing is asserted.
 */
package test.gsdk.geometry;

import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

/** 
 * Position lateral/longitudinal displacement test
 */

public class DisplacementTest
{
   public static void main(String[] argv)
   {
     // The two results index one table: longitudinal values must fall in 0 to 2 (BEHIND, ABEAM,
     // AHEAD) and lateral values in 3 to 5 (LEFT, COLINEAR, RIGHT). A value outside 0 to 5 throws
     // ArrayIndexOutOfBoundsException, and a lateral value in 0 to 2 would print a longitudinal
     // word.
     String [] pos = {"BEHIND  ", "ABEAM   ", "AHEAD   ",
                        "LEFT    ", "COLINEAR", "RIGHT   "};
     System.out.println("Test each quadrant going clockwise from Q++, including");
     System.out.println("the boundary points giving ABEAM and COLINEAR results\n");

     int LR, AB;
     Position p0 = new Position();
     // Only the heading is set on p0, and every displacement below is judged against this one
     // vector (0,1).
     p0.h = new Vector2D(0,1);
     Position p1 = new Position(1,1);

     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be RIGHT-BEHIND    ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);
     p1 = new Position(1,0);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be RIGHT-ABEAM    ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(1,-1);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be RIGHT-AHEAD   ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(0,-1);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be COLINEAR-AHEAD]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(-1,-1);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be LEFT-AHEAD    ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(-1,0);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be LEFT-ABEAM     ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(-1,1);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be LEFT-BEHIND     ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

     p1 = new Position(0,1);
     LR = p0.getLateralDisplacementFrom(p1);
     AB = p0.getLongitudinalDisplacementFrom(p1);
     System.out.println("[Should be COLINEAR-BEHIND ]  LR = " + pos[LR] + 
                            "  AB = " + pos[AB]);

   }

 }
