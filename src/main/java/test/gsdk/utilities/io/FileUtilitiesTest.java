/*
 * Runs JUnit 3 tests of FileUtilities in the Swing TestRunner. The tests share files on disk:
 * testCopy creates test.txt, testCompare uses it as the differing file, testRename renames it to
 * example.java and testRenameWithDate renames that file. The later tests therefore assume the
 * earlier ones have already run.
 */
package test.gsdk.utilities.io;

import gsdk.utilities.io.FileUtilities;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class FileUtilitiesTest extends TestCase
{
	public static void main(String[] args)
	{
		TestRunner.run(FileUtilitiesTest.class);
	}

	public void testFilename()
	{
		// The path is only parsed for its name, so the file does not need to exist: root should be
		// "FileUtilities" and extension "java".
		File file = new File("gsdk/utilities/io/FileUtilities.java");
		String root = FileUtilities.getRoot(file);
		String extension = FileUtilities.getExtension(file);
		assertEquals("Extension name of file is " + extension, "java", extension);
		assertEquals("Root name of file is " + root, "FileUtilities", root);
	}

	public void testCopy()
	{
		File from = new File("GSDK/src/gsdk/utilities/io/FileUtilities.java");
		File to = new File("test.txt");
		long count = FileUtilities.copy(from, to);

		// The returned count must equal the length of both the source and the copy.
		assertEquals("The original file size is " + count, count, from.length());
		assertEquals("The copied file size is " + count, count, to.length());
	}

	public void testCompare()
	{
		try
		{
			File file1 = new File("newfile.txt");
			FileWriter fos = new FileWriter(file1);
			try
			{
				fos.write("Hello, world!\n".toCharArray());
			}
			finally
			{
				fos.close();
			}
			File file2 = new File("test.txt");

			// A file compared with itself must be equivalent.
			boolean same = FileUtilities.equivalent(file1, file1);
			assertEquals(true, same);

			boolean diff = FileUtilities.equivalent(file1, file2);
			assertEquals(false, diff);

			file1.deleteOnExit();
		}
		catch (Exception e)
		{
			// Any exception, such as a failed write, fails the test through this always-false
			// assertion.
			assertEquals(true, false);
		}
	}

	public void testRename()
	{
		File file = new File("test.txt");
		FileUtilities.rename(file, "example.java");
		File rename = new File("example.java");
		assertEquals(true, rename.exists());
	}

	public void testRenameWithDate()
	{
		File file = new File("example.java");
		File rename = FileUtilities.renameWithTimestamp(file);
		assertEquals(true, rename.exists());
		rename.deleteOnExit();
	}
}
