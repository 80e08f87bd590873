package org.beltavex.soap.server.secmanager;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.beltavex.soap.server.config.ConfigManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The users of the deployed services' roles, kept in an XML file (ACTSoap/conf/RBAC.xml):
 * <pre>
 * &lt;RBAC&gt;
 *   &lt;User ID="12" Name="bob"&gt;
 *     &lt;Role&gt;Echo.Echo.admin&lt;/Role&gt;
 *   &lt;/User&gt;
 * &lt;/RBAC&gt;
 * </pre>
 * A role is named &lt;wsar&gt;.&lt;service&gt;.&lt;role&gt;: the WSAR name without ".wsar", the service
 * name and the role name of the service's RBACConfig. The file is read on every call; a change is
 * written back to it.
 */
public class RBACManager {
   /**
    * Element and attribute names of the RBAC file; renaming any of them makes existing files
    * unreadable to this class.
    */
   private static final String TAG_USER = "User";
   private static final String TAG_ROLE = "Role";
   private static final String ATTR_ID = "ID";
   private static final String ATTR_NAME = "Name";

   /**
    * Path of the RBAC file, parsed again on every call, so edits made to the file on disk show up
    * at once.
    */
   private String fileName;

   public RBACManager(String fileName) {
      this.fileName = fileName;
   }

   /**
    * The IDs of the users playing the role, in the order of the file.
    */
   public int[] getUserIDsInRole(String roleName) throws Exception {
      // Collects the ID attribute strings first and parses them afterwards; a matching User whose
      // ID is missing or not a number makes parseInt throw NumberFormatException.
      Vector ids = new Vector();
      // getElementsByTagName searches the whole document, so User elements are found at any depth,
      // not just under the root.
      NodeList users = load().getElementsByTagName(TAG_USER);
      for (int i = 0; i < users.getLength(); i++) {
         Element user = (Element) users.item(i);
         if (findRole(user, roleName) != null) {
            ids.addElement(user.getAttribute(ATTR_ID));
         }
      }
      int[] result = new int[ids.size()];
      for (int i = 0; i < result.length; i++) {
         result[i] = Integer.parseInt((String) ids.elementAt(i));
      }
      return result;
   }

   /**
    * The names of the roles the user of that name plays.
    */
   public Vector getUserPlayingRoleNames(String userName) throws Exception {
      Vector result = new Vector();
      NodeList users = load().getElementsByTagName(TAG_USER);
      for (int i = 0; i < users.getLength(); i++) {
         Element user = (Element) users.item(i);
         // Every User with that name contributes, so two entries with one name give all their
         // roles together, and a role may appear twice.
         if (user.getAttribute(ATTR_NAME).equals(userName)) {
            NodeList roles = user.getElementsByTagName(TAG_ROLE);
            for (int j = 0; j < roles.getLength(); j++) {
               result.addElement(roles.item(j).getTextContent().trim());
            }
         }
      }
      return result;
   }

   /**
    * One Vector per user and role played: user ID, user name, WSAR name, service name, role name.
    */
   public Vector getAllUserAndRoles() throws Exception {
      Vector result = new Vector();
      NodeList users = load().getElementsByTagName(TAG_USER);
      for (int i = 0; i < users.getLength(); i++) {
         Element user = (Element) users.item(i);
         NodeList roles = user.getElementsByTagName(TAG_ROLE);
         for (int j = 0; j < roles.getLength(); j++) {
            String role = roles.item(j).getTextContent().trim();
            // the WSAR name may hold dots, the service and role names do not
            int last = role.lastIndexOf('.');
            int service = role.lastIndexOf('.', last - 1);
            Vector row = new Vector();
            row.addElement(user.getAttribute(ATTR_ID));
            row.addElement(user.getAttribute(ATTR_NAME));
            // For "shop.v2.Echo.admin" the row gets WSAR "shop.v2", service "Echo" and role
            // "admin"; a role with fewer than two dots makes substring throw
            // StringIndexOutOfBoundsException.
            row.addElement(role.substring(0, service));
            row.addElement(role.substring(service + 1, last));
            row.addElement(role.substring(last + 1));
            result.addElement(row);
         }
      }
      return result;
   }

   /**
    * Lets the user play the role. A user not yet in the file is added under the name the user
    * database gives.
    */
   public void asignUserToRole(int userID, String roleName) throws Exception {
      // The whole file is read, changed in memory and written back whole.
      Document doc = load();
      Element user = findUser(doc, userID);
      if (user == null) {
         user = doc.createElement(TAG_USER);
         user.setAttribute(ATTR_ID, String.valueOf(userID));
         // Looks up the user database; when it has no such ID, the Name attribute is left empty.
         String name = ConfigManager.getInstance().getUserManager().getUserName(userID);
         user.setAttribute(ATTR_NAME, name == null ? "" : name);
         doc.getDocumentElement().appendChild(user);
      }
      // A new User has no roles yet, so it always reaches save here; an existing assignment writes
      // nothing.
      if (findRole(user, roleName) == null) {
         Element role = doc.createElement(TAG_ROLE);
         role.appendChild(doc.createTextNode(roleName));
         user.appendChild(role);
         save(doc);
      }
   }

   /**
    * Ends the user's playing of the role.
    */
   public void deleteUserToRoleAsignment(int userID, String roleName) throws Exception {
      Document doc = load();
      Element user = findUser(doc, userID);
      // An unknown user or role leaves the file untouched and unwritten.
      Element role = user == null ? null : findRole(user, roleName);
      if (role != null) {
         // Only the first matching Role goes; a duplicate of it stays.
         user.removeChild(role);
         save(doc);
      }
   }

   private Element findUser(Document doc, int userID) {
      NodeList users = doc.getElementsByTagName(TAG_USER);
      for (int i = 0; i < users.getLength(); i++) {
         Element user = (Element) users.item(i);
         // IDs are compared as strings, so ID="012" in the file does not match 12.
         if (user.getAttribute(ATTR_ID).equals(String.valueOf(userID))) {
            return user;
         }
      }
      return null;
   }

   private Element findRole(Element user, String roleName) {
      NodeList roles = user.getElementsByTagName(TAG_ROLE);
      for (int i = 0; i < roles.getLength(); i++) {
         // Surrounding whitespace in the file is ignored; the comparison is case-sensitive.
         if (roles.item(i).getTextContent().trim().equals(roleName)) {
            return (Element) roles.item(i);
         }
      }
      return null;
   }

   private Document load() throws Exception {
      // A missing or malformed file makes every public method throw.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
   }

   private void save(Document doc) throws Exception {
      // Replaces the file's whole contents with the serialized document.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
          new StreamResult(new File(fileName)));
   }
}
