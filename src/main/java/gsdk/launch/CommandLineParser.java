package gsdk.launch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * CommandLineParser is responsible for parsing the command line arguments of
 * the main class in a java application including: A super parameter taken to be
 * the launchable configuration e.g. -launch SimpleLauncher launches the
 * SimpleLauncher configuration, Optional parameters required to customise the
 * application
 */
public class CommandLineParser
{
    /**
     * A Map maintaining the set of command line parameters required to launch
     * the application
     */
    Map parameters;

    /**
     * Constructor for the CommandLineParser instance
     * 
     */
    public CommandLineParser()
    {
        parameters = new HashMap();
    }

    /**
     * Method add.
     * 
     * @param p
     *            CommandLineParameter adds a CommandLineParamater to the set of
     *            parameters parsed by the CommandLine
     */
    public void add(CommandLineParameter p)
    {
        // Keyed by flag, so adding a second parameter with the same flag replaces the first.
        parameters.put(p.getFlag(), p);
    }

    /**
     * Method parse - parses the array of arguments
     * 
     * @param args
     *            String[] the list of command line arguments
     */
    public void parse(String[] args) throws CommandLineParseException
    {
        // Arguments that are not registered flags are skipped. A repeated flag keeps its last
        // value, and values stay on the parameter objects into any later parse.
        for (int i = 0; i < args.length; i++)
        {
            if (parameters.containsKey(args[i]))
            {
                CommandLineParameter parameter = (CommandLineParameter) parameters.get(args[i]);
                int valueIndex = i + 1;
                if (parameter.isFlagOnly())
                {
                    // A flag-only parameter takes no value; its own flag marks it as supplied.
                    parameter.setValue(args[i]);
                } else if (valueIndex < args.length)
                {
                    // A following argument that starts with "-" is taken as another flag and
                    // rejected.
                    if (isFlag(args[valueIndex]))
                    {
                        throwException(args[i]);
                    } else
                    {
                        parameter.setValue(args[valueIndex]);
                    }
                } else
                {
                    // A flag that takes a value fails when given as the last argument.
                    throwException(args[i]);
                }
            }
        }
        // This runs only after every argument is read, so a mandatory flag may appear anywhere.
        // Optional parameters left without a value get their default, which may be null.
        Iterator iterator = parameters.values().iterator();
        while (iterator.hasNext())
        {
            CommandLineParameter parameter = (CommandLineParameter) iterator.next();
            if (parameter.isMandatory() && parameter.getValue() == null)
            {
                throw new CommandLineParseException("The flag " + parameter.getFlag() + " was expected but not supplied ");
            } else
            {
                if (parameter.getValue() == null)
                {
                    parameter.setValue(parameter.getDefaultValue());
                }
            }

        }

    }

    /**
     * Method throwException
     * 
     * @param flag
     *            String throws a command line parse exception to alert user to
     *            incorrect format of the command line parameters
     */
    private void throwException(String flag) throws CommandLineParseException
    {
        throw new CommandLineParseException(" Flag " + flag + " has missing value ");
    }

    /**
     * Method isFlag.
     * 
     * @param argument
     *            String - determines if the command line argument is a flag or
     *            not
     * @return boolean true if the argument is a flag false if it is not
     */
    private boolean isFlag(String argument)
    {
        boolean rc = false;
        // Any leading dash counts, so a negative number such as "-5" cannot be given as a value.
        if (argument.startsWith("-"))
        {
            rc = true;
        }
        return rc;
    }

    /**
     * Method getParameters.
     * 
     * @return Map the map of parameters
     */
    public Map getParameters()
    {
        return parameters;
    }

}
