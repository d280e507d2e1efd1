/*
 * Base for LT5 game result descriptors: they share the result type label and break remaining ties
 * in the inherited order by MT ID.
 */
package com.privotix.meditools.appl.rxappl;

public abstract class LT5_GameResultDatasetDescriptor extends LT5_DatasetDescriptor {

    public LT5_GameResultDatasetDescriptor() {
        super();
    }

    @Override
    public int compareTo(Object o) {
        int result = super.compareTo(o);
        if(result != 0) {
            return result;
        }
        else {            
            // On a tie with any descriptor that is not a game result, this one sorts first. Two
            // results compare by MT ID, so 7 comes before 12.
            if(!(o instanceof LT5_GameResultDatasetDescriptor)) {
                return -1;
            }
            else {
                LT5_GameResultDatasetDescriptor resultdd = (LT5_GameResultDatasetDescriptor) o;
                return new Integer(getMtId()).compareTo(new Integer(resultdd.getMtId()));
            }
        }
    }

    @Override
    public String getTypeStr() {
        return TYPE_RESULT_STR;
    }
}
