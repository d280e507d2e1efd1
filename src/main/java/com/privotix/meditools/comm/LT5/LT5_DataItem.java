package com.privotix.meditools.comm.LT5;

/**
 * For each Tag there is one Object of this class
 */

public class LT5_DataItem {
    /**
     * An empty tag means the item is written and read under its attribute name only.
     */
    private String m_tag = ""; // tag in Lt5 setup File Header (eg. 'rest='j')
    private String m_attrName = ""; // name of attribute of this class (eg. "inhomo")
    private String m_attrValue = ""; // value of attribute of this class 

    public LT5_DataItem() {
    }
    
    public LT5_DataItem(String tag, String attributeName) {
        m_tag = tag;
        m_attrName = attributeName;
    }
    
    public String getLT5Tag() {
        return m_tag;
    }

    public void setTag(String tag) {
        m_tag = tag;
    }

    public String getAttrName() {
        return m_attrName;
    }

    public void setAttrName(String attrName) {
        m_attrName = attrName;
    }

    public String getAttrValue() {
        return m_attrValue;
    }

    public void setAttrValue(String attrValue) {
        m_attrValue = attrValue;
    }

}
