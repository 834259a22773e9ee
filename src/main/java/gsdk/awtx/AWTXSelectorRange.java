/*
 * Holds an integer value bounded by First and Last, stepped by a fixed increment and clamped at
 * either end, with a multiplier that turns the stored integer into the float used for display.
 */
package gsdk.awtx;

import gsdk.utilities.Reporter;

/**
 * Range information for the Selector class
 */
public class AWTXSelectorRange
   {
   int First;
   int Value;
   int Last;
   int Increment;
   float Multiplier;
   boolean IntegerRange;

   public AWTXSelectorRange()
      {
      // The default range runs from 0 to 100, starts at 0 and steps by 1.
      this( 0, 0, 100 );
      }

   public AWTXSelectorRange( int First, int Value, int Last )
      {
      this( First, Value, Last, 1 );
      }

   public AWTXSelectorRange( int First, int Value, int Last, int Increment )
      {
      this( First, Value, Last, Increment, (float) 1.0 );
      }

   /**
    * A whole multiplier such as 2.0 marks an integer range; 0.5 does not.
    */
   public AWTXSelectorRange( int First, int Value, int Last, int Increment, float Multiplier )
      {
      this.First = First;
      this.Value = Value;
      this.Last = Last;
      this.Increment = Increment;
      this.Multiplier = Multiplier;
      // Integer range when the multiplier is a whole number.
      IntegerRange = ( (int) Multiplier ) == Multiplier;
      }

   /**
    * Stepping past the end clamps: with Value 18, Increment 5 and Last 20, the sum 23 leaves Value
    * at 20.
    */
   public void IncrementValue()
      {
      int NewValue = Value + Increment;
      if ( NewValue >= Last )
         Value = Last;
      else
         Value = NewValue;
      }

   public void DecrementValue()
      {
      int NewValue = Value - Increment;
      if ( NewValue <= First )
         Value = First;
      else
         Value = NewValue;
      }

   /**
    * The stored integer scaled, e.g. 3 with Multiplier 0.5 gives 1.5.
    */
   public float GetValue()
      {
      return Value * Multiplier;
      }

   public int GetIntValue()
      {
      return Value;
      }

   /**
    * An out-of-range value is reported and then pulled to the nearest end: 25 with Last 20 gives
    * 20, and -3 with First 0 gives 0.
    */
   public void SetIntValue( int NewValue )
      {
      if ( NewValue >= First && NewValue <= Last )
         Value = NewValue;
      else
         {
         Reporter.Debug( "Illegal range value " + NewValue + " not in " + First + "..." + Last );
         // Fail safe value:
         if ( NewValue > Last )
            Value = Last;
         else
            Value = First;
         }
      }

   public int GetFirst()
      {
      return First;
      }

   public int GetLast()
      {
      return Last;
      }

   public boolean IsIntegerRange()
      {
      return IntegerRange;
      }
   }
