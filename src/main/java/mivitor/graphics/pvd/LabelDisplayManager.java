/*
 * Holds on/off display flags for five label items: GSpeed, XPT, ADES, ADEP and NextFrequency. Each
 * item has two independent flags, Min and Sel, each with its own getter and setter.
 */
package mivitor.graphics.pvd;

/**
 * Interface for the display management of the labels in PVD Display.
 */
public interface LabelDisplayManager {
    public boolean isGSpeedMinDisplayed();
    public void setGSpeedMinDisplay(boolean state);
    public boolean isGSpeedSelDisplayed();
    public void setGSpeedSelDisplay(boolean state);

    public boolean isXPTMinDisplayed();
    public void setXPTMinDisplay(boolean state);
    public boolean isXPTSelDisplayed();
    public void setXPTSelDisplay(boolean state);

    public boolean isADESMinDisplayed();
    public void setADESMinDisplay(boolean state);
    public boolean isADESSelDisplayed();
    public void setADESSelDisplay(boolean state);

    public boolean isADEPMinDisplayed();
    public void setADEPMinDisplay(boolean state);
    public boolean isADEPSelDisplayed();
    public void setADEPSelDisplay(boolean state);

    public boolean isNextFrequencyMinDisplayed();
    public void setNextFrequencyMinDisplay(boolean state);
    public boolean isNextFrequencySelDisplayed();
    public void setNextFrequencySelDisplay(boolean state);
}
