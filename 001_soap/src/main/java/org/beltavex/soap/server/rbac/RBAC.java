/*
 * Builds a role-based access control runtime from a deployment's XML configuration and checks each
 * incoming SOAP request against it. init must run before process. It creates the runtime, then
 * loads roles with their users and permissions, role inheritance, cardinality constraints, and
 * static and dynamic separation-of-duty sets, in that order. process takes the caller's user ID
 * from the message subject and the operation name from the binding. It opens a per-request session
 * holding the user's authorized roles and asks the runtime whether that session has the
 * operation's permission, throwing RBACHandlerException when it does not. The runtime object and
 * the random source for session IDs are instance state shared by both phases.
 */
package org.beltavex.soap.server.rbac;

import java.security.Principal;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.security.auth.Subject;
import javax.xml.soap.SOAPMessage;

import org.beltavex.rbac.ri0.GeneralHierarchicalRBACWithSSDAndCCAndDSD;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.secmanager.RBACManager;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.beltavex.soap.wsdd.Parameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * 权限处理器。
 * <pre>
 * 参数部分：
 * Param：RBACConfig
 * RBAC：E
 *   Roles:E
 *     Role:M
 *       @Name:ONE
 *       Description:ZERO-OR-ONE
 *       Description:Data
 *       GrantedPermissions:E
 *         Permission:M
 *           @OperationName:ONE
 *           Description:ZERO-OR-ONE
 *           Description:Data
 *       ImmediateDescendants:ZERO-OR-ONE
 *         RoleName:M
 *           Description:ZERO-OR-ONE
 *           Description:Data
 *   CardinalityConstraints:ZERO-OR-ONE
 *     CardinalityConstraint:M
 *       @Name:ONE
 *       @RoleName:ONE
 *       @Cardinality:ONE
 *       Description:ZERO-OR-ONE
 *       Description:Data
 *   StaticSeparationOfDuties:ZERO-OR-ONE
 *     StaticSeparationOfDuty:M
 *       @Name:ONE
 *       @Cardinality:ONE
 *       Description:ZERO-OR-ONE
 *       Description:Data
 *       RoleSet:E
 *         Description:ZERO-OR-ONE
 *         Description:Data
 *         RoleName:M
 *           Description:ZERO-OR-ONE
 *           Description:Data
 *   DynamicSeparationOfDuties:ZERO-OR-ONE
 *     DynamicSeparationOfDuty:M
 *       @Name:ONE
 *       @Cardinality:ONE
 *       Description:ZERO-OR-ONE
 *       Description:Data
 *       RoleSet:E
 *         Description:ZERO-OR-ONE
 *         Description:Data
 *         RoleName:M
 *           Description:ZERO-OR-ONE
 *           Description:Data
 *
 * 返回部分：
 * 无
 * </pre>
 *
 *
 */
public class RBAC {

   private static Log log = LogFactory.getLog(RBAC.class.getName());
   /**
    * Name of the deployment parameter whose element holds the RBAC configuration; when the
    * parameter is absent, init leaves the runtime with no roles or constraints.
    */
   private static final String PARAM_NAME = "RBACConfig";
   // TAG NAME
   private static final String TAG_ROLES = "Roles";
   private static final String TAG_ROLE = "Role";
   private static final String ATTR_NAME = "Name";
   private static final String TAG_DESCRIPTION = "Description";
   private static final String TAG_GRANTED_PERMISSIONS = "GrantedPermissions";
   private static final String TAG_PERMISSION = "Permission";
   private static final String ATTR_OPERATION_NAME = "OperationName";
   private static final String TAG_IMMEDIATE_DESCENDANTS = "ImmediateDescendants";
   private static final String TAG_ROLE_NAME = "RoleName";

   private static final String TAG_CARDINALITY_CONSTRAINTS = "CardinalityConstraints";
   private static final String TAG_CARDINALITY_CONSTRAINT = "CardinalityConstraint";
   private static final String ATTR_ROLE_NAME = "RoleName";
   private static final String ATTR_CARDINALITY = "Cardinality";

   private static final String TAG_STATIC_SEPARATION_OF_DUTIES = "StaticSeparationOfDuties";
   private static final String TAG_STATIC_SEPARATION_OF_DUTY = "StaticSeparationOfDuty";
   private static final String TAG_ROLE_SET = "RoleSet";
   private static final String TAG_DYNAMIC_SEPARATION_OF_DUTIES = "DynamicSeparationOfDuties";
   private static final String TAG_DYNAMIC_SEPARATION_OF_DUTY = "DynamicSeparationOfDuty";
   /**
    * Runtime filled by init and queried by process; it is replaced on every call to init, so each
    * init starts from an empty runtime.
    */
   private GeneralHierarchicalRBACWithSSDAndCCAndDSD rbacRT;
   //用于产生Session的随机数
   private Random random = new Random(System.currentTimeMillis());
   //RBAC
   protected org.beltavex.soap.wsdd.RBAC wsddRBAC;

   /**
    * Roles are loaded first because the constraint loaders refer to roles by the names initRoles
    * registers. Any failure, including a malformed number, is rethrown as RBACHandlerException
    * carrying the original message, and the exception itself is logged only at debug level.
    */
   public void init(org.beltavex.soap.wsdd.RBAC wsddRBAC) throws Exception {
      this.wsddRBAC = wsddRBAC;
      rbacRT = new GeneralHierarchicalRBACWithSSDAndCCAndDSD();
      log.info(Message.getMessage("INFO_BEGIAN_RBAC"));
      try {
         Parameter param = wsddRBAC.getParameter(PARAM_NAME);
         if (param != null) {
            Element eConfig = param.getParameterElement();
            initRoles(eConfig);
            initCC(eConfig);
            initSSD(eConfig);
            initDSD(eConfig);
         }
      } catch (Exception ex) {
         log.debug(ex);
         throw new RBACHandlerException("Init rbac runtime failed. Reason:" + ex.getMessage());
      } finally{
         log.info(Message.getMessage("INFO_SUCCESS_RBAC"));
      }

   }

   /**
    * 对角色进行初始化。
    * @param eConfig Element
    * @throws Exception
    */
   private void initRoles(Element eConfig)throws Exception{
      ConfigManager configManager = ConfigManager.getInstance();
      // The RBAC manager maps a fully qualified role name to the numeric IDs of users who hold
      // that role.
      RBACManager rbacManager = configManager.getRBACManager();
      // 初始化角色 Start ==========================================================
      // 取角色集合
      NodeList nl = eConfig.getElementsByTagName(TAG_ROLES);
      //初始化所有角色，并设定每个角色的基本权限
      if (nl == null || nl.getLength() < 1) {
         // A configuration without a Roles element is rejected outright; only the first Roles
         // element found is used.
         throw new RBACHandlerException("缺少角色配置信息。");
      }
      Element eRoles = (Element) nl.item(0);
      // getElementsByTagName searches all descendants, so every Role element anywhere under Roles
      // is loaded, in document order.
      NodeList nlRole = eRoles.getElementsByTagName(TAG_ROLE);
      for (int i = 0; i < nlRole.getLength(); i++) {
         Element eRole = (Element) nlRole.item(i);
         // 取角色名称
         String sRoleName = eRole.getAttribute(ATTR_NAME);
         // DOM getAttribute returns an empty string for a missing attribute, so this catches an
         // absent Name; the index i in the message is zero-based.
         if (sRoleName == null || sRoleName.equals("")) {
            throw new RBACHandlerException("角色" + i + "缺少名称。");
         }
         // 创建角色并添加到RBAC Runtime中
         RBACRole role = new RBACRole(sRoleName);
         rbacRT.AddRole(role);

         //加入角色中的用户到RBAC Runtime
         //取WSAR应用名
         String sWSARName = wsddRBAC.getDeployment().getName();
         //放弃末尾的".wsar"
         int len = sWSARName.length();
         // Strips a trailing ".wsar" in any letter case only when the name is longer than the
         // suffix, so "orders.WSAR" becomes "orders" while a name that is exactly ".wsar" is kept.
         if (sWSARName != null && len > 5) {
            String ext = sWSARName.substring(len - 5, len);
            if (ext.equalsIgnoreCase(".wsar"))
               sWSARName = sWSARName.substring(0, len - 5);
         }
         //取WSAR下的WS名
         String sWSName = wsddRBAC.getDeployment().getServiceName();
         // The role is looked up under application, service and role joined by dots, e.g. "orders"
         // + "Billing" + "Clerk" gives "orders.Billing.Clerk".
         String sRoleNameCom = sWSARName + "." + sWSName + "." + sRoleName;
         //取得该角色内的用户的ID
         int[] userID = rbacManager.getUserIDsInRole(sRoleNameCom);
         int j;
         for (j = 0; j < userID.length; j++) {
            // User IDs are stored as decimal strings, the same form process gets from the
            // principal name, so the two can refer to the same user.
            RBACUser user = new RBACUser(String.valueOf(userID[j]));
            try {
               // An exception from AddUser is discarded and AssignUser still runs, so a user ID
               // returned for several roles is assigned to each of them.
               rbacRT.AddUser(user);
            } catch (Exception ex1) {
            }
            rbacRT.AssignUser(user, role);
         }

         //给角色添加所含权限
         Element eGrantedPermissions = (Element) eRole.getElementsByTagName(TAG_GRANTED_PERMISSIONS).item(0);
         NodeList nlPermission = eGrantedPermissions.getElementsByTagName(TAG_PERMISSION);
         for (j = 0; j < nlPermission.getLength(); j++) {
            Element ePermission = (Element) nlPermission.item(j);
            String sOperationName = ePermission.getAttribute(ATTR_OPERATION_NAME);
            // A permission is keyed by operation name, the same string process reads from the
            // binding operation; entries with an empty or missing OperationName are skipped.
            if (sOperationName != null && !sOperationName.equals("")) {
               RBACPermission permission = new RBACPermission(sOperationName);
               try {
                  // As with users, a failure to add the permission is discarded so that it can
                  // still be granted to this role.
                  rbacRT.AddPermission(permission);
               } catch (Exception ex2) {
               }
               rbacRT.GrantPermission(permission, role);
            }
         }
      }

      //再对所有角色初始化他们之间的继承关系
      for (int i = 0; i < nlRole.getLength(); i++) {
         Element eRole = (Element) nlRole.item(i);
         // 取角色名称
         String sRoleName = eRole.getAttribute(ATTR_NAME);
         NodeList nlImmediateDescendants = eRole.getElementsByTagName(TAG_IMMEDIATE_DESCENDANTS);
         if (nlImmediateDescendants != null && nlImmediateDescendants.getLength() > 0) {
            Element eImmediateDescendants = (Element) nlImmediateDescendants.item(0);
            NodeList nlRoleName = eImmediateDescendants.getElementsByTagName(TAG_ROLE_NAME);
            for (int j = 0; j < nlRoleName.getLength(); j++) {
               Element eRoleName = (Element) nlRoleName.item(j);
               // The descendant role name is the value of the RoleName element's first child node,
               // expected to be its text.
               String sDescRoleName = eRoleName.getFirstChild().getNodeValue();
               // Roles are passed as new objects built from names here and in the constraint
               // loaders, not the instances created in the first pass.
               rbacRT.AddInheritance(new RBACRole(sRoleName), new RBACRole(sDescRoleName));
            }
         }
      }
   }

   /**
    * 对角色限制进行初始化。
    * @param eConfig Element
    * @throws Exception
    */
   private void initCC(Element eConfig)throws Exception{
      // 初始化Runtime基本元素 End =================================================
      // 初始化RBAC Constraints Start ==============================================
      // CC
      NodeList nl = eConfig.getElementsByTagName(TAG_CARDINALITY_CONSTRAINTS);
      // Cardinality constraints are optional; without the section nothing is added.
      if (nl == null || nl.getLength() < 1) {
         // 没有额外的角色流通性限制集输入
         return;
      }
      Element eCCs = (Element) nl.item(0);
      NodeList nlCC = eCCs.getElementsByTagName(TAG_CARDINALITY_CONSTRAINT);
      for (int i = 0; i < nlCC.getLength(); i++) {
         Element eCC = (Element) nlCC.item(i);
         String sCCName = eCC.getAttribute(ATTR_NAME);
         String sRoleName = eCC.getAttribute(ATTR_ROLE_NAME);
         String sCardinality = eCC.getAttribute(ATTR_CARDINALITY);
         // A missing or non-numeric Cardinality makes parseInt throw, which aborts init; "3", for
         // example, becomes 3.
         int nCardinality = Integer.parseInt(sCardinality);
         // Each constraint names one role and passes the parsed limit to the runtime.
         rbacRT.AddCardinalityConstraint(sCCName, new RBACRole(sRoleName), nCardinality);
      }
   }

   /**
    * 对静态互斥角色配置信息进行初始化。
    * @param eConfig Element
    * @throws Exception
    */
   private void initSSD(Element eConfig)throws Exception{
      // SSD
      NodeList nl = eConfig.getElementsByTagName(TAG_STATIC_SEPARATION_OF_DUTIES);
      // Static separation-of-duty sets are optional; without the section nothing is added.
      if (nl == null || nl.getLength() < 1) {
         // 没有SSD的输入
         return;
      }
      Element eSSDs = (Element) nl.item(0);
      NodeList nlSSD = eSSDs.getElementsByTagName(TAG_STATIC_SEPARATION_OF_DUTY);
      for (int i = 0; i < nlSSD.getLength(); i++) {
         Element eSSD = (Element) nlSSD.item(i);
         String sSSDName = eSSD.getAttribute(ATTR_NAME);
         String sCardinality = eSSD.getAttribute(ATTR_CARDINALITY);
         int nCardinality = Integer.parseInt(sCardinality);
         Set roleSet = new HashSet();
         // Each StaticSeparationOfDuty needs a RoleSet child; without one, item(0) is null and the
         // next line throws.
         Element eRoleSet = (Element) eSSD.getElementsByTagName(TAG_ROLE_SET).item(0);
         NodeList nlRoleName = eRoleSet.getElementsByTagName(TAG_ROLE_NAME);
         // A RoleSet with no RoleName entries is skipped instead of being registered as an empty
         // set.
         if (nlRoleName == null || nlRoleName.getLength() <= 0) {
            continue;
         }
         for (int j = 0; j < nlRoleName.getLength(); j++) {
            Element eRoleName = (Element) nlRoleName.item(j);
            String sRoleName = eRoleName.getFirstChild().getNodeValue();
            roleSet.add(new RBACRole(sRoleName));
         }
         // Registers the named set of mutually exclusive roles with the parsed cardinality.
         rbacRT.CreateSsdSet(sSSDName, roleSet, nCardinality);
      }

   }

   /**
    * 对动态互斥角色配置信息进行初始化。
    * @param eConfig Element
    * @throws Exception
    */
   private void initDSD(Element eConfig)throws Exception{
      // DSD
      NodeList nl = eConfig.getElementsByTagName(TAG_DYNAMIC_SEPARATION_OF_DUTIES);
      // Dynamic separation-of-duty sets are optional; parsing follows the same rules as the static
      // sets.
      if (nl == null || nl.getLength() < 1) {
         //没有DSD输入
         return;
      }
      Element eDSDs = (Element) nl.item(0);
      NodeList nlDSD = eDSDs.getElementsByTagName(TAG_DYNAMIC_SEPARATION_OF_DUTY);
      for (int i = 0; i < nlDSD.getLength(); i++) {
         Element eDSD = (Element) nlDSD.item(i);
         String sDSDName = eDSD.getAttribute(ATTR_NAME);
         String sCardinality = eDSD.getAttribute(ATTR_CARDINALITY);
         int nCardinality = Integer.parseInt(sCardinality);
         Set roleSet = new HashSet();
         // Each DynamicSeparationOfDuty needs a RoleSet child; without one, item(0) is null and
         // the next line throws.
         Element eRoleSet = (Element) eDSD.getElementsByTagName(TAG_ROLE_SET).item(0);
         NodeList nlRoleName = eRoleSet.getElementsByTagName(TAG_ROLE_NAME);
         if (nlRoleName == null || nlRoleName.getLength() <= 0) {
            continue;
         }
         for (int j = 0; j < nlRoleName.getLength(); j++) {
            Element eRoleName = (Element) nlRoleName.item(j);
            String sRoleName = eRoleName.getFirstChild().getNodeValue();
            roleSet.add(new RBACRole(sRoleName));
         }
         // Registers the named set of roles with the parsed cardinality as a dynamic set.
         rbacRT.CreateDsdSet(sDSDName, roleSet, nCardinality);
      }
      // 初始化RBAC Constraints End ================================================
   }

   /**
    * 根据当前用户身份和输入消息的请求操作进行认证。
    * @param msgContext MessageContext
    * @throws RBACHandlerException
    */
   public void process(MessageContext msgContext) throws RBACHandlerException {
      msgContext.getWebServiceName();

      String sUserID = null;
      String sUserName = null;
      String sOperationName;
      //取得当前用户身份
      try {
         Subject subjectUser = msgContext.getUserSubject();
         // The user ID is the name of the first principal the subject yields; a subject with no
         // principals makes next() throw, which is reported as an authentication failure.
         Principal principalUser = (Principal) subjectUser.getPrincipals().
             iterator().next();
         sUserID = principalUser.getName();
         UserManager um = null;
         ConfigManager configManager = ConfigManager.getInstance();
         if (configManager != null) {
            um = configManager.getUserManager();
         }
         // The principal name must parse as an int; a non-numeric name throws here and ends the
         // request as an authentication failure.
         sUserName = um.getUserName(Integer.parseInt(sUserID));
         sOperationName = null;
      } catch (Exception ex) {
         log.debug(ex);
         throw new RBACHandlerException("Authentication failed. Can not get user id.");
      }

      try {
         SOAPMessage m = msgContext.getRequestMessage();
         m.getSOAPPart().getEnvelope().getBody();
         // The operation name comes from the binding operation, and any failure while reading the
         // request or binding is reported as a missing operation.
         sOperationName = msgContext.getBindingOperation().getName();
      } catch (Exception ex) {
         System.out.println(
             Message.getMessage("*************************************************************************"));
         System.out.println(
             Message.getMessage("                   Can't get requesting operation."));
         System.out.println(
             Message.getMessage("*************************************************************************"));
         throw new RBACHandlerException("Can't get requesting operation.");
      }

      if (sOperationName == null) {
         System.out.println(
             Message.getMessage("*************************************************************************"));
         System.out.println(
             Message.getMessage("                   No Operation requested."));
         System.out.println(
             Message.getMessage("*************************************************************************"));

         // When no operation name is found, the request is refused without calling CheckAccess.
         throw new RBACHandlerException("No Operation requested.");
      }

      //判断其是否有权使用
      boolean bResult = false;
      try {
         RBACPermission requestingPermission = new RBACPermission(sOperationName);
         // Each request gets its own session, named by a random int turned into a string, for
         // example "-1482", so no state carries over between requests.
         String sSessionID = String.valueOf(random.nextInt());
         RBACSession currentSession = new RBACSession(sSessionID);
         RBACUser currentUser = new RBACUser(sUserID);
         // The session is created with every role the runtime reports as authorized for this user,
         // including any assigned through the role manager at init.
         Set stRoleSet = rbacRT.AuthorizedRoles(currentUser);
         rbacRT.CreateSession(currentUser, stRoleSet, currentSession);
         bResult = rbacRT.CheckAccess(currentSession, requestingPermission);
         // The session is deleted only when CheckAccess returns normally; if an earlier step
         // throws, this line is not reached.
         rbacRT.DeleteSession(currentUser, currentSession);
      } catch (Exception ex) {
         // Any exception from the runtime, such as an error while creating the session, counts as
         // denial rather than passing through.
         log.debug(ex);
         bResult = false;
      }

      // A denial is printed to standard output and then thrown, so the caller sees the operation
      // name in the exception message.
      if (!bResult) {
         System.out.println(
             Message.getMessage("OperationCallFailed", sOperationName));
         System.out.println(
             Message.getMessage("MsgEnd"));
         //不允许调用则抛出异常，表明权限不够
         throw new RBACHandlerException("Access denied. Operation = " +
                                        sOperationName);
      } else {
         System.out.println(
             Message.getMessage("OperationCallOK", sOperationName));
      }
   }

   /**
    * Responses are not checked; all access control happens in process before the operation runs.
    */
   public void postProcess(MessageContext msgContext) throws RBACHandlerException {
   }
}
