package gsdk.graphx;

/**
 * Callback invoked when a label value is chosen.
 */
public interface LabelBehaviour
{
    /**
     * Receives the text of the label that was chosen.
     */
    public void valueChosen(String label);    
}
