/*
 * Builds an object whose fields cover primitives, a final string, null and multi-dimensional
 * arrays, position types, a self-reference and a hand-written enum class. It then passes itself to
 * AWTXTreeTableWindow to be shown as a tree table. The constructor fills the arrays and static
 * fields before creating the window, so the window sees the filled values.
 */
package test.gsdk.awtx;

import gsdk.awtx.treeTable.AWTXTreeTableWindow;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;

public class AWTXTreeTableTest extends Thread
{

	public char theChar = 'c';
	private short aShort = 1;
	public int anInt = 2;
	public double aDouble = 0.5;

	private final String myString = "Coocoo!";
	public AWTXTreeTableWindow window;

	protected static final char[] charArray = new char[] {'a', 'c', 'e'};
	public static char[] nullCharArray;

	private LatLongPosition[] nullArray = null;
	public static LatLongPosition latLong = new LatLongPosition(52.0, -2.0);
	private LatLongPosition[][] llArray = new LatLongPosition[3][4];

	private static int[][][] array3D;

	protected Point4D superclassHierarchy = new Point4D(49.9, 1.23, 500.0, 7777.0);

	/**
	 * Points back at the object itself, making a reference cycle.
	 */
	private AWTXTreeTableTest recursiveElement = this;
	private static AWTXTreeTableTest[] recursiveArray;

	/**
	 * Each constructor call stores the instance in __array at its own value, and from_int reads it
	 * back. __array is declared before the constants, so it exists when they are built. A value
	 * outside 0 to 3 makes from_int throw ArrayIndexOutOfBoundsException.
	 */
	private static class DummyEnum
	{
		private int __value = 0;

		private static int __size = 4;
		private static DummyEnum __array[] = new DummyEnum[__size];

		public static final int _NOT_ME = 0;
		public static final int _NOR_ME = 1;
		public static final int _THIS_ONE = 2;
		public static final int _TOO_FAR = 3;

		public static final DummyEnum NOT_ME = new DummyEnum(_NOT_ME);
		public static final DummyEnum NOR_ME = new DummyEnum(_NOR_ME);
		public static final DummyEnum THIS_ONE = new DummyEnum(_THIS_ONE);
		public static final DummyEnum TOO_FAR = new DummyEnum(_TOO_FAR);

		public int value() {return __value;}

		public static DummyEnum from_int(int value) {return __array[value];}

		protected DummyEnum(int value)
		{
			this.__value = value;
			__array[__value] = this;
		}
	}

	protected final DummyEnum aceStyleEnum = DummyEnum.THIS_ONE;

	public AWTXTreeTableTest()
	{
		llArray[0][0] = latLong;
		llArray[1][2] = latLong;
		latLong.getCartesianPoint();

		// Static, so each new instance replaces the array seen by every instance.
		array3D = new int[3][4][5];

		for(int i = 0; i < 3; i++)
		{
			for(int j = 0; j < 4; j++)
			{
				for(int k = 0; k < 5; k++)
				{
					// Gives every cell a distinct number from 0 to 59; for example [1][2][3] holds
					// 20 + 10 + 3 = 33.
					array3D[i][j][k] = 20*i + 5*j + k;
				}
			}
		}

		// Only slot 0 is filled, with this object, so the other two stay null.
		recursiveArray = new AWTXTreeTableTest[3];
		recursiveArray[0] = recursiveElement;

		// Created last, after all fields have their values.
		new AWTXTreeTableWindow(this);

		myString.equals("---");
	}

	public static void main(String args[])
	{
		new AWTXTreeTableTest();
	}
}
