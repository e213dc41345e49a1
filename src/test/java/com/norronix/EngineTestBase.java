package com.norronix;

import com.konakart.util.PropertiesUtils;
import com.norronix.app.AdminEngineConfig;
import com.norronix.bl.AdminMgrFactory;
import com.norronix.bl.KKAdmin;
import com.norronix.db.ExecuteSQL;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;

/**
 * Shared set-up of the tests: once per test run it drops and creates the test database named in
 * src/test/resources/norronix.properties, loads the schema and seed with the project's own
 * ExecuteSQL, and starts the engine on those settings. Each test class logs in as the seeded
 * administrator.
 */
public abstract class EngineTestBase
{
    /** The seeded administrator */
    protected static final String ADMIN_USER = "admin@norronix.com";

    protected static final String ADMIN_PASSWORD = "admin123";

    protected static KKAdmin eng;

    protected static String sessionId;

    @BeforeAll
    static void startEngine() throws Exception
    {
        synchronized (EngineTestBase.class)
        {
            if (eng == null)
            {
                File props = new File("src/test/resources/norronix.properties");
                String url = PropertiesUtils.getConfiguration(props).getString(
                        "torque.dsfactory.store1.connection.url");
                String dbName = url.substring(url.lastIndexOf('/') + 1, url.indexOf('?'));
                try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "");
                        Statement st = con.createStatement())
                {
                    st.execute("DROP DATABASE IF EXISTS " + dbName);
                }
                int ret = ExecuteSQL.execute(new File("database/norronix_mysql.sql"), props);
                if (ret != 0)
                {
                    throw new IllegalStateException("Loading the schema failed");
                }
                eng = new KKAdmin(newEngConf());
            }
        }
        sessionId = eng.login(ADMIN_USER, ADMIN_PASSWORD);
    }

    /**
     * @return an engine configuration for the default store in single-store mode
     */
    protected static AdminEngineConfig newEngConf()
    {
        AdminEngineConfig engConf = new AdminEngineConfig();
        engConf.setStoreId("store1");
        engConf.setMode(0);
        return engConf;
    }

    /**
     * @return a manager factory of the engine, for the work behind the licence check
     */
    protected static AdminMgrFactory mgrs()
    {
        return new AdminMgrFactory(eng);
    }
}
