package mivitor.graphics.buttons.listeners;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * This class is used to handle alot of the common gui behaviour.
 * 
 * @see AcLabelButtonFlightLegListener
 * 
 */
public abstract class AcLabelButtonAdaptor extends AwsButtonAdaptor
{	
	//////////////////////////////// ATTRIBUTES ///////////////////////////////////
	
	/** a flag to indicate if the user is in a quick-look state. */
	protected boolean isQuickLookOn1;
	
	/** a flag to indicate if the user is in a quick-look state. */
	protected boolean isQuickLookOn2;

	/** a flag to indicate if the user is in a quick-look state. */
	protected boolean isQuickLookOn3;


	/////////////////////////////// Button 1 ///////////////////////////////////////////////

	@Override
	public void button1Pressed(AwsEvent e)
	{
		// Each press clears the flag, so a short click after an earlier hold is treated as a
		// toggle rather than as closing a quick look.
		isQuickLookOn1 = false;
	}

	/**
	 * Fires after button1Pressed when the button is held, and before button1Released.
	 */
	@Override
	public void button1PressedAndHeld(AwsEvent e)
	{
		// The flag is set before the hook runs, so isOpenQuickLook1() already reports true inside
		// openQuickLook1().
		isQuickLookOn1 = true;
		
		openQuickLook1();
	}
	
	/**
	 * Defines the behaviour of a <subclass> when the button is released.
	 * 
	 * <p>
	 * <br>Subclass definition of this method can either handle a quick-look state (that is when the user 
	 * has pressed and held) and the normal state (that is when the user has pressed and 
	 * immediately released.
	 * 
	 * @see #openQuickLook1()
	 * @see #closeQuickLook1()
	 */
	@Override
	public void button1Released(AwsEvent e)
	{
		// A release ends either press kind. Only a press that reached pressed-and-held closes a
		// quick look; a short click toggles the long look instead.
		if(isQuickLookOn1)
			closeQuickLook1();
		else
			toggleLongLook1();
	}
	
	/////////////////////////////// Button 2 ///////////////////////////////////////////////
	
	@Override
	public void button2Pressed(AwsEvent e)
	{
		// Cleared on every press so the flag from a previous hold cannot carry over to this
		// release.
		isQuickLookOn2 = false;
	}

	@Override
	public void button2PressedAndHeld(AwsEvent e)
	{
		// Set before the hook so that isOpenQuickLook2() is true while openQuickLook2() runs.
		isQuickLookOn2 = true;

		openQuickLook2();
	}
	
	/**
	 * Defines the behaviour of a <subclass> when the button is released.
	 * 
	 * <p>
	 * <br>Subclass definition of this method can either handle a quick-look state (that is when the user 
	 * has pressed and held) and the normal state (that is when the user has pressed and 
	 * immediately released.
	 * 
	 * @see #openQuickLook2()
	 * @see #closeQuickLook2()
	 */
	@Override
	public void button2Released(AwsEvent e)
	{
		// The flag set during a hold decides between closing the quick look and toggling the long
		// look.
		if(isQuickLookOn2)
			closeQuickLook2();
		else
			toggleLongLook2();
	}
	
	/////////////////////////////// Button 3 ///////////////////////////////////////////////

	@Override
	public void button3Pressed(AwsEvent e)
	{
		// Cleared on every press so the flag from a previous hold cannot carry over to this
		// release.
		isQuickLookOn3 = false;
	}

	@Override
	public void button3PressedAndHeld(AwsEvent e)
	{
		// Set before the hook so that isOpenQuickLook3() is true while openQuickLook3() runs.
		isQuickLookOn3 = true;

		openQuickLook3();
	}

	@Override
	public void button3Released(AwsEvent e)
	{
		// Same dispatch as button1Released. The flight-leg listener overrides all three button3
		// hooks.
		if(isQuickLookOn3)
			closeQuickLook3();
		else
			toggleLongLook3();
	}

	/////////////////////// Stubs/Hooks to support functionality /////////////////////////////////////////

	/******************** Quicklooks *********************/
	
	/**
	 * Provided to open a quick-look pertaining to <code>button1</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button1</code> behaviour in 'quick-look' state (that is, when the button is called 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void openQuickLook1(){}

	/**
	 * Provided to close a quick-look pertaining to <code>button1</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button1</code> is released while in 'quick-look' state (that is, after the button was 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void closeQuickLook1(){}

	/**
	 * Provided to open a quick-look pertaining to <code>button2</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button2</code> behaviour in 'quick-look' state (that is, when the button is called 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void openQuickLook2(){}

	/**
	 * Provided to close a quick-look pertaining to <code>button2</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button2</code> is released while in 'quick-look' state (that is, after the button was 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void closeQuickLook2(){}

	/**
	 * Provided to open a quick-look pertaining to <code>button3</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button3</code> behaviour in 'quick-look' state (that is, when the button is called 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void openQuickLook3(){}

	/**
	 * Provided to close a quick-look pertaining to <code>button3</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method is invoked when the managed
	 * <code>button3</code> is released while in 'quick-look' state (that is, after the button was 
	 * <code>buttonPressedAndHeld</code>) 
	 */
	public void closeQuickLook3(){}
	
	/******************** Long Looks *********************/

	/**
	 * Provided to toggle alternative behaviour pertaining to <code>button1</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method can be called to display, move hide etc an object on a display 
	 */
	public void toggleLongLook1(){}

	/**
	 * Query method used to see if the <tt>button1</tt> handled button is in a quicklook state.
	 * 
	 * @return <code>true</code> if <tt>button1</tt> is in a quicklook state, <code>false</code> otherwise
	 */
	public boolean isOpenQuickLook1(){return isQuickLookOn1;}

	/**
	 * Query method used to see if the <tt>button1</tt> handled button has produced a longlook.
	 * 
	 * <p>
	 * <br>A longlook event would trigger certain UI code, such as making the label flash.
	 * 
	 * @return <code>true</code> if <tt>button1</tt> has produced a longlook, <code>false</code> otherwise
	 */
	public boolean isOpenLongLook1()
	{
		// The base class never reports a long look. A subclass that tracks one overrides this.
		return false;
	}
	
	/**
	 * Provided to toggle alternative behaviour pertaining to <code>button2</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method can be called to display, move hide etc an object on a display 
	 */
	public void toggleLongLook2(){}
	
	/**
	 * Query method used to see if the <tt>button2</tt> handled button is in a quicklook state.
	 * 
	 * @return <code>true</code> if <tt>button2</tt> is in a quicklook state, <code>false</code> otherwise
	 */
	public boolean isOpenQuickLook2(){return isQuickLookOn2;}
	
	/**
	 * Query method used to see if the <tt>button2</tt> handled button has produced a longlook.
	 * 
	 * <p>
	 * <br>A longlook event would trigger certain UI code, such as making the label flash.
	 * 
	 * @return <code>true</code> if <tt>button2</tt> has produced a longlook, <code>false</code> otherwise
	 */
	public boolean isOpenLongLook2()
	{
		return false;
	}
	
	/**
	 * Provided to toggle alternative behaviour pertaining to <code>button3</code>.
	 * <p>
	 * Behaviour must be defined by a <subclass>. The method can be called to display, move hide etc an object on a display 
	 */
	public void toggleLongLook3(){}

	/**
	 * Query method used to see if the <tt>button3</tt> handled button is in a quicklook state.
	 * 
	 * @return <code>true</code> if <tt>button3</tt> is in a quicklook state, <code>false</code> otherwise
	 */
	public boolean isOpenQuickLook3(){return isQuickLookOn3;}

	/**
	 * Query method used to see if the <tt>button3</tt> handled button has produced a longlook.
	 * 
	 * <p>
	 * <br>A longlook event would trigger certain UI code, such as making the label flash.
	 * 
	 * @return <code>true</code> if <tt>button3</tt> has produced a longlook, <code>false</code> otherwise
	 */
	public boolean isOpenLongLook3()
	{
		return false;
	}
	
}
