/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import com.konakart.app.EmailTemplate;
import com.konakart.app.KKException;
import com.konakart.util.PropertyFileFinder;
import com.konakart.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends one mail through the SMTP server of its EmailConfig with javax.mail. The mail is set up
 * with the setters and sent by sendMail, or set up and sent in one call by sendHTML or sendText.
 * Content type 1 is HTML and 2 is text.
 */
public class Emailer
{
    protected static Log log = LogFactory.getLog(Emailer.class);

    private final EmailConfig config;

    private String defaultBccEmails;

    private String bccEmails;

    private boolean doBlindCopy = false;

    private Address fromAddress;

    private Address replyToAddress;

    private String toAddressString;

    private String subject;

    private String content;

    private boolean html = false;

    private String attachmentFullFilename;

    private String attachmentFriendlyName;

    private boolean deleteAttachmentFileAfterSend = false;

    /**
     * @param config
     *            the SMTP server and the default sender, reply-to and blind copy addresses
     */
    public Emailer(EmailConfig config)
    {
        this.config = config;
        this.fromAddress = config.getFromAddress();
        this.replyToAddress = config.getReplyToAddress();
    }

    /**
     * Decides whether a text is HTML or plain text.
     * 
     * @param subjectAndBody
     *            the merged template, or the message
     * @param templateName
     *            the name of the template, or the subject
     * @return 1 if the text holds an html element, otherwise 2
     */
    public static int getContentTypeOfTemplate(String subjectAndBody, String templateName)
    {
        if (subjectAndBody != null && subjectAndBody.toLowerCase(Locale.ROOT).contains("<html"))
        {
            return 1;
        }
        return 2;
    }

    /**
     * Splits a merged template into its subject, the first line that is not blank, and its body,
     * the lines after it.
     * 
     * @param subjectAndBody
     *            the merged template
     * @param templateName
     *            the name of the template
     * @param contentType
     *            1 for HTML, 2 for text; the body is kept as it is for both
     * @return the subject and body
     * @throws KKException
     *             if there is no text
     */
    public static EmailTemplate getSubjectAndBody(String subjectAndBody, String templateName,
            int contentType) throws KKException
    {
        if (subjectAndBody == null)
        {
            throw new KKException("The template " + templateName + " gave no text");
        }
        String text = subjectAndBody.stripLeading();
        int nl = text.indexOf('\n');
        if (nl < 0)
        {
            return new EmailTemplate(text.trim(), "");
        }
        return new EmailTemplate(text.substring(0, nl).trim(), text.substring(nl + 1));
    }

    /**
     * Sends an HTML mail from the configured sender.
     * 
     * @param to
     *            comma separated recipients
     * @param subject
     * @param htmlContent
     * @param blindCopy
     *            true to send blind copies
     * @param bcc
     *            the addresses of the blind copies, or null for the default ones
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendHTML(String to, String subject, String htmlContent, boolean blindCopy,
            String bcc, boolean async) throws Exception
    {
        sendHTML(to, null, subject, htmlContent, blindCopy, bcc, async);
    }

    /**
     * Sends an HTML mail.
     * 
     * @param to
     *            comma separated recipients
     * @param from
     *            the sender, or null or empty for the configured one
     * @param subject
     * @param htmlContent
     * @param blindCopy
     *            true to send blind copies
     * @param bcc
     *            the addresses of the blind copies, or null for the default ones
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendHTML(String to, String from, String subject, String htmlContent,
            boolean blindCopy, String bcc, boolean async) throws Exception
    {
        if (!Utils.isBlank(from))
        {
            setFromAddressFromString(from);
        }
        setContentHTML(htmlContent);
        send(to, subject, blindCopy, bcc, async);
    }

    /**
     * Sends an HTML mail with an attachment.
     * 
     * @param to
     *            comma separated recipients
     * @param subject
     * @param htmlContent
     * @param blindCopy
     *            true to send blind copies
     * @param attachFullFilename
     *            the path of the file to attach, or null
     * @param attachFriendlyName
     *            the file name the recipient sees, or null for the name of the file
     * @param deleteAttachmentAfterSend
     *            true to delete the file once the mail is sent
     * @param bcc
     *            the addresses of the blind copies, or null for the default ones
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendHTML(String to, String subject, String htmlContent, boolean blindCopy,
            String attachFullFilename, String attachFriendlyName, boolean deleteAttachmentAfterSend,
            String bcc, boolean async) throws Exception
    {
        setAttachmentFullFilename(attachFullFilename);
        setAttachmentFriendlyName(attachFriendlyName);
        setDeleteAttachmentFileAfterSend(deleteAttachmentAfterSend);
        sendHTML(to, null, subject, htmlContent, blindCopy, bcc, async);
    }

    /**
     * Sends a text mail from the configured sender.
     * 
     * @param to
     *            comma separated recipients
     * @param subject
     * @param text
     * @param blindCopy
     *            true to send blind copies
     * @param bcc
     *            the addresses of the blind copies, or null for the default ones
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendText(String to, String subject, String text, boolean blindCopy, String bcc,
            boolean async) throws Exception
    {
        sendText(to, null, null, subject, text, blindCopy, bcc, async);
    }

    /**
     * Sends a text mail.
     * 
     * @param to
     *            comma separated recipients
     * @param from
     *            the sender, or null or empty for the configured one
     * @param replyTo
     *            the reply-to address, or null or empty for the configured one
     * @param subject
     * @param text
     * @param blindCopy
     *            true to send blind copies
     * @param bcc
     *            the addresses of the blind copies, or null for the default ones
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendText(String to, String from, String replyTo, String subject, String text,
            boolean blindCopy, String bcc, boolean async) throws Exception
    {
        if (!Utils.isBlank(from))
        {
            setFromAddressFromString(from);
        }
        if (!Utils.isBlank(replyTo))
        {
            setReplyToAddressFromString(replyTo);
        }
        setContentText(text);
        send(to, subject, blindCopy, bcc, async);
    }

    private void send(String to, String subj, boolean blindCopy, String bcc, boolean async)
            throws Exception
    {
        setToAddressFromString(to);
        setSubject(subj);
        setDoBlindCopy(blindCopy);
        setBccEmails(bcc);
        sendMail(async);
    }

    /**
     * Sends the mail set up by the setters. The message is built at once, so a bad address fails
     * here; with async the SMTP conversation runs on a thread of its own and a failure there is
     * logged.
     * 
     * @param async
     *            true to send on a thread of its own
     * @throws Exception
     */
    public void sendMail(boolean async) throws Exception
    {
        final Session session = getSession();
        final MimeMessage msg = createMessage(session);
        if (!async)
        {
            transmit(session, msg);
            return;
        }
        Thread t = new Thread(() -> {
            try
            {
                transmit(session, msg);
            } catch (Exception e)
            {
                log.warn("Failed to send the mail to " + toAddressString, e);
            }
        }, "Emailer");
        t.start();
    }

    private Session getSession()
    {
        Properties props = new Properties();
        String fileName = config.getMailPropertiesFileName();
        if (!Utils.isBlank(fileName))
        {
            try (InputStream in = PropertyFileFinder.findPropertiesURL(fileName).openStream())
            {
                props.load(in);
            } catch (Exception e)
            {
                log.warn("Mail properties file " + fileName + " not read : " + e.getMessage());
            }
        }
        props.put("mail.smtp.host", config.getSmtpServer());
        props.put("mail.smtp.port", config.getSmtpPort().trim());
        props.put("mail.smtp.auth", String.valueOf(config.isAuthenticateServer()));
        props.put("mail.smtp.starttls.enable", String.valueOf(config.isStartTLS()));
        Session session = Session.getInstance(props);
        session.setDebug(config.isDebugEmail());
        return session;
    }

    private MimeMessage createMessage(Session session) throws Exception
    {
        MimeMessage msg = new MimeMessage(session);
        if (fromAddress != null)
        {
            msg.setFrom(fromAddress);
        }
        if (replyToAddress != null)
        {
            msg.setReplyTo(new Address[] { replyToAddress });
        }
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddressString));
        if (doBlindCopy)
        {
            String bcc = !Utils.isBlank(bccEmails) ? bccEmails
                    : !Utils.isBlank(defaultBccEmails) ? defaultBccEmails : config.getBccEmails();
            if (!Utils.isBlank(bcc))
            {
                msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
            }
        }
        msg.setSubject(subject, "UTF-8");
        msg.setSentDate(new Date());
        String text = (content == null) ? "" : content;
        String subtype = html ? "html" : "plain";
        if (Utils.isBlank(attachmentFullFilename))
        {
            msg.setText(text, "UTF-8", subtype);
        } else
        {
            MimeBodyPart body = new MimeBodyPart();
            body.setText(text, "UTF-8", subtype);
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.attachFile(attachmentFullFilename);
            if (!Utils.isBlank(attachmentFriendlyName))
            {
                attachment.setFileName(attachmentFriendlyName);
            }
            MimeMultipart mp = new MimeMultipart();
            mp.addBodyPart(body);
            mp.addBodyPart(attachment);
            msg.setContent(mp);
        }
        msg.saveChanges();
        return msg;
    }

    private void transmit(Session session, MimeMessage msg) throws Exception
    {
        boolean auth = config.isAuthenticateServer();
        Transport transport = session.getTransport("smtp");
        try
        {
            transport.connect(config.getSmtpServer(), Integer.parseInt(config.getSmtpPort().trim()),
                    auth ? config.getSmtpUsername() : null, auth ? config.getSmtpPassword() : null);
            transport.sendMessage(msg, msg.getAllRecipients());
        } finally
        {
            transport.close();
        }
        if (log.isDebugEnabled())
        {
            log.debug("Sent the mail '" + subject + "' to " + toAddressString);
        }
        if (deleteAttachmentFileAfterSend && !Utils.isBlank(attachmentFullFilename))
        {
            new File(attachmentFullFilename).delete();
        }
    }

    /**
     * @param defaultBccEmails
     *            the addresses that receive blind copies when no others are given
     */
    public void setDefaultBccEmails(String defaultBccEmails)
    {
        this.defaultBccEmails = defaultBccEmails;
    }

    /**
     * @param bccEmails
     *            the addresses that receive blind copies of this mail
     */
    public void setBccEmails(String bccEmails)
    {
        this.bccEmails = bccEmails;
    }

    /**
     * @param doBlindCopy
     *            true to send blind copies
     */
    public void setDoBlindCopy(boolean doBlindCopy)
    {
        this.doBlindCopy = doBlindCopy;
    }

    /**
     * @param from
     *            the sender
     * @throws Exception
     *             if the address is not valid
     */
    public void setFromAddressFromString(String from) throws Exception
    {
        this.fromAddress = new InternetAddress(from);
    }

    /**
     * @param replyTo
     *            the reply-to address
     * @throws Exception
     *             if the address is not valid
     */
    public void setReplyToAddressFromString(String replyTo) throws Exception
    {
        this.replyToAddress = new InternetAddress(replyTo);
    }

    /**
     * @param to
     *            comma separated recipients
     */
    public void setToAddressFromString(String to)
    {
        this.toAddressString = to;
    }

    /**
     * @param subject
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * @param htmlContent
     *            the content, sent as HTML
     */
    public void setContentHTML(String htmlContent)
    {
        this.content = htmlContent;
        this.html = true;
    }

    /**
     * @param text
     *            the content, sent as plain text
     */
    public void setContentText(String text)
    {
        this.content = text;
        this.html = false;
    }

    /**
     * @param attachmentFullFilename
     *            the path of the file to attach, or null
     */
    public void setAttachmentFullFilename(String attachmentFullFilename)
    {
        this.attachmentFullFilename = attachmentFullFilename;
    }

    /**
     * @param attachmentFriendlyName
     *            the file name the recipient sees
     */
    public void setAttachmentFriendlyName(String attachmentFriendlyName)
    {
        this.attachmentFriendlyName = attachmentFriendlyName;
    }

    /**
     * @param deleteAttachmentFileAfterSend
     *            true to delete the attached file once the mail is sent
     */
    public void setDeleteAttachmentFileAfterSend(boolean deleteAttachmentFileAfterSend)
    {
        this.deleteAttachmentFileAfterSend = deleteAttachmentFileAfterSend;
    }
}
