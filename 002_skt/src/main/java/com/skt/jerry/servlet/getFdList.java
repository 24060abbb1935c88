/*
 * Lists the open file descriptors of the current process by reading its /proc/<pid>/fd directory,
 * writing one line per descriptor to the response. The directory walk is posted through a Handler
 * to the main looper's thread. Meanwhile the request thread waits on a CountDownLatch for at most
 * three seconds. The runnable writes into the same PrintWriter the request thread obtained and
 * counts the latch down when it finishes.
 */
package com.skt.jerry.servlet;

import android.os.Handler;

import com.skt.jerry.assist.C;
import com.skt.jerryservlet.JerryApplicationInfo;
import com.skt.jerryservlet.JerryHttpServlet;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class getFdList extends JerryHttpServlet {
	/**
	 * Overrides service directly, so the writer is taken from the response here. It is final so
	 * the anonymous runnable can capture it.
	 */
	public void service(JerryApplicationInfo jerryApplicationInfo, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		C.printLog("Entering servlet...");
		
		final PrintWriter out  = resp.getWriter();

		final CountDownLatch doneSignal = new CountDownLatch(1);
		
		final Runnable runnable = new Runnable() {
            @Override
            public void run() {
        		C.printLog("Run on UI thread...");
        		
            	ArrayList<String> fdList = getFileDescriptorList();
                
                if (fdList != null) {
    	    		C.printLog("fd size : " + fdList.size());

                    for (int i = 0; i < fdList.size(); i++) {
                    	String line = fdList.get(i);
                    	
                        out.println(line);

                        C.printLog("[" + i + "] Writing line : " + line);
                    }
                }
                
                // Counted down after every line is printed, whether or not any list was found,
                // which releases the waiting request thread.
                doneSignal.countDown();
            }
        };
        
        Handler mUiHandler = new Handler(jerryApplicationInfo.getContext().getMainLooper());
        mUiHandler.post(runnable);
        
        try {
			// If three seconds pass first, await returns false and the servlet finishes anyway.
			// Only an exception from the wait, such as an interruption, is written to the output.
			doneSignal.await(3000, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			out.println("Exception : " + e.getMessage());
		}

		C.printLog("Servlet finished.");
	}
	
	/**
	 * Builds one string per entry of the process fd directory. It returns an empty list when the
	 * directory cannot be listed, and the entries gathered so far if resolving a path throws.
	 */
	private ArrayList<String> getFileDescriptorList(){
		String pid = String.valueOf(android.os.Process.myPid());
		
		C.printLog("pid: " + pid);
		
		File f = new File("/proc/" + pid + "/fd");
		
		ArrayList<String> rv = new ArrayList<String>();
		
		File[] files = f.listFiles();
		
		if (files == null)
			C.printLog("file is null");
		else {
			try {
				StringBuilder sb = new StringBuilder();
			    for (File file : files) {
			    	C.printLog("file: " + file.getName());
			    	
			    	// Buffer for reading the symbolic link.
			    	sb.setLength(0);
			    	// The canonical path follows the descriptor's symbolic link, so it differs
			    	// from the absolute path for a link. For example, entry 2 pointing to
			    	// /dev/null is added as "2->/dev/null".
			    	String file_sl = file.getCanonicalPath();
			    	
			    	String dflag = (file.isDirectory()) ? "/" : "";
			    	
			    	// Not symbolic link.
				    if (file_sl.equals(file.getAbsolutePath())){
				    	// /dev/null(/)
				    	sb.append(file_sl).append(dflag);
				    	rv.add(sb.toString());
				    }else{
				    	rv.add(file.getName() + "->"+ file_sl);
				    	// 2->/dev/null(/)  
				    	sb.append(file.getName()).append(dflag).append("->").append(file_sl).append(dflag);
				    }
			    }
			} catch (IOException e) {
				C.printLog("exception: " + e.getMessage());
				e.printStackTrace();
			}
		
		}

	    return rv;
	}
}
