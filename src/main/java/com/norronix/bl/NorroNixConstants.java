/*
 * Holds the shared literal values of an administration application and its services: int codes for
 * address, product, relation, module, status and configuration-group types, and String keys that
 * name configuration entries, property entries, HTML templates and field validations. None of the
 * code runs any logic, so callers depend only on the exact values: they compare against them,
 * index by them or look entries up by them. Every static final int or String here is a
 * compile-time constant, and the compiler copies it into each class that uses it, so changing a
 * value means recompiling those classes. Fields declared without final can be reassigned at run
 * time by any code, and every later reader sees the new value.
 */
package com.norronix.bl;

/**
 * Constants used in the Admin application and by other services.
 */
public class NorroNixConstants
{
    /**
     * Default UploadServlet URI defined in the admin web application that is
     * used to post different files to the server.
     */
    public static String DEFAULT_UPLOAD_SERVLET_URL = "/norronix/uploadAction";

    /**
     * Address type codes run from 0 for customer to 4 for vendor with no gap. They are plain ints,
     * so the compiler cannot tell them apart from the codes of any other group in this class.
     */
    public static final int ADDRESS_TYPE_CUSTOMER = 0;

    /**
     * The value 1 is also used by PRODUCT_STATUS_ACTIVE, PRODUCT_INVISIBLE, MODULE_TYPE_PAYMENT,
     * UP_SELL_RELATION and ADD_QUANTITY. What a stored 1 means therefore depends entirely on the
     * field it is read from.
     */
    public static final int ADDRESS_TYPE_PRODUCT = 1;

    public static final int ADDRESS_TYPE_MANUFACTURER = 2;

    public static final int ADDRESS_TYPE_STORE = 3;
    
    /**
     * Vendor is the last address type, at 4. The customer, product, manufacturer and store types
     * each have a matching ADDR_FORMAT key further down, but no vendor address-format key is
     * declared in this class.
     */
    public static final int ADDRESS_TYPE_VENDOR = 4;


    /**
     * Review visible flag
     */
    public static final int REVIEW_VISIBLE = 0;

    /**
     * Review invisible flag
     */
    public static final int REVIEW_INVISIBLE = 1;

    /**
     * Used to indicate that a review has been rejected.
     */
    public static final int REVIEW_INVISIBLE_REJECTED = 2;


    /**
     * Indicates a product which is active
     */
    public static final int PRODUCT_STATUS_ACTIVE = 1;

    /**
     * Indicates a product which is inactive
     */
    public static final int PRODUCT_STATUS_INACTIVE = 0;

    /**
     * Indicates a product which is invisible
     */
    public static final int PRODUCT_INVISIBLE = 1;

    /**
     * Indicates a product which is visible
     */
    public static final int PRODUCT_VISIBLE = 0;

    /**
     * The KonaKart Default Store Id
     */
    public static final String KONAKART_DEFAULT_STORE_ID = "store1";

    /**
     * The KonaKart Default Store Friendly Name
     */
    public static final String KONAKART_DEFAULT_STORE_FRIENDLY_NAME = "Store 1";

    /**
     * The HTTP header tagname used for 
     * storeId.
     */
    public static final String KONAKART_WS_STOREID_TAGNAME = "storeId";

    /**
     * The section name in the KonaKart properties file where the 
     * KonaKart properties are stored.
     */
    public static final String PROPERTY_FILE_SECTION_KONAKART = "konakart";

    /**
     * The section name in the KonaKart properties file where the 
     * Torque (database) properties are stored.
     */
    public static final String PROPERTY_FILE_SECTION_TORQUE = "torque";
    
    /**
     * Marks an int that has not been given a value. SUBTRACT_QUANTITY and DEFAULT_LANGUAGE_ID also
     * equal -1, so a -1 on its own does not say which of the three is meant; the field it sits in
     * decides.
     */
    public static final int NOT_SET = -1;

    /**
     * The change statuses run from 0 to 3. Unchanged is 0, so an int field left at the Java
     * default of 0 reads as unchanged, not as NOT_SET.
     */
    public static final int STATUS_UNCHANGED = 0;

    public static final int STATUS_UPDATED = 1;

    public static final int STATUS_INSERTED = 2;

    /**
     * Deleted is the highest status, at 3. All four statuses are distinct compile-time constants,
     * so they can serve as case labels in a switch statement.
     */
    public static final int STATUS_DELETED = 3;

    /**
     * Its value 3 matches the three main module types 1 to 3: payment, shipping and order total.
     * MODULE_SUB_TYPE_PROMOTION (4) and MODULE_TYPE_OTHERS (5) lie above it, so a loop from 1 up
     * to this value reaches only the first three.
     */
    public static final int MODULE_TYPES_NUM = 3;

    /**
     * Module type codes also serve as indexes into installedModuleKeys: 1 selects the payment
     * entry, 2 the shipping entry and 3 the order-total entry.
     */
    public static final int MODULE_TYPE_PAYMENT = 1;

    public static final int MODULE_TYPE_SHIPPING = 2;

    /**
     * Order total is 3. The next value, 4, is held by MODULE_SUB_TYPE_PROMOTION below, so
     * MODULE_TYPE_OTHERS takes 5.
     */
    public static final int MODULE_TYPE_ORDER_TOTAL = 3;
    
    // Any other modules
    public static final int MODULE_TYPE_OTHERS = 5;

    // Promotion sub-type modules
    public static final int MODULE_SUB_TYPE_PROMOTION = 4;

    // Product types
    public static final int PHYSICAL_PROD_TYPE = 0;

    /**
     * Product type codes run from 0 to 7 without gaps, with physical at 0. An int product-type
     * field left at its default therefore reads as a physical product.
     */
    public static final int DIGITAL_DOWNLOAD_PROD_TYPE = 1;

    public static final int FREE_SHIPPING_PROD_TYPE = 2;

    public static final int BUNDLE_PROD_TYPE = 3;

    /**
     * The free-shipping bundle has its own code, 4; it is not a combination of two flags. Adding
     * the free-shipping code 2 and the bundle code 3 gives 5, which is the gift certificate type,
     * and 2 | 3 gives 3, which is plain bundle. Product type codes must never be summed or or-ed
     * together.
     */
    public static final int FREE_SHIPPING_BUNDLE_PROD_TYPE = 4; 

    public static final int GIFT_CERTIFICATE_PRODUCT_TYPE = 5;

    public static final int BOOKABLE_PRODUCT_TYPE = 6;

    /**
     * Virtual is the highest product type, at 7. A new type needs a value outside 0 to 7 to stay
     * distinct from every existing one.
     */
    public static final int VIRTUAL_PRODUCT_TYPE = 7;

    /*
     * Product relation type
     */
    public static final int UP_SELL_RELATION = 1;

    /**
     * Relation types start at 1 for up-sell and count upward. No relation uses 0, so an int field
     * left at its default of 0 matches none of them.
     */
    public static final int CROSS_SELL_RELATION = 2;

    public static final int ACCESSORY_RELATION = 3;

    public static final int DEPENDENT_ITEM_RELATION = 4;

    /**
     * Its negation, -5, is BUNDLED_PRODUCTS_NO_SPLIT_RELATION. The absolute value of either
     * constant is 5, yet the two stay distinct from each other and from every positive relation
     * code.
     */
    public static final int BUNDLED_PRODUCTS_RELATION = 5;
    
    // Bundled products that are not split into individual items
    public static final int BUNDLED_PRODUCTS_NO_SPLIT_RELATION = -5;

    /**
     * The five custom relation codes continue the run from 6 to 10, so all positive relation
     * values form one unbroken range from 1 to 10.
     */
    public static final int CUSTOM_RELATION_1 = 6;

    public static final int CUSTOM_RELATION_2 = 7;

    public static final int CUSTOM_RELATION_3 = 8;

    public static final int CUSTOM_RELATION_4 = 9;

    /**
     * This is the highest relation code. The range 1 to 10 plus the single negative value -5
     * covers every relation value declared in this class.
     */
    public static final int CUSTOM_RELATION_5 = 10;

    // Options for updating an existing quantity
    public static final int ADD_QUANTITY = 1;

    /**
     * Each quantity update mode has the sign of its effect: 1 adds, 0 replaces and -1 subtracts.
     * For an existing quantity of 10 and a given quantity of 3, the modes would give 13, 3 and 7.
     */
    public static final int REPLACE_QUANTITY = 0;

    public static final int SUBTRACT_QUANTITY = -1;

    /**
     * Indexed by module type number. Entries 1, 2 and 3 are the payment, shipping and order-total
     * keys, matching MODULE_TYPE_PAYMENT to MODULE_TYPE_ORDER_TOTAL and holding the same text as
     * MODULE_PAYMENT_INSTALLED, MODULE_SHIPPING_INSTALLED and MODULE_ORDER_TOTAL_INSTALLED. Entry
     * 4 matches MODULE_SUB_TYPE_PROMOTION and entry 5 matches MODULE_TYPE_OTHERS. Entry 0 is a
     * placeholder, which lets a type number be used directly as the index. The array has six
     * entries, so an index of 6 or NOT_SET throws ArrayIndexOutOfBoundsException. final fixes only
     * the array reference; its elements can still be assigned.
     */
    public static final String[] installedModuleKeys = 
        { "no zero", "MODULE_PAYMENT_INSTALLED",
                "MODULE_SHIPPING_INSTALLED", "MODULE_ORDER_TOTAL_INSTALLED",
                "MODULE_SUB_TYPE_PROMOTION", "MODULE_OTHERS_INSTALLED" };

    /**
     * Configuration group ids start at 1 here and rise by one up to 34, except that no constant
     * takes 10.
     */
    public static final int CONFIG_GROUP_MY_STORE = 1;

    public static final int CONFIG_GROUP_MIN_VALUES = 2;

    public static final int CONFIG_GROUP_MAX_VALUES = 3;

    public static final int CONFIG_GROUP_IMAGES = 4;

    public static final int CONFIG_GROUP_CUST_DETAILS = 5;

    public static final int CONFIG_GROUP_MODULES = 6;

    public static final int CONFIG_GROUP_SHIP_PACK = 7;

    public static final int CONFIG_GROUP_PROD_LIST = 8;

    public static final int CONFIG_GROUP_STOCK = 9;

    /**
     * Cache jumps from stock at 9 to 11. A table indexed directly by group id therefore needs
     * indexes up to 34, although only 33 group constants exist.
     */
    public static final int CONFIG_GROUP_CACHE = 11;

    public static final int CONFIG_GROUP_EMAIL = 12;

    public static final int CONFIG_GROUP_DOWNLOAD = 13;

    public static final int CONFIG_GROUP_GZIP = 14;

    public static final int CONFIG_GROUP_SESSIONS = 15;

    public static final int CONFIG_GROUP_PROTOCOL = 16;

    public static final int CONFIG_GROUP_REPORTS = 17;

    public static final int CONFIG_GROUP_AUDITING = 18;

    public static final int CONFIG_GROUP_DIGITAL_DOWNLOAD = 19;

    public static final int CONFIG_GROUP_LOGGING = 20;

    public static final int CONFIG_GROUP_ADMIN_APP = 21;

    public static final int CONFIG_GROUP_CUSTOM_PANEL = 22;

    public static final int CONFIG_GROUP_DATA_FEEDS = 23;

    public static final int CONFIG_GROUP_SOLR_SEARCH = 24;

    /**
     * The multistore group is 25. Keys such as CONF_KEY_MULTISTORE_TEMPLATE_STORE,
     * CONF_KEY_MULTISTORE_ADMIN_ROLE_IDX and CONF_KEY_MULTISTORE_SUPER_USER_ROLE_IDX share its
     * MULTISTORE wording.
     */
    public static final int CONFIG_GROUP_MULTISTORE = 25;
    
    public static final int CONFIG_GROUP_REWARD_POINTS = 26;
    
    public static final int CONFIG_GROUP_PDF = 27;
    
    public static final int CONFIG_GROUP_TEMPLATE = 28;
    
    public static final int CONFIG_GROUP_BATCH_JOBS = 29;
    
    public static final int CONFIG_GROUP_SITEMAP = 30;
    
    public static final int CONFIG_GROUP_USERDEFINED_PANEL = 31;
    
    public static final int CONFIG_GROUP_ERP_INTEGRATION_PANEL = 32;
    
    public static final int CONFIG_GROUP_INTEGRATIONS_PANEL = 33;

    /**
     * The highest configuration group id declared in this class.
     */
    public static final int CONFIG_GROUP_AI_PANEL = 34;

    /**
     * Ends with a dot, so appending a configuration key yields a dotted name. For example, this
     * prefix followed by the value of STORE_NAME gives cfg.desc.STORE_NAME.
     */
    public static final String CONF_KEY_DESC_PREFIX = "cfg.desc.";

    /**
     * Has the same form as the description prefix and differs only in its middle word. Appending
     * STORE_COUNTRY gives cfg.title.STORE_COUNTRY.
     */
    public static final String CONF_KEY_TITLE_PREFIX = "cfg.title.";

    /**
     * Most CONF_KEY_ constants hold their own Java name without the CONF_KEY_ prefix, but several
     * do not. When tracing where a key is stored or read, search by its value, not by its constant
     * name.
     */
    public static final String CONF_KEY_ADMIN_APP_LOGGING_LEVEL = "ADMIN_APP_LOGGING_LEVEL";

    public static final String CONF_KEY_KK_BASE_URL = "KK_BASE_URL";

    /**
     * The constant name says SHOPPING but the value says DATA. The username, account id, password
     * and location keys that follow also carry DATA in their values, and entries are matched by
     * value.
     */
    public static final String CONF_KEY_GOOGLE_SHOPPING_ENABLED = "GOOGLE_DATA_ENABLED";

    public static final String CONF_KEY_GOOGLE_USERNAME = "GOOGLE_DATA_USERNAME";

    public static final String CONF_KEY_GOOGLE_ACCOUNT_ID = "GOOGLE_DATA_ACCOUNT_ID";

    public static final String CONF_KEY_GOOGLE_PASSWORD = "GOOGLE_DATA_PASSWORD";

    /**
     * Unlike the neighbouring keys in its group, the value has no DATA part, and the same holds
     * for the product link key two lines down.
     */
    public static final String CONF_KEY_GOOGLE_API_KEY = "GOOGLE_API_KEY";

    public static final String CONF_KEY_GOOGLE_DATA_LOCATION = "GOOGLE_DATA_LOCATION";
    
    public static final String CONF_KEY_GOOGLE_PRODUCT_LINK = "GOOGLE_PRODUCT_LINK";

    /**
     * Holds the same text as ENTRY_PASSWORD_MIN_LENGTH further down, so both constants name one
     * configuration entry. A change to one value without the other would make them name different
     * entries.
     */
    public static final String CONF_KEY_ENTRY_PASSWORD_MIN_LENGTH = "ENTRY_PASSWORD_MIN_LENGTH";

    /**
     * Equal in value to STORE_COUNTRY below, and CONF_KEY_STORE_ZONE equals STORE_ZONE. Either
     * constant of each pair reaches the same entry.
     */
    public static final String CONF_KEY_STORE_COUNTRY = "STORE_COUNTRY";

    public static final String CONF_KEY_STORE_ZONE = "STORE_ZONE";

    /**
     * The three shipping keys here hold the same text as SHIPPING_MAX_WEIGHT, SHIPPING_BOX_WEIGHT
     * and SHIPPING_BOX_PADDING below. Only the Java names are shortened.
     */
    public static final String CONF_KEY_SHIPPING_MAX_WT = "SHIPPING_MAX_WEIGHT";

    public static final String CONF_KEY_SHIPPING_BOX_WT = "SHIPPING_BOX_WEIGHT";

    public static final String CONF_KEY_SHIPPING_BOX_PAD = "SHIPPING_BOX_PADDING";

    /**
     * The value is STOCK_REORDER_LEVEL, the same text as the STOCK_REORDER_LEVEL constant in the
     * stock block, even though this name ends in LVL.
     */
    public static final String CONF_KEY_STOCK_REORDER_LVL = "STOCK_REORDER_LEVEL";

    /**
     * The two download keys share their text with DOWNLOAD_MAX_DAYS and DOWNLOAD_MAX_COUNT below.
     * The shortened DOWN in these names does not appear in the values.
     */
    public static final String CONF_KEY_DOWN_MAX_DAYS = "DOWNLOAD_MAX_DAYS";

    public static final String CONF_KEY_DOWN_MAX_COUNT = "DOWNLOAD_MAX_COUNT";

    /**
     * Shares its value with GZIP_LEVEL in the compression block.
     */
    public static final String CONF_KEY_GZIP_LEVEL = "GZIP_LEVEL";

    public static final String CONF_KEY_REPORTS_DEFN_PATH = "REPORTS_DEFN_PATH";

    public static final String CONF_KEY_IMPORT_FILES_PATH = "IMPORT_FILES_PATH";

    public static final String CONF_KEY_ADMIN_APP_LOGIN_BASE_URL = "ADMIN_APP_LOGIN_BASE_URL";

    public static final String CONF_KEY_ADMIN_APP_LOGIN_WINDOW_FEATURES = "ADMIN_APP_LOGIN_WINDOW_FEATURES";

    /**
     * This key and the next differ only in BEFORE and AFTER. Each value equals its Java name
     * without the CONF_KEY_ prefix.
     */
    public static final String CONF_KEY_ADMIN_APP_ADD_WILDCARD_BEFORE = "ADMIN_APP_ADD_WILDCARD_BEFORE";

    public static final String CONF_KEY_ADMIN_APP_ADD_WILDCARD_AFTER = "ADMIN_APP_ADD_WILDCARD_AFTER";

    public static final String CONF_KEY_CUST_PANEL_RUN_INITIAL_SEARCH = "CUST_PANEL_RUN_INITIAL_SEARCH";

    public static final String CONF_KEY_CUST_PANEL_CLEAR_REMOVES_RESULTS = "CUST_PANEL_CLEAR_REMOVES_RESULTS";

    public static final String CONF_KEY_ADMIN_APP_CUST_CUSTOM_LABEL = "ADMIN_APP_CUST_CUSTOM_LABEL";

    public static final String CONF_KEY_ADMIN_APP_CUST_CUSTOM_URL = "ADMIN_APP_CUST_CUSTOM_URL";

    public static final String CONF_KEY_ADMIN_APP_RETURNS_CUSTOM_LABEL = "ADMIN_APP_RETURNS_CUSTOM_LABEL";

    public static final String CONF_KEY_ADMIN_APP_RETURNS_CUSTOM_URL = "ADMIN_APP_RETURNS_CUSTOM_URL";

    /**
     * This key and the next end in IDX, as written, and each value is its Java name minus the
     * CONF_KEY_ prefix.
     */
    public static final String CONF_KEY_ADMIN_APP_DEFAULT_CUST_CHOICE_IDX = "ADMIN_APP_DEFAULT_CUST_CHOICE_IDX";

    public static final String CONF_KEY_ADMIN_APP_DEFAULT_CUST_GROUP_IDX = "ADMIN_APP_DEFAULT_CUST_GROUP_IDX";

    public static final String CONF_KEY_MULTISTORE_ADMIN_ROLE_IDX = "MULTISTORE_ADMIN_ROLE_IDX";

    public static final String CONF_KEY_MULTISTORE_SUPER_USER_ROLE_IDX = "MULTISTORE_SUPER_USER_ROLE_IDX";

    public static final String CONF_KEY_EXPORT_ORDERS_BASE_DIRECTORY = "EXPORT_ORDERS_BASE_DIRECTORY";
    
    public static final String CONF_KEY_PDF_BASE_DIRECTORY = "PDF_BASE_DIRECTORY";

    public static final String CONF_KEY_PDF_BASE_URL = "PDF_BASE_URL";

    public static final String CONF_KEY_REPORTS_URL = "REPORTS_URL";

    public static final String CONF_KEY_REPORTS_STATUS_PAGE_URL = "REPORTS_STATUS_PAGE_URL";

    public static final String CONF_KEY_REPORTS_EXTENSION = "REPORTS_EXTENSION";

    public static final String CONF_KEY_TEMPLATE_BASE_DIRECTORY = "TEMPLATE_BASE_DIRECTORY";

    public static final String CONF_KEY_MULTI_VENDOR_MODE = "MULTI_VENDOR_MODE";

    public static final String CONF_KEY_ENABLE_OTHER_GENDER = "ENABLE_OTHER_GENDER";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL_HEIGHT = "ADMIN_APP_CUSTOM_PANEL_HEIGHT";

    /**
     * The ten panel URL keys differ only in the number after PANEL. The key for panel n can be
     * formed as ADMIN_APP_CUSTOM_PANEL followed by n and _URL; for n = 7 that gives the value of
     * CONF_KEY_ADMIN_APP_CUSTOM_PANEL7_URL.
     */
    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL1_URL = "ADMIN_APP_CUSTOM_PANEL1_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL2_URL = "ADMIN_APP_CUSTOM_PANEL2_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL3_URL = "ADMIN_APP_CUSTOM_PANEL3_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL4_URL = "ADMIN_APP_CUSTOM_PANEL4_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL5_URL = "ADMIN_APP_CUSTOM_PANEL5_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL6_URL = "ADMIN_APP_CUSTOM_PANEL6_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL7_URL = "ADMIN_APP_CUSTOM_PANEL7_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL8_URL = "ADMIN_APP_CUSTOM_PANEL8_URL";

    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL9_URL = "ADMIN_APP_CUSTOM_PANEL9_URL";

    /**
     * Panel 10 is the last. The number has no leading zero, so in string order
     * ADMIN_APP_CUSTOM_PANEL10_URL sorts before both PANEL1_URL and PANEL2_URL.
     */
    public static final String CONF_KEY_ADMIN_APP_CUSTOM_PANEL10_URL = "ADMIN_APP_CUSTOM_PANEL10_URL";

    public static final String CONF_KEY_ENABLE_GIFT_REGISTRY = "ENABLE_GIFT_REGISTRY";

    public static final String CONF_KEY_ENABLE_REWARD_POINTS = "ENABLE_REWARD_POINTS";
    
	public static final String CONF_KEY_RICH_TEXT_EDITOR = "RICH_TEXT_EDITOR";

    /**
     * The value adds ADMIN_APP_ and OF_ to what the Java name suggests. The duplicate-coupons key
     * on the next line follows the same pattern.
     */
    public static final String CONF_KEY_WARN_DUPLICATE_SKUS = "ADMIN_APP_WARN_OF_DUPLICATE_SKUS";

    public static final String CONF_KEY_WARN_DUPLICATE_COUPONS = "ADMIN_APP_WARN_OF_DUPLICATE_COUPONS";

    /**
     * The value starts with a digit, so unlike most keys in this class it could not also serve as
     * a Java identifier.
     */
    public static final String CONF_KEY_1ST_DAY_OF_WEEK = "1ST_DAY_OF_WEEK";

    public static final String CONF_KEY_ADMIN_CURRENCY_DECIMAL_PLACES = "ADMIN_CURRENCY_DECIMAL_PLACES";

    /**
     * These selector keys have no CONF_KEY_ prefix on the Java side, and each value is its own
     * Java name. Six NUM keys here cover products, addresses, manufacturers, product attributes,
     * templates and product options.
     */
    public static final String ADMIN_APP_PROD_SEL_NUM_PRODS = "ADMIN_APP_PROD_SEL_NUM_PRODS";

    public static final String ADMIN_APP_ADDR_SEL_NUM_ADDRS = "ADMIN_APP_ADDR_SEL_NUM_ADDRS";

    public static final String ADMIN_APP_MANU_SEL_NUM_MANUS = "ADMIN_APP_MANU_SEL_NUM_MANUS";

    public static final String ADMIN_APP_PROD_ATTR_SEL_NUM_PROD_ATTRS = "ADMIN_APP_PROD_ATTR_SEL_NUM_PROD_ATTRS";

    public static final String ADMIN_APP_TMPL_SEL_NUM_TMPLS = "ADMIN_APP_TMPL_SEL_NUM_TMPLS";

    public static final String ADMIN_APP_PROD_OPT_SEL_NUM_PROD_OPTS = "ADMIN_APP_PROD_OPT_SEL_NUM_PROD_OPTS";

    /**
     * The six MAX_NUM keys pair one to one with the six NUM keys above, for the same six kinds of
     * item.
     */
    public static final String ADMIN_APP_PROD_SEL_MAX_NUM_PRODS = "ADMIN_APP_PROD_SEL_MAX_NUM_PRODS";

    public static final String ADMIN_APP_ADDR_SEL_MAX_NUM_ADDRS = "ADMIN_APP_ADDR_SEL_MAX_NUM_ADDRS";

    public static final String ADMIN_APP_MANU_SEL_MAX_NUM_MANUS = "ADMIN_APP_MANU_SEL_MAX_NUM_MANUS";

    public static final String ADMIN_APP_PROD_ATTR_SEL_MAX_NUM_PROD_ATTRS = "ADMIN_APP_PROD_ATTR_SEL_MAX_NUM_PROD_ATTRS";

    public static final String ADMIN_APP_TMPL_SEL_MAX_NUM_TMPLS = "ADMIN_APP_TMPL_SEL_MAX_NUM_TMPLS";

    public static final String ADMIN_APP_PROD_OPT_SEL_MAX_NUM_PROD_OPTS = "ADMIN_APP_PROD_OPT_SEL_MAX_NUM_PROD_OPTS";

    public static final String ADMIN_APP_ALLOW_GROUP_CHANGE_MAIL = "ADMIN_APP_ALLOW_GROUP_CHANGE_MAIL";

    public static final String ADMIN_APP_PROD_SEL_TEMPLATE = "ADMIN_APP_PROD_SEL_TEMPLATE";

    /**
     * This key and the next differ only in their KK_ and USER_ prefixes. Both name file-name
     * entries rather than holding a file name.
     */
    public static final String CONF_KEY_KK_NEW_STORE_SQL_FILENAME = "KK_NEW_STORE_SQL_FILENAME";

    public static final String CONF_KEY_USER_NEW_STORE_SQL_FILENAME = "USER_NEW_STORE_SQL_FILENAME";

    public static final String CONF_KEY_PROMOTION_TESTER_EXPRESSION = "PROMOTION_TESTER_EXPRESSION";

    /**
     * The display keys from here to ADMIN_APP_DISPLAY_SUBSCRIPTIONS_BUTTON have no CONF_KEY_
     * prefix, and each value equals its Java name.
     */
    public static final String ADMIN_APP_ORDERS_DISPLAY_ORDER_NUM = "ADMIN_APP_ORDERS_DISPLAY_ORDER_NUM";

    public static final String ADMIN_APP_PRODUCTS_DISPLAY_ID = "ADMIN_APP_PRODUCTS_DISPLAY_ID";

    public static final String ADMIN_APP_CUSTOMERS_DISPLAY_ID = "ADMIN_APP_CUSTOMERS_DISPLAY_ID";

    public static final String ADMIN_APP_MANUFACTURERS_DISPLAY_ID = "ADMIN_APP_MANUFACTURERS_DISPLAY_ID";

    public static final String ADMIN_APP_CATEGORIES_DISPLAY_ID = "ADMIN_APP_CATEGORIES_DISPLAY_ID";

    public static final String ADMIN_APP_DISPLAY_SUBSCRIPTIONS_BUTTON = "ADMIN_APP_DISPLAY_SUBSCRIPTIONS_BUTTON";
    
    /**
     * The markers in this block take two forms: some end with an opening parenthesis and some,
     * such as CustomerGroups, Roles or password, do not. Java string comparison is case-sensitive,
     * so RichText( with its capital letter must keep that exact case.
     */
    public static final String CONF_SET_INTEGER = "integer(";

    public static final String CONF_SET_DOUBLE = "double(";

    public static final String CONF_SET_STRING = "string(";

    public static final String CONF_PASSWORD = "password";

    public static final String CONF_INVISIBLE = "invisible";

    /**
     * Several markers share the tep_cfg_ stem and end in an opening parenthesis.
     * CONF_SET_OPTION_ARRAY ends in two, after select_option and after array.
     */
    public static final String CONF_SET_COUNTRY = "tep_cfg_pull_down_country_list(";
    
    public static final String CONF_SET_OPTION_ARRAY = "tep_cfg_select_option(array(";

    public static final String CONF_SET_OPTIONS = "option(";
    
    public static final String CONF_SET_MULTISELECT = "multiselect(";
    
    public static final String CONF_SET_CHOICE = "choice(";

    public static final String CONF_SET_RICH_TEXT = "RichText(";
    
    public static final String CONF_SET_CUSTOMER_GROUPS = "CustomerGroups";
    
    public static final String CONF_SET_CUSTOMER_CHOICES = "CustomerChoices";
    
    public static final String CONF_SET_FILEUPLOAD = "FileUpload";
    
    public static final String CONF_SET_ROLES = "Roles";
    
    public static final String CONF_SET_TEXTAREA = "tep_cfg_textarea(";

    public static final String CONF_SET_ZONE_LIST = "tep_cfg_pull_down_zone_list(";

    public static final String CONF_SET_AUDIT_LIST = "tep_cfg_pull_down_audit_list(";

    public static final String CONF_SET_GEO_ZONE_LIST = "tep_cfg_pull_down_zone_classes(";

    /**
     * Marked deprecated, so any use draws a compiler warning. The next constant, whose name ends
     * in NEW, holds OrderStatuses, which has no parenthesis.
     */
    @Deprecated
    public static final String CONF_SET_ORDER_STATUS = "tep_cfg_pull_down_order_statuses(";
    
    public static final String CONF_SET_ORDER_STATUS_NEW = "OrderStatuses";

    public static final String CONF_SET_TAX_CLASSES = "tep_cfg_pull_down_tax_classes(";

    /**
     * A plain upper-case key whose value equals its Java name, declared among the set-function
     * markers.
     */
    public static final String CONF_SORT_ORDER = "SORT_ORDER";

    /**
     * An Admin Configuration variable we put in the database
     */
    public static final String CONF_KEY_SHOW_INVISIBLE_PRODUCTS_IN_ADM = "SHOW_INVISIBLE_PRODUCTS_IN_ADM";

    /**
     * Controls what Address fields are displayed in the Admin app and in what
     * order.
     */
    public static final String CONF_KEY_ADMIN_APP_ADDRESS_FORMAT = "ADMIN_APP_ADDRESS_FORMAT";

    /**
     * Controls what Address fields are displayed in the Admin app when a product
     * is selected 
     */
    public static final String CONF_KEY_ADMIN_APP_SELECT_PROD_ADDR_FORMAT = "ADMIN_APP_SELECT_PROD_ADDR_FORMAT";

    /**
     * Controls what Address fields are displayed in the Admin app and in what
     * order for a product address.
     */
    public static final String CONF_KEY_ADMIN_APP_PROD_ADDR_FORMAT = "ADMIN_APP_PROD_ADDR_FORMAT";

    /**
     * Controls what Address fields are displayed in the Admin app and in what
     * order for a customer address.
     */
    public static final String CONF_KEY_ADMIN_APP_CUST_ADDR_FORMAT = "ADMIN_APP_CUST_ADDR_FORMAT";

    /**
     * Controls what Address fields are displayed in the Admin app and in what
     * order for a manufacturer address.
     */
    public static final String CONF_KEY_ADMIN_APP_MANU_ADDR_FORMAT = "ADMIN_APP_MANU_ADDR_FORMAT";

    /**
     * Controls what Address fields are displayed in the Admin app and in what
     * order for a store address.
     */
    public static final String CONF_KEY_ADMIN_APP_STORE_ADDR_FORMAT = "ADMIN_APP_STORE_ADDR_FORMAT";

    /**
     * Configuration key for the product types that are hidden.
     */
    public static final String CONF_KEY_HIDDEN_PRODUCT_TYPES = "HIDDEN_PRODUCT_TYPES";

    /**
     * Controls whether Solr Search should be used in the Admin application.
     */
    public static final String CONF_KEY_USE_SOLR_SEARCH = "USE_SOLR_SEARCH";

    /**
     * Controls the ID of the Store that should be used as a template for all new 
     * stores that are created.
     */
    public static final String CONF_KEY_MULTISTORE_TEMPLATE_STORE = "MULTISTORE_TEMPLATE_STORE";

    /**
     * When true, causes the product panel to be populated with products 
     * when it first loads.
     */
    public static final String CONF_KEY_PROD_PANEL_RUN_INITIAL_SEARCH = "PROD_PANEL_RUN_INITIAL_SEARCH";
    
    /**
     * The length of time in seconds that stock can be reserved for a customer.
     */
    public static final String CONF_KEY_STOCK_RESERVATION_TIME_SECS = "STOCK_RESERVATION_TIME_SECS";

    /**
     * Default template for formatting an address.
     */
    public static final String DEFAULT_ADDRESS_FORMAT_TEMPLATE = "$firstname $lastname$cr$streets$cr$city, $postcode$cr$statecomma$country";

    /**
     * Address summary formatted using this default template
     */
    public static final String DEFAULT_ADDRESS_SUMMARY_TEMPLATE = "$city / $country";

    /**
     * Name of the properties file that contains Mail settings.
     */
    public static final String KONAKART_MAIL_PROPERTIES_FILE = "KONAKART_MAIL_PROPERTIES_FILE";

    /**
     * Where log files for KonaKart Services are written to.
     */
    public static final String KONAKART_LOG_FILE_DIRECTORY = "KONAKART_LOG_FILE_DIRECTORY";

    /**
     * Set to the URL of the Mail smtp server
     */
    public static final String SMTP_SERVER = "SMTP_SERVER";

    /**
     * The mail keys from here to EMAIL_THREADS each hold their own Java name. They follow
     * SMTP_SERVER, whose comment describes the server setting.
     */
    public static final String SMTP_SECURE = "SMTP_SECURE";

    public static final String SMTP_USER = "SMTP_USER";

    public static final String SMTP_PASSWORD = "SMTP_PASSWORD";

    public static final String EMAIL_REPLY_TO = "EMAIL_REPLY_TO";

    public static final String DEBUG_EMAIL_SESSIONS = "DEBUG_EMAIL_SESSIONS";
    
    /**
     * The value equals the Java name, like the other mail keys around it.
     */
    public static final String EMAIL_THREADS = "EMAIL_THREADS";

    public static final String IMG_BASE_URL = "IMG_BASE_URL";

    /**
     * The image keys hold their own names. BASE_URL, BASE_PATH and SERVLET_URL are three separate
     * entries.
     */
    public static final String IMG_BASE_PATH = "IMG_BASE_PATH";

    public static final String IMG_SERVLET_URL = "IMG_SERVLET_URL";

    /* mall directories */
    public static final String MALL_REPORTS_DIRECTORY = "/../../stores/";

    /**
     * The three mall paths each begin with a slash and differ in depth. Appended to a base of
     * /a/b/c, the reports, images and styles paths give /a/b/c/../../stores/, /a/b/c/stores/ and
     * /a/b/c/../styles/stores/, which resolve to /a/stores/, /a/b/c/stores/ and
     * /a/b/styles/stores/.
     */
    public static final String MALL_IMAGES_DIRECTORY = "/stores/";

    public static final String MALL_STYLES_DIRECTORY = "/../styles/stores/";

    /**
     * The value is an entry key and contains no package or class name itself. The same holds for
     * ADMIN_ORDER_INTEGRATION_CLASS on the next line.
     */
    public static final String STOCK_REORDER_CLASS = "STOCK_REORDER_CLASS";

    public static final String ADMIN_ORDER_INTEGRATION_CLASS = "ADMIN_ORDER_INTEGRATION_CLASS";

    /**
     * The Java class to be used when integrating with an external admin login
     * application.
     */
    public static final String ADMIN_LOGIN_INTEGRATION_CLASS = "ADMIN_LOGIN_INTEGRATION_CLASS";

    /**
     * The Java class to be used to create / modify stores in a shared database,
     * perhaps with an external multistore application.
     */
    public static final String ADMIN_STORE_INTEGRATION_CLASS = "ADMIN_STORE_INTEGRATION_CLASS";

    /*
     * Auditing Options
     */
    /**
     * Used to audit reads in the KonaKart API engine
     */
    public static final String READ_AUDIT = "READ_AUDIT";

    /**
     * Used to audit edits in the KonaKart API engine
     */
    public static final String EDIT_AUDIT = "EDIT_AUDIT";

    /**
     * Used to audit insertions in the KonaKart API engine
     */
    public static final String INSERT_AUDIT = "INSERT_AUDIT";

    /**
     * Used to audit deletions in the KonaKart API engine
     */
    public static final String DELETE_AUDIT = "DELETE_AUDIT";

    /**
     * Audit disabled
     */
    public static final int AUDITING_DISABLED = 0;

    /**
     * Audit general summary of API calls only.
     */
    public static final int AUDITING_SUMMARY = 1;

    /**
     * Used to secure the API for certain methods based on their read, edit,
     * insert, edit calling methods
     */
    public static final String API_CALL_SECURITY = "API_CALL_SECURITY";

    /**
     * Audit general summary of API calls and their parameters.
     */
    public static final int AUDITING_DETAILED = 2;

    /**
     * Used to denote the path to the secure area where downloads can be accessed
     * from
     */
    public static final String DD_BASE_PATH = "DD_BASE_PATH";

    /**
     * Used to denote the maximum number of downloads that a customer should be
     * allowed.
     */
    public static final String DD_MAX_DOWNLOADS = "DD_MAX_DOWNLOADS";

    /**
     * Used to denote the maximum number of days after receiving a download link
     * that a customer should be allowed to download.
     */
    public static final String DD_MAX_DOWNLOAD_DAYS = "DD_MAX_DOWNLOAD_DAYS";

    /**
     * Used to denote whether the download should be erased from the server once
     * downloading has been completed.
     */
    public static final String DD_DELETE_ON_EXPIRATION = "DD_DELETE_ON_EXPIRATION";

    /**
     * Store identity keys each equal their own Java name. STORE_OWNER_EMAIL_ADDRESS and EMAIL_FROM
     * are separate entries.
     */
    public static final String STORE_NAME = "STORE_NAME";

    public static final String STORE_OWNER = "STORE_OWNER";

    public static final String STORE_OWNER_EMAIL_ADDRESS = "STORE_OWNER_EMAIL_ADDRESS";

    public static final String EMAIL_FROM = "EMAIL_FROM";

    /**
     * Shares its text with CONF_KEY_STORE_COUNTRY, and STORE_ZONE shares its text with
     * CONF_KEY_STORE_ZONE.
     */
    public static final String STORE_COUNTRY = "STORE_COUNTRY";

    public static final String STORE_ZONE = "STORE_ZONE";

    public static final String EXPECTED_PRODUCTS_SORT = "EXPECTED_PRODUCTS_SORT";

    public static final String EXPECTED_PRODUCTS_FIELD = "EXPECTED_PRODUCTS_FIELD";

    public static final String USE_DEFAULT_LANGUAGE_CURRENCY = "USE_DEFAULT_LANGUAGE_CURRENCY";

    /**
     * The value equals the Java name, like the other store keys in this block.
     */
    public static final String SEND_EXTRA_EMAILS_TO = "SEND_EXTRA_EMAILS_TO";

    /* system */
    public static final String SEARCH_ENGINE_FRIENDLY_URLS = "SEARCH_ENGINE_FRIENDLY_URLS";

    /**
     * System keys from SEARCH_ENGINE_FRIENDLY_URLS to SHOW_COUNTS hold their own names as values.
     */
    public static final String DISPLAY_CART = "DISPLAY_CART";

    public static final String ALLOW_GUEST_TO_TELL_A_FRIEND = "ALLOW_GUEST_TO_TELL_A_FRIEND";

    public static final String ADVANCED_SEARCH_DEFAULT_OPERATOR = "ADVANCED_SEARCH_DEFAULT_OPERATOR";

    public static final String STORE_NAME_ADDRESS = "STORE_NAME_ADDRESS";

    public static final String SHOW_COUNTS = "SHOW_COUNTS";

        /* accounts */
    public static final String TAX_DECIMAL_PLACES = "TAX_DECIMAL_PLACES";

    /**
     * Sits with TAX_DECIMAL_PLACES under the accounts heading, and its value is its own name.
     */
    public static final String DISPLAY_PRICE_WITH_TAX = "DISPLAY_PRICE_WITH_TAX";

    /* accounts */
    public static final String ENTRY_FIRST_NAME_MIN_LENGTH = "ENTRY_FIRST_NAME_MIN_LENGTH";

    /**
     * Unlike the MIN_LENGTH constants, which are String keys, the maximum lengths are fixed ints
     * in this class. A 33-character first name is one over this limit of 32.
     */
    public static final int ENTRY_FIRST_NAME_MAX_LENGTH = 32;

    public static final String ENTRY_LAST_NAME_MIN_LENGTH = "ENTRY_LAST_NAME_MIN_LENGTH";

    public static final int ENTRY_LAST_NAME_MAX_LENGTH = 32;

    /**
     * A fixed int limit like the name limits above. A comment of 1025 characters exceeds it by
     * one.
     */
    public static final int ENTRY_ORDER_STATUS_UPDATE_COMMENTS_MAX_LENGTH = 1024;

    /**
     * Each MIN_LENGTH constant is a key whose text equals its Java name. The minimum number itself
     * is not held in this class.
     */
    public static final String ENTRY_DOB_MIN_LENGTH = "ENTRY_DOB_MIN_LENGTH";

    public static final String ENTRY_EMAIL_ADDRESS_MIN_LENGTH = "ENTRY_EMAIL_ADDRESS_MIN_LENGTH";

    public static final String ENTRY_STREET_ADDRESS_MIN_LENGTH = "ENTRY_STREET_ADDRESS_MIN_LENGTH";

    public static final String ENTRY_STREET_ADDRESS1_MIN_LENGTH = "ENTRY_STREET_ADDRESS1_MIN_LENGTH";

    public static final String ENTRY_COMPANY_MIN_LENGTH = "ENTRY_COMPANY_MIN_LENGTH";

    public static final String ENTRY_POSTCODE_MIN_LENGTH = "ENTRY_POSTCODE_MIN_LENGTH";

    public static final String ENTRY_CITY_MIN_LENGTH = "ENTRY_CITY_MIN_LENGTH";

    public static final String ENTRY_STATE_MIN_LENGTH = "ENTRY_STATE_MIN_LENGTH";

    public static final String ENTRY_TELEPHONE_MIN_LENGTH = "ENTRY_TELEPHONE_MIN_LENGTH";

    public static final String ENTRY_PASSWORD_MIN_LENGTH = "ENTRY_PASSWORD_MIN_LENGTH";

    /**
     * The two CC_ keys are MIN_LENGTH keys of the same form as the ENTRY_ ones.
     */
    public static final String CC_OWNER_MIN_LENGTH = "CC_OWNER_MIN_LENGTH";

    public static final String CC_NUMBER_MIN_LENGTH = "CC_NUMBER_MIN_LENGTH";

    public static final String REVIEW_TEXT_MIN_LENGTH = "REVIEW_TEXT_MIN_LENGTH";

    /* special products best sellers new products */

    public static final String MIN_DISPLAY_BESTSELLERS = "MIN_DISPLAY_BESTSELLERS";

    /**
     * Pairs with MAX_DISPLAY_ALSO_PURCHASED below, and MIN_DISPLAY_BESTSELLERS pairs with
     * MAX_DISPLAY_BESTSELLERS.
     */
    public static final String MIN_DISPLAY_ALSO_PURCHASED = "MIN_DISPLAY_ALSO_PURCHASED";

    public static final String MAX_ADDRESS_BOOK_ENTRIES = "MAX_ADDRESS_BOOK_ENTRIES";

    /**
     * The MAX_ keys from here to MAX_DISPLAY_ORDER_HISTORY each hold their own Java name as their
     * value.
     */
    public static final String MAX_DISPLAY_SEARCH_RESULTS = "MAX_DISPLAY_SEARCH_RESULTS";

    public static final String MAX_DISPLAY_PAGE_LINKS = "MAX_DISPLAY_PAGE_LINKS";

    public static final String MAX_DISPLAY_SPECIAL_PRODUCTS = "MAX_DISPLAY_SPECIAL_PRODUCTS";

    public static final String MAX_DISPLAY_NEW_PRODUCTS = "MAX_DISPLAY_NEW_PRODUCTS";

    public static final String MAX_DISPLAY_UPCOMING_PRODUCTS = "MAX_DISPLAY_UPCOMING_PRODUCTS";

    public static final String MAX_DISPLAY_MANUFACTURERS_IN_A_LIST = "MAX_DISPLAY_MANUFACTURERS_IN_A_LIST";

    public static final String MAX_MANUFACTURERS_LIST = "MAX_MANUFACTURERS_LIST";

    public static final String MAX_DISPLAY_MANUFACTURER_NAME_LEN = "MAX_DISPLAY_MANUFACTURER_NAME_LEN";

    public static final String MAX_DISPLAY_NEW_REVIEWS = "MAX_DISPLAY_NEW_REVIEWS";

    public static final String MAX_RANDOM_SELECT_REVIEWS = "MAX_RANDOM_SELECT_REVIEWS";

    public static final String MAX_RANDOM_SELECT_NEW = "MAX_RANDOM_SELECT_NEW";

    public static final String MAX_RANDOM_SELECT_SPECIALS = "MAX_RANDOM_SELECT_SPECIALS";

    public static final String MAX_DISPLAY_CATEGORIES_PER_ROW = "MAX_DISPLAY_CATEGORIES_PER_ROW";

    public static final String MAX_DISPLAY_PRODUCTS_NEW = "MAX_DISPLAY_PRODUCTS_NEW";

    /**
     * The upper counterpart of MIN_DISPLAY_BESTSELLERS in the block above.
     */
    public static final String MAX_DISPLAY_BESTSELLERS = "MAX_DISPLAY_BESTSELLERS";

    /**
     * The upper counterpart of MIN_DISPLAY_ALSO_PURCHASED.
     */
    public static final String MAX_DISPLAY_ALSO_PURCHASED = "MAX_DISPLAY_ALSO_PURCHASED";

    public static final String MAX_DISPLAY_PRODUCTS_IN_ORDER_HISTORY_BOX = "MAX_DISPLAY_PRODUCTS_IN_ORDER_HISTORY_BOX";

    public static final String MAX_DISPLAY_ORDER_HISTORY = "MAX_DISPLAY_ORDER_HISTORY";

    /* image parameters */
    public static final String SMALL_IMAGE_WIDTH = "SMALL_IMAGE_WIDTH";

    /**
     * The image size keys come in width and height pairs for small, heading and subcategory
     * images.
     */
    public static final String SMALL_IMAGE_HEIGHT = "SMALL_IMAGE_HEIGHT";

    public static final String HEADING_IMAGE_WIDTH = "HEADING_IMAGE_WIDTH";

    public static final String HEADING_IMAGE_HEIGHT = "HEADING_IMAGE_HEIGHT";

    public static final String SUBCATEGORY_IMAGE_WIDTH = "SUBCATEGORY_IMAGE_WIDTH";

    public static final String SUBCATEGORY_IMAGE_HEIGHT = "SUBCATEGORY_IMAGE_HEIGHT";

    /**
     * The value is the same as the Java name, including its CONFIG_ prefix.
     */
    public static final String CONFIG_CALCULATE_IMAGE_SIZE = "CONFIG_CALCULATE_IMAGE_SIZE";

    public static final String IMAGE_REQUIRED = "IMAGE_REQUIRED";

    /* customer details */
    public static final String ACCOUNT_GENDER = "ACCOUNT_GENDER";

    /**
     * The ACCOUNT_ keys each equal their Java names, one per optional customer detail.
     */
    public static final String ACCOUNT_DOB = "ACCOUNT_DOB";

    public static final String ACCOUNT_COMPANY = "ACCOUNT_COMPANY";

    public static final String ACCOUNT_SUBURB = "ACCOUNT_SUBURB";

    public static final String ACCOUNT_STREET_ADDRESS_1 = "ACCOUNT_STREET_ADDRESS_1";

    public static final String ACCOUNT_STATE = "ACCOUNT_STATE";

    /* module options */
    public static final String MODULE_PAYMENT_INSTALLED = "MODULE_PAYMENT_INSTALLED";

    /**
     * Together with the payment and shipping keys beside it, this holds the same text as entries 1
     * to 3 of installedModuleKeys.
     */
    public static final String MODULE_ORDER_TOTAL_INSTALLED = "MODULE_ORDER_TOTAL_INSTALLED";

    public static final String MODULE_SHIPPING_INSTALLED = "MODULE_SHIPPING_INSTALLED";

    /* module payment cod */
    public static final String MODULE_PAYMENT_COD_STATUS = "MODULE_PAYMENT_COD_STATUS";

    /**
     * The COD module keys cover status, zone, sort order and order status id, and each value is
     * its own Java name.
     */
    public static final String MODULE_PAYMENT_COD_ZONE = "MODULE_PAYMENT_COD_ZONE";

    public static final String MODULE_PAYMENT_COD_SORT_ORDER = "MODULE_PAYMENT_COD_SORT_ORDER";

    public static final String MODULE_PAYMENT_COD_ORDER_STATUS_ID = "MODULE_PAYMENT_COD_ORDER_STATUS_ID";

    /* module payment CC */
    public static final String MODULE_PAYMENT_CC_STATUS = "MODULE_PAYMENT_CC_STATUS";

    /**
     * The CC module keys cover the same settings as the COD block, plus an EMAIL key.
     */
    public static final String MODULE_PAYMENT_CC_EMAIL = "MODULE_PAYMENT_CC_EMAIL";

    public static final String MODULE_PAYMENT_CC_SORT_ORDER = "MODULE_PAYMENT_CC_SORT_ORDER";

    public static final String MODULE_PAYMENT_CC_ZONE = "MODULE_PAYMENT_CC_ZONE";

    public static final String MODULE_PAYMENT_CC_ORDER_STATUS_ID = "MODULE_PAYMENT_CC_ORDER_STATUS_ID";

    /* module shipping flat */
    public static final String MODULE_SHIPPING_FLAT_STATUS = "MODULE_SHIPPING_FLAT_STATUS";

    /**
     * The flat shipping module keys hold status, cost, tax class, zone and sort order, each equal
     * to its own name.
     */
    public static final String MODULE_SHIPPING_FLAT_COST = "MODULE_SHIPPING_FLAT_COST";

    public static final String MODULE_SHIPPING_FLAT_TAX_CLASS = "MODULE_SHIPPING_FLAT_TAX_CLASS";

    public static final String MODULE_SHIPPING_FLAT_ZONE = "MODULE_SHIPPING_FLAT_ZONE";

    public static final String MODULE_SHIPPING_FLAT_SORT_ORDER = "MODULE_SHIPPING_FLAT_SORT_ORDER";

    public static final String DEFAULT_CURRENCY = "DEFAULT_CURRENCY";

    public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";

    /**
     * An int, unlike the String DEFAULT_LANGUAGE key above it. Its value -1 is the same as NOT_SET
     * and SUBTRACT_QUANTITY.
     */
    public static final int DEFAULT_LANGUAGE_ID = -1;

    /**
     * Note the plural ORDERS in the value, which equals the Java name.
     */
    public static final String DEFAULT_ORDERS_STATUS_ID = "DEFAULT_ORDERS_STATUS_ID";

    /* order total modules */
    public static final String MODULE_ORDER_TOTAL_SHIPPING_STATUS = "MODULE_ORDER_TOTAL_SHIPPING_STATUS";

    /**
     * The order-total module keys come in STATUS and SORT_ORDER pairs for shipping, subtotal, tax
     * and total. Shipping has three extra keys.
     */
    public static final String MODULE_ORDER_TOTAL_SHIPPING_SORT_ORDER = "MODULE_ORDER_TOTAL_SHIPPING_SORT_ORDER";

    public static final String MODULE_ORDER_TOTAL_SHIPPING_FREE_SHIPPING = "MODULE_ORDER_TOTAL_SHIPPING_FREE_SHIPPING";

    public static final String MODULE_ORDER_TOTAL_SHIPPING_FREE_SHIPPING_OVER = "MODULE_ORDER_TOTAL_SHIPPING_FREE_SHIPPING_OVER";

    public static final String MODULE_ORDER_TOTAL_SHIPPING_DESTINATION = "MODULE_ORDER_TOTAL_SHIPPING_DESTINATION";

    public static final String MODULE_ORDER_TOTAL_SUBTOTAL_STATUS = "MODULE_ORDER_TOTAL_SUBTOTAL_STATUS";

    public static final String MODULE_ORDER_TOTAL_SUBTOTAL_SORT_ORDER = "MODULE_ORDER_TOTAL_SUBTOTAL_SORT_ORDER";

    public static final String MODULE_ORDER_TOTAL_TAX_STATUS = "MODULE_ORDER_TOTAL_TAX_STATUS";

    public static final String MODULE_ORDER_TOTAL_TAX_SORT_ORDER = "MODULE_ORDER_TOTAL_TAX_SORT_ORDER";

    public static final String MODULE_ORDER_TOTAL_TOTAL_STATUS = "MODULE_ORDER_TOTAL_TOTAL_STATUS";

    public static final String MODULE_ORDER_TOTAL_TOTAL_SORT_ORDER = "MODULE_ORDER_TOTAL_TOTAL_SORT_ORDER";

    /**
     * The two shipping origin keys sit before the shipping heading but hold plain key names like
     * the rest.
     */
    public static final String SHIPPING_ORIGIN_COUNTRY = "SHIPPING_ORIGIN_COUNTRY";

    public static final String SHIPPING_ORIGIN_ZIP = "SHIPPING_ORIGIN_ZIP";

    /* shipping */
    public static final String SHIPPING_MAX_WEIGHT = "SHIPPING_MAX_WEIGHT";

    /**
     * Shares its value with CONF_KEY_SHIPPING_BOX_WT, and SHIPPING_BOX_PADDING shares its value
     * with CONF_KEY_SHIPPING_BOX_PAD.
     */
    public static final String SHIPPING_BOX_WEIGHT = "SHIPPING_BOX_WEIGHT";

    public static final String SHIPPING_BOX_PADDING = "SHIPPING_BOX_PADDING";

    /* product listing */
    public static final String PRODUCT_LIST_IMAGE = "PRODUCT_LIST_IMAGE";

    /**
     * The PRODUCT_LIST_ keys each equal their own names, one per listing column or control.
     */
    public static final String PRODUCT_LIST_MANUFACTURER = "PRODUCT_LIST_MANUFACTURER";

    public static final String PRODUCT_LIST_MODEL = "PRODUCT_LIST_MODEL";

    public static final String PRODUCT_LIST_NAME = "PRODUCT_LIST_NAME";

    public static final String PRODUCT_LIST_PRICE = "PRODUCT_LIST_PRICE";

    public static final String PRODUCT_LIST_QUANTITY = "PRODUCT_LIST_QUANTITY";

    public static final String PRODUCT_LIST_WEIGHT = "PRODUCT_LIST_WEIGHT";

    public static final String PRODUCT_LIST_BUY_NOW = "PRODUCT_LIST_BUY_NOW";

    public static final String PRODUCT_LIST_FILTER = "PRODUCT_LIST_FILTER";

    /**
     * Has no PRODUCT_LIST_ prefix but belongs to the product listing block.
     */
    public static final String PREV_NEXT_BAR_LOCATION = "PREV_NEXT_BAR_LOCATION";

    /* stock */
    public static final String STOCK_CHECK = "STOCK_CHECK";

    /**
     * The stock keys each equal their own names. STOCK_REORDER_LEVEL has the same text as
     * CONF_KEY_STOCK_REORDER_LVL.
     */
    public static final String STOCK_LIMITED = "STOCK_LIMITED";

    public static final String STOCK_ALLOW_CHECKOUT = "STOCK_ALLOW_CHECKOUT";

    public static final String STOCK_MARK_PRODUCT_OUT_OF_STOCK = "STOCK_MARK_PRODUCT_OUT_OF_STOCK";

    public static final String STOCK_REORDER_LEVEL = "STOCK_REORDER_LEVEL";

    /* logging */
    public static final String STORE_PAGE_PARSE_TIME = "STORE_PAGE_PARSE_TIME";

    /**
     * Three of the logging keys start with STORE_ and one with DISPLAY_, and each value equals its
     * name.
     */
    public static final String STORE_PAGE_PARSE_TIME_LOG = "STORE_PAGE_PARSE_TIME_LOG";

    public static final String STORE_PARSE_DATE_TIME_FORMAT = "STORE_PARSE_DATE_TIME_FORMAT";

    public static final String DISPLAY_PAGE_PARSE_TIME = "DISPLAY_PAGE_PARSE_TIME";

    public static final String STORE_DB_TRANSACTIONS = "STORE_DB_TRANSACTIONS";

    /* cache */
    public static final String USE_CACHE = "USE_CACHE";

    /**
     * The value is the same as the Java name, DIR_FS_CACHE, as written.
     */
    public static final String DIR_FS_CACHE = "DIR_FS_CACHE";

    /* email */
    public static final String EMAIL_TRANSPORT = "EMAIL_TRANSPORT";

    /**
     * The email keys each hold their own Java name, including ENTRY_EMAIL_ADDRESS_CHECK.
     */
    public static final String EMAIL_LINEFEED = "EMAIL_LINEFEED";

    public static final String EMAIL_USE_HTML = "EMAIL_USE_HTML";

    public static final String ENTRY_EMAIL_ADDRESS_CHECK = "ENTRY_EMAIL_ADDRESS_CHECK";

    public static final String SEND_EMAILS = "SEND_EMAILS";

    /* download */
    public static final String DOWNLOAD_ENABLED = "DOWNLOAD_ENABLED";

    /**
     * The download keys equal their names. DOWNLOAD_MAX_DAYS and DOWNLOAD_MAX_COUNT match the
     * CONF_KEY_DOWN_ pair.
     */
    public static final String DOWNLOAD_BY_REDIRECT = "DOWNLOAD_BY_REDIRECT";

    public static final String DOWNLOAD_MAX_DAYS = "DOWNLOAD_MAX_DAYS";

    public static final String DOWNLOAD_MAX_COUNT = "DOWNLOAD_MAX_COUNT";

    /* GZip compression */
    public static final String GZIP_COMPRESSION = "GZIP_COMPRESSION";

    /**
     * Same text as CONF_KEY_GZIP_LEVEL.
     */
    public static final String GZIP_LEVEL = "GZIP_LEVEL";

    /* sessions */
    public static final String SESSION_WRITE_DIRECTORY = "SESSION_WRITE_DIRECTORY";

    /**
     * The session keys each hold their own Java name.
     */
    public static final String SESSION_FORCE_COOKIE_USE = "SESSION_FORCE_COOKIE_USE";

    public static final String SESSION_CHECK_SSL_SESSION_ID = "SESSION_CHECK_SSL_SESSION_ID";

    public static final String SESSION_CHECK_USER_AGENT = "SESSION_CHECK_USER_AGENT";

    public static final String SESSION_CHECK_IP_ADDRESS = "SESSION_CHECK_IP_ADDRESS";

    public static final String SESSION_BLOCK_SPIDERS = "SESSION_BLOCK_SPIDERS";

    public static final String SESSION_RECREATE = "SESSION_RECREATE";

    /*
     * HTML Template Types
     */
    public static final int HTML_ORDER_DETAIL = 1;

    /**
     * Each int template id from 1 to 3 is followed by its template name. This one is OrderDetails
     * for id 1.
     */
    public static final String HTML_ORDER_DETAIL_TEMPLATE = "OrderDetails";

    public static final int HTML_ORDER_INVOICE = 2;

    public static final String HTML_ORDER_INVOICE_TEMPLATE = "OrderInvoice";

    /**
     * Has no int id of its own and sits between the invoice id 2 and the packing list id 3.
     */
    public static final String HTML_ORDER_INVOICE_ATTACHMENT_TEMPLATE = "OrderInvoiceAttachment";

    public static final int HTML_ORDER_PACKING_LIST = 3;

    public static final String HTML_ORDER_PACKING_LIST_TEMPLATE = "OrderPackingList";

    /**
     * Property keys in camel case and dotted form, unlike the upper-case configuration keys.
     * Lookups by them must use exactly this case.
     */
    public static final String PROPS_KEY_USE_VALIDATOR_CACHE = "useCustomValidationCache";

    public static final String PROPS_KEY_SYNC_IMAGEIO_READS = "synchronise.ImageIO.reads";

    /**
     * These texts contain spaces or dashes. Java string equality is exact and case-sensitive, so
     * all countries in lower case does not match.
     */
    public static final String ALL_COUNTRIES = "All Countries";

    public static final String ALL_TAX_CLASSES = "All Tax Classes";

    public static final String ALL_ZONES = "All Zones";

    public static final String GEO_ZONES_NONE = "--none--";

    /**
     * The value is in lower case with an underscore, as shown.
     */
    public static final String NO_SESSIONID_SET = "not_set";
    
    // Used to set the number of seconds that the client config cache should
    // wait before refreshing its contents from the database.
    public static final String CLIENT_CONFIG_CACHE_CHECK_SECS = "CLIENT_CONFIG_CACHE_CHECK_SECS";
    
    // Used to force the client config cache to refresh its contents
    // immediately
    public static final String CLIENT_CONFIG_CACHE_CHECK_FLAG = "CLIENT_CONFIG_CACHE_CHECK_FLAG";
   
    // Used to set the number of seconds that the admin config cache should
    // wait before refreshing its contents from the database.
    public static final String ADMIN_CONFIG_CACHE_CHECK_SECS = "ADMIN_CONFIG_CACHE_CHECK_SECS";
    
    // Used to force the admin config cache to refresh its contents
    // immediately
    public static final String ADMIN_CONFIG_CACHE_CHECK_FLAG = "ADMIN_CONFIG_CACHE_CHECK_FLAG";
    
    /**
     * The SSL and port keys each hold their own Java name.
     */
    public static final String SSL_PORT_NUMBER = "SSL_PORT_NUMBER";
    
    public static final String STANDARD_PORT_NUMBER = "STANDARD_PORT_NUMBER";
    
    public static final String ENABLE_SSL = "ENABLE_SSL";
    
    public static final String SSL_BASE_URL = "SSL_BASE_URL";

    /** 
     * names used in the xml files that are defined by the configuration parameter:
     * KONAKART_CONFIG_FILES_DEFN_FILE
     */
    public static String TAG_DISPLAYNAME = "DISPLAYNAME";
    /**
     * Like TAG_DISPLAYNAME, it is not final, so it is read at run time and can be reassigned.
     */
    public static String TAG_FILENAME = "FILENAME";
    
    /**
     * Configuration parameter that points at an xml file that contains the definitions 
     * of various files that can be uploaded to the server from the application.
     */
    public static String KONAKART_CONFIG_FILES_DEFN_FILE = "konakart_config_files.xml";
    
    /**
     * Constants for validation of different fields
     */
    public static String VAL_KEY_ADDRESS_COMPANY = "Address.company";
    /**
     * The validation keys have the form Entity.field. Case and separators vary:
     * Address.email_address uses an underscore while Address.firstName uses camel case, so each
     * key must match character for character.
     */
    public static String VAL_KEY_ADDRESS_EMAIL_ADDR = "Address.email_address";
    public static String VAL_KEY_ADDRESS_FIRSTNAME = "Address.firstName";
    public static String VAL_KEY_ADDRESS_LASTNAME = "Address.lastName";
    public static String VAL_KEY_ADDRESS_TEL = "Address.telephone";
    public static String VAL_KEY_ADDRESS_TEL1 = "Address.telephone1";
    public static String VAL_KEY_ADDRESS_CITY = "Address.city";
    public static String VAL_KEY_ADDRESS_COUNTRY = "Address.country";
    public static String VAL_KEY_ADDRESS_CUSTOM1 = "Address.custom1";
    public static String VAL_KEY_ADDRESS_CUSTOM2 = "Address.custom2";
    public static String VAL_KEY_ADDRESS_CUSTOM3 = "Address.custom3";
    public static String VAL_KEY_ADDRESS_CUSTOM4 = "Address.custom4";
    public static String VAL_KEY_ADDRESS_CUSTOM5 = "Address.custom5";
    public static String VAL_KEY_ADDRESS_POSTCODE = "Address.postcode";
    public static String VAL_KEY_ADDRESS_STREET_ADDRESS = "Address.street_address";
    public static String VAL_KEY_ADDRESS_STREET_ADDRESS_1 = "Address.street_address1";
    public static String VAL_KEY_ADDRESS_SUBURB = "Address.suburb";
  /**
   * Category keys start here, with the same Entity.field form and exact-case rule as the Address
   * keys.
   */
  public static String VAL_KEY_CATEGORY_NAME = "Category.name";
    public static String VAL_KEY_CATEGORY_IMAGE = "Category.image";
    public static String VAL_KEY_CATEGORY_DESCRIPTION = "Category.description";
    public static String VAL_KEY_CATEGORY_SEARCH_KEY = "Category.searchKey";
    public static String VAL_KEY_CATEGORY_CUSTOM1 = "Category.custom1";
    public static String VAL_KEY_CATEGORY_CUSTOM2 = "Category.custom2";
    public static String VAL_KEY_CATEGORY_CUSTOM3 = "Category.custom3";
   
    /**
     * The only VAL_KEY declared final, so it alone is a compile-time constant copied into the
     * classes that use it. Its value has three dotted parts.
     */
    public static final String VAL_KEY_CONFIGURATION_VALUE_TEXT = "Configuration.value.text";
    
    public static String VAL_KEY_COUPON_CODE = "Coupon.code";
    /**
     * CustomAttr keys cover validation, setFunction, name, template, key and five custom slots.
     */
    public static String VAL_KEY_CUST_ATTR_VALIDATION = "CustomAttr.validation";
    public static String VAL_KEY_CUST_ATTR_SET_FUNCTION = "CustomAttr.setFunction";
    public static String VAL_KEY_CUST_ATTR_NAME = "CustomAttr.name";
    public static String VAL_KEY_CUST_ATTR_TEMPLATE = "CustomAttr.template";
    public static String VAL_KEY_CUST_ATTR_KEY = "CustomAttr.key";
    public static String VAL_KEY_CUST_ATTR_CUSTOM1 = "CustomAttr.custom1";
    public static String VAL_KEY_CUST_ATTR_CUSTOM2 = "CustomAttr.custom2";
    public static String VAL_KEY_CUST_ATTR_CUSTOM3 = "CustomAttr.custom3";
    public static String VAL_KEY_CUST_ATTR_CUSTOM4 = "CustomAttr.custom4";
    public static String VAL_KEY_CUST_ATTR_CUSTOM5 = "CustomAttr.custom5";
    /**
     * Its field part email_address matches the one in Address.email_address; the entity part
     * differs.
     */
    public static String VAL_KEY_CUSTOMER_EMAIL_ADDRESS = "Customer.email_address";
    public static String VAL_KEY_CUSTOMER_FIRSTNAME = "Customer.firstName";
    public static String VAL_KEY_CUSTOMER_LASTNAME = "Customer.lastName";
    public static String VAL_KEY_CUSTOMER_USERNAME = "Customer.username";
    public static String VAL_KEY_CUSTOMER_CUSTOM1 = "Customer.custom1";
    public static String VAL_KEY_CUSTOMER_CUSTOM2 = "Customer.custom2";
    public static String VAL_KEY_CUSTOMER_CUSTOM3 = "Customer.custom3";
    public static String VAL_KEY_CUSTOMER_CUSTOM4 = "Customer.custom4";
    public static String VAL_KEY_CUSTOMER_CUSTOM5 = "Customer.custom5";
    public static String VAL_KEY_CUSTOMER_FAX = "Customer.fax";
    public static String VAL_KEY_CUSTOMER_TELEPHONE = "Customer.telephone";
    public static String VAL_KEY_CUSTOMER_TELEPHONE_1 = "Customer.telephone1";
    public static String VAL_KEY_CUSTOMER_LOCALE = "Customer.locale";
    public static String VAL_KEY_CUSTOMER_TAX_ID = "Customer.taxId";
    public static String VAL_KEY_CUSTOMER_TAX_EXEMPTION = "Customer.taxExemption";
    public static String VAL_KEY_CUSTOMER_EXT_REF_1 = "Customer.extRef1";
    public static String VAL_KEY_CUSTOMER_EXT_REF_2 = "Customer.extRef2";
    /**
     * The entity part is CustomerTag, not Customer, so the value does not begin with Customer
     * followed by a dot.
     */
    public static String VAL_KEY_CUSTOMER_TAG_VALUE = "CustomerTag.value";
    public static String VAL_KEY_MISC_ITEM_CUSTOM1 = "MiscItem.custom1";
    public static String VAL_KEY_MISC_ITEM_CUSTOM2 = "MiscItem.custom2";
    public static String VAL_KEY_MISC_ITEM_CUSTOM3 = "MiscItem.custom3";
    public static String VAL_KEY_MISC_ITEM_VALUE = "MiscItem.itemValue";
    /**
     * The Java name drops ITEM, but the value still starts with MiscItem.
     */
    public static String VAL_KEY_MISC_OBJ_ID = "MiscItem.objectId";
    /**
     * The sixteen order custom keys follow Order.custom plus n for n from 1 to 16. For n = 12 this
     * gives Order.custom12, which is VAL_KEY_ORDER_CUSTOM12.
     */
    public static String VAL_KEY_ORDER_CUSTOM1 = "Order.custom1";
    public static String VAL_KEY_ORDER_CUSTOM2 = "Order.custom2";
    public static String VAL_KEY_ORDER_CUSTOM3 = "Order.custom3";
    public static String VAL_KEY_ORDER_CUSTOM4 = "Order.custom4";
    public static String VAL_KEY_ORDER_CUSTOM5 = "Order.custom5";
    public static String VAL_KEY_ORDER_CUSTOM6 = "Order.custom6";
    public static String VAL_KEY_ORDER_CUSTOM7 = "Order.custom7";
    public static String VAL_KEY_ORDER_CUSTOM8 = "Order.custom8";
    public static String VAL_KEY_ORDER_CUSTOM9 = "Order.custom9";
    public static String VAL_KEY_ORDER_CUSTOM10 = "Order.custom10";
    public static String VAL_KEY_ORDER_CUSTOM11 = "Order.custom11";
    public static String VAL_KEY_ORDER_CUSTOM12 = "Order.custom12";
    public static String VAL_KEY_ORDER_CUSTOM13 = "Order.custom13";
    public static String VAL_KEY_ORDER_CUSTOM14 = "Order.custom14";
    public static String VAL_KEY_ORDER_CUSTOM15 = "Order.custom15";
    public static String VAL_KEY_ORDER_CUSTOM16 = "Order.custom16";
    public static String VAL_KEY_ORDER_NUMBER = "Order.number";
    /**
     * Here the entity part uses underscores between its words.
     */
    public static String VAL_KEY_ORDER_STATUS_HISTORY_COMMENT = "Order_Status_History.comment";
    /**
     * The manufacturer custom keys run from custom1 to custom10, after the name key.
     */
    public static String VAL_KEY_MANUFACTURER_NAME = "Manufacturer.name";
    public static String VAL_KEY_MANUFACTURER_CUSTOM1 = "Manufacturer.custom1";
    public static String VAL_KEY_MANUFACTURER_CUSTOM2 = "Manufacturer.custom2";
    public static String VAL_KEY_MANUFACTURER_CUSTOM3 = "Manufacturer.custom3";
    public static String VAL_KEY_MANUFACTURER_CUSTOM4 = "Manufacturer.custom4";
    public static String VAL_KEY_MANUFACTURER_CUSTOM5 = "Manufacturer.custom5";
    public static String VAL_KEY_MANUFACTURER_CUSTOM6 = "Manufacturer.custom6";
    public static String VAL_KEY_MANUFACTURER_CUSTOM7 = "Manufacturer.custom7";
    public static String VAL_KEY_MANUFACTURER_CUSTOM8 = "Manufacturer.custom8";
    public static String VAL_KEY_MANUFACTURER_CUSTOM9 = "Manufacturer.custom9";
    public static String VAL_KEY_MANUFACTURER_CUSTOM10 = "Manufacturer.custom10";
    /**
     * The product custom keys run from custom1 to custom10, following Product.contentType.
     */
    public static String VAL_KEY_PRODUCT_CONTENT_TYPE = "Product.contentType";
    public static String VAL_KEY_PRODUCT_CUSTOM1 = "Product.custom1";
    public static String VAL_KEY_PRODUCT_CUSTOM2 = "Product.custom2";
    public static String VAL_KEY_PRODUCT_CUSTOM3 = "Product.custom3";
    public static String VAL_KEY_PRODUCT_CUSTOM4 = "Product.custom4";
    public static String VAL_KEY_PRODUCT_CUSTOM5 = "Product.custom5";
    public static String VAL_KEY_PRODUCT_CUSTOM6 = "Product.custom6";
    public static String VAL_KEY_PRODUCT_CUSTOM7 = "Product.custom7";
    public static String VAL_KEY_PRODUCT_CUSTOM8 = "Product.custom8";
    public static String VAL_KEY_PRODUCT_CUSTOM9 = "Product.custom9";
    public static String VAL_KEY_PRODUCT_CUSTOM10 = "Product.custom10";
    /**
     * These begin with Bookable, not Product, so a test for the prefix Product. does not match
     * them.
     */
    public static String VAL_KEY_BOOKABLE_PRODUCT_CUSTOM1 = "Bookable.product.custom1";
    public static String VAL_KEY_BOOKABLE_PRODUCT_CUSTOM2 = "Bookable.product.custom2";
    public static String VAL_KEY_BOOKABLE_PRODUCT_CUSTOM3 = "Bookable.product.custom3";
    public static String VAL_KEY_BOOKABLE_PRODUCT_CUSTOM4 = "Bookable.product.custom4";
    public static String VAL_KEY_BOOKABLE_PRODUCT_CUSTOM5 = "Bookable.product.custom5";
    /**
     * Its partner Product.attr.custom2 is declared further down, after the option keys.
     */
    public static String VAL_KEY_PRODUCT_ATTR_CUSTOM1 = "Product.attr.custom1";
    /**
     * Option keys use Product.option, and option value keys use Product.option.val. The last one,
     * Product.option.and.val.name, has five dotted parts.
     */
    public static String VAL_KEY_PRODUCT_OPTION_CODE = "Product.option.code";
    public static String VAL_KEY_PRODUCT_OPTION_CUSTOM1 = "Product.option.custom1";
    public static String VAL_KEY_PRODUCT_OPTION_CUSTOM2 = "Product.option.custom2";
    public static String VAL_KEY_PRODUCT_OPTION_VALUE_CODE = "Product.option.val.code";
    public static String VAL_KEY_PRODUCT_OPTION_VALUE_CUSTOM1 = "Product.option.val.custom1";
    public static String VAL_KEY_PRODUCT_OPTION_VALUE_CUSTOM2 = "Product.option.val.custom2";
    public static String VAL_KEY_PRODUCT_OPTION_AND_VAL_NAME = "Product.option.and.val.name";
    public static String VAL_KEY_PRODUCT_ATTR_CUSTOM2 = "Product.attr.custom2";
    /**
     * The six description custom keys use the shortened desc, while Product.description above
     * spells the word out.
     */
    public static String VAL_KEY_PRODUCT_DESCRIPTION = "Product.description";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM1 = "Product.desc.custom1";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM2 = "Product.desc.custom2";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM3 = "Product.desc.custom3";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM4 = "Product.desc.custom4";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM5 = "Product.desc.custom5";
    public static String VAL_KEY_PRODUCT_DESC_CUSTOM6 = "Product.desc.custom6";
    /**
     * Four image keys, numbered 1 to 4 with no separator before the digit.
     */
    public static String VAL_KEY_PRODUCT_IMAGE1 = "Product.image1";
    public static String VAL_KEY_PRODUCT_IMAGE2 = "Product.image2";
    public static String VAL_KEY_PRODUCT_IMAGE3 = "Product.image3";
    public static String VAL_KEY_PRODUCT_IMAGE4 = "Product.image4";
    public static String VAL_KEY_PRODUCT_URL = "Product.url";
    public static String VAL_KEY_PRODUCT_QUANTITY = "Product.quantity";
    public static String VAL_KEY_PRODUCT_QUANTITY_CUSTOM1 = "Product.quantity.custom1";
    public static String VAL_KEY_PRODUCT_QUANTITY_CUSTOM2 = "Product.quantity.custom2";
    public static String VAL_KEY_PRODUCT_NAME = "Product.name";
    /**
     * Its field part priceId also appears in CustGroup.priceId a few lines down.
     */
    public static String VAL_KEY_PRODUCT_PRICE_ID = "Product.priceId";
    public static String VAL_KEY_PRODUCT_RATING = "Product.rating";
    public static String VAL_KEY_PRODUCT_STORE_CUSTOM1 = "Product.store.custom1";
    public static String VAL_KEY_PRODUCT_STORE_CUSTOM2 = "Product.store.custom2";
    public static String VAL_KEY_PRODUCT_STORE_CUSTOM3 = "Product.store.custom3";
    public static String VAL_KEY_CUST_GROUP_PRICE_ID = "CustGroup.priceId";
    public static String VAL_KEY_PRODUCT_MODEL = "Product.model";
    public static String VAL_KEY_PRODUCT_SKU = "Product.sku";
    /**
     * The points keys use Points as their entity, with code and desc fields.
     */
    public static String VAL_KEY_POINTS_CODE = "Points.code";
    public static String VAL_KEY_POINTS_DESC = "Points.desc";
    /**
     * Weight, size and unit keys. The units use an upper-case UOM suffix in camel-case fields.
     */
    public static String VAL_KEY_PRODUCT_WEIGHT = "Product.weight";
    public static String VAL_KEY_PRODUCT_WEIGHT_UOM = "Product.weightUOM";
    public static String VAL_KEY_PRODUCT_NET_WEIGHT_OR_VOL = "Product.netWeightOrVolume";
    public static String VAL_KEY_PRODUCT_NET_WEIGHT_OR_VOL_UOM = "Product.netWeightOrVolumeUOM";
    public static String VAL_KEY_PRODUCT_LENGTH = "Product.length";
    public static String VAL_KEY_PRODUCT_WIDTH = "Product.width";
    public static String VAL_KEY_PRODUCT_DEPTH = "Product.depth";
    public static String VAL_KEY_PRODUCT_SIZE_UOM = "Product.sizeUOM";
    /**
     * The promotion, tag, template and zone keys follow the same Entity.field form.
     */
    public static String VAL_KEY_PROMOTION_NAME = "Promotion.name";
    public static String VAL_KEY_PROMOTION_DESC = "Promotion.description";
    public static String VAL_KEY_TAG_GROUP_DESC = "TagGroup.desc";
    public static String VAL_KEY_TAG_GROUP_NAME = "TagGroup.name";
    public static String VAL_KEY_TAG_NAME = "Tag.name";
    public static String VAL_KEY_TEMPLATE_NAME = "Template.name";
    public static String VAL_KEY_TEMPLATE_DESCRIPTION = "Template.description";
    public static String VAL_KEY_TEMPLATE_CUSTOM1 = "Template.custom1";
    public static String VAL_KEY_TEMPLATE_CUSTOM2 = "Template.custom2";
    public static String VAL_KEY_TEMPLATE_CUSTOM3 = "Template.custom3";
    /**
     * Zone keys include search, zone and code, then three custom slots.
     */
    public static String VAL_KEY_ZONE_SEARCH = "Zone.search";
    public static String VAL_KEY_ZONE_ZONE = "Zone.zone";
    public static String VAL_KEY_ZONE_CODE = "Zone.code";
    public static String VAL_KEY_ZONE_CUSTOM1 = "Zone.custom1";
    public static String VAL_KEY_ZONE_CUSTOM2 = "Zone.custom2";
    public static String VAL_KEY_ZONE_CUSTOM3 = "Zone.custom3";

    /**
     * Used in Publish Product Action to specify the command that was pressed.
     */
    public static final String PUB_PROD_COMMAND_PUBLISH = "Publish";

    /**
     * Used in Publish Product Action to specify the command that was pressed.
     */
    public static final String PUB_PROD_COMMAND_READ = "Read";
    
    /**
     * Used in http params to denote that we are doing an import of XML data
     */
    public static final int XML_IMPORT = 1;
    
    /**
     * Used in http params to denote that we are doing an export of XML data
     */
    public static final int XML_EXPORT = 2;

    /**
     * Constants for validation of different fields
     */
    public static String VAL_KEY_PAYMENT_SCHEDULE_CUSTOM1 = "PaymentSchedule.custom1";
    /**
     * The payment schedule custom keys continue from custom1 on the line above, up to custom5.
     */
    public static String VAL_KEY_PAYMENT_SCHEDULE_CUSTOM2 = "PaymentSchedule.custom2";
    public static String VAL_KEY_PAYMENT_SCHEDULE_CUSTOM3 = "PaymentSchedule.custom3";
    public static String VAL_KEY_PAYMENT_SCHEDULE_CUSTOM4 = "PaymentSchedule.custom4";
    public static String VAL_KEY_PAYMENT_SCHEDULE_CUSTOM5 = "PaymentSchedule.custom5";
    /**
     * The five subscription custom keys follow Subscription.custom plus n.
     */
    public static String VAL_KEY_SUBSCRIPTION_CUSTOM1 = "Subscription.custom1";
    public static String VAL_KEY_SUBSCRIPTION_CUSTOM2 = "Subscription.custom2";
    public static String VAL_KEY_SUBSCRIPTION_CUSTOM3 = "Subscription.custom3";
    public static String VAL_KEY_SUBSCRIPTION_CUSTOM4 = "Subscription.custom4";
    public static String VAL_KEY_SUBSCRIPTION_CUSTOM5 = "Subscription.custom5";
    /**
     * The only tier price key is custom1.
     */
    public static String VAL_KEY_TIER_PRICE_CUSTOM1 = "TierPrice.custom1";
    /**
     * The store keys mix name, desc, admin_email and url with five custom slots. admin_email uses
     * an underscore.
     */
    public static String VAL_KEY_STORE_NAME = "Store.name";
    public static String VAL_KEY_STORE_DESC = "Store.desc";
    public static String VAL_KEY_STORE_ADMIN_EMAIL = "Store.admin_email";
    public static String VAL_KEY_STORE_URL = "Store.url";
    public static String VAL_KEY_STORE_CUSTOM1 = "Store.custom1";
    public static String VAL_KEY_STORE_CUSTOM2 = "Store.custom2";
    public static String VAL_KEY_STORE_CUSTOM3 = "Store.custom3";
    public static String VAL_KEY_STORE_CUSTOM4 = "Store.custom4";
    public static String VAL_KEY_STORE_CUSTOM5 = "Store.custom5";    
    /**
     * The review keys have three custom slots and a text field.
     */
    public static String VAL_KEY_REVIEW_CUSTOM1 = "Review.custom1";
    public static String VAL_KEY_REVIEW_CUSTOM2 = "Review.custom2";
    public static String VAL_KEY_REVIEW_CUSTOM3 = "Review.custom3";
    public static String VAL_KEY_REVIEW_TEXT = "Review.text";
    /**
     * The entity part msg is in lower case, unlike every other validation key.
     */
    public static String VAL_KEY_MSG_KEY = "msg.key";
    public static String VAL_KEY_MSG_LOCALE = "msg.locale";
    public static String VAL_KEY_MSG_VALUE = "msg.value";

    /**
     * Constants for validation of different fields
     */
    public static String VAL_KEY_SHIPMENT_CUSTOM1 = "Shipment.custom1";
    /**
     * The shipment custom keys run from custom1 to custom3. The track and order keys that follow
     * have three dotted parts.
     */
    public static String VAL_KEY_SHIPMENT_CUSTOM2 = "Shipment.custom2";
    public static String VAL_KEY_SHIPMENT_CUSTOM3 = "Shipment.custom3";
    public static String VAL_KEY_SHIPMENT_TRACK_NUM = "Shipment.track.num";
    public static String VAL_KEY_SHIPMENT_TRACK_URL = "Shipment.track.url";
    public static String VAL_KEY_SHIPMENT_ORDER_NUM = "Shipment.order.num";
    public static String VAL_KEY_SHIPMENT_NOTES = "Shipment.notes";
    /**
     * The returns keys use rma, order.num and three custom slots.
     */
    public static String VAL_KEY_RETURNS_RMA = "Returns.rma";
    public static String VAL_KEY_RETURNS_ORDER_NUM = "Returns.order.num";
    public static String VAL_KEY_RETURNS_CUSTOM1 = "Returns.custom1";
    public static String VAL_KEY_RETURNS_CUSTOM2 = "Returns.custom2";
    public static String VAL_KEY_RETURNS_CUSTOM3 = "Returns.custom3";
    /**
     * Four dotted parts, the longest form among the refund keys.
     */
    public static String VAL_KEY_REFUNDS_CREDIT_TX_ID = "Refunds.credit.tx.id";
    public static String VAL_KEY_REFUNDS_CUSTOM1 = "Refunds.custom1";
    public static String VAL_KEY_REFUNDS_CUSTOM2 = "Refunds.custom2";
    public static String VAL_KEY_REFUNDS_CUSTOM3 = "Refunds.custom3";
    /**
     * Content keys use camel case in clickURL and searchKey.
     */
    public static String VAL_KEY_CONTENT_CLICK_URL = "Content.clickURL";
    public static String VAL_KEY_CONTENT_SEARCH_KEY = "Content.searchKey";
    public static String VAL_KEY_CONTENT_CUSTOM1 = "Content.custom1";
    public static String VAL_KEY_CONTENT_CUSTOM2 = "Content.custom2";
    public static String VAL_KEY_CONTENT_CUSTOM3 = "Content.custom3";
    public static String VAL_KEY_CONTENT_CUSTOM4 = "Content.custom4";
    /**
     * Desc is capitalised in these content description keys, unlike the lower-case desc used in
     * the product keys.
     */
    public static String VAL_KEY_CONTENT_DESC_TITLE = "Content.Desc.title";
    public static String VAL_KEY_CONTENT_DESC_CUSTOM1 = "Content.Desc.custom1";
    public static String VAL_KEY_CONTENT_DESC_CUSTOM2 = "Content.Desc.custom2";
    public static String VAL_KEY_CONTENT_DESC_CUSTOM3 = "Content.Desc.custom3";
    public static String VAL_KEY_CONTENT_DESC_CUSTOM4 = "Content.Desc.custom4";

    /**
     * Constants for validation of different fields
     */
    public static String VAL_KEY_VENDOR_CUSTOM1 = "Vendor.custom1";
    /**
     * The vendor custom keys follow Vendor.custom plus n for n from 1 to 5.
     */
    public static String VAL_KEY_VENDOR_CUSTOM2 = "Vendor.custom2";
    public static String VAL_KEY_VENDOR_CUSTOM3 = "Vendor.custom3";
    public static String VAL_KEY_VENDOR_CUSTOM4 = "Vendor.custom4";
    public static String VAL_KEY_VENDOR_CUSTOM5 = "Vendor.custom5";
    /**
     * The Java name omits VENDOR, but the value begins with Vendor, like COMPANY_ID on the next
     * line.
     */
    public static String VAL_KEY_COMPANY_TAX_ID = "Vendor.companyTaxId";
    public static String VAL_KEY_COMPANY_ID = "Vendor.companyId";
    public static String VAL_KEY_VENDOR_NAME = "Vendor.name";
    /**
     * Spells out description, unlike Store.desc and Points.desc.
     */
    public static String VAL_KEY_VENDOR_DESC = "Vendor.description";

}
