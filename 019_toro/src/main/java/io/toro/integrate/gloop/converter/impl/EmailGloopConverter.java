/*
 * Turns JavaMail messages, activation data sources and addresses into GloopModels. Message
 * conversion reuses the address conversion for the TO, CC, BCC, from and reply-to lists. For MIME
 * messages it parses the MIME structure, converts each attachment with the data-source conversion,
 * and takes the HTML body in preference to plain text. Failures in message conversion surface as
 * unchecked exceptions, because convertTo declares none.
 */
package io.toro.integrate.gloop.converter.impl;

import io.toro.gloop.object.builder.GloopModelBuilder;
import io.toro.gloop.object.converter.GloopObjectConverter;
import io.toro.gloop.object.property.GloopModel;

import java.io.IOException;

import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.util.MimeMessageParser;
import org.springframework.stereotype.Component;

@Component
public class EmailGloopConverter implements GloopObjectConverter {

    /**
     * Accepts only targets that can hold a GloopModel (GloopModel or a supertype), and only
     * sources that are Message, DataSource or Address subtypes.
     */
    public boolean supports(Class from, Class to) {
        //We only support model conversion
        if (to.isAssignableFrom(GloopModel.class)) {
            if (Message.class.isAssignableFrom(from)) {
                return true;
            }
            if (DataSource.class.isAssignableFrom(from)) {
                return true;
            }
            if (Address.class.isAssignableFrom(from)) {
                return true;
            }
        }
        return false;
    }

    public Object convertTo(Object object, Class targetType) {
        // The checks run in order and the first matching type wins; an object of any other type
        // yields null.
        if (object instanceof Message) {
            return convertMessage((Message) object);
        }
        if (object instanceof DataSource) {
            return convertDataSource((DataSource) object);
        }
        if (object instanceof Address) {
            return convertAddress((Address) object);
        }
        return null;
    }

    /**
     * Every address records its type. The address and personal name are added only for
     * InternetAddress, so other Address subclasses produce a model holding just the type.
     */
    private GloopModel convertAddress(Address address) {
        GloopModel model = GloopModelBuilder.New("address").reference("io.toro.integrate.email.Address").build();
        model.put("type", address.getType());
        if (address instanceof InternetAddress) {
            InternetAddress internetAddress = (InternetAddress) address;
            model.put("address", internetAddress.getAddress());
            model.put("personal", internetAddress.getPersonal());
        }

        return model;
    }

    /**
     * Streams are put into the model as stream objects, not as read bytes. An IOException from
     * either getter leaves that field unset, so consumers must cope with a missing "inputStream"
     * or "outputStream".
     */
    private GloopModel convertDataSource(javax.activation.DataSource dataSource) {
        GloopModel model = GloopModelBuilder.New("dataSource").reference("io.toro.integrate.email.DataSource").build();
        model.put("contentType", dataSource.getContentType());
        model.put("name", dataSource.getName());
        try {
            model.put("inputStream", dataSource.getInputStream());
        } catch (IOException e) {
            //Do nothing. Not supported
        }
        try {
            // Opening a file output stream truncates the file, so file sources expose no output stream.
            if (!(dataSource instanceof FileDataSource)) {
                model.put("outputStream", dataSource.getOutputStream());
            }
        } catch (IOException e) {
            //Do nothing. Not supported
        }

        return model;

    }

    /**
     * Addresses are appended in array order. A null array, as getRecipients returns when a header
     * is absent, adds nothing.
     */
    private void parseAddresses(GloopModel addressesModel, Address[] addresses) throws MessagingException {
        if (addresses != null) {
            for (Address address : addresses) {
                addressesModel.leftShift(convertAddress(address));
            }

        }
    }

    /**
     * Fills the address lists first, then subject and content type, then attachments and body. Any
     * checked exception (MessagingException, IOException) is rethrown wrapped in a
     * RuntimeException, while runtime exceptions pass through unchanged.
     */
    private GloopModel convertMessage(Message message) {
        GloopModel model = GloopModelBuilder.New("message").reference("io.toro.integrate.email.Message").build();

        try {

            parseAddresses((GloopModel) model.get("to"), message.getRecipients(Message.RecipientType.TO));
            parseAddresses((GloopModel) model.get("cc"), message.getRecipients(Message.RecipientType.CC));
            parseAddresses((GloopModel) model.get("bcc"), message.getRecipients(Message.RecipientType.BCC));
            parseAddresses((GloopModel) model.get("from"), message.getFrom());
            parseAddresses((GloopModel) model.get("replyTo"), message.getReplyTo());

            model.put("subject", message.getSubject());
            model.put("contentType", message.getContentType());

            if (message instanceof MimeMessage) {
                // MimeMessageParser.parse() walks the MIME parts once and returns the same parser.
                // Its attachment list and body accessors are valid only after this call.
                MimeMessageParser parser = new MimeMessageParser((MimeMessage) message).parse();
                if (parser.getAttachmentList() != null) {
                    GloopModel attachmentsModel = (GloopModel) model.get("attachments");
                    for (javax.activation.DataSource dataSource : parser.getAttachmentList()) {
                        attachmentsModel.leftShift(convertDataSource(dataSource));
                    }
                }

                // When a message carries both an HTML part and a plain-text part, the HTML part
                // becomes "body".
                if (parser.hasHtmlContent()) {
                    model.put("body", parser.getHtmlContent());
                } else {
                    model.put("body", parser.getPlainContent());
                }
            } else {
                // For non-MIME messages the content object is stored as it is, and the raw input
                // stream is used only when the content is null.
                if (message.getContent() != null) {
                    model.put("body", message.getContent());
                } else if (message.getInputStream() != null) {
                    model.put("body", message.getInputStream());
                }
            }

            return model;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RuntimeException(e);
            }
        }
    }
}
