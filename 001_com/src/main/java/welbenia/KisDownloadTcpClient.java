/*
 * Sends one request over a TLSv1.2 connection, reads the reply, answers with five ACK bytes and
 * then waits for one more line. The outcome goes to the static iRtn. A plain Socket is connected
 * first and then wrapped by an SSLSocket, and all reads and writes go through the TLS layer. Call
 * run once after construction; the reply is then in bytRecvData. iRtn is 999 while running and -23
 * if setup fails; otherwise it ends as 0 or 1, depending on whether the last line read is
 * non-empty and whether the ACK write succeeds.
 */
package welbenia;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KisDownloadTcpClient
{
    /**
     * Static, so every instance writes the same status, and the value seen after run belongs to
     * whichever run finished last.
     */
    public static int iRtn;
    public byte[] bytRecvData;
    private String host;
    private int port;
    private byte[] bytSendData;
    private int iSendLen;
    
    /**
     * bufSize must not exceed szData.length, because run writes szData[0] through
     * szData[bufSize-1]. Going past the end throws, and the run ends with iRtn 1.
     */
    public KisDownloadTcpClient(final String IPADDRESS, final int PORT, final byte[] szData, final int bufSize, final byte[] szReData) {
        this.host = IPADDRESS;
        this.port = PORT;
        this.bytSendData = szData;
        this.iSendLen = bufSize;
    }
    
    public void run() {
        KisDownloadTcpClient.iRtn = 999;
        BufferedReader biSSL = null;
        SSLContext sslcontext = null;
        String strRecvData = "";
        // Reset first, so a run that fails early leaves an empty array instead of an earlier
        // reply.
        this.bytRecvData = "".getBytes();
        Socket sock = null;
        SSLSocket ssls = null;
        BufferedOutputStream boSSL = null;
        BufferedOutputStream boSOCK = null;
        try {
            sslcontext = SSLContext.getInstance("TLS");
            // Server certificates are judged by CustomTrustManager rather than the default trust
            // store.
            sslcontext.init(null, new TrustManager[] { new CustomTrustManager() }, new SecureRandom());
            final SSLSocketFactory sslsf = sslcontext.getSocketFactory();
            sock = new Socket();
            final SocketAddress adr = new InetSocketAddress(this.host, this.port);
            // The 5000 ms connect limit makes an unreachable host fail here with -23 instead of
            // blocking.
            sock.connect(adr, 5000);
            // autoClose is true, so closing ssls also closes sock.
            ssls = (SSLSocket)sslsf.createSocket(sock, this.host, this.port, true);
            final String[] protocols = { "TLSv1.2" };
            ssls.setEnabledProtocols(protocols);
            ssls.startHandshake();
            boSSL = new BufferedOutputStream(ssls.getOutputStream());
            boSOCK = new BufferedOutputStream(sock.getOutputStream());
            // The 20 s read timeout is set on the underlying socket and bounds each read from the
            // TLS stream below.
            sock.setSoTimeout(20000);
        }
        catch (Exception e) {
            KisDownloadTcpClient.iRtn = -23;
            return;
        }
        try {
            for (int i = 0; i < this.iSendLen; ++i) {
                boSSL.write(this.bytSendData[i]);
            }
            boSSL.flush();
            boSOCK.flush();
        }
        catch (Exception e) {
            KisDownloadTcpClient.iRtn = 1;
            return;
        }
        try {
            biSSL = new BufferedReader(new InputStreamReader(ssls.getInputStream(), "euc-kr"));
        }
        catch (IOException e) {
            KisDownloadTcpClient.iRtn = 1;
            return;
        }
        final char[] cbuf = new char[2048];
        // Up to 201 attempts, 100 ms apart. new String(cbuf) always has 2048 chars, so it is never
        // "", and the first read that does not throw ends the loop.
        for (int iCnt = 0; "".equals(strRecvData) && iCnt <= 200; ++iCnt) {
            try {
                biSSL.read(cbuf, 0, 2048);
                strRecvData = new String(cbuf);
            }
            catch (IOException e) {
                KisDownloadTcpClient.iRtn = 1;
                break;
            }
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Holds the whole 2048-char buffer, including unfilled '\0' chars, re-encoded with the
        // platform default charset rather than euc-kr.
        this.bytRecvData = strRecvData.getBytes();
        try {
            // ACK 5회 송신
            for (int i = 0; i < 5; ++i) {
                boSSL.write(6);
            }
            boSSL.flush();
            boSOCK.flush();
        }
        catch (Exception e) {
            KisDownloadTcpClient.iRtn = 1;
            return;
        }
        try {
            // readLine returns null at end of stream, and a null or empty line both count as
            // failure below.
            strRecvData = biSSL.readLine();
        }
        catch (IOException e) {
            KisDownloadTcpClient.iRtn = 1;
            strRecvData = null;
        }
        if (strRecvData == null || "".equals(strRecvData)) {
            KisDownloadTcpClient.iRtn = 1;
        }
        else {
            KisDownloadTcpClient.iRtn = 0;
        }
        // Exceptions while closing are ignored, so they cannot change iRtn.
        try {
            ssls.close();
            sock.close();
        }
        catch (Exception e) {}
    }
}
