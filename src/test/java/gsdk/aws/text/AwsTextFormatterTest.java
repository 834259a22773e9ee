package gsdk.aws.text;

import junit.framework.TestCase;

/**
 * The three-line layout of AwsTextFormatter.main under each justification.
 */
public class AwsTextFormatterTest extends TestCase
{
    public void testLineLayoutFollowsJustification()
    {
        AwsTextFormatter format = new AwsTextFormatter();
        format.setText("Very Long Line1\nLine2\nVery Long Line3");
        assertEquals(3 * format.getLineHeight(), format.getHeight());
        assertEquals(format.getLineY(0) + format.getLineHeight(), format.getLineY(1));
        int centre = format.getLineX(1);

        format.setJustification(AwsTextFormatter.LEFT);
        assertEquals(1, format.getLineX(0));
        assertEquals(1, format.getLineX(1));

        format.setJustification(AwsTextFormatter.RIGHT);
        int right = format.getLineX(1);
        // the short line moves right; centred it sits half way (both leave 1 pixel for the cursor)
        assertTrue(right > centre && centre > 1);
        assertEquals((right + 2) / 2, centre, 1);
        assertTrue(format.getLineX(0) <= 1);
    }

    public void testLineTopIsAscentAboveBaseline()
    {
        AwsTextFormatter format = new AwsTextFormatter();
        format.setText("Line1\nLine2");
        int height = format.getHeight();
        // An area as high as the text leaves no top margin, so the first line starts at 0.
        assertEquals(0, format.getLineTopY(0, height));
        assertEquals(format.getLineY(1) - format.getLineY(0), format.getLineTopY(1, height));
        assertTrue(format.getLineTopY(1, height) < format.getLineY(1));
    }
}
