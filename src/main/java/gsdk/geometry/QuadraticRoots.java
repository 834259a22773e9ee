/*
 * Solves a·x²+b·x+c=0 from the discriminant: negative gives Count 0 with zero roots, zero gives
 * Count 1 with equal roots, positive gives 2.
 */
package gsdk.geometry;

public class QuadraticRoots {

	public double Root1;
	public double Root2;
	public int Count;

	public QuadraticRoots(double a, double b, double c)
	{
		double SquareRoot; 
		double Square= b*b - 4*a*c; 
		if (Square < 0.0) {
			/* no real roots */
			Root1 = 0.0; 
			Root2 = 0.0;
			Count = 0;
		}
		else {
			SquareRoot = Math.sqrt(Square);
			Root1 = (-b + SquareRoot) / (2*a);
			Root2 = (-b - SquareRoot) / (2*a);
			Count = (Square == 0.0 ? 1 : 2);
		}
	}
}
