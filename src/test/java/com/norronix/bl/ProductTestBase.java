package com.norronix.bl;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryDescription;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.blif.AdminProductMgrIf;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data the product tests make for themselves: categories, a manufacturer, products, options and
 * option values with unique names.
 */
public abstract class ProductTestBase extends EngineTestBase
{
    private static final AtomicInteger seq = new AtomicInteger();

    /**
     * @param prefix
     * @return a name no other test uses
     */
    protected static String uniq(String prefix)
    {
        return prefix + (System.currentTimeMillis() % 100000000) + "_" + seq.incrementAndGet();
    }

    /**
     * @return the product manager behind the licence check
     */
    protected static AdminProductMgrIf pm() throws Exception
    {
        return mgrs().getAdminProdMgr(true);
    }

    /**
     * @param parentId
     * @return the id of a new category under parentId
     */
    protected static int newCategory(int parentId) throws Exception
    {
        AdminCategory cat = new AdminCategory();
        cat.setName(uniq("Cat"));
        cat.setParentId(parentId);
        AdminCategoryDescription desc = new AdminCategoryDescription();
        desc.setLanguageId(eng.getDefaultLanguage().getId());
        desc.setName(cat.getName());
        cat.setDescriptions(new AdminCategoryDescription[] { desc });
        return eng.insertCategory(sessionId, cat);
    }

    /**
     * @param name
     * @param sku
     * @param catId
     * @param price
     * @param quantity
     * @return a product that passes validation, not yet inserted
     */
    protected static AdminProduct newProduct(String name, String sku, int catId, String price, int quantity)
            throws Exception
    {
        AdminManufacturer manu = new AdminManufacturer();
        manu.setName(uniq("Manu"));
        AdminManufacturerInfo info = new AdminManufacturerInfo();
        info.setLanguageId(eng.getDefaultLanguage().getId());
        info.setUrl("https://example.com");
        manu.setInfos(new AdminManufacturerInfo[] { info });

        AdminProduct prod = new AdminProduct();
        prod.setManufacturerId(eng.insertManufacturer(sessionId, manu));
        AdminProductDescription desc = new AdminProductDescription();
        desc.setLanguageId(eng.getDefaultLanguage().getId());
        desc.setName(name);
        desc.setDescription("About " + name);
        prod.setDescriptions(new AdminProductDescription[] { desc });
        AdminCategory cat = new AdminCategory();
        cat.setId(catId);
        prod.setCategories(new AdminCategory[] { cat });
        prod.setPriceExTax(new BigDecimal(price));
        prod.setQuantity(quantity);
        prod.setSku(sku);
        prod.setStatus((byte) 1);
        prod.setTaxClassId(1);
        prod.setWeight(new BigDecimal("2"));
        return prod;
    }

    /**
     * @param name
     * @param catId
     * @param price
     * @param quantity
     * @return the id of a new product with SKU "SKU-" + name
     */
    protected static int insertProduct(String name, int catId, String price, int quantity) throws Exception
    {
        return pm().insertProduct(newProduct(name, "SKU-" + name, catId, price, quantity));
    }

    /**
     * @param name
     * @return the id of a new option in the default language
     */
    protected static int newOption(String name) throws Exception
    {
        AdminProductOption opt = new AdminProductOption();
        opt.setLanguageId(eng.getDefaultLanguage().getId());
        opt.setName(name);
        return eng.insertProductOptions(sessionId, new AdminProductOption[] { opt });
    }

    /**
     * @param optionId
     * @param name
     * @return the id of a new value linked to optionId, in the default language
     */
    protected static int newValue(int optionId, String name) throws Exception
    {
        AdminProductOptionValue val = new AdminProductOptionValue();
        val.setLanguageId(eng.getDefaultLanguage().getId());
        val.setName(name);
        return eng.insertProductOptionValues(sessionId, new AdminProductOptionValue[] { val }, optionId);
    }
}
