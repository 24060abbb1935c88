/*
 * Shows a signature pad that records strokes as a list of vertices and draws each one as a line
 * joined to the point before it. Points come either from touch events on the view or from an
 * external sign pad. For the pad, startSign hands a handler to ExternalDeviceManager, and the
 * messages it receives add points, raise listener callbacks or put PIN text in a TextView. clear
 * resets the strokes, and onDraw(Bitmap) renders them into a caller's bitmap.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fendatix.signpad.MsdmSignpad;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.interfaces.ISignPadListener;

import java.util.ArrayList;

public class SignView extends View{
	
	/**
	 * One recorded point; draw is true when a line should join this point to the one stored just
	 * before it, and false when it starts a new stroke.
	 */
	private class Vertex { 
		float x; 
		float y; 
		boolean draw; 
		Vertex(float ax, float ay, boolean ad){ 
			x = ax; 
			y = ay; 
			draw = ad; 
		}; 
	} 
	/**
	 * Ordered stroke points shared by the touch path and the pad handler; onDraw and getLineRect
	 * index it as consecutive pairs.
	 */
	ArrayList<Vertex> m_arVertex;	
	Paint m_PaintPen;
	Paint m_PaintBackground;
	Context m_context;
	
	TextView textView = null;
	
	/**
	 * Each constructor creates this handler with the no-argument Handler constructor, so it is
	 * bound to the looper of the thread that builds the view; startSign and InputKeyPadStart pass
	 * it to the device manager.
	 */
	private Handler m_handler;
	
	/**
	 * Fallback size used by onMeasure when the parent gives no exact size.
	 */
	final int MIN_WIDTH = 128;
	final int MIN_HEIGHT = 64;
	
	Path[][] m_arPath;
	
	
	ISignPadListener m_signlistener = null;
	public void setListener(ISignPadListener listener){
		m_signlistener = listener;
	}
	
	/**
	 * Counts points received from the pad only; touch input does not change it, and clear and init
	 * set it back to 0.
	 */
	int m_index = 0;
	private String m_strPrice = "";
	/**
	 * Makes onSignStart fire once per signing; touch and pad points set it, only MSG_SIGN_REVISE
	 * clears it, and clear leaves it set.
	 */
	private boolean m_bSignDrawStart = false;

	public SignView(Context context) {
		super(context);
		m_context = context;
		
		init();
		// Same message handling as the other constructors; these three leave textView null, so
		// MSG_PIN_INPUT text is not shown.
		m_handler  = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Trace.Debug(">> #### SignView handleMessage") ;
				switch (msg.what) {
				case MsdmSignpad.MSG_SIGN_LOCATION:
					// a point reported by the external sign pad, scaled to view coordinates
					if(!m_bSignDrawStart)
					{
						if(m_signlistener!=null) m_signlistener.onSignStart();
					}
					m_bSignDrawStart = true;
					// The int arguments go through UtilTo.getString and Float.parseFloat before
					// scaling.
					String x = UtilTo.getString(msg.arg1);
					String y = UtilTo.getString(msg.arg2);
					
					Float x_ = Float.parseFloat(x);
					Float y_ = Float.parseFloat(y);
					
					// Example: arg1 = 30 and arg2 = 12 give a vertex at (120, 48).
					x_ = x_*4;
					y_ = y_*4;
					// Only the first pad point after a reset starts a stroke, so every later pad
					// point joins the previous one in a single polyline until clear resets
					// m_index.
					if(m_index==0) m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), false));
					else m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), true));
					m_index++;
					invalidate();
					if(m_signlistener!=null) m_signlistener.onSignIng();
					break;
				case MsdmSignpad.MSG_SIGN_FINISH:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_FINISH") ;
					if(m_signlistener!=null) m_signlistener.onSignOk();
					break;
				case MsdmSignpad.MSG_SIGN_REVISE:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_REVISE") ;
					if(m_signlistener!=null) m_signlistener.onSignCorrection();
					// Clearing the flag lets the next pad point fire onSignStart again.
					m_bSignDrawStart = false;
					break;
				case MsdmSignpad.MSG_PIN_INPUT:
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT") ;
					String pin = (String)msg.obj;
					
					// The PIN is trimmed before display and dropped when no TextView was supplied.
					if(pin != null && textView != null)
					     textView.setText(pin.trim());
					
					break;
				}
			};
		};

	}

	public SignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		init();
		
		m_handler  = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Trace.Debug(">> #### SignView handleMessage") ;
				switch (msg.what) {
				case MsdmSignpad.MSG_SIGN_LOCATION:
					// a point reported by the external sign pad, scaled to view coordinates
					if(!m_bSignDrawStart)
					{
						if(m_signlistener!=null) m_signlistener.onSignStart();
					}
					m_bSignDrawStart = true;
					String x = UtilTo.getString(msg.arg1);
					String y = UtilTo.getString(msg.arg2);
					
					Float x_ = Float.parseFloat(x);
					Float y_ = Float.parseFloat(y);
					
					x_ = x_*4;
					y_ = y_*4;
					if(m_index==0) m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), false));
					else m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), true));
					m_index++;
					invalidate();
					if(m_signlistener!=null) m_signlistener.onSignIng();
					break;
				case MsdmSignpad.MSG_SIGN_FINISH:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_FINISH") ;
					if(m_signlistener!=null) m_signlistener.onSignOk();
					break;
				case MsdmSignpad.MSG_SIGN_REVISE:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_REVISE") ;
					if(m_signlistener!=null) m_signlistener.onSignCorrection();
					m_bSignDrawStart = false;
					break;
				
				case MsdmSignpad.MSG_PIN_INPUT:
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT") ;
					String pin = (String)msg.obj;
					
					if(pin != null && textView != null)
					     textView.setText(pin.trim());
					
					break;
				}
			};
			};

	}

	public SignView(Context context, AttributeSet attrs, int defSytel) {
		super(context, attrs, defSytel);
		m_context = context;
		init();
		m_handler  = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Trace.Debug(">> #### SignView handleMessage") ;
				switch (msg.what) {
				case MsdmSignpad.MSG_SIGN_LOCATION:
					// a point reported by the external sign pad, scaled to view coordinates
					if(!m_bSignDrawStart)
					{
						if(m_signlistener!=null) m_signlistener.onSignStart();
					}
					m_bSignDrawStart = true;
					String x = UtilTo.getString(msg.arg1);
					String y = UtilTo.getString(msg.arg2);
					
					Float x_ = Float.parseFloat(x);
					Float y_ = Float.parseFloat(y);
					
					x_ = x_*4;
					y_ = y_*4;
					if(m_index==0) m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), false));
					else m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), true));
					m_index++;
					invalidate();
					if(m_signlistener!=null) m_signlistener.onSignIng();
					break;
				case MsdmSignpad.MSG_SIGN_FINISH:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_FINISH") ;
					if(m_signlistener!=null) m_signlistener.onSignOk();
					break;
				case MsdmSignpad.MSG_SIGN_REVISE:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_REVISE") ;
					if(m_signlistener!=null) m_signlistener.onSignCorrection();
					m_bSignDrawStart = false;
					break;
				
				case MsdmSignpad.MSG_PIN_INPUT:
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT") ;
					String pin = (String)msg.obj;
					
					if(pin != null && textView != null)
					     textView.setText(pin.trim());
					
					break;
				}
			};
		};
	}
	
	/**
	 * The only constructor that sets textView, so it is the only one that can show PIN input.
	 */
	public SignView(Context context, TextView tv) {
		super(context);
		m_context = context;
		textView = tv;
		init();
		m_handler  = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Trace.Debug(">> #### SignView handleMessage") ;
				switch (msg.what) {
				case MsdmSignpad.MSG_SIGN_LOCATION:
					// a point reported by the external sign pad, scaled to view coordinates
					if(!m_bSignDrawStart)
					{
						if(m_signlistener!=null) m_signlistener.onSignStart();
					}
					m_bSignDrawStart = true;
					String x = UtilTo.getString(msg.arg1);
					String y = UtilTo.getString(msg.arg2);
					
					Float x_ = Float.parseFloat(x);
					Float y_ = Float.parseFloat(y);
					
					x_ = x_*4;
					y_ = y_*4;
					if(m_index==0) m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), false));
					else m_arVertex.add(new Vertex(x_.floatValue(), y_.floatValue(), true));
					m_index++;
					invalidate();
					if(m_signlistener!=null) m_signlistener.onSignIng();
					break;
				case MsdmSignpad.MSG_SIGN_FINISH:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_FINISH") ;
					if(m_signlistener!=null) m_signlistener.onSignOk();
					break;
				case MsdmSignpad.MSG_SIGN_REVISE:
					Trace.Debug(">> case MsdmSignpad.MSG_SIGN_REVISE") ;
					if(m_signlistener!=null) m_signlistener.onSignCorrection();
					m_bSignDrawStart = false;
					break;
				case MsdmSignpad.MSG_PIN_INPUT:
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT") ;
					String pin = (String)msg.obj;
					
					if(pin != null && textView != null)
					     textView.setText(pin.trim());
					
					break;
				}
			};
		};
	}
	
	/**
	 * Builds a 3-pixel black pen with round joins and caps, and a white background paint.
	 */
	private void init(){
		m_index = 0;
		// The list is reused if it already exists, so no stale points survive.
		if(m_arVertex == null) m_arVertex = new ArrayList<Vertex>();
		else m_arVertex.clear();
		
		m_PaintPen = new Paint();
		m_PaintPen.setColor(Color.BLACK);
		m_PaintPen.setStrokeWidth(3);
		m_PaintPen.setAntiAlias(true);
		m_PaintPen.setStyle(Paint.Style.STROKE);
		m_PaintPen.setStrokeJoin(Paint.Join.ROUND);
		m_PaintPen.setStrokeCap(Paint.Cap.ROUND);
		
		m_PaintBackground = new Paint();
		m_PaintBackground.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The clip bounds let segments outside the area being redrawn be skipped.
		Rect clip = canvas.getClipBounds();
		canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), m_PaintBackground);

		for(int i=0; i<m_arVertex.size(); i++) {
			// Only points with draw set are connected, so i is at least 1 whenever getLineRect(i)
			// and get(i-1) run.
			if(m_arVertex.get(i).draw)  {
				if(Rect.intersects(clip, getLineRect(i)))
				{
					canvas.drawLine(m_arVertex.get(i-1).x, m_arVertex.get(i-1).y, 
								m_arVertex.get(i).x , m_arVertex.get(i).y, m_PaintPen);
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each axis is worked out the same way. AT_MOST keeps the smaller of the limit and the
		// minimum (AT_MOST 500 gives 128 wide), EXACTLY takes the given size, and UNSPECIFIED
		// keeps the minimum.
		int w = MIN_WIDTH;
		int wm = MeasureSpec.getMode(widthMeasureSpec);
		int ws = MeasureSpec.getSize(widthMeasureSpec);
		
		switch(wm) {
		case MeasureSpec.AT_MOST:
			w = Math.min(ws, w);
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.EXACTLY:
			w = ws;
			break;
		}
		
		int h = MIN_HEIGHT;
		int hm = MeasureSpec.getMode(heightMeasureSpec);
		int hs = MeasureSpec.getSize(heightMeasureSpec);
		switch(hm) {
		case MeasureSpec.AT_MOST:
			h = Math.min(hs, h);
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.EXACTLY:
			h = hs;
			break;
		}
		
		setMeasuredDimension(w, h);
	}
	
	/**
	 * Removes all points and redraws a blank pad; listener state and the start flag are left
	 * unchanged.
	 */
	public void clear(){
		m_index = 0;
		if(m_arVertex!=null) m_arVertex.clear();
		invalidate();
		
	}
	
	/**
	 * The bitmap takes the view's current width and height. Before layout these are 0, and
	 * Bitmap.createBitmap throws on a zero size.
	 */
	public Bitmap getSign(){
		Bitmap bmpSign = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
	
		return bmpSign;
	}
	
	/**
	 * Runs the normal drawing code on a canvas backed by the given bitmap, painting the background
	 * and strokes into it.
	 */
	public void onDraw(Bitmap bmpSign){
		Canvas canvas = new Canvas(bmpSign);
		this.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		
		// Every touch event, whatever its action, marks the signing as started.
		if(!m_bSignDrawStart)
		{
			if(m_signlistener!=null) m_signlistener.onSignStart();
		}
		m_bSignDrawStart = true;
		
		// DOWN starts a new stroke and MOVE extends it. Other actions, such as UP, return false
		// and add no point.
		if(event.getAction()==MotionEvent.ACTION_DOWN)	{
			m_arVertex.add(new Vertex(event.getX(), event.getY(), false));
			ret = true;
		}	else if(event.getAction()==MotionEvent.ACTION_MOVE) {
			m_arVertex.add(new Vertex(event.getX(), event.getY(), true));
			invalidate();
			ret = true;
		}
		return ret;
	}
	
	public int getPenColor(){
		return m_PaintPen.getColor();
	}
	
	public int getBackgroundColor(){
		return m_PaintBackground.getColor();
	}
	
	/**
	 * Returns the integer bounding box of the segment ending at idx, padded so that the 3-pixel
	 * round-capped stroke still falls inside it; idx must be at least 1.
	 */
	private Rect getLineRect(int idx) {
		Rect rect = new Rect();
		
		Vertex prev = m_arVertex.get(idx-1);
		Vertex now = m_arVertex.get(idx);
		
		// Example: prev (10, 20) and now (40, 5) give the rect (8, 3, 43, 23).
		rect.set((int)Math.min(now.x, prev.x)-2,
				(int)Math.min(now.y, prev.y)-2,
				(int)Math.max(now.x, prev.x)+3,
				(int)Math.max(now.y, prev.y)+3
				);
		
		return rect;
	}
	
	/**
	 * True as soon as any point exists, so a single tap with no movement counts as a signature.
	 */
	public boolean isDrawSign()
	{
		Trace.Debug("++ SignView.isDrawSign() m_arVertex.size() = " + m_arVertex.size() );
		if(m_arVertex.size()>0)
		{
			return true;
		}
		
		return false;
	}
	
	
	public void setPenColor(int _color){
		m_PaintPen.setColor(_color);
		invalidate();
	}
	
	/**
	 * Changes the paint that onDraw fills with, not the View's own background.
	 */
	@Override
	public void setBackgroundColor(int _color){
		m_PaintBackground.setColor(_color);
		invalidate();
	}
	
	public void setPrice(String strPrice)
	{
		m_strPrice = strPrice;
	}
	
	/**
	 * Sends the price set with setPrice to the device manager; pad events then come back through
	 * m_handler.
	 */
	public void startSign()
	{
		ExternalDeviceManager.getInstance(m_context).startSign(m_strPrice, m_handler);
	}
	
	
	
	public void endSign()
	{
		Trace.Debug("++ SignView.endSign()");
		ExternalDeviceManager.getInstance(m_context).endSign();
	}
	
	
	/**
	 * Makes the same device call as startSign, but passes an empty string instead of m_strPrice.
	 */
	public void InputKeyPadStart()
	{
		Trace.Debug("++ SignView.InputKeyPadStart()");
		ExternalDeviceManager.getInstance(m_context).startSign("", m_handler);
	}
	

}
