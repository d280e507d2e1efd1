/*
 * Gives JavaMail the fixed user name and password passed to the constructor each time a mail
 * session asks for credentials.
 */
package com.privotix.security;

import javax.mail.PasswordAuthentication;

public class MailboxAuthenticator extends javax.mail.Authenticator
{
    String username_;
    String password_;
    
    public MailboxAuthenticator( String username, String password)
    {
        username_ = username;
        password_ = password;
    }

    protected PasswordAuthentication getPasswordAuthentication()
    {
        return new PasswordAuthentication( username_, password_);
    }

}
