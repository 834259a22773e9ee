/*
 * Wraps a range slider and floats two text buttons beside its limit buttons, showing its current
 * lower and upper values; when trough labelling is on, two more buttons show the trough's minimum
 * and maximum at its ends. The constructor creates only the slider. Once the pane is initialised,
 * validate adds the slider, builds the labels and registers LabelAdjuster, so each limit drag or
 * range shift moves and relabels the matching value label. setBounds and setSelectedRange lay out
 * the slider, re-place the labels and let adjustSize grow the pane around them; setFont and
 * setBounds need the labels that validate creates.
 */
package gsdk.aws.slider;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsUI;
import gsdk.aws.event.AwsEvent;
import gsdk.format.StringFormat;
import gsdk.geometry.Range;
import gsdk.graph.LabelFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;

public class AwsLabelledRangeSlider extends AwsPane {
   
   /**
    * Label placements: the first and last apply only to a vertical slider, the middle two only to
    * a horizontal one. A placement that does not match the orientation leaves the value labels
    * where they are.
    */
   public static final int LEFT_OF_VERTICAL   = 0;
   public static final int ABOVE_HORIZONTAL   = 1;
   public static final int BELOW_HORIZONTAL   = 2;
   public static final int RIGHT_OF_VERTICAL  = 3;
   
   private AwsRangeSlider slider;
   private int            labelPosition;
   private AwsLimitButton upper;
   private AwsLimitButton lower;
   private AwsButton      upperValue;
   private AwsButton      lowerValue;
   private AwsButton      troughLowerValue;
   private AwsButton      troughUpperValue;
   private StringFormat   format = new StringFormat("##0");
   private LabelFormat    labelFormat;
   private Color          labelColour;
   private Font           font;
   private boolean        labelTrough;
   
   /**
    * Range listener that keeps the value labels following the limit buttons while they move; only
    * the moving limit's label is updated, or both labels when the whole range shifts.
    */
   public class LabelAdjuster extends AwsRangeAdaptor {
      @Override
      public void upperValueChanging(AwsEvent e) {
         if (slider.isVertical())
            setUpperVerticalPosition();
         else
            setUpperHorizontalPosition();
      }
      @Override
      public void lowerValueChanging(AwsEvent e) {
         if (slider.isVertical())
            setLowerVerticalPosition();
         else
            setLowerHorizontalPosition();
      }
      @Override
      public void rangeShifting(AwsEvent e) {
         if (slider.isVertical()) {
            setLowerVerticalPosition();
            setUpperVerticalPosition();
         } else {
            setLowerHorizontalPosition();
            setUpperHorizontalPosition();
         }
      }
      private void setUpperHorizontalPosition() {
         setLocation(upperValue, upper);
         upperValue.setLabel(getString(slider.getUpperValue()));
      }
      private void setLowerHorizontalPosition() {
         setLocation(lowerValue, lower);
         lowerValue.setLabel(getString(slider.getLowerValue()));
      }
      /**
       * Vertically the label's x is fixed by layout, so only its y is aligned with the limit
       * button.
       */
      private void setUpperVerticalPosition() {
         upperValue.setY(upper.getY());
         upperValue.setLabel(getString(slider.getUpperValue()));
      }
      private void setLowerVerticalPosition() {
         lowerValue.setY(lower.getY());
         lowerValue.setLabel(getString(slider.getLowerValue()));
      }
   }

   /**
    * Only the slider and font are set up here; the labels are built in validate, and the limit
    * buttons are kept as the anchors the value labels follow.
    */
   public AwsLabelledRangeSlider() {
      AwsUI ui = AwsDefaults.getUI();
      setTransparent(false);
      setShadow(false);
      labelPosition = BELOW_HORIZONTAL;
      slider = new AwsRangeSlider();
      upper = slider.getUpperButton();
      lower = slider.getLowerButton();
      font = ui.getLabelledRangeSliderFont();
   }
   
   /**
    * Nothing is built until the pane is initialised; the slider's 100 by 10 bounds set here stay
    * until setBounds lays out the pane.
    */
   @Override
   public void validate() {
      if (isInitialised()) {
         super.validate();
         slider.setName(getName() + ".RS");
         slider.setDrawMotif(false);
         addWidget(slider);
         slider.setBounds(0, 0, 100, 10);
         slider.addRangeListener(new LabelAdjuster());
         JComponent    AwtParent = ((JComponent)getDisplay());
         FontMetrics      metrics = AwtParent.getFontMetrics(font);
         // Labels are sized for the trough maximum's digits plus two pixels per character: a
         // maximum of 250 measures the text "250" and adds 6.
         String            string = Integer.toString((int)slider.getTroughRange().getMaximum());
         int                width = metrics.stringWidth(string) + string.length() * 2;
         int               height = metrics.getHeight();
         
         upperValue = new AwsButton();
         upperValue.setName("UPPER");
         upperValue.setShadow(false);
         upperValue.setTransparent(true);
         upperValue.setForeground(labelColour);
         upperValue.setFont(font);
         upperValue.setWidth(width);
         upperValue.setHeight(height);
         upperValue.setAutoFit(false);
         lowerValue = new AwsButton();
         lowerValue.setName("LOWER");
         lowerValue.setShadow(false);
         lowerValue.setTransparent(true);
         lowerValue.setForeground(labelColour);
         lowerValue.setWidth(30);
         lowerValue.setFont(font);
         lowerValue.setWidth(width);
         lowerValue.setHeight(height);
         lowerValue.setAutoFit(false);
         if (labelTrough) {
            troughLowerValue = new AwsButton();
            troughLowerValue.setShadow(false);
            troughLowerValue.setTransparent(true);
            troughLowerValue.setForeground(labelColour);
            troughLowerValue.setFont(font);
            troughLowerValue.setWidth(width);
            troughLowerValue.setHeight(height);
            troughLowerValue.setAutoFit(false);
            troughLowerValue.setVisible(true);
            troughUpperValue = new AwsButton();
            troughUpperValue.setShadow(false);
            troughUpperValue.setTransparent(true);
            troughUpperValue.setForeground(labelColour);
            troughUpperValue.setFont(font);
            troughUpperValue.setWidth(width);
            troughUpperValue.setHeight(height);
            troughUpperValue.setAutoFit(false);
            troughUpperValue.setVisible(true);
            addWidget(troughUpperValue);
            addWidget(troughLowerValue);
         }
         addWidget(upperValue);
         addWidget(lowerValue);
         setLocation(upperValue, upper);
         setLocation(lowerValue, lower);
         adjustSize();
      }
   }

   /**
    * Forwards to the slider only; the labels are re-placed on the next setBounds or
    * setSelectedRange.
    */
   public void setOrientation(int orientation) {
      if (slider != null) {
         slider.setOrientation(orientation);
      }
   }
   
   public void setLabelPosition(int labelPosition) { this.labelPosition = labelPosition; }
   public  AwsRangeSlider getRangeSlider() { return slider; }
   
   /**
    * Re-runs setBounds with the pane's current geometry to lay everything out again after the font
    * change.
    */
   public void setFont(Font font) {
      this.font = font;
      upperValue.setFont(font);
      lowerValue.setFont(font);
      setBounds(getX(), getY(), getWidth(), getHeight());
   }
   
   /**
    * The width and height size only the slider, minus a strip as tall (horizontal) or as wide
    * (vertical) as a value label. For example, height 30 with 12-pixel labels leaves an 18-pixel
    * slider at y 0 when labelled below, or at y 12 when labelled above. Math.max stops at 0 when
    * the pane is smaller than a label.
    */
   public void setBounds(int x, int y, int width, int height) {
      if (slider != null) {
         int valueHeight, valueWidth;
         if (slider.isHorizontal()) {
            valueHeight = lowerValue.getHeight();
            if (labelTrough) {
               // Trough labels are refreshed on every layout from the trough's current minimum and
               // maximum.
               troughLowerValue.setLabel(format.centreJustify(getString(slider.getTroughRange().getMinimum())));
               troughUpperValue.setLabel(format.centreJustify(getString(slider.getTroughRange().getMaximum())));
            }
            if (labelPosition == BELOW_HORIZONTAL)
               slider.setBounds(0, 0, width, Math.max(0, height - valueHeight));
            else
               slider.setBounds(0, valueHeight, width, Math.max(0, height - valueHeight));
            // The lower trough label takes the strip left of the slider.
            if (labelTrough)
               slider.setX(troughLowerValue.getWidth());
         } else {
            valueWidth = lowerValue.getWidth();
            if (labelTrough) {
               troughLowerValue.setLabel(format.centreJustify(getString(slider.getTroughRange().getMinimum())));
               troughUpperValue.setLabel(format.centreJustify(getString(slider.getTroughRange().getMaximum())));
            }
            if (labelPosition == LEFT_OF_VERTICAL)
               slider.setBounds(valueWidth, 0, Math.max(0, width - valueWidth), height);
            else
               slider.setBounds(0, 0, Math.max(0, width - valueWidth), height);            
         }
         setLocation(upperValue, upper);
         setLocation(lowerValue, lower);
         // Moves the pane itself to the requested position; adjustSize then sets its size.
         setLocation(x, y);
         adjustSize();
      }
   }
   
   public void setLabelFormat(LabelFormat labelFormat) { this.labelFormat = labelFormat; }
   public void setLabelTrough(boolean label) { labelTrough = label; }
   /**
    * After the slider takes the new range, both labels are re-placed against the limit buttons and
    * the pane is resized.
    */
   public void setSelectedRange(Range selectedRange) {
      slider.setSelectedRange(selectedRange);
      setLocation(upperValue, upper);
      setLocation(lowerValue, lower);
      adjustSize();
   }
   public void setStep(int step) { slider.setStep(step); }
   public void setMinimumRange(double minimumRange) { slider.setMinimumRange(minimumRange); }
   public void setLabelColour(Color labelColour) { this.labelColour = labelColour; }
   
   /**
    * Without a LabelFormat the value is truncated toward zero: 3.7 shows as "3" and -2.5 as "-2".
    */
   String getString(double value) {
      if (labelFormat == null)
         return Integer.toString((int)value);
      else
         return labelFormat.Format(value);
   }

   /**
    * Places slave beside its master limit button and refreshes both labels' text, whichever one is
    * moved. Horizontally it centres the label on the button: slider x 10, button x 40 and width
    * 10, and label width 30 give x 50, difference 10 and the label at 40. Vertically it copies the
    * button's y and sets x to 0 on the left or to the slider width on the right.
    */
   private void setLocation(AwsButton slave, AwsLimitButton master) {
      int w = slider.getWidth();
      int h = slider.getHeight();
      if (slider.isVertical()) {
         upperValue.setLabel(getString(slider.getUpperValue()));
         lowerValue.setLabel(getString(slider.getLowerValue()));
         int y = master.getY();
         if (labelPosition == LEFT_OF_VERTICAL)
            slave.setLocation(0, y);
         else if (labelPosition == RIGHT_OF_VERTICAL)
            slave.setLocation(w, y);
      } else {
         upperValue.setLabel(getString(slider.getUpperValue()));
         lowerValue.setLabel(getString(slider.getLowerValue()));
         int x = slider.getX() + master.getX();
         int difference = (slave.getWidth() - master.getWidth()) / 2;
         if (labelPosition == ABOVE_HORIZONTAL)
            slave.setLocation(x - difference, 0);
         else if (labelPosition == BELOW_HORIZONTAL)
            slave.setLocation(x - difference, h);
      }
   }
   
   /**
    * Sizes the pane to the slider plus one label strip. With trough labels, it centres them across
    * the slider at its two ends and adds their sizes: a 100-pixel horizontal slider with 24-pixel
    * trough labels gives a 148-pixel pane.
    */
   private void adjustSize() {
      if (slider.isVertical()) {
         setWidth(upperValue.getWidth() + slider.getWidth());
         setHeight(slider.getHeight());
         if (labelTrough) {
            int x = slider.getX() + (slider.getWidth() - troughLowerValue.getWidth()) / 2;
            troughLowerValue.setLocation(x, slider.getHeight());
            troughUpperValue.setLocation(x, slider.getY() - troughUpperValue.getHeight());
            setHeight(slider.getHeight() + troughLowerValue.getHeight() + troughUpperValue.getHeight());
         }
         // Keeps the slider clear of a left label strip, matching setBounds.
         if (labelPosition == LEFT_OF_VERTICAL)
            slider.setX(upperValue.getWidth());
      } else {
         setWidth(slider.getWidth());
         setHeight(upperValue.getHeight() + slider.getHeight());
         if (labelTrough) {
            int y = slider.getY() + (slider.getHeight() - troughLowerValue.getHeight()) / 2;
            troughLowerValue.setLocation(slider.getX() - troughLowerValue.getWidth(), y);
            troughUpperValue.setLocation(slider.getX() + slider.getWidth(), y);
            setWidth(slider.getWidth() + troughLowerValue.getWidth() + troughUpperValue.getWidth());
         }
         if (labelPosition == ABOVE_HORIZONTAL)
            slider.setY(upperValue.getHeight());
      }
   }
}
