/*
 * Exercises CommandLineParser with four flags registered in setUp. parse must accept a full
 * flag/value list. It must throw CommandLineParseException when a flag has no value or the
 * mandatory flag is absent. Once it succeeds, getParameters maps each flag to its parameter. JUnit
 * calls setUp before every test, so each test parses with a fresh parser.
 */
package test.gsdk.unit.launch;

import gsdk.launch.CommandLineParameter;
import gsdk.launch.CommandLineParseException;
import gsdk.launch.CommandLineParser;

import java.util.Map;

import junit.framework.TestCase;

public class TestCommandLineParser extends TestCase
    {

    private CommandLineParser parser;
    
    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
        {
        super.setUp();
        
        parser = new CommandLineParser();
        // The third argument marks the flag mandatory, and only -m is. The second is the value
        // getValue returns when the flag is left out, as the default test shows for -d.
        parser.add(new CommandLineParameter("-t","Test",false));
        parser.add(new CommandLineParameter("-m","Mandatory",true));
        parser.add(new CommandLineParameter("-u","Missing",false));
        parser.add(new CommandLineParameter("-d","Default",false));
        }
    
    
        
    public void testWithAllArgumentsSuppliedCorrectly()
        {
        String args[] = {"-t","Test","-m","Mandatory","-u","Missing","-d","NotDefaultValue"};
        
        try {
            parser.parse(args);
            }
        catch (CommandLineParseException e)
            {
            fail("Unexpected Exception - all arguments were supplied correctly");
            }
            
        }
        
    public void testWithMissingValueWithinArgList()
        {
        // -u is followed straight by -d, so parse must not take the next flag as the value of -u.
        String args[] = {"-t","Test","-m","Mandatory","-u","-d","NotDefaultValue"};
        
        try {
            parser.parse(args);
            // fail is reached only if parse returns normally, and the empty catch is the passing
            // path.
            fail("Unexpected Exception - all arguments were not supplied correctly");
            }
        catch (CommandLineParseException e)
            {
            }
            
        }
    
        
    public void testWithMissingValueAtEndOfArgList()
        {
        // The list ends on -d, leaving that flag with no value after it.
        String args[] = {"-t","Test","-m","Mandatory","-u","Missing","-d"};
        
        try {
            parser.parse(args);
            fail("Unexpected Exception - all arguments were not supplied correctly");
            }
        catch (CommandLineParseException e)
            {
            }
            
        }
    
    
    public void testWithMissingMandatoryValue()
        {
        // -m is the only mandatory flag and it is left out here.
        String args[] = {"-t","Test","-u","Missing","-d","NonDefaultValue"};
        
        try {
            parser.parse(args);
            fail("Unexpected Exception - a mandatory flag was not supplied");
            }
        catch (CommandLineParseException e)
            {
            }
            
        }
        
    public void testCorrectValueAssignmentWithAllValuesSupplied()
        {
        String args[] = {"-t","Test","-m","Mandatory","-u","Missing","-d","NotDefaultValue"};
        
        try {
            parser.parse(args);
            
            // The raw Map is keyed by flag string and holds CommandLineParameter objects, hence
            // the casts.
            Map parameters = parser.getParameters();
            
            assertEquals(((CommandLineParameter)parameters.get("-t")).getValue(),"Test");
            assertEquals(((CommandLineParameter)parameters.get("-m")).getValue(),"Mandatory");
            assertEquals(((CommandLineParameter)parameters.get("-u")).getValue(),"Missing");
            assertEquals(((CommandLineParameter)parameters.get("-d")).getValue(),"NotDefaultValue");
            }
        catch (CommandLineParseException e)
            {
            fail("Unexpected Exception - all arguments supplied correctly");
            }
            
        }
        
    public void testCorrectValueAssignmentWithOneDefaultUsed()
        {
        // -d is not mandatory and is left out, so its value should stay "Default".
        String args[] = {"-t","Test","-m","Mandatory","-u","Missing"};
        
        try {
            parser.parse(args);
            
            Map parameters = parser.getParameters();
            
            assertEquals(((CommandLineParameter)parameters.get("-t")).getValue(),"Test");
            assertEquals(((CommandLineParameter)parameters.get("-m")).getValue(),"Mandatory");
            assertEquals(((CommandLineParameter)parameters.get("-u")).getValue(),"Missing");
            assertEquals(((CommandLineParameter)parameters.get("-d")).getValue(),"Default");
            }
        catch (CommandLineParseException e)
            {
            fail("Unexpected Exception - all arguments supplied correctly");
            }
                
        }
        
    }
