package com.dornemex.mobile.commons.utils;

import java.util.Arrays;
import java.util.Collections;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.relation.RelationService;
import javax.management.relation.RelationServiceMBean;
import javax.management.relation.Role;
import javax.management.relation.RoleInfo;
import javax.management.relation.RoleList;

import org.apache.log4j.Logger;

/**
 * Jmx helper 无需启动。<br>
 * 使用方式： <br>
 * <code>MBeanHelper.registerMBean(MBean, "domainName")</code>。<br>
 * domainName是j2se jmx约定好的格式。
 * 
 * 
 * 
 */
public class MBeanHelper {

	private static Logger logger = Logger.getLogger("com.dornemex.mobile.commons.utils.MBeanHelper");

	/**
	 * Created lazily by getMBeanServerInternal and kept for the life of the class.
	 */
	private static MBeanServer server;

	/** jmx开关 */
	private static boolean jmxEnable = false;

	/**
	 * 设置jmx 开关 默认为关闭
	 * 
	 * @param val
	 */
	public static void segJMXEnable(boolean val) {

		// Off by default; while false, registerMBean, unregisterMBean and registerRelation return
		// without doing anything.
		jmxEnable = val;
	}

	/**
	 * 判断jmx是否开启
	 * 
	 * @return jmx开关，默认为包体状态
	 */
	public static boolean isJMXEanable() {

		return jmxEnable;
	}

	/**
	 * 取得mbservice
	 * 
	 * @return
	 */
	public static MBeanServer getMBeanServer() {

		// Unsynchronized fast path; the synchronized method checks again so only one server is
		// created.
		if (null == server) {

			return getMBeanServerInternal();
		}

		return server;
	}

	private synchronized static MBeanServer getMBeanServerInternal() {

		if (null != server) {
			return server;
		}
 
		// createMBeanServer keeps a reference in MBeanServerFactory; "com.dornemex.mobile" is the
		// server's default domain.
		server = MBeanServerFactory.createMBeanServer("com.dornemex.mobile");

		return server;
	}

	/**
	 * 向container注册一个 MBean，MBean的名称格式为 domain:key=value对 的字符串
	 * 
	 * @param mbean
	 *            MBean
	 * @param domainName
	 *            domain:key=value对的字符串
	 * @throws JMException
	 */
	public static void registerMBean(Object mbean, String domainName) throws JMException {

		if (!jmxEnable) {
			return;
		}

		MBeanServer server = getMBeanServer();

		// 统计mbeancount的数量，当超过10240则放弃注册。
		if (server.getMBeanCount().intValue() > 1024 * 10) {

			// The warning is written only when debug logging is enabled.
			if (logger.isDebugEnabled()) {
				logger.warn("max mbcount, regist domainName failed");
			}

			// Above 10240 registered MBeans, registration is skipped without an exception.
			return;
		}

		// domainName must parse as an ObjectName; registering a name already in use throws.
		server.registerMBean(mbean, new ObjectName(domainName));

	}

	/**
	 * 取消注册Mabean
	 * 
	 * @param name
	 * @throws JMException
	 */
	public static void unregisterMBean(String name) throws JMException {

		if (!jmxEnable) {
			return;
		}

		ObjectName domainName = new ObjectName(name);
		MBeanServer server = getMBeanServer();
		// Unregistering a name that is not registered does nothing.
		if (server.isRegistered(domainName))
			server.unregisterMBean(domainName);
	}

	/**
	 * 取得 domian::name=com.dornemex.mobile.commons.socket ,目前只有一个 MBen
	 * 
	 * @return
	 */
	public static ObjectName getSocketObjectName() {

		try {

			// The name is a constant, so the catch branch is not expected; it is turned into an
			// unchecked exception.
			return new ObjectName("Kingdee Mobile:name=com.dornemex.mobile.commons.socket");

		} catch (MalformedObjectNameException e) {

			throw new IllegalStateException();
		}

	}

	/**
	 * 注册MBean的依赖，demo如下：
	 * 
	 * <pre>
	 * 
	 * 		// Register a relation between the two objects
	 *		registerRelation(":type=relationship", 
	 *		"kingdee.portal:type=operation,name=A",
	 *		"kingdee.portal:type=operation,name=B",
	 *		 kdm.getModuleOperation().getClass().getName(),
	 *		 kdm.getModuleOperation().getClass().getName());
	 *
	 * </pre>
	 * 
	 * 当前不能删除依赖，注册后一直存在
	 * 
	 * @param relationName
	 * @param object_a_name
	 * @param object_b_name
	 * @param object_a_className
	 * @param object_b_className
	 * @throws JMException
	 * @throws ClassNotFoundException
	 */
	public static void registerRelation(String relationName, String object_a_name, String object_b_name,
			String object_a_className, String object_b_className) throws JMException, ClassNotFoundException {

		if (!jmxEnable) {
			return;
		}

		if (object_a_name == null) {
			throw new IllegalArgumentException("object_a_name is null");
		}

		if (object_b_name == null) {
			throw new IllegalArgumentException("object_b_name is null");
		}

		ObjectName moduleA = new ObjectName(object_a_name);
		ObjectName moduleB = new ObjectName(object_b_name);

		MBeanServer mbServer = getMBeanServer();

		// Register a Relation Service for objects to use
		ObjectName relServiceName = new ObjectName(relationName);
		// true makes the service purge relations as soon as a referenced MBean is unregistered.
		RelationService relServiceObject = new RelationService(true);

		// Each call registers a new relation service, so calling again with the same relationName
		// throws here.
		mbServer.registerMBean(relServiceObject, relServiceName);

		// Create a proxy for the relation service
		RelationServiceMBean relSvc = MBeanServerInvocationHandler.newProxyInstance(mbServer,
				relServiceName, RelationServiceMBean.class, false);

		// Create a relation type called DependsOn

		// first create a role info for the arity 1 dependent role

		RoleInfo[] dependsOnRoles = { new RoleInfo("dependent", object_a_className),
				new RoleInfo("dependedOn", object_b_className) };

		// Type and relation names are fixed, so each relation service holds one DependsOn
		// relation.
		relSvc.createRelationType("DependsOn", dependsOnRoles);

		// create the actual roles

		Role dependent = new Role("dependent", Collections.singletonList(moduleA));

		Role dependedOn = new Role("dependedOn", Collections.singletonList(moduleB));

		Role[] roleArray = { dependent, dependedOn };

		RoleList roles = new RoleList(Arrays.asList(roleArray));

		// Both MBeans must already be registered and match the class names in the role infos, or
		// the relation service rejects the relation.
		relSvc.createRelation("A-DependsOn-B", "DependsOn", roles);
	}

}
