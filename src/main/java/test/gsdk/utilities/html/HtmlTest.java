/*
 * Writes a sample page to test.html by calling the static HtmlBuilder API in document order: set
 * the output writer, open the document, add headings, paragraphs, lists and separators, build two
 * tables, then close the document. Each call depends on the writer set first. Each startTable is
 * closed by endTable before endDocument is called.
 */
package test.gsdk.utilities.html;

import gsdk.utilities.html.HtmlBuilder;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Test for the Html builder.
 *
 */
public class HtmlTest
{
	public static final String file  = "test.html";

	public static void main( String[] args )
	{
		try
		{
			HtmlBuilder.setOutputWriter(new FileWriter(file));
		}
		catch (IOException e)
		{
			// The failure is only printed and not rethrown, so the builder calls below still run.
			System.out.println("Failed to create file " + file);
		}
		HtmlBuilder.startDocument("Test Document");
		HtmlBuilder.addHeading(1,"My First Heading");
		HtmlBuilder.addHeading(2,"My Second Heading");
		HtmlBuilder.addHeading(3,"My Third Heading");
		HtmlBuilder.addText("Hello World!", "");
		// The second argument carries an alignment value: "justify" here, while the other
		// paragraphs pass an empty string.
		HtmlBuilder.addText("This is a very long paragraph indeed, as you can see it is made up of a single very long senetence which " +
				"appears not to end, except in a flurry of dust on the outer limits of this browser's viewing area, where the text is " +
				"partially, but not fully justified in thinking that this senetence will never end properly or even at all.","justify");
		HtmlBuilder.addText("Hello World!", "");
		String[] list =
		{
				"first",
				"second",
				"third",
				"fourth"
		};
		// The same four-item array feeds both the unordered list and the ordered list after the
		// separator.
		HtmlBuilder.addList(list,"");
		HtmlBuilder.addSeparator();
		HtmlBuilder.addOrderedList(list,"");

		String[] columns =
		{
			"ONE",
			"TWO",
			"THREE",
			"FOUR A LONGER CELL"
		};
		String[] colColours =
		{
			"#00ff00",
			"#ff0000",
			"#0000ff",
			"#808080"
		};
		String[] justification =
		{
			"center","center","center","center"
		};
		String[][] cells =
		{
			{ "11","12","13","14" },
			{ "21","22","23","24" },
			{ "31","32","33","34" }
		};
		HtmlBuilder.startTable(2,"center");
		HtmlBuilder.addTableHeader(columns,colColours);
		// Each row of cells has four entries, which line up with the four header columns and the
		// four per-column justification and colour values. No colour map is given.
		HtmlBuilder.addTableCells(cells,justification,colColours,null,0);
		HtmlBuilder.endTable("Second Caption at Bottom");
		HtmlBuilder.addSeparator();

		String[] columns2 =
		{
			"ONE",
			"TWO",
			"THREE",
			"FOUR A LONGER CELL"
		};
		String[] colColours2 =
		{
			"#00ff00",
			"#ff0000",
			"#0000ff",
			"#808080"
		};
		// Keys are cell text values mapped to colours; in cells2, "11" and "22" each occur in two
		// cells.
		HashMap map = new HashMap();
		map.put("11","#80ff80");
		map.put("22","#ffff80");
		String[] justification2 =
		{
			"center","center","center","center"
		};
		String[][] cells2 =
		{
			{ "11","12","13","14" },
			{ "11","22","23","24" },
			{ "22","32","33","34" }
		};
		// These overloads open the table without an alignment and close it without a caption.
		HtmlBuilder.startTable(2);
		HtmlBuilder.addTableHeader(columns2,colColours2);
		HtmlBuilder.addTableCells(cells2,justification2,colColours2,map,0);
		HtmlBuilder.endTable();

		HtmlBuilder.endDocument();
	}
}
