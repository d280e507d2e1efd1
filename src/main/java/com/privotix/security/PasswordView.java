/*
 * Asks for the old password and for the new one twice, with OK and Cancel buttons. OK checks the
 * old password against the model's current one, then that both new entries match, then that the
 * new one is not empty in DB mode. Only when all three checks pass does it close and pass the
 * event to the listener. Cancel always closes and passes its event on. The listener tells the two
 * apart by the action command "ok" or "cancel", and then reads the entries through PasswordModel.
 * The listener is taken at construction, so PasswordModel.setListener must run before createView.
 */
package com.privotix.security;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PasswordView extends ApplicationView implements ActionListener
{
    // Membervariablen
    
    JPasswordField passwordOld_;
    
    JPasswordField password1_;
        
    JPasswordField password2_;
    
    ActionListener actionListener_;
    
    public PasswordView(ApplicationModel model, ActionListener al)
    {
        // Fixed size, and the title bar has no close, minimize or maximize controls, so OK and
        // Cancel are the only way out.
        super(model);
        actionListener_ = al;
        setBackground(SystemColor.control);
        setClosable(false);
        setIconifiable(false);
        setMaximizable(false);
        setResizable(false);
        
        getContentPane().setLayout( new BorderLayout());
        
        Box labelBox = Box.createVerticalBox();
        Box fieldBox = Box.createVerticalBox();
        Box inputBox = Box.createHorizontalBox();
        JPanel buttonField = new JPanel();
        
        // The 10-pixel spacer in the label column matches the rigid areas in the field column, so
        // each label stays level with its field: old password, then the first entry, then the
        // second.
        JLabel dummy = new JLabel(""); //$NON-NLS-1$
        dummy.setMinimumSize( new Dimension(10, 10));
        dummy.setPreferredSize( new Dimension(10, 10));
        dummy.setMaximumSize( new Dimension(10, 10));
        labelBox.add(new JLabel( "   "+ //$NON-NLS-1$
                Messages.getString("PasswordView.0000")+":   ")); //$NON-NLS-1$ //$NON-NLS-2$
        labelBox.add(dummy);
        labelBox.add(new JLabel( "   "+ //$NON-NLS-1$
               Messages.getString("PasswordView.0001")+":   ")); //$NON-NLS-1$ //$NON-NLS-2$
        labelBox.add(Box.createRigidArea(new Dimension(10, 10)));
        labelBox.add(new JLabel( "   "+ //$NON-NLS-1$
               Messages.getString("PasswordView.0002")+":   ")); //$NON-NLS-1$ //$NON-NLS-2$
        
        this.passwordOld_ = new JPasswordField();
        this.password1_ = new JPasswordField();
        this.password2_ = new JPasswordField();
        // Preferred and maximum sizes are both set so the vertical box does not stretch the
        // fields.
        passwordOld_.setPreferredSize( new Dimension( 230,19));
        passwordOld_.setMaximumSize( new Dimension( 230,19));
        password1_.setPreferredSize( new Dimension( 230,19));
        password1_.setMaximumSize( new Dimension( 230,19));
        password2_.setPreferredSize( new Dimension( 230,19));
        password2_.setMaximumSize( new Dimension( 230,19));
        fieldBox.add(passwordOld_);
        fieldBox.add(Box.createRigidArea(new Dimension(10, 10)));
        fieldBox.add(password1_);
        fieldBox.add(Box.createRigidArea(new Dimension(10, 10)));
        fieldBox.add(password2_);
        inputBox.add(labelBox);
        inputBox.add(fieldBox);
        
    	JButton ok = new JButton( "  "+Messages.getString("PasswordView.0003")+"  "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	ok.setActionCommand("ok"); //$NON-NLS-1$
    	ok.addActionListener( this);
    	
    	JButton cancel = new JButton( Messages.getString("PasswordView.0004")); //$NON-NLS-1$
    	cancel.setActionCommand("cancel"); //$NON-NLS-1$
    	cancel.addActionListener( this);
    	
    	buttonField.add( ok);
    	buttonField.add( cancel);
    	
    	getContentPane().add(inputBox, BorderLayout.CENTER);
        getContentPane().add(buttonField, BorderLayout.SOUTH);
        // Pressing Enter runs the same checks as clicking OK.
        getRootPane().setDefaultButton(ok);
    }
    
    /**
     * getPassword returns a new array, so an empty field gives "" and never null.
     */
    public String getPasswordOld()
    {
        char[] pw = passwordOld_.getPassword();
        return new String(pw);
    }

    public String getPassword1()
    {
        char[] pw = password1_.getPassword();
        return new String(pw);
    }

    public String getPassword2()
    {
        char[] pw = password2_.getPassword();
        return new String(pw);
    }
    
    /**
     * Verarbeitet alle Action-Events dieser View.
     */
    public void actionPerformed( ActionEvent e)
    {
        String cmd = e.getActionCommand();
        // Only the commands "ok" and "cancel" are handled; any other command is ignored.
        if(cmd.equals( "ok")) ok( e); //$NON-NLS-1$
        if(cmd.equals( "cancel")) cancel( e); //$NON-NLS-1$
    }
    
    private void ok( ActionEvent e)
    {
       
        String pw1    = getPassword1();
        String pw2    = getPassword2();
        String pwdOld = getPasswordOld();
        
        // the old password must be the current one that the model holds (compared as stored:
        // an empty one stands as EMPTY_PWD, a missing one as empty)
        String current = ((PasswordModel)getModel()).getCurrentPassword();
        if( !Authenticator.encryptPwdLight(pwdOld).equals(Authenticator.encryptPwdLight(current)))
        {
            // Each failed check shows a warning titled with the model's title and leaves the view
            // open. Only the first failing check is reported.
            MTUtil.showMessageDialog(this, Messages.getString("PasswordView.0005"), defaultTitle(), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        }
        else if( !pw1.equals( pw2))
        {
            MTUtil.showMessageDialog(this, Messages.getString("PasswordView.0006"), defaultTitle(), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        }
        else if( ((PasswordModel)(getModel())).isDBMode() && 
                 pw1.length()==0)
        {
            MTUtil.showMessageDialog(this, Messages.getString("PasswordView.0007"), defaultTitle(), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        }
        else
        {
            try
            {
                // A refusal to close is ignored so the listener is still told.
                setClosed(true);
            }
            catch(Exception ex)
            {
            }
            // The listener receives the button's own event, so its action command is "ok".
            actionListener_.actionPerformed(e);
        }
    }
    
    private void cancel( ActionEvent e)
    {
   		try
        {
   		    // Cancel skips all checks.
   		    setClosed(true);
   		}
   		catch(Exception ex)
   		{
   		}
   		actionListener_.actionPerformed(e);
    }
    
    public String defaultTitle()
    {
        return ((PasswordModel)getModel()).getTitle();
    }
    

    /**
     * Methoden für die Größen-Bestimmung der View
     */
    public Point initialLocation()
    {
        // Centers the view in the top view, then lifts it 80 pixels, but never above 0. Example:
        // for 1024x768, x = (1024-290)/2 = 367 and y = (768-140)/2 - 80 = 234. For a height of
        // 300, y = 80 - 80 = 0.
        Dimension screenSize = getTopView().getSize();
        int x = ( screenSize.width - initialDimension().width) / 2;
        int y = ( screenSize.height - initialDimension().height) / 2;
        y = y-80>0? y-80: 0;
        return new Point( x, y);
    }

    public Dimension initialDimension()
    {
        return new Dimension( 290,140);
    }
    
    public boolean usesAlwaysDefaults()
    {
        return true;
    }
}
