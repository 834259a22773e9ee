package gsdk.utilities.html;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;

/** Writes HTML elements to a shared output writer. */
public class HtmlBuilder
{
	/** Text will be aligned to the left of the cell */
	public static final String LEFT = "left";
	/** Text will be aligned to the right of the cell */
	public static final String RIGHT = "right";
	/** Text will be aligned in the centre of the cell */
	public static final String CENTRE = "center";
	/** Text will be aligned justified to either side */
	public static final String JUSTIFY = "justify";

	/** The writer being written to */
	private static Writer output = null;

	/**
	* Set the output writer for the HTML output. The calling code must create
	* the file writer and set this to the main output writer. The writer is
	* closed by endDocument.
	* @param output The file writer being used.
	*/
	public static void setOutputWriter(Writer output)
	{
		// Held statically, so every caller shares one writer. It must be set before any other
		// method runs, and set again after endDocument closes it.
		HtmlBuilder.output = output;
	}

	/**
	* Add a heading element.
	* @param level The level/size of the heading
	* @param heading The heading text
	*/
	public static void addHeading(int level, String heading)
	{
		try
		{
			// Heading text is written as given, so any markup in it is kept. Each method prints
			// and swallows its IOException, and the caller carries on.
			output.write("<h" + level + ">" + heading + "</h" + level +">\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Add a new paragraph with the text given. Hard returns are supported by
	* converting them to break elements.
	* @param text The text for the paragraph.
	* @param emptyMessage The message to display if the string is null.
	*/
	public static void addText(String text, String emptyMessage)
	{
		addText(text, emptyMessage, LEFT);
	}

	/**
	* Add a new paragraph with the text given. Hard returns are supported by
	* converting them to break elements.
	* @param text The text for the paragraph.
	* @param emptyMessage The message to display if the string is null.
	* @param justification The text alignment.
	*/
	public static void addText(String text, String emptyMessage, String justification)
	{
		try
		{
			// Only "\n" is replaced, so "a\r\nb" becomes "a\r<br>b".
			if (text != null)
				text = text.replaceAll("\n", "<br>");
			else
				text = emptyMessage;

			// If both text and emptyMessage are null, concatenation writes "null".
			output.write("<p align=\"" + justification + "\">" + text + "</p>\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Start a new table.
	* @param border The width of the table border in pixels.
	*/
	public static void startTable(int border)
	{
		startTable(border, null);
	}

	/**
	* Start a new table with the defined alignment.
	* @param border The width of the table border in pixels.
	* @param alignment The table alignment (left, right or centre).
	*/
	public static void startTable(int border, String alignment)
	{
		startTable(border, alignment, null);
	}

	/**
	* Start a new table with the defined alignment.
	* @param border The width of the table border in pixels.
	* @param alignment The table alignment (left, right or centre).
	* @param caption An optional caption for the table.
	*/
	public static void startTable(int border, String alignment, String caption)
	{
		try
		{
			// For example, a border of 1 gives <table border="1">.
			output.write("<table border=\"" + border + "\"");

			if (alignment != null)
				output.write(" align=\"" + alignment + "\"");

			output.write(">\n");

			if (caption != null)
			{
				// Written straight after the opening tag, with no newline.
				output.write("<caption align=\"top\">"
					+ caption
					+ "</caption>");
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Add the table header row.
	* @param columns The table column headers.
	*/
	public static void addTableHeader(String[] columns)
	{
		addTableHeader(columns, null);
	}

	/**
	* Add the table header row with colours.
	* @param columns The table column headers.
	* @param colours The colours for the column headers. If this value is not
	* null then this list must be the same length as columns.
	*/
	public static void addTableHeader(String[] columns, String[] colours)
	{
		try
		{
			output.write("<tr>\n");

			// A non-null colours array must be at least as long as columns.
			for (int c = 0; c < columns.length; c++)
			{
				output.write("<th");

				if (colours != null)
					output.write(" bgcolor=\"" + colours[c] + "\"");

				output.write(">" + columns[c] + "</th>\n");
			}

			output.write("</tr>\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Add the table row with the defined cells and justification.
	* @param items An array of row items to display, outer array is row and inner is cells.
	*/
	public static void addTableCells(String[][] items)
	{
		addTableCells(items, null);
	}

	/**
	* Add the table row with the defined cells and justification.
	* @param items An array of row items to display, outer array is row and inner is cells.
	* @param justification The justification of each column.
	*/
	public static void addTableCells(String[][] items, String[] justification)
	{
		addTableCells(items, justification, null, null, 0);
	}

	/**
	* Add the table row with the defined cells and justification.
	* @param items An array of row items to display, outer array is row and inner is cells.
	* @param justification The justification of each column.
	* @param colColours One possible colour for each column.
	* @param rowColours The colour for a specific row based on a key.
	* @param key The column whose value is used as the key into the row colours.
	*/
	public static void addTableCells(String[][] items,
		String[] justification, String[] colColours,
		HashMap rowColours, int key)
	{
		try
		{
			for (int r = 0; r < items.length; r++)
			{
				output.write("<tr>\n");

				// Rows may differ in length, but justification and colColours are indexed by
				// column, so they must cover the longest row.
				for (int c = 0; c < items[r].length; c++)
				{
					// The key cell is read for every cell, even without row colours, so every row
					// needs an entry at index key. That entry is read as the caller gave it.
					String colour = getColour(items[r][key], rowColours,
						(colColours == null ? null : colColours[c]));

					output.write("<td");

					if (justification != null)
						output.write(" align=\"" + justification[c] + "\"");

					if (colour != null)
						output.write(" bgcolor=\"" + colour + "\"");

					// Newlines are converted for output only; a null cell is written as empty.
					String cell = (items[r][c] == null ? "" :
						items[r][c].replaceAll("\n", "<br>"));

					output.write(">" + cell + "</td>\n");
				}

				output.write("</tr>\n");
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* End the current table.
	*/
	public static void endTable()
	{
		endTable(null);
	}

	/**
	* End the current table.
	* @param caption An optional caption for the table.
	*/
	public static void endTable(String caption)
	{
		try
		{
			if (caption != null)
			{
				output.write("<caption align=\"bottom\">"
					+ caption
					+ "</caption>\n");
			}

			output.write("</table>\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Add a list element to the output.
	* @param items An array of String items to be printed.
	* @param emptyMessage The message to display if the list is empty.
	*/
	public static void addList(String[] items, String emptyMessage)
	{
		addListImpl(items, false, emptyMessage);
	}

	/**
	* Add a list element to the output.
	* @param list A List of items to be printed.
	* @param emptyMessage The message to display if the list is empty.
	*/
	public static void addList(List list, String emptyMessage)
	{
		addListImpl(list, false, emptyMessage);
	}

	/**
	* Add an ordered list element to the output.
	* @param items An array of String items to be printed.
	* @param emptyMessage The message to display if the list is empty.
	*/
	public static void addOrderedList(String[] items, String emptyMessage)
	{
		addListImpl(items, true, emptyMessage);
	}

	/**
	* Add an ordered list element to the output.
	* @param list A List of items to be printed.
	* @param emptyMessage The message to display if the list is empty.
	*/
	public static void addOrderedList(List list, String emptyMessage)
	{
		addListImpl(list, true, emptyMessage);
	}

	/**
	* Add an unordered or ordered list element to the output.
	* @param items An array of String items to be printed.
	* @param ordered True if the list is ordered or false otherwise.
	* @param emptyMessage The message to display if the list is empty.
	*/
	private static void addListImpl(String[] items, boolean ordered,
		String emptyMessage)
	{
		// The message is written bare, with no paragraph or newline around it.
		if (items == null || items.length == 0)
		{
			try
			{
				output.write(emptyMessage);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return;
		}

		String sl = (ordered ? "<ol>" : "<ul>");
		String el = (ordered ? "</ol>" : "</ul>");

		try
		{
			output.write(sl + "\n");

			for (int i = 0; i < items.length; i++)
			{
				// Null items stay null and print as "null"; the List path turns them into empty
				// strings first.
				items[i] = (items[i] == null ? null :
					items[i].replaceAll("\n", "<br>"));

				output.write("<li>" + items[i] + "</li>\n");
			}

			output.write(el + "\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Add an unordered or ordered list element to the output.
	* @param list A List of items to be printed.
	* @param ordered True if the list is ordered or false otherwise.
	* @param emptyMessage The message to display if the list is empty.
	*/
	private static void addListImpl(List list, boolean ordered,
		String emptyMessage)
	{
		if (list == null || list.isEmpty())
		{
			try
			{
				output.write(emptyMessage);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return;
		}

		String[] items = new String[list.size()];

		for (int i = 0; i < items.length; i++)
		{
			Object object = list.get(i);
			items[i] = (object == null ? "" : object.toString());
		}

		// No empty message is needed, since the list is known to be non-empty here.
		addListImpl(items, ordered, null);
	}

	/**
	* Add a horizontal rule separator to the output.
	*/
	public static void addSeparator()
	{
		try
		{
			output.write("<hr />\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Start a new HTML document.
	* @param title The title of the HTML document.
	*/
	public static void startDocument(String title)
	{
		try
		{
			output.write(
				"<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\""
				+ " \"http://www.w3.org/TR/html4/strict.dtd\">\n");

			output.write("<html>\n<head>\n");

			if (title != null)
			{
				output.write("<title>"
					+ title
					+ "</title>\n");
			}

			output.write("</head>\n");
			output.write("<body>\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* End the current HTML document and close the output writer.
	*/
	public static void endDocument()
	{
		try
		{
			try
			{
				output.write("</body>\n");
				output.write("</html>\n");
			}
			finally
			{
				// The field still refers to the closed writer, so later writes fail with an
				// IOException that is only printed.
				output.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Get the colour for this row and column.
	* @param key The key value for the given row data.
	* @param rowColours The specific row look up collection.
	* @param defaultColour The default colour for this column header.
	* @return The colour to use.
	*/
	private static String getColour(String key, HashMap rowColours,
		String defaultColour)
	{
		// When a row map and key are given, the map's entry replaces the column colour; a key
		// missing from the map gives no colour at all, not the column default.
		if (key != null && rowColours != null)
			return (String) rowColours.get(key);
		else
			return defaultColour;
	}
}
