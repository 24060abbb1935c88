/*
 * Adds a service overload that takes Jerry application info, request and response; its empty body
 * writes nothing.
 */
package com.skt.jerryservlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;

public class JerryHttpServlet extends HttpServlet {

    public void service(JerryApplicationInfo jerryApplicationInfo, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
    }
}
