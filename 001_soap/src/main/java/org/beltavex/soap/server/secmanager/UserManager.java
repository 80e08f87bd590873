package org.beltavex.soap.server.secmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The user database, reached over JDBC: each user has an ID (0 is the guest), a name, a password
 * and the distinguished name of the user's certificate (table USERS, see ACTSoap/conf/userdb.sql).
 */
public class UserManager {
   private String driver;
   private String url;
   private String user;
   /**
    * Credentials passed to DriverManager for every query.
    */
   private String password;

   public UserManager(String driver, String url, String user, String password) {
      this.driver = driver;
      this.url = url;
      this.user = user;
      this.password = password;
   }

   /**
    * The ID of the user of that name, or -1 if there is none.
    */
   public int getUserID(String name) throws Exception {
      String id = query("SELECT ID FROM USERS WHERE NAME = ?", name);
      // Not found is -1 here, whereas getIDbyDN gives 0.
      return id == null ? -1 : Integer.parseInt(id);
   }

   /**
    * The ID of the user whose certificate has that subject DN, or 0 (the guest, no account) if there
    * is none.
    */
   public int getIDbyDN(String dn) throws Exception {
      String id = query("SELECT ID FROM USERS WHERE DN = ?", dn);
      // An unknown DN maps to the guest, so it cannot be told apart from a DN stored for ID 0.
      return id == null ? 0 : Integer.parseInt(id);
   }

   /**
    * The user's password, or null if there is no such user.
    */
   public String getPassword(int id) throws Exception {
      return query("SELECT PASSWORD FROM USERS WHERE ID = ?", new Integer(id));
   }

   /**
    * The user's name, or null if there is no such user.
    */
   public String getUserName(int id) throws Exception {
      return query("SELECT NAME FROM USERS WHERE ID = ?", new Integer(id));
   }

   // The first column of the first row the query gives, as a string, or null.
   private String query(String sql, Object value) throws Exception {
      // Loading the driver class lets older JDBC drivers register themselves with DriverManager
      // before the connection is asked for.
      Class.forName(driver);
      // A new connection for each query, always closed in the finally block, even when the query
      // throws.
      Connection con = DriverManager.getConnection(url, user, password);
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ps.setObject(1, value);
         ResultSet rs = ps.executeQuery();
         // Only the first row counts; further matching rows are ignored.
         return rs.next() ? rs.getString(1) : null;
      } finally {
         con.close();
      }
   }
}
