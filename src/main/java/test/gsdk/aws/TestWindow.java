package test.gsdk.aws;

import gsdk.aws.AwsPanel;

import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Class TestWindow simple class to allow use of AWS widgets under the test for testing.
 */
public class TestWindow extends JFrame {
    /**
     * These strings serve as both button labels and action commands, and the wait loops compare
     * buttonPressed against them with equals, so changing one changes what is shown and what is
     * returned.
     */
    public static final String PASS = "PASS";
    public static final String FAIL = "FAIL";
    public static final String UNDEFINED = "UNDEFINED";
    public static final String QUIT = "QUIT";

    // constants defining the initial size of the window
    private static final int WIDTH = 500;
    private static final int HEIGHT = 250;

    /**
     * Runs on the event dispatch thread and only records the command. getResult and getTestResult
     * read buttonPressed from the thread that is waiting.
     */
    private class TestWindowActionAdaptor implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            buttonPressed = e.getActionCommand();
        }
    }

    /**
     * Both handlers are empty, so moving the window has no effect here; resizing is already
     * blocked by setResizable(false).
     */
    private class TestWindowComponentAdapter extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }
    }

    // members
    private JButton pass = new JButton(PASS);
    private JButton fail = new JButton(FAIL);
    private JButton quit = new JButton(QUIT);
    /**
     * UNDEFINED means no answer has been given yet. Each setText overload resets it.
     */
    private volatile String buttonPressed = UNDEFINED;
    private TextArea textArea = new TextArea();
    private TestWindowActionAdaptor actionAdaptor = new TestWindowActionAdaptor();
    private AwsPanel testPanel;

    /**
     * The standard constructor for the TestWindow class.
     * <p>This constructor is to be used as the main running window, so does not have a parent.
     *
     * @param xPosition The position on the screen of the top left hand corner of the Frame (x).
     * @param yPosition The position on the screen of the top left hand corner of the Frame (y).
     * @param testName  The name of the test being contained within.
     */
    public TestWindow(final int xPosition, final int yPosition, final String testName, final AwsPanel testPanel) {
        // set up the window
        setSize(WIDTH, HEIGHT);
        setLocation(xPosition, yPosition);
        getContentPane().setLayout(new java.awt.BorderLayout());
        setTitle(testName);

        this.testPanel = testPanel;
        setResizable(false);
        addComponentListener(new TestWindowComponentAdapter());

        // set up the buttons
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        // add in the buttons
        pass.addActionListener(actionAdaptor);
        pass.setActionCommand(PASS);
        fail.addActionListener(actionAdaptor);
        fail.setActionCommand(FAIL);
        quit.addActionListener(actionAdaptor);
        quit.setActionCommand(QUIT);
        buttonPanel.add(pass);
        buttonPanel.add(fail);
        buttonPanel.add(quit);

        // add in the objects to the frame, the text goes in the center because it absorbs any spare layout space.
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        getContentPane().add(textArea, java.awt.BorderLayout.CENTER);
    }

    /**
     * Method to set the text to Manual Test
     *
     * @param text String to set as the text in the text area
     */
    public void setText(final String text) {
        textArea.setText(text);
        // Resetting here makes each new prompt wait for a fresh click; otherwise a PASS from the
        // previous prompt would end the next wait at once.
        buttonPressed = UNDEFINED;
    }

    /**
     * Method to set the text to Manual Test
     *
     * @param line0 String to set as the first line of text in the text area
     * @param line1 String to set as the second line of text in the text area
     */
    public void setText(final String line0, final String line1) {
        // Lines are joined with "\n"; a null argument shows as the text "null" through string
        // concatenation.
        textArea.setText(line0 + "\n" + line1);
        buttonPressed = UNDEFINED;
    }

    /**
     * Method to set the text to Manual Test
     *
     * @param line0 String to set as the first line of text in the text area
     * @param line1 String to set as the second line of text in the text area
     * @param line2 String to set as the third line of text in the text area
     */
    public void setText(final String line0, final String line1, final String line2) {
        textArea.setText(line0 + "\n" + line1 + "\n" + line2);
        buttonPressed = UNDEFINED;
    }

    /**
     * Method to set the text to Manual Test
     *
     * @param line0 String to set as the first line of text in the text area
     * @param line1 String to set as the second line of text in the text area
     * @param line2 String to set as the third line of text in the text area
     * @param line3 String to set as the fourth line of text in the text area
     */
    public void setText(final String line0, final String line1, final String line2, final String line3) {
        textArea.setText(line0 + "\n" + line1 + "\n" + line2 + "\n" + line3);
        buttonPressed = UNDEFINED;
    }

    /**
     * Method to get the result
     *
     * @return String the text of the button pushed (PASS or FAIL; QUIT exits the program)
     */
    public String getResult() {
        // Blocks until PASS or FAIL is clicked. QUIT ends the JVM with status 0 and never returns.
        // Calling this on the event dispatch thread would never end, because the button event
        // could not be delivered while the loop holds that thread.
        while (!buttonPressed.equals(PASS) && !buttonPressed.equals(FAIL)) {
            if (buttonPressed.equals(QUIT)) {
                System.exit(0);
            }

            // give the test panel a chance to redraw
            if (testPanel != null) {
                testPanel.redrawOnRequest();
            }

            // avoid busy waiting
            try {
                // Polling every 10 ms keeps CPU use low. An interruption is swallowed and the loop
                // carries on.
                Thread.sleep((long) (10));
            } catch (Exception ignore) {
            }
        }
        return buttonPressed;
    }

    /**
     * Method to get the result
     *
     * @return boolean true if PASS was pushed, false if FAIL was pushed
     */
    public boolean getTestResult() {
        // This is the same wait as getResult, but it reports PASS as true and FAIL as false.
        while (!buttonPressed.equals(PASS) && !buttonPressed.equals(FAIL)) {
            if (buttonPressed.equals(QUIT)) {
                System.exit(0);
            }

            // give the test panel a chance to redraw
            if (testPanel != null) {
                testPanel.redrawOnRequest();
            }

            // avoid busy waiting
            try {
                Thread.sleep((long) (10));
            } catch (Exception ignore) {
            }
        }
        return (buttonPressed.equals(PASS));
    }

}
