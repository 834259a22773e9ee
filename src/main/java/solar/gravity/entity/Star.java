/*
 * A Planet that fixes itself at the origin when started instead of taking on planetary motion. Its
 * create and updateState run the Planet handling first and then also accept a StarDescription.
 */
package solar.gravity.entity;

import gsdk.entity.EntityDescription;

public class Star extends Planet
{
	/**
	 * Planet looks up its central star under this id and takes entity 0.
	 */
	public static String	TYPE_ID = "STAR";

	@Override
	public	void	    start()
	{
	    setPosition(0.0, 0.0);
	}

	@Override
    public  void    create(EntityDescription description)
	{
		super.create(description);
		
		if (description instanceof StarDescription)
		{
		    setDescription((StarDescription) description);
		}
	}

    @Override
    public  void    updateState(EntityDescription description)
    {
        super.updateState(description);
        
        if (description instanceof StarDescription)
        {
            setDescription((StarDescription) description);
        }
    }

    private	void	setDescription(StarDescription  description)
	{
	}

	@Override
    public void    writeDescription(EntityDescription description) 
	{
		super.writeDescription(description);
		
    	if (description instanceof StarDescription)
		{
			StarDescription  starDescription = (StarDescription) description;
		}
	}	
}
