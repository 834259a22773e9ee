/*
 * Holds the single MAFFEntity that fills one slot of a Record or StructureEntity; it starts as an
 * empty BasicEntity, and either setter replaces it with the entity passed in.
 */
package eec.maff.parser.generic;

import gsdk.utilities.Reporter;

public class Field
{
	private MAFFEntity maffEntity = null;
	
	public Field()
	{
		maffEntity = new BasicEntity();
	}
	
	public MAFFEntity getMAFFEntity()
	{
		return maffEntity;
	}
	
	public void setMAFFEntity(MAFFEntity maffEntity)
	{
		this.maffEntity = new StructureEntity();
		this.maffEntity = maffEntity;
	}
	
	public void setMAFFValue(MAFFEntity maffEntity)
	{
		this.maffEntity = new SingleBasicEntity();
		this.maffEntity = maffEntity;
	}
	
    /**
     * Only logs; a Throwable from the superclass finalize is reported, not rethrown.
     */
    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("Field.Finalize called");
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error Field.Finalize " + e.getMessage());
        }
    }
}
