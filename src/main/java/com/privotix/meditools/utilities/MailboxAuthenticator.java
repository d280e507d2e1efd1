/*
 * Supplies a fixed user name and password to JavaMail whenever a mail session asks this
 * authenticator for credentials. The pair is given once in the constructor and returned for every
 * request.
 */
package com.privotix.meditools.utilities;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class MailboxAuthenticator extends Authenticator {
    String username_;
    String password_;

    public MailboxAuthenticator(String username, String password) {
        username_ = username;
        password_ = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username_, password_);
    }
}
