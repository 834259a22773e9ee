/*
 * Callback that an axis runs, in the order added, whenever its axis label button is pressed.
 */
package gsdk.graphx;

public interface AxisLabelBehaviour
{
    public void buttonPressed();
}
