package gsdk.aws;

import junit.framework.TestCase;

/**
 * The accumulated load of an AwsLoadButton.
 */
public class AwsLoadButtonTest extends TestCase
{
    private static class TimedLoadButton extends AwsLoadButton
    {
        private double time;

        public double getTime()
        {
            return time;
        }
    }

    public void testAccumulatedValueHalvesAfterOneHalfLife()
    {
        TimedLoadButton button = new TimedLoadButton();
        // A 102 pixel button with a margin of 1 draws 1 pixel per unit of load.
        button.setSize(102, 20);
        button.setAccumulate(true, 10.0);

        button.setValue(40);
        assertEquals(40, button.calculateLoad());

        button.time = 10.0;
        button.setValue(0);
        assertEquals(20, button.calculateLoad());

        button.time = 30.0;
        button.setValue(0);
        assertEquals(5, button.calculateLoad());
    }
}
