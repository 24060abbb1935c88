/*
 * Runs a small HTTP server on the device that serves packaged static assets and dynamically loaded
 * servlets, reached both through a local listening socket and through outbound connections to
 * gateway servers. run() can start a gateway thread that fetches a comma-separated server list
 * from the backoffice URL, resolves it with deflateAddress and drives gatewayConnectorRun. That
 * selector loop keeps a pool of pre-opened connections per address, registers each with a
 * signature handshake, answers pings, and hands a connection to the HTTP path when a request byte
 * arrives. Meanwhile run() binds port 8060 and accepts sockets itself. Both paths give sockets to
 * HttpWorker on a bounded thread pool, which parses the request, applies aliases loaded from
 * jerryd.conf into a shared static map, and writes the response. stopThread clears the running
 * flag that both loops poll and closes the server socket.
 */
package com.skt.jerry;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.skt.jerry.utils.ClientLogger;
import com.skt.jerry.utils.FileUtils;
import com.skt.jerry.utils.LogUtil;
import com.skt.jerryservlet.JerryApplicationInfo;
import com.skt.jerryservlet.JerryHttpServlet;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.Cookie;

public class MainThread extends Thread {

    static final String LOCAL_FILE_PATH_ROOT = "/jerry/webapp/";
    static final String LOCAL_SERVLET_PATH_ROOT = LOCAL_FILE_PATH_ROOT + "servlet/";

    /**
     * Alias table mapping a URI substring to its replacement; it is static so the static nested
     * HttpWorker can read it. Each MainThread construction replaces it with the contents of
     * jerryd.conf, and changeUriIfNeeded reads it.
     */
    private static Map<String, String> mAliasMap = null;

    private ServerSocket _ss = null;
    /**
     * Set true by the constructor; the accept loop, the server-socket retry loop and the gateway
     * loops all stop once it turns false.
     */
    private boolean _isRunning = false;
    private ExecutorService mThreadPool = null;
    /**
     * Sent as the 8-byte id in the gateway handshake and as the pos_id query value when fetching
     * the gateway list.
     */
    private long mPosUid = -1;
    private String mBackofficeUrl = null;
    /**
     * Decides whether run() starts the gateway thread at all; the local server socket starts
     * either way.
     */
    private boolean mConnectGateway = true;
    private JerryApplicationInfo _jerryApplicationInfo;

    MainThread(JerryApplicationInfo jerryApplicationInfo, long posUid, String backofficeUrl, boolean connectGateway) {
        mPosUid = posUid;
        mBackofficeUrl = backofficeUrl;
        mConnectGateway = connectGateway;
        _jerryApplicationInfo = jerryApplicationInfo;
        _isRunning = true;
        // Bounded pool: once THREAD_POOL_SIZE_MAX threads are busy and the queue of
        // THREAD_POOL_QUEUE_SIZE is full, execute throws RejectedExecutionException, which both
        // dispatch paths turn into a 503 reply.
        mThreadPool = new ThreadPoolExecutor(Prop.THREAD_POOL_SIZE_MIN, Prop.THREAD_POOL_SIZE_MAX, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Prop.THREAD_POOL_QUEUE_SIZE));
        // Aliases are loaded here, before run() starts, so they are in place before the first
        // request is handled.
        initJerryConfig(jerryApplicationInfo.getContext());
    }

    /**
     * Starts from an empty alias map and feeds each line of the asset jerryd.conf to
     * processConfigLine. If the file is missing, the map stays empty and URIs pass through
     * unchanged. If reading fails partway, the lines read so far stay in effect.
     */
    private void initJerryConfig(Context context) {
        mAliasMap = new HashMap<>();
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open("jerryd.conf")));
            while ((line = br.readLine()) != null) {
                processConfigLine(line);
            }
        } catch (IOException e) {
            //ignore
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    private void processConfigLine(String line) {
        // Lines that are blank after trimming, or that start with '#', are skipped.
        String s = line.trim();
        if (s.length() > 0 && s.charAt(0) != '#') {
            // Tokens are split on runs of whitespace. Only lines whose first token is exactly
            // [Alias] and that have at least three tokens add an entry, and any tokens after the
            // third are ignored. For example, "[Alias] /app/main.js /app/main.{lv}.js" maps
            // /app/main.js to /app/main.{lv}.js. A later line with the same key overwrites the
            // earlier one.
            String[] tokens = s.split("\\s+");
            if (tokens.length >= 3
                    && tokens[0] != null
                    && tokens[1] != null
                    && tokens[2] != null) {
                if (tokens[0].equals("[Alias]")) {
                    mAliasMap.put(tokens[1], tokens[2]);
                }
            }
        }
    }

    /**
     * Returns true only when exactly SIGNATURE_SIZE bytes remain and they equal IN_SIGNATURE byte
     * for byte. The comparison consumes bytes, so the buffer position moves even when the result
     * is false.
     */
    private boolean _isInSignature(ByteBuffer buf) {
        boolean rv = false;

        if (SIGNATURE_SIZE == buf.remaining()) {
            for (int i = 0; i < SIGNATURE_SIZE; i++) {
                if (buf.get() != IN_SIGNATURE[i])
                    return rv;
            }
            rv = true;
        }

        return rv;
    }

    /**
     * @param servers - to be inflated
     * @return inflated InetSocketAddress[]
     * @throws UnknownHostException
     * @throws IllegalArgumentException
     * @throws NumberFormatException
     */
    InetSocketAddress[] deflateAddress(String[] servers)
            throws UnknownHostException, IllegalArgumentException, NumberFormatException {
        // Each entry must hold exactly one colon, as host:port. Anything else, including an IPv6
        // literal, throws IllegalArgumentException. A non-numeric port throws
        // NumberFormatException. A host that resolves to several addresses adds one entry per
        // address, so the result can be longer than the input. A null array, which getGwIpList
        // returns when its fetch fails, throws NullPointerException at the loop, and the gateway
        // thread treats that as a failed attempt.
        ArrayList<InetSocketAddress> rv = new ArrayList<InetSocketAddress>();

        for (String s : servers) {
            String[] parts = s.split(":");

            if (parts.length != 2) {
                throw new IllegalArgumentException("Invalid Server Address " + s);
            }

            int port = Integer.parseInt(parts[1]);

            for (InetAddress ia : InetAddress.getAllByName(parts[0])) {
                rv.add(new InetSocketAddress(ia, port));
            }
        }
        return rv.toArray(new InetSocketAddress[rv.size()]);
    }

    /**
     * Mutable on purpose: the loop keeps one idle connection per gateway address until the first
     * forwarded request arrives. From then on it keeps ten per address.
     */
    static int MAX_PRE_CONNECTION_COUNT = 1;
    /**
     * Milliseconds. A node that is connecting or registering is closed after 100 s. A registered
     * node is closed 9 s after it registered or last got a ping. The select wait of 2.5 s makes
     * aging run at least that often.
     */
    static final int CONNECTION_TIMEOUT = 100 * 1000;
    static final int HANDSHAKE_TIMEOUT = 100 * 1000;
    static final int PING_IDLE = 9000;
    static final int SELECT_TIMEOUT = 2500;

    /**
     * The handshake is OUT_SIGNATURE followed by the 8-byte id (big-endian, the ByteBuffer
     * default), and the gateway must answer with IN_SIGNATURE exactly. SIGNATURE_SIZE has to match
     * the byte length of both strings.
     */
    static final byte[] OUT_SIGNATURE = "{GaTeWaY".getBytes();
    static final byte[] IN_SIGNATURE = "GaTeWaY}".getBytes();
    static final int SIGNATURE_SIZE = 8;
    static final int POSID_SIZE = 8;

    /**
     * Single command bytes that a registered gateway connection may send. Any other value closes
     * the connection.
     */
    static final byte BYTE_REQUEST = 124;
    static final byte BYTE_PING = 91;
    static final byte BYTE_PONG = 93;

    /**
     * States a SocketNode moves through, in this order. setStatus uses them to pick the expiry
     * time.
     */
    static final int STATUS_1_CONNECTING = 0;
    static final int STATUS_2_CONNECTED_AND_REGISTERING = 1;
    static final int STATUS_3_REGISTERED_AND_WAITING_FOR_REQUEST = 2;

    static final int IO_BUFFER_SIZE = 1024;
    static final int SERVER_PORT = 8060;

    /**
     * Upper bound, in bytes, on a request body that doit will read.
     */
    static final int MAX_CONTENT_LENGTH = 1024 * 1024;

    /**
     * Repeats one pass while running: top up pre-connections, wait up to SELECT_TIMEOUT for
     * readiness, advance the state of each ready node, then close expired nodes. heads[i] always
     * pairs with addrs[i]. The method returns only when _isRunning goes false. IOExceptions and
     * interrupts at the outer level are printed, and the loop goes on.
     */
    public void gatewayConnectorRun(long posid, InetSocketAddress[] addrs) throws IOException {
        SocketNode[] heads = new SocketNode[addrs.length];
        for (int i = 0; i < addrs.length; i++) heads[i] = new SocketNode();

        // The 16-byte handshake is built once, then rewound and resent for every new connection.
        ByteBuffer handshake = ByteBuffer.allocate(SIGNATURE_SIZE + POSID_SIZE);
        handshake.put(OUT_SIGNATURE);
        handshake.putLong(posid);

        ByteBuffer oneByteBuffer = ByteBuffer.allocate(1);
        ByteBuffer pong = ByteBuffer.allocate(1);
        pong.put(BYTE_PONG);
        ByteBuffer inbuf = ByteBuffer.allocate(SIGNATURE_SIZE);

        // One selector serves every address. Each key's attachment is its SocketNode, which is how
        // the loop finds the node's state.
        Selector sel = Selector.open();

        while (_isRunning) {
            try {
                makePreConnections(addrs, sel, heads);

                if (sel.select(SELECT_TIMEOUT) != 0) {
                    for (Iterator<SelectionKey> it = sel.selectedKeys().iterator(); it.hasNext(); ) {
                        SelectionKey skey = it.next();
                        // Removing the key from the selected set keeps the next select from
                        // reporting it again as stale.
                        it.remove();
                        if (!skey.isValid()) continue;
                        SocketChannel schannel = (SocketChannel) skey.channel();
                        SocketNode node = (SocketNode) skey.attachment();

                        try {
                            switch (node.getStatus()) {
                                case STATUS_1_CONNECTING:
                                    // On a finished connect, interest switches to reads and the
                                    // handshake is sent. A failed or not-yet-connectable key
                                    // closes the node, and makePreConnections opens a replacement
                                    // on the next pass.
                                    if (skey.isConnectable() && schannel.finishConnect()) {
                                        skey.interestOps(SelectionKey.OP_READ);
                                        node.setStatus(STATUS_2_CONNECTED_AND_REGISTERING);
                                        ((Buffer) handshake).rewind();
                                        schannel.write(handshake);
                                    } else {
                                        node.detachAndClose();
                                    }
                                    break;

                                case STATUS_2_CONNECTED_AND_REGISTERING:
                                    ((Buffer) inbuf).clear();
                                    if (skey.isReadable()) {
                                        // Registration succeeds only if a single read returns all
                                        // 8 bytes and they match. For example, a reply that
                                        // arrives as 5 bytes first makes the read return 5, and
                                        // the node is closed.
                                        if (SIGNATURE_SIZE == schannel.read(inbuf)) {
                                            if (_isInSignature((ByteBuffer) ((Buffer) inbuf).flip())) {
                                                node.setStatus(STATUS_3_REGISTERED_AND_WAITING_FOR_REQUEST);
                                                break;
                                            }
                                        }
                                    }
                                    node.detachAndClose();
                                    break;

                                case STATUS_3_REGISTERED_AND_WAITING_FOR_REQUEST:
                                    if (skey.isReadable()) {
                                        ((Buffer) oneByteBuffer).clear();
                                        int nread = schannel.read(oneByteBuffer);
                                        // A read of 0, or -1 when the peer has closed, ends this
                                        // connection.
                                        if (nread <= 0) {
                                            node.detachAndClose();
                                            break;
                                        }
                                        byte reqByte = ((ByteBuffer) ((Buffer) oneByteBuffer).flip()).get();
                                        // A ping is answered with one pong byte and pushes this
                                        // node's expiry 9 s into the future.
                                        if (BYTE_PING == reqByte) {
                                            ((Buffer) pong).rewind();
                                            schannel.write(pong);
                                            node.updateLastPingTime();
                                        } else if (BYTE_REQUEST == reqByte) {
                                            // cancel() makes the key invalid, which
                                            // configureBlocking(true) needs: it throws
                                            // IllegalBlockingModeException while a valid key
                                            // exists. detach() takes the node off its list and
                                            // lowers the count, so aging never closes this channel
                                            // and makePreConnections opens a replacement. Blocking
                                            // mode lets HttpWorker use plain socket streams.
                                            MAX_PRE_CONNECTION_COUNT = 10;
                                            skey.cancel();
                                            node.detach();
                                            // set socket in blocking mode
                                            schannel.configureBlocking(true);
                                            _processHttpConnection(schannel.socket());
                                        } else {
                                            node.detachAndClose();
                                        }
                                    } else {
                                        node.detachAndClose();
                                    }
                                    break;
                            }
                        } catch (IOException ioe) {
                            // A failed step closes only this node, then pauses 500 ms. An
                            // interrupt during the pause reaches the outer catch.
                            skey.cancel();
                            node.detachAndClose();
                            gatewayRetrySleep(500);
                        }
                    }
                }
                // Runs after every pass, including passes where select reported nothing, so dead
                // connections are still reaped.
                agingSocketNodes(heads);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void gatewayRetrySleep(int sleepMilliSecond) throws InterruptedException {
        Thread.sleep(sleepMilliSecond);
    }

    /**
     * Each SocketNode constructor links itself into heads[i] and raises that list's shared count,
     * which is what ends the while loop. An IOException from opening or connecting ends this pass
     * and goes to gatewayConnectorRun's outer catch.
     */
    private void makePreConnections(InetSocketAddress[] addrs, Selector sel, SocketNode[] heads) throws IOException {
        for (int i = 0; i < heads.length; i++) {
            while (heads[i].getItemCount() < MAX_PRE_CONNECTION_COUNT) {
                // the new node attaches itself to the list headed by heads[i]
                new SocketNode(heads[i], sel, addrs[i]);
            }
        }
    }

    /**
     * Walks each circular list from head.mNext until it returns to the head, so the head itself is
     * never aged. detachAndClose returns the following node, which keeps the walk from skipping or
     * revisiting nodes while they are removed.
     */
    private void agingSocketNodes(SocketNode[] heads) throws IOException {
        long now = System.currentTimeMillis();

        for (int i = 0; i < heads.length; i++) {
            for (SocketNode n = heads[i].mNext; n != heads[i]; ) {
                if (n.isCurrentStatusExpired(now)) {
                    n = n.detachAndClose();
                } else {
                    n = n.mNext;
                }
            }
        }
    }

    /**
     * Node of a circular doubly linked list. A head, made by the no-arg constructor, owns the
     * AtomicInteger that counts its members. Member nodes share that counter and each own one
     * channel, its selection key, a state and an expiry time. A null mItemCounter marks a node
     * that is not on any list.
     */
    class SocketNode {
        private int mStatus;
        private long mCurrentStatusExpireTime;
        private AtomicInteger mItemCounter;

        private SelectionKey mSelectionKey;
        private SocketChannel mSocketChannel;

        private SocketNode mNext;
        private SocketNode mPrev;

        /**
         * A lone head points to itself in both directions, which is the empty-list condition the
         * aging walk stops on.
         */
        SocketNode() {
            mItemCounter = new AtomicInteger(0);
            mNext = this;
            mPrev = this;
        }

        /**
         * The node links into the list before the channel is opened, so the count includes it
         * right away. connect on a non-blocking channel normally returns before completion, which
         * the selector later reports as OP_CONNECT.
         */
        SocketNode(SocketNode head, Selector sel, java.net.InetSocketAddress addr) throws IOException {
            mItemCounter = null;

            this.attach(head);
            mSocketChannel = SocketChannel.open();

            mSocketChannel.configureBlocking(false);
            mSelectionKey = mSocketChannel.register(sel, SelectionKey.OP_CONNECT, this);

            mSocketChannel.connect(addr);
            setStatus(STATUS_1_CONNECTING);
        }

        int getItemCount() {
            return mItemCounter.get();
        }

        int getStatus() {
            return mStatus;
        }

        /**
         * Expiry is fixed when the state is set. For example, entering STATUS_3 at time T gives T
         * + 9000 ms, unless updateLastPingTime moves it later.
         */
        void setStatus(int newStatus) {
            mStatus = newStatus;
            mCurrentStatusExpireTime = System.currentTimeMillis()
                    + ((STATUS_1_CONNECTING == newStatus
                    || STATUS_2_CONNECTED_AND_REGISTERING == newStatus) ? CONNECTION_TIMEOUT : PING_IDLE);
        }

        void updateLastPingTime() {
            mCurrentStatusExpireTime = System.currentTimeMillis() + PING_IDLE;
        }

        boolean isCurrentStatusExpired(long now) {
            // Strictly earlier than now, so a node whose expiry equals now survives this pass.
            return mCurrentStatusExpireTime < now;
        }

        void register(Selector sel, int op) throws ClosedChannelException {
            mSelectionKey = mSocketChannel.register(sel, op, this);
        }

        /**
         * Unlinks the node and lowers the shared count. A second call throws, because mItemCounter
         * is cleared. The node's own links are left as they are, and its mNext is returned so
         * callers can keep walking.
         */
        SocketNode detach() {
            if (null == mItemCounter) throw new IllegalStateException("detach() called from unattached node");
            mItemCounter.decrementAndGet();
            mItemCounter = null;
            mPrev.mNext = mNext;
            mNext.mPrev = mPrev;

            return mNext;
        }

        /**
         * Beyond detach(), cancels the key and closes the channel, which ends the connection to
         * the gateway.
         */
        SocketNode detachAndClose() throws IOException {
            SocketNode rv = detach();
            mSelectionKey.cancel();
            mSocketChannel.close();
            return rv;
        }

        /**
         * Inserts the node directly after the head and joins the head's counter. A node that is
         * already attached throws.
         */
        private void attach(SocketNode head) {
            if (null != mItemCounter) throw new IllegalStateException("attach() called from already attached node");
            mItemCounter = head.mItemCounter;
            mItemCounter.incrementAndGet();

            mNext = head.mNext;
            head.mNext = this;
            mPrev = head;
            mNext.mPrev = this;
        }
    }

    /**
     * Same dispatch rule as the accept loop in serverSocketMain. The HttpWorker constructor opens
     * the socket streams and can throw IOException before execute is reached, and that exception
     * goes to the caller.
     */
    private void _processHttpConnection(Socket s) throws IOException {
        if (null != mThreadPool) {
            try {
                mThreadPool.execute(new HttpWorker(s, _jerryApplicationInfo, this));
            } catch (RejectedExecutionException e) {
                try {
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
                    bw.write(HTTP_STATUS_503_SERVICE_UNAVAILABLE);
                    bw.flush();
                    s.close();
                } catch (IOException e1) {
                    // ignore
                }
            }
        } else {
            new Thread(new HttpWorker(s, _jerryApplicationInfo, this)).start();
        }
    }

    @Override
    public void run() {
        if (mConnectGateway) {
            ClientLogger.infoLog(MainThread.class, "Gateway thread ready.");
            // The gateway runs on its own thread so the code below can block in accept at the same
            // time.
            new Thread() {
                private void gatewayConnectorSleep(int sleepMilliSecond) {
                    try {
                        Thread.sleep(sleepMilliSecond);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void run() {
                    // Each attempt fetches a fresh server list. The delay starts at 1 s and
                    // doubles up to the 60 s cap (1, 2, 4 … 32, then 60). A normal return from
                    // gatewayConnectorRun also counts as an attempt.
                    int connectorRetryDelay = 1000;
                    int connectorRetryMaxDelay = 60000;
                    int connectorRetryLimit = 300; //300 means About 5 hours
                    int connectorRetryCount = 0;

                    while (_isRunning && connectorRetryCount < connectorRetryLimit) {
                        String[] serverList = getGwIpList();
                        try {
                            gatewayConnectorRun(mPosUid, deflateAddress(serverList));
                            ClientLogger.infoLog(MainThread.class, "exit gatewayConnectorRun");
                        } catch (Exception e) {
                            ClientLogger.infoLog(MainThread.class, "gateway connect exception: " + e.getMessage());
                            e.printStackTrace();
                            ClientLogger.infoLog(MainThread.class, LogUtil.getExceptionString(Thread.currentThread(), e));
                        }
                        gatewayConnectorSleep(connectorRetryDelay);

                        connectorRetryCount++;
                        connectorRetryDelay *= 2;
                        if (connectorRetryDelay > connectorRetryMaxDelay) {
                            connectorRetryDelay = connectorRetryMaxDelay;
                        }
                        ClientLogger.infoLog(MainThread.class, "Next delay is " + connectorRetryDelay);
                    }
                }

                // Makes a GET to the backoffice with this pos_id and splits only the first
                // response line on commas. It returns null when the request fails or the body is
                // empty.
                private String[] getGwIpList() {
                    String apiUrl = mBackofficeUrl + "/api/mPos/getGwSetting?pos_id=" + mPosUid;
                    String[] ipList = null;
                    try {
                        URL url = new URL(apiUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        try {
                            InputStream is = new BufferedInputStream(urlConnection.getInputStream());
                            BufferedReader br = new BufferedReader(new InputStreamReader(is));
                            String ipString = br.readLine();
                            if (ipString != null) {
                                ipList = ipString.split(",");
                            }
                        } finally {
                            urlConnection.disconnect();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return ipList;
                }
            }.start();
        } else {
            ClientLogger.infoLog(MainThread.class, "Gateway thread skipped.");
        }

        // serverSocketMain returns when binding fails or when the accept loop ends. It is tried up
        // to 30 times: the first try has no delay, then 1 s doubling to a 60 s cap. After the last
        // try, the running flag is cleared, which also stops the gateway loops.
        int retryDelay = 1000;
        int retryCount = 0;
        int retryLimit = 30;

        while (retryCount < retryLimit && _isRunning) {
            if (retryCount != 0) {
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException ie) {
                }
                retryDelay *= 2;
                if (retryDelay > 60 * 1000) retryDelay = 60 * 1000;
            }
            serverSocketMain();
            retryCount++;
        }

        if (_isRunning) _isRunning = false;
    }

    private void serverSocketMain() {
        // A bind failure on an earlier try shuts the pool down, so a new pool is built before
        // accepting again.
        if (null != mThreadPool && mThreadPool.isShutdown()) {
            mThreadPool = new ThreadPoolExecutor(Prop.THREAD_POOL_SIZE_MIN, Prop.THREAD_POOL_SIZE_MAX, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Prop.THREAD_POOL_QUEUE_SIZE));
        }
        try {
            _ss = new ServerSocket();
            // Address reuse is set before bind, which lets a retry rebind port 8060 while old
            // connections still linger in TIME_WAIT.
            _ss.setReuseAddress(true);
            _ss.bind(new java.net.InetSocketAddress(SERVER_PORT));

            while (_isRunning) {
                try {
                    Socket s = _ss.accept();
                    if (null != mThreadPool) {
                        try {
                            mThreadPool.execute(new HttpWorker(s, _jerryApplicationInfo, this));
                        } catch (RejectedExecutionException e) {
                            try {
                                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
                                bw.write(HTTP_STATUS_503_SERVICE_UNAVAILABLE);
                                bw.flush();
                                s.close();
                            } catch (IOException e1) {
                                // ignore
                            }
                        }
                    } else {
                        new Thread(new HttpWorker(s, _jerryApplicationInfo, this)).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // shutdown threadpool
            if (null != mThreadPool) {
                mThreadPool.shutdown();
            }
        } finally {
            if (_ss != null) {
                try {
                    _ss.close();
                } catch (IOException e2) {
                }
                _ss = null;
            }
        }
    }

    public boolean isRunning() {
        return _isRunning;
    }

    /**
     * The flag is cleared before the socket is closed, so the accept loop sees it when accept
     * throws. The gateway selector loop notices within one SELECT_TIMEOUT.
     */
    public void stopThread() {
        if (_isRunning) {
            _isRunning = false;
            try {
                if (_ss != null) {
                    _ss.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * URIs with this prefix go to a dynamically loaded servlet. All other URIs are looked up under
     * LOCAL_STATIC_RES_ROOT in the app assets.
     */
    static final String SERVLET_PREFIX = "/servlet/";

    static final String LOCAL_STATIC_RES_ROOT = "html/";
    static final String LOCAL_SERVLET_ASSET_ROOT = "servlet/";
    static final String PATH_DELIMITER = "/";

    private static final String SERVICE_RUNNING = "1";
    private static final String SERVICE_STOPPED = "0";

    /**
     * Handles one request per socket and then closes the socket. The socket's output is wrapped
     * three ways: a char writer for headers and text, a buffered byte stream for binary bodies,
     * and the raw stream for servlets. Because the writer and byte stream buffer separately, the
     * writer must be flushed before any bytes go through _bos.
     */
    public static class HttpWorker implements Runnable {
        private Socket _s;
        private BufferedReader _br;
        private BufferedWriter _wr;
        private BufferedOutputStream _bos;
        private OutputStream _os;
        private JerryApplicationInfo _jerryApplicationInfo;
        private Context _applicationContext;
        private MainThread _t;

        HttpWorker(Socket s, JerryApplicationInfo jerryApplicationInfo, MainThread t) throws IOException {
            _s = s;
            _br = new BufferedReader(new InputStreamReader(s.getInputStream()));
            _wr = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
            _bos = new BufferedOutputStream(s.getOutputStream());
            _os = s.getOutputStream();
            _jerryApplicationInfo = jerryApplicationInfo;
            _applicationContext = _jerryApplicationInfo.getContext();
            _t = t;
        }

        /**
         * Matches on a lower-cased extension, so "/img/Logo.PNG" gives image/png. Unknown
         * extensions fall back to text/plain, which also makes the static path stream the file as
         * text.
         */
        private static String _mimeType(String fn) {
            String s = fn.toLowerCase();
            return
                    s.endsWith(".html") || s.endsWith(".htm") ? "text/html; charset=UTF-8" :
                            s.endsWith(".js") ? "text/javascript; charset=UTF-8" :
                                    s.endsWith(".css") ? "text/css; charset=UTF-8" :
                                            s.endsWith(".jpg") || s.endsWith(".jpeg") ? "image/jpeg" :
                                                    s.endsWith(".gif") ? "image/gif" :
                                                            s.endsWith(".png") ? "image/png" :
                                                                    s.endsWith(".ttf") ? "font/ttf" :
                                                                            s.endsWith(".apk") ? "application/vnd.android.package-archive" :
                                                                                    "text/plain";
        }

        /**
         * BufferedWriter.newLine uses the platform line separator, which is "\n" on Android.
         */
        private void _writeLine(String s) throws IOException {
            _wr.write(s);
            _wr.newLine();
        }

        /**
         * Tokens split on any character in delim. A token with no '=' becomes a key with an empty
         * value. A token splits at its first '=', so "a=b=c" gives a → "b=c". Names and values are
         * trimmed, then URL-decoded, so '+' becomes a space. A repeated name keeps its last value.
         */
        private void _parseParams(String s, String delim, Map<String, String> params) {
            if (s == null || "".equals(s))
                return;

            StringTokenizer tkn = new StringTokenizer(s, delim);
            while (tkn.hasMoreElements()) {
                String l = tkn.nextToken();
                int idx = l.indexOf("=");
                try {
                    if (idx < 0) { // not key-value pair --> just put url decoded value
                        params.put(URLDecoder.decode(l, "UTF-8"), "");
                    } else {    // key-value pair --> put url decoded key-value pair
                        String name = l.substring(0, idx).trim();
                        String value = l.substring(idx + 1).trim();
                        name = URLDecoder.decode(name, "UTF-8");
                        value = URLDecoder.decode(value, "UTF-8");
                        params.put(name, value);
                    }
                } catch (UnsupportedEncodingException e) {
                    // ignore
                }
            }
        }

        /**
         * Like _parseParams, except tokens with no '=' are dropped and repeated names are kept as
         * separate cookies, in order.
         */
        private void _parseCookies(String s, String delim, List<Cookie> cookies) {
            if (s == null || "".equals(s))
                return;

            StringTokenizer tkn = new StringTokenizer(s, delim);
            while (tkn.hasMoreElements()) {
                String l = tkn.nextToken();
                int idx = l.indexOf("=");
                if (idx >= 0) {
                    try {
                        String name = l.substring(0, idx).trim();
                        String value = l.substring(idx + 1).trim();
                        name = URLDecoder.decode(name, "UTF-8");
                        value = URLDecoder.decode(value, "UTF-8");
                        Cookie c = new Cookie(name, value);
                        cookies.add(c);
                    } catch (UnsupportedEncodingException e) {
                        // ignore
                    }

                }
            }
        }


        /**
         * Normalises webPath segments. "." and empty segments are dropped, ".." removes the
         * previous segment, and a ".." with nothing left to remove returns null. For example,
         * localPath "html/" and webPath "/a/./b/../c.js" give [a, c.js], so the result is
         * "html/a/c.js". When fnb is passed, the result is "html/a" and "c.js" is appended to fnb.
         */
        private String _pathMapper(String localPath, String webPath, StringBuffer fnb) {
            StringTokenizer tkn = new StringTokenizer(webPath, "/");
            ArrayList<String> ar = new ArrayList<String>();
            while (tkn.hasMoreElements()) {
                String l = tkn.nextToken();
                if (".".equals(l)) {
                    continue;
                } else if ("..".equals(l)) {
                    if (ar.size() != 0) {
                        try {
                            ar.remove(ar.size() - 1);
                        } catch (IndexOutOfBoundsException e) {
                            // ignore
                        }
                    } else {
                        // reject ".." that goes above the root level
                        return null;
                    }
                } else {
                    ar.add(l);
                }
            }
            StringBuffer sb = new StringBuffer(localPath);
            if (fnb == null) {
                for (int i = 0; i < ar.size(); i++) {
                    if (i != 0)
                        sb.append("/");
                    sb.append(ar.get(i));
                }
            } else {
                for (int i = 0; i < ar.size() - 1; i++) {
                    if (i != 0)
                        sb.append("/");
                    sb.append(ar.get(i));
                }
                fnb.append(ar.size() > 0 ? ar.get(ar.size() - 1) : "");
            }
            return sb.toString();
        }

        /**
         * Only GET and POST are served; any other method gets a 400. Servlet URIs must have
         * exactly two segments after the prefix: the dex name and the class simple name. For
         * example, "/servlet/foo/Bar" loads class Bar from dex foo. A trailing slash still works,
         * because split drops trailing empty strings.
         */
        private void _processRequest(String method, String uri, Map<String, String> hdrs, Map<String, String> params, List<Cookie> cookies, String jsonBody)
                throws IOException {
            if ("POST".equals(method) || "GET".equals(method)) {
                if (uri.startsWith(SERVLET_PREFIX)) {
                    JerryHttpServlet svl = null;
                    String remainedUri = uri.substring(SERVLET_PREFIX.length());
                    String[] servletPath = remainedUri.split(PATH_DELIMITER);
                    if (servletPath.length == 2) {
                        String dexName = servletPath[0];
                        String servletName = servletPath[1];
                        Object obj = CachedClassLoader.getInstance().createInstance(_applicationContext, dexName, "com.skt.jerry.servlet", servletName);
                        if (obj != null && obj instanceof JerryHttpServlet) {
                            svl = (JerryHttpServlet) obj;
                        }
                    }
                    if (svl == null) {
                        LogUtil.printError("Cannot find servlet: " + remainedUri);
                        _writeLine(HTTP_STATUS_404_NOT_FOUND);
                    } else {
                        try {
                            // The servlet writes its whole response, status line included,
                            // straight to the raw socket stream through resp.
                            JerryHttpServletResponse resp = new JerryHttpServletResponse(_os);
                            svl.service(_jerryApplicationInfo,
                                    new JerryHttpServletRequest(_jerryApplicationInfo, method, uri, hdrs, params, cookies, jsonBody),
                                    resp);
                            resp.close();
                        } catch (Exception e) {
                            e.printStackTrace();

                            // The 500 status and the stack trace go through _wr, and run() flushes
                            // them after doit returns.
                            _writeLine(HTTP_STATUS_500_INTERNAL_SERVER_ERROR);

                            PrintWriter pw = new PrintWriter(_wr);
                            e.printStackTrace(pw);
                        }
                    }
                } else {
                    // The URI, minus its leading slash, is appended to "html/". The MIME type
                    // decides below whether the body is streamed as text or as bytes.
                    String localPath = LOCAL_STATIC_RES_ROOT + uri.substring(1);
                    String mimeType = _mimeType(uri);
                    try {
                        // Surrounding quotes are stripped from If-None-Match before it is
                        // compared, so "\"abc\"" becomes abc. Only an exact match with the cached
                        // ETag gives a 304 with no body.
                        String rawRequestEtag = hdrs.get("If-None-Match");
                        if (rawRequestEtag != null && rawRequestEtag.startsWith("\"") && rawRequestEtag.endsWith("\"")) {
                            rawRequestEtag = rawRequestEtag.substring(1, rawRequestEtag.length() - 1);
                        }
                        String cachedEtag = CachedEtagMgr.getInstance().getEtag(_applicationContext, localPath);
                        if (rawRequestEtag == null || !rawRequestEtag.equals(cachedEtag)) {
                            // openFd throws for assets that are stored compressed in the package.
                            // That IOException lands in the echo branch below.
                            AssetFileDescriptor fd = _applicationContext.getAssets().openFd(localPath);
                            try {
                            _writeLine("HTTP/1.1 200 OK");
                            _writeLine("Connection: close");
                            _writeLine("Server: Jerry");
                            // The length comes from the asset descriptor, which is the stored byte
                            // count of the file.
                            _writeLine("Content-Length: " + fd.getLength());
                            _writeLine("Content-Type: " + mimeType);
                            _writeLine("Etag: \"" + cachedEtag + "\"");
                            _writeLine("Cache-Control: max-age=" + Prop.CACHE_CONTROL_MAX_AGE); // cache for 1 day: 86400sec
                            _writeLine("");
                            // Headers are pushed out before the body starts, because a binary body
                            // goes through the separate _bos buffer and would otherwise reach the
                            // socket ahead of them.
                            _wr.flush();
                            BufferedInputStream bis;
                            if (mimeType.startsWith("text")) {
                                // Text is decoded as UTF-8 and written through _wr, whose
                                // remaining output run() flushes.
                                BufferedReader br = new BufferedReader(new InputStreamReader(fd.createInputStream(), "UTF-8"));
                                char[] cbuf = new char[IO_BUFFER_SIZE];
                                int len;
                                while ((len = br.read(cbuf)) >= 0) {
                                    _wr.write(cbuf, 0, len);
                                }
                                br.close();
                            } else {
                                // Binary assets are reopened as a plain stream and flushed at once
                                // through the byte stream.
                                bis = new BufferedInputStream(_applicationContext.getAssets().open(localPath));
                                byte[] buf = new byte[IO_BUFFER_SIZE];
                                int len;
                                while ((len = bis.read(buf, 0, IO_BUFFER_SIZE)) > 0) {
                                    _bos.write(buf, 0, len);
                                }
                                _bos.flush();
                                bis.close();
                            }
                            } finally {
                                fd.close();
                            }
                        } else {
                            _writeLine("HTTP/1.1 304 Not Modified");
                            _writeLine("Connection: close");
                            _writeLine("");
                        }
                    } catch (IOException e) {
                        LogUtil.printError("File I/O Exception: " + localPath + " - " + e.getMessage());

                        // Debug response that echoes the request
                        _writeLine("HTTP/1.0 200 OK");
                        _writeLine("Connection: close");
                        _writeLine("Content-Type: text/plain");
                        _writeLine("");
                        _writeLine("******************************************");
                        _writeLine("** Jerry is still alive!!!");
                        _writeLine("******************************************");
                        _writeLine("");
                        _writeLine("Request-method : " + method);
                        _writeLine("Request-Uri : " + uri);
                        _writeLine("HEADERS ----------------------------");
                        for (String n : hdrs.keySet()) {
                            _writeLine(n + "  :  " + hdrs.get(n));
                        }
                        _writeLine("PARAMS ----------------------------");
                        for (String n : params.keySet()) {
                            _writeLine(n + "  :  " + params.get(n));
                        }
                        _writeLine("COOKIES ----------------------------");
                        for (Cookie c : cookies) {
                            _writeLine(c.getName() + "  :  " + c.getValue() + ";");
                        }
                    }
                }
            } else {
                // The reply is the canned 400 response followed by one line naming the method.
                _writeLine(HTTP_STATUS_400_BAD_REQUEST);
                _writeLine("Request Method ["+method+"] is Not Supported ");
            }
        }

        /**
         * The request line must have exactly three space-separated tokens, or ProtocolError is
         * thrown. If the stream ends before a request line arrives, nothing is written. Headers
         * are read until a blank line and go into a case-insensitive TreeMap, so "content-length"
         * also matches; a repeated header keeps its last value. The blank line sets off body
         * reading, query parsing, aliasing and dispatch, in that order.
         */
        public void doit() throws ProtocolError, IOException {
            String line;

            Map<String, String> hdrs = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            Map<String, String> params = new HashMap<String, String>();
            List<Cookie> cookies = new ArrayList<Cookie>();
            String jsonBody = null;
            if ((line = _br.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line, " ");
                if (st.countTokens() != 3) {
                    throw new ProtocolError("Invalid Request line [" + line + "]");
                }
                String method = st.nextToken();
                String requestUri = st.nextToken();
                st.nextToken(); // HTTP version
                while (true) {
                    line = _br.readLine();
                    if ("".equals((line))) {
                        // process request
                        String cl = hdrs.get("Content-Length");
                        if (cl != null) {
                            try {
                                int contentLength = Integer.parseInt(cl);
                                // ProtocolException is an IOException, so it is not caught by the
                                // NumberFormatException handler below. It leaves doit and the
                                // socket is closed with no response.
                                if (contentLength > MAX_CONTENT_LENGTH) {
                                    throw new ProtocolException("Content-Length too large (" + cl + ")");
                                }
                                char[] buf = new char[contentLength];
                                int stored = 0;
                                int readByte = 0;
                                int tryRead;
                                String currentRead = null;
                                // Content-Length counts UTF-8 bytes, the reader yields chars
                                while (readByte < contentLength) {
                                    tryRead = contentLength - stored;
                                    stored += _br.read(buf, stored, tryRead);
                                    currentRead = new String(buf, 0, stored);
                                    readByte = currentRead.getBytes("UTF-8").length;
                                }
                                // Bodies are always consumed, but only POST bodies are used.
                                // Form-encoded bodies go into params, and any other body is kept
                                // raw as jsonBody.
                                if ("POST".equals(method)) {
                                    String contentType;
                                    if ((contentType = hdrs.get("Content-Type")) != null &&
                                            contentType.contains("application/x-www-form-urlencoded")) {
                                        _parseParams(currentRead, "&", params);
                                    } else if ((contentType = hdrs.get("Content-Type")) != null &&
                                            contentType.contains("application/json")) {
                                        jsonBody = currentRead;
                                    } else {
                                        jsonBody = currentRead;
                                    }
                                }
                            } catch (NumberFormatException e) {
                                throw new ProtocolError("Invalid Header line [Content-Length:" + cl + "]");
                            }
                        }
                        // Query parameters are parsed after the body, so a query value overwrites
                        // a form value with the same name. Since idx must be greater than 0, a URI
                        // that starts with '?' keeps its '?'.
                        int idx = requestUri.indexOf("?");
                        if (idx > 0) {
                            _parseParams(requestUri.substring(idx + 1), "&", params);
                            requestUri = requestUri.substring(0, idx);
                        }
                        requestUri = changeUriIfNeeded(requestUri);
                        _parseCookies(hdrs.get("Cookie"), ";", cookies);
                        _processRequest(method, requestUri, hdrs, params, cookies, jsonBody);
                        break;
                    }
                    // Each header line splits at its first colon, so "Host: a:8060" keeps ":8060"
                    // in the value.
                    int idx = line.indexOf(":");
                    if (idx < 0) {
                        throw new ProtocolError("Invalid Header line [" + line + "]");
                    }
                    String name = line.substring(0, idx).trim();
                    String value = line.substring(idx + 1).trim();
                    hdrs.put(name, value);
                }
            }
        }

        /**
         * Applies at most one alias. Keys are tried in HashMap order and the first key found
         * anywhere in the URI replaces its last occurrence, so with several matching keys the
         * winner is unspecified. For example, the alias /app/main.js → /app/main.{lv}.js turns
         * "/x/app/main.js" into "/x/app/main.{lv}.js". The {lv} and {latestVersion} placeholders
         * are resolved against html/ only when an alias matched.
         */
        private String changeUriIfNeeded(String srcUri) {
            String resultUri = srcUri;
            if (mAliasMap != null) {
                StringBuilder changedUri = new StringBuilder(srcUri);
                boolean uriChanged = false;
                for (String key : mAliasMap.keySet()) {
                    int lastIndex = srcUri.lastIndexOf(key);
                    if (lastIndex >= 0) {
                        changedUri.replace(lastIndex, lastIndex + key.length(), mAliasMap.get(key));
                        uriChanged = true;
                        break;
                    }
                }
                if (uriChanged) {
                    resultUri = changedUri.toString();
                    if (resultUri.contains("{lv}") || resultUri.contains("{latestVersion}")) {
                        resultUri = FileUtils.getLatestVersion(_applicationContext, resultUri, LOCAL_STATIC_RES_ROOT);
                    }
                }
            }
            return resultUri;
        }

        /**
         * Every exception, ProtocolError included, is printed and swallowed. _wr is flushed only
         * when doit completes, and the socket is always closed.
         */
        @Override
        public void run() {
            try {
                try {
                    doit();
                    _wr.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    _s.close();
                } catch (IOException e) {
                }
            }
        }

        /**
         * Checked exception for a malformed request line or header line. run() catches it like any
         * other exception, so the client gets no status line.
         */
        private static final class ProtocolError extends Exception {
            private static final long serialVersionUID = -5353117401056096528L;

            ProtocolError(String msg) {
                super(msg);
            }
        }
    }

    /**
     * Canned responses with "\n" line endings and an HTTP/1.0 status line; each ends its headers
     * with a blank line. The 503 response also carries a short text body.
     */
    private static final String HTTP_STATUS_400_BAD_REQUEST = "HTTP/1.0 400 Bad Request\nConnection: close\nContent-Type: text/plain\n\n";
    private static final String HTTP_STATUS_404_NOT_FOUND = "HTTP/1.0 404 Not Found\nConnection: close\nContent-Type: text/plain\n\n";
    private static final String HTTP_STATUS_500_INTERNAL_SERVER_ERROR = "HTTP/1.0 500 Internal Server Error\nConnection: close\nContent-Type: text/plain\n\n";
    private static final String HTTP_STATUS_503_SERVICE_UNAVAILABLE = "HTTP/1.0 503 Service Unavailable\nConnection: close\nContent-Type: text/plain\n\n" + "Server is too busy";
    private static final String REQUEST_LOG = "JerryRequestLog";
}
