/*
 * Shows a "please wait" dialog in one of two modes chosen by the static DEFAULT flag. When it is
 * true, a separate standard ProgressDialog is created and kept in loading. When it is false, this
 * dialog shows the layout_loading view itself, and a background thread animates three dot images.
 * The thread sends a message to handler every 100 ms, and handler redraws the dots on the thread
 * that built the dialog, according to iTagRun. dismiss closes whichever dialog is showing, and in
 * custom mode it also ends the animation loop. setLoadingStatus needs an earlier show call in the
 * same mode, because before that both loading and textViewMessage are null.
 */
package com.calvovio.ui.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;

public class PopupLoadingbar extends ProgressDialog{

	private int iTagRun = 0;
	private Handler handler;
	private Thread imageThread;
	/**
	 * Read by the animation thread and written by dismiss, hence volatile. True means keep
	 * animating.
	 */
	private volatile boolean stopped = true;
	private ProgressDialog loading;
	private Activity activity;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;
	/**
	 * Static, so it applies to every instance. Changing it between a show call and
	 * setLoadingStatus or dismiss makes them act on the other mode's objects.
	 */
	public static boolean DEFAULT = true;
	private TextView textViewMessage;

	public PopupLoadingbar(Activity activity){
		super(activity);
		this.activity  = activity;
		// A Handler built with no Looper binds to the current thread's looper, so this constructor
		// must run on a thread that has one, such as the UI thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
					if(imageOne != null && imageTwo != null && imageThree != null){
					// iTagRun picks the highlighted dot: 0 gives loading_2 to the first image, 1
					// to the second and 2 to the third.
					switch (iTagRun) {
						case 0:
							imageOne.setImageResource(R.drawable.loading_2);
							imageTwo.setImageResource(R.drawable.loading_1);
							imageThree.setImageResource(R.drawable.loading_1);
							break;
						case 1:
							imageOne.setImageResource(R.drawable.loading_1);
							imageTwo.setImageResource(R.drawable.loading_2);
							imageThree.setImageResource(R.drawable.loading_1);
							break;
						case 2:
							imageOne.setImageResource(R.drawable.loading_1);
							imageTwo.setImageResource(R.drawable.loading_1);
							imageThree.setImageResource(R.drawable.loading_2);
							break;
					default:
						break;
					}
				}
				super.handleMessage(msg);
			}
		};	
	}
	
	public void ShowDialog(){
			String message = activity.getResources().getString(R.string.please_wait);
		if(DEFAULT )
		{
			 loading = ProgressDialog.show(activity, null, message);
		}
		else
		{
		     
		     LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     View v = inflater.inflate(R.layout.layout_loading, null);
		     // requestWindowFeature may only be called before content is added. A null decor view
		     // means the window has not been set up yet, so repeat shows skip the call.
		     if (this.getWindow().peekDecorView() == null)
		     this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     this.setContentView(v);
		     this.getWindow().setBackgroundDrawableResource(R.color.transparent);
		     this.show();
		     imageOne     	= (ImageView) v.findViewById(R.id.idLoading_1);
			 imageTwo 		= (ImageView) v.findViewById(R.id.idLoading_2);
			 imageThree		= (ImageView) v.findViewById(R.id.idLoading_3);
			 textViewMessage = (TextView)v.findViewById(R.id.idTextViewMessage);
			 startAnimation();
		}
	}

        /**
         * Posts the same work as ShowDialog through runOnUiThread, so it can be called from a
         * background thread. Standard mode uses the given activity, while custom mode still shows
         * this dialog, which was built with the constructor's activity.
         */
        public void ShowDialogOnLogin(final Activity activity){

			activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String message = activity.getResources().getString(R.string.please_wait);
							if(DEFAULT )
							{
								 loading = ProgressDialog.show(activity, null, message);
							}
							else
							{
								 LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								 View v = inflater.inflate(R.layout.layout_loading, null);
								 if (PopupLoadingbar.this.getWindow().peekDecorView() == null)
								 PopupLoadingbar.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
								 PopupLoadingbar.this.setContentView(v);
								 PopupLoadingbar.this.getWindow().setBackgroundDrawableResource(R.color.transparent);
								 PopupLoadingbar.this.show();
								 imageOne     	= (ImageView) v.findViewById(R.id.idLoading_1);
								 imageTwo 		= (ImageView) v.findViewById(R.id.idLoading_2);
								 imageThree		= (ImageView) v.findViewById(R.id.idLoading_3);
								 textViewMessage = (TextView)v.findViewById(R.id.idTextViewMessage);
								 startAnimation();
							}
					}
				});
		     
	}
	
	public void ShowDialogWithMessage(String msgString){
		if(DEFAULT ){
			loading = ProgressDialog.show(activity, null, msgString);
		}
		else{
			 
			 LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View v = inflater.inflate(R.layout.layout_loading, null);
			 if (this.getWindow().peekDecorView() == null)
			 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 this.setContentView(v);
			 this.getWindow().setBackgroundDrawableResource(R.color.transparent);
			 this.show();
			 imageOne     	= (ImageView) v.findViewById(R.id.idLoading_1);
			 imageTwo 		= (ImageView) v.findViewById(R.id.idLoading_2);
			 imageThree		= (ImageView) v.findViewById(R.id.idLoading_3);
			 textViewMessage = (TextView)v.findViewById(R.id.idTextViewMessage);
			 startAnimation();
		}
	}
	
	public void setLoadingStatus(String status){
		if(DEFAULT ){
			// Throws NullPointerException if no standard-mode show has run yet.
			loading.setMessage(status);
	     }
		else{
			textViewMessage.setText(status);
		}
	}
	
	private void startAnimation(){
		imageThread = new Thread(new Runnable() {	
			@Override
			public void run() {
				// cycles the highlighted dot every 100ms until dismissed
				while (stopped) {
					try {
						Thread.sleep(100);
						// The handler is copied to a local because dismiss can set the field to
						// null between the null check and the send.
						Handler h = handler;
						if(h != null)
						h.sendEmptyMessage(0);
						// The counter runs 0, 1, 2, then wraps from 2 back to 0, so the highlight
						// steps through the three dots in turn.
						if (iTagRun < 2) {
							iTagRun++;
						}else {
							iTagRun = 0;
						}
					} catch (InterruptedException e) {
					}
				}		
			}
		});
		imageThread.start();
	}
	
	
	@Override
	public void dismiss() {
		// If the standard dialog is showing, only that one is closed and the animation state is
		// left as it is. Otherwise this dialog is closed, the loop flag is cleared and the handler
		// is dropped, so the thread stops sending.
		if(loading != null && loading.isShowing()){
			loading.dismiss();
		}
		else{
			super.dismiss();
		stopped = false;
		handler = null;
		imageThread = null;
	}}
	

}
