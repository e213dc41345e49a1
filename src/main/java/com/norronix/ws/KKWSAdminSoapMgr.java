package com.norronix.ws;

import com.konakart.KonaKartVersion;
import com.norronix.app.KKAdminException;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains methods that relate to SOAP messages. It should not be called directly. The methods will be called transparently when web services
 * are called.
 */
public class KKWSAdminSoapMgr
{
    protected static Log log = LogFactory.getLog(KKWSAdminSoapMgr.class);

    /**
     * Called by the interface being exposed on the admin app
     * 
     * @return the store ID
     * @throws KKAdminException
     */
    public String getStoreId() throws KKAdminException
    {
        try
        {
            // The context belongs to the service call on the current thread. Without one, the call
            // below throws, and that is rethrown as a KKAdminException.
            MessageContext msgContext = MessageContext.getCurrentContext();
            SOAPHeader soapHeader = (SOAPHeader) msgContext.getCurrentMessage().getSOAPHeader();
            // A missing header, a missing storeId tag and an empty storeId tag all resolve to the
            // same default, "store1".
            if (soapHeader == null)
            {
                if (log.isInfoEnabled())
                {
                    log.info("No SOAP Header found");
                }
                return "store1";
            }

            if (log.isDebugEnabled())
            {
                log.debug("SOAPHeader = " + soapHeader.getAsString());
            }

            // Check that the storeId node exists
            NodeList nodeList = soapHeader.getElementsByTagName("storeId");
            if (nodeList.getLength() == 0)
            {
                if (log.isInfoEnabled())
                {
                    log.info("No storeId tag found in SOAP Header");
                    log.debug("SOAPHeader = " + soapHeader.getAsString());
                }
                return "store1";
            }

            // When there are several storeId tags, only the first is used.
            Node node = soapHeader.getElementsByTagName("storeId").item(0);
            // The store id is taken from the tag's first child node.
            Node storeValueNode = node.getFirstChild();

            if (storeValueNode == null)
            {
                if (log.isInfoEnabled())
                {
                    log.info("storeId tag found in SOAP Header but has null value");
                    log.debug("SOAPHeader = " + soapHeader.getAsString());
                }
                return "store1";
            }

            String storeId = storeValueNode.getNodeValue();

            if (log.isDebugEnabled())
            {
                log.debug("StoreId in SOAP Header = " + storeId);
            }
            return storeId;
        } catch (Exception e)
        {
            log.warn("Unexpected exception trying to retreive storeId from SOAP Header");
            throw new KKAdminException(e);
        }
    }

    /**
     * Called by the interface pointing to the admin app
     * 
     * @param impl
     *            engine interface to set value in
     * @param storeId
     *            the store id to set
     * @throws KKAdminException
     */
    public void addStoreIdTag(KKWSAdminIf impl, String storeId) throws KKAdminException
    {
        try
        {
            // inject the storeId into each SOAP call
            ((Stub) impl).setHeader("urn:KonaKartNamespace", "storeId", storeId);
        } catch (Exception e)
        {
            log.warn("Unexpected exception trying to set storeId in SOAP Header");
            throw new KKAdminException(e);
        }
    }

    /**
     * Called by the interface pointing to the admin app
     * 
     * @param impl
     *            engine interface to set value in
     * @param timeout
     *            the SOAP timeout in msecs
     * @throws KKAdminException
     */
    public void setSoapTimeout(KKWSAdminIf impl, int timeout) throws KKAdminException
    {
        try
        {
            if (log.isInfoEnabled())
            {
                log.info("Admin Web Services Timeout set to " + timeout + "msecs");
            }
            ((Stub) impl).setTimeout(timeout);
        } catch (Exception e)
        {
            log.warn("Unexpected exception trying to set SOAP timeout to " + timeout);
            throw new KKAdminException(e);
        }
    }

    /**
     * Called by the interface pointing to the admin app to regenerate a NorroNixException
     * 
     * @param af
     *            the AxisFault used to create a NorroNixException
     * @return a NorroNixException
     */
    public static KKAdminException createKKAdminExceptionFromAxisFault(AxisFault af)
    {
        // The code is the text between the first '[' and the next ']', e.g. "Failed [12] ..."
        // gives 12. A missing bracket pair, a null message, non-numeric text, or text equal to the
        // admin version number all leave the code at 0.
        String msg = af.getMessage();

        int exceptionCode = 0;

        if (msg != null)
        {
            // Get the exception code if there is one
            int openSquare = msg.indexOf('[');
            if (openSquare != -1)
            {
                int closeSquare = msg.indexOf(']', openSquare);
                if (closeSquare != -1)
                {
                    String theKKExceptionCodeString = msg.substring(openSquare + 1, closeSquare);

                    try
                    {
                        // If the exception reported is the full version number, we don't parse it
                        if (!theKKExceptionCodeString.equals(KonaKartVersion.KKADMIN_VERSION_NUMBER))
                        {
                            exceptionCode = Integer.parseInt(theKKExceptionCodeString);
                        }
                    } catch (NumberFormatException e)
                    {
                        log.warn("Problem converting exception code: '" + theKKExceptionCodeString + "' into an integer");
                    }
                }
            }

        }
        // The whole fault is wrapped so its details travel with the rebuilt exception.
        KKAdminException kkae = new KKAdminException(af);
        kkae.setCode(exceptionCode);
        return kkae;
    }
}
