package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsSymbol;
import gsdk.aws.symbol.AwsSymbolTemplates;

import test.gsdk.Test;

/**
 * The AwsSymbolTest class provides a testing class to test the AwsSymbol class.
 *
 */
public class AwsSymbolTest extends Test {

    /**
     * Creates an instance of the AwsSymbol test.
     *
     * @param testName The name of the test being performed.
     */
    public AwsSymbolTest(String testName) {
        super(testName);
    }

    /**
     * Displays an AwsSymbol created with its default constructor.
     *
     * @param symbol The AwsSymbol being tested.
     */
    private void defaultConstructor(AwsSymbol symbol) {
        AwsSymbol s = symbol;
        s.setBounds(150, 150, 40, 40);
        testWindow.setWidget(s);
        outputWindow.setText("Create a default AwsSymbol");
        getResponse("Default AwsSymbol");
    }

    /**
     * Runs a number of methods on the AwsSymbol to set values.
     *
     * Tests setting the label, font size and different affiliations on the
     * symbol.
     *
     * @param symbol The AwsSymbol being tested.
     */
    private void modifySymbol(AwsSymbol symbol) {
        // This is the same symbol that defaultConstructor already placed, so its bounds and window
        // placement carry over.
        AwsSymbol s = symbol;
        s.setLabel("AwsSymbol Test");
        outputWindow.setText("Set the label on the symbol");
        getResponse("set label");
        s.setFontSize(15);
        outputWindow.setText("Increase the font size of the label");
        getResponse("Increase the font size");
        // The affiliation codes 4, 3 and 6 are judged by eye against the prompt shown after each
        // call.
        s.setAffiliation(4);
        outputWindow.setText("Use the set affiliation method to set the symbol to neutral");
        getResponse("Set symbol neutral");
        s.setAffiliation(3);
        outputWindow.setText("Use the set affiliation method to set the symbol to friend/assumed friend");
        getResponse("Set symbol friend/assumed_friend");
        s.setAffiliation(6);
        // The templates are created after the last affiliation change and before its prompt is
        // shown.
        AwsSymbolTemplates.createSymbolTemplates();
        outputWindow.setText("Use the set affiliation method to set the symbol to hostile/suspect");
        getResponse("Set symbol hostile/suspect");
    }
    
    /**
     * Runs the tests against AwsSymbol
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        AwsSymbolTest ast = new AwsSymbolTest("AwsSymbol Test");
        // One symbol is shared by both steps; defaultConstructor must run first because it sets
        // the bounds and shows the widget.
        AwsSymbol symbol = new AwsSymbol();
        ast.defaultConstructor(symbol);
        ast.modifySymbol(symbol);
        ast.outputResults();
    }
    
}
