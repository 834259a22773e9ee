package gsdk.utilities;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsKeyboardListener;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Font;

/**********************************************************************************************************************/
/**      The Keyboard:
**
**      A Keyboard that is displayed on the screen, with methods for getting and setting the text that has been typed.
**      Letters can be entered by clicking the on-screen buttons or by typing on the real keyboard. An optional number
**      pad can be shown at the right hand side.
**
**********************************************************************************************************************/
public class Keyboard extends AwsFrame
{
	/**
	 * Handles clicks on the letter, space, digit and Del buttons. The clicked button's name is the
	 * text appended, so each key must be named with exactly the character it types. The button
	 * named "Del" removes the last character instead.
	 */
	private class AwsLetterButtonListener extends AwsButtonAdaptor
	{
		AwsButton TextButton;

		/**************************************************************************************************************/
		/**
		**      Constructor for the AwsLetterButtonListener. NOTE: We have to use the constructor, because we only know
		**      what TextButton to use at this point, not the other methods that will be called.
		**
		**      Input:                  1.  AwsButton TextButton, the button which the text has to go into.
		**
		**************************************************************************************************************/
		public AwsLetterButtonListener(AwsButton TextButton)
		{
			this.TextButton = TextButton;
		}

		/**************************************************************************************************************/
		/**
		**      And the action listener for the button.
		**
		**      Input:                  1.  AwsEvent e, the event coming from the button.
		**
		**************************************************************************************************************/
		public void button1Pressed(AwsEvent e)
		{
			AwsWidget widget = e.getWindow();
			String widgetName = widget.getName();

			// Only the exact name "Del" deletes. Every other name, including the space key's " ",
			// is appended as it stands.
			if (widgetName.equals("Del"))
			{
				// Guards the empty label, where length()-1 would be -1 and substring would throw.
				if (TextButton.getLabel().length() > 0)
				{
					String OldString = TextButton.getLabel();
					// Drops the last character, so "ABC" becomes "AB".
					String NewString = OldString.substring(0, (OldString.length()-1));
					TextButton.setLabel(NewString);
				}
			}
			else
			{
				// Appending stops once the label reaches stringLength. Text set through SetString
				// may already be longer, and then it can only be shortened.
				if (TextButton.getLabel().length() < stringLength)
					TextButton.setLabel(TextButton.getLabel()+widget.getName());
			}
		}

		public void button1Released(AwsEvent e){}

		public void button2Pressed(AwsEvent e){}

		public void button2Released(AwsEvent e){}

		public void button3Pressed(AwsEvent e){}

		public void button3Released(AwsEvent e){}
	};

	/**********************************************************************************************************************/
	/**
	**      A listener for keystrokes.
	**
	**********************************************************************************************************************/
	private class AwsKeyboardButtonListener implements AwsKeyboardListener
	{
		AwsButton TextButton;

		/**************************************************************************************************************/
		/**
		**      Constructor for the AwsKeyboardButtonListener. NOTE: We have to use the constructor, because we
		**      only know what TextButton to use at this point, not the other methods that will be called.
		**
		**      Input:                  1.  AwsButton TextButton, the button which the text has to go into.
		**
		**************************************************************************************************************/
		public AwsKeyboardButtonListener(AwsButton TextButton)
		{
			this.TextButton = TextButton;
		}

		/**************************************************************************************************************/
		/**
		**      The key actions for the Keyboard.
		**
		**      Input:                  1.  AwsEvent e, the key event given.
		**
		**************************************************************************************************************/
		public void keyAction(AwsEvent e)
		{
			// The key is turned into text and upper-cased, so a lower-case letter typed on the
			// real keyboard matches the upper-case QWERTY letters and the button names.
			String WinName = "" + e.getKey();
			WinName = WinName.toUpperCase();

			// Only keys found in QWERTY or numbers, or backspace, change the text; anything else
			// is ignored. Digits are accepted even when the number pad is not shown.
			if (QWERTY.indexOf(WinName) != -1 || e.getKey() == java.awt.event.KeyEvent.VK_BACK_SPACE || numbers.indexOf(WinName)!=-1)
			{
				if (WinName.equals("Del") || e.getKey() == java.awt.event.KeyEvent.VK_BACK_SPACE)
				{
					if (TextButton.getLabel().length() > 0)
					{
						String OldString = TextButton.getLabel();
						String NewString = OldString.substring(0, (OldString.length()-1));
						TextButton.setLabel(NewString);
					}
				}
				else
				{
					// Same length cap as the on-screen buttons.
					if (TextButton.getLabel().length() < stringLength)
						TextButton.setLabel(TextButton.getLabel()+WinName);
				}
			}
		}

		/**************************************************************************************************************/
		/**
		**      Checks if a key has been pressed, and highlights that key.
		**
		**      Input:                  1.  AwsEvent e, the event.
		**
		**************************************************************************************************************/
		public void keyPressed(AwsEvent e)
		{
			// Highlights the first child of the frame's pane whose name matches the key, and the
			// search stops at that match. Keys are named by their character, so typing "a" lights
			// the "A" button.
			boolean buttonFound = false;
			String widgetName = "" + e.getKey();
			AwsButton button = null;
			AwsPane pane = getPane();

			widgetName = widgetName.toUpperCase();

			for (int index = 0; index < pane.numberOfChildren() && buttonFound == false; index++)
			{
				if (!(pane.getChild(index) instanceof AwsButton))
					continue;
				button = (AwsButton) pane.getChild(index);

				if (button.getName().equals(widgetName))
				{
					buttonFound = true;
					button.setHighlight(true);
					button.requestUpdate();
				}
				if (e.getKey() == java.awt.event.KeyEvent.VK_BACK_SPACE)
				{
					buttonFound = true;
					button.requestUpdate();
				}
			}
		}

		/**************************************************************************************************************/
		/**
		**      Checks if a key has been released, unhiglights that key.
		**
		**      Input:                  1.  AwsEvent e, the event.
		**
		**************************************************************************************************************/
		public void keyReleased(AwsEvent e)
		{
			// Clears the highlight set by keyPressed, using the same name match.
			boolean buttonFound = false;
			String widgetName = "" + e.getKey();
			AwsButton button = null;
			AwsPane pane = getPane();

			widgetName = widgetName.toUpperCase();

			for (int index = 0; index < pane.numberOfChildren() && buttonFound == false; index++)
			{
				if (!(pane.getChild(index) instanceof AwsButton))
					continue;
				button = (AwsButton) pane.getChild(index);

				if (button.getName().equals(widgetName) ||
					e.getKey() == java.awt.event.KeyEvent.VK_BACK_SPACE)
				{
					buttonFound = true;
					button.setHighlight(false);
					button.requestUpdate();
				}
				if (e.getKey() == java.awt.event.KeyEvent.VK_BACK_SPACE)
				{
					buttonFound = true;
					button.requestUpdate();
				}
			}
		}
	};

	/**
	 * Empties the text in one step. The length limit does not apply, since the text only shrinks.
	 */
	private class ClearButtonListener extends AwsButtonAdaptor
	{
		AwsButton TextButton;
	   
		/**********************************************************************************************************/
		/**
		**      Constructor for the ClearButtonListener. NOTE: We have to use the constructor, because we only know
		**      what TextButton to use at this point, not the other methods that will be called.
		**
		**      Input:                  1.  AwsButton TextButton, the button which the text has to go into.
		**
		**********************************************************************************************************/
		public ClearButtonListener(AwsButton TextButton)
		{
			this.TextButton = TextButton;
		}

		/**********************************************************************************************************/
		/**
		**      And the action listener for the button.
		**
		**      Input:                  1.  AwsEvent e, the event coming from the button.
		**
		**********************************************************************************************************/
		public void button1Pressed(AwsEvent e)
		{
			TextButton.setLabel("");
		}

		public void button1Released(AwsEvent e){}

		public void button2Pressed(AwsEvent e){}

		public void button2Released(AwsEvent e){}

		public void button3Pressed(AwsEvent e){}

		public void button3Released(AwsEvent e){}
	};

	/**
	 * Width of the frame in pixels. The button row, the text line and AddButton's layout all use
	 * it.
	 */
	private int maximumWidth;
	private AwsPane buttonPane;
	private AwsButton textButton;
	private Color buttonColour;
	private Color buttonTextColour;
	private Font menuFont;
	private boolean numberPad;
	/**
	 * Count of buttons placed through AddButton, used to split buttonPane's width.
	 */
	private int noButtons;
	/**
	 * Maximum length for typed text only; SetString is not limited by it.
	 */
	private int stringLength;  
	private String QWERTY;
	private String numbers;

	/****************************************************************************************************************/
	/**
	**      Constructor for the Keyboard. Always needs a parent widget and a name, if UsingNumbers is true it will put
	**      a numberpad at the right hand side of the keyboard.
	**
	**      Input:          1.  AwsWidget Parent, the parent widget, which will be the desktop or a button/other widget.
	**                      2.  String FrameName, the name and title of the frame.
	**                      3.  boolean UsingNumbers, for choosing wether to use the numbers or not.
	**
	****************************************************************************************************************/
	public Keyboard(AwsWidget Parent, String FrameName, boolean UsingNumbers)
	{
		super(Parent, FrameName);

		numberPad = UsingNumbers;
		buttonColour = new Color(130, 130, 160);
		buttonTextColour = Color.black;
		menuFont = new Font("Courier", Font.BOLD, 12);
		QWERTY = "QWERTYUIOPASDFGHJKLZXCVBNM ";
		numbers = "0123456789";
		stringLength = 20;
		setModal(true);

		noButtons = 0;

		// Widths follow the key layout. Ten 22 pixel keys from x=1 end at 221, plus 1 gives 222.
		// The pad's three columns from x=245 end at 311, plus 1 gives 312.
		if (numberPad) // Don't need numbers when not using the pad.
			maximumWidth = 312;
		else
			maximumWidth = 222;

		// Height 156 holds the last key row, which starts at y=133 and is 22 high, plus a 1 pixel
		// border.
		setBounds(100, 100, maximumWidth, 156);
		setTitle(FrameName);

		// **** BUTTONPANE ****
		buttonPane = new AwsPane(getPane(), FrameName+".BP");
		// Rows stack in 22 pixel steps: buttonPane at y=1, the text line at y=23, the first key
		// row at y=45.
		buttonPane.setBounds(1, 1, maximumWidth - 2, 22);
		getPane().addWidget(buttonPane);

		// **** TEXTBUTTON ****
		textButton = new AwsButton(getPane(), "");
		textButton.setBounds(1, 23, maximumWidth - 2, 22);
		textButton.setFont(menuFont);
		textButton.setLabel("");
		textButton.setForeground(buttonTextColour);
		// The text line is made insensitive so it acts as a display, not as a key.
		textButton.setSensitive(false);

		getPane().addWidget(textButton);
		// Must come after textButton is created, since SetString writes into it.
		SetString("Your Text Here");

		// One listener for the whole frame feeds typed keys into the same text line as the
		// on-screen buttons.
		addKeyboardListener(new AwsKeyboardButtonListener(textButton));

		// **** KEYBOARD BUTTONS ****
		for (int w=0; w<27; w++)
		{
			AwsButton Button = new AwsButton(getPane(), QWERTY.charAt(w) + "");

			// Each row is shifted right to stagger the keys: row one starts at x=1, row two at
			// x=11, row three at x=33. For example "A" (w=10) sits at (11, 67) and "M" (w=25) at
			// (165, 89).
			if (w<10)   // 10 buttons on the first row
				Button.setBounds(1 + w*22, 45, 22, 22);
			else
			{
				if (w<19) // 9 buttons on the second row
					Button.setBounds(11 + (w-10)*22, 67, 22, 22);
				else
				{
					if (w<26) // 7 buttons on the third row
						Button.setBounds(33 + (w-19)*22, 89, 22, 22);
					else
					{
						// The space key is double width, 44 pixels, placed under the letters at
						// x=88.
						if (w==26) // 1 button on the fourth row
							Button.setBounds(88, 111, 44, 22);
					}
				}
			}
			Button.setFont(menuFont);
			Button.setLabel(""+QWERTY.charAt(w));
			Button.setForeground(buttonTextColour);
			Button.addButtonListener(new AwsLetterButtonListener(textButton));
			getPane().addWidget(Button);
		}

		// **** The extra keys, delete and numbers ****
		AwsButton Button = new AwsButton(getPane(), "Del");
		Button.setBounds(188, 133, 33, 22);
		Button.setFont(menuFont);
		Button.setLabel("Del");
		Button.setForeground(buttonTextColour);
		Button.addButtonListener(new AwsLetterButtonListener(textButton));
		getPane().addWidget(Button);
	   
		if (numberPad)
		{
			// Digits 1 to 9 form a 3 by 3 grid with 7, 8 and 9 on top, and 0 is a wide key below.
			// For w=7, column (6%3)=0 gives x=245 and row 3-(6/3)=1 gives y=45. The digit 1 lands
			// at (245, 89), and 0 spans 66 pixels at (245, 111).
			for (int w=9; w>=0; w--)
			{
				Button = new AwsButton(getPane(), numbers.charAt(w) + "");

				if (w != 0)
					Button.setBounds(245 + ((w-1)%3)*22, 23 + (3-((w-1)/3))*22, 22, 22);
				else
					Button.setBounds(245, 111, 66, 22);

				Button.setFont(menuFont);
				Button.setLabel(""+numbers.charAt(w));
				Button.setForeground(buttonTextColour);
				Button.addButtonListener(new AwsLetterButtonListener(textButton));
				getPane().addWidget(Button);
			}
		}

		// Called after all keys exist because the overridden setBackground recolours every child
		// of the pane. Buttons placed later by AddButton take buttonColour themselves.
		setBackground(buttonColour);
	   
		// **** BUTTONS FOR THE BUTTONPANE ****
		Button = new AwsButton(buttonPane, "Close");
		Button.setLabel("Close");
		Button.addActionListener(new AwsFrame.AwsCloseButtonListener());    
		// AddButton sizes and places the button, so no setBounds is needed here.
		AddButton(Button);
	   
		Button = new AwsButton(buttonPane, "Clear");
		Button.setLabel("Clear");
		Button.addButtonListener(new ClearButtonListener(textButton));
		AddButton(Button);
	   
		// The frame is added to its parent only once it is fully built.
		Parent.addWidget(this);
	}

	/**************************************************************************************************************/
	/**
	**      Sets the length that the user is allowed to fill the text line with. Default is 20.
	**
	**      Input:                  1.  int Length, the length which the text should be.
	**
	**************************************************************************************************************/
	public void SetStringLength(int Length)
	{
		// Takes effect on the next typed character. Longer text already shown is kept but cannot
		// grow, and with zero or less nothing can be typed.
		stringLength = Length;
	}

	/**************************************************************************************************************/
	/**
	**      Sets the text of the textline.
	**
	**      Input:                  1.  String Info, the info that should be on the textbutton.
	**
	**************************************************************************************************************/
	public void SetString(String Info)
	{
		// The text is not trimmed to stringLength.
		textButton.setLabel(Info);
	}

	/**************************************************************************************************************/
	/**
	**      Gets the text in the textline.
	**
	**      Output:                 1.  String, the string in the text button.
	**
	**************************************************************************************************************/
	public String GetString()
	{
		return textButton.getLabel();
	}

	/**************************************************************************************************************/
	/**
	**      The handleEvent method which sends the events to the correct listeners.
	**
	**      Input:                  1.  AwsEvent e, the event.
	**
	**************************************************************************************************************/
	public void handleEvent(AwsEvent e)
	{
		// Every event goes to the registered listeners, including the keyboard listener added in
		// the constructor.
		activateListeners(e);
	}

	/***************************************************************************************************************/
	/**
	**      Adds a button to the buttonPane and spreads all its buttons evenly over the width of the pane.
	**
	**      Input:          1.  AwsButton button, the button to add.
	**
	***************************************************************************************************************/
	public void AddButton(AwsButton button)
	{
		// The new button is counted first so the width is shared with it. With the default 222
		// pixel frame the pane is 220 wide, so three buttons get 220/3 = 73 pixels, at x = 0, 73 and
		// 146, and the last one also takes the remainder, 74 pixels in all.
		noButtons++;
		int w = 0;
		int buttonWidth = (maximumWidth - 2)/noButtons;
		int lastButtonWidth = buttonWidth;
		AwsButton tempButton = null;

		if ((maximumWidth - 2) % noButtons != 0)
			lastButtonWidth = buttonWidth + (maximumWidth - 2) % noButtons;

		// Re-lays the buttons already in the pane. The new one is placed after them and only added
		// at the end, so this loop does not see it.
		for (int i = 0; i < buttonPane.numberOfChildren(); i++)
		{
			tempButton = (AwsButton)buttonPane.getChild(i);
			tempButton.setBounds(w*buttonWidth, 0, buttonWidth, 22);
			w++;
		}
		button.setBounds(w*buttonWidth, 0, lastButtonWidth, 22);      
		button.setFont(menuFont);
		button.setBackground(buttonColour);
		button.setForeground(buttonTextColour);
		buttonPane.addWidget(button);
	}

	/**************************************************************************************************************/
	/**
	**      Sets the colour of the buttons in the keyboard to NewColour.
	**
	**      Input:          1.  Color NewColour, the new colour of the keyboard buttons.
	**
	**************************************************************************************************************/
	public void setBackground(Color NewColour)
	{
		// Also recolours every key, not only the frame.
		super.setBackground(NewColour);
		SetKeyboardColour(NewColour);
	}

	/**************************************************************************************************************/
	/**
	**      Sets the colour of the buttons in the keyboard to NewColour.
	**
	**      Input:          1.  Color newColour, the new colour of the keyboard buttons.
	**
	**************************************************************************************************************/
	public void SetKeyboardColour(Color newColour)
	{
		AwsButton button = null;
		// Stored so buttons placed later through AddButton take the same colour.
		buttonColour = newColour;

		for (int i = 0; i < getPane().numberOfChildren(); i++)
		{
			if (!(getPane().getChild(i) instanceof AwsButton))
				continue;
			button = (AwsButton)getPane().getChild(i);
			button.setBackground(buttonColour);
		}
	}

	/*************************************************************************************************************/
	/**
	**      Sets the foreground colour of all the buttons to newColour.
	**
	**      Input:          1.  Color newColour, the new colour of the buttons.
	**
	*************************************************************************************************************/
	public void setForeground(Color newColour)
	{
		AwsButton button = null;
		// Stored for buttons added later through AddButton. Only the current children of the
		// frame's pane are changed here.
		buttonTextColour = newColour;

		for (int i = 0; i < getPane().numberOfChildren(); i++)
		{
			if (!(getPane().getChild(i) instanceof AwsButton))
				continue;
			button = (AwsButton)getPane().getChild(i);
			button.setForeground(buttonTextColour);
		}
	}

	/*************************************************************************************************************/
	/**
	**      Method that will return the parent of the buttons, the buttonPane. That way this class can be extended
	**      a lot quicker because the buttons can be added to buttonPane easier.
	**
	**      Output:         1.  AwsPane, the buttons parent, which is buttonPane.
	**
	*************************************************************************************************************/
	public AwsPane GetButtonParent()
	{
		// Buttons added here should go through AddButton so they are spread over the pane's width.
		return buttonPane;
	}
};
