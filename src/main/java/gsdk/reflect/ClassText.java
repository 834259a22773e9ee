/*
 * Writes an object's fields as indented text, using reflection. The public Print clears any buffer
 * and records the class name. The private recursive Print then writes each declared field's name,
 * type and value, descending into nested objects until maximumIndentLevels is reached. Text goes
 * to the PrintStream, or to a StringWriter read back through GetString when SetBufferOutput(true)
 * is in effect; ClassTextDialog shows that buffered text. Indent, level limit and the NoJDK,
 * PrintObjects and PrintModifiers flags should be set before calling Print.
 */
package gsdk.reflect;

import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Prints the content of an object
 * using the language's reflection mechanisms for a simple
 * text-based form
 */

public class ClassText
{
	PrintStream Output;
	/**
	 * Null means text goes straight to Output.
	 */
	StringWriter TextBuffer = null;
	int Indent;
	/**
	 * Level 0 is the top object. With the default of 1, only one level of nested objects is
	 * expanded, and deeper ones print "...".
	 */
	int maximumIndentLevels;
	boolean NoJDK = true;						// Don't want to print what Objects, Classes etc., contain!
	boolean PrintModifiers = false;				// Print field modifiers?
	boolean PrintObjects = false;				// Show values of contained Objects?
	String ClassName;							// Top level class

//------------------------------ Constructors

    public ClassText()
    {
        this(System.out);
    }

    public ClassText(PrintStream Output)
    {
        this(Output, 3);
    }


	public ClassText(PrintStream Output, int Indent)
	{
		this(Output, Indent, 1);
	}

	public ClassText(PrintStream Output, int Indent, int MaximumIndentLevels)
	{
		this.Output = Output;
		this.Indent = Indent;
		this.maximumIndentLevels = MaximumIndentLevels;
	}

//---------------------------------- Commands

	public void SetIndentSize(int Indent)
	{
		this.Indent = Indent;
	}

	public void SetMaximumLevels(int maximumIndentLevels)
	{
		this.maximumIndentLevels = maximumIndentLevels;
	}

	public void Print(Object Obj)
	{
		EmptyBuffer();
		// The walk starts at the superclass of the object's class, not the class itself, so only
		// fields declared in that superclass are listed. A null Obj throws NullPointerException
		// here.
		ClassName = Obj.getClass().getSuperclass().getName();
		Print(Obj, Obj.getClass().getSuperclass(), 0);
	}

	private void Print(Object Obj, Class ObjectClass, int IndentLevel)
	{
		Field AttributeList[];
		Field Attribute;
		Class AttributeClass;
		Object AttributeObj = null;
		int AttributeModifiers;
		String AttributeName;
        String AttrClassName;
        boolean AccessError = false;

		AttributeList = ObjectClass.getDeclaredFields();

		for (int f=0; f<AttributeList.length; f++)
		{
			Attribute = AttributeList[f];
			AttributeClass = Attribute.getType();
			AttributeObj = null;
			AttributeName = Attribute.getName();

			// Skips compiler-added references to an enclosing instance, which would otherwise be
			// expanded as if they were fields.
			if (!AttributeName.startsWith("this$"))
			{
				PrintIndent(IndentLevel);
				Print(AttributeName + " <" + AttributeClass.getName() + "> : ");

				AttributeModifiers = Attribute.getModifiers();
				// Makes private fields readable. Without this, get would throw
				// IllegalAccessException and the field would show as an access error.
				Attribute.setAccessible(true);

				try
				{
					AttributeObj = Attribute.get(Obj);
                }
				catch (IllegalAccessException e)
				{
					// Attribute is inaccessible

					AccessError = true;

					if (Obj == null)
						PrintLine("<null obj>");
					else
						PrintLine("<unknown access failure> " +AttributeModifiers + " " + Obj.toString());
			  	}

				// Field.get boxes primitives, so only reference fields holding null reach the
				// "<null>" branch below.
				if ((AttributeObj != null) && !AccessError)
				{
					try
					{
						AttrClassName = AttributeClass.getName();

						// Numeric primitives are re-read with typed getters. char and boolean use
						// the boxed value's toString.
						if (AttributeClass.equals(int.class))
						{
							Print(Integer.toString(Attribute.getInt(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(double.class))
						{
							Print(Double.toString(Attribute.getDouble(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(float.class))
						{
							Print(Float.toString(Attribute.getFloat(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(char.class))
						{
							Print(AttributeObj.toString());
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(short.class))
						{
							Print(Short.toString(Attribute.getShort(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(long.class))
						{
							Print(Long.toString(Attribute.getLong(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(byte.class))
						{
							Print(Byte.toString(Attribute.getByte(Obj)));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeClass.equals(boolean.class))
						{
							Print(AttributeObj.toString());
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttributeObj instanceof String)
						{
							Print(((String) AttributeObj));
							PrintModifierAttributes(AttributeModifiers);
						}
						else if (AttrClassName.equals("java.lang.Object"))
						{
    						Print(AttributeObj.getClass().getName());
    						PrintModifierAttributes(AttributeModifiers);
    						if (PrintObjects && IndentLevel < maximumIndentLevels)
    							Print(AttributeObj, AttributeObj.getClass(), IndentLevel+1);
						}
						else
						{
    							// With NoJDK, java.* types are labelled but never expanded.
    							if (NoJDK && AttrClassName.startsWith("java."))
    							{
    								if (AttributeClass.isInterface())
    									 Print("<JDK interface>");
    								else
    									 Print("<JDK class>");
    							}
    							else
    							{
    								if (AttributeClass.isInterface())
    									 Print("<interface>");
    								else
    									 Print("<class>");
    								PrintModifierAttributes(AttributeModifiers);

    								// The recursion lists the fields of the declared type
    								// AttributeClass. Fields that only a subclass of the held
    								// value declares are therefore not shown, except in the Object
    								// branch above.
    								if (IndentLevel < maximumIndentLevels)
    								{
    									// References to the same class are marked with "-->" and
    									// count towards maximumIndentLevels like any other object,
    									// so a chain that loops back is cut off.
    									if (AttrClassName.equals(ObjectClass.getName()))			// Same class: continue at the next level
                                        {
                                            PrintIndent(IndentLevel);
                                            Print("-->");
                                            Print(AttributeObj, AttributeClass, IndentLevel+1);
										}
    									else
											Print(AttributeObj, AttributeClass, IndentLevel+1);
								   	}
								   	else
								   		Print("...");
							  	}
						}
					}
					catch (Exception e)
					{
                        // Errors are written straight to Output, bypassing the text buffer.
                        if (e instanceof IllegalAccessException)
                            Output.print("ACCESS ");
                        else if (e instanceof IllegalArgumentException)
                            Output.print("ARGUMENT ");
                        else if (e instanceof NullPointerException)
                            Output.print("NULL ");
                        Output.println("ERROR");
					}
				}
				else if (!AccessError)
					Print("<null>");
					else
						Print("<Access error>");
				// Reset for each field, so one failure does not mark later fields.
				AccessError = false;
			}
		}

	}

	/**
	 * Only final, static, strict, private and protected are named. A field that is just public
	 * therefore prints " <>". Example: a private static final field prints " <final static
	 * private>".
	 */
	private void PrintModifierAttributes(int AttributeModifiers)
	{
		int c = 0;

		if (PrintModifiers && (AttributeModifiers != 0))
		{
			Print(" <");
			if (Modifier.isFinal(AttributeModifiers))
			{
				Print("final");
				c++;
			}
			if (Modifier.isStatic(AttributeModifiers))
			{
				Print(((c>0) ? " " : "") + "static");
				c++;
			}
			if (Modifier.isStrict(AttributeModifiers))
			{
				Print(((c>0) ? " " : "") + "strict");
				c++;
			}
			if (Modifier.isPrivate(AttributeModifiers))
			{
				Print(((c>0) ? " " : "") + "private");
				c++;
			}
			if (Modifier.isProtected(AttributeModifiers))
			{
				Print(((c>0) ? " " : "") + "protected");
				c++;
			}
			Print(">");
		}
	}

	private void Print(String s)
	{
		if (TextBuffer != null)
			TextBuffer.write(s);
		else
			Output.print(s);
	}

	private void PrintLine(String s)
	{
		Print(s);
		Print("\n");
	}

	private void PrintLine()
	{
		Print("\n");
	}

	/**
	 * Each field starts on a new line, indented by IndentLevel times Indent spaces. For example,
	 * level 2 with indent 3 gives 6 spaces.
	 */
	private void PrintIndent(int IndentLevel)
	{
		PrintLine();

		for (int i=0; i<IndentLevel*Indent; i++)
			Print(" ");
	}

	public void SetNoJDK(boolean NoJDK)
	{
		this.NoJDK = NoJDK;
	}

	public void SetPrintObjects(boolean PrintObjects)
	{
		this.PrintObjects = PrintObjects;
	}

	public void SetPrintModifiers(boolean PrintModifiers)
	{
		this.PrintModifiers = PrintModifiers;
	}

	/**
	 * Turning buffering on always starts a fresh, empty buffer and drops any text already held.
	 */
	public void SetBufferOutput(boolean BufferOutput)
	{
		if (BufferOutput)
			TextBuffer = new StringWriter();
		else
			TextBuffer = null;
	}

	/**
	 * Returns null when buffering is off.
	 */
	public String GetString()
	{
		if (TextBuffer == null)
			return null;
		else
			return TextBuffer.toString();
	}

	/**
	 * Does nothing when output is unbuffered.
	 */
	private void EmptyBuffer()
	{
		if (TextBuffer != null)
			TextBuffer = new StringWriter();
	}

	public String GetClassName()
	{
		return ClassName;
	}
	public String GetObjectName()
	{
        // Always returns the same placeholder text.
        return "<unknown>";
	}

}
