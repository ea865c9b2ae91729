/*
 * Shows store status data either as a WebView or as a list of key/value rows, chosen by the type
 * passed to setupRecyclerView. onCreateView binds the views, takes the initial attribute and value
 * lists from a new SMStoreCVScreen and calls setupRecyclerView with an empty type, so list mode is
 * shown first. The inner adapter reads two outer values: the static st, which picks the row layout
 * and the value text, and llHeader, which it hides on every bind. AppWebViewClients toggles the
 * progress bar around page loads in both web modes.
 */
package com.calvovio.smart.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.define.Define;
import com.calvovio.smart.data.model.SMStoreCV;
import com.calvovio.smart.ui.screens.SMStoreCVScreen;

import java.io.File;
import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class SMFragmentStoreStatus extends Fragment {

    private static final String TAG = "StoreStatusFragment";
    private View rootView;

    private RecyclerView.LayoutManager mLayoutManager;

    public RecyclerView rvStorestatus;
    private ProgressBar progressBar;
    private ArrayList<SMStoreCV> storeData;
    private String taskName;

    private TextView tv_headerkey,tv_headervalue,tv_headerresponse,tv_headerstatus;
    private LinearLayout llHeader;

    /**
     * Attribute names and their values, matched by index; setupRecyclerView replaces both with the
     * lists it is given.
     */
    private ArrayList<String> Attribute1 = new ArrayList<String>();
    private ArrayList<String> Val1 = new ArrayList<String>();
    public WebView webview_compontent;

    public SMStoreCVScreen sv;
    String title = "",userid="";
    public static int level = 0;
    /**
     * Static and shared by all instances. st must be set before the adapter creates rows, since
     * onCreateViewHolder and onBindViewHolder call equalsIgnoreCase on it.
     */
    public static String st;

    public static SMFragmentStoreStatus newInstance(String page) {
        SMFragmentStoreStatus fragment = new SMFragmentStoreStatus();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The Page string is put after setArguments, which still works because the fragment keeps
        // the same Bundle object; onCreateView reads it into title.
        args.putString("Page", page);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_storestatus, container, false);

        rvStorestatus = (RecyclerView) rootView.findViewById(R.id.rv_storestatus);
        webview_compontent = (WebView) rootView.findViewById(R.id.webview_compontent);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);



        llHeader = (LinearLayout) rootView.findViewById(R.id.ll_headers);
        tv_headerkey = (TextView) rootView.findViewById(R.id.tv_headerkey);
        tv_headervalue = (TextView) rootView.findViewById(R.id.tv_headervalue);
        tv_headerresponse = (TextView) rootView.findViewById(R.id.tv_headerresponse);
        tv_headerstatus = (TextView) rootView.findViewById(R.id.tv_headerstatus);


        // The screen object supplies the initial lists. An empty type sends setupRecyclerView to
        // its list branch, which shows the rows or hides the list when there are no attributes.
        sv = new SMStoreCVScreen();
        Attribute1 = sv.Attribute1;
        Val1 = sv.Val1;
        setupRecyclerView("","",Attribute1,Val1);
        // getArguments is non-null here only when the fragment was built through newInstance or
        // given arguments some other way.
        title = getArguments().getString("Page");

        return rootView;
    }

    /**
     * Type is compared case-insensitively, and a null type falls through to list mode.
     */
    public void setupRecyclerView(String type, String fileName, ArrayList<String> attr, ArrayList<String> val) {

        llHeader.setVisibility(View.GONE);
        if (type != null && type.equalsIgnoreCase("Json")) {
            webview_compontent.setVisibility(View.VISIBLE);
            rvStorestatus.setVisibility(View.GONE);
            // For fileName store1 this looks for store1.html in the download folder, creating the
            // folder first if it is missing. When the file is absent the WebView is shown but
            // nothing is loaded.
            String s = fileName + ".html";
            File objPath = new File(Define.getLocationOfDLPdfFolder());
            if (!objPath.exists()) {
                objPath.mkdirs();
            }
            File file = new File(objPath, s);
            if (file.exists()) {
                // JavaScript, zoom, DOM storage and wide viewport are enabled so the saved page
                // renders fitted to the screen; AppWebViewClients hides progressBar when loading
                // finishes.
                webview_compontent.setWebViewClient(new AppWebViewClients(progressBar));
                webview_compontent.getSettings().setJavaScriptEnabled(true);
                webview_compontent.getSettings().setBuiltInZoomControls(true);
                webview_compontent.getSettings().setDatabaseEnabled(true);
                webview_compontent.getSettings().setDomStorageEnabled(true);
                webview_compontent.getSettings().setAppCacheEnabled(true);
                webview_compontent.getSettings().setUseWideViewPort(true);
                webview_compontent.getSettings().setLoadWithOverviewMode(true);
                webview_compontent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webview_compontent.setScrollbarFadingEnabled(false);

                webview_compontent.loadUrl("file:///" + file.getPath());
            }


        }
        else if (type!= null && type.equalsIgnoreCase("powerbi")) {
            webview_compontent.setVisibility(View.VISIBLE);
            rvStorestatus.setVisibility(View.GONE);
            webview_compontent.setWebViewClient(new AppWebViewClients(progressBar));
            webview_compontent.getSettings().setJavaScriptEnabled(true);
            webview_compontent.getSettings().setBuiltInZoomControls(true);
            webview_compontent.getSettings().setDatabaseEnabled(true);
            webview_compontent.getSettings().setDomStorageEnabled(true);
            webview_compontent.getSettings().setAppCacheEnabled(true);
            // Cached content is used when present, with the network as fallback.
            webview_compontent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview_compontent.getSettings().setUseWideViewPort(true);
            webview_compontent.getSettings().setLoadWithOverviewMode(true);
            webview_compontent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webview_compontent.setScrollbarFadingEnabled(false);

            // The URL is the first element of val, so val must hold at least one entry in this
            // mode.
            webview_compontent.loadUrl(val.get(0));
        }

        else {
            webview_compontent.setVisibility(View.GONE);

            // A new adapter is built on every call in list mode. The progress bar is hidden only
            // in this branch, because in the web modes AppWebViewClients handles it.
            Attribute1 = attr;
            Val1 = val;

            if (Attribute1!= null && Attribute1.size() > 0) {
                rvStorestatus.setVisibility(View.VISIBLE);
                mLayoutManager = new LinearLayoutManager(getActivity());
                rvStorestatus.setLayoutManager(mLayoutManager);
                storeStatusAdapter = new StoreStatusAdapter(getContext(), Attribute1, Val1,getActivity().getSupportFragmentManager(),mLayoutManager);
                rvStorestatus.setAdapter(storeStatusAdapter);
                storeStatusAdapter.notifyDataSetChanged();
            } else {
                rvStorestatus.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }

    }

    StoreStatusAdapter storeStatusAdapter;



    /**
     * Binds attribute keys and values by position. Its count follows the attribute list, so extra
     * values are ignored, and onBindViewHolder catches missing values.
     */
    class StoreStatusAdapter extends RecyclerView.Adapter<StoreStatusAdapter.MyViewHolder> {
        private static final String TAG = "StoreStatusAdapter";
        private Context mContext;
        private ArrayList<String> _object;
        private ArrayList<String> _objectVals;

        FragmentManager fm;
        RecyclerView.LayoutManager mLayoutManager;


        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tvKey, tvValue;
            public LinearLayout llView;



            public MyViewHolder(View v) {
                super(v);

                tvKey = (TextView) v.findViewById(R.id.tv_key);
                tvValue = (TextView) v.findViewById(R.id.tv_value);
                llView = (LinearLayout) v.findViewById(R.id.ll_view);

            }
        }

        public StoreStatusAdapter(
                Context mContext,
                ArrayList<String> lstAttrs,
                ArrayList<String> lstVals,FragmentManager fm,
                RecyclerView.LayoutManager mLayoutManager) {
            this.mContext = mContext;
            this._object = lstAttrs;
            this._objectVals = lstVals;
            this.fm = fm;
            this.mLayoutManager = mLayoutManager;

        }

        /**
         * Notifies observers before returning the same attribute list the adapter holds.
         */
        public ArrayList<String> getData() {
            notifyDataSetChanged();
            return _object;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            View v = null;
            // Two-column layout for st equal to 2Col, Report, UNAVAILABLE or GapReport in any
            // letter case; any other st gets the one-column layout.
            if(st.equalsIgnoreCase("2Col")||st.equalsIgnoreCase("Report") || st.equalsIgnoreCase("UNAVAILABLE")||st.equalsIgnoreCase("GapReport")) {
                v = inflater.inflate(R.layout.storestatus_dataadapter, parent, false);
            }else {
                v = inflater.inflate(R.layout.storestatus_data_one_col, parent, false);
            }
            return new MyViewHolder(v);
        }


        @Override
        public int getItemViewType(int position) {

            // Using the position as view type gives every row its own type, so holders are never
            // reused across positions.
            return position;
        }


        @Override
        public int getItemCount() {
            return _object.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            llHeader.setVisibility(View.GONE);
            // A key containing | shows its second piece, so A|B|C displays B.
            if (_object.get(position).contains("|")) {

                String[] attr = _object.get(position).split("\\|");
                // split str on |
                holder.tvKey.setText(attr[1]);

            } else {
                holder.tvKey.setText(_object.get(position));
            }
            // In Report mode the value column always shows 0, whatever the values list holds.
            if (st.equalsIgnoreCase("Report")) {
                if (_object.get(position).contains("|")) {

                    String[] attr = _object.get(position).split("\\|");
                    // split str on |
                    String value = "0";
                    holder.tvValue.setText(value);

                } else {
                    String value = "0";
                    holder.tvValue.setText(value);
                }
            }
            else {
                // A values list shorter than the attribute list throws here; the exception is
                // logged and the value view keeps its text as inflated.
                try {
                    holder.tvValue.setText(_objectVals.get(position));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }
    }
    @SuppressWarnings("deprecation")
    public class AppWebViewClients extends WebViewClient {

        private ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }


        /**
         * Every link followed inside the page loads in this same WebView instead of being handed
         * to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at the start of each page load, including links followed through
            // shouldOverrideUrlLoading.
            progressBar.setVisibility(View.VISIBLE);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }


    }



}
