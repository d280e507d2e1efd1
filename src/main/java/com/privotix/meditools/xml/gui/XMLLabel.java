/*
 * A JLabel whose enabled state follows MTAuthenticator.testPermission for its module; setModule
 * stores the module and re-evaluates the state at once.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.security.MTAuthenticator;

import javax.swing.JLabel;

/**
 * Label, dessen enable state von der Berechtigung für das gesetzte Modul abhängt.
 */
public class XMLLabel extends JLabel
{
    private static final long serialVersionUID = 1363692271978782170L;
    /**
     * Null until setModule is called, and passed as is to the permission test.
     */
    private String module_ = null;
    public XMLLabel()
    {
        super();
    }
    
    public XMLLabel(String text)
    {
        super(text);
    }
 
    
    /**
     * The label does not refresh by itself, so this must be called again when permissions change.
     */
    public void updatePermissionState()
    {
        if(MTAuthenticator.testPermission( module_ ))
        {
        	this.setEnabled(true);
        }
        else
        {
           this.setEnabled(false);
        }
    }
    
    public String getModule()
    {
        return module_;
    }

    public void setModule(String module)
    {
        module_ = module;
        updatePermissionState();
    }

}
