/*
 * Defines three ADS-B equipment kinds as shared instances, numbered in creation order and kept in
 * a static list so each can be found by index or by name.
 */
package torretec.ifpl.entity;

import java.util.ArrayList;

/** This class represents the various states that the
 *  ADS-B equipment of an aircraft can be in.
 *
 */
public class AdsbEquipmentEnum
{
	/**
	 * Static fields initialise in textual order, so this counter and the list must stay above the
	 * constants that the constructor registers.
	 */
	private static int currentKindIndex = 0;

	private static ArrayList kindList = new ArrayList();

	private String kindString;

	private final int kindIndex;

	public static final AdsbEquipmentEnum NON_EQUIPPED = new
		AdsbEquipmentEnum("Non_Equipped");

	public static final AdsbEquipmentEnum EMISSION = new AdsbEquipmentEnum(
		"Emission");

	public static final AdsbEquipmentEnum EMISSION_RECEPTION = new
		AdsbEquipmentEnum("Emission_Reception");

	private AdsbEquipmentEnum(String kindString)
	{
		this.kindString = kindString;
		kindIndex = currentKindIndex++;
		kindList.add(this);
	}

	public static AdsbEquipmentEnum toKind(String kindString)
	{
		// Null or unmatched text falls back to NON_EQUIPPED.
		return EMISSION.kindString.equalsIgnoreCase(kindString) ? EMISSION :
			EMISSION_RECEPTION.kindString.equalsIgnoreCase(kindString) ?
			EMISSION_RECEPTION : NON_EQUIPPED;
	}

	public static AdsbEquipmentEnum toKind(int index)
	{
		// The indices are 0, 1 and 2, so 3 or more gives null, while a negative index reaches
		// ArrayList.get and throws.
		return index < kindList.size() ? (AdsbEquipmentEnum) kindList.get(index) :
			null;
	}

	public int toIndex()
	{
		return kindIndex;
	}

	public String toString()
	{
		return kindString;
	}
}
