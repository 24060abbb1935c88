package com.dravalor.jpos.printer;

import android.graphics.Bitmap;

import com.dravalor.jpos.image.ImageLoader;
import com.dravalor.jpos.image.MobileImageConverter;
import com.dravalor.jpos.request.RequestQueue;
import com.dravalor.port.PortMediator;
import com.dravalor.port.android.DeviceConnection;
import com.dravalor.port.android.USBPortConnection;
import com.dravalor.port.android.WiFiPortConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 ZPLPrinter provides a convenient way of sending ZPL II commands to the printer.
 Using this class requires familiarity with printer command programming using ZPL II.
*/
public class ZPLPrinter {
	/**
	 * Used when no charset is given. Only text, barcode, image-header and direct commands use the
	 * charset; the other commands encode with the platform default.
	 */
	private static final String defaultCharset = "ISO-8859-1";
	
	private String charset;
	RequestQueue requestQueue;
	/**
	 * True between startPage and endPage. The setting commands wrap themselves in their own
	 * ^XA/^XZ only while it is false.
	 */
	protected boolean startXA;
	private DeviceConnection connection;

	public ZPLPrinter ()
	{
		this(defaultCharset);
	}
	public ZPLPrinter (String charSet)
	{
		charset = charSet;
		// Without a connection, requests go to the shared RequestQueue instance.
		requestQueue = RequestQueue.getInstance();
	}
	public ZPLPrinter (DeviceConnection connection)
	{
		this(defaultCharset,connection);
	}
	public ZPLPrinter (String charset, DeviceConnection connection)
	{
		this.charset=charset;		
		// Requests go to the connection's own queue, so connection must not be null.
		requestQueue=connection.getQueue();
		this.connection = connection;
	}
	/**
	 * With no connection this reads from the PortMediator stream. Only WiFi and USB connections
	 * are read; any other connection type returns -1.
	 */
	protected int readByteData(byte[] buffer) throws IOException,InterruptedException
	{
		int read = -1;
		if (connection == null) {
			InputStream is = PortMediator.getInstance().getIs();
			read = is.read(buffer);
		}
		else {
			if (connection instanceof WiFiPortConnection) {
				read = connection.readData(buffer);
			}
			else if (connection instanceof USBPortConnection) {
				read = connection.readData(buffer);
			}
		}
		return read;
	}
	/**
	 * Signals to the printer that the start of a new page is being printed.
	 */
	public void startPage() {
		//^XA
		String startPg = "^XA";
		requestQueue.addRequest(startPg.getBytes());
		// Later setting commands are then sent inside this page instead of as separate formats.
		startXA = true;
	}
	/**
	 * Uses its parameter 'quantity' to set the number of times a given printer label image prints.
	 * @param quantity
	 */
	public void endPage(int quantity) {
		// Pause and replicates default to 0 and override to "N", so quantity 3 sends "^PQ3,0,0,N".
		endPage(quantity, 0,0,"N");
	}
	/**
	 * Sets the number of labels printed per serial number and increments the amount if it is part of a serial number.
	 * @param q quantity
	 * @param p -> pause
	 * @param r -> replicates
	 * @param o -> overridePause
	 */
	public void endPage(int q, int p, int r,String o) {
		String pq = "^PQ"+q+","+p+","+r+","+o;
		String xz = "^XZ";

		// ^PQ is queued before ^XZ so it applies to the page being closed. Clearing the flag makes
		// later settings self-wrapping again.
		requestQueue.addRequest(pq.getBytes());
		requestQueue.addRequest(xz.getBytes());
		startXA = false;
	}
	/**
	 * This sub-allows the changing of system variables that might affect a text or graphic field.
	 * @param speed S: 2~6 (inch per second)
	 */
	public void setSpeed(String speed)
	{
		String pr = "^PR"+speed;

		// Outside a page the command is sent as its own ^XA...^XZ format. Inside one it joins the
		// open page.
		if (!startXA)
			requestQueue.addRequest("^XA".getBytes());
		requestQueue.addRequest(pr.getBytes());
		if (!startXA)
			requestQueue.addRequest("^XZ".getBytes());
	}
	public void setDarkness(String darkness)
	{
		// This ~ command is wrapped the same way as the ^ commands.
		String sd = "~SD"+darkness;
		if (!startXA)
			requestQueue.addRequest("^XA".getBytes());
		requestQueue.addRequest(sd.getBytes());
		if (!startXA)
			requestQueue.addRequest("^XZ".getBytes());
	}
	/**
	 * Describes the orientation, print method, label width and label length
	 * not specified are defaulted to the last active value.
	 * @param orientation (N : Normal, I : Inverted)
	 * @param mTrack (Y: Yes, N: No, C: Continuous)
	 * @param width (B: Width)
	 * @param height (L: Height)
	 */
	public void setupPrinter(char orientation, char mTrack, int width, int height)
	{
		String po = "^PO"+orientation;
		String mn = "^MN"+mTrack;
		String pw = "^PW"+width;
		String ll = "^LL"+height;
		
		if (!startXA)
			requestQueue.addRequest("^XA".getBytes());
		// All four are sent as one request. For example 'N','Y',400,300 gives
		// "^PON^MNY^PW400^LL300".
		requestQueue.addRequest((po+mn+pw+ll).getBytes());
		if (!startXA)
			requestQueue.addRequest("^XZ".getBytes());
	}
	/**
	 * Specifies the starting position for the print
	 * @param deviceFont specifies font file and style of Device Font
	 * @param orientation (N : Normal, R : Rotated 90°, I: Inverted, B: Bottom Up) 
	 * @param height specifies height of a single character in the Device Font
	 * @param width specifies width of a single character in the Device Font
	 * @param x specifies distance from left edge
	 * @param y specifies distance down from top edge
	 * @param data specifies the data string that is to be printed
	 * @param format specifies format for day/month info
	 * @param increment specifies increment/decrement for day/month info
	 * @throws UnsupportedEncodingException
	 */
	public void printTextFormat(char deviceFont, char orientation, int height,  int width, int x, int y, String data, String format, String increment) throws UnsupportedEncodingException
	{
		String FO = "^FO"+x+","+y;
		// For example font '0', orientation 'N', height 30, width 30 gives "^A0N,30,30".
		String A = "^A"+deviceFont+orientation+","+height+","+width;
		String FDFS = "^FD"+data;

		// ^SF is added only when both format and increment are non-null. Otherwise the field ends
		// right after the data.
		if(format!=null&&increment!=null)
			FDFS+="^SF"+format+","+increment;

		FDFS+="^FS";
		// The three requests are queued in this order, so the field origin and font precede the
		// data.
		requestQueue.addRequest(FO.getBytes(charset));
		requestQueue.addRequest(A.getBytes(charset));
		requestQueue.addRequest(FDFS.getBytes(charset));

	}
	public void printText(char deviceFont, char orientation, int height,  int width, int x, int y, String data) throws UnsupportedEncodingException
	{
		printTextFormat(deviceFont,orientation, height, width, x, y, data, null, null);
	}
	/**
	 * Specifies the width of the narrow bar, the ratio of wide bar to narrow bar, and bar code height.
	 * @param barcodeProp
	 */
	public void setBarcodeField(ArrayList<String> barcodeProp)
	{
		StringBuffer sb = new StringBuffer("^BY");

		// A null or empty list queues nothing. ["2","3.0","50"] gives "^BY2,3.0,50".
		if (barcodeProp == null)
			return;

		Iterator<String> iter = barcodeProp.iterator();
		if (iter.hasNext()) {
			sb.append(iter.next());
		} else {
			return;
		}

		while (iter.hasNext()) {

			sb.append(',');
			sb.append(iter.next());
		}

		requestQueue.addRequest(sb.toString().getBytes());
	}
	/**
	 * This command prints a bar code of the specified type at the specified location.
	 * @param barcodeType specifies bar code type to be printed
	 * @param barcodeProp specifies additional bar code parameters
	 * @param x specifies distance from left edge
	 * @param y specifies distance down from top of label
	 * @param data specifies the data string that is to be printed
	 * @throws UnsupportedEncodingException
	 */
	public void printBarcode(String barcodeType, ArrayList<String> barcodeProp, int x, int y,String data) throws UnsupportedEncodingException
	{
		StringBuffer sb = new StringBuffer();

		sb.append("^FO"+x+","+y);
		sb.append(barcodeType);
		// A null list sends the type with no parameters.
		if(barcodeProp!=null){
			Iterator<String> iter = barcodeProp.iterator();
			if (iter.hasNext()) {
				sb.append(iter.next());
			} else {
				// An empty, non-null list returns without queuing anything, unlike null.
				return;
			}
			while (iter.hasNext()) {
				sb.append(',');
				sb.append(iter.next());
			}
		}

		sb.append("^FD");
		sb.append(data);
		sb.append("^FS");

		// The whole field, from origin to ^FS, goes as one request.
		requestQueue.addRequest(sb.toString().getBytes(charset));
	}
	public void printImage(String filename, int x, int y) throws IOException
	{
		String fo = "^FO"+x+","+y;

		ImageLoader imageLoader = new ImageLoader();
		MobileImageConverter converter = new MobileImageConverter();

		int[][] tpix = imageLoader.imageLoad(filename);

		// Padded bytes per row times the row count. An 8x16 array gives 16. An image with no rows
		// throws at tpix[0].
		int byteWidth = converter.getByteWidth(tpix.length);
		int byteCount = byteWidth*tpix[0].length;
 		byte[] img = converter.convertBitImage(tpix, imageLoader.getThresHoldValue());

		// Total and field byte counts are the same value. With byteCount 16 and byteWidth 2 this
		// gives "^GFB,16,16,2,".
		String gf = "^GFB,"+byteCount+","+byteCount+","+byteWidth+",";

		requestQueue.addRequest(fo.getBytes(charset));
		requestQueue.addRequest(gf.getBytes(charset));
		// The image bytes follow the header as raw binary, without charset encoding.
		requestQueue.addRequest(img);
	}
	/**
	 * Bitmap object is converted into slice image and it print it.
	 * @param bitmap bitmap to print
	 * @param x x-position of bitmap
	 * @param y y-position of bitmap
	 */
	public void printImage(Bitmap bitmap, int x, int y) throws IOException
 	{
		String fo = "^FO"+x+","+y;

		ImageLoader imageLoader = new ImageLoader();
		MobileImageConverter mConverter = new MobileImageConverter();

		int[][] img = imageLoader.getByteArray(bitmap);


		// Same count as the file variant: an 8x16 array gives 16 bytes, and an empty bitmap array
		// throws at img[0].
		int byteWidth = mConverter.getByteWidth(img.length);
		int byteCount = byteWidth*img[0].length;
		byte[] bimg = mConverter.convertBitImage(img, imageLoader.getThresHoldValue());

		String gf = "^GFB,"+byteCount+","+byteCount+","+byteWidth+",";

		requestQueue.addRequest(fo.getBytes(charset));
		requestQueue.addRequest(gf.getBytes(charset));
		requestQueue.addRequest(bimg);
	}
	/**
	 * Commands the printer to draw a diagonal line from the starting point,
	 * of the specified width and height, thickness, and color, in the direction specified.
	 * @param x The position of the starting point relative to the left edge.
	 * @param y The position of the starting point relative to the top edge
	 * @param width W for the diagonal line.
	 * @param height H  for the diagonal line.
	 * @param thickness T, the thickness of the diagonal line
	 * @param lineColor The color of the line
	 * @param direction Determines whether the line is drawn from the lower-left
	 * 	corner to the upper-right corner (R),
	 * 	or the upper-left corner to the lower-right corner (L).
	 */
	public void printDiagonalLine(int x, int y, int width, int height, int thickness, char lineColor, char direction)
	{
		String diagonalLine = "^GD"+width+","+height+","+thickness+","+lineColor+","+direction;

		// The origin and the shape are queued as separate requests, both in the platform default
		// encoding.
		requestQueue.addRequest(("^FO"+x+","+y).getBytes());
		requestQueue.addRequest(diagonalLine.getBytes());
	}
	/**
	 * Commands the printer to draw a circle at the specified origin,
	 * @param x the starting point of circle’s top left corner relative to the left edge
	 * @param y the starting point of  circle’s top left corner  relative to the top alignment
	 * @param diameter the diameter of circle
	 * @param thickness the outline thickness
	 * @param lineColor the color of the line
	 */
	public void printCircle(int x, int y, int diameter, int thickness, char lineColor)
	{
		String circle = "^GC"+diameter+","+thickness+","+lineColor;

		requestQueue.addRequest(("^FO"+x+","+y).getBytes());
		requestQueue.addRequest(circle.getBytes());
	}
	/**
	 * Commands the printer to draw an ellipse at the specified origin, with the specified diameters and thicknesses
	 * 
	 * @param x the starting point of circle’s top left corner relative to the left edge
	 * @param y the starting point of circle’s top left corner relative to the top alignment
	 * @param width W, width of the ellipse
	 * @param height H, height of the ellipse
	 * @param thickness T, outline thickness
	 * @param lineColor the color of the line, B: Black W: White
	 */
	public void printEllipse(int x, int y, int width, int height,int thickness, char lineColor)
	{
		String ellipse = "^GE"+width+","+height+","+thickness+","+lineColor;
		requestQueue.addRequest(("^FO"+x+","+y).getBytes());
		requestQueue.addRequest(ellipse.getBytes());
	}
	/**
	 * Commands the printer to draw a box and/or line at the specified origin and with the specified dimensions, thickness, color, and degree of corner rounding
	 * @param x the starting point of circle’s top left corner relative to the left edge
	 * @param y the starting point of circle’s top left corner relative to the top alignment
	 * @param width W, box or line width
	 * @param height H, box or line height
	 * @param thickness T, the outline thickness in dots, B: Black, W: White
	 * @param lineColor the color of the line.
	 * @param rounding Degree of corner rounding. A value of 0 results in right-angled corners.
	 * 				Higher values result in wider rounding of corners. The range of acceptable values is 0 - 8
	 */
	public void printRectangle(int x, int y, int width, int height, int thickness, char lineColor, int rounding)
	{
		String rectangle = "^GB"+width+","+height+","+thickness+","+lineColor+","+rounding;

		requestQueue.addRequest(("^FO"+x+","+y).getBytes());
		requestQueue.addRequest(rectangle.getBytes());
	}
	/**
	 * Prints a PDF417 two dimensional bar code.
	 * @param orientation(N: Normal, R: Rotated, I: Inverted,B: Bottom-Up)
	 * @param security(0-8) 0: No value, 1-8: Error Detection & Correction
	 * @param numOfColumn(1-30)
	 * @param numOfRow(3-90 and H:Height  in dots)
	 * @param truncate(Y: Yes, N: No(default))
	 * @param data(up to 3072 alphanumeric characters)
	 * @throws UnsupportedEncodingException 
	 */
	public void printPDF417(int x, int y, char orientation, int security, int numOfColumn, int numOfRow, char truncate, String data) throws UnsupportedEncodingException
	{
		ArrayList<String> barProp = new ArrayList<String>();

		barProp.add(new Character(orientation).toString());
		// The empty entry keeps the parameter positions, so security lands third: 'N',5,10,20,'N'
		// gives "^B7N,,5,10,20,N".
		barProp.add("");
		barProp.add(Integer.toString(security));
		barProp.add(Integer.toString(numOfColumn));
		barProp.add(Integer.toString(numOfRow));
		barProp.add(new Character(truncate).toString());
		
		printBarcode("^B7",barProp,x,y,data);
	}
	/**
	 * Prints a Code 2D bar code.
	 * @param x
	 * @param y
	 * @param model Model: 1 – Original and 2 – (Default and recommended) : Enhanced
	 * @param magfactor (1-10), Size (in dots) of the individual "modules" within the bar code.
	 * 					The default magfactor value when Model 2 is selected is 2.
	 * @param ECL (Error Correction level)	A: Quality 0
	 * 							B: Quality 1
	 * 							C: Quality 2
	 * 							D: Quality 3
	 * 							E: Quality 4
	 * 							F: Quality 5(default)
	 * 							G: Quality 6
	 * 							H: Quality 7
	 * 							I: Quality 8
	 * @param data Data string("A" to "Z" and "0" to "9")
	 * @throws UnsupportedEncodingException
	 */
	public void printQRCode(int x, int y, int model, int magfactor, char ECL, String data) throws UnsupportedEncodingException
	{
		ArrayList<String> barProp = new ArrayList<String>();
		// For example model 2, magfactor 5, 'F' gives "^BQN,2,5,F".
		barProp.add("N"); // fixed orientation
		barProp.add(Integer.toString(model));
		barProp.add(Integer.toString(magfactor));
		barProp.add(new Character(ECL).toString());
		printBarcode("^BQ",barProp,x,y,data);
	}
	/**
	 * Prints a Data Matrix® 2-D bar code.
	 * @param x
	 * @param y
	 * @param orientation N: Normal, R: Rotated, I: Inverted, B: Bottom-Up
	 * @param quality Quality: 0-200 (Set “0” to use default symbol quality. Default if omitted.)
	 * 					ECC 000 through ECC 200 If 6 or 8 is not a factor of M, truncated codewords result.
	 *  				NOTE: Larger M values increase horizontal and vertical size of the symbol
	 *  				when using ECC 000-140. ECC 200 symbol size is fixed by
	 *  				the height and width parameters M and N.
	 * @param columns Number of columns for ECC 200 Data Matrix
	 * 					9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35, 37, 39, 41, 43, 45, 47,
	 * 					49, 51, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 73, 75, 77, 79, 81, 83, 85,
	 * 					87, 89, 91, 93, 95, 97, 99, 101, 103, 105, 107, 109, 111, 113, 115, 117, 119,
	 * 					121, 123, 125, 127, 129, 131, 133, 135, 137, 139, 141, 143, 145
	 * @param rows Number of rows for ECC 200 Data Matrix
	 * 					9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35, 37, 39, 41, 43, 45, 47,
	 * 					49, 51, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 73, 75, 77, 79, 81, 83, 85,
	 * 					87, 89, 91, 93, 95, 97, 99, 101, 103, 105, 107, 109, 111, 113, 115, 117, 119,
	 * 					121, 123, 125, 127, 129, 131, 133, 135, 137, 139, 141, 143, 145
	 * @param data
	 * @throws UnsupportedEncodingException
	 */
	public void printDataMatrix(int x, int y, char orientation, int quality, int columns, int rows, String data)throws UnsupportedEncodingException
	{
		ArrayList<String> barProp = new ArrayList<String>();

		barProp.add(new Character(orientation).toString());
		// The empty entry keeps quality third: 'N',200,20,20 gives "^BXN,,200,20,20".
		barProp.add("");
		barProp.add(Integer.toString(quality));
		barProp.add(Integer.toString(columns));
		barProp.add(Integer.toString(rows));
		printBarcode("^BX",barProp,x,y,data);
	}
	
	public void directCommand(String command) throws UnsupportedEncodingException {
		// The command is sent verbatim with no ^XA/^XZ wrapping, whatever startXA is.
		requestQueue.addRequest(command.getBytes(charset));
	}

}
