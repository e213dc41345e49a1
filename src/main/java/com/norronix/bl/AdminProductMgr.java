package com.norronix.bl;

import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminProductMgrIf;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The AdminProductMgr is used to insert products into the KonaKart database.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    protected class StaticData {
        /**
         * Defaults hold until refreshConfigs sets values from the store's configuration.
         */
        private int currencyScale = 2;
        private boolean maintainCrcImageCache = false;

        public int getCurrencyScale() {
            return currencyScale;
        }

        public void setCurrencyScale(int currencyScale) {
            this.currencyScale = currencyScale;
        }

        public boolean isMaintainCrcImageCache() {
            return maintainCrcImageCache;
        }

        public void setMaintainCrcImageCache(boolean maintainCrcImageCache) {
            this.maintainCrcImageCache = maintainCrcImageCache;
        }
    }

    /**
     * Type of link between products.
     */
    public static final int DONT_INCLUDE = -10;
    /**
     * Type of link between products.
     */
    public static final int UP_SELL = 1;
    /**
     * Type of link between products.
     */
    public static final int CROSS_SELL = 2;
    /**
     * Type of link between products.
     */
    public static final int ACCESSORY = 3;
    /**
     * Type of link between products.
     */
    public static final int DEPENDENT_ITEM = 4;
    /**
     * Type of link between products.
     */
    public static final int BUNDLED_PRODUCTS = 5;

    public static final int DIGITAL_DOWNLOAD = 1;

    public static final int GIFT_CERTIFICATE_PRODUCT_TYPE = 5;

    public static final int BOOKABLE_PRODUCT_TYPE = 6;

    public static final int VIRTUAL_PRODUCT_TYPE = 7;

    protected static final int CAT_PRICE_PROD = 0;
    protected static final int CAT_PRICE_ATTR = 1;
    protected static final int CAT_PRICE_TIER = 2;

    protected static final int CAT_PROD_READ_LIMIT = 1000;

    /**
     * Tri-state: null means not yet determined, as distinct from true or false.
     */
    public static Boolean customAttrAnOracleCLOB = null;

    protected static String mutex = "AdminProductMgrMutex";

    /*
     * This hashmap contains static data for each store, so we use the store ID
     * as the hash key
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor
     * 
     * @param ke
     *            AdminEng object
     * @throws Exception
     */
    public AdminProductMgr(KKAdminIf ke) throws Exception {
        // init runs before the cache lookup, which is keyed on getStoreId().
        super.init(ke);
        // Cheap lookup without the lock; most calls find this store's entry already cached and
        // skip synchronizing.
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null) {
            synchronized (mutex) {
                sd = staticDataHM.get(getStoreId());
                // Re-checked under the lock so that a thread which waited here does not run
                // refreshConfigs again once another thread has stored this store's entry.
                if (sd == null) {
                    /*
                     * First time round for this store, so read its configurations
                     */
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * This simply calls insertProductWithOptions with no options
     */
    @Override
    public int insertProduct(AdminProduct product) throws Exception {
        // A null options object is passed straight through, so the overload it reaches must accept
        // null options.
        return insertProductWithOptions(product, null);
    }

    /**
     * Called by the insertProduct method, this method can be overloaded to enable you to customise the
     * insertion of the product. By default, it calls insertProductWithOptions with the given options and
     * the setMasterDate and manageSolr flags set to true.
     * 
     * @param product
     *            Product object
     * @param mgrOptions
     *            the options object
     * @return the product ID
     * @throws Exception
     */
    @Override
    public int insertProductWithOptions(AdminProduct product, AdminProductMgrOptions mgrOptions) throws Exception {
        // The two trailing nulls are passed unchanged, so every insert made through this overload
        // supplies null for them.
        return insertProductWithOptions(product, mgrOptions, true, true, null, null);
    }
}
