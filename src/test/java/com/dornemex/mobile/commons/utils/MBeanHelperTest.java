/*
 * Checks that MBeanHelper registers MBeans and relations only while its static JMX switch is on,
 * and that calls made while it is off return silently. The MBean server is shared by every test,
 * so each test uses names of its own. The switch is turned off after each test, so the next one
 * starts disabled.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.relation.RelationServiceMBean;

import org.junit.After;
import org.junit.Test;

/**
 * Registering MBeans and relations with MBeanHelper; each test sets the JMX switch itself and uses
 * names of its own.
 */
public class MBeanHelperTest {

	/** Management interface of the test MBean. */
	public interface ProbeMBean {
		int getValue();
	}

	/** A standard MBean for the tests. */
	public static class Probe implements ProbeMBean {
		public int getValue() {
			return 5;
		}
	}

	@After
	public void switchOff() {
		// The switch is static, so without this reset a test that enabled it would leave it
		// enabled for the next one.
		MBeanHelper.segJMXEnable(false);
	}

	@Test
	public void registerAndUnregisterWhileEnabled() throws Exception {
		MBeanHelper.segJMXEnable(true);
		assertTrue(MBeanHelper.isJMXEanable());
		MBeanServer server = MBeanHelper.getMBeanServer();
		MBeanHelper.registerMBean(new Probe(), "test:name=on");
		// The attribute "Value" comes from the getter getValue.
		assertEquals(5, server.getAttribute(new ObjectName("test:name=on"), "Value"));
		MBeanHelper.unregisterMBean("test:name=on");
		assertFalse(server.isRegistered(new ObjectName("test:name=on")));
		// Unregistering a name that was never registered raises no error.
		MBeanHelper.unregisterMBean("test:name=never");
		assertEquals("com.dornemex.mobile.commons.socket", MBeanHelper.getSocketObjectName().getKeyProperty("name"));
	}

	@Test
	public void nothingHappensWhileDisabled() throws Exception {
		MBeanHelper.segJMXEnable(true);
		MBeanHelper.registerMBean(new Probe(), "test:name=kept");
		MBeanHelper.segJMXEnable(false);
		assertFalse(MBeanHelper.isJMXEanable());
		MBeanHelper.registerMBean(new Probe(), "test:name=off");
		MBeanHelper.unregisterMBean("test:name=kept");
		// Passing nulls here throws nothing, while the enabled call with a null name in the
		// relation test does throw, so arguments are only checked while the switch is on.
		MBeanHelper.registerRelation("test:type=offRelation", null, null, null, null);
		MBeanServer server = MBeanHelper.getMBeanServer();
		assertFalse(server.isRegistered(new ObjectName("test:name=off")));
		assertTrue(server.isRegistered(new ObjectName("test:name=kept")));
		assertFalse(server.isRegistered(new ObjectName("test:type=offRelation")));
		// The cleanup goes straight to the server, because the helper ignores unregisterMBean
		// while the switch is off.
		server.unregisterMBean(new ObjectName("test:name=kept"));
	}

	@Test
	public void registerRelationBetweenTwoRegisteredMBeans() throws Exception {
		MBeanHelper.segJMXEnable(true);
		MBeanHelper.registerMBean(new Probe(), "test:name=A");
		MBeanHelper.registerMBean(new Probe(), "test:name=B");
		String probe = Probe.class.getName();
		// The relation id "A-DependsOn-B" is built from the name values of the two objects, and
		// its "dependedOn" role holds B.
		MBeanHelper.registerRelation("test:type=relation", "test:name=A", "test:name=B", probe, probe);
		RelationServiceMBean relations = MBeanServerInvocationHandler.newProxyInstance(
				MBeanHelper.getMBeanServer(), new ObjectName("test:type=relation"), RelationServiceMBean.class, false);
		assertEquals("[test:name=B]", relations.getRole("A-DependsOn-B", "dependedOn").toString());
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> MBeanHelper.registerRelation("test:type=nullRelation", "test:name=A", null, probe, probe));
		assertEquals("object_b_name is null", e.getMessage());
	}
}
