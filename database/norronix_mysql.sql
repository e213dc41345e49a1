-- ------------------------------------------------------------------
-- NorroNix Admin: schema and seed rows for MariaDB / MySQL
--
-- Load it with the project's own tool, for example:
--   java -cp "target/classes:target/lib/*" com.norronix.db.ExecuteSQL
--        -i database/norronix_mysql.sql -p src/main/resources/norronix.properties
-- ExecuteSQL joins lines until one ends with ";" and runs that statement.
-- A comment line starts with "--" or "#" in its first column, and no
-- line starts with exit, quit or bye (they end the run).
-- ------------------------------------------------------------------

DROP TABLE IF EXISTS address_book;
CREATE TABLE address_book (
    address_book_id INT NOT NULL AUTO_INCREMENT,
    addr_store_id VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    customers_id INT DEFAULT 0,
    entry_city VARCHAR(64),
    entry_company VARCHAR(128),
    entry_country_id INT DEFAULT 0,
    entry_email_address VARCHAR(96),
    entry_firstname VARCHAR(64),
    entry_gender VARCHAR(16),
    entry_lastname VARCHAR(64),
    entry_postcode VARCHAR(32),
    entry_state VARCHAR(64),
    entry_street_address VARCHAR(255),
    entry_street_address_1 VARCHAR(255),
    entry_suburb VARCHAR(64),
    entry_telephone VARCHAR(32),
    entry_telephone_1 VARCHAR(32),
    entry_zone_id INT DEFAULT 0,
    manufacturers_id INT DEFAULT 0,
    vendor_id INT DEFAULT 0,
    PRIMARY KEY (address_book_id)
);

DROP TABLE IF EXISTS address_format;
CREATE TABLE address_format (
    address_format_id INT NOT NULL AUTO_INCREMENT,
    address_format VARCHAR(255),
    address_summary VARCHAR(128),
    name_format VARCHAR(255),
    PRIMARY KEY (address_format_id)
);

DROP TABLE IF EXISTS api_call;
CREATE TABLE api_call (
    api_call_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    description VARCHAR(255),
    last_modified DATETIME,
    name VARCHAR(64),
    PRIMARY KEY (api_call_id)
);

DROP TABLE IF EXISTS audit;
CREATE TABLE audit (
    audit_id INT NOT NULL AUTO_INCREMENT,
    api_method_name VARCHAR(64),
    audit_action INT DEFAULT 0,
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    object_id INT DEFAULT 0,
    object_to_string TEXT,
    PRIMARY KEY (audit_id)
);

DROP TABLE IF EXISTS catalog_to_category;
CREATE TABLE catalog_to_category (
    catalog_key VARCHAR(64),
    categories_id INT DEFAULT 0,
    exclude INT DEFAULT 0,
    fixed_price DECIMAL(15,4),
    price_adjustment DECIMAL(15,4)
);

DROP TABLE IF EXISTS categories;
CREATE TABLE categories (
    categories_id INT NOT NULL AUTO_INCREMENT,
    categories_image VARCHAR(255),
    categories_invisible INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    parent_id INT DEFAULT 0,
    search_key VARCHAR(64),
    sort_order INT DEFAULT 0,
    store_id VARCHAR(64),
    PRIMARY KEY (categories_id)
);

DROP TABLE IF EXISTS categories_description;
CREATE TABLE categories_description (
    categories_id INT NOT NULL,
    language_id INT NOT NULL,
    categories_name VARCHAR(64),
    description TEXT,
    PRIMARY KEY (categories_id, language_id)
);

DROP TABLE IF EXISTS category_to_tag_group;
CREATE TABLE category_to_tag_group (
    categories_id INT DEFAULT 0,
    sort_order INT DEFAULT 0,
    tag_group_id INT DEFAULT 0
);

DROP TABLE IF EXISTS config_data;
CREATE TABLE config_data (
    kk_config_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    kk_config_key VARCHAR(64),
    kk_config_value TEXT,
    PRIMARY KEY (kk_config_id)
);

DROP TABLE IF EXISTS configuration;
CREATE TABLE configuration (
    configuration_id INT NOT NULL AUTO_INCREMENT,
    configuration_description VARCHAR(255),
    configuration_group_id INT DEFAULT 0,
    configuration_key VARCHAR(64),
    configuration_title VARCHAR(128),
    configuration_value VARCHAR(1024),
    date_added DATETIME,
    last_modified DATETIME,
    return_by_api INT DEFAULT 0,
    set_function VARCHAR(255),
    sort_order INT DEFAULT 0,
    store_id VARCHAR(64),
    use_function VARCHAR(255),
    PRIMARY KEY (configuration_id)
);

DROP TABLE IF EXISTS configuration_group;
CREATE TABLE configuration_group (
    configuration_group_id INT NOT NULL AUTO_INCREMENT,
    configuration_group_desc VARCHAR(128),
    configuration_group_title VARCHAR(128),
    sort_order INT DEFAULT 0,
    visible INT DEFAULT 0,
    PRIMARY KEY (configuration_group_id)
);

DROP TABLE IF EXISTS content;
CREATE TABLE content (
    id INT NOT NULL AUTO_INCREMENT,
    click_url VARCHAR(255),
    content_id INT DEFAULT 0,
    content_type_id INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    date_added DATETIME,
    date_from DATETIME,
    date_to DATETIME,
    date_updated DATETIME,
    enabled INT DEFAULT 0,
    expression_id INT DEFAULT 0,
    obj_type_id INT DEFAULT 0,
    object_id INT DEFAULT 0,
    search_key VARCHAR(64),
    updated_by INT DEFAULT 0,
    PRIMARY KEY (id)
);

DROP TABLE IF EXISTS content_type;
CREATE TABLE content_type (
    id INT NOT NULL AUTO_INCREMENT,
    content_type_id INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    date_added DATETIME,
    PRIMARY KEY (id)
);

DROP TABLE IF EXISTS content_type_description;
CREATE TABLE content_type_description (
    id INT NOT NULL AUTO_INCREMENT,
    content_type_id INT DEFAULT 0,
    content_type_name VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    language_id INT DEFAULT 0,
    PRIMARY KEY (id)
);

DROP TABLE IF EXISTS counter;
CREATE TABLE counter (
    counter INT DEFAULT 0,
    startdate VARCHAR(8)
);

DROP TABLE IF EXISTS countries;
CREATE TABLE countries (
    countries_id INT NOT NULL AUTO_INCREMENT,
    active INT DEFAULT 0,
    address_format_id INT DEFAULT 0,
    countries_iso_code_2 VARCHAR(2),
    countries_iso_code_3 VARCHAR(3),
    countries_name VARCHAR(64),
    custom1 VARCHAR(128),
    iso_numeric VARCHAR(8),
    msgcatkey VARCHAR(64),
    PRIMARY KEY (countries_id)
);

DROP TABLE IF EXISTS coupon;
CREATE TABLE coupon (
    coupon_id INT NOT NULL AUTO_INCREMENT,
    coupon_code VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    last_modified DATETIME,
    max_use INT DEFAULT 0,
    name VARCHAR(64),
    times_used INT DEFAULT 0,
    PRIMARY KEY (coupon_id)
);

DROP TABLE IF EXISTS currencies;
CREATE TABLE currencies (
    currencies_id INT NOT NULL AUTO_INCREMENT,
    code VARCHAR(8),
    decimal_places VARCHAR(4),
    decimal_point VARCHAR(4),
    last_updated DATETIME,
    symbol_left VARCHAR(16),
    symbol_right VARCHAR(16),
    thousands_point VARCHAR(4),
    title VARCHAR(255),
    value DECIMAL(14,6),
    PRIMARY KEY (currencies_id)
);

DROP TABLE IF EXISTS customers;
CREATE TABLE customers (
    customers_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    customers_default_address_id INT DEFAULT 0,
    customers_dob DATETIME,
    customers_email_address VARCHAR(96),
    customers_enabled INT DEFAULT 0,
    customers_fax VARCHAR(32),
    customers_firstname VARCHAR(64),
    customers_gender VARCHAR(16),
    customers_group_id INT DEFAULT 0,
    customers_lastname VARCHAR(64),
    customers_locale VARCHAR(16),
    customers_newsletter VARCHAR(128),
    customers_password VARCHAR(255),
    customers_telephone VARCHAR(32),
    customers_telephone_1 VARCHAR(32),
    customers_type INT DEFAULT 0,
    customers_username VARCHAR(64),
    email_verified INT DEFAULT 0,
    ext_reference_1 VARCHAR(128),
    ext_reference_2 VARCHAR(128),
    invisible INT DEFAULT 0,
    parent_id INT DEFAULT 0,
    password_change INT DEFAULT 0,
    password_expiry DATETIME,
    store_id VARCHAR(64),
    tax_entity VARCHAR(128),
    tax_exemption VARCHAR(128),
    tax_identifier VARCHAR(128),
    PRIMARY KEY (customers_id)
);

DROP TABLE IF EXISTS customers_basket;
CREATE TABLE customers_basket (
    customers_id INT DEFAULT 0
);

DROP TABLE IF EXISTS customers_basket_attrs;
CREATE TABLE customers_basket_attrs (
    customers_id INT DEFAULT 0
);

DROP TABLE IF EXISTS customers_info;
CREATE TABLE customers_info (
    customers_info_id INT NOT NULL,
    customers_info_date_created DATETIME,
    customers_info_date_last_logon DATETIME,
    customers_info_date_modified DATETIME,
    customers_info_number_of_logon INT DEFAULT 0,
    global_product_notifications INT DEFAULT 0,
    PRIMARY KEY (customers_info_id)
);

DROP TABLE IF EXISTS customers_to_role;
CREATE TABLE customers_to_role (
    customers_id INT NOT NULL,
    role_id INT NOT NULL,
    date_added DATETIME,
    store_id VARCHAR(64),
    PRIMARY KEY (customers_id, role_id)
);

DROP TABLE IF EXISTS digital_download;
CREATE TABLE digital_download (
    kk_digital_download_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    expiration_date DATETIME,
    last_modified DATETIME,
    max_downloads INT DEFAULT 0,
    products_file_path VARCHAR(255),
    products_id INT DEFAULT 0,
    times_downloaded INT DEFAULT 0,
    PRIMARY KEY (kk_digital_download_id)
);

DROP TABLE IF EXISTS filter;
CREATE TABLE filter (
    id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    date_added DATETIME,
    date_updated DATETIME,
    filter_column VARCHAR(128),
    filter_constraint VARCHAR(255),
    filter_table VARCHAR(128),
    user_id INT DEFAULT 0,
    PRIMARY KEY (id)
);

DROP TABLE IF EXISTS geo_zones;
CREATE TABLE geo_zones (
    geo_zone_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    geo_zone_description VARCHAR(255),
    geo_zone_name VARCHAR(64),
    last_modified DATETIME,
    PRIMARY KEY (geo_zone_id)
);

DROP TABLE IF EXISTS ipn_history;
CREATE TABLE ipn_history (
    ipn_history_id INT NOT NULL AUTO_INCREMENT,
    admin_payment_class VARCHAR(255),
    custom1 VARCHAR(128),
    custom1dec DECIMAL(15,4),
    custom2 VARCHAR(128),
    custom2dec DECIMAL(15,4),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    gateway_capture_id VARCHAR(64),
    gateway_credit_id VARCHAR(64),
    gateway_full_response TEXT,
    gateway_result VARCHAR(128),
    gateway_transaction_id VARCHAR(64),
    kk_subscription_id INT DEFAULT 0,
    konakart_result_description VARCHAR(255),
    konakart_result_id INT DEFAULT 0,
    module_code VARCHAR(64),
    order_id INT DEFAULT 0,
    transaction_amount DECIMAL(15,4),
    transaction_type VARCHAR(128),
    PRIMARY KEY (ipn_history_id)
);

DROP TABLE IF EXISTS kk_addr_to_product;
CREATE TABLE kk_addr_to_product (
    address_book_id INT DEFAULT 0,
    products_id INT DEFAULT 0,
    relation_type INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_bookable_prod;
CREATE TABLE kk_bookable_prod (
    end_date DATETIME,
    products_id INT DEFAULT 0,
    start_date DATETIME
);

DROP TABLE IF EXISTS kk_booking;
CREATE TABLE kk_booking (
    products_id INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_catalog;
CREATE TABLE kk_catalog (
    catalog_id INT NOT NULL AUTO_INCREMENT,
    cat_name VARCHAR(64),
    cat_name_for VARCHAR(64),
    catalog_type INT DEFAULT 0,
    date_active DATETIME,
    description VARCHAR(255),
    last_creation_date DATETIME,
    use_cat_prices INT DEFAULT 0,
    use_cat_quantities INT DEFAULT 0,
    PRIMARY KEY (catalog_id)
);

DROP TABLE IF EXISTS kk_catalog_quantity;
CREATE TABLE kk_catalog_quantity (
    catalog_id VARCHAR(64),
    products_date_available DATETIME,
    products_id INT DEFAULT 0,
    products_options VARCHAR(255),
    products_quantity INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_cust_attr;
CREATE TABLE kk_cust_attr (
    kk_cust_attr_id INT NOT NULL AUTO_INCREMENT,
    attr_type INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    facet_number INT DEFAULT 0,
    msg_cat_key VARCHAR(64),
    name VARCHAR(64),
    set_function VARCHAR(255),
    template VARCHAR(255),
    validation VARCHAR(255),
    PRIMARY KEY (kk_cust_attr_id)
);

DROP TABLE IF EXISTS kk_cust_attr_tmpl;
CREATE TABLE kk_cust_attr_tmpl (
    kk_cust_attr_tmpl_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    name VARCHAR(64),
    PRIMARY KEY (kk_cust_attr_tmpl_id)
);

DROP TABLE IF EXISTS kk_cust_pwd_hist;
CREATE TABLE kk_cust_pwd_hist (
    id INT NOT NULL AUTO_INCREMENT,
    cust_id INT DEFAULT 0,
    custom1 VARCHAR(128),
    date_created DATETIME,
    password VARCHAR(255),
    PRIMARY KEY (id)
);

DROP TABLE IF EXISTS kk_customer_group;
CREATE TABLE kk_customer_group (
    customer_group_id INT NOT NULL,
    language_id INT NOT NULL,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    last_modified DATETIME,
    name VARCHAR(64),
    price_id INT DEFAULT 0,
    PRIMARY KEY (customer_group_id, language_id)
);

DROP TABLE IF EXISTS kk_customer_tag;
CREATE TABLE kk_customer_tag (
    kk_customer_tag_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    max_ints INT DEFAULT 0,
    name VARCHAR(64),
    set_by_api INT DEFAULT 0,
    tag_type INT DEFAULT 0,
    used_in_expressions INT DEFAULT 0,
    validation VARCHAR(255),
    weighting INT DEFAULT 0,
    PRIMARY KEY (kk_customer_tag_id)
);

DROP TABLE IF EXISTS kk_customers_to_tag;
CREATE TABLE kk_customers_to_tag (
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    name VARCHAR(64),
    tag_value VARCHAR(255)
);

DROP TABLE IF EXISTS kk_event;
CREATE TABLE kk_event (
    kk_event_id INT NOT NULL AUTO_INCREMENT,
    code INT DEFAULT 0,
    date_added DATETIME,
    event_value VARCHAR(255),
    store_id VARCHAR(64),
    subcode INT DEFAULT 0,
    PRIMARY KEY (kk_event_id)
);

DROP TABLE IF EXISTS kk_expression;
CREATE TABLE kk_expression (
    kk_expression_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    description VARCHAR(255),
    name VARCHAR(64),
    num_variables INT DEFAULT 0,
    PRIMARY KEY (kk_expression_id)
);

DROP TABLE IF EXISTS kk_expression_variable;
CREATE TABLE kk_expression_variable (
    kk_expression_variable_id INT NOT NULL AUTO_INCREMENT,
    group_and_or INT DEFAULT 0,
    group_order INT DEFAULT 0,
    kk_customer_tag_id INT DEFAULT 0,
    kk_expression_id INT DEFAULT 0,
    operator INT DEFAULT 0,
    tag_and_or INT DEFAULT 0,
    tag_order INT DEFAULT 0,
    tag_type INT DEFAULT 0,
    tag_value VARCHAR(255),
    PRIMARY KEY (kk_expression_variable_id)
);

DROP TABLE IF EXISTS kk_msg;
CREATE TABLE kk_msg (
    msg_key VARCHAR(128),
    msg_locale VARCHAR(16),
    msg_type INT DEFAULT 0,
    msg_value TEXT
);

DROP TABLE IF EXISTS kk_order_refunds;
CREATE TABLE kk_order_refunds (
    order_refunds_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom1dec DECIMAL(15,4),
    custom2 VARCHAR(128),
    custom2dec DECIMAL(15,4),
    custom3 VARCHAR(128),
    date_added DATETIME,
    gateway_credit_id VARCHAR(64),
    ipn_history_id INT DEFAULT 0,
    last_modified DATETIME,
    notify_customer INT DEFAULT 0,
    orders_id INT DEFAULT 0,
    orders_number VARCHAR(64),
    refund_amount DECIMAL(15,4),
    refund_note TEXT,
    refund_status INT DEFAULT 0,
    PRIMARY KEY (order_refunds_id)
);

DROP TABLE IF EXISTS kk_product_prices;
CREATE TABLE kk_product_prices (
    catalog_id VARCHAR(64),
    products_attributes_id INT DEFAULT 0,
    products_id INT DEFAULT 0,
    products_price_0 DECIMAL(15,4),
    products_price_1 DECIMAL(15,4),
    products_price_2 DECIMAL(15,4),
    products_price_3 DECIMAL(15,4),
    tier_price_id INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_product_to_stores;
CREATE TABLE kk_product_to_stores (
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    price_id INT DEFAULT 0,
    products_id INT DEFAULT 0,
    store_id VARCHAR(64)
);

DROP TABLE IF EXISTS kk_promotion_to_expression;
CREATE TABLE kk_promotion_to_expression (
    kk_expression_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_reward_points;
CREATE TABLE kk_reward_points (
    kk_reward_points_id INT NOT NULL AUTO_INCREMENT,
    code VARCHAR(64),
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    description VARCHAR(255),
    expired INT DEFAULT 0,
    initial_points INT DEFAULT 0,
    remaining_points INT DEFAULT 0,
    store_id VARCHAR(64),
    tx_type INT DEFAULT 0,
    PRIMARY KEY (kk_reward_points_id)
);

DROP TABLE IF EXISTS kk_suggestion;
CREATE TABLE kk_suggestion (
    bought_prod_id INT DEFAULT 0,
    confidence INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    customers_id INT DEFAULT 0,
    suggested_prod_id INT DEFAULT 0,
    suggestion_type INT DEFAULT 0,
    suggestion_version INT DEFAULT 0
);

DROP TABLE IF EXISTS kk_tag;
CREATE TABLE kk_tag (
    tag_id INT NOT NULL,
    language_id INT NOT NULL,
    name VARCHAR(64),
    sort_order INT DEFAULT 0,
    PRIMARY KEY (tag_id, language_id)
);

DROP TABLE IF EXISTS kk_tag_group;
CREATE TABLE kk_tag_group (
    tag_group_id INT NOT NULL,
    language_id INT NOT NULL,
    description VARCHAR(255),
    facet_number INT DEFAULT 0,
    name VARCHAR(64),
    PRIMARY KEY (tag_group_id, language_id)
);

DROP TABLE IF EXISTS kk_tier_price;
CREATE TABLE kk_tier_price (
    kk_tier_price_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    products_id INT DEFAULT 0,
    products_quantity INT DEFAULT 0,
    tier_price DECIMAL(15,4),
    tier_price_1 DECIMAL(15,4),
    tier_price_2 DECIMAL(15,4),
    tier_price_3 DECIMAL(15,4),
    use_percentage_discount INT DEFAULT 0,
    PRIMARY KEY (kk_tier_price_id)
);

DROP TABLE IF EXISTS kk_wishlist;
CREATE TABLE kk_wishlist (
    kk_wishlist_id INT NOT NULL AUTO_INCREMENT,
    address_id INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    customers1_firstname VARCHAR(64),
    customers1_lastname VARCHAR(64),
    customers_city VARCHAR(64),
    customers_dob DATETIME,
    customers_firstname VARCHAR(64),
    customers_id INT DEFAULT 0,
    customers_lastname VARCHAR(64),
    customers_state VARCHAR(64),
    date_added DATETIME,
    description VARCHAR(255),
    event_date DATETIME,
    link_url VARCHAR(255),
    list_type INT DEFAULT 0,
    name VARCHAR(64),
    public_or_private INT DEFAULT 0,
    PRIMARY KEY (kk_wishlist_id)
);

DROP TABLE IF EXISTS kk_wishlist_item;
CREATE TABLE kk_wishlist_item (
    kk_wishlist_item_id INT NOT NULL AUTO_INCREMENT,
    comments TEXT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    kk_wishlist_id INT DEFAULT 0,
    priority INT DEFAULT 0,
    products_id VARCHAR(255),
    quantity_bought INT DEFAULT 0,
    quantity_desired INT DEFAULT 0,
    PRIMARY KEY (kk_wishlist_item_id)
);

DROP TABLE IF EXISTS languages;
CREATE TABLE languages (
    languages_id INT NOT NULL AUTO_INCREMENT,
    code VARCHAR(8),
    directory VARCHAR(64),
    display_only INT DEFAULT 0,
    image VARCHAR(255),
    locale VARCHAR(16),
    name VARCHAR(64),
    sort_order INT DEFAULT 0,
    store_id VARCHAR(64),
    PRIMARY KEY (languages_id)
);

DROP TABLE IF EXISTS manufacturers;
CREATE TABLE manufacturers (
    manufacturers_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom10 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    custom6 VARCHAR(128),
    custom7 VARCHAR(128),
    custom8 VARCHAR(128),
    custom9 VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    manufacturers_image VARCHAR(255),
    manufacturers_name VARCHAR(64),
    PRIMARY KEY (manufacturers_id)
);

DROP TABLE IF EXISTS manufacturers_info;
CREATE TABLE manufacturers_info (
    manufacturers_id INT NOT NULL,
    languages_id INT NOT NULL,
    date_last_click DATETIME,
    manufacturers_url VARCHAR(255),
    url_clicked INT DEFAULT 0,
    PRIMARY KEY (manufacturers_id, languages_id)
);

DROP TABLE IF EXISTS misc_item;
CREATE TABLE misc_item (
    kk_misc_item_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    item_value VARCHAR(128),
    kk_misc_item_type_id INT DEFAULT 0,
    kk_obj_id INT DEFAULT 0,
    kk_obj_type_id INT DEFAULT 0,
    store_id VARCHAR(64),
    PRIMARY KEY (kk_misc_item_id)
);

DROP TABLE IF EXISTS misc_item_type;
CREATE TABLE misc_item_type (
    kk_misc_item_type_id INT NOT NULL,
    language_id INT NOT NULL,
    date_added DATETIME,
    description VARCHAR(255),
    name VARCHAR(64),
    store_id VARCHAR(64),
    PRIMARY KEY (kk_misc_item_type_id, language_id)
);

DROP TABLE IF EXISTS misc_price;
CREATE TABLE misc_price (
    product_id INT DEFAULT 0
);

DROP TABLE IF EXISTS order_return_status;
CREATE TABLE order_return_status (
    returns_status_pk INT NOT NULL AUTO_INCREMENT,
    language_id INT DEFAULT 0,
    returns_status_id INT DEFAULT 0,
    returns_status_name VARCHAR(64),
    PRIMARY KEY (returns_status_pk)
);

DROP TABLE IF EXISTS order_shipments;
CREATE TABLE order_shipments (
    order_shipment_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    order_id INT DEFAULT 0,
    order_number VARCHAR(64),
    shipment_notes VARCHAR(128),
    shipper_id INT DEFAULT 0,
    shipper_name VARCHAR(64),
    tracking_number VARCHAR(64),
    tracking_url VARCHAR(255),
    PRIMARY KEY (order_shipment_id)
);

DROP TABLE IF EXISTS orders;
CREATE TABLE orders (
    orders_id INT NOT NULL AUTO_INCREMENT,
    admin_discount DECIMAL(15,4),
    affiliate_id VARCHAR(64),
    archive_id VARCHAR(64),
    billing_addr_id INT DEFAULT 0,
    billing_address_format_id INT DEFAULT 0,
    billing_city VARCHAR(64),
    billing_company VARCHAR(128),
    billing_country VARCHAR(64),
    billing_email_address VARCHAR(96),
    billing_name VARCHAR(128),
    billing_postcode VARCHAR(32),
    billing_state VARCHAR(64),
    billing_street_address VARCHAR(255),
    billing_street_address_1 VARCHAR(255),
    billing_suburb VARCHAR(64),
    billing_telephone VARCHAR(32),
    billing_telephone_1 VARCHAR(32),
    cc_expires VARCHAR(16),
    cc_number VARCHAR(255),
    cc_owner VARCHAR(64),
    cc_type VARCHAR(32),
    coupon_ids VARCHAR(128),
    currency VARCHAR(8),
    currency_value DECIMAL(14,6),
    custom1 VARCHAR(128),
    custom10 VARCHAR(128),
    custom11 VARCHAR(128),
    custom12 VARCHAR(128),
    custom13 VARCHAR(128),
    custom14 VARCHAR(128),
    custom15 VARCHAR(128),
    custom16 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    custom6 VARCHAR(128),
    custom7 VARCHAR(128),
    custom8 VARCHAR(128),
    custom9 VARCHAR(128),
    customer_addr_id INT DEFAULT 0,
    customers_address_format_id INT DEFAULT 0,
    customers_city VARCHAR(64),
    customers_company VARCHAR(128),
    customers_country VARCHAR(64),
    customers_email_address VARCHAR(96),
    customers_id INT DEFAULT 0,
    customers_locale VARCHAR(16),
    customers_name VARCHAR(128),
    customers_postcode VARCHAR(32),
    customers_state VARCHAR(64),
    customers_street_address VARCHAR(255),
    customers_street_address_1 VARCHAR(255),
    customers_suburb VARCHAR(64),
    customers_telephone VARCHAR(32),
    customers_telephone_1 VARCHAR(32),
    date_purchased DATETIME,
    delivery_addr_id INT DEFAULT 0,
    delivery_address_format_id INT DEFAULT 0,
    delivery_city VARCHAR(64),
    delivery_company VARCHAR(128),
    delivery_country VARCHAR(64),
    delivery_email_address VARCHAR(96),
    delivery_name VARCHAR(128),
    delivery_postcode VARCHAR(32),
    delivery_state VARCHAR(64),
    delivery_street_address VARCHAR(255),
    delivery_street_address_1 VARCHAR(255),
    delivery_suburb VARCHAR(64),
    delivery_telephone VARCHAR(32),
    delivery_telephone_1 VARCHAR(32),
    e1 VARCHAR(255),
    e2 VARCHAR(255),
    e3 VARCHAR(255),
    e4 VARCHAR(255),
    e5 VARCHAR(255),
    e6 VARCHAR(255),
    filter1 VARCHAR(128),
    filter2 VARCHAR(128),
    filterdecimal1 DECIMAL(15,4),
    invoice_filename VARCHAR(255),
    last_modified DATETIME,
    lifecycle_id VARCHAR(64),
    order_creator VARCHAR(128),
    orders_date_finished DATETIME,
    orders_number VARCHAR(64),
    orders_status INT DEFAULT 0,
    parent_id INT DEFAULT 0,
    payment_method VARCHAR(128),
    payment_module_code VARCHAR(64),
    payment_module_subcode VARCHAR(128),
    points_awarded INT DEFAULT 0,
    points_reservation_id INT DEFAULT 0,
    points_used INT DEFAULT 0,
    promotion_ids VARCHAR(128),
    shipping_module_code VARCHAR(64),
    shipping_service_code VARCHAR(64),
    store_id VARCHAR(64),
    store_name VARCHAR(64),
    tracking_number VARCHAR(64),
    PRIMARY KEY (orders_id)
);

DROP TABLE IF EXISTS orders_products;
CREATE TABLE orders_products (
    orders_products_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom10 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    custom6 VARCHAR(128),
    custom7 VARCHAR(128),
    custom8 VARCHAR(128),
    custom9 VARCHAR(128),
    custom_attrs TEXT,
    discount_percent DECIMAL(15,4),
    final_price DECIMAL(15,4),
    kk_wishlist_id INT DEFAULT 0,
    kk_wishlist_item_id INT DEFAULT 0,
    orders_id INT DEFAULT 0,
    products_id INT DEFAULT 0,
    products_model VARCHAR(64),
    products_name VARCHAR(128),
    products_price DECIMAL(15,4),
    products_price_0 DECIMAL(15,4),
    products_price_1 DECIMAL(15,4),
    products_price_2 DECIMAL(15,4),
    products_price_3 DECIMAL(15,4),
    products_quantity INT DEFAULT 0,
    products_sku VARCHAR(255),
    products_state INT DEFAULT 0,
    products_tax DECIMAL(7,4),
    products_type INT DEFAULT 0,
    refund_points INT DEFAULT 0,
    refund_value DECIMAL(15,4),
    tax_code VARCHAR(64),
    tax_rate_code VARCHAR(64),
    weight DECIMAL(15,4),
    PRIMARY KEY (orders_products_id)
);

DROP TABLE IF EXISTS orders_products_attributes;
CREATE TABLE orders_products_attributes (
    attr_quantity INT DEFAULT 0,
    attr_type INT DEFAULT 0,
    customer_price DECIMAL(15,4),
    customer_string VARCHAR(255),
    options_values_price DECIMAL(15,4),
    orders_id INT DEFAULT 0,
    orders_products_id INT DEFAULT 0,
    price_prefix VARCHAR(8),
    products_options VARCHAR(255),
    products_options_id INT DEFAULT 0,
    products_options_values VARCHAR(128),
    products_options_values_id INT DEFAULT 0
);

DROP TABLE IF EXISTS orders_products_download;
CREATE TABLE orders_products_download (
    orders_id INT DEFAULT 0
);

DROP TABLE IF EXISTS orders_returns;
CREATE TABLE orders_returns (
    orders_returns_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom1dec DECIMAL(15,4),
    custom2 VARCHAR(128),
    custom2dec DECIMAL(15,4),
    custom3 VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    orders_id INT DEFAULT 0,
    orders_number VARCHAR(64),
    return_reason VARCHAR(255),
    rma_code VARCHAR(64),
    status INT DEFAULT 0,
    PRIMARY KEY (orders_returns_id)
);

DROP TABLE IF EXISTS orders_status;
CREATE TABLE orders_status (
    orders_status_pk INT NOT NULL AUTO_INCREMENT,
    language_id INT DEFAULT 0,
    notify_customer INT DEFAULT 0,
    orders_status_id INT DEFAULT 0,
    orders_status_name VARCHAR(64),
    PRIMARY KEY (orders_status_pk)
);

DROP TABLE IF EXISTS orders_status_history;
CREATE TABLE orders_status_history (
    orders_status_history_id INT NOT NULL AUTO_INCREMENT,
    comments TEXT,
    customer_notified INT DEFAULT 0,
    date_added DATETIME,
    orders_id INT DEFAULT 0,
    orders_status_id INT DEFAULT 0,
    updated_by_id INT DEFAULT 0,
    PRIMARY KEY (orders_status_history_id)
);

DROP TABLE IF EXISTS orders_total;
CREATE TABLE orders_total (
    orders_total_id INT NOT NULL AUTO_INCREMENT,
    class VARCHAR(255),
    code VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    discount_amount DECIMAL(15,4),
    discount_percent DECIMAL(15,4),
    orders_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0,
    sort_order INT DEFAULT 0,
    tax DECIMAL(7,4),
    text VARCHAR(255),
    title VARCHAR(255),
    value DECIMAL(15,4),
    PRIMARY KEY (orders_total_id)
);

DROP TABLE IF EXISTS panel;
CREATE TABLE panel (
    panel_id INT NOT NULL AUTO_INCREMENT,
    code VARCHAR(64),
    date_added DATETIME,
    description VARCHAR(255),
    last_modified DATETIME,
    PRIMARY KEY (panel_id)
);

DROP TABLE IF EXISTS prod_opt_vals_to_prod_opt;
CREATE TABLE prod_opt_vals_to_prod_opt (
    prod_opt_vals_to_prod_opt_id INT NOT NULL AUTO_INCREMENT,
    products_options_id INT DEFAULT 0,
    products_options_values_id INT DEFAULT 0,
    PRIMARY KEY (prod_opt_vals_to_prod_opt_id)
);

DROP TABLE IF EXISTS product_feed_item;
CREATE TABLE product_feed_item (
    feed_key VARCHAR(64),
    feed_type INT DEFAULT 0,
    language_id INT DEFAULT 0,
    last_updated DATETIME,
    product_id INT DEFAULT 0
);

DROP TABLE IF EXISTS product_to_templates;
CREATE TABLE product_to_templates (
    cust_attr_tmpl_id INT DEFAULT 0,
    products_id INT DEFAULT 0,
    sort_order INT DEFAULT 0
);

DROP TABLE IF EXISTS products;
CREATE TABLE products (
    products_id INT NOT NULL AUTO_INCREMENT,
    can_order_when_not_in_stock INT DEFAULT 0,
    cust_attr_tmpl_id INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom10 VARCHAR(128),
    custom1dec DECIMAL(15,4),
    custom1int INT DEFAULT 0,
    custom2 VARCHAR(128),
    custom2dec DECIMAL(15,4),
    custom2int INT DEFAULT 0,
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    custom6 VARCHAR(128),
    custom7 VARCHAR(128),
    custom8 VARCHAR(128),
    custom9 VARCHAR(128),
    custom_attrs TEXT,
    ignore_prod_qty_stock INT DEFAULT 0,
    index_attachment INT DEFAULT 0,
    manufacturers_id INT DEFAULT 0,
    max_download_days INT DEFAULT 0,
    max_num_downloads INT DEFAULT 0,
    net_weight_vol DECIMAL(15,4),
    net_weight_vol_uom VARCHAR(16),
    number_reviews INT DEFAULT 0,
    payment_schedule_id INT DEFAULT 0,
    product_depth INT DEFAULT 0,
    product_image_crc VARCHAR(64),
    product_image_dir VARCHAR(64),
    product_length INT DEFAULT 0,
    product_uuid VARCHAR(64),
    product_width INT DEFAULT 0,
    products_content_type VARCHAR(128),
    products_date_added DATETIME,
    products_date_available DATETIME,
    products_date_expiry DATETIME,
    products_file_path VARCHAR(255),
    products_image VARCHAR(255),
    products_image2 VARCHAR(255),
    products_image3 VARCHAR(255),
    products_image4 VARCHAR(255),
    products_invisible TINYINT DEFAULT 0,
    products_last_modified DATETIME,
    products_model VARCHAR(64),
    products_ordered INT DEFAULT 0,
    products_price DECIMAL(15,4),
    products_price_1 DECIMAL(15,4),
    products_price_2 DECIMAL(15,4),
    products_price_3 DECIMAL(15,4),
    products_quantity INT DEFAULT 0,
    products_sku VARCHAR(255),
    products_status INT DEFAULT 0,
    products_tax_class_id INT DEFAULT 0,
    products_type INT DEFAULT 0,
    products_weight DECIMAL(15,4),
    rating DECIMAL(15,4),
    size_uom VARCHAR(16),
    source_last_modified DATETIME,
    stock_reorder_level INT DEFAULT 0,
    store_id VARCHAR(64),
    weight_uom VARCHAR(16),
    PRIMARY KEY (products_id)
);

DROP TABLE IF EXISTS products_attributes;
CREATE TABLE products_attributes (
    products_attributes_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    options_id INT DEFAULT 0,
    options_values_id INT DEFAULT 0,
    options_values_price DECIMAL(15,4),
    options_values_price_1 DECIMAL(15,4),
    options_values_price_2 DECIMAL(15,4),
    options_values_price_3 DECIMAL(15,4),
    price_prefix VARCHAR(8),
    products_id INT DEFAULT 0,
    sort_order INT DEFAULT 0,
    PRIMARY KEY (products_attributes_id)
);

DROP TABLE IF EXISTS products_description;
CREATE TABLE products_description (
    products_id INT NOT NULL,
    language_id INT NOT NULL,
    customd1 VARCHAR(128),
    customd2 VARCHAR(128),
    customd3 VARCHAR(128),
    customd4 VARCHAR(128),
    customd5 VARCHAR(128),
    customd6 VARCHAR(128),
    language_code VARCHAR(8),
    products_comparison TEXT,
    products_description TEXT,
    products_name VARCHAR(128),
    products_url VARCHAR(255),
    products_viewed INT DEFAULT 0,
    PRIMARY KEY (products_id, language_id)
);

DROP TABLE IF EXISTS products_notifications;
CREATE TABLE products_notifications (
    customers_id INT DEFAULT 0,
    date_added DATETIME,
    products_id INT DEFAULT 0
);

DROP TABLE IF EXISTS products_options;
CREATE TABLE products_options (
    products_options_id INT NOT NULL,
    language_id INT NOT NULL,
    code VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    option_type INT DEFAULT 0,
    products_options_name VARCHAR(64),
    PRIMARY KEY (products_options_id, language_id)
);

DROP TABLE IF EXISTS products_options_values;
CREATE TABLE products_options_values (
    products_options_values_id INT NOT NULL,
    language_id INT NOT NULL,
    code VARCHAR(64),
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    products_options_values_name VARCHAR(64),
    PRIMARY KEY (products_options_values_id, language_id)
);

DROP TABLE IF EXISTS products_quantity;
CREATE TABLE products_quantity (
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    products_date_available DATETIME,
    products_id INT DEFAULT 0,
    products_options VARCHAR(255),
    products_quantity INT DEFAULT 0,
    products_sku VARCHAR(255)
);

DROP TABLE IF EXISTS products_to_categories;
CREATE TABLE products_to_categories (
    categories_id INT DEFAULT 0,
    products_id INT DEFAULT 0
);

DROP TABLE IF EXISTS products_to_products;
CREATE TABLE products_to_products (
    products_to_products_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    id_from INT DEFAULT 0,
    id_to INT DEFAULT 0,
    products_options VARCHAR(255),
    products_quantity INT DEFAULT 0,
    relation_type INT DEFAULT 0,
    store_id VARCHAR(64),
    PRIMARY KEY (products_to_products_id)
);

DROP TABLE IF EXISTS promotion;
CREATE TABLE promotion (
    promotion_id INT NOT NULL AUTO_INCREMENT,
    active INT DEFAULT 0,
    category_rule INT DEFAULT 0,
    cumulative INT DEFAULT 0,
    custom1 VARCHAR(128),
    custom10 VARCHAR(128),
    custom11 VARCHAR(128),
    custom12 VARCHAR(128),
    custom13 VARCHAR(128),
    custom14 VARCHAR(128),
    custom15 VARCHAR(128),
    custom16 VARCHAR(128),
    custom17 VARCHAR(128),
    custom18 VARCHAR(128),
    custom19 VARCHAR(128),
    custom2 VARCHAR(128),
    custom20 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    custom6 VARCHAR(128),
    custom7 VARCHAR(128),
    custom8 VARCHAR(128),
    custom9 VARCHAR(128),
    customer_group_rule INT DEFAULT 0,
    customer_rule INT DEFAULT 0,
    date_added DATETIME,
    description VARCHAR(255),
    end_date DATETIME,
    last_modified DATETIME,
    manufacturer_rule INT DEFAULT 0,
    max_use INT DEFAULT 0,
    name VARCHAR(64),
    order_total_code VARCHAR(64),
    product_rule INT DEFAULT 0,
    requires_coupon INT DEFAULT 0,
    start_date DATETIME,
    times_used INT DEFAULT 0,
    total_max_use INT DEFAULT 0,
    PRIMARY KEY (promotion_id)
);

DROP TABLE IF EXISTS promotion_to_category;
CREATE TABLE promotion_to_category (
    categories_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0
);

DROP TABLE IF EXISTS promotion_to_coupon;
CREATE TABLE promotion_to_coupon (
    coupon_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0,
    store_id VARCHAR(64)
);

DROP TABLE IF EXISTS promotion_to_cust_group;
CREATE TABLE promotion_to_cust_group (
    customers_group_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0
);

DROP TABLE IF EXISTS promotion_to_customer;
CREATE TABLE promotion_to_customer (
    customers_id INT DEFAULT 0,
    max_use INT DEFAULT 0,
    promotion_id INT DEFAULT 0,
    times_used INT DEFAULT 0
);

DROP TABLE IF EXISTS promotion_to_customer_use;
CREATE TABLE promotion_to_customer_use (
    customers_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0
);

DROP TABLE IF EXISTS promotion_to_manufacturer;
CREATE TABLE promotion_to_manufacturer (
    manufacturers_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0
);

DROP TABLE IF EXISTS promotion_to_product;
CREATE TABLE promotion_to_product (
    products_id INT DEFAULT 0,
    products_options_id INT DEFAULT 0,
    products_options_values_id INT DEFAULT 0,
    promotion_id INT DEFAULT 0,
    relation_type INT DEFAULT 0
);

DROP TABLE IF EXISTS returns_to_ord_prods;
CREATE TABLE returns_to_ord_prods (
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    orders_products_id INT DEFAULT 0,
    orders_returns_id INT DEFAULT 0,
    quantity INT DEFAULT 0,
    refund_points INT DEFAULT 0,
    refund_value DECIMAL(15,4)
);

DROP TABLE IF EXISTS reviews;
CREATE TABLE reviews (
    reviews_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    customers_id INT DEFAULT 0,
    customers_name VARCHAR(64),
    date_added DATETIME,
    last_modified DATETIME,
    products_id INT DEFAULT 0,
    reviews_rating INT DEFAULT 0,
    reviews_read INT DEFAULT 0,
    state INT DEFAULT 0,
    store_id VARCHAR(64),
    vendor_id INT DEFAULT 0,
    PRIMARY KEY (reviews_id)
);

DROP TABLE IF EXISTS reviews_description;
CREATE TABLE reviews_description (
    reviews_id INT NOT NULL,
    languages_id INT NOT NULL,
    reviews_text TEXT,
    PRIMARY KEY (reviews_id, languages_id)
);

DROP TABLE IF EXISTS role;
CREATE TABLE role (
    role_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    description VARCHAR(255),
    last_modified DATETIME,
    name VARCHAR(64),
    super_user INT DEFAULT 0,
    PRIMARY KEY (role_id)
);

DROP TABLE IF EXISTS role_to_api_call;
CREATE TABLE role_to_api_call (
    role_id INT NOT NULL,
    api_call_id INT NOT NULL,
    date_added DATETIME,
    PRIMARY KEY (role_id, api_call_id)
);

DROP TABLE IF EXISTS role_to_panel;
CREATE TABLE role_to_panel (
    role_id INT NOT NULL,
    panel_id INT NOT NULL,
    can_delete INT DEFAULT 0,
    can_edit INT DEFAULT 0,
    can_insert INT DEFAULT 0,
    custom1 INT DEFAULT 0,
    custom1_desc VARCHAR(128),
    custom2 INT DEFAULT 0,
    custom2_desc VARCHAR(128),
    custom3 INT DEFAULT 0,
    custom3_desc VARCHAR(128),
    custom4 INT DEFAULT 0,
    custom4_desc VARCHAR(128),
    custom5 INT DEFAULT 0,
    custom5_desc VARCHAR(128),
    date_added DATETIME,
    last_modified DATETIME,
    PRIMARY KEY (role_id, panel_id)
);

DROP TABLE IF EXISTS sessions;
CREATE TABLE sessions (
    sesskey VARCHAR(64) NOT NULL,
    customer_id INT DEFAULT 0,
    expiry INT DEFAULT 0,
    value TEXT,
    PRIMARY KEY (sesskey)
);

DROP TABLE IF EXISTS shipments_to_order_prods;
CREATE TABLE shipments_to_order_prods (
    date_added DATETIME,
    order_product_id INT DEFAULT 0,
    quantity INT DEFAULT 0
);

DROP TABLE IF EXISTS shipper;
CREATE TABLE shipper (
    shipper_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    date_added DATETIME,
    name VARCHAR(64),
    tracking_url VARCHAR(255),
    PRIMARY KEY (shipper_id)
);

DROP TABLE IF EXISTS specials;
CREATE TABLE specials (
    specials_id INT NOT NULL AUTO_INCREMENT,
    date_status_change DATETIME,
    expires_date DATETIME,
    products_id INT DEFAULT 0,
    specials_date_added DATETIME,
    specials_last_modified DATETIME,
    specials_new_products_price DECIMAL(15,4),
    starts_date DATETIME,
    status TINYINT DEFAULT 0,
    PRIMARY KEY (specials_id)
);

DROP TABLE IF EXISTS store;
CREATE TABLE store (
    store_id VARCHAR(64) NOT NULL,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    custom4 VARCHAR(128),
    custom5 VARCHAR(128),
    date_added DATETIME,
    last_updated DATETIME,
    store_admin_email VARCHAR(96),
    store_css_filename VARCHAR(255),
    store_deleted INT DEFAULT 0,
    store_desc VARCHAR(128),
    store_enabled INT DEFAULT 0,
    store_home VARCHAR(128),
    store_logo_filename VARCHAR(255),
    store_max_products INT DEFAULT 0,
    store_name VARCHAR(64),
    store_template INT DEFAULT 0,
    store_under_maint INT DEFAULT 0,
    store_url VARCHAR(255),
    vendor_id INT DEFAULT 0,
    PRIMARY KEY (store_id)
);

DROP TABLE IF EXISTS tag_group_to_tag;
CREATE TABLE tag_group_to_tag (
    tag_group_id INT DEFAULT 0,
    tag_id INT DEFAULT 0
);

DROP TABLE IF EXISTS tag_to_product;
CREATE TABLE tag_to_product (
    date_added DATETIME,
    products_id INT DEFAULT 0,
    tag_id INT DEFAULT 0
);

DROP TABLE IF EXISTS tax_class;
CREATE TABLE tax_class (
    tax_class_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    last_modified DATETIME,
    tax_class_description VARCHAR(255),
    tax_class_title VARCHAR(128),
    tax_code VARCHAR(64),
    PRIMARY KEY (tax_class_id)
);

DROP TABLE IF EXISTS tax_rates;
CREATE TABLE tax_rates (
    tax_rates_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    last_modified DATETIME,
    tax_class_id INT DEFAULT 0,
    tax_description VARCHAR(255),
    tax_priority INT DEFAULT 0,
    tax_rate DECIMAL(7,4),
    tax_rate_code VARCHAR(64),
    tax_zone_id INT DEFAULT 0,
    PRIMARY KEY (tax_rates_id)
);

DROP TABLE IF EXISTS vendor;
CREATE TABLE vendor (
    vendor_id INT NOT NULL AUTO_INCREMENT,
    default_address_id INT DEFAULT 0,
    PRIMARY KEY (vendor_id)
);

DROP TABLE IF EXISTS whos_online;
CREATE TABLE whos_online (
    customer_id INT DEFAULT 0
);

DROP TABLE IF EXISTS zones;
CREATE TABLE zones (
    zone_id INT NOT NULL AUTO_INCREMENT,
    custom1 VARCHAR(128),
    custom2 VARCHAR(128),
    custom3 VARCHAR(128),
    zone_code VARCHAR(64),
    zone_country_id INT DEFAULT 0,
    zone_invisible INT DEFAULT 0,
    zone_name VARCHAR(64),
    zone_search VARCHAR(255),
    PRIMARY KEY (zone_id)
);

DROP TABLE IF EXISTS zones_to_geo_zones;
CREATE TABLE zones_to_geo_zones (
    association_id INT NOT NULL AUTO_INCREMENT,
    date_added DATETIME,
    geo_zone_id INT DEFAULT 0,
    last_modified DATETIME,
    store_id VARCHAR(64),
    zone_country_id INT DEFAULT 0,
    zone_id INT DEFAULT 0,
    PRIMARY KEY (association_id)
);
-- ------------------------------------------------------------------
-- Seed rows: what the engine needs to start and the jobs need to run
-- ------------------------------------------------------------------

-- The default language; its locale picks AdminMessages.properties
INSERT INTO languages (languages_id, name, code, locale, display_only, sort_order)
VALUES (1, 'English', 'en', 'en_GB', 0, 1);

-- The default currency
INSERT INTO currencies (currencies_id, title, code, symbol_left, symbol_right, decimal_point, thousands_point, decimal_places, value, last_updated)
VALUES (1, 'US Dollar', 'USD', '$', '', '.', ',', '2', 1.000000, NOW());

-- Configuration groups of the rows below
INSERT INTO configuration_group (configuration_group_id, configuration_group_title, configuration_group_desc, sort_order, visible) VALUES
(1, 'My Store', 'General information about the store', 1, 1),
(4, 'Images', 'Image settings', 4, 1),
(6, 'Modules', 'Defaults and installed modules', 6, 0),
(11, 'Cache', 'Cache settings', 11, 1),
(12, 'E-Mail Options', 'Settings for sending mail', 12, 1),
(17, 'Reports', 'Report settings', 17, 1),
(21, 'Admin App', 'Settings of the admin application', 21, 1);

-- Configuration rows. Directories are relative to the working directory (the project root).
INSERT INTO configuration (configuration_key, configuration_value, configuration_title, configuration_description, configuration_group_id, sort_order, return_by_api, date_added) VALUES
('STORE_NAME', 'NorroNix Store', 'Store Name', 'The name of the store', 1, 1, 0, NOW()),
('STORE_OWNER', 'NorroNix', 'Store Owner', 'The name of the store owner', 1, 2, 0, NOW()),
('STORE_OWNER_EMAIL_ADDRESS', 'admin@norronix.com', 'Store Owner E-Mail Address', 'The e-mail address of the store owner', 1, 3, 0, NOW()),
('TEMPLATE_BASE_DIRECTORY', 'templates', 'Template Base Directory', 'Directory of the Velocity templates; each store reads the sub-directory named by its store id', 1, 4, 0, NOW()),
('EXPORT_ORDERS_BASE_DIRECTORY', 'target/norronix/orders', 'Export Orders Base Directory', 'Directory that exported orders are written to', 1, 5, 0, NOW()),
('STORE_CC_DETAILS', 'false', 'Store Credit Card Details', 'Whether credit card details are stored with the orders', 1, 6, 0, NOW()),
('DISPLAY_PRICE_WITH_TAX', 'false', 'Display Prices with Tax', 'Whether prices are displayed with tax included', 1, 7, 0, NOW()),
('IMG_BASE_PATH', 'target/norronix/images', 'Image Base Path', 'Directory of the product images', 4, 1, 0, NOW()),
('IMG_BASE_URL', 'http://localhost:8780/images/', 'Image Base URL', 'URL under which the web server serves the image base path', 4, 2, 0, NOW()),
('DEFAULT_LANGUAGE', 'en', 'Default Language', 'Code of the default language', 6, 1, 0, NOW()),
('DEFAULT_CURRENCY', 'USD', 'Default Currency', 'Code of the default currency', 6, 2, 0, NOW()),
('MODULE_PAYMENT_INSTALLED', '', 'Installed Payment Modules', 'Installed payment modules, separated by semicolons', 6, 3, 0, NOW()),
('MODULE_SHIPPING_INSTALLED', '', 'Installed Shipping Modules', 'Installed shipping modules, separated by semicolons', 6, 4, 0, NOW()),
('MODULE_ORDER_TOTAL_INSTALLED', '', 'Installed Order Total Modules', 'Installed order total modules, separated by semicolons', 6, 5, 0, NOW()),
('MODULE_OTHERS_INSTALLED', '', 'Installed Other Modules', 'Installed other modules, separated by semicolons', 6, 6, 0, NOW()),
('ADMIN_CONFIG_CACHE_CHECK_SECS', '30', 'Configuration Cache Check Interval', 'Seconds between the checks of the configuration cache check flag', 11, 2, 0, NOW()),
('SMTP_SERVER', 'localhost', 'SMTP Server', 'Host name of the SMTP server', 12, 1, 0, NOW()),
('SMTP_PORT', '3025', 'SMTP Port', 'Port of the SMTP server', 12, 2, 0, NOW()),
('EMAIL_FROM', 'admin@norronix.com', 'E-Mail From', 'Sender address of the mails', 12, 3, 0, NOW()),
('REPORTS_DEFN_PATH', 'target/norronix/reports', 'Reports Definition Path', 'Directory of the report definitions', 17, 1, 0, NOW()),
('REPORTS_URL', 'http://localhost:8780/birtviewer/frameset?__report=reports/', 'Reports URL', 'URL of the report viewer, followed by the report file name', 17, 2, 0, NOW()),
('REPORTS_EXTENSION', '.rptdesign', 'Reports Extension', 'File extension of the report definitions', 17, 3, 0, NOW()),
('API_CALL_SECURITY', 'false', 'API Call Security', 'If true, each role may only make the API calls linked to it', 21, 1, 0, NOW()),
('USE_DB_FOR_MESSAGES', 'false', 'Use Database for Messages', 'If true, the messages are read from the database instead of the catalog files', 21, 2, 0, NOW()),
('READ_AUDIT', '0', 'Read Audit', 'Audit of the API reads: 0 off, 1 the call, 2 the call and the object', 21, 3, 0, NOW()),
('EDIT_AUDIT', '0', 'Edit Audit', 'Audit of the API edits: 0 off, 1 the call, 2 the call and the object', 21, 4, 0, NOW()),
('INSERT_AUDIT', '0', 'Insert Audit', 'Audit of the API inserts: 0 off, 1 the call, 2 the call and the object', 21, 5, 0, NOW()),
('DELETE_AUDIT', '0', 'Delete Audit', 'Audit of the API deletes: 0 off, 1 the call, 2 the call and the object', 21, 6, 0, NOW());

-- The configuration cache updater compares the last_modified date of this row
INSERT INTO configuration (configuration_key, configuration_value, configuration_title, configuration_description, configuration_group_id, sort_order, return_by_api, date_added, last_modified)
VALUES ('ADMIN_CONFIG_CACHE_CHECK_FLAG', 'true', 'Configuration Cache Check Flag', 'Changed whenever the cached configuration must be read again', 11, 1, 0, NOW(), NOW());

-- Order statuses
INSERT INTO orders_status (orders_status_id, language_id, orders_status_name, notify_customer) VALUES
(1, 1, 'Pending', 0),
(2, 1, 'Processing', 1),
(3, 1, 'Delivered', 1),
(4, 1, 'Cancelled', 1);

-- Order return statuses
INSERT INTO order_return_status (returns_status_id, language_id, returns_status_name) VALUES
(1, 1, 'Requested'),
(2, 1, 'Received'),
(3, 1, 'Refunded');

-- Address format, countries and zones
INSERT INTO address_format (address_format_id, address_format, address_summary)
VALUES (1, '$firstname $lastname$cr$streets$cr$city, $postcode$cr$statecomma$country', '$city / $country');

INSERT INTO countries (countries_id, countries_name, countries_iso_code_2, countries_iso_code_3, iso_numeric, address_format_id, active) VALUES
(1, 'United Kingdom', 'GB', 'GBR', '826', 1, 1),
(2, 'United States', 'US', 'USA', '840', 1, 1);

INSERT INTO zones (zone_id, zone_country_id, zone_code, zone_name, zone_invisible) VALUES
(1, 1, 'ENG', 'England', 0),
(2, 1, 'SCT', 'Scotland', 0),
(3, 2, 'CA', 'California', 0),
(4, 2, 'NY', 'New York', 0);

-- A tax area, tax class and tax rate (a product's tax class must exist)
INSERT INTO geo_zones (geo_zone_id, geo_zone_name, geo_zone_description, date_added)
VALUES (1, 'UK', 'United Kingdom', NOW());

INSERT INTO zones_to_geo_zones (association_id, zone_country_id, zone_id, geo_zone_id, date_added)
VALUES (1, 1, 0, 1, NOW());

INSERT INTO tax_class (tax_class_id, tax_class_title, tax_class_description, date_added)
VALUES (1, 'Taxable Goods', 'Goods that are taxed at the standard rate', NOW());

INSERT INTO tax_rates (tax_rates_id, tax_zone_id, tax_class_id, tax_priority, tax_rate, tax_description, date_added)
VALUES (1, 1, 1, 1, 20.0000, 'VAT 20%', NOW());

-- The administrator: login admin@norronix.com, password admin123
INSERT INTO customers (customers_id, customers_type, customers_enabled, customers_email_address, customers_firstname, customers_lastname, customers_password, customers_default_address_id, customers_locale, email_verified, invisible)
VALUES (1, 1, 1, 'admin@norronix.com', 'Admin', 'User', '286e52551ee9f16d448ed32952c4b77b:50b8ea965083ba2f58f27d3138b16813a254a526685758fc5426a55468e16191', 1, 'en_GB', 1, 0);

INSERT INTO customers_info (customers_info_id, customers_info_date_created, customers_info_number_of_logon, global_product_notifications)
VALUES (1, NOW(), 0, 0);

INSERT INTO address_book (address_book_id, customers_id, entry_firstname, entry_lastname, entry_country_id, entry_zone_id)
VALUES (1, 1, 'Admin', 'User', 1, 1);

INSERT INTO role (role_id, name, description, super_user, date_added)
VALUES (1, 'Super User', 'Administrator of the store', 1, NOW());

INSERT INTO customers_to_role (customers_id, role_id, date_added)
VALUES (1, 1, NOW());
