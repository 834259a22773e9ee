/*
 * Samples generateUniformVariate 100000 times for each of three mean and spread pairs, then prints
 * a pass or fail line for the mean and for the spread. The spread is estimated as half the range
 * between the lowest and highest samples. The private constructor leaves main as the only entry
 * point.
 */
package test.gsdk.utilities.statistics;

import gsdk.utilities.statistics.RandomDistribution;

public class TestRandomDistribution {

  private TestRandomDistribution() {}

  /**
   * Tolerance: absolute for the spread; for the mean it is scaled by the desired spread.
   */
  private static double TOLERANCE = 0.1;

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {

    testUniformVariate(10.0, 5.0, 100000);
    testUniformVariate(45.0, 25.0, 100000);
    testUniformVariate(10000.0, 100.0, 100000);
  }

  private static void testUniformVariate(double desiredMean, double desiredSpread,
      int noOfSamples) {
    double mean = 0.0;
    double highestValue = Double.MIN_VALUE;
    double lowestValue = Double.MAX_VALUE;

    for (int  i = 0; i < noOfSamples; i++) {
      double r = RandomDistribution.generateUniformVariate(desiredMean, desiredSpread);
      mean += r;
      lowestValue = Math.min(r, lowestValue);
      highestValue = Math.max(r, highestValue);
    }
    mean = mean / noOfSamples;
    // For a desired mean of 10 and spread of 5, a match needs samples spanning about 5 to 15: half
    // of 10 is 5.
    double spread = 0.5 * (highestValue - lowestValue);
    System.out.println("Generated mean is: " + mean + " compared to desired " + desiredMean);
    System.out.println("Spread is: " + spread + " compared to desired " + desiredSpread);

    double diffSpread = Math.abs(desiredSpread - spread);
    double diffMean = Math.abs(desiredMean - mean);
    boolean spreadFailed = diffSpread > TOLERANCE;
    // The mean tolerance scales with the spread: 0.1 × 5 = 0.5 in the first case and 0.1 × 100 =
    // 10 in the third. The spread tolerance stays fixed at 0.1.
    boolean meanFailed = diffMean > TOLERANCE * desiredSpread;
    if (spreadFailed) {
      System.out.println("FAIL: GENERATE REQUIRED SPREAD");
    } else {
      System.out.println("SUCCEED: GENERATE REQUIRED SPREAD");
    }
    if (meanFailed) {
      System.out.println("FAIL: GENERATE REQUIRED MEAN");
    } else {
      System.out.println("SUCCEED: GENERATE REQUIRED MEAN");
    }
  }
}
