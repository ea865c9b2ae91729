/*
 * An ImageView that records finger strokes and draws them, keeping two parallel records. arrPoint
 * is a flat list of points that onDraw joins with line segments, with (-1,-1) points separating
 * strokes. _lines holds one Point array per finished stroke, and SignatureBits and
 * GetSignatureByteArrayAsString pass it with Width and Height to SignatureData.GetBytes. While a
 * finger is down, a background thread posts the current pointer position to the UI handler every
 * 100 ms, so a finger held still keeps adding points. Clear empties both records.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvovio.R;

import java.util.ArrayList;

public class SignatureCapture extends ImageView {
	private static final String DEBUG_TAG = "SignatureCapture";
	/**
	 * Width and Height are not assigned in this class. They are passed unchanged to
	 * SignatureData.GetBytes.
	 */
	public int Width;
	public int Height;
	private Canvas mCanvas;
	private Context mContext;
	/**
	 * Becomes true on any touch event, even one that draws no segment.
	 */
	public boolean check_signature_drawn = false;
	public String strDateTime;
	public boolean isDrawSign = false;
	private Paint paint;
	private float pointerX;
	private float pointerY;
	Thread paintThread ;
	
	private boolean deleteThreadRunning = false;
	private boolean cancelDeleteThread = false;
	
	private Handler handler = new Handler();
	private ArrayList<Point> _points = new ArrayList<Point>();
	/**
	 * The same Point object is changed on each down and stored as the first element of _points.
	 * The up handler copies the coordinates, so each saved stroke gets its own first point.
	 */
	private Point _lastPoint = new Point(0, 0); 
	private boolean _collectPoints = false;
	private ArrayList<Point[]> _lines = new ArrayList<Point[]>();
	ArrayList<Point> arrPoint;
	
	public SignatureCapture(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * arg1 picks the background: 240 or less gives sign_here, and for example 241 gives
	 * sign_here_large.
	 */
	public SignatureCapture(Context context, int arg1,int arg2) {
		super(context);
		mContext = context;
		
		ViewGroup.LayoutParams  flp;
        
        flp = new ViewGroup.LayoutParams( 
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
            );        
        setLayoutParams( flp );
        if(arg1 <= 240){
			Drawable d = mContext.getResources().getDrawable(R.drawable.sign_here);
			setBackgroundDrawable(d);
		} else {
			Drawable d = mContext.getResources().getDrawable(R.drawable.sign_here_large);
			setBackgroundDrawable(d);
		}
		initView();
	}
	
	public SignatureCapture(Context context, AttributeSet att) {
		super(context, att);
		mContext = context;
		initView();
	}

	private void initView() {
		arrPoint = new ArrayList<Point>();
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(4f);
		paint.setColor(Color.BLACK);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// drawSign and drawArrayPoint draw onto mCanvas, which is only valid during this call, so
		// it is set first.
		mCanvas = canvas;
		drawArrayPoint();
		drawSign();
	}
	
	/**
	 * The date text is drawn at x 10, baseline y 10, and then the flag is reset. The next redraw,
	 * for example after a new point is added, no longer shows it.
	 */
	private void drawSign() {
		if(isDrawSign) {
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setStrokeWidth(2f);
			p.setColor(Color.BLACK);
			
			p.setTextSize(20);
			mCanvas.drawText(strDateTime, 10, 10, p);
			isDrawSign = false;
		}
	}
	
	public void drawSignDateTime(String DateTime) {
		strDateTime = DateTime;
		isDrawSign =true;
		invalidate();	
	}
	
	/**
	 * A segment is drawn only when both ends have positive x and y. For points (5,5), (-1,-1),
	 * (8,8) neither segment is drawn, and a single point draws nothing.
	 */
	private void drawArrayPoint(){
		int iLength = arrPoint.size();
		if (iLength >=  1) {
			for (int ii = 1; ii < iLength; ii++) {
				if (arrPoint.get(ii - 1).x > 0 && arrPoint.get(ii - 1).y > 0 && arrPoint.get(ii).x > 0 && arrPoint.get(ii).y > 0) {
				mCanvas.drawLine(arrPoint.get(ii - 1).x, arrPoint.get(ii - 1).y,
						arrPoint.get(ii).x, arrPoint.get(ii).y, paint);}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		check_signature_drawn = true;
		// ACTION_MOVE has no break and falls into default, so for moves the result of
		// super.onTouchEvent is returned. Down and up return true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A second down arriving before an up does not restart the stroke in progress.
			if (!_collectPoints) {
                _collectPoints = true;
                _lastPoint.x = (int)event.getX();
                _lastPoint.y = (int)event.getY();
                _points.clear();
                _points.add(_lastPoint);
			}
			pointerX = event.getX();
			pointerY = event.getY();
			handleDeleteDown();
			break;
		case MotionEvent.ACTION_UP:
			if (_collectPoints) {
                _collectPoints = false;
                // Each point is copied into a new Point, so later changes to _lastPoint do not
                // alter a stored stroke.
                int pSize = _points.size();
                Point[] points = new Point[pSize];
                for (int i =0; i < pSize; i++) { 
                    Point pt = _points.get(i);
                    points[i] = new Point();
                    points[i].x = pt.x;
                    points[i].y = pt.y;
                }
                _lines.add(points);
                _points.clear();
			}
			// a negative point marks a break between strokes
			pointerX = -1;
			pointerY = -1;
        	AddPointXYToDraw(pointerX, pointerY);
			handleDeleteUp();
			break;
		case MotionEvent.ACTION_MOVE:
			if (_collectPoints) {
                _points.add(new Point((int)event.getX(), (int)event.getY()));
			}
			pointerX = event.getX();
			pointerY = event.getY();
        	AddPointXYToDraw(pointerX, pointerY);
		default :
			handled = super.onTouchEvent(event);
			break;
		}
		return handled;
	}

	private void handleDeleteDown() {
		if (!deleteThreadRunning) {
			startPaintThread();
		}
	}
	
	/**
	 * Each posted Runnable reads pointerX and pointerY when it runs on the UI thread, not when it
	 * was posted. The finally block resets both flags, so the next down can start a new thread. An
	 * interrupt ends the thread through a RuntimeException after that reset.
	 */
	private void startPaintThread() {
		paintThread = new Thread() 
		{
			@Override
			public void run() {
				try {
					deleteThreadRunning = true;
					while (!cancelDeleteThread) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								AddPointXYToDraw(pointerX, pointerY);
							}
						});
						try {
							// repeat every 100ms until the up event sets cancelDeleteThread
							Thread.sleep(100);
						} catch (InterruptedException e) {
							throw new RuntimeException(
									"Could not wait between char delete.", e);
						}
					}
				} finally {
					deleteThreadRunning = false;
					cancelDeleteThread = false;
				}
			}
		};
		paintThread.start();
		
	}

	
	private void handleDeleteUp() {
			cancelDeleteThread = true;
	}
	
	/**
	 * Only arrPoint and _lines are reset. A stroke in progress in _points and the
	 * check_signature_drawn flag stay as they were.
	 */
	public void Clear(){
		arrPoint=null;
		arrPoint=new ArrayList<Point>();
		this._lines.clear();
		invalidate();
	}
	
	public void AddPointXYToDraw(float prePointerX, float prePointerY){
			Point p = new Point();
			// The float-to-int cast truncates toward zero, so 12.9 becomes 12 and the -1 marker
			// stays -1.
			p.x = (int)prePointerX;
			p.y = (int)prePointerY;
			arrPoint.add(p);
			invalidate();
	}
	public void drawXY(float preX, float preY, float pointerX, float pointerY){
		
	}
	
	public byte[] SignatureBits()
	{
		// Encodes only the finished strokes in _lines. Points of a stroke still in progress are
		// left out.
		return SignatureData.GetBytes(Width,Height, _lines);
	}
	/**
	 * Maps each byte to the character of the same value (ISO-8859-1), so the binary ints come
	 * through unchanged. If anything throws, it returns an empty string.
	 */
	public String GetSignatureByteArrayAsString()
	{
		String s = "";
		try
		{
			byte[] bt = SignatureData.GetBytes(Width, Height, _lines);
			s = new String(bt, "ISO-8859-1");
		}
		catch (Exception e) {
		}
		return s;
	}
}
