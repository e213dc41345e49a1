/*
 * Decrypts an order's card fields in place and builds an encrypted copy of a credit card, both
 * through TripleDES with a string key. Decryption overwrites the order's own fields, while
 * encryption fills a new card and only reads the input. Any failure in either direction is
 * rethrown as a KKAdminException.
 */
package com.norronix.bl;

import com.konakart.util.TripleDES;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminOrder;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminMgrUtilsIf;

public class AdminMgrUtils implements AdminMgrUtilsIf {

    /**
     * Decrypts the Credit Card information
     * 
     * @param order
     * @throws KKAdminException
     */
    @Override
    public void decryptOrder(AdminOrder order) throws KKAdminException
    {
        try
        {
            // The key stored on the order decides whether anything is decrypted; a null or empty
            // key leaves every card field unchanged and throws nothing.
            String ek = order.getEncKey();

            if (ek != null && !ek.equals(""))
            {
                if (order.getCcExpires() != null)
                {
                    // Each field is decrypted only when present, so null fields stay null instead
                    // of reaching TripleDES.
                    order.setCcExpires(TripleDES.decrypt(ek, order.getCcExpires()));
                }

                if (order.getCcNumber() != null)
                {
                    order.setCcNumber(TripleDES.decrypt(ek, order.getCcNumber()));
                }

                if (order.getCcOwner() != null)
                {
                    order.setCcOwner(TripleDES.decrypt(ek, order.getCcOwner()));
                }

                if (order.getCcType() != null)
                {
                    order.setCcType(TripleDES.decrypt(ek, order.getCcType()));
                }

                if (order.getCcCVV() != null)
                {
                    order.setCcCVV(TripleDES.decrypt(ek, order.getCcCVV()));
                }
            }
        } catch (Exception e)
        {
            // The order is changed field by field, so fields decrypted before a failure keep their
            // decrypted values.
            throw new KKAdminException("Problems decrypting credit card details", e);
        }
    }
    
    /**
     * Encrypt the fields of the credit card with the encryption key provided
     * 
     * @param creditCard
     * @param ek
     * @return null if creditCard is null or ek is null or empty
     * @throws KKAdminException
     */
    @Override
    public AdminCreditCard encryptCreditCard(AdminCreditCard creditCard, String ek) throws KKAdminException
    {

        try
        {
            AdminCreditCard encCreditCard = new AdminCreditCard();

            // A null card or a null or empty key yields null rather than an exception, so callers
            // must check the result for null.
            if (creditCard == null)
            {
                return null;
            }

            if (ek == null || ek.length() == 0)
            {
                return null;
            }
            
            // Copy the credit card id  
            encCreditCard.setId(creditCard.getId());

            // Encrypt the credit card fields
            if (creditCard.getCcOwner() != null)
            {
                // The id is copied as plain text, while each non-null card field is encrypted;
                // null fields stay null on the copy.
                encCreditCard.setCcOwner(TripleDES.encrypt(ek, creditCard.getCcOwner()));
            }
            if (creditCard.getCcNumber() != null)
            {
                encCreditCard.setCcNumber(TripleDES.encrypt(ek, creditCard.getCcNumber()));
            }
            if (creditCard.getCcExpires() != null)
            {
                encCreditCard.setCcExpires(TripleDES.encrypt(ek, creditCard.getCcExpires()));
            }
            if (creditCard.getCcCVV() != null)
            {
                encCreditCard.setCcCVV(TripleDES.encrypt(ek, creditCard.getCcCVV()));
            }
            if (creditCard.getCcType() != null)
            {
                encCreditCard.setCcType(TripleDES.encrypt(ek, creditCard.getCcType()));
            }

            // The returned card is a new object, so the caller's card keeps its plain values.
            return encCreditCard;
        } catch (Exception e)
        {
            throw new KKAdminException("Problem encrypting credit card details", e);
        }
    }
}
