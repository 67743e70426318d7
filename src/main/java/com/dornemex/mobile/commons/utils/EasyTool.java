/*
 * Static helpers for dumping JDBC results to standard output, for closing resources with failures
 * only logged as warnings, and for a simple big-endian binary encoding of ints, strings and dates.
 * writeString pairs with readSting and writeDate pairs with readDate. Each writer stores -1 as a
 * null marker, and its reader turns that back into null.
 */
package com.dornemex.mobile.commons.utils;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class EasyTool {

  private static Logger logger = Logger.getLogger(EasyTool.class);

  /**
   * Prints a tab-separated header of column names, then one line per remaining row. It consumes
   * the cursor, so the result set is at its end afterwards.
   */
  public static void printResultSet(ResultSet rs) throws SQLException {
    ResultSetMetaData rsMeta = rs.getMetaData();
    int colLen = rsMeta.getColumnCount();
    for (int i = 1; i <= colLen; i++) {
      String colName = rsMeta.getColumnName(i);
      if (i != 1)
        System.out.print("\t");
      System.out.print(colName);
    }
    System.out.println("");
    while (rs.next()) {
      for (int i = 1; i <= colLen; i++) {
        int colType = rsMeta.getColumnType(i);
        Object o = rs.getObject(i);
        if (i != 1)
          System.out.print("\t");
        // Non-null timestamps are formatted with the default locale's date format, and null ones
        // print as <NULL>. A null value in any other column prints as "null".
        if (colType == Types.TIMESTAMP) {
          Timestamp time = rs.getTimestamp(i);
          if (time != null)
            System.out.print(DateFormat.getInstance().format(time));
          else
            System.out.print("<NULL>");
        } else
          System.out.print(o);
      }
      System.out.println("");
    }
  }

  /**
   * Advances the cursor once and prints only that row as one "name<tab>value" line per column. It
   * prints nothing if no row remains.
   */
  public static void printFirstRow(ResultSet rs) throws SQLException {
    ResultSetMetaData rsMeta = rs.getMetaData();
    int colLen = rsMeta.getColumnCount();
    if (rs.next()) {
      for (int i = 1; i <= colLen; i++) {
        int colType = rsMeta.getColumnType(i);
        Object o = rs.getObject(i);
        String colName = rsMeta.getColumnName(i);
        System.out.print(colName);
        System.out.print("\t");
        if (colType == Types.TIMESTAMP) {
          Timestamp time = rs.getTimestamp(i);
          if (time != null)
            System.out.print(DateFormat.getInstance().format(time));
          else
            System.out.print("<NULL>");
        } else
          System.out.print(o);
        System.out.println("");
      }
    }
  }

  /**
   * Closes the object only if it is a Socket, Connection, Writer or Reader. Any other type, or
   * null, is ignored.
   */
  public static void closeAny(Object x) {
    if (x == null)
      return;
    if (x instanceof Socket) {
      try {
        ((Socket) x).close();
      } catch (java.io.IOException e) {
        logger.warn(e.getMessage(), e);
      }
    }

    if (x instanceof Connection) {
      try {
        ((Connection) x).close();
      } catch (SQLException e) {
        logger.warn(e.getMessage(), e);
      }
    }

    if (x instanceof Writer) {
      try {
        ((Writer) x).close();
      } catch (java.io.IOException e) {
        logger.warn(e.getMessage(), e);
      }
    }

    if (x instanceof Reader) {
      try {
        ((Reader) x).close();
      } catch (java.io.IOException e) {
        logger.warn(e.getMessage(), e);
      }
    }

  }

  public static void close(ResultSet rs, Statement stmt, Connection conn) {

    // Nested finally blocks keep closing the statement and then the connection even when closing
    // an earlier resource fails.
    try {
      if (rs != null) {
        rs.close();
      }
    } catch (SQLException ex) {
      logger.warn(ex.getMessage(), ex);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException ex) {
        logger.warn(ex.getMessage(), ex);
      } finally {
        try {
          if (conn != null) {
            conn.close();
          }
        } catch (SQLException ex) {
          logger.warn(ex.getMessage(), ex);
        }
      }
    }

  }

  public static void close(ResultSet rs) {
    close(rs, null, null);
  }

  /**
   * Most significant byte comes first. For example, 258 (0x00000102) gives bytes {0, 0, 1, 2}.
   */
  public static byte[] putInt(int i) {
    byte[] bytes = new byte[4];
    bytes[0] = (byte) ((i >> 24) & 0xff);
    bytes[1] = (byte) ((i >> 16) & 0xff);
    bytes[2] = (byte) ((i >> 8) & 0xff);
    bytes[3] = (byte) (i & 0xff);
    return bytes;
  }

  /**
   * Reverses putInt. The & 0xff masks stop negative bytes from sign-extending, and any array whose
   * length is not 4 yields -1.
   */
  public static int getInt(byte[] buf) {
    if (buf.length == 4)
      return buf[3] & 0xff | (buf[2] & 0xff) << 8 | (buf[1] & 0xff) << 16
          | (buf[0] & 0xff) << 24;
    else
      return -1;
  }

  /**
   * Reads the int length written by writeString, then that many 2-byte chars. A length of -1 means
   * null.
   */
  public static String readSting(DataInput in) throws IOException {
    int len = in.readInt();
    if (len == -1)
      return null;
    char[] items = new char[len];
    for (int i = 0; i < len; i++)
      items[i] = in.readChar();
    return new String(items);

  }

  /**
   * Writes the char count, then each char as two bytes. For example, "ab" takes 4 + 2*2 = 8 bytes.
   */
  public static void writeString(DataOutput out, String val) throws IOException {
    if (val == null) {
      out.writeInt(-1);
      return;
    }

    out.writeInt(val.length());
    for (int i = 0; i < val.length(); i++)
      out.writeChar(val.charAt(i));

  }

  public static void writeInt(DataOutput out, int val) throws IOException {
    out.writeInt(val);
  }

  public static void writeBoolean(DataOutput out, boolean val)
      throws IOException {
    out.writeBoolean(val);
  }

  /**
   * Stores milliseconds since the epoch, and null is written as -1L.
   */
  public static void writeDate(DataOutput out, Date date) throws IOException {
    if (date == null) {
      out.writeLong(-1L);
      return;
    }

    out.writeLong(date.getTime());
  }

  public static Date readDate(DataInputStream in) throws IOException {
    long val = in.readLong();

    if (val == -1L) {
      return null;
    }

    return new Date(val);
  }

}
