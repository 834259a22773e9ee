package gsdk.reflect;

import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Printing objects whose references lead back to themselves.
 */
public class ClassTextTest extends TestCase
{
    /** Fields of this class are printed for instances of its subclass. */
    static class Link
    {
        Link next;
    }

    static class Node extends Link
    {
    }

    /** Objects held in fields typed Object, shown when contained objects are printed. */
    static class Holder
    {
        Object content;
    }

    static class Box extends Holder
    {
    }

    /**
     * A node linked to itself is printed down to the level limit and then cut off.
     */
    public void testSelfLinkStopsAtLevelLimit()
    {
        Node node = new Node();
        node.next = node;
        ClassText text = new ClassText(new PrintStream(System.out), 3, 2);
        text.SetBufferOutput(true);

        text.Print(node);

        String printed = text.GetString();
        assertTrue(printed, printed.contains("-->"));
        assertTrue(printed, printed.contains("..."));
    }

    /**
     * With contained objects shown, two holders whose Object fields hold each other are printed
     * down to the level limit.
     */
    public void testObjectFieldsHoldingEachOtherStopAtLevelLimit()
    {
        Holder first = new Holder();
        Holder second = new Holder();
        first.content = second;
        second.content = first;
        Box box = new Box();
        box.content = first;
        ClassText text = new ClassText(new PrintStream(System.out), 3, 2);
        text.SetBufferOutput(true);
        text.SetPrintObjects(true);

        text.Print(box);

        String printed = text.GetString();
        assertTrue(printed, printed.contains(Holder.class.getName()));
    }
}
