/*
 * Tests the RBAC handler built from the RBACConfig parameter of a deployment for service Echo.
 * setUp writes a user-role file, creates an H2 user database from userdb.sql with the rows for bob
 * and alice, and points the engine configuration at both before loading ConfigManager. init embeds
 * the role definitions plus a test's constraints into a Deployment and runs RBAC.init. allowed
 * builds a MessageContext for one user and one operation and turns an RBACHandlerException from
 * process into false.
 */
package org.beltavex.soap.server.rbac;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Principal;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.wsdd.Deployment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.wsdl.BindingOperationImpl;

/**
 * RBAC of a service "Echo" in Echo.wsar, built from its RBACConfig, with the role users of a role
 * file and a user database in a temporary directory: bob (12) is an admin, alice (29) a student.
 */
public class RBACTest {
   /**
    * admin grants shutdown and lists student as its immediate descendant, so admins also get echo
    * through the hierarchy.
    */
   private static final String ROLES = "<Roles>"
         + "<Role Name=\"admin\"><GrantedPermissions><Permission OperationName=\"shutdown\"/></GrantedPermissions>"
         + "<ImmediateDescendants><RoleName>student</RoleName></ImmediateDescendants></Role>"
         + "<Role Name=\"student\"><GrantedPermissions><Permission OperationName=\"echo\"/></GrantedPermissions></Role>"
         + "</Roles>";
   private String oldConfig;

   @Before
   public void setUp() throws Exception {
      File dir = Files.createTempDirectory("rbac").toFile();
      // Users are listed by ID with roles in the qualified form Echo.Echo.<role>: bob holds admin
      // and alice holds student.
      write(new File(dir, "RBAC.xml"), "<RBAC><User ID=\"12\" Name=\"bob\"><Role>Echo.Echo.admin</Role></User>"
            + "<User ID=\"29\" Name=\"alice\"><Role>Echo.Echo.student</Role></User></RBAC>");
      // INIT=RUNSCRIPT runs the schema script on connect; backslashes become slashes so a Windows
      // path stays valid inside the quoted SQL literal.
      String url = "jdbc:h2:" + new File(dir, "userdb").getAbsolutePath() + ";INIT=RUNSCRIPT FROM '"
            + new File("ACTSoap/conf/userdb.sql").getAbsolutePath().replace('\\', '/') + "'";
      Connection con = DriverManager.getConnection(url, "sa", "");
      // This works only because INIT has already created the USERS table on this connection.
      con.createStatement().executeUpdate("INSERT INTO USERS (ID, NAME) VALUES (12, 'bob'), (29, 'alice')");
      con.close();
      File config = new File(dir, "SoapEngine.config");
      write(config, "<SOAPEngine><RBACManager RBACFile=\"" + new File(dir, "RBAC.xml").getAbsolutePath()
            + "\"/><UserManager Driver=\"org.h2.Driver\" URL=\"" + url + "\" User=\"sa\" Password=\"\"/></SOAPEngine>");
      // Saved before the override, so tearDown can restore it.
      oldConfig = System.getProperty(ConfigManager.CONFIG_FILE_PROPERTY);
      System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, config.getAbsolutePath());
      // Cleared first, so load reads this configuration rather than keeping values from an earlier
      // test.
      ConfigManager.getInstance().clear();
      ConfigManager.getInstance().load();
   }

   @After
   public void tearDown() {
      if (oldConfig == null) {
         System.clearProperty(ConfigManager.CONFIG_FILE_PROPERTY);
      } else {
         System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, oldConfig);
      }
      ConfigManager.getInstance().clear();
   }

   private static void write(File file, String text) throws Exception {
      FileOutputStream out = new FileOutputStream(file);
      out.write(text.getBytes("UTF-8"));
      out.close();
   }

   private static RBAC init(String constraints) throws Exception {
      // The Deployment root is in the wsdd namespace, which is why the parser below is made
      // namespace aware.
      String xml = "<Deployment xmlns=\"http://wsdd.example/soap/wsdd\" ServiceName=\"Echo\">"
            + "<RBAC Type=\"RBAC\"><Parameter Name=\"RBACConfig\"><RBAC>" + ROLES + constraints
            + "</RBAC></Parameter></RBAC></Deployment>";
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      Deployment deployment = new Deployment(dbf.newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
      // Gives the deployment the archive name Echo.wsar, as it would have after deployment.
      deployment.setName("Echo.wsar");
      RBAC rbac = new RBAC();
      rbac.init(deployment.getRBAC());
      return rbac;
   }

   private static boolean allowed(RBAC rbac, final String userID, String operation) throws Exception {
      MessageContext mc = new MessageContext();
      Subject subject = new Subject();
      // The principal's name is the user ID, which is matched against the ID attributes in
      // RBAC.xml.
      subject.getPrincipals().add(new Principal() {
         public String getName() {
            return userID;
         }
      });
      mc.setUserSubject(subject);
      // An empty request is enough; only the subject and the operation name vary between calls.
      mc.setRequestMessage(MessageFactory.newInstance().createMessage());
      BindingOperationImpl op = new BindingOperationImpl();
      op.setName(operation);
      mc.setBindingOperation(op);
      try {
         // Returning normally means access is granted; any exception other than
         // RBACHandlerException still propagates and fails the test.
         rbac.process(mc);
         return true;
      } catch (RBACHandlerException e) {
         return false;
      }
   }

   @Test
   public void goodConfigGrantsThroughTheHierarchy() throws Exception {
      // With a cardinality of 1, only bob holding admin is accepted.
      RBAC rbac = init("<CardinalityConstraints><CardinalityConstraint Name=\"oneAdmin\" RoleName=\"admin\" Cardinality=\"1\"/>"
            + "</CardinalityConstraints>");
      assertTrue(allowed(rbac, "12", "echo"));
      assertTrue(allowed(rbac, "12", "shutdown"));
      assertTrue(allowed(rbac, "29", "echo"));
      // alice's student role does not inherit upward, so shutdown is denied.
      assertFalse(allowed(rbac, "29", "shutdown"));
      // a user of no role
      assertFalse(allowed(rbac, "7", "echo"));
   }

   @Test
   public void configBreakingARuleIsRefusedAndDynamicSeparationDeniesTheSession() throws Exception {
      // Static separation of admin and student with cardinality 2 is broken by bob, who holds both
      // through the hierarchy; cardinality 0 for admin is broken because bob holds it; init must
      // refuse both.
      String[] breaking = {
         // bob is an admin and so, through the hierarchy, a student as well
         "<StaticSeparationOfDuties><StaticSeparationOfDuty Name=\"apart\" Cardinality=\"2\">"
               + "<RoleSet><RoleName>admin</RoleName><RoleName>student</RoleName></RoleSet>"
               + "</StaticSeparationOfDuty></StaticSeparationOfDuties>",
         "<CardinalityConstraints><CardinalityConstraint Name=\"noAdmin\" RoleName=\"admin\" Cardinality=\"0\"/>"
               + "</CardinalityConstraints>"};
      for (int i = 0; i < breaking.length; i++) {
         try {
            init(breaking[i]);
            fail("accepted: " + breaking[i]);
         } catch (RBACHandlerException e) {
         }
      }
      // the same set as a dynamic rule is accepted, but a session with both roles is refused
      RBAC rbac = init("<DynamicSeparationOfDuties><DynamicSeparationOfDuty Name=\"apart\" Cardinality=\"2\">"
            + "<RoleSet><RoleName>admin</RoleName><RoleName>student</RoleName></RoleSet>"
            + "</DynamicSeparationOfDuty></DynamicSeparationOfDuties>");
      // bob's session would activate admin and, through inheritance, student, reaching the
      // cardinality of 2, so it is denied; alice has only student.
      assertFalse(allowed(rbac, "12", "echo"));
      assertTrue(allowed(rbac, "29", "echo"));
   }
}
