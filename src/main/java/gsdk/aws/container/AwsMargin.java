/*
 * Holds six integer margins: the four edges, horizontal spacing between columns and vertical
 * spacing between rows. The fields are public, and the setters store any value, including negative
 * ones, without checks. AwsLayoutPane calls updateLayout only from setMargin, so editing the
 * object that getMargin returns does not relayout until updateLayout runs.
 */
package gsdk.aws.container;

public class AwsMargin
{
	public int top;
	public int bottom;
	public int left;
	public int right;
	
	/* margin between columns */
	public int horizontalMargin;
	
	/* margin between rows */
	public int verticalMargin;
	
	public AwsMargin()
	{
		top = 0;
		bottom = 0;
		left = 0;
		right = 0;
		horizontalMargin = 0;
		verticalMargin = 0;
	}
	
	/**
	 * Argument order is top, bottom, left, right, horizontal, vertical; for example, (1,2,3,4,5,6)
	 * gives left 3 and verticalMargin 6.
	 */
	public AwsMargin(int top, int bottom, int left, int right, int horizontal, int vertical)
	{
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		this.horizontalMargin = horizontal;
		this.verticalMargin = vertical;
	}
	
	public void setTopMargin(int m)
	{
		top = m;
	}
	
	public void setBottomMargin(int m)
	{
		bottom = m;
	}
	
	public void setLeftMargin(int m)
	{
		left = m;
	}
	
	public void setRightMargin(int m)
	{
		right = m;
	}
	
	public void setHorizontalMargin(int m)
	{
		horizontalMargin = m;
	}
	
	public void setVerticalMargin(int m)
	{
		verticalMargin = m;
	}
	
	public int getTopMargin()
	{
		return top;
	}
	
	public int getBottomMargin()
	{
		return bottom;
	}
	
	public int getLeftMargin()
	{
		return left;
	}
	
	public int getRightMargin()
	{
		return right;
	}
	
	public int getHorizontalMargin()
	{
		return horizontalMargin;
	}
	
	public int getVerticalMargin()
	{
		return verticalMargin;
	}
}
