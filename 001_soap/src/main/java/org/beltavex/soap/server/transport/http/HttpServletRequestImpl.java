/*
 * Adapts a prepared SOAP message into the servlet request interface, so a servlet can handle it
 * without a real HTTP container. A caller fills the object with setMimeHeaders, then
 * setMessageContent or setInputStream, then setPathInfo, and passes it to the servlet. The header
 * getters read from the MimeHeaders set earlier, and getInputStream replays the stored body bytes.
 * Apart from the header, body and path methods and a few fixed address, port and query values, the
 * request methods throw UnsupportedOperationException, so code driven through this object must
 * avoid them.
 */
package org.beltavex.soap.server.transport.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;

public class HttpServletRequestImpl implements HttpServletRequest {
  /**
   * Source for the three header getters; it stays null until setMimeHeaders runs, and until then
   * those getters return null instead of empty results.
   */
  private MimeHeaders mHeaders;

  /**
   * Request body shared by getInputStream and both setters; package-private, and null until one of
   * the setters runs.
   */
  byte[] mMessageContent = null;
  /**
   * Full path given to setPathInfo; getPathInfo keeps only its last segment.
   */
  private String mPathInfo = null;

  public HttpServletRequestImpl() {
    mHeaders = null;
  }

  public Object getAttribute(String name) {
    throw new UnsupportedOperationException("Method getAttribute() not yet implemented.");
  }

  public Enumeration getAttributeNames() {
    throw new UnsupportedOperationException("Method getAttributeNames() not yet implemented.");
  }

  public String getAuthType() {
    throw new UnsupportedOperationException("Method getAuthType() not yet implemented.");
  }

  public String getCharacterEncoding() {
    throw new UnsupportedOperationException("Method getCharacterEncoding() not yet implemented.");
  }

  public int getContentLength() {
    throw new UnsupportedOperationException("Method getContentLength() not yet implemented.");
  }

  public String getContentType() {
    throw new UnsupportedOperationException("Method getContentType() not yet implemented.");
  }

  public String getContextPath() {
    throw new UnsupportedOperationException("Method getContextPath() not yet implemented.");
  }

  public Cookie[] getCookies() {
    throw new UnsupportedOperationException("Method getCookies() not yet implemented.");
  }

  public long getDateHeader(String name) {
    throw new UnsupportedOperationException("Method getDateHeader() not yet implemented.");
  }

  public String getHeader(String name) {
    if (mHeaders == null)
      return null;

    String[] values = mHeaders.getHeader(name);
    // When a header was added more than once, only its first value is returned; a name with no
    // entries yields null.
    return values == null ? null : values[0];
  }

  public Enumeration getHeaderNames() {
    if (mHeaders == null)
      return null;

    Vector v = new Vector();
    
    // getAllHeaders yields one entry per name/value pair, so a name added twice appears twice in
    // the returned enumeration.
    Iterator i = mHeaders.getAllHeaders();
    while (i.hasNext()) {
      v.add(((MimeHeader) i.next()).getName());
    }

    return v.elements();
  }

  public Enumeration getHeaders(String name) {
    if (mHeaders == null)
      return null;

    Vector v = new Vector();
    String[] values = mHeaders.getHeader(name);
    // An unknown name gives an empty enumeration rather than null, unlike getHeader; the values
    // keep the order in which they were added.
    if (values != null)
      v.addAll(Arrays.asList(values));

    return v.elements();
  }

  // Serves the message content set via setMessageContent().
  public ServletInputStream getInputStream() throws IOException
  {
    // Each call builds a fresh stream positioned at the start of the current body, so a second
    // call can read the content again; a null body makes the ByteArrayInputStream constructor
    // throw, so a body must be set before this is called.
    return new ServletInputStream() {
      InputStream innerIS = new ByteArrayInputStream(mMessageContent);

      public int available() throws IOException {
        return innerIS.available();
      }

      public void close() throws IOException {
        innerIS.close();
      }

      // mark and reset are passed straight to the byte-array stream, which supports them, so a
      // reader can rewind within one stream.
      public synchronized void mark(int readlimit) {
        innerIS.mark(readlimit);
      }

      public boolean markSupported() {
        return innerIS.markSupported();
      }

      // Bulk reads are not overridden, so InputStream's default read(byte[], int, int) fetches
      // bytes one at a time through this method.
      public int read() throws IOException {
        return innerIS.read();
      }

      public synchronized void reset() throws IOException {
        innerIS.reset();
      }

      public long skip(long n) throws IOException {
        return innerIS.skip(n);
      }

    };
  }

  public int getIntHeader(String name) {
    throw new UnsupportedOperationException("Method getIntHeader() not yet implemented.");
  }

  /**
   * No connection exists behind this object, so the local and remote address methods return an
   * empty string or port 0 instead of throwing.
   */
  public String getLocalAddr() {
    return "";
  }

  public String getLocalName() {
    return "";
  }

  public int getLocalPort() {
    return 0;
  }

  public Locale getLocale() {
    throw new UnsupportedOperationException("Method getLocale() not yet implemented.");
  }

  public Enumeration getLocales() {
    throw new UnsupportedOperationException("Method getLocales() not yet implemented.");
  }

  public String getMethod() {
    throw new UnsupportedOperationException("Method getMethod() not yet implemented.");
  }

  public String getParameter(String name) {
    throw new UnsupportedOperationException("Method getParameter() not yet implemented.");
  }

  public Map getParameterMap() {
    throw new UnsupportedOperationException("Method getParameterMap() not yet implemented.");
  }

  public Enumeration getParameterNames() {
    throw new UnsupportedOperationException("Method getParameterNames() not yet implemented.");
  }

  public String[] getParameterValues(String name) {
    throw new UnsupportedOperationException("Method getParameterValues() not yet implemented.");
  }

  public String getPathInfo() {
    // Needs setPathInfo to have stored a value containing '/': the result starts at the last slash
    // and keeps it, so "/services/Echo" gives "/Echo"; with no slash, lastIndexOf returns -1 and
    // substring throws.
    return mPathInfo.substring(mPathInfo.lastIndexOf('/'));
  }

  public String getPathTranslated() {
    throw new UnsupportedOperationException("Method getPathTranslated() not yet implemented.");
  }

  public String getProtocol() {
    throw new UnsupportedOperationException("Method getProtocol() not yet implemented.");
  }

  /**
   * Returns an empty string, never null, whatever path was set.
   */
  public String getQueryString() {
    return "";
  }

  public BufferedReader getReader() throws IOException {
    throw new UnsupportedOperationException("Method getReader() not yet implemented.");
  }

  public String getRealPath(String path) {
    throw new UnsupportedOperationException("Method getRealPath() not yet implemented.");
  }

  public String getRemoteAddr() {
    throw new UnsupportedOperationException("Method getRemoteAddr() not yet implemented.");
  }

  public String getRemoteHost() {
    throw new UnsupportedOperationException("Method getRemoteHost() not yet implemented.");
  }

  public int getRemotePort() {
    return 0;
  }

  public String getRemoteUser() {
    throw new UnsupportedOperationException("Method getRemoteUser() not yet implemented.");
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    throw new UnsupportedOperationException("Method getRequestDispatcher() not yet implemented.");
  }

  public String getRequestURI() {
    throw new UnsupportedOperationException("Method getRequestURI() not yet implemented.");
  }

  public StringBuffer getRequestURL() {
    throw new UnsupportedOperationException("Method getRequestURL() not yet implemented.");
  }

  public String getRequestedSessionId() {
    throw new UnsupportedOperationException("Method getRequestedSessionId() not yet implemented.");
  }

  public String getScheme() {
    throw new UnsupportedOperationException("Method getScheme() not yet implemented.");
  }

  public String getServerName() {
    throw new UnsupportedOperationException("Method getServerName() not yet implemented.");
  }

  public int getServerPort() {
    throw new UnsupportedOperationException("Method getServerPort() not yet implemented.");
  }

  public String getServletPath() {
    throw new UnsupportedOperationException("Method getServletPath() not yet implemented.");
  }

  public HttpSession getSession() {
    throw new UnsupportedOperationException("Method getSession() not yet implemented.");
  }

  public HttpSession getSession(boolean create) {
    throw new UnsupportedOperationException("Method getSession() not yet implemented.");
  }

  public Principal getUserPrincipal() {
    throw new UnsupportedOperationException("Method getUserPrincipal() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromCookie() {
    throw new UnsupportedOperationException("Method isRequestedSessionIdFromCookie() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromURL() {
    throw new UnsupportedOperationException("Method isRequestedSessionIdFromURL() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromUrl() {
    throw new UnsupportedOperationException("Method isRequestedSessionIdFromUrl() not yet implemented.");
  }

  public boolean isRequestedSessionIdValid() {
    throw new UnsupportedOperationException("Method isRequestedSessionIdValid() not yet implemented.");
  }

  public boolean isSecure() {
    throw new UnsupportedOperationException("Method isSecure() not yet implemented.");
  }

  public boolean isUserInRole(String role) {
    throw new UnsupportedOperationException("Method isUserInRole() not yet implemented.");
  }

  public void removeAttribute(String name) {
    throw new UnsupportedOperationException("Method removeAttribute() not yet implemented.");
  }

  public void setAttribute(String name, Object o) {
    throw new UnsupportedOperationException("Method setAttribute() not yet implemented.");
  }

  public void setCharacterEncoding(String env) throws UnsupportedEncodingException {
    throw new UnsupportedOperationException("Method setCharacterEncoding() not yet implemented.");
  }

  public void setMessageContent(byte[] messageContent) {
    // Stores the array itself, not a copy, so later changes by the caller show up in the next
    // getInputStream.
    mMessageContent = messageContent;
  }

  public void setMimeHeaders(MimeHeaders headers) {
    // Keeps a reference to the caller's MimeHeaders; headers added to that object afterwards are
    // visible through the getters.
    this.mHeaders = headers;
  }

  public void setPathInfo(String pathInfo) {
    mPathInfo = pathInfo;
  }

  /**
   * Takes the body from the stream, as setMessageContent does from an array.
   */
  public void setInputStream(ByteArrayInputStream in) {
    // For a ByteArrayInputStream, available() is the count of unread bytes, so the array is sized
    // to exactly what remains and one read fills it; bytes consumed before the call are left out,
    // and the stream ends up exhausted.
    byte[] content = new byte[in.available()];
    in.read(content, 0, content.length);
    mMessageContent = content;
  }

}
