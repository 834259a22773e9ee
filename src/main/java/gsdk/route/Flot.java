package gsdk.route;

/**
 * Provides a collection of points which make up a Flot route
 */
public class Flot extends Route {
}
