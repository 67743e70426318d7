/*
 * Checks EasyTool's printing, closing and binary encoding helpers. Each test gets a fresh
 * in-memory H2 table with one full row and one row of NULLs, and the connection is closed
 * afterwards. printed captures System.out so that the exact text can be compared.
 */
package com.dornemex.mobile.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Printing, closing and encoding with EasyTool, on JDBC results from an in-memory H2 database.
 */
public class EasyToolTest {

	/**
	 * Matches the literal inserted in createTable; it is used to build the expected date text and
	 * the date that is round-tripped.
	 */
	private static final Timestamp TIME = Timestamp.valueOf("2026-12-15 10:30:00");

	private Connection conn;

	private Statement stmt;

	@Before
	public void createTable() throws SQLException {
		// An unnamed in-memory H2 URL gives each connection a private database, which disappears
		// when closeConnection closes it.
		conn = DriverManager.getConnection("jdbc:h2:mem:");
		stmt = conn.createStatement();
		stmt.execute("CREATE TABLE item(id INT, name VARCHAR(20), created TIMESTAMP)");
		stmt.execute("INSERT INTO item VALUES (1, 'first', TIMESTAMP '2026-12-15 10:30:00'), (2, NULL, NULL)");
	}

	@After
	public void closeConnection() throws SQLException {
		conn.close();
	}

	private interface Printing {
		void print() throws SQLException;
	}

	/** What the call prints to System.out. */
	private static String printed(Printing call) throws SQLException {
		// System.out is restored in finally even if the call throws. Line separators are then
		// changed to \n so the expected strings hold on every platform.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			call.print();
		} finally {
			System.setOut(old);
		}
		return buf.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void printResultSetPrintsHeaderThenEveryRow() throws SQLException {
		ResultSet rs = stmt.executeQuery("SELECT * FROM item ORDER BY id");
		String out = printed(() -> EasyTool.printResultSet(rs));
		// Columns are separated by tabs, under H2's uppercase column names. The NULL name prints
		// as "null" but the NULL timestamp prints as "<NULL>", and timestamps use the default
		// DateFormat instance.
		assertEquals("ID\tNAME\tCREATED\n1\tfirst\t" + DateFormat.getInstance().format(TIME) + "\n2\tnull\t<NULL>\n", out);
		// printResultSet leaves the cursor past the last row.
		assertFalse(rs.next());
	}

	@Test
	public void printFirstRowPrintsNextRowThenNothingWhenNoneRemains() throws SQLException {
		ResultSet rs = stmt.executeQuery("SELECT * FROM item WHERE id = 2");
		// A single row is printed as one "column tab value" line per column.
		assertEquals("ID\t2\nNAME\tnull\nCREATED\t<NULL>\n", printed(() -> EasyTool.printFirstRow(rs)));
		// The cursor is now exhausted, so the second call prints nothing at all.
		assertEquals("", printed(() -> EasyTool.printFirstRow(rs)));
	}

	@Test
	public void closeClosesResultSetStatementAndConnection() throws SQLException {
		ResultSet rs = stmt.executeQuery("SELECT * FROM item");
		EasyTool.close(rs);
		assertTrue(rs.isClosed());
		// Closing only the result set leaves its statement open.
		assertFalse(stmt.isClosed());

		ResultSet rs2 = stmt.executeQuery("SELECT * FROM item");
		EasyTool.close(rs2, stmt, conn);
		assertTrue(rs2.isClosed());
		assertTrue(stmt.isClosed());
		assertTrue(conn.isClosed());
		// Null arguments are accepted without an exception.
		EasyTool.close(null, null, null);
	}

	@Test
	public void closeAnyClosesSocketConnectionWriterReaderAndIgnoresOthers() throws Exception {
		Socket socket = new Socket();
		Writer writer = new BufferedWriter(new StringWriter());
		Reader reader = new StringReader("x");
		EasyTool.closeAny(socket);
		EasyTool.closeAny(writer);
		EasyTool.closeAny(reader);
		EasyTool.closeAny(stmt);
		EasyTool.closeAny(null);
		assertTrue(socket.isClosed());
		// Writing to a closed BufferedWriter throws IOException, which proves that closeAny closed
		// it.
		assertThrows(IOException.class, () -> writer.write("x"));
		assertThrows(IOException.class, () -> reader.read());
		// closeAny left the Statement open, while the Connection below does get closed.
		assertFalse(stmt.isClosed());
		EasyTool.closeAny(conn);
		assertTrue(conn.isClosed());
	}

	@Test
	public void putIntAndGetIntAreBigEndianInverses() {
		// 258 = 1 × 256 + 2, so the big-endian bytes are 0, 0, 1, 2.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, EasyTool.putInt(258));
		assertEquals(-123456789, EasyTool.getInt(EasyTool.putInt(-123456789)));
		// An array shorter than four bytes yields -1.
		assertEquals(-1, EasyTool.getInt(new byte[] { 0, 0, 1 }));
	}

	@Test
	public void valuesRoundTripOnDataStreamsWithNullMarkers() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		EasyTool.writeString(out, "abc");
		// Pins the encoded size of "abc" at 10 bytes, so any change to the layout fails here.
		assertEquals(10, bytes.size());
		EasyTool.writeString(out, null);
		EasyTool.writeDate(out, TIME);
		EasyTool.writeDate(out, null);
		EasyTool.writeInt(out, 7);
		EasyTool.writeBoolean(out, true);

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals("abc", EasyTool.readSting(in));
		assertNull(EasyTool.readSting(in));
		// The expected value is a plain Date, so only the milliseconds are compared; the returned
		// type need not be Timestamp.
		assertEquals(new Date(TIME.getTime()), EasyTool.readDate(in));
		assertNull(EasyTool.readDate(in));
		// writeInt and writeBoolean can be read with DataInputStream's own methods, so they add no
		// marker bytes.
		assertEquals(7, in.readInt());
		assertTrue(in.readBoolean());
		// No bytes are left over, so each read helper consumed exactly what its write helper
		// produced.
		assertEquals(0, in.available());
	}
}
