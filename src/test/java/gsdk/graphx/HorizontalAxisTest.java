/*
 * Checks that drawing the grid of the bottom axis returns when the minor grid is on but no minor
 * step was ever set. The draw runs on a daemon thread, so a drawGrid that never returns fails the
 * assertion instead of hanging the test run.
 */
package gsdk.graphx;

import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import junit.framework.TestCase;

public class HorizontalAxisTest extends TestCase
{
    /**
     * Showing the minor grid before any minor step is set draws nothing and returns.
     */
    public void testMinorGridWithoutMinorStepReturns() throws Exception
    {
        Axes axes = new Axes(Color.black, Color.white, new Range(0.0, 100.0), new Range(0.0, 100.0));
        final HorizontalAxis axis = (HorizontalAxis)axes.getBottomHorizontalAxis();
        // The field is declared on gsdk.graph.Axis, and getDeclaredField only sees fields of the
        // class it is called on, so it is looked up there rather than on this subclass.
        Field converter = gsdk.graph.Axis.class.getDeclaredField("converter");
        converter.setAccessible(true);
        converter.set(axis, new BasicConverter());
        axis.setShowMinorGrid(true);

        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        final Graphics g = image.getGraphics();
        Thread draw = new Thread(new Runnable()
        {
            public void run()
            {
                axis.drawGrid(g);
            }
        });
        draw.setDaemon(true);
        draw.start();
        // join waits ten seconds at most; a thread still alive after that means drawGrid did not
        // return.
        draw.join(10000);
        assertFalse(draw.isAlive());
    }
}
