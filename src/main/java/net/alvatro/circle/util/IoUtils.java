/*
 * Provides stream and app-private file helpers. Copies run through a single 4096-byte buffer loop,
 * and readAllBytes collects a whole stream in memory. The private-file read and write use UTF-8
 * and close their stream in a finally block, ignoring any close error. The copy methods leave both
 * streams open for the caller to close.
 */
package net.alvatro.circle.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.alvatro.circle.TxpApp;

public class IoUtils
{
  /**
   * 将数据完全拷贝，超过int范围时返回-1
   */
  public static int copyStream(InputStream is, OutputStream os) throws IOException
  {
    // For example, 3,000,000,000 copied bytes exceed Integer.MAX_VALUE, so -1 is returned even
    // though all the data was written.
    long result = copyStreamLong(is, os);
    return result > Integer.MAX_VALUE ? -1 : (int) result;
  }

  /**
   * 以指定缓冲区的方式拷贝流
   *
   * @param buffer 缓冲区
   */
  public static long copyStreamWithBuffer(InputStream is, OutputStream os, byte[] buffer)
    throws IOException
  {

    long count = 0;
    int n;

    // A read may fill only part of the buffer, so exactly n bytes are written and counted each
    // time.
    while ((n = is.read(buffer)) != -1)
    {
      os.write(buffer, 0, n);
      count += n;
    }

    return count;
  }

  /**
   * 将数据完全拷贝
   */
  public static long copyStreamLong(InputStream is, OutputStream os) throws IOException
  {
    return copyStreamWithBuffer(is, os, new byte[4096]);
  }

  public static String readPrivateFile(String filename) throws IOException
  {
    FileInputStream in = TxpApp.appContext.openFileInput(filename);
    try
    {
      String content = new String(readAllBytes(in), "utf-8");
      return content;
    } finally
    {
      closeQuietly(in);
    }
  }

  /**
   * 关闭资源，忽略关闭时的IOException
   */
  public static void closeQuietly(Closeable closeable)
  {
    try
    {
      if (closeable != null)
      {
        closeable.close();
      }
    } catch (IOException e)
    {
    }
  }

  public static void writePrivateFile(String filename, String content) throws IOException
  {
    // MODE_PRIVATE replaces any existing file of that name with this content.
    OutputStream out = TxpApp.appContext.openFileOutput(filename, Context.MODE_PRIVATE);
    try
    {
      byte[] bytes = content.getBytes("utf-8");
      out.write(bytes);
      out.flush();
    } finally
    {
      closeQuietly(out);
    }
  }

  public static byte[] readAllBytes(InputStream is) throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The count returned by copyStream is not needed here; the bytes come from the buffer.
    copyStream(is, baos);
    return baos.toByteArray();
  }

}
