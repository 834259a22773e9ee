package eec.maff.parser.generic;

import gsdk.utilities.Reporter;

/**
 *
 * Class - SingleBasicEntity. Represents a single value as a non array
 * i.e. for SINGLE_FREQUENCY
 * Extends BasicEntity
 */
public class SingleBasicEntity extends BasicEntity
{
	public void SingleBasicEntry()
	{
		super.value = 0;
		super.setLineno(0);
		super.setName("");
		super.strValue = "";
	}
	
    /**
     * Logs and delegates to the parent finalize; any Throwable is reported, never rethrown.
     */
    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("SingleBasicEntity.Finalize called");
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error SingleBasicEntity.Finalize " + e.getMessage());
        }
    }
}
