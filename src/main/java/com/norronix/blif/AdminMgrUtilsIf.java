package com.norronix.blif;

import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminOrder;
import com.norronix.app.KKAdminException;

/**
 * Helpers for encrypted order data. decryptOrder returns nothing, so it acts on the order passed
 * in. encryptCreditCard uses the given key and returns the encrypted card.
 */
public interface AdminMgrUtilsIf
{

    /**
     * Decrypts the order passed in
     * 
     * @param order
     * @throws KKAdminException
     */
    public void decryptOrder(AdminOrder order) throws KKAdminException;

    /**
     * Uses the key to encrypt the credit card
     * 
     * @param cc
     * @param encryptionKey
     * @return Returns the encrypted credit card
     * @throws KKAdminException
     */
    public AdminCreditCard encryptCreditCard(AdminCreditCard cc, String encryptionKey) throws KKAdminException;
}
