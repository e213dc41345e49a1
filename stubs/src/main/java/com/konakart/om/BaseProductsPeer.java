package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products table that the project's code refers to.
 */
public class BaseProductsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products.can_order_when_not_in_stock */
    public static final ColumnMap CAN_ORDER_WHEN_NOT_IN_STOCK = KKDbMapMgr.addColumn(TABLE, "can_order_when_not_in_stock", false);

    /** Column products.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products.custom10 */
    public static final ColumnMap CUSTOM10 = KKDbMapMgr.addColumn(TABLE, "custom10", true);

    /** Column products.custom1dec */
    public static final ColumnMap CUSTOM1DEC = KKDbMapMgr.addColumn(TABLE, "custom1dec", false);

    /** Column products.custom1int */
    public static final ColumnMap CUSTOM1INT = KKDbMapMgr.addColumn(TABLE, "custom1int", false);

    /** Column products.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products.custom2dec */
    public static final ColumnMap CUSTOM2DEC = KKDbMapMgr.addColumn(TABLE, "custom2dec", false);

    /** Column products.custom2int */
    public static final ColumnMap CUSTOM2INT = KKDbMapMgr.addColumn(TABLE, "custom2int", false);

    /** Column products.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column products.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column products.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column products.custom6 */
    public static final ColumnMap CUSTOM6 = KKDbMapMgr.addColumn(TABLE, "custom6", true);

    /** Column products.custom7 */
    public static final ColumnMap CUSTOM7 = KKDbMapMgr.addColumn(TABLE, "custom7", true);

    /** Column products.custom8 */
    public static final ColumnMap CUSTOM8 = KKDbMapMgr.addColumn(TABLE, "custom8", true);

    /** Column products.custom9 */
    public static final ColumnMap CUSTOM9 = KKDbMapMgr.addColumn(TABLE, "custom9", true);

    /** Column products.custom_attrs */
    public static final ColumnMap CUSTOM_ATTRS = KKDbMapMgr.addColumn(TABLE, "custom_attrs", true);

    /** Column products.cust_attr_tmpl_id */
    public static final ColumnMap CUST_ATTR_TMPL_ID = KKDbMapMgr.addColumn(TABLE, "cust_attr_tmpl_id", false);

    /** Column products.ignore_prod_qty_stock */
    public static final ColumnMap IGNORE_PROD_QTY_STOCK = KKDbMapMgr.addColumn(TABLE, "ignore_prod_qty_stock", false);

    /** Column products.index_attachment */
    public static final ColumnMap INDEX_ATTACHMENT = KKDbMapMgr.addColumn(TABLE, "index_attachment", false);

    /** Column products.manufacturers_id */
    public static final ColumnMap MANUFACTURERS_ID = KKDbMapMgr.addColumn(TABLE, "manufacturers_id", false);

    /** Column products.max_download_days */
    public static final ColumnMap MAX_DOWNLOAD_DAYS = KKDbMapMgr.addColumn(TABLE, "max_download_days", false);

    /** Column products.max_num_downloads */
    public static final ColumnMap MAX_NUM_DOWNLOADS = KKDbMapMgr.addColumn(TABLE, "max_num_downloads", false);

    /** Column products.net_weight_vol */
    public static final ColumnMap NET_WEIGHT_VOL = KKDbMapMgr.addColumn(TABLE, "net_weight_vol", false);

    /** Column products.net_weight_vol_uom */
    public static final ColumnMap NET_WEIGHT_VOL_UOM = KKDbMapMgr.addColumn(TABLE, "net_weight_vol_uom", true);

    /** Column products.number_reviews */
    public static final ColumnMap NUMBER_REVIEWS = KKDbMapMgr.addColumn(TABLE, "number_reviews", false);

    /** Column products.payment_schedule_id */
    public static final ColumnMap PAYMENT_SCHEDULE_ID = KKDbMapMgr.addColumn(TABLE, "payment_schedule_id", false);

    /** Column products.products_content_type */
    public static final ColumnMap PRODUCTS_CONTENT_TYPE = KKDbMapMgr.addColumn(TABLE, "products_content_type", true);

    /** Column products.products_date_added */
    public static final ColumnMap PRODUCTS_DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "products_date_added", false);

    /** Column products.products_date_available */
    public static final ColumnMap PRODUCTS_DATE_AVAILABLE = KKDbMapMgr.addColumn(TABLE, "products_date_available", false);

    /** Column products.products_date_expiry */
    public static final ColumnMap PRODUCTS_DATE_EXPIRY = KKDbMapMgr.addColumn(TABLE, "products_date_expiry", false);

    /** Column products.products_file_path */
    public static final ColumnMap PRODUCTS_FILE_PATH = KKDbMapMgr.addColumn(TABLE, "products_file_path", true);

    /** Column products.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column products.products_image */
    public static final ColumnMap PRODUCTS_IMAGE = KKDbMapMgr.addColumn(TABLE, "products_image", true);

    /** Column products.products_image2 */
    public static final ColumnMap PRODUCTS_IMAGE2 = KKDbMapMgr.addColumn(TABLE, "products_image2", true);

    /** Column products.products_image3 */
    public static final ColumnMap PRODUCTS_IMAGE3 = KKDbMapMgr.addColumn(TABLE, "products_image3", true);

    /** Column products.products_image4 */
    public static final ColumnMap PRODUCTS_IMAGE4 = KKDbMapMgr.addColumn(TABLE, "products_image4", true);

    /** Column products.products_invisible */
    public static final ColumnMap PRODUCTS_INVISIBLE = KKDbMapMgr.addColumn(TABLE, "products_invisible", false);

    /** Column products.products_last_modified */
    public static final ColumnMap PRODUCTS_LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "products_last_modified", false);

    /** Column products.products_model */
    public static final ColumnMap PRODUCTS_MODEL = KKDbMapMgr.addColumn(TABLE, "products_model", true);

    /** Column products.products_ordered */
    public static final ColumnMap PRODUCTS_ORDERED = KKDbMapMgr.addColumn(TABLE, "products_ordered", false);

    /** Column products.products_price */
    public static final ColumnMap PRODUCTS_PRICE = KKDbMapMgr.addColumn(TABLE, "products_price", false);

    /** Column products.products_price_1 */
    public static final ColumnMap PRODUCTS_PRICE_1 = KKDbMapMgr.addColumn(TABLE, "products_price_1", false);

    /** Column products.products_price_2 */
    public static final ColumnMap PRODUCTS_PRICE_2 = KKDbMapMgr.addColumn(TABLE, "products_price_2", false);

    /** Column products.products_price_3 */
    public static final ColumnMap PRODUCTS_PRICE_3 = KKDbMapMgr.addColumn(TABLE, "products_price_3", false);

    /** Column products.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);

    /** Column products.products_sku */
    public static final ColumnMap PRODUCTS_SKU = KKDbMapMgr.addColumn(TABLE, "products_sku", true);

    /** Column products.products_status */
    public static final ColumnMap PRODUCTS_STATUS = KKDbMapMgr.addColumn(TABLE, "products_status", false);

    /** Column products.products_tax_class_id */
    public static final ColumnMap PRODUCTS_TAX_CLASS_ID = KKDbMapMgr.addColumn(TABLE, "products_tax_class_id", false);

    /** Column products.products_type */
    public static final ColumnMap PRODUCTS_TYPE = KKDbMapMgr.addColumn(TABLE, "products_type", false);

    /** Column products.products_weight */
    public static final ColumnMap PRODUCTS_WEIGHT = KKDbMapMgr.addColumn(TABLE, "products_weight", false);

    /** Column products.product_depth */
    public static final ColumnMap PRODUCT_DEPTH = KKDbMapMgr.addColumn(TABLE, "product_depth", false);

    /** Column products.product_image_crc */
    public static final ColumnMap PRODUCT_IMAGE_CRC = KKDbMapMgr.addColumn(TABLE, "product_image_crc", true);

    /** Column products.product_image_dir */
    public static final ColumnMap PRODUCT_IMAGE_DIR = KKDbMapMgr.addColumn(TABLE, "product_image_dir", true);

    /** Column products.product_length */
    public static final ColumnMap PRODUCT_LENGTH = KKDbMapMgr.addColumn(TABLE, "product_length", false);

    /** Column products.product_uuid */
    public static final ColumnMap PRODUCT_UUID = KKDbMapMgr.addColumn(TABLE, "product_uuid", true);

    /** Column products.product_width */
    public static final ColumnMap PRODUCT_WIDTH = KKDbMapMgr.addColumn(TABLE, "product_width", false);

    /** Column products.rating */
    public static final ColumnMap RATING = KKDbMapMgr.addColumn(TABLE, "rating", false);

    /** Column products.size_uom */
    public static final ColumnMap SIZE_UOM = KKDbMapMgr.addColumn(TABLE, "size_uom", true);

    /** Column products.source_last_modified */
    public static final ColumnMap SOURCE_LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "source_last_modified", false);

    /** Column products.stock_reorder_level */
    public static final ColumnMap STOCK_REORDER_LEVEL = KKDbMapMgr.addColumn(TABLE, "stock_reorder_level", false);

    /** Column products.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column products.weight_uom */
    public static final ColumnMap WEIGHT_UOM = KKDbMapMgr.addColumn(TABLE, "weight_uom", true);
}
