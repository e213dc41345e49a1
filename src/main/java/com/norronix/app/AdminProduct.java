/*
 * Holds one catalog product as a mutable bean. The no-argument constructor leaves id at -1 for
 * callers to fill through setters. The record constructor fills fields from one row of a
 * Torque/Village select by matching each selected column's SQL expression against the peer-class
 * column constants. Once the whole row is read, non-null values from the extended price, catalog
 * quantity and catalog availability-date columns replace the matching base values. Getters and
 * setters only read and write their own field and never recompute related ones, so fields the
 * constructor keeps in step, such as priceExTax and price0, must be set together by callers.
 * toString, toStringBrief and calculateProductQuantity read the state back through the getters.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import com.workingdogs.village.Value;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Class which represents a product in a product catalog.
 */
public class AdminProduct
{
    /**
     * Product key. The no-argument constructor sets it to -1. The record constructor leaves it at
     * the int default of 0 unless the select includes the products id column.
     */
    private int id;

    /**
     * Stock count read from the products table. The record constructor replaces it with
     * extQuantity when that is non-null. calculateProductQuantity uses it only when no per-store
     * quantities are attached.
     */
    private int quantity;

    /**
     * Boxed so that null can stand for a catalog-quantity value that was not selected or read as
     * null. Only a non-null value overrides quantity, and only at the end of the record
     * constructor.
     */
    private Integer extQuantity = null;

    /**
     * Not read by the record constructor or printed by toString; only its accessors touch it.
     */
    private int bundledProdQuantity;

    private String model;

    private String image;

    /**
     * image2 to image4, imageCrc and imageDir are printed by toString only when non-null, whereas
     * image is printed even when it is null.
     */
    private String image2;

    private String image3;

    private String image4;

    private String imageDir;

    private String imageCrc;

    /**
     * Taken from the products price column, then replaced by extPrice0 when that is non-null. The
     * record constructor keeps it equal to price0, but setPriceExTax changes only this field.
     */
    private BigDecimal priceExTax;

    /**
     * The four formatted price strings and the two tax-inclusive prices are never filled by the
     * record constructor. They stay null until set through their setters.
     */
    private String formattedPriceExTax;

    /**
     * Filled from the specials table's new-price column; it stays null if the select does not
     * include that column.
     */
    private BigDecimal specialPriceExTax;

    private String formattedSpecialPriceExTax;

    private BigDecimal priceIncTax;

    private String formattedPriceIncTax;

    private BigDecimal specialPriceIncTax;

    private String formattedSpecialPriceIncTax;

    /**
     * Replaced by extDateAvailable at the end of the record constructor when that is non-null, so
     * after construction it may come from either table.
     */
    private Date dateAvailable;

    private Date dateAdded;

    private Date expiryDate;

    private Date dateLastModified;

    private BigDecimal weight;

    private String weightUOM;

    private BigDecimal netWeightOrVolume;

    private String netWeightOrVolumeUOM;

    /**
     * length, width and depth are plain ints, so 0 is both the default and the value that toString
     * treats as absent and omits.
     */
    private int length;

    private int width;

    private int depth;

    private String sizeUOM;

    /**
     * Stored as a byte. A boolean column is mapped to 1 for true and 0 for false; any other column
     * value is converted with asByte.
     */
    private byte status;

    /**
     * Mapped from its column with the same boolean-or-byte rule as status.
     */
    private byte invisible;

    private String name;

    private String manufacturerName;

    /**
     * Only manufacturerId and manufacturerName come from the row. The manufacturer object below is
     * never filled by the record constructor and is independent of both.
     */
    private int manufacturerId;

    private AdminManufacturer manufacturer;

    /**
     * Read from the product-to-categories column. It is separate from the categories array, which
     * only setCategories fills.
     */
    private int categoryId;

    private String sku;

    private AdminCategory[] categories;

    private String description;

    private String comparison;

    private String url;

    private int viewedCount;

    private int numberReviews;

    private int taxClassId;

    /**
     * toString prints each option after a header line that names this product's id.
     */
    private AdminOption[] opts;

    /**
     * Starts at 0 and is overwritten only when the products ordered column is selected.
     */
    private int ordered = 0;

    private AdminProductDescription[] descriptions;

    private AdminProductAttribute[] attributes;

    // Special Values
    private Date specialExpiryDate;

    private Date specialStartDate;

    /**
     * Mapped from the specials status column with the same boolean-or-byte rule as status.
     */
    private byte specialStatus;

    private int specialId;

    // Store details
    private AdminProductQuantity[] productQuantities;

    /**
     * Set from an int column. 0 gives false and a positive value gives true. A negative value
     * matches neither test and leaves this false default in place.
     */
    private boolean ignoreProductQuantityStock = false;

    private String filePath;

    private AdminBookableProduct bookableProd;

    private String contentType;

    /**
     * Read as a plain int from the products type column; this class attaches no meaning to the
     * number.
     */
    private int type;

    /**
     * Deprecated. It keeps -1 unless the custom attribute template id column is selected.
     */
    @Deprecated
    private int templateId = -1;

    /**
     * Deprecated. Filled from the template table's name column when that column is selected;
     * otherwise null.
     */
    @Deprecated
    private String templateName;

    /**
     * toString skips null entries in this array but keeps their position in the numbering.
     */
    private AdminProdAttrTemplate[] attrTemplates;

    /**
     * Raw string from the products custom-attributes column. customAttrArray is a separate field
     * that this class never derives from it.
     */
    private String customAttrs;

    private AdminProdAttrDesc[] customAttrArray;

    /**
     * customd1 to customd6 come from the product description table, unlike custom1 to custom10,
     * which come from the products table. All sixteen are printed by toString only when non-null.
     */
    private String customd1;

    private String customd2;

    private String customd3;

    private String customd4;

    private String customd5;

    private String customd6;

    private String custom1;

    private String custom2;

    private String custom3;

    private String custom4;

    private String custom5;

    private String custom6;

    private String custom7;

    private String custom8;

    private String custom9;

    private String custom10;

    /**
     * custom1Int, custom2Int, custom1Dec and custom2Dec are always printed by toString, even at 0
     * or null.
     */
    private int custom1Int;

    private int custom2Int;

    private BigDecimal custom1Dec;

    private BigDecimal custom2Dec;

    /**
     * storeCustom1 to storeCustom3 and priceId come from the product-to-stores table rather than
     * the products table.
     */
    private String storeCustom1;

    private String storeCustom2;

    private String storeCustom3;

    /**
     * price0 is read from the same products price column as priceExTax. price1 to price3 come from
     * their own price columns. Each of the four is replaced by the matching extPrice field when
     * that is non-null.
     */
    private BigDecimal price0;

    private BigDecimal price1;

    private BigDecimal price2;

    private BigDecimal price3;

    /**
     * Never read from the row or printed by toString; only its accessors use it.
     */
    private String encodedOptionValues;

    /**
     * maxNumDownloads, maxDownloadDays and stockReorderLevel keep -1 unless their columns are
     * selected, and their setters accept any int.
     */
    private int maxNumDownloads = -1;

    private int maxDownloadDays = -1;

    private int stockReorderLevel = -1;

    /**
     * Three-valued. It is null when the column is not selected or holds a negative number, false
     * for 0, and true for any positive number.
     */
    private Boolean canOrderWhenNotInStock;

    /**
     * Stays -1 until the product-to-stores price id column is read.
     */
    private int priceId = -1;

    /**
     * Any non-zero column value, including a negative one, maps to true.
     */
    private boolean indexAttachment;

    /**
     * Only this id is read from the row. The paymentSchedule object below stays null until
     * setPaymentSchedule is called.
     */
    private int paymentScheduleId = -1;

    private BigDecimal rating;

    private AdminPaymentSchedule paymentSchedule;

    /**
     * toString prints each tier price after a header line naming this product's id.
     */
    private AdminTierPrice[] tierPrices;

    /**
     * extPrice0 to extPrice3 come from the product prices table. A non-null value read here
     * overrides the matching base price after the whole row is read, whatever the column order.
     */
    private BigDecimal extPrice0;

    private BigDecimal extPrice1;

    private BigDecimal extPrice2;

    private BigDecimal extPrice3;

    /**
     * Neither miscItems nor miscPrices is read from the row or printed by toString.
     */
    private AdminMiscItem[] miscItems;

    private AdminMiscPrice[] miscPrices;

    /**
     * Read from the products source last-modified column and not printed by toString.
     */
    private Date masterProdDate;

    /**
     * Printed by toString only when non-null.
     */
    private String uuid;

    /**
     * From the catalog-quantity table. When non-null it replaces dateAvailable at the end of the
     * record constructor; calling setExtDateAvailable later changes nothing else.
     */
    private Date extDateAvailable;

    /**
     * Empty constructor
     */
    public AdminProduct()
    {
        // -1 is the id callers see on an object built without a row. The record constructor does
        // not assign this, so there the id stays 0 unless the id column is selected.
        id = -1;
    }

    /**
     * Constructor from a record from a select using the Village library
     * 
     * @param vr
     *            the Village record
     * @param c
     *            the Torque criteria object used to create the select statement
     * @throws DataSetException
     */
    public AdminProduct(Record vr, KKCriteria c) throws DataSetException
    {
        // Every value below is read from this wrapper by its position in the row.
        KKRecord r = new KKRecord(vr);
        // The criteria's select columns give the order of values in the record, so the index of
        // each column in this list tells where its value sits in the row.
        UniqueColumnList colList = c.getSelectColumns();

        // The index is advanced inside the body rather than in the loop header, so list entry n is
        // read from record position n+1. For example, the third selected column, list index 2, is
        // read with getValue(3).
        for (int i = 0; i < colList.size();)
        {
            Column col = colList.get(i++);
            // Columns are matched by their SQL expression text. A selected column that matches
            // none of the branches below is skipped, and the first matching branch wins.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_DATE_ADDED.getSqlExpression()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE.getSqlExpression()))
            {
                dateAvailable = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE
                    .getSqlExpression()))
            {
                // This branch is reached only when the catalog-quantity expression differs from
                // the products one tested just above, since the first match wins. The value is
                // copied into dateAvailable only after the loop.
                extDateAvailable = r.getValue(i).asUtilDate();
            }

            else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_DATE_EXPIRY.getSqlExpression()))
            {
                expiryDate = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_LAST_MODIFIED.getSqlExpression()))
            {
                dateLastModified = r.getValue(i).asUtilDate();
            }

            else if (sqlExpr.equals(BaseSpecialsPeer.EXPIRES_DATE.getSqlExpression()))
            {
                specialExpiryDate = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseSpecialsPeer.STARTS_DATE.getSqlExpression()))
            {
                specialStartDate = r.getValue(i).asUtilDate();
            }

            else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_ID.getSqlExpression()))
            {
                // Overwrites the int default of 0 that the record constructor otherwise leaves in
                // id.
                id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_ORDERED.getSqlExpression()))
            {
                ordered = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_IMAGE.getSqlExpression()))
            {
                image = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_IMAGE2.getSqlExpression()))
            {
                image2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_IMAGE3.getSqlExpression()))
            {
                image3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_IMAGE4.getSqlExpression()))
            {
                image4 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_IMAGE_CRC.getSqlExpression()))
            {
                imageCrc = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_IMAGE_DIR.getSqlExpression()))
            {
                imageDir = r.getValue(i).asString();
            }

            else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_SKU.getSqlExpression()))
            {
                sku = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_MODEL.getSqlExpression()))
            {
                model = r.getValue(i).asString();
            }

            else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_PRICE.getSqlExpression()))
            {
                // The products price column feeds both priceExTax and price0, so the two hold the
                // same value after the loop unless extPrice0 later overrides both together.
                priceExTax = r.getValue(i).asBigDecimal();
                price0 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_PRICE_1.getSqlExpression()))
            {
                price1 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_PRICE_2.getSqlExpression()))
            {
                price2 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_PRICE_3.getSqlExpression()))
            {
                price3 = r.getValue(i).asBigDecimal();
            }

            else if (sqlExpr.equals(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE
                    .getSqlExpression()))
            {
                // Stored as read; no check ties the special price to the specials status or dates
                // read in other branches.
                specialPriceExTax = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.RATING.getSqlExpression()))
            {
                rating = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_QUANTITY.getSqlExpression()))
            {
                quantity = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_LENGTH.getSqlExpression()))
            {
                length = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_WIDTH.getSqlExpression()))
            {
                width = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_DEPTH.getSqlExpression()))
            {
                depth = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.SIZE_UOM.getSqlExpression()))
            {
                sizeUOM = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_TAX_CLASS_ID.getSqlExpression()))
            {
                taxClassId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_STATUS.getSqlExpression()))
            {
                // The value is first checked for a boolean type. true becomes 1 and false becomes
                // 0. Any other value, such as a numeric column, goes through asByte, so the byte
                // can hold more than the two values a boolean gives.
                Value val = r.getValue(i);
                if (val.isBoolean())
                {
                    if (val.asBoolean())
                    {
                        status = 1;
                    } else
                    {
                        status = 0;
                    }
                } else
                {
                    status = val.asByte();
                }
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_INVISIBLE.getSqlExpression()))
            {
                // Same boolean-or-byte mapping as for status.
                Value val = r.getValue(i);
                if (val.isBoolean())
                {
                    if (val.asBoolean())
                    {
                        invisible = 1;
                    } else
                    {
                        invisible = 0;
                    }
                } else
                {
                    invisible = val.asByte();
                }
            } else if (sqlExpr.equals(BaseSpecialsPeer.STATUS.getSqlExpression()))
            {
                // Same boolean-or-byte mapping as for status.
                Value val = r.getValue(i);
                if (val.isBoolean())
                {
                    if (val.asBoolean())
                    {
                        specialStatus = 1;
                    } else
                    {
                        specialStatus = 0;
                    }
                } else
                {
                    specialStatus = val.asByte();
                }
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_WEIGHT.getSqlExpression()))
            {
                weight = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.NET_WEIGHT_VOL.getSqlExpression()))
            {
                netWeightOrVolume = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.NET_WEIGHT_VOL_UOM.getSqlExpression()))
            {
                netWeightOrVolumeUOM = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.WEIGHT_UOM.getSqlExpression()))
            {
                weightUOM = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.PRODUCTS_NAME.getSqlExpression()))
            {
                // The name comes from the description table, so with several description rows per
                // product the select decides which row's name is read.
                name = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseManufacturersPeer.MANUFACTURERS_NAME.getSqlExpression()))
            {
                manufacturerName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.MANUFACTURERS_ID.getSqlExpression()))
            {
                manufacturerId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsToCategoriesPeer.CATEGORIES_ID
                    .getSqlExpression()))
            {
                categoryId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.NUMBER_REVIEWS.getSqlExpression()))
            {
                numberReviews = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.PRODUCTS_URL.getSqlExpression()))
            {
                url = r.getValue(i).asString();
            } else if (sqlExpr
                    .equals(BaseProductsDescriptionPeer.PRODUCTS_VIEWED.getSqlExpression()))
            {
                viewedCount = r.getValue(i).asInt();
            }

            else if (sqlExpr.equals(BaseSpecialsPeer.SPECIALS_ID.getSqlExpression()))
            {
                specialId = r.getValue(i).asInt();
            }

            else if (sqlExpr.equals(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION
                    .getSqlExpression()))
            {
                description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.PRODUCTS_COMPARISON
                    .getSqlExpression()))
            {
                comparison = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_TYPE.getSqlExpression()))
            {
                this.type = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_FILE_PATH.getSqlExpression()))
            {
                this.filePath = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCTS_CONTENT_TYPE.getSqlExpression()))
            {
                this.contentType = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD1.getSqlExpression()))
            {
                this.customd1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD2.getSqlExpression()))
            {
                this.customd2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD3.getSqlExpression()))
            {
                this.customd3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD4.getSqlExpression()))
            {
                this.customd4 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD5.getSqlExpression()))
            {
                this.customd5 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsDescriptionPeer.CUSTOMD6.getSqlExpression()))
            {
                this.customd6 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM6.getSqlExpression()))
            {
                this.custom6 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM7.getSqlExpression()))
            {
                this.custom7 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM8.getSqlExpression()))
            {
                this.custom8 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM9.getSqlExpression()))
            {
                this.custom9 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM10.getSqlExpression()))
            {
                this.custom10 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM1INT.getSqlExpression()))
            {
                this.custom1Int = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM2INT.getSqlExpression()))
            {
                this.custom2Int = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM1DEC.getSqlExpression()))
            {
                this.custom1Dec = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM2DEC.getSqlExpression()))
            {
                this.custom2Dec = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseProductsPeer.MAX_DOWNLOAD_DAYS.getSqlExpression()))
            {
                this.maxDownloadDays = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.MAX_NUM_DOWNLOADS.getSqlExpression()))
            {
                this.maxNumDownloads = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.STOCK_REORDER_LEVEL.getSqlExpression()))
            {
                this.stockReorderLevel = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.PAYMENT_SCHEDULE_ID.getSqlExpression()))
            {
                this.paymentScheduleId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK
                    .getSqlExpression()))
            {
                // 0 gives false and a positive value gives true. A negative value matches neither
                // test and leaves the field at its null default.
                int canOrderInt = r.getValue(i).asInt();
                if (canOrderInt == 0)
                {
                    this.canOrderWhenNotInStock = new Boolean(false);
                } else if (canOrderInt > 0)
                {
                    this.canOrderWhenNotInStock = new Boolean(true);
                }
            } else if (sqlExpr.equals(BaseProductsPeer.IGNORE_PROD_QTY_STOCK.getSqlExpression()))
            {
                // Same 0/positive rule as above. A negative value leaves the false default
                // unchanged.
                int ignoreInt = r.getValue(i).asInt();
                if (ignoreInt == 0)
                {
                    this.ignoreProductQuantityStock = false;
                } else if (ignoreInt > 0)
                {
                    this.ignoreProductQuantityStock = true;
                }
            } else if (sqlExpr.equals(BaseProductToStoresPeer.PRICE_ID.getSqlExpression()))
            {
                this.priceId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductToStoresPeer.CUSTOM1.getSqlExpression()))
            {
                this.storeCustom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductToStoresPeer.CUSTOM2.getSqlExpression()))
            {
                this.storeCustom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductToStoresPeer.CUSTOM3.getSqlExpression()))
            {
                this.storeCustom3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.INDEX_ATTACHMENT.getSqlExpression()))
            {
                // Unlike the two flags above, every non-zero value, negatives included, gives
                // true; for example, -1 yields true.
                int indexAttachmentInt = r.getValue(i).asInt();
                if (indexAttachmentInt == 0)
                {
                    this.indexAttachment = false;
                } else
                {
                    this.indexAttachment = true;
                }
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_0.getSqlExpression()))
            {
                // Kept apart from price0 here. The override of the base price happens after the
                // loop.
                extPrice0 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_1.getSqlExpression()))
            {
                extPrice1 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_2.getSqlExpression()))
            {
                extPrice2 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_3.getSqlExpression()))
            {
                extPrice3 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY
                    .getSqlExpression()))
            {
                // Read as a boxed Integer, so the value can be null, and the override after the
                // loop applies only when it is not.
                extQuantity = r.getValue(i).asIntegerObj();
            } else if (sqlExpr.equals(BaseProductsPeer.CUST_ATTR_TMPL_ID.getSqlExpression()))
            {
                // Deprecated template id; it stays -1 when this column is not selected.
                templateId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsPeer.CUSTOM_ATTRS.getSqlExpression()))
            {
                customAttrs = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.NAME.getSqlExpression()))
            {
                templateName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsPeer.SOURCE_LAST_MODIFIED.getSqlExpression()))
            {
                this.masterProdDate = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseProductsPeer.PRODUCT_UUID.getSqlExpression()))
            {
                this.uuid = r.getValue(i).asString();
            }
        }

        // Deal with extended prices. When an extended price is present then it takes priority
        // over the other price value
        if (extPrice0 != null)
        {
            // Runs after the loop so the extended value wins however the select ordered its
            // columns. For example, a products price of 10.00 and an extended price0 of 12.50
            // leave both priceExTax and price0 at 12.50.
            priceExTax = extPrice0;
            price0 = extPrice0;
        }
        // Each tier is overridden independently. A null extPrice1 leaves price1 as read from the
        // products table even when extPrice0 was applied.
        if (extPrice1 != null)
        {
            price1 = extPrice1;
        }
        if (extPrice2 != null)
        {
            price2 = extPrice2;
        }
        if (extPrice3 != null)
        {
            price3 = extPrice3;
        }

        // The catalog-quantity availability date takes priority in the same way as the extended
        // prices.
        if (extDateAvailable != null)
        {
            dateAvailable = extDateAvailable;
        }

        // The null check keeps the unboxing from throwing. For example, extQuantity 7 replaces a
        // products quantity of 20 with 7, whereas a null leaves 20.
        if (extQuantity != null)
        {
            quantity = extQuantity;
        }
    }

    /**
     * @return a String representation of the product object
     */
    @Override
    public String toString()
    {
        // Builds a multi-line dump with one "name = value" line per field, values aligned in a
        // fixed column. Unconditional fields such as description or priceIncTax print as null when
        // unset, while optional ones are left out entirely.
        StringBuffer str = new StringBuffer();
        str.append("Product:\n");
        str.append("dateAvailable          = ").append(getDateAvailable()).append("\n");
        str.append("expiryDate             = ").append(getExpiryDate()).append("\n");
        str.append("dateAdded              = ").append(getDateAdded()).append("\n");
        str.append("dateLastModified       = ").append(getDateLastModified()).append("\n");
        str.append("description            = ").append(getDescription()).append("\n");
        // comparison, image2 to image4, imageCrc, imageDir and uuid are printed only when
        // non-null, so products that do not use them get shorter output.
        if (getComparison() != null)
        {
            str.append("comparison             = ").append(getComparison()).append("\n");
        }
        str.append("product Id             = ").append(getId()).append("\n");
        str.append("image                  = ").append(getImage()).append("\n");
        if (getImage2() != null)
        {
            str.append("image2                 = ").append(getImage2()).append("\n");
        }
        if (getImage3() != null)
        {
            str.append("image3                 = ").append(getImage3()).append("\n");
        }
        if (getImage4() != null)
        {
            str.append("image4                 = ").append(getImage4()).append("\n");
        }
        if (getImageCrc() != null)
        {
            str.append("imageCrc               = ").append(getImageCrc()).append("\n");
        }
        if (getImageDir() != null)
        {
            str.append("imageDir               = ").append(getImageDir()).append("\n");
        }
        if (getUuid() != null)
        {
            str.append("UUID                   = ").append(getUuid()).append("\n");
        }
        str.append("model                  = ").append(getModel()).append("\n");
        str.append("name                   = ").append(getName()).append("\n");
        str.append("manufacturerName       = ").append(getManufacturerName()).append("\n");
        str.append("ordered                = ").append(getOrdered()).append("\n");
        str.append("priceExTax             = ").append(getPriceExTax()).append("\n");
        str.append("priceIncTax            = ").append(getPriceIncTax()).append("\n");
        str.append("specialPriceExTax      = ").append(getSpecialPriceExTax()).append("\n");
        str.append("specialPriceIncTax     = ").append(getSpecialPriceIncTax()).append("\n");
        str.append("price0                 = ").append(getPrice0()).append("\n");
        str.append("price1                 = ").append(getPrice1()).append("\n");
        str.append("price2                 = ").append(getPrice2()).append("\n");
        str.append("price3                 = ").append(getPrice3()).append("\n");
        str.append("quantity               = ").append(getQuantity()).append("\n");
        str.append("rating                 = ").append(getRating()).append("\n");
        str.append("status                 = ").append(getStatus()).append("\n");
        str.append("url                    = ").append(getUrl()).append("\n");
        str.append("viewedCount            = ").append(getViewedCount()).append("\n");
        str.append("numberReviews          = ").append(getNumberReviews()).append("\n");
        str.append("weight                 = ").append(getWeight()).append("\n");
        // Unit strings are printed only when non-null and non-empty, so an empty string is treated
        // like null.
        if (getWeightUOM() != null && getWeightUOM().length() > 0)
        {
            str.append("weightUOM              = ").append(getWeightUOM()).append("\n");
        }
        // Dimensions of 0 are omitted, so a real zero length cannot be told apart from an unset
        // one in this output.
        if (getLength() != 0)
        {
            str.append("length                 = ").append(getLength()).append("\n");
        }
        if (getWidth() != 0)
        {
            str.append("width                  = ").append(getWidth()).append("\n");
        }
        if (getDepth() != 0)
        {
            str.append("depth                  = ").append(getDepth()).append("\n");
        }
        if (getSizeUOM() != null && getSizeUOM().length() > 0)
        {
            str.append("sizeUOM                = ").append(getSizeUOM()).append("\n");
        }

        str.append("manufacturerId         = ").append(getManufacturerId()).append("\n");
        str.append("categoryId             = ").append(getCategoryId()).append("\n");
        str.append("specialId              = ").append(getSpecialId()).append("\n");
        str.append("sku                    = ").append(getSku()).append("\n");
        str.append("indexAttachment        = ").append(isIndexAttachment()).append("\n");
        str.append("paymentScheduleId      = ").append(getPaymentScheduleId()).append("\n");

        // The deprecated template fields are still printed, with templateId showing -1 when it was
        // never set or read.
        str.append("templateId             = ").append(getTemplateId()).append("\n");
        str.append("template               = ").append(getTemplateName()).append("\n");
        str.append("custom attrs           = ").append(getCustomAttrs()).append("\n");

        // netWeightOrVolumeUOM is always printed, even when null, while the quantity it qualifies
        // is printed only when non-null.
        str.append("netWeightOrVolumeUOM   = ").append(getNetWeightOrVolumeUOM()).append("\n");
        if (getNetWeightOrVolume() != null)
        {
            str.append("netWeightOrVolume      = ").append(getNetWeightOrVolume()).append("\n");
        }

        if (getCustomd1() != null)
        {
            str.append("customd1               = ").append(getCustomd1()).append("\n");
        }
        if (getCustomd2() != null)
        {
            str.append("customd2               = ").append(getCustomd2()).append("\n");
        }
        if (getCustomd3() != null)
        {
            str.append("customd3               = ").append(getCustomd3()).append("\n");
        }
        if (getCustomd4() != null)
        {
            str.append("customd4               = ").append(getCustomd4()).append("\n");
        }
        if (getCustomd5() != null)
        {
            str.append("customd5               = ").append(getCustomd5()).append("\n");
        }
        if (getCustomd6() != null)
        {
            str.append("customd6               = ").append(getCustomd6()).append("\n");
        }
        if (getCustom1() != null)
        {
            str.append("custom1                = ").append(getCustom1()).append("\n");
        }
        if (getCustom2() != null)
        {
            str.append("custom2                = ").append(getCustom2()).append("\n");
        }
        if (getCustom3() != null)
        {
            str.append("custom3                = ").append(getCustom3()).append("\n");
        }
        if (getCustom4() != null)
        {
            str.append("custom4                = ").append(getCustom4()).append("\n");
        }
        if (getCustom5() != null)
        {
            str.append("custom5                = ").append(getCustom5()).append("\n");
        }
        if (getCustom6() != null)
        {
            str.append("custom6                = ").append(getCustom6()).append("\n");
        }
        if (getCustom7() != null)
        {
            str.append("custom7                = ").append(getCustom7()).append("\n");
        }
        if (getCustom8() != null)
        {
            str.append("custom8                = ").append(getCustom8()).append("\n");
        }
        if (getCustom9() != null)
        {
            str.append("custom9                = ").append(getCustom9()).append("\n");
        }
        if (getCustom10() != null)
        {
            str.append("custom10               = ").append(getCustom10()).append("\n");
        }
        str.append("custom1Int             = ").append(getCustom1Int()).append("\n");
        str.append("custom2Int             = ").append(getCustom2Int()).append("\n");
        str.append("custom1Dec             = ").append(getCustom1Dec()).append("\n");
        str.append("custom2Dec             = ").append(getCustom2Dec()).append("\n");

        // A bookable product contributes its own toString output, appended directly without a
        // header line from this method.
        if (bookableProd != null)
        {
            str.append(bookableProd.toString());
        }

        if (categories != null)
        {
            str.append("Categories:\n");
            // Categories are numbered from 1, and each element is dereferenced for its id and
            // name, so the array must hold no null entries.
            for (int i = 0; i < categories.length; i++)
            {
                str.append(i + 1).append("] ").append(categories[i].getId()).append(" - ")
                        .append(categories[i].getName()).append("\n");
            }
        }

        if (descriptions != null)
        {
            str.append("Descriptions:\n");
            for (int i = 0; i < descriptions.length; i++)
            {
                // Each description is numbered from 1 and printed through its own toString, which
                // is called directly, so entries must be non-null.
                str.append(i + 1).append("] ").append(descriptions[i].toString()).append("\n");
            }
        }

        if (opts != null)
        {
            // Each option gets its own header line naming this product's id, so a product with
            // three options prints three such headers, each followed by that option's own output.
            for (int i = 0; i < opts.length; i++)
            {
                AdminOption opt = opts[i];
                str.append(">> Option of Product Id = ").append(getId()).append("\n");
                str.append(opt.toString());
            }
        }

        if (tierPrices != null)
        {
            // Tier prices follow the same header-per-entry pattern as options, and entries must be
            // non-null because toString is called on each.
            for (int i = 0; i < tierPrices.length; i++)
            {
                AdminTierPrice tp = tierPrices[i];
                str.append(">> Tier Price of Product Id = ").append(getId()).append("\n");
                str.append(tp.toString());
            }
        }

        // Null entries are skipped but still count toward the numbering. For example, entries a,
        // null, b print as 1] a and 3] b.
        if (customAttrArray != null)
        {
            str.append("Custom Attributes:\n");
            for (int i = 0; i < customAttrArray.length; i++)
            {
                if (customAttrArray[i] != null)
                {
                    str.append(i + 1).append("] ").append(customAttrArray[i].toString())
                            .append("\n");
                }
            }
        }

        // Same skip-null rule and gapped numbering as the custom attributes above.
        if (attrTemplates != null)
        {
            str.append("Attribute Templates:\n");
            for (int i = 0; i < attrTemplates.length; i++)
            {
                if (attrTemplates[i] != null)
                {
                    str.append(i + 1).append("] ").append(attrTemplates[i].toString()).append("\n");
                }
            }
        }

        return str.toString();
    }

    /**
     * @return a brief String representation of the product object
     */
    public String toStringBrief()
    {
        // Gives a one-line summary. For id 12, name Lamp, priceIncTax 12.10 and priceExTax 10.00
        // the result is Product: [12] 'Lamp' 12.10 10.00, and an unset name or price appears as
        // null.
        StringBuffer str = new StringBuffer();
        str.append("Product: [").append(getId());
        str.append("] '").append(getName());
        str.append("' ").append(getPriceIncTax());
        str.append(" ").append(getPriceExTax());

        return str.toString();
    }

    /**
     * @return the overall stock level for all stores. Returns stock level of
     *         default store if there are no associated product quantity records
     */
    public int calculateProductQuantity()
    {
        // Sums the per-store quantities when any are attached, otherwise falls back to the single
        // quantity field. For example, store quantities 5 and 3 give 8 whatever quantity holds. A
        // null or empty array returns quantity itself, which may already hold extQuantity from the
        // record constructor.
        int qty = 0;
        if (getProductQuantities() != null && getProductQuantities().length > 0)
        {
            for (int i = 0; i < getProductQuantities().length; i++)
            {
                // Each element is dereferenced for its quantity, so the array must hold no null
                // entries.
                AdminProductQuantity prodQty = getProductQuantities()[i];
                qty += prodQty.getQuantity();
            }
        } else
        {
            // Reached for both a null array and a zero-length one, so an empty array behaves like
            // none at all.
            qty = getQuantity();
        }

        return qty;
    }

    /**
     * @return Returns the taxClassId.
     */
    public int getTaxClassId()
    {
        return taxClassId;
    }

    /**
     * @param taxClassId
     *            The taxClassId to set.
     */
    public void setTaxClassId(int taxClassId)
    {
        // Stored as given; this class never checks the id against anything.
        this.taxClassId = taxClassId;
    }

    /**
     * @return the manufacturer name
     */
    public String getManufacturerName()
    {
        return manufacturerName;
    }

    /**
     * Set the manufacturer name
     * 
     * @param manufacturerName
     */
    public void setManufacturerName(String manufacturerName)
    {
        this.manufacturerName = manufacturerName;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set the description
     * 
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * Set the id
     * 
     * @param id
     */
    public void setId(int id)
    {
        // Overwrites either the -1 from the empty constructor or the value read from the row.
        // Within this class, only toString and toStringBrief read it back.
        this.id = id;
    }

    /**
     * @return the image
     */
    public String getImage()
    {
        return image;
    }

    /**
     * Set the image
     * 
     * @param image
     */
    public void setImage(String image)
    {
        this.image = image;
    }

    /**
     * @return the model
     */
    public String getModel()
    {
        return model;
    }

    /**
     * Set the model
     * 
     * @param model
     */
    public void setModel(String model)
    {
        this.model = model;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name
     * 
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the options
     */
    public AdminOption[] getOpts()
    {
        return opts;
    }

    /**
     * Set the options
     * 
     * @param opts
     */
    public void setOpts(AdminOption[] opts)
    {
        // Stores the caller's array itself, not a copy, so later changes to its elements show
        // through this product.
        this.opts = opts;
    }

    /**
     * @return the quantity
     */
    public int getQuantity()
    {
        return quantity;
    }

    /**
     * Set the quantity
     * 
     * @param quantity
     */
    public void setQuantity(int quantity)
    {
        // Writes only the base quantity. extQuantity is not consulted, so its override happens
        // only in the record constructor.
        this.quantity = quantity;
    }

    /**
     * @return the status
     */
    public byte getStatus()
    {
        return status;
    }

    /**
     * Set the status
     * 
     * @param status
     */
    public void setStatus(byte status)
    {
        // Accepts any byte. The record constructor produces 0 or 1 from a boolean column, but a
        // numeric column can yield other values.
        this.status = status;
    }

    /**
     * @return the url
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Set the url
     * 
     * @param url
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return the viewedCount
     */
    public int getViewedCount()
    {
        return viewedCount;
    }

    /**
     * Set the viewed count
     * 
     * @param viewedCount
     */
    public void setViewedCount(int viewedCount)
    {
        this.viewedCount = viewedCount;
    }

    /**
     * @return the weight
     */
    public BigDecimal getWeight()
    {
        return weight;
    }

    /**
     * Set the weight
     * 
     * @param weight
     */
    public void setWeight(BigDecimal weight)
    {
        this.weight = weight;
    }

    /**
     * @return the number of reviews
     */
    public int getNumberReviews()
    {
        return numberReviews;
    }

    /**
     * Set the number of reviews
     * 
     * @param numberReviews
     */
    public void setNumberReviews(int numberReviews)
    {
        this.numberReviews = numberReviews;
    }

    /**
     * @return the date added to the DB
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * Set the date it was added to the DB
     * 
     * @param dateAdded
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * A date that you could store, for example when a product will be available for ordering
     * 
     * @return the date available
     */
    public Date getDateAvailable()
    {
        return dateAvailable;
    }

    /**
     * Set a date that you could store, for example when a product will be available for ordering
     * 
     * @param dateAvailable
     */
    public void setDateAvailable(Date dateAvailable)
    {
        // Writes only this field. extDateAvailable is not consulted, so its override happens only
        // in the record constructor.
        this.dateAvailable = dateAvailable;
    }

    /**
     * @return the manufacturer
     */
    public AdminManufacturer getManufacturer()
    {
        return manufacturer;
    }

    /**
     * Set the manufacturer
     * 
     * @param manufacturer
     */
    public void setManufacturer(AdminManufacturer manufacturer)
    {
        // Does not update manufacturerId or manufacturerName; the three fields are independent.
        this.manufacturer = manufacturer;
    }

    /**
     * @return the manufacturer Id
     */
    public int getManufacturerId()
    {
        return manufacturerId;
    }

    /**
     * Set the manufacturer id
     * 
     * @param manufacturerId
     */
    public void setManufacturerId(int manufacturerId)
    {
        this.manufacturerId = manufacturerId;
    }

    /**
     * @return the category Id
     */
    public int getCategoryId()
    {
        return categoryId;
    }

    /**
     * Set the category id
     * 
     * @param categoryId
     */
    public void setCategoryId(int categoryId)
    {
        // Independent of the categories array; setting one leaves the other unchanged.
        this.categoryId = categoryId;
    }

    /**
     * @return the ordered
     */
    public int getOrdered()
    {
        return ordered;
    }

    /**
     * Set the ordered
     * 
     * @param ordered
     */
    public void setOrdered(int ordered)
    {
        this.ordered = ordered;
    }

    /**
     * @return the priceExTax
     */
    public BigDecimal getPriceExTax()
    {
        return priceExTax;
    }

    /**
     * Set the price excluding tax
     * 
     * @param priceExTax
     */
    public void setPriceExTax(BigDecimal priceExTax)
    {
        // Changes only priceExTax. price0, which the record constructor keeps equal to it, is left
        // as it was.
        this.priceExTax = priceExTax;
    }

    /**
     * @return the special price excluding tax
     */
    public BigDecimal getSpecialPriceExTax()
    {
        return specialPriceExTax;
    }

    /**
     * Set the special price excluding tax
     * 
     * @param specialPriceExTax
     */
    public void setSpecialPriceExTax(BigDecimal specialPriceExTax)
    {
        // Stored as given, with no check against the special's status or dates.
        this.specialPriceExTax = specialPriceExTax;
    }

    /**
     * @return the special price including tax
     */
    public BigDecimal getSpecialPriceIncTax()
    {
        return specialPriceIncTax;
    }

    /**
     * Set the special price including tax
     * 
     * @param specialPriceIncTax
     */
    public void setSpecialPriceIncTax(BigDecimal specialPriceIncTax)
    {
        this.specialPriceIncTax = specialPriceIncTax;
    }

    /**
     * @return the priceIncTax
     */
    public BigDecimal getPriceIncTax()
    {
        return priceIncTax;
    }

    /**
     * Set the price including tax
     * 
     * @param priceIncTax
     */
    public void setPriceIncTax(BigDecimal priceIncTax)
    {
        // No tax is computed here. The value is stored as given and is independent of priceExTax.
        this.priceIncTax = priceIncTax;
    }

    /**
     * @return the descriptions
     */
    public AdminProductDescription[] getDescriptions()
    {
        return descriptions;
    }

    /**
     * Set the descriptions
     * 
     * @param descriptions
     */
    public void setDescriptions(AdminProductDescription[] descriptions)
    {
        // Stores the caller's array itself. toString calls toString on every entry, so entries
        // should be non-null.
        this.descriptions = descriptions;
    }

    /**
     * @return the formatted price excluding tax
     */
    public String getFormattedPriceExTax()
    {
        return formattedPriceExTax;
    }

    /**
     * Sets the formatted price excluding tax
     * 
     * @param formattedPriceExTax
     */
    public void setFormattedPriceExTax(String formattedPriceExTax)
    {
        // Nothing in this class formats prices, so the string is stored exactly as given and need
        // not match priceExTax.
        this.formattedPriceExTax = formattedPriceExTax;
    }

    /**
     * @return the formatted price including tax
     */
    public String getFormattedPriceIncTax()
    {
        return formattedPriceIncTax;
    }

    /**
     * Sets the formatted price including tax
     * 
     * @param formattedPriceIncTax
     */
    public void setFormattedPriceIncTax(String formattedPriceIncTax)
    {
        this.formattedPriceIncTax = formattedPriceIncTax;
    }

    /**
     * @return the formattedSpecialPriceExTax
     */
    public String getFormattedSpecialPriceExTax()
    {
        return formattedSpecialPriceExTax;
    }

    /**
     * @param formattedSpecialPriceExTax
     *            the formattedSpecialPriceExTax to set
     */
    public void setFormattedSpecialPriceExTax(String formattedSpecialPriceExTax)
    {
        this.formattedSpecialPriceExTax = formattedSpecialPriceExTax;
    }

    /**
     * @return the formattedSpecialPriceIncTax
     */
    public String getFormattedSpecialPriceIncTax()
    {
        return formattedSpecialPriceIncTax;
    }

    /**
     * @param formattedSpecialPriceIncTax
     *            the formattedSpecialPriceIncTax to set
     */
    public void setFormattedSpecialPriceIncTax(String formattedSpecialPriceIncTax)
    {
        this.formattedSpecialPriceIncTax = formattedSpecialPriceIncTax;
    }

    /**
     * @return the specialExpiryDate
     */
    public Date getSpecialExpiryDate()
    {
        return specialExpiryDate;
    }

    /**
     * @param specialExpiryDate
     *            the specialExpiryDate to set
     */
    public void setSpecialExpiryDate(Date specialExpiryDate)
    {
        this.specialExpiryDate = specialExpiryDate;
    }

    /**
     * @return the specialStatus
     */
    public byte getSpecialStatus()
    {
        return specialStatus;
    }

    /**
     * @param specialStatus
     *            the specialStatus to set
     */
    public void setSpecialStatus(byte specialStatus)
    {
        this.specialStatus = specialStatus;
    }

    /**
     * @return the categories
     */
    public AdminCategory[] getCategories()
    {
        return categories;
    }

    /**
     * @param categories
     *            the categories to set
     */
    public void setCategories(AdminCategory[] categories)
    {
        // Stores the caller's array itself. toString reads the id and name of every entry, so
        // entries should be non-null.
        this.categories = categories;
    }

    /**
     * @return the attributes
     */
    public AdminProductAttribute[] getAttributes()
    {
        return attributes;
    }

    /**
     * @param attributes
     *            the attributes to set
     */
    public void setAttributes(AdminProductAttribute[] attributes)
    {
        this.attributes = attributes;
    }

    /**
     * @return the specialId
     */
    public int getSpecialId()
    {
        return specialId;
    }

    /**
     * @param specialId
     *            the specialId to set
     */
    public void setSpecialId(int specialId)
    {
        this.specialId = specialId;
    }

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the custom4
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return the productQuantities
     */
    public AdminProductQuantity[] getProductQuantities()
    {
        return productQuantities;
    }

    /**
     * @param productQuantities
     *            the productQuantities to set
     */
    public void setProductQuantities(AdminProductQuantity[] productQuantities)
    {
        // This array drives calculateProductQuantity: a non-empty array is summed, while null or
        // empty makes it fall back to quantity.
        this.productQuantities = productQuantities;
    }

    /**
     * @return the invisible
     */
    public byte getInvisible()
    {
        return invisible;
    }

    /**
     * @param invisible
     *            the invisible to set
     */
    public void setInvisible(byte invisible)
    {
        this.invisible = invisible;
    }

    /**
     * @return the sku
     */
    public String getSku()
    {
        return sku;
    }

    /**
     * @param sku
     *            the sku to set
     */
    public void setSku(String sku)
    {
        this.sku = sku;
    }

    /**
     * @return the contentType
     */
    public String getContentType()
    {
        return contentType;
    }

    /**
     * @param contentType
     *            the contentType to set
     */
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    /**
     * @return the file path
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * @param filePath
     *            the filePath to set
     */
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the image2
     */
    public String getImage2()
    {
        return image2;
    }

    /**
     * @param image2
     *            the image2 to set
     */
    public void setImage2(String image2)
    {
        this.image2 = image2;
    }

    /**
     * @return the image3
     */
    public String getImage3()
    {
        return image3;
    }

    /**
     * @param image3
     *            the image3 to set
     */
    public void setImage3(String image3)
    {
        this.image3 = image3;
    }

    /**
     * @return the image4
     */
    public String getImage4()
    {
        return image4;
    }

    /**
     * @param image4
     *            the image4 to set
     */
    public void setImage4(String image4)
    {
        this.image4 = image4;
    }

    /**
     * @return the imageDir
     */
    public String getImageDir()
    {
        return imageDir;
    }

    /**
     * @param imageDir
     *            the imageDir to set
     */
    public void setImageDir(String imageDir)
    {
        this.imageDir = imageDir;
    }

    /**
     * @return the comparison
     */
    public String getComparison()
    {
        return comparison;
    }

    /**
     * @param comparison
     *            the comparison to set
     */
    public void setComparison(String comparison)
    {
        this.comparison = comparison;
    }

    /**
     * @return the price0
     */
    public BigDecimal getPrice0()
    {
        return price0;
    }

    /**
     * @param price0
     *            the price0 to set
     */
    public void setPrice0(BigDecimal price0)
    {
        // Changes only price0. priceExTax is left as it was, although the record constructor keeps
        // the two equal.
        this.price0 = price0;
    }

    /**
     * @return the price1
     */
    public BigDecimal getPrice1()
    {
        return price1;
    }

    /**
     * @param price1
     *            the price1 to set
     */
    public void setPrice1(BigDecimal price1)
    {
        // Changes only this tier. extPrice1 is not consulted, so its override happens only in the
        // record constructor.
        this.price1 = price1;
    }

    /**
     * @return the price2
     */
    public BigDecimal getPrice2()
    {
        return price2;
    }

    /**
     * @param price2
     *            the price2 to set
     */
    public void setPrice2(BigDecimal price2)
    {
        this.price2 = price2;
    }

    /**
     * @return the price3
     */
    public BigDecimal getPrice3()
    {
        return price3;
    }

    /**
     * @param price3
     *            the price3 to set
     */
    public void setPrice3(BigDecimal price3)
    {
        this.price3 = price3;
    }

    /**
     * @return the encodedOptionValues
     */
    public String getEncodedOptionValues()
    {
        return encodedOptionValues;
    }

    /**
     * @param encodedOptionValues
     *            the encodedOptionValues to set
     */
    public void setEncodedOptionValues(String encodedOptionValues)
    {
        this.encodedOptionValues = encodedOptionValues;
    }

    /**
     * @return the bundledProdQty
     */
    public int getBundledProdQuantity()
    {
        return bundledProdQuantity;
    }

    /**
     * @param bundledProdQuantity
     *            the bundledProdQty to set
     */
    public void setBundledProdQuantity(int bundledProdQuantity)
    {
        this.bundledProdQuantity = bundledProdQuantity;
    }

    /**
     * @return the dateLastModified
     */
    public Date getDateLastModified()
    {
        return dateLastModified;
    }

    /**
     * @param dateLastModified
     *            the dateLastModified to set
     */
    public void setDateLastModified(Date dateLastModified)
    {
        this.dateLastModified = dateLastModified;
    }

    /**
     * @return the maxNumDownloads
     */
    public int getMaxNumDownloads()
    {
        return maxNumDownloads;
    }

    /**
     * @param maxNumDownloads
     *            the maxNumDownloads to set
     */
    public void setMaxNumDownloads(int maxNumDownloads)
    {
        this.maxNumDownloads = maxNumDownloads;
    }

    /**
     * @return the maxDownloadDays
     */
    public int getMaxDownloadDays()
    {
        return maxDownloadDays;
    }

    /**
     * @param maxDownloadDays
     *            the maxDownloadDays to set
     */
    public void setMaxDownloadDays(int maxDownloadDays)
    {
        this.maxDownloadDays = maxDownloadDays;
    }

    /**
     * @return the stockReorderLevel
     */
    public int getStockReorderLevel()
    {
        return stockReorderLevel;
    }

    /**
     * @param stockReorderLevel
     *            the stockReorderLevel to set
     */
    public void setStockReorderLevel(int stockReorderLevel)
    {
        // Any int is accepted, including the -1 that the field holds when the column was not
        // selected.
        this.stockReorderLevel = stockReorderLevel;
    }

    /**
     * The value can be null if not set in database
     * 
     * @return the canOrderWhenNotInStock
     */
    public Boolean getCanOrderWhenNotInStock()
    {
        // Callers must handle null, which the record constructor leaves when the column is not
        // selected or holds a negative number.
        return canOrderWhenNotInStock;
    }

    /**
     * @param canOrderWhenNotInStock
     *            the canOrderWhenNotInStock to set
     */
    public void setCanOrderWhenNotInStock(Boolean canOrderWhenNotInStock)
    {
        // Accepts null as well as true or false, matching the three states the record constructor
        // can produce.
        this.canOrderWhenNotInStock = canOrderWhenNotInStock;
    }

    /**
     * @return the priceId
     */
    public int getPriceId()
    {
        // Returns -1 when the product-to-stores price id column was not read and no setter was
        // called.
        return priceId;
    }

    /**
     * @param priceId
     *            the priceId to set
     */
    public void setPriceId(int priceId)
    {
        this.priceId = priceId;
    }

    /**
     * @return the indexAttachment
     */
    public boolean isIndexAttachment()
    {
        return indexAttachment;
    }

    /**
     * @param indexAttachment
     *            the indexAttachment to set
     */
    public void setIndexAttachment(boolean indexAttachment)
    {
        // Any boolean can be set here, while the record constructor maps every non-zero column
        // value to true.
        this.indexAttachment = indexAttachment;
    }

    /**
     * @return the rating
     */
    public BigDecimal getRating()
    {
        return rating;
    }

    /**
     * @param rating
     *            the rating to set
     */
    public void setRating(BigDecimal rating)
    {
        this.rating = rating;
    }

    /**
     * @return the expiryDate
     */
    public Date getExpiryDate()
    {
        return expiryDate;
    }

    /**
     * @param expiryDate
     *            the expiryDate to set
     */
    public void setExpiryDate(Date expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    /**
     * @return the custom6
     */
    public String getCustom6()
    {
        return custom6;
    }

    /**
     * @param custom6
     *            the custom6 to set
     */
    public void setCustom6(String custom6)
    {
        this.custom6 = custom6;
    }

    /**
     * @return the custom7
     */
    public String getCustom7()
    {
        return custom7;
    }

    /**
     * @param custom7
     *            the custom7 to set
     */
    public void setCustom7(String custom7)
    {
        this.custom7 = custom7;
    }

    /**
     * @return the custom8
     */
    public String getCustom8()
    {
        return custom8;
    }

    /**
     * @param custom8
     *            the custom8 to set
     */
    public void setCustom8(String custom8)
    {
        this.custom8 = custom8;
    }

    /**
     * @return the custom9
     */
    public String getCustom9()
    {
        return custom9;
    }

    /**
     * @param custom9
     *            the custom9 to set
     */
    public void setCustom9(String custom9)
    {
        this.custom9 = custom9;
    }

    /**
     * @return the custom10
     */
    public String getCustom10()
    {
        return custom10;
    }

    /**
     * @param custom10
     *            the custom10 to set
     */
    public void setCustom10(String custom10)
    {
        this.custom10 = custom10;
    }

    /**
     * @return the custom1Int
     */
    public int getCustom1Int()
    {
        return custom1Int;
    }

    /**
     * @param custom1Int
     *            the custom1Int to set
     */
    public void setCustom1Int(int custom1Int)
    {
        this.custom1Int = custom1Int;
    }

    /**
     * @return the custom2Int
     */
    public int getCustom2Int()
    {
        return custom2Int;
    }

    /**
     * @param custom2Int
     *            the custom2Int to set
     */
    public void setCustom2Int(int custom2Int)
    {
        this.custom2Int = custom2Int;
    }

    /**
     * @return the custom1Dec
     */
    public BigDecimal getCustom1Dec()
    {
        return custom1Dec;
    }

    /**
     * @param custom1Dec
     *            the custom1Dec to set
     */
    public void setCustom1Dec(BigDecimal custom1Dec)
    {
        this.custom1Dec = custom1Dec;
    }

    /**
     * @return the custom2Dec
     */
    public BigDecimal getCustom2Dec()
    {
        return custom2Dec;
    }

    /**
     * @param custom2Dec
     *            the custom2Dec to set
     */
    public void setCustom2Dec(BigDecimal custom2Dec)
    {
        this.custom2Dec = custom2Dec;
    }

    /**
     * @return the paymentScheduleId
     */
    public int getPaymentScheduleId()
    {
        return paymentScheduleId;
    }

    /**
     * @param paymentScheduleId
     *            the paymentScheduleId to set
     */
    public void setPaymentScheduleId(int paymentScheduleId)
    {
        // Does not load or clear paymentSchedule; the id and the object are set separately.
        this.paymentScheduleId = paymentScheduleId;
    }

    /**
     * @return the paymentSchedule
     */
    public AdminPaymentSchedule getPaymentSchedule()
    {
        return paymentSchedule;
    }

    /**
     * @param paymentSchedule
     *            the paymentSchedule to set
     */
    public void setPaymentSchedule(AdminPaymentSchedule paymentSchedule)
    {
        // Does not update paymentScheduleId; the two fields are independent.
        this.paymentSchedule = paymentSchedule;
    }

    /**
     * @return the specialStartDate
     */
    public Date getSpecialStartDate()
    {
        return specialStartDate;
    }

    /**
     * @param specialStartDate
     *            the specialStartDate to set
     */
    public void setSpecialStartDate(Date specialStartDate)
    {
        this.specialStartDate = specialStartDate;
    }

    /**
     * @return the tierPrices
     */
    public AdminTierPrice[] getTierPrices()
    {
        return tierPrices;
    }

    /**
     * @param tierPrices
     *            the tierPrices to set
     */
    public void setTierPrices(AdminTierPrice[] tierPrices)
    {
        // Stores the caller's array itself. toString calls toString on every entry, so entries
        // should be non-null.
        this.tierPrices = tierPrices;
    }

    /**
     * @return the templateId
     */
    @Deprecated
    public int getTemplateId()
    {
        // Returns -1 unless set through the setter or read from the template id column.
        return templateId;
    }

    /**
     * @param templateId
     *            the templateId to set
     */
    @Deprecated
    public void setTemplateId(int templateId)
    {
        this.templateId = templateId;
    }

    /**
     * @return the templateName
     */
    @Deprecated
    public String getTemplateName()
    {
        return templateName;
    }

    /**
     * @param templateName
     *            the templateName to set
     */
    @Deprecated
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    /**
     * @return the customAttrs
     */
    public String getCustomAttrs()
    {
        return customAttrs;
    }

    /**
     * @param customAttrs
     *            the customAttrs to set
     */
    public void setCustomAttrs(String customAttrs)
    {
        // Does not rebuild customAttrArray; the raw string and the array are kept apart.
        this.customAttrs = customAttrs;
    }

    /**
     * @return the customAttrArray
     */
    public AdminProdAttrDesc[] getCustomAttrArray()
    {
        return customAttrArray;
    }

    /**
     * @param customAttrArray
     *            the customAttrArray to set
     */
    public void setCustomAttrArray(AdminProdAttrDesc[] customAttrArray)
    {
        // Stores the caller's array itself. null entries are allowed, as toString skips them.
        this.customAttrArray = customAttrArray;
    }

    /**
     * @return the storeCustom1
     */
    public String getStoreCustom1()
    {
        return storeCustom1;
    }

    /**
     * @param storeCustom1
     *            the storeCustom1 to set
     */
    public void setStoreCustom1(String storeCustom1)
    {
        this.storeCustom1 = storeCustom1;
    }

    /**
     * @return the storeCustom2
     */
    public String getStoreCustom2()
    {
        return storeCustom2;
    }

    /**
     * @param storeCustom2
     *            the storeCustom2 to set
     */
    public void setStoreCustom2(String storeCustom2)
    {
        this.storeCustom2 = storeCustom2;
    }

    /**
     * @return the storeCustom3
     */
    public String getStoreCustom3()
    {
        return storeCustom3;
    }

    /**
     * @param storeCustom3
     *            the storeCustom3 to set
     */
    public void setStoreCustom3(String storeCustom3)
    {
        this.storeCustom3 = storeCustom3;
    }

    /**
     * @return the bookableProd
     */
    public AdminBookableProduct getBookableProd()
    {
        return bookableProd;
    }

    /**
     * @param bookableProd
     *            the bookableProd to set
     */
    public void setBookableProd(AdminBookableProduct bookableProd)
    {
        // Stored as given. toString appends its output when non-null.
        this.bookableProd = bookableProd;
    }

    /**
     * @return the extQuantity
     */
    public Integer getExtQuantity()
    {
        // May be null. If this object came from a row, a non-null value has already been copied
        // into quantity.
        return extQuantity;
    }

    /**
     * @param extQuantity
     *            the extQuantity to set
     */
    public void setExtQuantity(Integer extQuantity)
    {
        // Only records the value; quantity is not changed.
        this.extQuantity = extQuantity;
    }

    /**
     * @return the extPrice0
     */
    public BigDecimal getExtPrice0()
    {
        return extPrice0;
    }

    /**
     * @param extPrice0
     *            the extPrice0 to set
     */
    public void setExtPrice0(BigDecimal extPrice0)
    {
        // Only records the value. priceExTax and price0 are not changed, unlike the override
        // applied in the record constructor.
        this.extPrice0 = extPrice0;
    }

    /**
     * @return the extPrice1
     */
    public BigDecimal getExtPrice1()
    {
        return extPrice1;
    }

    /**
     * @param extPrice1
     *            the extPrice1 to set
     */
    public void setExtPrice1(BigDecimal extPrice1)
    {
        // Only records the value; price1 is not changed.
        this.extPrice1 = extPrice1;
    }

    /**
     * @return the extPrice2
     */
    public BigDecimal getExtPrice2()
    {
        return extPrice2;
    }

    /**
     * @param extPrice2
     *            the extPrice2 to set
     */
    public void setExtPrice2(BigDecimal extPrice2)
    {
        // Only records the value; price2 is not changed.
        this.extPrice2 = extPrice2;
    }

    /**
     * @return the extPrice3
     */
    public BigDecimal getExtPrice3()
    {
        return extPrice3;
    }

    /**
     * @param extPrice3
     *            the extPrice3 to set
     */
    public void setExtPrice3(BigDecimal extPrice3)
    {
        // Only records the value; price3 is not changed.
        this.extPrice3 = extPrice3;
    }

    /**
     * @return the miscItems
     */
    public AdminMiscItem[] getMiscItems()
    {
        return miscItems;
    }

    /**
     * @param miscItems
     *            the miscItems to set
     */
    public void setMiscItems(AdminMiscItem[] miscItems)
    {
        // Stores the caller's array itself. Nothing else in this class reads it.
        this.miscItems = miscItems;
    }

    /**
     * @return the masterProdDate
     */
    public Date getMasterProdDate()
    {
        return masterProdDate;
    }

    /**
     * @param masterProdDate
     *            the masterProdDate to set
     */
    public void setMasterProdDate(Date masterProdDate)
    {
        this.masterProdDate = masterProdDate;
    }

    /**
     * @return the uuid
     */
    public String getUuid()
    {
        return uuid;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(String uuid)
    {
        // toString prints the uuid only when it is non-null.
        this.uuid = uuid;
    }

    /**
     * @return the length
     */
    public int getLength()
    {
        return length;
    }

    /**
     * @param length
     *            the length to set
     */
    public void setLength(int length)
    {
        // A value of 0 makes toString leave the length out.
        this.length = length;
    }

    /**
     * @return the width
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * @param width
     *            the width to set
     */
    public void setWidth(int width)
    {
        // A value of 0 makes toString leave the width out.
        this.width = width;
    }

    /**
     * @return the depth
     */
    public int getDepth()
    {
        return depth;
    }

    /**
     * @param depth
     *            the depth to set
     */
    public void setDepth(int depth)
    {
        // A value of 0 makes toString leave the depth out.
        this.depth = depth;
    }

    /**
     * @return the customd1
     */
    public String getCustomd1()
    {
        return customd1;
    }

    /**
     * @param customd1
     *            the customd1 to set
     */
    public void setCustomd1(String customd1)
    {
        // toString prints customd1 only when it is non-null.
        this.customd1 = customd1;
    }

    /**
     * @return the customd2
     */
    public String getCustomd2()
    {
        return customd2;
    }

    /**
     * @param customd2
     *            the customd2 to set
     */
    public void setCustomd2(String customd2)
    {
        this.customd2 = customd2;
    }

    /**
     * @return the customd3
     */
    public String getCustomd3()
    {
        return customd3;
    }

    /**
     * @param customd3
     *            the customd3 to set
     */
    public void setCustomd3(String customd3)
    {
        this.customd3 = customd3;
    }

    /**
     * @return the customd4
     */
    public String getCustomd4()
    {
        return customd4;
    }

    /**
     * @param customd4
     *            the customd4 to set
     */
    public void setCustomd4(String customd4)
    {
        this.customd4 = customd4;
    }

    /**
     * @return the customd5
     */
    public String getCustomd5()
    {
        return customd5;
    }

    /**
     * @param customd5
     *            the customd5 to set
     */
    public void setCustomd5(String customd5)
    {
        this.customd5 = customd5;
    }

    /**
     * @return the customd6
     */
    public String getCustomd6()
    {
        return customd6;
    }

    /**
     * @param customd6
     *            the customd6 to set
     */
    public void setCustomd6(String customd6)
    {
        this.customd6 = customd6;
    }

    /**
     * @return the attrTemplates
     */
    public AdminProdAttrTemplate[] getAttrTemplates()
    {
        return attrTemplates;
    }

    /**
     * @param attrTemplates
     *            the attrTemplates to set
     */
    public void setAttrTemplates(AdminProdAttrTemplate[] attrTemplates)
    {
        // Stores the caller's array itself. null entries are allowed, as toString skips them.
        this.attrTemplates = attrTemplates;
    }

    /**
     * @return the miscPrices
     */
    public AdminMiscPrice[] getMiscPrices()
    {
        return miscPrices;
    }

    /**
     * @param miscPrices
     *            the miscPrices to set
     */
    public void setMiscPrices(AdminMiscPrice[] miscPrices)
    {
        // Stores the caller's array itself. Nothing else in this class reads it.
        this.miscPrices = miscPrices;
    }

    /**
     * @return Returns the extDateAvailable.
     */
    public Date getExtDateAvailable()
    {
        return extDateAvailable;
    }

    /**
     * @param extDateAvailable
     *            The date available to set.
     */
    public void setExtDateAvailable(Date extDateAvailable)
    {
        // Only records the value; dateAvailable is left unchanged.
        this.extDateAvailable = extDateAvailable;
    }

    /**
     * @return Returns the ignoreProductQuantityStock.
     */
    public boolean isIgnoreProductQuantityStock()
    {
        return ignoreProductQuantityStock;
    }

    /**
     * @param ignoreProductQuantityStock
     *            The ignoreProductQuantityStock to set.
     */
    public void setIgnoreProductQuantityStock(boolean ignoreProductQuantityStock)
    {
        // Any boolean can be set here, while the record constructor leaves false in place for
        // negative column values.
        this.ignoreProductQuantityStock = ignoreProductQuantityStock;
    }

    /**
     * @return the imageCrc
     */
    public String getImageCrc()
    {
        return imageCrc;
    }

    /**
     * @param imageCrc
     *            the imageCrc to set
     */
    public void setImageCrc(String imageCrc)
    {
        // toString prints imageCrc only when it is non-null.
        this.imageCrc = imageCrc;
    }

    /**
     * @return the weightUOM
     */
    public String getWeightUOM()
    {
        return weightUOM;
    }

    /**
     * @param weightUOM
     *            the weightUOM to set
     */
    public void setWeightUOM(String weightUOM)
    {
        // toString treats an empty string like null and omits the line.
        this.weightUOM = weightUOM;
    }

    /**
     * @return the sizeUOM
     */
    public String getSizeUOM()
    {
        return sizeUOM;
    }

    /**
     * @param sizeUOM
     *            the sizeUOM to set
     */
    public void setSizeUOM(String sizeUOM)
    {
        // toString treats an empty string like null and omits the line.
        this.sizeUOM = sizeUOM;
    }

    /**
     * @return the netWeightOrVolume
     */
    public BigDecimal getNetWeightOrVolume()
    {
        return netWeightOrVolume;
    }

    /**
     * @param netWeightOrVolume
     *            the netWeightOrVolume to set
     */
    public void setNetWeightOrVolume(BigDecimal netWeightOrVolume)
    {
        // toString prints this value only when it is non-null.
        this.netWeightOrVolume = netWeightOrVolume;
    }

    /**
     * @return the netWeightOrVolumeUOM
     */
    public String getNetWeightOrVolumeUOM()
    {
        return netWeightOrVolumeUOM;
    }

    /**
     * @param netWeightOrVolumeUOM
     *            the netWeightOrVolumeUOM to set
     */
    public void setNetWeightOrVolumeUOM(String netWeightOrVolumeUOM)
    {
        // toString prints this value even when null, unlike netWeightOrVolume.
        this.netWeightOrVolumeUOM = netWeightOrVolumeUOM;
    }
    
}
