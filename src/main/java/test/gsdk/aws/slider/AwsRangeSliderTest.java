/*
 * Runs a set of interactive visual checks of range sliders, one per create method. Each method
 * builds a frame and pane, adds it to testPanel, places one or more sliders configured with a
 * trough range, orientation, label position and, in some cases, a step, minimum range and starting
 * selection. It then shows instructions in testWindow, reads the verdict from
 * testWindow.getTestResult(), destroys the frame and returns that verdict. runTests chains the
 * methods with &&, and main starts the run only when a resources file is named on the command
 * line.
 */
package test.gsdk.aws.slider;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.aws.slider.AwsRangeListener;
import gsdk.aws.slider.AwsRangeSlider;
import gsdk.geometry.Range;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import test.gsdk.aws.AwsTest;

/**
 * Relies on testPanel, which receives every frame, and testWindow, which shows the instructions
 * and returns the pass or fail result, both used here but declared outside this class.
 */
public class AwsRangeSliderTest extends AwsTest{

  /**
   * Shared by every TestListener. df prints proportions to four decimals, so 0.25 becomes
   * "0.2500"; dfr rounds values to whole numbers, so 42.6 becomes "43".
   */
  public static DecimalFormat df = new DecimalFormat("0.0000"); // gives: 0.0000
  public static DecimalFormat dfr = new DecimalFormat("##0"); // gives: 0
  // The RangeSliders
  AwsRangeSlider rangeSliderH,rangeSliderV;
    
  /**
  * A listener that shows the slider's proportions and values on two buttons.
  */
  public class TestListener implements AwsRangeListener{
    /**
     * button shows proportions and rbutton shows values in trough units. Both are read back from
     * range at callback time rather than taken from the event.
     */
    AwsButton button,rbutton;
    AwsRangeSlider range;
    
    /**
     * The same listener class serves both sliders in createRangeSlider1, so each instance must be
     * given the slider it was registered on, or its labels will report the other slider.
     */
    public TestListener(AwsButton button,AwsButton rbutton,AwsRangeSlider range){
      this.button=button;
      this.rbutton =rbutton;
      this.range=range;
    }

    /**
     * On a trough of 0 to 100 with the ends at 25.4 and 74.6, rbutton reads "RANGE 25-75", because
     * dfr rounds each value separately.
     */
    public void rangeChanged(AwsEvent e){
        button.setLabel("RANGE " + df.format(range.getLowerProportion()) + "-" + df.format(range.getUpperProportion()));
        rbutton.setLabel("RANGE " + dfr.format(range.getLowerValue()) + "-" + dfr.format(range.getUpperValue()));
    }

    /**
     * Leaves both labels untouched, so the buttons keep whatever the last other callback wrote.
     */
    public void rangeChanging(AwsEvent e){}

    /**
     * Same layout as rangeChanged; only the "SHIFT" prefix tells the two events apart on screen.
     */
    public void rangeShifted(AwsEvent e){
        button.setLabel("SHIFT " + df.format(range.getLowerProportion()) + "-" + df.format(range.getUpperProportion()));
        rbutton.setLabel("SHIFT " + dfr.format(range.getLowerValue()) + "-" + dfr.format(range.getUpperValue()));
    }

    /**
     * The "SHIFTING" prefix separates this callback's output from the "SHIFT" output of
     * rangeShifted.
     */
    public void rangeShifting(AwsEvent e){
        button.setLabel("SHIFTING " + df.format(range.getLowerProportion()) + "-" + df.format(range.getUpperProportion()));
        rbutton.setLabel("SHIFTING " + dfr.format(range.getLowerValue()) + "-" + dfr.format(range.getUpperValue()));
    }

    /**
     * Only the upper end is shown, so the lower figure disappears from both buttons until another
     * callback rewrites them.
     */
    public void upperValueChanging(AwsEvent e){
      button.setLabel("UPPER " + df.format(range.getUpperProportion()));
      rbutton.setLabel("UPPER " + dfr.format(range.getUpperValue()));
    }

    /**
     * Mirror of upperValueChanging, reading only the lower proportion and value.
     */
    public void lowerValueChanging(AwsEvent e){
      button.setLabel("LOWER " + df.format(range.getLowerProportion()));
      rbutton.setLabel("LOWER " + dfr.format(range.getLowerValue()));
    }
  }


  /**
  * A vertical and horizontal range slider.
  */
  public boolean createRangeSlider1(){
    // The frame is added to testPanel before any slider exists; each later widget is added to the
    // pane that the frame holds.
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);
    
    rangeSliderH = new AwsRangeSlider();
    rangeSliderH.setName("Horizontal");
    // Both plain sliders span 0 to 100, so rbutton shows values between 0 and 100 after rounding.
    rangeSliderH.setTroughRange(new Range(0d,100d));
    rangeSliderH.setEntity(null);
    pane.addWidget(rangeSliderH);
    // Orientation 0 is paired with wide bounds (160 by 20) and orientation 1 with tall bounds (20
    // by 160), matching the slider names.
    rangeSliderH.setOrientation(0);
    rangeSliderH.setBackground(Color.lightGray);
    rangeSliderH.setForeground(Color.black);
    rangeSliderH.setBounds(30,170,160,20);
  
    rangeSliderV = new AwsRangeSlider();
    rangeSliderV.setName("Vertical");
    rangeSliderV.setEntity(null);
    rangeSliderV.setTroughRange(new Range(0d,100d));
    pane.addWidget(rangeSliderV);
    rangeSliderV.setOrientation(1);
    rangeSliderV.setBackground(Color.lightGray);
    rangeSliderV.setForeground(Color.black);
    rangeSliderV.setBounds(10,10,20,160);

    AwsButton vtest=new AwsButton();
    pane.addWidget(vtest);
    vtest.setLabel("NO CHANGE");
    vtest.setAutoFit(false);
    vtest.setBounds(50,50,150,15);
    
    AwsButton vrtest=new AwsButton();
    pane.addWidget(vrtest);
    // The listener is registered before the label is set, and "NO CHANGE" remains until the slider
    // fires its first event.
    rangeSliderV.addRangeListener(new TestListener(vtest,vrtest,rangeSliderV));
    vrtest.setLabel("NO CHANGE");
    vrtest.setAutoFit(false);
    vrtest.setBounds(50,65,150,15);
    
    AwsButton htest=new AwsButton();
    pane.addWidget(htest);
    htest.setLabel("NO CHANGE");
    htest.setAutoFit(false);
    htest.setBounds(70,90,150,15);
    
    AwsButton hrtest=new AwsButton();
    pane.addWidget(hrtest);
    // htest and hrtest report the horizontal slider, while vtest and vrtest report the vertical
    // one.
    rangeSliderH.addRangeListener(new TestListener(htest,hrtest,rangeSliderH));
    hrtest.setLabel("NO CHANGE");
    hrtest.setAutoFit(false);
    hrtest.setBounds(70,105,150,15);

    // The labelled sliders use the two-double overload of setTroughRange, spanning 0 to 268, and
    // receive no listener.
    AwsLabelledRangeSlider labeledSliderH=new AwsLabelledRangeSlider();
    labeledSliderH.getRangeSlider().setTroughRange(0d,268d);
    pane.addWidget(labeledSliderH);
    labeledSliderH.setOrientation(0);
    labeledSliderH.setBounds(30,230,300,30);
    labeledSliderH.setFont(new Font("Courier",Font.PLAIN, 12));

    AwsLabelledRangeSlider labeledSliderV=new AwsLabelledRangeSlider();
    labeledSliderV.getRangeSlider().setTroughRange(0d,268d);
    pane.addWidget(labeledSliderV);
    labeledSliderV.setOrientation(1);
    // Label position 3 is used only here; the other tests use 0, 1 or 2.
    labeledSliderV.setLabelPosition(3);
    labeledSliderV.setBounds(350,30,85,300);
    labeledSliderV.setFont(new Font("Courier",Font.PLAIN, 12));

    testWindow.setText("A new RangeSlider forming an open rectangle.");
                        
    // The result is read before destroy, so the frame is released whatever the verdict.
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A horizontal range slider.
  */
  public boolean createHorizontalRangeSlider0(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // Set up some values for the following slider.
    Range range1 = new Range(0d,100d);
    // The selection 40 to 60 is 20 wide, twice the minimum range of 10, and both ends fall on
    // multiples of the step 10.
    Range selectedRange = new Range(40d,60d);
    double minimumRange = 10;
    double step = 10;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    steppedlabeledSliderV1.setLabelTrough(true);  // display labels in slider trough
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(0);
    steppedlabeledSliderV1.setLabelPosition(1);
    steppedlabeledSliderV1.setBounds(30,30,200,70);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    // step is a double but setStep takes an int, so 10.0 is cast to 10.
    steppedlabeledSliderV1.setStep((int) step);
    // Unlike the numbered tests, step, minimum range and selection are set through the labelled
    // wrapper rather than through getRangeSlider().
    steppedlabeledSliderV1.setMinimumRange(minimumRange); // Controls minimum gap between max & min slider markers
    steppedlabeledSliderV1.setSelectedRange(selectedRange); // Sets the values of btm & top slider read out buttons.

    // The text is built from the same objects that configure the slider, so Java's
    // double-to-string conversion shows "0.0 - 100.0", "10.0" and "40.0 & 60.0".
    testWindow.setText("A RangeSlider with a range of " + range1.getMinimum() + " - " + range1.getMaximum(),
                        "Slider has minimum range of " + minimumRange,
                        "Slider responds in steps of " + step,
                        "Limit buttons of slider are initially showing " + selectedRange.getMinimum() + " & " + selectedRange.getMaximum());
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A horizontal range slider.
  */
  public boolean createHorizontalRangeSlider1(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // No step, minimum range or selection is set here, which is the smooth case the instruction
    // text describes.
    Range range1 = new Range(0d,100d);

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(0);
    // Label position 2 with a 35-pixel-high box is shared by all three numbered horizontal tests.
    steppedlabeledSliderV1.setLabelPosition(2);
    steppedlabeledSliderV1.setBounds(30,30,200,35);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));

    testWindow.setText("A RangeSlider with a range of 0 - 100",
                        "Slider has no minimum range & responds smoothly");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A horizontal range slider.
  */
  public boolean createHorizontalRangeSlider2(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // A trough of 0 to 50 with a step of 10 gives five steps, and the minimum range of 10 equals
    // one step.
    Range range1 = new Range(0d,50d);
    double step1 = 10;
    double minRange=10d;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(0);
    steppedlabeledSliderV1.setLabelPosition(2);
    steppedlabeledSliderV1.setBounds(30,30,200,35);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    // Step and minimum range go to the inner slider returned by getRangeSlider(), not to the
    // labelled wrapper as in createHorizontalRangeSlider0.
    steppedlabeledSliderV1.getRangeSlider().setStep((int) step1);
    steppedlabeledSliderV1.getRangeSlider().setMinimumRange(minRange);

    // Unlike createHorizontalRangeSlider0, these lines are fixed text, so changing range1, step1
    // or minRange does not change what the tester is told.
    testWindow.setText("A RangeSlider with a range of 0 - 50",
                        "Slider has a minimum range of 10",
                        "Slider moves in steps of 10");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A horizontal range slider.
  */
  public boolean createHorizontalRangeSlider3(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // The trough spans 500 units across zero, so a step of 25 gives 20 steps and the minimum range
    // of 100 equals four steps.
    Range range1 = new Range(-250d,250d);
    double step1 = 25;
    double minRange=100d;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(0);
    steppedlabeledSliderV1.setLabelPosition(2);
    steppedlabeledSliderV1.setBounds(30,30,200,35);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    steppedlabeledSliderV1.getRangeSlider().setStep((int) step1);
    steppedlabeledSliderV1.getRangeSlider().setMinimumRange(minRange);

    testWindow.setText("A RangeSlider with a range of -250 - 250",
                        "Slider has a minimum range of 100",
                        "Slider moves in steps of 25");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  //////////////////////////////////////
  // VERTICAL RANGE SLIDERS
  //////////////////////////////////////

  /**
  * A vertical range slider.
  */
  public boolean createVerticalRangeSlider0(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // Set up some values for the following slider.
    Range range1 = new Range(0d,50000d);
    // The selection 8000 to 15000 is exactly 7000 wide, equal to minimumRange, and both ends are
    // multiples of the 1000 step; a trough of 0 to 50000 gives 50 steps.
    Range selectedRange = new Range(8000d,15000d);
    double minimumRange = 7000;
    double step = 1000;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    // Labels drawn in the trough are used only here and in createHorizontalRangeSlider0.
    steppedlabeledSliderV1.setLabelTrough(true);  // display labels in slider trough
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(1);
    // All vertical tests use label position 0 with 80 by 300 bounds.
    steppedlabeledSliderV1.setLabelPosition(0);
    steppedlabeledSliderV1.setBounds(30,30,80,300);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    steppedlabeledSliderV1.setStep((int) step);
    steppedlabeledSliderV1.setMinimumRange(minimumRange); // Controls minimum gap between max & min slider markers
    steppedlabeledSliderV1.setSelectedRange(selectedRange); // Sets the values of btm & top slider read out buttons.

    // The text shows "0.0 - 50000.0", "7000.0", "1000.0" and "8000.0 & 15000.0", from double
    // concatenation.
    testWindow.setText("A RangeSlider with a range of " + range1.getMinimum() + " - " + range1.getMaximum(),
                        "Slider has minimum range of " + minimumRange,
                        "Slider responds in steps of " + step,
                        "Limit buttons of slider are initially showing " + selectedRange.getMinimum() + " & " + selectedRange.getMaximum());
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A vertical range slider.
  */
  public boolean createVerticalRangeSlider1(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // Same smooth case as createHorizontalRangeSlider1, turned vertical, with no step or minimum
    // range.
    Range range1 = new Range(0d,100d);

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(1);
    steppedlabeledSliderV1.setLabelPosition(0);
    steppedlabeledSliderV1.setBounds(30,30,80,300);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));

    testWindow.setText("A RangeSlider with a range of 0 - 100",
                        "Slider has no minimum range & responds smoothly");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A vertical range slider.
  */
  public boolean createVerticalRangeSlider2(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // Same figures as createHorizontalRangeSlider2: five steps of 10 and a minimum range of one
    // step.
    Range range1 = new Range(0d,50d);
    double step1 = 10;
    double minRange=10d;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(1);
    steppedlabeledSliderV1.setLabelPosition(0);
    steppedlabeledSliderV1.setBounds(30,30,80,300);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    steppedlabeledSliderV1.getRangeSlider().setStep((int) step1);
    steppedlabeledSliderV1.getRangeSlider().setMinimumRange(minRange);

    testWindow.setText("A RangeSlider with a range of 0 - 50",
                        "Slider has a minimum range of 10",
                        "Slider moves in steps of 10");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }

  /**
  * A vertical range slider.
  */
  public boolean createVerticalRangeSlider3(){
    AwsFrame frame = new AwsFrame();
    frame.setName("Selection Test");
    frame.setLocation(10, 10);
    AwsPane pane = new AwsPane();
    pane.setSize(700, 500);
    frame.setPane(pane);
    testPanel.addWidget(frame);

    // Same figures as createHorizontalRangeSlider3: 20 steps of 25 across -250 to 250, with a
    // minimum range of four steps.
    Range range1 = new Range(-250d,250d);
    double step1 = 25;
    double minRange=100d;

    AwsLabelledRangeSlider steppedlabeledSliderV1=new AwsLabelledRangeSlider();
    // Critical! setTroughRange() set the range of possible number represented on the slider.
    steppedlabeledSliderV1.getRangeSlider().setTroughRange(range1);
    pane.addWidget(steppedlabeledSliderV1);
    steppedlabeledSliderV1.setOrientation(1);
    steppedlabeledSliderV1.setLabelPosition(0);
    steppedlabeledSliderV1.setBounds(30,30,80,300);
    steppedlabeledSliderV1.setFont(new Font("Courier",Font.PLAIN, 12));
    steppedlabeledSliderV1.getRangeSlider().setStep((int) step1);
    steppedlabeledSliderV1.getRangeSlider().setMinimumRange(minRange);

    // Fixed strings again; they must be edited by hand if step1, minRange or range1 change.
    testWindow.setText("A RangeSlider with a range of -250 - 250",
                        "Slider has a minimum range of 100",
                        "Slider moves in steps of 25");
    
    boolean testResult=testWindow.getTestResult();
    
    frame.destroy();

    return testResult;
  }





   // Constructors __________________________________________________________________________

  public AwsRangeSliderTest(String resourcesFile,String name){
    // Hands the resources file path and the test name to AwsTest, which sets up testPanel and
    // testWindow.
    super(resourcesFile,name);
  }
  
  /**
   * The order runs the two selection tests first and createRangeSlider1 last. Because &&
   * short-circuits, the first false result skips every later method, so none of their frames are
   * built.
   */
  public boolean runTests(){

    // Define the tests to be run.
    
    boolean testResult = true;

    // RangeSlider functionality tests. 
    testResult = testResult && createVerticalRangeSlider0();
    testResult = testResult && createHorizontalRangeSlider0();

    testResult = testResult && createVerticalRangeSlider1();
    testResult = testResult && createVerticalRangeSlider2();
    testResult = testResult && createVerticalRangeSlider3();
    testResult = testResult && createHorizontalRangeSlider1();
    testResult = testResult && createHorizontalRangeSlider2();
    testResult = testResult && createHorizontalRangeSlider3();
    testResult = testResult && createRangeSlider1();

    return testResult;
  }
  
  private void finishTests(){

  }

  // STATICS ______________________________________________________________________________

	
	public static void main(String args[]){
    // Needs at least two arguments, the first "-r" or "-resources"; for example {"-resources",
    // path} prints the path and continues, while a single argument or any other flag prints the
    // warning and returns before a test object exists.
    if(args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
      System.out.println("Resources file is " + args[1]);
    else{ 
      System.out.println("No resources file specified! ");
      return;
    }
	  // args[1] is always present here, because the check above returned on any shorter argument
	  // list.
	  AwsRangeSliderTest test1=new AwsRangeSliderTest(args[1],"AwsRangeSliderTest");
    // The boolean from runTests is discarded, so the overall verdict is not printed and does not
    // set an exit code.
    test1.runTests();
    test1.finishTests();
	}
	
}//end class AwsRangeSliderTest
