/*
 * Runs one admin session from start to end: it configures and creates the engine, logs in, prints
 * each language, inserts a manufacturer with one info entry, reads it back by the id the insert
 * returns, and logs out. The session id from login is passed to the insert and to logout, so login
 * has to come first.
 */
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.appif.KKAdminIf;
import com.norronix.bl.KKAdmin;

/**
 * Starts the admin engine on norronix.properties, logs in as the seeded administrator, lists the
 * languages and inserts and reads back a manufacturer.
 */
public class EngineExample
{
    public static void main(String[] args) throws Exception
    {
        AdminEngineConfig engConf = new AdminEngineConfig();
        engConf.setStoreId("store1");
        engConf.setMode(0);
        KKAdminIf eng = new KKAdmin(engConf);
        System.out.println("Engine version " + eng.getNorroNixVersion());

        String sessionId = eng.login("admin@norronix.com", "admin123");
        System.out.println("Logged in, session " + sessionId);

        for (AdminLanguage lang : eng.getAllLanguages())
        {
            System.out.println("Language " + lang.getId() + ": " + lang.getName() + " (" + lang.getCode() + ")");
        }

        AdminManufacturer manu = new AdminManufacturer();
        // The current time in milliseconds makes the name differ on each run.
        manu.setName("Example Manufacturer " + System.currentTimeMillis());
        AdminManufacturerInfo info = new AdminManufacturerInfo();
        // The single info entry is tied to the engine's default language.
        info.setLanguageId(eng.getDefaultLanguage().getId());
        info.setUrl("https://example.com");
        manu.setInfos(new AdminManufacturerInfo[] { info });
        int manuId = eng.insertManufacturer(sessionId, manu);
        AdminManufacturer readBack = eng.getManufacturer(manuId);
        // Prints the URL of the first info entry of the manufacturer that was read back.
        System.out.println("Inserted manufacturer " + manuId + ", read back: " + readBack.getName() + " "
                + readBack.getInfos()[0].getUrl());

        eng.logout(sessionId);
        System.out.println("Logged out");
    }
}
