/*
 * Keeps a mutable list of agreements, using the agreementKind string as the key for lookup,
 * replacement and removal. When two entries share a kind, the first one matched wins.
 */
package atc.coordination.common.agreements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgreementContainer
{
	private List agreementList;

	public AgreementContainer(Agreement[] agreements)
	{
		// A null array gives an empty list. Copying into a new ArrayList lets add and remove work,
		// which the fixed-size Arrays.asList view would reject.
		agreementList = (agreements != null) ? new ArrayList(Arrays.asList(agreements)) : new ArrayList();
	}

	/**
	 * Appends without checking kind, so unlike add(List) it can store two agreements of one kind.
	 * get(String) then returns the earlier one.
	 */
	public void add(Agreement agreement)
	{
		agreementList.add(agreement);
	}

	public void add(List agreementList)
	{
		// Replaces by kind: any stored agreement of the same kind is removed and the new one is
		// appended at the end. For example, [COP, FLIGHT_LEVEL] plus [COP'] gives [FLIGHT_LEVEL,
		// COP'].
		for (int i = 0; i < agreementList.size(); i++)
		{
			Agreement next = (Agreement) agreementList.get(i);
			Agreement existing = get(next.agreementKind);
			if (existing != null) this.agreementList.remove(existing);
			this.agreementList.add(next);
		}
	}

	public Agreement remove(Agreement agreement)
	{
		// Matches by kind, not identity: the argument only supplies the kind, and the stored match
		// is returned, or null when there is none.
		Agreement match = get(agreement.agreementKind);
		if (match != null)
		{
			agreementList.remove(match);
			return match;
		}
		else
		{
			return null;
		}
	}

	public int size()
	{
		return agreementList.size();
	}

	public Agreement get(int i)
	{
		return (Agreement)agreementList.get(i);
	}

	public Agreement get(String kind)
	{
		for (int i = 0; i < agreementList.size(); i++)
		{
			Agreement agreement = (Agreement)agreementList.get(i);
			if (agreement.agreementKind.equals(kind)) return agreement;
		}
		return null;
	}

	public void clear()
	{
		agreementList.clear();
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter the container.
	 */
	public List getAgreementList()
	{
		return agreementList;
	}

	/**
	 * Builds a new list of the agreements whose isGreenCoordination() is false; a CopAgreement
	 * never appears because it always reports true.
	 */
	public List getNonStandardAgreementList()
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < agreementList.size(); i++)
		{
			Agreement nextAgreement = (Agreement)agreementList.get(i);
			if (!nextAgreement.isGreenCoordination()) list.add(nextAgreement);
		}

		return list;
	}
}
