package io.toro.integrate.core.email;

import io.toro.integrate.core.exception.ToroException;

import java.util.List;

import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;

import org.springframework.integration.mail.AbstractMailReceiver;
import org.springframework.mail.javamail.JavaMailSender;

/**
 * Sends and receives mail through the accounts given as URLs
 * ({@code smtp://user:password@host:port}, {@code imap://...}, {@code pop3://...}).
 */
public interface EmailClient {

    AbstractMailReceiver getMailReceiver(String url, boolean deleteOnReceive) throws ToroException;

    AbstractMailReceiver getMailReceiver(String url) throws ToroException;

    JavaMailSender getMailSender(String url) throws ToroException;

    Message[] receiveMail(String url, boolean delete) throws ToroException;

    void sendMail(String url, String from, String[] to, String[] cc, String[] bcc, String subject, String text, List<DataSource> attachments) throws ToroException;

    void sendMail(String url, String from, String[] to, String subject, String text) throws ToroException;

    void sendMail(String url, String from, String[] to, String subject, String text, List<DataSource> attachments) throws ToroException;

    void sendMail(String url, String from, String[] to, String[] cc, String subject, String text, List<DataSource> attachments) throws ToroException;

    void sendMail(String url, String from, String[] to, String[] cc, String subject, String text) throws ToroException;

    void sendMail(String url, String from, String[] to, String[] cc, String[] bcc, String subject, String text) throws ToroException;

    void sendMail(String url, String from, InternetAddress[] to, InternetAddress[] cc, InternetAddress[] bcc, String subject, String text, List<DataSource> attachments, boolean isHtml) throws ToroException;

    boolean validateCredentials(String url) throws ToroException;
}
