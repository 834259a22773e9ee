/*
 * A zone row: a symbol for column 0 and a button, or null, for each field index.
 */
package mivitor.eatmp.ppd.informationzone;

import gsdk.aws.AwsButton;

public interface InformationRow {
    
    public AwsButton getSymbol();

    public AwsButton getField(int index);

}
