/*
 * Exercises the library the way a caller would and prints each result instead of checking it. An
 * in-memory H2 table is printed twice through EasyTool, and then the result set, statement and
 * connection are closed together. A string and the current time are written to a byte buffer and
 * read back. After that it registers a fixed-value MBean and reads its attribute through the
 * helper's server. It ends by printing regex groups and one setting.
 */
package com.dornemex.mobile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;

import javax.management.ObjectName;

import com.dornemex.mobile.commons.utils.CommonsProperties;
import com.dornemex.mobile.commons.utils.EasyTool;
import com.dornemex.mobile.commons.utils.MBeanHelper;
import com.dornemex.mobile.commons.utils.RegexUtils;

/**
 * Calls the library as a caller would, on data it makes itself, and prints what comes back. Not a
 * test: it asserts nothing.
 */
public class Example {

	/** The management interface of the example's own MBean. */
	public interface CounterMBean {
		int getCount();
	}

	/** The example's own MBean. */
	public static class Counter implements CounterMBean {
		public int getCount() {
			return 42;
		}
	}

	public static void main(String[] args) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
		Statement stmt = conn.createStatement();
		stmt.execute("CREATE TABLE item(id INT, name VARCHAR(20), created TIMESTAMP)");
		// The second row has a NULL timestamp, so the printout also shows how EasyTool renders a
		// SQL NULL.
		stmt.execute("INSERT INTO item VALUES (1, 'first', TIMESTAMP '2026-12-15 10:30:00'), (2, 'second', NULL)");
		ResultSet rs = stmt.executeQuery("SELECT * FROM item ORDER BY id");
		EasyTool.printResultSet(rs);
		rs.close();
		// printResultSet reads the cursor to its end, so printFirstRow needs a fresh query or it
		// would print nothing.
		rs = stmt.executeQuery("SELECT * FROM item ORDER BY id");
		EasyTool.printFirstRow(rs);
		EasyTool.close(rs, stmt, conn);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The stream carries no field names, so values must be read back in exactly the order they
		// were written.
		EasyTool.writeString(out, "hello");
		EasyTool.writeDate(out, new Date());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		System.out.println("string: " + EasyTool.readSting(in));
		System.out.println("date: " + EasyTool.readDate(in));

		// MBeanHelper ignores registration while its switch is off, so the switch must be turned
		// on before registerMBean.
		MBeanHelper.segJMXEnable(true);
		MBeanHelper.registerMBean(new Counter(), "example:name=counter");
		// Under standard MBean naming, the getter getCount exposes the attribute "Count", so this
		// prints 42.
		System.out.println("Count: "
				+ MBeanHelper.getMBeanServer().getAttribute(new ObjectName("example:name=counter"), "Count"));

		// Prints the whole match and then each group: [12-34, 12, 34].
		System.out.println("groups: " + Arrays.toString(RegexUtils.matchGroup("(\\d+)-(\\d+)", "x 12-34 y")));
		// Prints "false" from the shipped portal-commons.properties, unless a caller's file comes
		// earlier on the classpath.
		System.out.println("debug: " + CommonsProperties.getInstance().getProperty("debug"));
	}
}
