/*
 * Finds peers on the local network over UDP port 9898. Server binds a non-blocking channel on that
 * port and answers each datagram equal to the request text with one reply per local address, in
 * the form "response;address;name". Client broadcasts the request repeatedly, gathers well-formed
 * replies into a map from address to name, and reports progress. Base holds the shared constants
 * and address helpers built from Wi-Fi DHCP data, and two small adapters let an iterator or an
 * enumeration feed a for-each loop.
 */
package com.skt.jerry;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.skt.jerry.utils.ClientLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class IPLookup
{

    public static class Client extends Base
    {
        /**
         * Set by cancel and checked before each send and during each wait for replies. doQuery
         * resets it to false before it starts sending.
         */
        protected boolean mCancel = false;

        public Client(Context context)
        {
            super(context);
        }

        /**
         * Called after each round with a 1-based round number and the total number of rounds. It
         * does nothing unless a subclass overrides it.
         */
        public void notifyProgress(int now, int max)
        {
        }

        public void cancel()
        {
            mCancel = true;
        }

        public Map<String, String> doQuery(int loopCount, int intervalMillis) throws Exception
        {
            HashMap<String, String> result = new HashMap<String, String>();
            InetSocketAddress broadcastSocketAddress = null;
            try
            {
                // An IOException while reading the DHCP data leaves this null, which selects the
                // single global broadcast pass below.
                broadcastSocketAddress = new InetSocketAddress(getBroadcastAddress(), PORT);

            }
            catch (IOException e)
            {

            }

            // do query
            mCancel = false;
            if (broadcastSocketAddress != null)
            {
                _doQuery(result, broadcastSocketAddress, loopCount, intervalMillis, 1, loopCount * 2);
                _doQuery(result, new InetSocketAddress("255.255.255.255", PORT), loopCount, intervalMillis, loopCount + 1, loopCount * 2);
            }
            else
            {
                _doQuery(result, new InetSocketAddress("255.255.255.255", PORT), loopCount, intervalMillis, 1, loopCount);
            }

            return result;
        }

        /**
         * Sends the request loopCount times. After each send it listens until intervalMillis has
         * passed. An interval below 100 throws before any socket is opened, and the finally block
         * closes the socket even when send throws.
         */
        private void _doQuery(Map<String, String> result, InetSocketAddress socketAddress, int loopCount, int intervalMillis, int now, int max)
                throws Exception
        {
            if (mCancel == false)
            {
                if (intervalMillis < 100)
                    throw new Exception("timeout must be larger than 50.");

                DatagramSocket ds = null;
                try
                {

                    ds = new DatagramSocket();
                    ds.setBroadcast(true);
                    // The 50 ms timeout makes receive return often, so the loop can recheck the
                    // deadline and the cancel flag.
                    ds.setSoTimeout(50);

                    byte[] req = REQUEST.getBytes();
                    byte[] rbuf = new byte[BUFFER_SIZE];

                    DatagramPacket dp;

                    // One packet is reused for every reply, and replies longer than 1024 bytes are
                    // truncated.
                    DatagramPacket rp = new DatagramPacket(rbuf, rbuf.length);
                    for (int i = 0; i < loopCount; i++)
                    {
                        if (mCancel == true)
                            break;

                        dp = new DatagramPacket(req, 0, req.length, socketAddress);
                        ds.send(dp);

                        long _now = System.currentTimeMillis();
                        long end = _now + intervalMillis;

                        // With intervalMillis 500 and a send at time T, receiving goes on until
                        // T+500, each receive blocking for at most 50 ms.
                        while ((mCancel == false) && (System.currentTimeMillis() < (end)))
                        {
                            try
                            {
                                ds.receive(rp);
                                String response = new String(rp.getData(), rp.getOffset(), rp.getLength());

                                StringTokenizer stk = new StringTokenizer(response, DELIMITER);
                                // A reply counts only if it splits into exactly three
                                // ';'-separated tokens and the first equals RESPONSE.
                                // StringTokenizer drops empty tokens, so "h;;n" gives two tokens
                                // and is ignored, as is an echo of the request.
                                if (3 == stk.countTokens())
                                {
                                    String header = stk.nextToken();
                                    String ip = stk.nextToken();
                                    String mynm = stk.nextToken();

                                    if (RESPONSE.equals(header) == true)
                                    {
                                        result.put(ip, mynm);
                                    }
                                }
                            }
                            catch (SocketTimeoutException te)
                            {
                            }
                        }
                        // Runs once the wait ends, including a wait cut short by cancel. The next
                        // round then breaks before sending.
                        notifyProgress(i + now, max);
                    }
                }
                finally
                {
                    if (ds != null)
                    {
                        ds.close();
                    }

                }
            }
        }

    }

    public static class Server extends Base
    {
        /**
         * Non-null only while a doService call holds it. The init, finalize and cancel methods
         * each read and write it under the instance lock.
         */
        private Selector mSelector = null;
        private boolean mCancel = false;

        public Server(Context context)
        {
            super(context);
        }

        /**
         * A second doService on the same Server throws here while the first still holds a
         * selector. Clearing mCancel lets a new run start uncancelled.
         */
        private void _initializeSelector( String serviceName ) throws Exception
        {
            synchronized (this)
            {
                if (mSelector != null)
                    throw new Exception(serviceName + " cannot be called more than once at the same time");

                mSelector = Selector.open();
                mCancel = false;
            }
        }

        /**
         * Closing and clearing the selector lets a later doService create a new one.
         */
        private void _finalizeSelector()
        {
            try
            {
                synchronized (this)
                {
                    if (mSelector != null)
                    {
                        mSelector.close();
                        mSelector = null;
                    }

                }
            }
            catch (IOException e)
            {
            }

        }

        /**
         * IP Loopkup service cancel. will be safely return.
         */
        public void cancel()
        {
            // Setting the flag and waking the selector in one locked block lets a thread blocked
            // in select return and see the flag.
            synchronized (this)
            {
                mCancel = true;
                if (mSelector != null)
                    mSelector.wakeup();
            }
        }

        /**
         * return itself ip address list
         */
        @Override
        public ArrayList<String> getMyAddresses()
        {
            return super.getMyAddresses();
        }

        /**
         * return myname. this method will be replaced wit hold your server's name. It will be knocked to client.
         */
        public String getMyName()
        {
            // doService sends "." in place of this empty default.
            return "";
        }

        /**
         * notify action when service lookup itself ip address to the client.
         */
        public void notifyAction()
        {
        }

        /**
         * do main service routine. It must be called with an other thread.
         */
        public void doService() throws Exception
        {
            // The port is bound before a selector is made, so a busy port throws early. Each
            // return from select refreshes the address list at most once per second and answers
            // readable datagrams. The finally block releases the selector only when this call
            // created it, so a rejected concurrent call does not close the running call's
            // selector.
            ClientLogger.infoLog(IPLookup.class,"IpLookup service start");
            

            StringBuilder out = new StringBuilder();

            // ----------- create server and bind
            DatagramChannel dc = null;
            boolean ownsSelector = false;
            try
            {
                dc = DatagramChannel.open();
                dc.configureBlocking(false);
                dc.socket().bind(new InetSocketAddress(PORT));

                ByteBuffer inbuf = ByteBuffer.allocate(BUFFER_SIZE);

                // ---------- create selector
                _initializeSelector("doService()");
                ownsSelector = true;

                dc.register(mSelector, SelectionKey.OP_READ);

                ArrayList<String> ipaddress = getMyAddresses();

                // Checked only when select returns, so with no traffic and no wakeup the list is
                // not refreshed.
                long runIpTake = System.currentTimeMillis() + 1000;

                while (mCancel == false)
                {
                    mSelector.select();
                    // ---------- canceled routine
                    if (mCancel == true)
                    {
                        return;
                    }

                    // ---------- renew ip address
                    long now = System.currentTimeMillis();
                    if (runIpTake <= now)
                    {
                        ipaddress = getMyAddresses();
                        runIpTake = now + 1000;

                    }

                    // Only one channel is registered, so the set holds at most that one key.
                    for (SelectionKey key : new Iterator2Iterable<SelectionKey>(mSelector.selectedKeys().iterator()))
                    {
                        if (key.isValid() == false)
                        {
                            continue;
                        }

                        if (key.isReadable())
                        {
                            inbuf.clear();
                            // In non-blocking mode receive returns null when nothing waits,
                            // leaving zero bytes that cannot match the request.
                            SocketAddress socketAddress = dc.receive(inbuf);
                            inbuf.flip();

                            byte[] buf = new byte[inbuf.remaining()];
                            inbuf.get(buf);

                            // Decoded with the default charset and compared whole; extra bytes
                            // such as a trailing newline make it fail.
                            if (REQUEST.equals(new String(buf)))
                            {

                                String mynm = getMyName();
                                for (String address : ipaddress)
                                {
                                    out.setLength(0);
                                    // An empty name is sent as "." because the client's tokenizer
                                    // drops empty tokens and would discard a reply with only two
                                    // fields.
                                    out.append(RESPONSE).append(DELIMITER).append(address).append(DELIMITER).append(("".equals(mynm) ? "." : mynm));

                                    // For addresses [A, B] and name N, this sends "Leave me
                                    // alone;A;N" and then "Leave me alone;B;N" to the sender.
                                    dc.send(ByteBuffer.wrap(out.toString().getBytes()), socketAddress);
                                }
                                // Runs once per answered request, after all of its replies are
                                // sent.
                                notifyAction();
                            }
                        }

                    }

                }
            }
            finally
            {
                ClientLogger.infoLog(IPLookup.class,"loop terminated.");
                if (dc != null)
                {
                    try
                    {
                        dc.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (ownsSelector)
                    _finalizeSelector();
            }
        }

    }

    /**
     * iterator() returns the same wrapped iterator every time, so the Iterable supports a single
     * loop only.
     */
    public static class Iterator2Iterable<T> implements Iterable<T>
    {
        private Iterator<T> mIterator;

        public Iterator2Iterable( Iterator<T> iterator )
        {
            mIterator = iterator;
        }

        public Iterator<T> iterator()
        {
            return mIterator;
        }

    }

    /**
     * Acts as both the Iterable and its own Iterator over the enumeration, so it is single-pass,
     * and remove does nothing.
     */
    public static class Enumeration2Iterable<T> implements Iterable<T>, Iterator<T>
    {
        private Enumeration<T> mEnum;

        public Enumeration2Iterable( Enumeration<T> enumertor )
        {
            mEnum = enumertor;
        }

        public Iterator<T> iterator()
        {
            return this;
        }

        public boolean hasNext()
        {
            return mEnum.hasMoreElements();
        }

        public T next()
        {
            return mEnum.nextElement();
        }

        public void remove()
        {

        }

    }

    public static class Base
    {
        private Context mContext;

        /**
         * Client and server must agree on PORT, REQUEST, RESPONSE and DELIMITER. Replies are built
         * and parsed as RESPONSE;address;name.
         */
        public static final int PORT = 9898;
        public static final int BUFFER_SIZE = 1024;
        public static final String REQUEST = "Show me your IP";
        public static final String RESPONSE = "Leave me alone";
        public static final String DELIMITER = ";";

        public Base(Context context)
        {
            mContext = context;
        }

        /**
         * Collects IPv4 addresses of interfaces that are up and not virtual, loopback or
         * point-to-point. It skips the one equal to the Wi-Fi address, then appends the Wi-Fi
         * address last, so interfaces holding A and Wi-Fi W give [A, W]. Other addresses are added
         * only when the Wi-Fi address was found, and the method returns null when the interface
         * list cannot be read.
         */
        public ArrayList<String> getMyAddresses()
        {
            InetAddress wifiInetAddress = null;
            try
            {
                wifiInetAddress = getWifiAddress();
            }
            catch (IOException e)
            {
            }

            ArrayList<String> result = new ArrayList<String>();
            try
            {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                Enumeration2Iterable<NetworkInterface> networkInterfaceIter = new Enumeration2Iterable<NetworkInterface>(networkInterfaces);
                for (NetworkInterface networkInterface : networkInterfaceIter)
                {

                    // A display name containing "Virtual" excludes an adapter even when isVirtual
                    // reports false.
                    if ((networkInterface.getDisplayName().contains("Virtual")) || (networkInterface.isVirtual())
                            || (networkInterface.isLoopback()) || (networkInterface.isPointToPoint()) || (networkInterface.isUp()) == false)
                        continue;

                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses())
                    {
                        InetAddress inetAddress = interfaceAddress.getAddress();

                        if (inetAddress instanceof Inet4Address)
                        {
                            if (wifiInetAddress != null)
                            {
                                if (wifiInetAddress.getHostAddress().equals(inetAddress.getHostAddress()) == false)
                                    result.add(inetAddress.getHostAddress());
                            }
                        }

                    }
                }

                result.add(wifiInetAddress.getHostAddress());

            }
            catch (SocketException ex)
            {
                result = null;
            }
            return result;
        }

        public InetAddress getWifiAddress() throws IOException
        {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; ++k)
            {
                // The lowest byte goes into quads[0], which getByAddress treats as the first
                // octet; 0x04030201 yields 1.2.3.4.
                quads[k] = (byte) ((dhcpInfo.ipAddress >> k * 8) & 0xFF);
            }
            return InetAddress.getByAddress(quads);
        }

        public InetAddress getBroadcastAddress() throws IOException
        {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; ++k)
            {
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }
            return InetAddress.getByAddress(quads);
        }
    }
}
