/*
 * Base for shipping modules: beyond the prefix, type 2, key stub and toString shared with the
 * other module bases, it offers helpers that subclasses use when exporting orders.
 * getOrderExportBase reads the base directory through getConfigVariable and builds a per-store,
 * per-module path. getWeightOfOrder totals product weights, and getAdminOrderMgr hands out an
 * order manager. The configuration and order-manager helpers take the admin engine and wrap any
 * failure in KKAdminException.
 */
package com.norronix.modules;

import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.app.KKException;
import com.konakart.util.FileUtils;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.bl.AdminMgrFactory;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;

import java.io.File;
import java.math.BigDecimal;

import org.apache.torque.TorqueException;

/**
 * Parent class of the shipping modules. <br>
 * <br>
 */
public class ShippingModule extends Module implements ShippingModuleInterface
{
    private static String classPrefix = "com.norronix.modules.shipping.";

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.Module#getClassPrefix()
     */
    public String getClassPrefix()
    {
        return classPrefix;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.Module#getModuleType()
     */
    public int getModuleType()
    {
        return ModuleInterface.MODULE_TYPE_SHIPPING;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ModuleInterface#getConfigKeyStub()
     */
    public String getConfigKeyStub()
    {
        if (this.configKeyStub != null)
        {
            return configKeyStub;
        } else
        {
            // The default stub is MODULE_SHIPPING, built from Module's MODULE; a stub set
            // explicitly is returned unchanged.
            return super.getConfigKeyStub() + "_SHIPPING";
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Shipping Module: title=" + this.getModuleTitle() + "  type="
                + this.getModuleType() + "  ");
        sb.append("keys = {");
        try
        {
            // A KKException from getKeys is printed and the string is still closed with a brace.
            if (this.getKeys() != null)
            {
                for (int k = 0; k < getKeys().length; k++)
                {
                    if (k > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(getKeys()[k]);
                }
            }
        } catch (KKException e)
        {
            e.printStackTrace();
        }
        sb.append("}\n");
        
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.modules.ShippingModuleInterface#exportOrderForShipping(com.norronix.app.AdminOrder,
     * com.konakart.app.ExportOrderOptions, com.norronix.appif.KKAdminIf)
     */
    public ExportOrderResponse exportOrderForShipping(AdminOrder order,
            ExportOrderOptions options, KKAdminIf adminEng) throws KKAdminException
    {
        // Code 2 with this text is the answer a caller gets unless a subclass overrides the
        // export; nothing is written.
        ExportOrderResponse response = new ExportOrderResponse();
        response.setCode(2);
        response
                .setConfirmationText("The exportOrderForShipping() method has not been implemented in your shipping module.");
        return response;
    }

    /**
     * @param order
     * @return the total weight of the order
     */
    protected BigDecimal getWeightOfOrder(AdminOrder order)
    {

        // A null order, or one with no products, weighs 0.0.
        if (order == null)
        {
            return new BigDecimal("0.0");
        }

        if ((order.getOrderProducts() == null) || (order.getOrderProducts().length == 0))
        {
            return new BigDecimal("0.0");
        }

        BigDecimal wt = new BigDecimal("0.0");

        // getOrderProducts is read again on each pass; the length check above guarantees at least
        // one product.
        for (int op = 0; op < order.getOrderProducts().length; op++)
        {
            AdminOrderProduct orderProd = order.getOrderProducts()[op];
            // Products with no weight add nothing. Each other line adds weight times quantity:
            // weights 1.5 and 0.25 with quantities 2 and 4 give 3.0 + 1.00 = 4.00, the scale
            // following BigDecimal multiplication and addition.
            if (orderProd.getWeight() != null)
            {
                BigDecimal qty = new BigDecimal(orderProd.getQuantity());
                BigDecimal totWeight = orderProd.getWeight().multiply(qty);
                wt = wt.add(totWeight);
            }
        }

        return wt;
    }

    /**
     * Calculate the base directory where the shipping module should write orders for export
     * 
     * @param adminEng
     * @return the directory
     * @throws KKAdminException
     */
    protected String getOrderExportBase(KKAdminIf adminEng) throws KKAdminException
    {
        String exportOrderBaseDirStr = getConfigVariable(adminEng, "EXPORT_ORDERS_BASE_DIRECTORY");

        // MODULE_TYPE_SHIPPING is the int 2, so the path reads base, storeId, 2, module code,
        // joined by FileUtils.FILE_SEPARATOR with one at the end; with separator /, base /exports,
        // store store1 and code ups give /exports/store1/2/ups/.
        String exportBaseDir = exportOrderBaseDirStr + FileUtils.FILE_SEPARATOR + adminEng.getEngConf().getStoreId()
                + FileUtils.FILE_SEPARATOR + ModuleInterface.MODULE_TYPE_SHIPPING + FileUtils.FILE_SEPARATOR
                + getModuleCode() + FileUtils.FILE_SEPARATOR;

        File exportBase = new File(exportBaseDir);
        // Creates the directory and any missing parents so callers can write files straight into
        // it.
        exportBase.mkdirs();

        return exportBaseDir;
    }

    /**
     * Obtains the requested configuration value
     * 
     * @param adminEng
     * @param key
     * @return the requested configuration variable
     * @throws KKAdminException
     */
    protected String getConfigVariable(KKAdminIf adminEng, String key) throws KKAdminException
    {
        AdminMgrFactory factory = new AdminMgrFactory(adminEng);
        AdminConfigurationMgrIf configMgr;

        try
        {
            // Any failure creating the manager is rethrown as KKAdminException, keeping only the
            // message.
            configMgr = factory.getAdminConfigMgr(false);
        } catch (Exception e)
        {
            throw new KKAdminException("Exception trying to create an AdminConfigurationMgr: "
                    + e.getMessage());
        }

        String configStr;
        try
        {
            // Torque and DataSet errors from the lookup are both converted to KKAdminException
            // with the same message prefix.
            configStr = configMgr.getConfigurationValue(key);
        } catch (TorqueException e)
        {
            throw new KKAdminException("Exception trying to read a configuration variable: "
                    + e.getMessage());
        } catch (DataSetException e)
        {
            throw new KKAdminException("Exception trying to read a configuration variable: "
                    + e.getMessage());
        }

        // A key missing from the database raises an exception, so callers never receive null.
        if (configStr == null)
        {
            throw new KKAdminException("The configuration variable " + key
                    + " is not defined in the database");
        }

        return configStr;
    }

    /**
     * Creates an AdminOrderMgr
     * @param adminEng
     * @return the order mgr
     * @throws KKAdminException
     */
    protected AdminOrderMgrIf getAdminOrderMgr(KKAdminIf adminEng) throws KKAdminException
    {
        AdminMgrFactory factory = new AdminMgrFactory(adminEng);

        try
        {
            // Construction failures surface as KKAdminException with the original message
            // appended.
            AdminOrderMgrIf orderMgr = factory.getAdminOrderMgr(true);
            return orderMgr;
        } catch (Exception e)
        {
            throw new KKAdminException("Exception trying to create an AdminOrderMgr: "
                    + e.getMessage());
        }
    }

}
