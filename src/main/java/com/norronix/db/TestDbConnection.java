/*
 * Checks from the command line that a JDBC connection can be opened, taking the url, driver, user
 * and password either from flags or from a store's Torque connection section in a properties file.
 * main parses the arguments, resolves and checks the credentials, and decrypts the password when
 * the file gives a key. It then loads the driver class and opens and closes one connection. Every
 * failure prints a message and exits with status 1, and success exits with status 0; the static
 * debug flag, set by -d, only controls whether the resolved parameters are echoed.
 */
package com.norronix.db;

import com.konakart.util.PropertiesUtils;
import com.konakart.util.TripleDES;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.configuration2.Configuration;

/**
 * One method allows a properties file to be passed with store id.
 * The other method allows the user to pass the database credentials directly.
 *
 */
public class TestDbConnection
{
    /**
     * The two bracketed forms are alternatives, and -d may be added to either.
     */
    private static final String usage = "Usage: TestDbConnection "
            + "(-url url -driver driver -u username -p password | "
            + "-prop PropertiesFile -s storeId) [-d]\n";

    /**
     * Set by -d; when true, the resolved connection parameters are printed with the password
     * masked before the connection attempt.
     */
    private static boolean debug = false;

    public static void main(String[] args) throws Exception
    {
        String url = null;
        String user = null;
        String pwd = null;
        String driver = null;
        String propsFile = null;
        String storeId = null;

        // Four tokens is the shortest valid command (-prop file -s id), so anything shorter exits
        // with status 1 before parsing.
        if ((args == null) || (args.length < 4))
        {
            System.out.println(usage + "\nIllegal or insufficient arguments\n" + usage);
            System.exit(1);
        }

        // Parse the arguments
        for (int argIndex = 0; argIndex < args.length; argIndex++)
        {
            // String.matches needs the whole token to match, so only the six value flags are
            // checked here; -d takes no value and an unknown token falls through to the final
            // else.
            if (args[argIndex].matches("-(url|u|p|driver|prop|s)") && argIndex + 1 >= args.length)
            {
                System.out.println(usage + "\nMissing value for argument: " + args[argIndex] + "\n");
                System.exit(1);
            }
            if (args[argIndex].equals("-url"))
            {
                // Each value flag consumes the following token and skips the index past it. A
                // value flag given as the last argument shows the usage.
                url = args[++argIndex];
            } else if (args[argIndex].equals("-u"))
            {
                user = args[++argIndex];
            } else if (args[argIndex].equals("-p"))
            {
                pwd = args[++argIndex];
            } else if (args[argIndex].equals("-driver"))
            {
                driver = args[++argIndex];
            } else if (args[argIndex].equals("-prop"))
            {
                propsFile = args[++argIndex];
            } else if (args[argIndex].equals("-s"))
            {
                storeId = args[++argIndex];
            } else if (args[argIndex].equals("-d"))
            {
                debug = true;
            } else
            {
                System.out.println(usage + "\nUnknown argument: " + args[argIndex] + "\n"
                        + usage);
                System.exit(1);
            }
        }

        // The properties-file path wins over the explicit flags: any -url, -u, -p or -driver
        // values are overwritten below by the file's values.
        if (propsFile != null)
        {
            // A store id must be passed with the properties file
            if (storeId == null)
            {
                System.out
                        .println(usage + "\nNo storeId specified\n" + usage);
                System.exit(1);
            }

            File propFile = new File(propsFile);
            if (!propFile.exists())
            {
                System.out.println(usage + "\nProperties file " + propsFile
                        + " could not be found");
                System.exit(1);
            }

            /**
             * Get the configuration
             */
            Configuration conf = null;

            try
            {
                conf = PropertiesUtils.getConfiguration(propFile);
            } catch (Exception e)
            {
                System.out.println("Problem parsing the configuration file: "
                        + propFile.getAbsolutePath() + " - \n" + e.getMessage());
                System.exit(1);
                return;
            }

            // make sure the file contains some properties
            if (conf.isEmpty())
            {
                System.out.println("The configuration file: "
                        + propFile.getAbsolutePath() + " does not seem to be valid");
                System.exit(1);
                return;
            }

            /**
             * Get the database credentials
             */
            String torqueSection = "torque.dsfactory." + storeId + ".connection";

            // subset strips the prefix and its dot, so with storeId store1 the key
            // torque.dsfactory.store1.connection.user is read below as user.
            Configuration dbConf = conf.subset(torqueSection);
            if (dbConf == null || dbConf.isEmpty())
            {
                System.out.println("The database connection ("
                        + torqueSection
                        + ") section in the properties file is missing. "
                        + "You must add at least one property to resolve this "
                        + "problem. e.g. konakart.session.expirationMinutes=30");

                System.exit(1);
                return;
            }

            // These overwrite any values from the command line, so on this path the file alone
            // decides the credentials.
            user = dbConf.getString("user");
            pwd = dbConf.getString("password");
            driver = dbConf.getString("driver");
            url = dbConf.getString("url");

            // When password.key is present, the password value is taken as ciphertext and
            // decrypted with TripleDES using that key; if decryption throws, the stack trace is
            // printed and pwd keeps the value read from the file.
            if (dbConf.containsKey("password.key"))
            {
                String encKey = dbConf.getString("password.key");
                try
                {
                    String clear = TripleDES.decrypt(encKey, pwd);
                    pwd = clear;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } else
        {
            // Without a properties file, all four of user, url, driver and password must come from
            // flags; a -s value is not used on this path.
            if (user == null)
            {
                System.out.println(usage + "\nNo user specified\n" + usage);
                System.exit(1);
            }

            if (url == null)
            {
                System.out.println(usage +"\nNo url specified\n" + usage);
                System.exit(1);
            }

            if (driver == null)
            {
                System.out.println(usage +"\nNo driver specified\n" + usage);
                System.exit(1);
            }

            if (pwd == null)
            {
                System.out.println(usage +"\nNo password specified\n" + usage);
                System.exit(1);
            }
        }

        if (debug)
        {
            System.out.println("Connection Parameters: \n"
                    + "\tUser       = " + user + "\n"
                    + "\tPassword   = ********\n"
                    + "\tDriver     = " + driver + "\n"
                    + "\tUrl        = " + url);
        }

        try
        {
            // Loads and initializes the class named by driver before the connection is opened; a
            // name not on the classpath exits with status 1.
            Class.forName(driver);
        } catch (ClassNotFoundException e)
        {
            System.out.print("ClassNotFoundException: " + e.getMessage());
            System.exit(1);
        }
        try
        {
            // The connection is opened only to prove that it works and is closed at once; reaching
            // the next statement means the test passed.
            Connection con = ConnectionUtils.getConnection(url, user, pwd);
            con.close();
        } catch (SQLException e)
        {
            SQLException ex = e;
            System.err.println("==> SQLException: ");
            System.err.println("DB Connection Failure to " + url + " for user " + user);
            // Walks the chain of SQLExceptions through getNextException, printing the message,
            // SQLState and vendor error code for each link.
            while (ex != null)
            {
                System.out.println("Message:   " + ex.getMessage());
                System.out.println("SQLState:  " + ex.getSQLState());
                System.out.println("ErrorCode: " + ex.getErrorCode());
                ex = ex.getNextException();
                System.out.println("");
                System.out.println("_____________________________________________________________");
                System.out.println("Database Connection Test Failed.");
                System.out.println("Please correct the errors before running KonaKart.");
                System.out
                        .println("You can find help in the KonaKart FAQs and in the KonaKart Forum.");

            }
            // Any SQLException ends the run with status 1 after the chain is printed.
            System.exit(1);
        }

        System.out.println("");
        System.out.println("_____________________________________________________________");
        System.out.println("Database Connection Test Successful.");
        // Status 0 signals success to a calling script; the return after it is never reached.
        System.exit(0);
        return;
    }

}
