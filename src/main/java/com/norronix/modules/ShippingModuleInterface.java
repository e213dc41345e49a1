package com.norronix.modules;

import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.norronix.app.AdminOrder;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Defines the interface for shipping modules<br>
 */
public interface ShippingModuleInterface extends ModuleInterface
{
    /**
     * Exports an order for shipping.
     * 
     * @param order
     *            the order to export
     * @param options
     *            the export options
     * @param adminEng
     *            the admin engine
     * @return Returns the response of the export
     * @throws KKAdminException
     */
    public ExportOrderResponse exportOrderForShipping(AdminOrder order, ExportOrderOptions options,
            KKAdminIf adminEng) throws KKAdminException;
}
