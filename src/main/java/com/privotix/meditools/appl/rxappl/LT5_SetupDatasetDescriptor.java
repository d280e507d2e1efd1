/*
 * Descriptor for a setup dataset. It marks itself with the setup type code, shows a fixed indented
 * label built from two message strings, and after an inherited tie puts any non-setup object after
 * itself.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;

public class LT5_SetupDatasetDescriptor extends LT5_DatasetDescriptor {

    public LT5_SetupDatasetDescriptor() {
        super();
        _dataType = TYPE_SETUP;
    }

    @Override
    public String getCellString() {
        // The six leading spaces match the indent used by the WTT result cell text.
        return "      " + Messages.getString("LT5_SetupDatasetDescriptor.0000")+"-"+
               Messages.getString("LT5_SetupDatasetDescriptor.0001"); 
    }

    @Override
    public String getTypeStr() {
        return TYPE_SETUP_STR;
    }

    @Override
    public int compareTo(Object o) {
        int result = super.compareTo(o);
        if(result != 0) {
            return result;
        }
        else {            
            // Reached only when the inherited order ties; two setups then compare as equal.
            if(!(o instanceof LT5_SetupDatasetDescriptor)) {
                return -1;
            }
            else {
                return result;
            }
        }
    }
}
