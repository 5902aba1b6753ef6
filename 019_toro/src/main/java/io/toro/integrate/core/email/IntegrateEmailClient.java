/*
 * Builds JavaMail receivers and senders from a single mail URL and uses them to fetch, send and
 * verify mail. The URL's protocol, user, password, host and port supply all connection settings,
 * and its scheme selects IMAP, POP3 or SMTP handling. The Spring context and bean factory injected
 * into this bean are passed on to each receiver it creates. Each receiving call builds a new
 * receiver and destroys it afterwards, and each sending call builds a new sender, so no connection
 * state is kept between calls.
 */
package io.toro.integrate.core.email;

import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.PropertiesManager;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.integration.mail.AbstractMailReceiver;
import org.springframework.integration.mail.ImapMailReceiver;
import org.springframework.integration.mail.Pop3MailReceiver;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

public class IntegrateEmailClient implements BeanFactoryAware, ApplicationContextAware, EmailClient {

    /**
     * Shared by subclasses because it is protected; here it only logs failures that are swallowed
     * rather than rethrown.
     */
    protected final ESBLogger logger = new ESBLogger(this.getClass());

    /**
     * Set by Spring through the Aware callbacks below; it must be present before any receiver is
     * built, because each receiver is handed this context and bean factory.
     */
    private ApplicationContext applicationContext;
    private BeanFactory beanFactory;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public AbstractMailReceiver getMailReceiver(String url, boolean deleteOnReceive) throws ToroException {
        return getMailReceiver(url, deleteOnReceive, false);
    }

    /**
     * Picks the receiver type from the scheme by prefix, so "imaps" takes the IMAP branch and then
     * also gets the SSL settings; "pop3s" works the same way. Any other scheme, or a URL without
     * one, fails with a ToroException. Debug output is turned on if any one of three sources asks
     * for it: the JVM system property, the application properties, or the debug argument.
     */
    public AbstractMailReceiver getMailReceiver(String url, boolean deleteOnReceive, boolean debug) throws ToroException {
        AbstractMailReceiver receiver;
        Properties props = new Properties();
        // URLName splits the string into protocol, user, password, host and port without opening a
        // connection.
        URLName uri = new URLName(url);
        String scheme = uri.getProtocol();

        if (StringUtils.isEmpty(scheme)) {
            throw new ToroException("No scheme defined in uri %s", url);
        }

        if (scheme.startsWith("imap")) {
            receiver = new ImapMailReceiver(url);
            if (scheme.startsWith("imaps")) {
                props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.setProperty("mail.imap.socketFactory.fallback", "false");
                props.setProperty("mail.store.protocol", "imaps");
                // These SMTP keys are applied to a receiver's session even though the receiver
                // itself only reads mail.
                props.setProperty("mail.smtp.auth", "true");
                props.setProperty("mail.smtp.starttls.enable","true");
            }
        } else if (scheme.startsWith("pop3")) {
            receiver = new Pop3MailReceiver(url);
            if (scheme.startsWith("pop3s")) {
                props.setProperty("mail.store.protocol", "pop3s");
                props.setProperty("mail.pop3s.auth", "true");
                props.setProperty("mail.pop3.starttls.enable","true");
                props.setProperty("mail.smtp.auth", "true");
                props.setProperty("mail.smtp.starttls.enable","true");
            }
        } else {
            throw new ToroException("Could not get mail receiver. No receiver of type %s", scheme);
        }

        // check for debug property
        if ("true".equals(System.getProperty("mail.debug"))
                ||"true".equals(PropertiesManager.getProperty("mail.debug"))
                || debug) {
            props.setProperty("mail.debug", "true");
        }

        receiver.setShouldDeleteMessages(deleteOnReceive);
        receiver.setBeanFactory(beanFactory);
        // The host name doubles as the receiver's bean name, so two URLs for the same host get the
        // same name.
        receiver.setBeanName(uri.getHost());
        receiver.setJavaMailProperties(props);

        receiver.setApplicationContext(applicationContext);
        // Must run after all the setters above, because it initializes the receiver from the
        // values they set.
        receiver.afterPropertiesSet();

        return receiver;
    }

    @Override
    public AbstractMailReceiver getMailReceiver(String url) throws ToroException {
        return getMailReceiver(url, false, false);
    }

    /**
     * No connection is opened here; JavaMailSenderImpl connects only when a message is sent.
     */
    @Override
    public JavaMailSender getMailSender(String url) throws ToroException {
        URLName uri = new URLName(url);

        JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
        mailSender.setProtocol(uri.getProtocol());
        mailSender.setUsername(uri.getUsername());
        mailSender.setPassword(uri.getPassword());
        mailSender.setHost(uri.getHost());
        if (uri.getPort() != -1) {
            mailSender.setPort(uri.getPort());
        }

        if ("smtps".equals(uri.getProtocol())) {
            mailSender.getJavaMailProperties().setProperty("mail.smtp.auth", "true");
            mailSender.getJavaMailProperties().setProperty("mail.smtp.starttls.enable", "true");
            mailSender.setProtocol("smtp");
        }

        // check for debug property
        if ("true".equals(System.getProperty("mail.debug"))
                ||"true".equals(PropertiesManager.getProperty("mail.debug"))) {
            mailSender.getJavaMailProperties().setProperty("mail.debug", "true");
        }

        return mailSender;
    }

    @Override
    public Message[] receiveMail(String url, boolean delete) throws ToroException {
        return receiveMail(url, delete, false);
    }

    /**
     * The receiver is destroyed in the finally block on both success and failure. An error during
     * destroy is only logged, so it never replaces the returned messages or the exception already
     * being thrown.
     */
    public Message[] receiveMail(String url, boolean delete, boolean debug) throws ToroException {
        AbstractMailReceiver receiver = getMailReceiver(url, delete, debug);
        try {
            return receiver.receive();
        } catch (MessagingException e) {
            // Only the message text is kept, so the original MessagingException and its stack
            // trace are not passed on.
            throw new ToroException(e.getMessage());
        } finally {
            try {
                receiver.destroy();
            } catch (Exception ex) {
                logger.error("Error closing mail receiver", ex);
            }
        }
    }

    /**
     * Any of the to, cc and bcc arrays may be null and is then skipped. If an address list is
     * rejected, the error names which list it was; any other mail error is wrapped with its cause.
     * The body is always sent as HTML.
     */
    @Override
    public void sendMail(String url, String from, String[] to, String[] cc, String[] bcc, String subject, String text, List<DataSource> attachments) throws ToroException {
        JavaMailSender mailSender = getMailSender(url);
        MimeMessage mimeMessage = mailSender.createMimeMessage();

        try {
            // The true flag builds a multipart message, which addAttachment needs; a plain
            // single-part message cannot carry attachments.
            MimeMessageHelper msgHelper = new MimeMessageHelper(mimeMessage, true);
            msgHelper.setFrom(from);
            try {
                if (to != null) {
                    msgHelper.setTo(to);
                }
            } catch (MessagingException ex) {
                throw new ToroException("Error setting to addresses", ex);
            }
            try {
                if (cc != null) {
                    msgHelper.setCc(cc);
                }
            } catch (MessagingException ex) {
                throw new ToroException("Error setting CC addresses", ex);
            }
            try {
                if (bcc != null) {
                    msgHelper.setBcc(bcc);
                }
            } catch (MessagingException ex) {
                throw new ToroException("Error setting BCC addresses", ex);
            }
            msgHelper.setSubject(subject);
            msgHelper.setText(text, true);
            if (attachments != null) {
                Iterator<DataSource> iter = attachments.iterator();
                while (iter.hasNext()) {
                    DataSource attachment = iter.next();
                    // Each attachment's file name in the message comes from its DataSource's
                    // getName.
                    msgHelper.addAttachment(attachment.getName(), attachment);
                }
            }
            mailSender.send(mimeMessage);
        } catch (MessagingException e) {
            throw new ToroException(e);
        }
    }

    @Override
    public void sendMail(String url, String from, String[] to, String subject, String text) throws ToroException {
        // This overload and the ones below only fill the missing cc, bcc or attachments arguments
        // with null and delegate to the full String-array version.
        sendMail(url, from, to, subject, text, null);
    }

    @Override
    public void sendMail(String url, String from, String[] to, String subject, String text, List<DataSource> attachments) throws ToroException {
        sendMail(url, from, to, null, null, subject, text, attachments);
    }

    @Override
    public void sendMail(String url, String from, String[] to, String[] cc, String subject, String text, List<DataSource> attachments) throws ToroException {
        sendMail(url, from, to, cc, null, subject, text, attachments);
    }

    @Override
    public void sendMail(String url, String from, String[] to, String[] cc, String subject, String text) throws ToroException {
        sendMail(url, from, to, cc, null, subject, text, null);
    }

    @Override
    public void sendMail(String url, String from, String[] to, String[] cc, String[] bcc, String subject, String text) throws ToroException {
        sendMail(url, from, to, cc, bcc, subject, text, null);
    }

    /**
     * Unlike the String-array version, to is passed to the helper without a null check, and the
     * caller chooses whether the body is HTML or plain text.
     */
    @Override
    public void sendMail(String url, String from, InternetAddress[] to, InternetAddress[] cc, InternetAddress[] bcc, String subject, String text, List<DataSource> attachments, boolean isHtml) throws ToroException {
        JavaMailSender mailSender = getMailSender(url);
        MimeMessage mimeMessage = mailSender.createMimeMessage();

        try {
            MimeMessageHelper msgHelper = new MimeMessageHelper(mimeMessage, true);
            msgHelper.setFrom(from);
            msgHelper.setTo(to);
            if (cc != null) {
                msgHelper.setCc(cc);
            }
            if (bcc != null) {
                msgHelper.setBcc(bcc);
            }
            msgHelper.setSubject(subject);
            msgHelper.setText(text, isHtml);
            if (attachments != null) {
                Iterator<DataSource> iter = attachments.iterator();
                while (iter.hasNext()) {
                    DataSource attachment = iter.next();
                    msgHelper.addAttachment(attachment.getName(), attachment);
                }
            }
            mailSender.send(mimeMessage);
        } catch (MessagingException e) {
            throw new ToroException(e.getMessage());
        }
    }

    /**
     * Reaches AbstractMailReceiver's non-public openSession and connectStoreIfNecessary through
     * reflection, which forces a real login to the server. The result is true only if both calls
     * succeed. Any failure, including a wrong method name or a rejected login, is logged and
     * returns false rather than throwing.
     */
    @Override
    public boolean validateCredentials(String url) throws ToroException {
        AbstractMailReceiver mr = getMailReceiver(url);

        try {
            Method method = AbstractMailReceiver.class.getDeclaredMethod("openSession");
            method.setAccessible(true);
            method.invoke(mr, null);

            method = AbstractMailReceiver.class.getDeclaredMethod("connectStoreIfNecessary");
            method.setAccessible(true);
            method.invoke(mr, null);

            mr.destroy();
            return true;
        } catch (Exception ex) {
            logger.error("Error validating email credentials", ex);
        }

        return false;
    }

}
