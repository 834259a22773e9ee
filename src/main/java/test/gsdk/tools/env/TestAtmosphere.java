/*
 * Prints four conversion tables from a StandardAtmosphere: Mach to TAS, Mach to CAS, TAS to CAS
 * and CAS to TAS. Each table has a header row of input speeds, then a rule of 129 dashes. After
 * that come 25 rows, one for each altitude from 0 to 48,000 in steps of 2,000, and each row holds
 * the converted value for every header column. The header loop and the row loop of a table share
 * bounds and increments, so changing one without the other misaligns columns.
 */
package test.gsdk.tools.env;

import gsdk.tools.env.StandardAtmosphere;

import java.text.DecimalFormat;

public class TestAtmosphere {
  public static void main(String[] argv) {
    StandardAtmosphere atmosphere = new StandardAtmosphere();
    
    // With grouping and five minimum integer digits, 2000 prints as 02,000 and 0 as 00,000, so row
    // labels share one width.
    DecimalFormat dfz   = new DecimalFormat("##,##0");
    DecimalFormat dfm   = new DecimalFormat(" 0.000");
    DecimalFormat dftas = new DecimalFormat(" #,##0.0");
    DecimalFormat dfcas = new DecimalFormat(" #,##0.0");
    DecimalFormat dfgs  = new DecimalFormat(" #,##0.0");
    
    dfz.setMinimumIntegerDigits(5);
    // The leading space separates columns, and three minimum integer digits pad small values: 25
    // prints as 025.0 and 150 as 150.0.
    dftas.setMinimumIntegerDigits(3);
    dfcas.setMinimumIntegerDigits(3);
    dfgs.setMinimumIntegerDigits(3);
    
    double machIncrement      = 0.05;
    double altitudeIncrement  = 2000.0;
    
    System.out.println("\nMACH to TAS\n");
    System.out.print("       : ");
    // The 1.05 bound sits half a step past 1.0, so the column near 1.00 is kept even if repeated
    // addition of 0.05 drifts slightly above 1.0.
    for (double mach = 0.05; mach < 1.05; mach += machIncrement) {
      System.out.print(dfm.format(mach));
    }
    System.out.println();
    for (int i=1; i<130; i++)
      System.out.print("-");
    
    for (double z = 0.0; z < 50000.0; z+=altitudeIncrement) {
      System.out.print("\n"+dfz.format(z)+" : ");
      
      for (double mach = 0.05; mach < 1.05; mach += machIncrement) {
        double tas = atmosphere.getTASFromMach(mach, z);
        System.out.print(dftas.format(tas));
      }
    }
    
    System.out.println();
    System.out.println("\nMACH to CAS\n");
    System.out.print("       : ");
    for (double mach = 0.05; mach < 1.05; mach += machIncrement) {
      System.out.print(dfm.format(mach));
    }
    System.out.println();
    for (int i=1; i<130; i++)
      System.out.print("-");
    
    for (double z = 0.0; z < 50000.0; z+=altitudeIncrement) {
      System.out.print("\n"+dfz.format(z)+" : ");
      
      for (double mach = 0.05; mach < 1.05; mach += machIncrement) {
        double cas = atmosphere.getCASFromMach(mach, z);
        System.out.print(dfcas.format(cas));
      }
    }
    
    double tasIncrement       = 25.0;
    
    System.out.println();
    System.out.println("\nTAS to CAS\n");
    System.out.print("       : ");
    // Steps of 25 from 150 are exact in binary, so there are exactly twenty columns, 150 through
    // 625.
    for (double tas = 150.0; tas < 650.0; tas += tasIncrement) {
      System.out.print(dftas.format(tas));
    }
    System.out.println();
    for (int i=1; i<130; i++)
      System.out.print("-");
    
    for (double z = 0.0; z < 50000.0; z+=altitudeIncrement) {
      System.out.print("\n"+dfz.format(z)+" : ");
      
      for (double tas = 150.0; tas < 650.0; tas += tasIncrement) {
        double cas = atmosphere.getCASFromTAS(tas, z);
        System.out.print(dfcas.format(cas));
      }
    }
    
    double casIncrement       = 25.0;
    
    System.out.println();
    System.out.println("\nCAS to TAS\n");
    System.out.print("       : ");
    // CAS columns start at zero, so the first column shows the TAS each altitude gives for zero
    // CAS.
    for (double cas = 0.0; cas < 500.0; cas += casIncrement) {
      System.out.print(dfcas.format(cas));
    }
    System.out.println();
    for (int i=1; i<130; i++)
      System.out.print("-");
    
    for (double z = 0.0; z < 50000.0; z+=altitudeIncrement) {
      System.out.print("\n"+dfz.format(z)+" : ");
      
      for (double cas = 0.0; cas < 500.0; cas += casIncrement) {
        double tas = atmosphere.getTASFromCAS(cas, z);
        System.out.print(dftas.format(tas));
      }
    }
    System.out.println();
  }
}
