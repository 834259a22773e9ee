package mivitor.eatmp.ppd;

import gsdk.graphx.HorizontalAxis;

public class PpdHorizontalAxis extends HorizontalAxis
{
    public PpdHorizontalAxis(PpdAxes axesWidget)
    {
        super(axesWidget);
    }

    
    @Override
    public void validate()
    {
        // Before initialisation nothing is done. Afterwards these settings are reapplied after
        // every super.validate() call.
        if(isInitialised())
        {
            super.validate();

            // The horizontal axis fills the entire width of the PPD, so an
            // end-arrow is not required.
            setEndArrowRequired(false);

            // The axis label is hidden, so it is not offered as a button.
            axisLabelButton.setVisible(false);
        }
    }
}
