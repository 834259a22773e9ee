/*
 * Parses stars with exactly the planet fields: RADIUS, MASS, PERIGEE, APOGEE.
 */
package solar.gravity.parser.standard;

public class StarParser extends PlanetParser {}
