/*
 * Tests an RBACManager built from a role-assignment XML file that setUp loads again before every
 * test. The assign and delete tests call mutators with fixed user IDs and role names and pass
 * unless an exception is thrown. The query tests compare results with fixed data, so they depend
 * on that file's contents. Row and element order matter because Vector equality is
 * order-sensitive.
 */
package test.client;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.secmanager.RBACManager;

public class TestRBACManager extends TestCase {
	private RBACManager rBACManager = null;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// The manager is built from an absolute file path, so the tests need that file at that
		// location.
		rBACManager = new RBACManager("D:\\SourceCode\\ORGACTver2\\ACTSoap\\conf\\RBAC.xml");
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		rBACManager = null;
		super.tearDown();
	}

	/**
	 * No assertion follows; the test passes unless asignUserToRole throws.
	 */
	public void testAsignUserToRole() throws Exception {
		int userID = 9;
		String roleName = "Echo.Echo.student";

		rBACManager.asignUserToRole(userID, roleName);
	}

	/**
	 * Checks only that removing user 13 from the admin role does not throw.
	 */
	public void testDeleteUserToRoleAsignment() throws Exception {
		int userID = 13;
		String roleName = "Echo.Echo.admin";

		rBACManager.deleteUserToRoleAsignment(userID, roleName);
	}

	public void testGetAllUserAndRoles() throws Exception {
		// set expected return value.
		Vector expectedReturn = new Vector();

		// Each row has five strings: user ID, user name, two "Echo" fields and a role. Those last
		// three fields match the dot-separated parts of role names such as "Echo.Echo.admin".
		Vector tmpVector = new Vector();
		tmpVector.addElement("0");
		tmpVector.addElement("guest");
		tmpVector.addElement("Echo");
		tmpVector.addElement("Echo");
		tmpVector.addElement("guest");
		expectedReturn.addElement(tmpVector);

		tmpVector = new Vector();
		tmpVector.addElement("12");
		tmpVector.addElement("bob");
		tmpVector.addElement("Echo");
		tmpVector.addElement("Echo");
		tmpVector.addElement("admin");
		expectedReturn.addElement(tmpVector);

		tmpVector = new Vector();
		tmpVector.addElement("29");
		tmpVector.addElement("alice");
		tmpVector.addElement("Echo");
		tmpVector.addElement("Echo");
		tmpVector.addElement("admin");
		// A user with two roles yields two rows; here ID 29 has admin and student.
		expectedReturn.addElement(tmpVector);

		tmpVector = new Vector();
		tmpVector.addElement("29");
		tmpVector.addElement("alice");
		tmpVector.addElement("Echo");
		tmpVector.addElement("Echo");
		tmpVector.addElement("student");
		expectedReturn.addElement(tmpVector);

		tmpVector = new Vector();
		tmpVector.addElement("9");
		tmpVector.addElement("carol");
		tmpVector.addElement("Echo");
		tmpVector.addElement("Echo");
		tmpVector.addElement("student");
		expectedReturn.addElement(tmpVector);

		// get actual returned value.
		Vector actualReturn = rBACManager.getAllUserAndRoles();
		// compare actual returned with expected return.
		Assert.assertEquals("return value", expectedReturn, actualReturn);

	}

	public void testGetUserIDsInRole() throws Exception {
		String roleName = "Echo.Echo.admin";
		int[] expectedReturn = { 12,29 };
		int[] actualReturn = rBACManager.getUserIDsInRole(roleName);
		// Checking the length first stops the index reads below from failing with an out-of-bounds
		// error on a shorter result.
		Assert.assertEquals("return value", 2, actualReturn.length);
		Assert.assertEquals("return value", expectedReturn[0], actualReturn[0]);
		Assert.assertEquals("return value", expectedReturn[1], actualReturn[1]);
	}

	public void testGetUserPlayingRoleNames() throws Exception {
		String userName = "alice";
		Vector expectedReturn = new Vector();
		expectedReturn.addElement("Echo.Echo.admin");
		expectedReturn.addElement("Echo.Echo.student");
		Vector actualReturn = rBACManager.getUserPlayingRoleNames(userName);
		// Passes only if both role names come back in this order and there are no others.
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}
}
