package gsdk.utilities.statistics;

public class RandomDistribution {

  private RandomDistribution() {
  }

  /**
   * Generates a random uniformly distributed variable around a given
   * mean value for a specified +- delta.
   */
  public static double generateUniformVariate( double mean, double spread ) {
    // The result lies in [mean - spread, mean + spread), since Math.random() is in [0, 1); mean 10
    // and spread 2 give [8, 12).
    return mean + 2*spread*(Math.random()-0.5);
  }

}
