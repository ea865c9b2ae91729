/*
 * Builds a vertical screen with Save and Cancel buttons, a "Signature" label and a
 * SignatureCapture pad, and blocks the activity's back button while it is shown. Cancel clears the
 * pad and calls the delegate's cancel. Save works only once something has been drawn: it stamps
 * the pad with a name made from the user and the time, stores a JPEG of it as base64 in the
 * BatchImages table, writes the same JPEG to the image folder and calls complete with the name and
 * file path.
 */
package com.calvovio.ui.screen;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceLabel;
import com.calvovio.ui.components.SignatureCapture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kobjects.base64.Base64;

public class PlexiceSignature extends LinearLayout{
	
	@SuppressWarnings("unused")
	private Context mContext;
	private PlexiceSignatureDelegate delegate;
	private BaseForm baseForm;
	
	private PlexiceLabel plexiceLabel1;
	private Button btnSave;
	private Button btnClear;
	private String userName;
	private TextView txSignature;
	private String LOG_TAG="PlexiceSignature";
	
	public String response;
	public String imageName=null;
	
	public interface PlexiceSignatureDelegate {
		void cancel();
		void complete(String imgName,String path);		
	}
	
	public  SignatureCapture _signature;

	PlexiceButton btn = null;
	
	/**
	 * The back button is blocked first and released only by the button handlers. The buttons and
	 * label are added before the pad, so they sit above it in this vertical layout.
	 */
	public PlexiceSignature(Context context, PlexiceSignatureDelegate delegateEx, String userNameEX, BaseForm baseForm) {
		super(context);
		mContext= context;
		AppData.getInstance().mainActivity.disableBackButtonPressed= true;
        this.delegate=delegateEx;
        this.baseForm = baseForm;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.white_color));
        userName=userNameEX;
		InitializeComponent();

		try {

			// The pad size depends on the view width: 220x120 when the width is 240 or less,
			// otherwise 460x250.
			_signature = new SignatureCapture(mContext,480,800);
			if(getWidth()<=240)
			{
				_signature.Height=120;
				_signature.Width = 220;
			}
			else
			{
				_signature.Height= 250;
				_signature.Width =460;
			}
			addView(_signature);
		} catch (Exception e) {
		}
		// Listeners are wired last, after _signature is assigned, because both handlers
		// dereference it.
		getActionForm();
	}

	
	@SuppressWarnings("deprecation")
	private void InitializeComponent()
	{
		btnSave = new Button(mContext);
		addView(btnSave);
		btnSave.setText("Save");
		
		btnClear=new Button(mContext);
		addView(btnClear);
		btnClear.setText("Cancel");
		
		
		txSignature = new TextView(mContext);
		txSignature.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txSignature.setTextColor(getResources().getColor(R.color.black_color));
        addView(txSignature);
		txSignature.setText("Signature \n");
	}
	private void getActionForm()
	{
		btnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_signature.Clear();
				// The drawn flag is reset along with the pad, so a later Save is refused until new
				// strokes are made.
				_signature.check_signature_drawn =false;
				AppData.getInstance().mainActivity.disableBackButtonPressed= false;	
				
				if ( delegate != null) 
					delegate.cancel();				
				
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_signature.check_signature_drawn)
					{
					try {
							// The name is the trimmed user name, an underscore and fourteen digits
							// of local time to the second, so user "ann " gives "ann_" plus
							// yyyyMMddHHmmss. Two saves by the same user within one second produce
							// the same name.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
							
							String currentDateandTime = sdf.format(new Date());
							
							imageName=userName.trim()+"_"+currentDateandTime;
					
							int _size = _signature.SignatureBits().length;
							ByteArrayOutputStream f = new ByteArrayOutputStream(_size );
							f.write( _signature.SignatureBits() );
							int size = f.size();
							
							String imgLoc = Define.getLocationOfImageFolder()+imageName+".jpg";
							File theDir = new File(Define.getLocationOfImageFolder());
							// The name is drawn onto the pad before the drawing cache is built, so
							// the stamp becomes part of the captured bitmap.
							_signature.drawSignDateTime(imageName);
							_signature.buildDrawingCache();
							Bitmap bmap    = _signature.getDrawingCache();
							ContentValues values = new ContentValues();
		    				values.put("filename",imageName);
		    				values.put("path",imgLoc);

		    				ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    				// Quality-90 JPEG bytes are stored as a base64 string in the snap
		    				// value, next to filename and path.
		    				bmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);	    			

		    				values.put("snap",Base64.encode(stream.toByteArray()));
		    				AppData.getInstance().dbHelper.insert("BatchImages", values);	    			
							 	    		 
		    	    		// The database row is inserted before the folder is created and the
		    	    		// file written. A failed file write is caught on its own, so the row
		    	    		// stays and complete is still called.
		    	    		if (!theDir.exists())
		    	    			theDir.mkdir();
		    	    		
		    	    		try{
		    	    			FileOutputStream out = new FileOutputStream(imgLoc);
		    	    		
			    	    		bmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			    	    		
			    	    		out.flush();
			    	    		out.close();
		    	    		} catch(Exception ex){}
		    	    		
		    	    		
		    				if(delegate!=null)
		    					delegate.complete(imageName,imgLoc);
							 
							}catch(Exception e)
							{
								return;
							}
							finally 
							{
								// Runs on success and on any exception, so the back button is
								// restored whenever Save ran on a drawn signature. An empty pad
								// only shows the toast and leaves the back button blocked.
								AppData.getInstance().mainActivity.disableBackButtonPressed= false;
							}
					}
					else
					{	
						Toast.makeText(getContext(), "Please complete signature", Toast.LENGTH_LONG).show();
					}
			}
		});
		
	}
	public String getImageName()
	{
		return imageName;
	}
	/**
	 * Passes null so the activity shows no menu while this screen is up.
	 */
	public void setMenuForActivity()
	{
		AppData.getInstance().mainActivity.setMenu(null);
	}
	/**
	 * These constructors set no delegate, buttons or pad; getActionForm never runs, so only the
	 * base LinearLayout exists.
	 */
	public PlexiceSignature(Context context) {
        super(context);
        mContext = context;
    }
    public PlexiceSignature(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

}
