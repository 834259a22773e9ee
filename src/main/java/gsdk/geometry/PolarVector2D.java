package gsdk.geometry;

/**
 * A polar coordinate in 2 dimensions
 * 
 */
public class PolarVector2D {
	public float rho;
	public float theta;

/**
 * @param r Rho (length)
 * @param t Theta (radians)
 */
public PolarVector2D(float r, float t) {
	// Values are stored as given, with no normalization of sign or angle range.
	rho = r; theta = t;
}

/**
 * @return the rho
 */
public float getRho() {
	return rho;
}
/**
 * @return the theta
 */
public float getTheta() {
	return theta;
}



}
