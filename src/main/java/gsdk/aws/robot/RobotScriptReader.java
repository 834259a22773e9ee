package gsdk.aws.robot;

import gsdk.utilities.Reporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class generates a RobotScript from a file of Strings. The script can be set quite simply with various events at various times to indicate what event
 * occurs.
 */
public class RobotScriptReader
{

	private RobotScript script;
	private URL url;

	/**
	 * Constructor for ScriptReader.
	 */
	public RobotScriptReader()
	{
		super();
	}

	/**
	 * Sets the location of the script as a file path, URL or class path resource.
	 */
	public void setFilename(String filepath)
	{
		// A null path leaves any earlier URL in place.
		if (filepath != null)
		{
			this.url = createURL(filepath);
			if (url != null)
			{
				Reporter.Message("Loading ROBOT script from URL " + url + "\n");
			}
		}
	}

	/**
	 * This method generates the RobotScript. It uses a StreamTokenizer to parse the lines of text that are read in. It then creates a new RobotScriptedAction
	 * for each command.
	 * @return The RobotScript.
	 */
	public RobotScript read()
	{
		// Without a resolved location, returns the earlier script, or null if none was read.
		if (url == null)
			return script;

		Reader reader = null;
		try
		{
			reader = new InputStreamReader(url.openStream());

			StreamTokenizer tokens = new StreamTokenizer(reader);

			// '.', '$' and '_' become word characters, so names containing them form single
			// tokens.
			tokens.wordChars('.', '.');
			tokens.wordChars('$', '$');
			tokens.wordChars('_', '_');
			tokens.eolIsSignificant(false);

			// Peeks at the first token and pushes it back, so an empty file gives an empty script
			// rather than null. The loop ends when RobotScriptedAction.read returns null.
			int token = tokens.nextToken();
			tokens.pushBack();

			script = new RobotScript();

			while (token != StreamTokenizer.TT_EOF)
			{
				RobotScriptedAction action = RobotScriptedAction.read(tokens);

				if (action == null)
					break;
				script.addAction(action);
			}
		}
		catch (IOException e)
		{
			// On a read error, the actions already added are kept.
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return script;
	}

	public RobotScript getScript()
	{
		return script;
	}

	/**
	 * createURL resolves the file path as an existing file, then as a URL and finally as a class path resource.
	 * @param filepath The filepath
	 * @return The resolved URL.
	 */
	private URL createURL(String filepath)
	{
		// Resolution order is an existing file, then an absolute URL, then a class path resource.
		// Returns null if none resolves.
		if (filepath == null)
		{
			return null;
		}
		else
		{
			File file = new File(filepath);
			if (file.exists())
			{
				try
				{
					return file.toURI().toURL();
				}
				catch (MalformedURLException e)
				{
				}
			}

			try
			{
				return new URL(filepath);
			}
			catch (MalformedURLException e)
			{
				// try other alternatives below
			}

			return getClass().getClassLoader().getResource(filepath);
		}
	}
}
