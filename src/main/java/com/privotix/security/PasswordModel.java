package com.privotix.security;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;

import java.awt.event.ActionListener;
import java.util.Hashtable;

public class PasswordModel extends ApplicationModel
{
    //
    //  ************* Membervariablen *************
    // 
    Desktop desktop_;
    
    ActionListener listener_;
    
    String title_;
    String currentPassWord_;
    
    boolean isDBMode_;
    
    //
    //  ************* Konstruktor *************
    // 

    public PasswordModel(Desktop desktop, String title, String currentPassWord, boolean isDBMode)
    {
        super(desktop);
        
        isDBMode_ = isDBMode;
        desktop_  = desktop;
        title_ = title;
        currentPassWord_ = currentPassWord;
    }
    
    public void setListener(ActionListener al)
    {
        listener_ = al;
    }
    
    //
    //  ************* Methoden von ApplicationModel *************
    // 
    
    /**
     * Erzeugt und liefert die View zum Model.
     */
    public ApplicationView createView()
    {
        return new PasswordView(this, listener_);
    }
    
    
    public Object[][][] menuDescription()
    {
        Object[][][] menuDescr = {};
        return menuDescr;
    }
    
    /**
     * Liefert den Fenster-Titel
     */
    public String getTitle()
    {
        return title_;
    }
    
    /**
     * Bestimmt initial welche Menu-Kommandos gesperrt und gezeigt werden
     */
    public Hashtable<String, Boolean> initialMenuCommandList()
    {
        return new Hashtable<String, Boolean>();
    }

    /**
     * Die eigentliche Verarbeitung über ein bestimmtes Menu-Kommando hinaus.
     * wird hier grob definiert
     */
    public void menuActionPerformed(String menCommand)
    {
    }
    
    /**
     * @inheritDoc
     */
    public void setDirty()
    {
    }

    /**
     * @inheritDoc
     */
    public void clearDirty()
    {
    }

    /**
     * @inheritDoc
     */
    public boolean isDirty()
    {
        return false;
    }

    //
    // ************* Objekt - Methoden *****************
    //
    
    /**
     * Liefert das erste Fenster-Passwort
     */
    public String getPassword1()
    {
        return ((PasswordView)getView()).getPassword1();
    }

    /**
     * Liefert das zweite Fenster-Passwort
     */
    public String getPassword2()
    {
        return ((PasswordView)getView()).getPassword2();
    }

    /**
     * Liefert das alte Fenster-Passwort
     */
    public String getPasswordOld()
    {
        return ((PasswordView)getView()).getPasswordOld();
    }
    
    public String getCurrentPassword()
    {
        return currentPassWord_;
    }
    
    /**
     * Bei DBMode wird kein leeres Passwort akzeptiert.
     */
    public boolean isDBMode()
    {
        return isDBMode_;
    }
}
