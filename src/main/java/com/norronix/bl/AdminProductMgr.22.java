package com.norronix.bl;
import com.konakart.app.ProductImages;
import com.konakart.appif.ProductImagesOptionsIf;
import com.konakart.util.FileFilterCollection;
import com.norronix.app.AdminCatalogRule;
import com.norronix.app.AdminCreateCatalogPriceOptions;
import com.norronix.app.AdminCreateCatalogPricesResult;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf 
{
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * A single static lock for every store, so refreshes for different stores also run one at a
     * time.
     */
    protected static String mutex = "AdminProductMgrMutex";

    /** Static data per store, keyed by store id */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductImages(com.konakart.appif.ProductImagesOptionsIf)
     */
    @Override
    public ProductImages getProductImages(ProductImagesOptionsIf options) throws KKAdminException 
    {
        checkRequired(options, "options", "options");

        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {
            AdminProduct prod = getProductImageFields(options.getProductId());
            
            // An unknown product gives null rather than an empty ProductImages.
            if (prod == null)
                return null;
            
            return getProductImagesForProduct(prod, options);
        } 
        catch (Throwable e)
        {
            if (log.isWarnEnabled())
                log.warn("Exception occurred : " + e.getMessage());
            // Every Throwable, including Errors, is logged and passed through manageThrowable
            // before being rethrown.
            throw manageThrowable(e);
        }
    }
    

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductImagesForProduct(com.norronix.app.AdminProduct, com.konakart.appif.ProductImagesOptionsIf)
     */
    @Override
    public ProductImages getProductImagesForProduct(AdminProduct prod, ProductImagesOptionsIf options) throws KKAdminException 
    {
        checkRequired(options, "options", "options");

        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {

            if (prod == null)
                return null;
            
            // Get the base directory for image files
            String imgBaseDirectory = getAdminConfigMgr().getConfigurationValue("IMG_BASE_PATH");
            if (imgBaseDirectory == null)
            {
                String msg = "IMG_BASE_PATH configuration variable isn't defined";
                if (log.isWarnEnabled())
                    log.warn(msg);
                throw new KKAdminException(msg);
            }
            
            StaticData sd = staticDataHM.get(getStoreId());
            
            boolean fromCrcCache = false;
            // The cache is used only when the store has it enabled and the caller also asks for
            // it. This read needs an entry for the store that refreshConfigs has already created.
            if(sd.isMaintainCrcImageCache() && options.isFilesFromCrcCache())
            {
                fromCrcCache = true;
            }

            // Sort out what the name of the image directory is 
            String imgDirectory = prod.getImageDir(); 
            String imgDirectoryPlusBase = imgBaseDirectory + "/" + (prod.getImageDir());
            
            if (fromCrcCache) 
            {
                // Drops the first path segment by keeping everything from the first '/' found at
                // index 2 or later. For example, "prod/a/b" gives "/a/b". If there is no such '/',
                // indexOf returns -1 and substring throws, which the catch below rethrows.
                imgDirectory = "/prodcache/" + prod.getImageDir().substring(prod.getImageDir().indexOf('/', 2));
                imgDirectoryPlusBase = imgBaseDirectory + "/prodcache/" + imgDirectory;
            }

            if (log.isDebugEnabled())
            {
                if (fromCrcCache) {
                    log.debug("Fetching images from the CRC product image cache");
                }
                log.debug("Image directory is        '" + imgDirectory + "'");
                log.debug("Search for image files in '" + imgDirectoryPlusBase + "'");
            }

            File[] files = null;

            // With no name filter, every entry in the directory is listed, including
            // subdirectories. The uuid check below is the only filtering then applied.
            if (options.getNameFilter() == null)
            {
                // No filter so we get all the files
                files = new File(imgDirectoryPlusBase).listFiles();
            }
            else
            {
                FileFilter fileFilter = FileFilterCollection.newNameRegularExprMatchFilter(options.getNameFilter(), false);
                files = new File(imgDirectoryPlusBase).listFiles(fileFilter);
            }

            ProductImages ret = new ProductImages();

            // listFiles returns null when the directory is missing, isn't a directory, or can't be
            // read. Callers then get an empty name array rather than null.
            if (files == null)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("No image files found - productId " + options.getProductId());
                }
                ret.setImgNames(new String[0]);
            } 
            else
            {
                List<String> fList = new ArrayList<String>();

                for (int i = 0; i < files.length; i++)
                {
                    File f = files[i];
                    
                    // Filter out images that don't contain the uuid
                    if (!(f.getName().contains(prod.getUuid()))) 
                        continue;

                    // Returned names hold the image directory but not IMG_BASE_PATH, so they stay
                    // relative to the base path.
                    fList.add(imgDirectory + "/" + f.getName());
                }
                
                // Names keep the order listFiles gave them, and that order isn't guaranteed.
                ret.setImgNames(new String[fList.size()]);
                for (int i=0; i < fList.size(); i++)
                {
                    ret.getImgNames()[i] = fList.get(i);
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("Returning " + ret.toString());
            }
            
            return ret;
        } 
        catch (Throwable e)
        {
            if (log.isWarnEnabled())
                log.warn("Exception occurred : " + e.getMessage());
            throw manageThrowable(e);
        }
    }
    

    /**
     * Extra variables for this class
     */
    protected class StaticData
    {          
        /** The number of decimal places to be used in currency values in the Admin app */
        private int currencyScale = 2;
        
        /** Indicates whether there is a CRC image cache set up or not */
        private boolean maintainCrcImageCache = false;

        public int getCurrencyScale()
        {
            return currencyScale;
        }

        public void setCurrencyScale(int currencyScale)
        {
            this.currencyScale = currencyScale;
        }

        public boolean isMaintainCrcImageCache()
        {
            return maintainCrcImageCache;
        }

        public void setMaintainCrcImageCache(boolean maintainCrcImageCache)
        {
            this.maintainCrcImageCache = maintainCrcImageCache;
        }        
    }
    
    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws KKAdminException
    {
        // Only one thread should call this at a time while the others wait
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminProductMgr of storeId " + getStoreId());
            }

            // The entry is created on the first refresh for a store. Later refreshes update the
            // same object in place, so anyone holding it sees the new values.
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            try
            {
                // Get the default scale for currency values
                sd.setCurrencyScale(getAdminConfigMgr().getConfigurationIntValueOrDefault("ADMIN_CURRENCY_DECIMAL_PLACES", 2));

                if (log.isDebugEnabled())
                {
                    log.debug("Currency Scale            = " + sd.getCurrencyScale());
                }
                
                // Falls back to false, so the CRC cache path is off unless the setting is
                // configured.
                sd.setMaintainCrcImageCache(getAdminConfigMgr().getConfigurationValueAsBool("MAINTAIN_CRC_IMAGE_CACHE", false));
                if (log.isDebugEnabled())
                {
                    log.debug("Maintain CRC Image cache? = " + sd.isMaintainCrcImageCache());
                }

            } 
            catch (Exception e)
            {
                e.printStackTrace();
                // The original exception is kept as the cause.
                throw new KKAdminException("Exception caught refreshing configuration", e);
            }
        }        
    }

    
    @Override
    public void removeProductFromCatalog(int productId, String catalogId) throws Exception
    {
        // Always throws in this class, whatever arguments are passed.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public void addCatalogRules(String catalogId, AdminCatalogRule[] rules) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public AdminCatalogRule[] getCatalogRules(String catalogId) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public AdminCreateCatalogPricesResult createCatalogPricesFromRules(String catalogId, AdminCreateCatalogPriceOptions options) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public void insertCatalogPrices(AdminProductPrice[] prices, AdminInsertCatalogPriceOptions options) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

}
