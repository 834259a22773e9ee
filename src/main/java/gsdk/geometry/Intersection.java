/*
 * Holds a Position of up to five coordinates plus two integer indices; the shorter constructors
 * chain down to the five-coordinate one, filling each omitted trailing coordinate with 0.0.
 */
package gsdk.geometry;

// ========================================================================

public class Intersection
   extends Position
   {
   // ---------------------------------------------------------------------

   public int index0;
   public int index1;

   // ---------------------------------------------------------------------

   public Intersection(double x, double y, int index0, int index1)
      {
      // For example, Intersection(1, 2, 3, 4) becomes Position(1, 2, 0.0, 0.0, 0.0) with indices 3
      // and 4.
      this(x, y, 0.0, index0, index1);
      }

   public Intersection(double x, double y, double z, int index0, int index1)
      {
      this(x, y, z, 0.0, index0, index1);
      }

   public Intersection(double x, double y, double z, double t, int index0, int index1)
      {
      this(x, y, z, t, 0.0, index0, index1);
      }

   public Intersection(double x, double y, double z, double t, double s, int index0, int index1)
      {
      // Every other constructor ends here, so the indices are assigned in one place only.
      super(x, y, z, t, s);
      this.index0 = index0;
      this.index1 = index1;
      }

   // ---------------------------------------------------------------------
   }
