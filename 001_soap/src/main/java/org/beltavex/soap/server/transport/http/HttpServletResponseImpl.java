/*
 * Collects a servlet's response in memory, so the caller can read back the status, headers and
 * body after the servlet returns. The servlet writes through getOutputStream into one shared byte
 * buffer and sets its status and headers. The caller then reads getStatus, getMimeHeaders and
 * getMessageContent. setCharacterEncoding ignores its argument and getContentType returns an empty
 * string, and most of the other response methods throw UnsupportedOperationException.
 */
package org.beltavex.soap.server.transport.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MimeHeaders;

public class HttpServletResponseImpl implements HttpServletResponse {
  private MimeHeaders mHeaders;

  /**
   * Stays 0 until setStatus(int) runs; the two-argument setStatus throws and does not change it.
   */
  private int mStatus = 0;

  /**
   * Body buffer shared by every stream that getOutputStream returns, so output from several calls
   * accumulates in order.
   */
  ByteArrayOutputStream innerOS;

  public HttpServletResponseImpl() {
    mHeaders = new MimeHeaders();
    innerOS = new ByteArrayOutputStream();
  }

  public void addCookie(Cookie cookie) {
    throw new UnsupportedOperationException("Method addCookie() not yet implemented.");
  }

  public void addDateHeader(String name, long date) {
    throw new UnsupportedOperationException("Method addDateHeader() not yet implemented.");
  }

  public void addHeader(String name, String value) {
    // Appends, so a repeated name keeps every value; setHeader, by contrast, throws.
    mHeaders.addHeader(name, value);
  }

  public void addIntHeader(String name, int value) {
    throw new UnsupportedOperationException("Method addIntHeader() not yet implemented.");
  }

  public boolean containsHeader(String name) {
    throw new UnsupportedOperationException("Method containsHeader() not yet implemented.");
  }

  public String encodeRedirectURL(String url) {
    throw new UnsupportedOperationException("Method encodeRedirectURL() not yet implemented.");
  }

  public String encodeRedirectUrl(String url) {
    throw new UnsupportedOperationException("Method encodeRedirectUrl() not yet implemented.");
  }

  public String encodeURL(String url) {
    throw new UnsupportedOperationException("Method encodeURL() not yet implemented.");
  }

  public String encodeUrl(String url) {
    throw new UnsupportedOperationException("Method encodeUrl() not yet implemented.");
  }

  public void flushBuffer() throws IOException {
    throw new UnsupportedOperationException("Method flushBuffer() not yet implemented.");
  }

  public int getBufferSize() {
    throw new UnsupportedOperationException("Method getBufferSize() not yet implemented.");
  }

  public String getCharacterEncoding() {
    throw new UnsupportedOperationException("Method getCharacterEncoding() not yet implemented.");
  }

  public String getContentType() {
    // Returns an empty string even after setContentType; the type can be read only as the
    // Content-Type entry of getMimeHeaders.
    return "";
  }

  public Locale getLocale() {
    throw new UnsupportedOperationException("Method getLocale() not yet implemented.");
  }

  public byte[] getMessageContent() {
    // toByteArray copies everything written so far, so it can be called repeatedly, and later
    // writes do not alter an array already returned.
    return innerOS.toByteArray();
  }

  public MimeHeaders getMimeHeaders() {
    // The live header object, not a copy; changes made through it affect this response.
    return mHeaders;
  }

  // Everything written goes into innerOS, readable via getMessageContent().
  public ServletOutputStream getOutputStream() throws IOException {
    return new ServletOutputStream() {
      public void close() throws IOException {
        // Closing a ByteArrayOutputStream has no effect, so the body stays readable and further
        // writes still succeed after the servlet closes its stream.
        innerOS.close();
      }

      public void flush() throws IOException {
        innerOS.flush();
      }

      // Array writes fall back to OutputStream's byte-by-byte default and arrive here one byte at
      // a time.
      public void write(int c) throws IOException {
        innerOS.write(c);
      }
    };
  }

  public PrintWriter getWriter() throws IOException {
    throw new UnsupportedOperationException("Method getWriter() not yet implemented.");
  }

  public boolean isCommitted() {
    throw new UnsupportedOperationException("Method isCommitted() not yet implemented.");
  }

  public void reset() {
    throw new UnsupportedOperationException("Method reset() not yet implemented.");
  }

  public void resetBuffer() {
    throw new UnsupportedOperationException("Method resetBuffer() not yet implemented.");
  }

  public void sendError(int sc) throws IOException {
    throw new UnsupportedOperationException("Method sendError() not yet implemented.");
  }

  public void sendError(int sc, String msg) throws IOException {
    throw new UnsupportedOperationException("Method sendError() not yet implemented.");
  }

  public void sendRedirect(String location) throws IOException {
    throw new UnsupportedOperationException("Method sendRedirect() not yet implemented.");
  }

  public void setBufferSize(int size) {
    throw new UnsupportedOperationException("Method setBufferSize() not yet implemented.");
  }

  public void setCharacterEncoding(String string) {
  }

  public void setContentLength(int len) {
    throw new UnsupportedOperationException("Method setContentLength() not yet implemented.");
  }

  public void setContentType(String type) {
    // MimeHeaders.setHeader replaces any existing Content-Type values with this single one, unlike
    // addHeader, which appends.
    mHeaders.setHeader("Content-Type", type);
  }

  public void setDateHeader(String name, long date) {
    throw new UnsupportedOperationException("Method setDateHeader() not yet implemented.");
  }

  public void setHeader(String name, String value) {
    throw new UnsupportedOperationException("Method setHeader() not yet implemented.");
  }

  public void setIntHeader(String name, int value) {
    throw new UnsupportedOperationException("Method setIntHeader() not yet implemented.");
  }

  public void setLocale(Locale loc) {
    throw new UnsupportedOperationException("Method setLocale() not yet implemented.");
  }

  public void setStatus(int sc, String sm) {
    throw new UnsupportedOperationException("Method setStatus() not yet implemented.");
  }

  public void setStatus(int sc) {
    mStatus = sc;
  }

  public int getStatus() {
    return mStatus;
  }

}
