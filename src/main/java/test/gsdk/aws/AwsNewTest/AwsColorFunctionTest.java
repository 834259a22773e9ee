/*
 * Runs an interactive check of AwsColourFunction on one button: the button gets a series of
 * background colours, and after each one its active and highlight colours are recomputed from that
 * background before the tester is asked to judge the result. standardColours steps through ten
 * java.awt.Color constants and customColours through four RGB mixes. Each pass installs the button
 * in the test window with setWidget and removes it with deleteWidget when done. main runs both
 * passes in that order on the same button, then clears the output text and calls outputResults.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.widget.AwsGenericButton;

import java.awt.Color;

import test.gsdk.Test;

public class AwsColorFunctionTest extends Test {

    /**
     * Minimal concrete AwsColourFunction for the test. Only getColour is overridden, to report the
     * base colour; the getActiveColour and getHighlightColour calls made in applyColourFunction
     * use the inherited code.
     */
    private class ColourFunction extends AwsColourFunction {

        public ColourFunction(Color defaultColor) {
            super(defaultColor);
        }

        @Override
        public Color getColour() {
            return this.getBaseColour();
        }

    }

    public AwsColorFunctionTest(String testName) {
        super(testName);
    }

    /**
     * Each step sets the background before calling applyColourFunction, because the function is
     * built from the button's current background. With the two calls swapped, each step would
     * derive its colours from the previous step's background.
     */
    private void standardColours(AwsGenericButton b) {
        AwsGenericButton button = b;
        testWindow.setWidget(button);

        button.setBackground(Color.RED);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Red button");
        getResponse("Colour Function on Red");

        button.setBackground(Color.GREEN);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Green button");
        getResponse("Colour Function on Green");

        button.setBackground(Color.BLUE);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Blue button");
        getResponse("Colour Function on Blue");

        button.setBackground(Color.ORANGE);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Orange button");
        getResponse("Colour Function on Orange");

        button.setBackground(Color.PINK);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Pink button");
        getResponse("Colour Function on Pink");

        button.setBackground(Color.YELLOW);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Yellow button");
        getResponse("Colour Function on Yellow");

        button.setBackground(Color.CYAN);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Cyan button");
        getResponse("Colour Function on Cyan");

        button.setBackground(Color.MAGENTA);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Magenta button");
        getResponse("Colour Function on Magenta");

        button.setBackground(Color.BLACK);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Black button");
        getResponse("Colour Function on Black");

        button.setBackground(Color.LIGHT_GRAY);
        applyColourFunction(button);
        outputWindow.setText("Applying a color function to a Light Grey button");
        getResponse("Colour Function on Light Grey");

        testWindow.deleteWidget();
    }

    /**
     * Same pattern as standardColours, using mixed RGB values that are not Color constants, such
     * as (230, 0, 75), so derivation is seen on colours with unequal channels.
     */
    private void customColours(AwsGenericButton b) {
        AwsGenericButton button = b;
        testWindow.setWidget(button);
        // c is reassigned for each step, and each new Color is passed straight to setBackground.
        Color c = new Color(150, 0, 150);
        button.setBackground(c);
        applyColourFunction(button);
        outputWindow.setText("Applying colour function to R = 150, G = 0, B = 150");
        getResponse("R = 150 G = 0 B = 150");

        c = new Color(0, 150, 150);
        button.setBackground(c);
        applyColourFunction(button);
        outputWindow.setText("Applying colour function to R = 0, G = 150, B = 150");
        getResponse("R = 0 G = 150 B = 150");

        c = new Color(230, 0, 75);
        button.setBackground(c);
        applyColourFunction(button);
        outputWindow.setText("Applying colour function to R = 230, G = 0, B = 75");
        getResponse("R = 230 G = 0 B = 75");

        c = new Color(150, 150, 25);
        button.setBackground(c);
        applyColourFunction(button);
        outputWindow.setText("Applying colour function to R = 150, G = 150, B = 25");
        getResponse("R = 150 G = 150 B = 25");

        testWindow.deleteWidget();

    }

  
    /**
     * Builds a new ColourFunction from the button's background at call time and copies its active
     * and highlight colours onto the button. setBackground is not called here, so the base colour
     * set by the caller stays as it was.
     */
    private void applyColourFunction(AwsGenericButton b){
        ColourFunction cf = new ColourFunction(b.getBackground());
        b.setActiveColour(cf.getActiveColour());
        b.setHighlightColour(cf.getHighlightColour());
    }

    public static void main(String[] args) {

        // The button is built with a null parent and sized 150 by 150 at (200, 200) before either
        // pass installs it in the test window.
        AwsGenericButton agb = new AwsButton(null, "button1");
        agb.setBounds(200, 200, 150, 150);
        agb.setHighlightOnEntry(false);

        AwsColorFunctionTest acft = new AwsColorFunctionTest("AwsColourFunction Test");
        acft.standardColours(agb);
        acft.customColours(agb);
        // The output text is cleared before outputResults so the last step's message is not left
        // on screen.
        acft.outputWindow.setText("");
        acft.outputResults();

    }
}
